/*
 * Fills the job-row holder's five fields from a row view, and clears them again when unbound.
 */
package com.syvitra.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.syvitra.R;

/**
 * Binds the job row's image, name, company, salary and time views to the holder.
 */
public class WorkAdapter$ViewHolder$$ViewBinder<T extends WorkAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each of the five views is looked up by id and cast to its field's type in turn; if any id is
   * missing from item_work_listview, ButterKnife throws and names the field in its message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_work_image, "field 'ivWorkImage'");
    target.ivWorkImage = finder.castView(view, R.id.iv_work_image, "field 'ivWorkImage'");
    view = finder.findRequiredView(source, R.id.tv_work_name, "field 'tvWorkName'");
    target.tvWorkName = finder.castView(view, R.id.tv_work_name, "field 'tvWorkName'");
    view = finder.findRequiredView(source, R.id.tv_work_company, "field 'tvWorkCompany'");
    target.tvWorkCompany = finder.castView(view, R.id.tv_work_company, "field 'tvWorkCompany'");
    view = finder.findRequiredView(source, R.id.tv_work_salary, "field 'tvWorkSalary'");
    target.tvWorkSalary = finder.castView(view, R.id.tv_work_salary, "field 'tvWorkSalary'");
    view = finder.findRequiredView(source, R.id.tv_work_time, "field 'tvWorkTime'");
    target.tvWorkTime = finder.castView(view, R.id.tv_work_time, "field 'tvWorkTime'");
  }

  /**
   * Nulling all five fields means the holder stops holding the row's views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.ivWorkImage = null;
    target.tvWorkName = null;
    target.tvWorkCompany = null;
    target.tvWorkSalary = null;
    target.tvWorkTime = null;
  }
}
