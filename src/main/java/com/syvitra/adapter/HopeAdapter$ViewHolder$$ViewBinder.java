/*
 * Finds the type, salary and work-place text views of a hope row by id and stores them in
 * HopeAdapter.ViewHolder; unbind nulls all three again.
 */
package com.syvitra.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syvitra.R;

public class HopeAdapter$ViewHolder$$ViewBinder<T extends HopeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * If an id is missing from the row, the finder throws, and the quoted text names the field it
   * was meant for.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_hope_list_type, "field 'tvHopeListType'");
    target.tvHopeListType = finder.castView(view, R.id.tv_hope_list_type, "field 'tvHopeListType'");
    view = finder.findRequiredView(source, R.id.tv_hope_list_salary, "field 'tvHopeListSalary'");
    target.tvHopeListSalary = finder.castView(view, R.id.tv_hope_list_salary, "field 'tvHopeListSalary'");
    view = finder.findRequiredView(source, R.id.tv_hope_list_work_place, "field 'tvHopeListWorkPlace'");
    target.tvHopeListWorkPlace = finder.castView(view, R.id.tv_hope_list_work_place, "field 'tvHopeListWorkPlace'");
  }

  /**
   * Clears the same three fields that bind set.
   */
  @Override public void unbind(T target) {
    target.tvHopeListType = null;
    target.tvHopeListSalary = null;
    target.tvHopeListWorkPlace = null;
  }
}
