/*
 * Fills the exam-list holder's three fields from a row view and clears them again.
 */
package com.syvitra.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.syvitra.R;

/**
 * Binds the exam-list row's image, title and learned-count views to the holder.
 */
public class ExamListAdapter$ViewHolder$$ViewBinder<T extends ExamListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id and cast to its field's type; a layout missing any of the three
   * ids makes ButterKnife throw, naming the field in its message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_exam_list_image, "field 'ivExamListImage'");
    target.ivExamListImage = finder.castView(view, R.id.iv_exam_list_image, "field 'ivExamListImage'");
    view = finder.findRequiredView(source, R.id.tv_exam_list_title, "field 'tvExamListTitle'");
    target.tvExamListTitle = finder.castView(view, R.id.tv_exam_list_title, "field 'tvExamListTitle'");
    view = finder.findRequiredView(source, R.id.tv_exam_list_number, "field 'tvExamListNumber'");
    target.tvExamListNumber = finder.castView(view, R.id.tv_exam_list_number, "field 'tvExamListNumber'");
  }

  /**
   * Nulling the fields stops the holder from keeping the row's views.
   */
  @Override public void unbind(T target) {
    target.ivExamListImage = null;
    target.tvExamListTitle = null;
    target.tvExamListNumber = null;
  }
}
