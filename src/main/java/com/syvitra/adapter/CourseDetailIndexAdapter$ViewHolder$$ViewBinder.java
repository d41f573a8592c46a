/*
 * Fills and clears the three view fields of a CourseDetailIndexAdapter.ViewHolder: bind looks up
 * each view by its id in the given source and casts it to the field's type, and unbind sets the
 * same fields back to null.
 */
package com.syvitra.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syvitra.R;

public class CourseDetailIndexAdapter$ViewHolder$$ViewBinder<T extends CourseDetailIndexAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout missing one of these ids, or holding a view of another
   * type there, makes ButterKnife throw with the quoted field name in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_course_detail_index_title, "field 'tvCourseDetailIndexTitle'");
    target.tvCourseDetailIndexTitle = finder.castView(view, R.id.tv_course_detail_index_title, "field 'tvCourseDetailIndexTitle'");
    view = finder.findRequiredView(source, R.id.tv_course_detail_index_exam, "field 'tvCourseDetailIndexExam'");
    target.tvCourseDetailIndexExam = finder.castView(view, R.id.tv_course_detail_index_exam, "field 'tvCourseDetailIndexExam'");
    view = finder.findRequiredView(source, R.id.lv_course_detail_index, "field 'lvCourseDetailIndex'");
    target.lvCourseDetailIndex = finder.castView(view, R.id.lv_course_detail_index, "field 'lvCourseDetailIndex'");
  }

  /**
   * After this the holder refers to no views until it is bound again.
   */
  @Override public void unbind(T target) {
    target.tvCourseDetailIndexTitle = null;
    target.tvCourseDetailIndexExam = null;
    target.lvCourseDetailIndex = null;
  }
}
