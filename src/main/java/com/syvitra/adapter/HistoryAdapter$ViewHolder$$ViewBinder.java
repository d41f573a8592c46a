/*
 * Connects the five views of a watch-history row to the fields of HistoryAdapter.ViewHolder, and
 * clears them again. bind finds each view by its resource id in the source row, casts it to the
 * declared type of the field it fills, and stores it. unbind sets the same five fields back to
 * null. The type parameter is bounded by HistoryAdapter.ViewHolder, so the holder's
 * package-private fields can be assigned directly.
 */
package com.syvitra.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syvitra.R;

public class HistoryAdapter$ViewHolder$$ViewBinder<T extends HistoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required: if an id is missing from the row, the finder throws, and the quoted
   * field text names the field that failed. The cast takes its type from the field, so
   * ivMyCourseHistoryImage becomes a SimpleDraweeView and the rest TextViews.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_my_course_history_image, "field 'ivMyCourseHistoryImage'");
    target.ivMyCourseHistoryImage = finder.castView(view, R.id.iv_my_course_history_image, "field 'ivMyCourseHistoryImage'");
    view = finder.findRequiredView(source, R.id.tv_my_course_history_coursetitle, "field 'tvMyCourseHistoryCoursetitle'");
    target.tvMyCourseHistoryCoursetitle = finder.castView(view, R.id.tv_my_course_history_coursetitle, "field 'tvMyCourseHistoryCoursetitle'");
    view = finder.findRequiredView(source, R.id.tv_my_course_history_coursecontent, "field 'tvMyCourseHistoryCoursecontent'");
    target.tvMyCourseHistoryCoursecontent = finder.castView(view, R.id.tv_my_course_history_coursecontent, "field 'tvMyCourseHistoryCoursecontent'");
    view = finder.findRequiredView(source, R.id.tv_my_course_history_coursedate, "field 'tvMyCourseHistoryCoursedate'");
    target.tvMyCourseHistoryCoursedate = finder.castView(view, R.id.tv_my_course_history_coursedate, "field 'tvMyCourseHistoryCoursedate'");
    view = finder.findRequiredView(source, R.id.tv_my_course_history_lasttime, "field 'tvMyCourseHistoryLasttime'");
    target.tvMyCourseHistoryLasttime = finder.castView(view, R.id.tv_my_course_history_lasttime, "field 'tvMyCourseHistoryLasttime'");
  }

  /**
   * Drops every view reference that bind stored, so the holder no longer keeps the row's views;
   * the fields must not be read after this.
   */
  @Override public void unbind(T target) {
    target.ivMyCourseHistoryImage = null;
    target.tvMyCourseHistoryCoursetitle = null;
    target.tvMyCourseHistoryCoursecontent = null;
    target.tvMyCourseHistoryCoursedate = null;
    target.tvMyCourseHistoryLasttime = null;
  }
}
