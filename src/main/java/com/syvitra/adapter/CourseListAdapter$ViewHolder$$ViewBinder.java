/*
 * Connects the five views of a CourseListAdapter.ViewHolder to its fields: bind finds each id in
 * the source, checks the view against the field's type and stores it, while unbind nulls all five
 * fields again.
 */
package com.syvitra.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syvitra.R;

public class CourseListAdapter$ViewHolder$$ViewBinder<T extends CourseListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The image field takes a SimpleDraweeView. A missing id, or a view of another type, for any of
   * the five fields makes ButterKnife throw naming that field, so the row layout must hold all of
   * them.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_course_list_image, "field 'ivCourseListImage'");
    target.ivCourseListImage = finder.castView(view, R.id.iv_course_list_image, "field 'ivCourseListImage'");
    view = finder.findRequiredView(source, R.id.tv_course_list_title, "field 'tvCourseListTitle'");
    target.tvCourseListTitle = finder.castView(view, R.id.tv_course_list_title, "field 'tvCourseListTitle'");
    view = finder.findRequiredView(source, R.id.tv_course_list_content, "field 'tvCourseListContent'");
    target.tvCourseListContent = finder.castView(view, R.id.tv_course_list_content, "field 'tvCourseListContent'");
    view = finder.findRequiredView(source, R.id.tv_course_list_price, "field 'tvCourseListPrice'");
    target.tvCourseListPrice = finder.castView(view, R.id.tv_course_list_price, "field 'tvCourseListPrice'");
    view = finder.findRequiredView(source, R.id.tv_course_list_number, "field 'tvCourseListNumber'");
    target.tvCourseListNumber = finder.castView(view, R.id.tv_course_list_number, "field 'tvCourseListNumber'");
  }

  /**
   * Leaves the holder with no view references until it is bound again.
   */
  @Override public void unbind(T target) {
    target.ivCourseListImage = null;
    target.tvCourseListTitle = null;
    target.tvCourseListContent = null;
    target.tvCourseListPrice = null;
    target.tvCourseListNumber = null;
  }
}
