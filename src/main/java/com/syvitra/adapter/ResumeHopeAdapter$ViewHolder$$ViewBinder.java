/*
 * Connects the three TextView fields of ResumeHopeAdapter.ViewHolder to their ids in a wish row
 * and nulls them again on unbind.
 */
package com.syvitra.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syvitra.R;

/**
 * viewbind holder
 */

public class ResumeHopeAdapter$ViewHolder$$ViewBinder<T extends ResumeHopeAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
  /**
   * Every id must exist in the row; findRequiredView fails with the field description otherwise.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_hope_list_type, "field 'tvHopeListType'");
    target.tvHopeListType = finder.castView(view, R.id.tv_hope_list_type, "field 'tvHopeListType'");
    view = finder.findRequiredView(source, R.id.tv_hope_list_salary, "field 'tvHopeListSalary'");
    target.tvHopeListSalary = finder.castView(view, R.id.tv_hope_list_salary, "field 'tvHopeListSalary'");
    view = finder.findRequiredView(source, R.id.tv_hope_list_work_place, "field 'tvHopeListWorkPlace'");
    target.tvHopeListWorkPlace = finder.castView(view, R.id.tv_hope_list_work_place, "field 'tvHopeListWorkPlace'");
  }

  /**
   * Clears the fields that bind set.
   */
  @Override public void unbind(T target) {
    target.tvHopeListType = null;
    target.tvHopeListSalary = null;
    target.tvHopeListWorkPlace = null;
  }
}
