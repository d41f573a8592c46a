/*
 * Binds the five views of a course chapter row (the dot image, title text, download label,
 * download image and the row's RelativeLayout) into a CourseDetailChapterAdapter.ViewHolder, and
 * nulls them on unbind.
 */
package com.syvitra.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.syvitra.R;

public class CourseDetailChapterAdapter$ViewHolder$$ViewBinder<T extends CourseDetailChapterAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws with the quoted field name when an id is missing from source, and
   * castView throws when the found view is not of the field's type, so a bind that returns has
   * filled every field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_course_detail_chapter_dot, "field 'ivCourseDetailChapterDot'");
    target.ivCourseDetailChapterDot = finder.castView(view, R.id.iv_course_detail_chapter_dot, "field 'ivCourseDetailChapterDot'");
    view = finder.findRequiredView(source, R.id.tv_course_detail_chapter_title, "field 'tvCourseDetailChapterTitle'");
    target.tvCourseDetailChapterTitle = finder.castView(view, R.id.tv_course_detail_chapter_title, "field 'tvCourseDetailChapterTitle'");
    view = finder.findRequiredView(source, R.id.tv_course_detail_chapter_download, "field 'tvCourseDetailChapterDownload'");
    target.tvCourseDetailChapterDownload = finder.castView(view, R.id.tv_course_detail_chapter_download, "field 'tvCourseDetailChapterDownload'");
    view = finder.findRequiredView(source, R.id.iv_course_detail_chapter_download, "field 'ivCourseDetailChapterDownload'");
    target.ivCourseDetailChapterDownload = finder.castView(view, R.id.iv_course_detail_chapter_download, "field 'ivCourseDetailChapterDownload'");
    view = finder.findRequiredView(source, R.id.rl_course_detail, "field 'rlCourseDetail'");
    target.rlCourseDetail = finder.castView(view, R.id.rl_course_detail, "field 'rlCourseDetail'");
  }

  /**
   * Clearing the fields lets the row's views be released while the holder lives on.
   */
  @Override public void unbind(T target) {
    target.ivCourseDetailChapterDot = null;
    target.tvCourseDetailChapterTitle = null;
    target.tvCourseDetailChapterDownload = null;
    target.ivCourseDetailChapterDownload = null;
    target.rlCourseDetail = null;
  }
}
