/*
 * Binds and clears the single number TextView of an ExamCardGridAdapter.ViewHolder: bind requires
 * the id in the source and casts the view to TextView, and unbind sets the field to null.
 */
package com.syvitra.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syvitra.R;

public class ExamCardGridAdapter$ViewHolder$$ViewBinder<T extends ExamCardGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_exam_card_num, "field 'tvExamCardNum'");
    target.tvExamCardNum = finder.castView(view, R.id.tv_exam_card_num, "field 'tvExamCardNum'");
  }

  @Override public void unbind(T target) {
    target.tvExamCardNum = null;
  }
}
