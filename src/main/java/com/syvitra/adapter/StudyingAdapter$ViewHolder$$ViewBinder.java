/*
 * Connects the six view fields of StudyingAdapter.ViewHolder to their ids in a course row: an
 * image, a title, a percent label and its layout, a progress bar and a time label. bind looks each
 * id up in the source and casts it to the field's type, and unbind nulls the same six fields.
 * Every id has to exist in the row layout for bind to succeed.
 */
package com.syvitra.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syvitra.R;

/**
 * viewbind holder
 */

public class StudyingAdapter$ViewHolder$$ViewBinder<T extends StudyingAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the field description when an id is absent, and castView fails the
   * same way when the view is not of the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_my_course_studying_image, "field 'ivMyCourseStudyingImage'");
    target.ivMyCourseStudyingImage = finder.castView(view, R.id.iv_my_course_studying_image, "field 'ivMyCourseStudyingImage'");
    view = finder.findRequiredView(source, R.id.tv_my_course_studying_title, "field 'tvMyCourseStudyingTitle'");
    target.tvMyCourseStudyingTitle = finder.castView(view, R.id.tv_my_course_studying_title, "field 'tvMyCourseStudyingTitle'");
    view = finder.findRequiredView(source, R.id.tv_my_course_studying_percent, "field 'tvMyCourseStudyingPercent'");
    target.tvMyCourseStudyingPercent = finder.castView(view, R.id.tv_my_course_studying_percent, "field 'tvMyCourseStudyingPercent'");
    view = finder.findRequiredView(source, R.id.rl_my_course_studying_percent, "field 'rlMyCourseStudyingPercent'");
    target.rlMyCourseStudyingPercent = finder.castView(view, R.id.rl_my_course_studying_percent, "field 'rlMyCourseStudyingPercent'");
    // The progress bar is bound like the other fields, so the layout has to contain it under this
    // id.
    view = finder.findRequiredView(source, R.id.pb_my_course_studying_percent, "field 'pbMyCourseStudyingPercent'");
    target.pbMyCourseStudyingPercent = finder.castView(view, R.id.pb_my_course_studying_percent, "field 'pbMyCourseStudyingPercent'");
    view = finder.findRequiredView(source, R.id.tv_my_course_studying_time, "field 'tvMyCourseStudyingTime'");
    target.tvMyCourseStudyingTime = finder.castView(view, R.id.tv_my_course_studying_time, "field 'tvMyCourseStudyingTime'");
  }

  /**
   * After this the holder refers to no views until bind runs again.
   */
  @Override public void unbind(T target) {
    target.ivMyCourseStudyingImage = null;
    target.tvMyCourseStudyingTitle = null;
    target.tvMyCourseStudyingPercent = null;
    target.rlMyCourseStudyingPercent = null;
    target.pbMyCourseStudyingPercent = null;
    target.tvMyCourseStudyingTime = null;
  }
}
