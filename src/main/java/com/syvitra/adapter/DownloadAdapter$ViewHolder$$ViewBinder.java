/*
 * Links the five views of a DownloadAdapter.ViewHolder, one image and four texts, to the holder's
 * fields: bind resolves each id against the source and casts the view to the field type, and
 * unbind releases them by setting each field to null.
 */
package com.syvitra.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syvitra.R;

public class DownloadAdapter$ViewHolder$$ViewBinder<T extends DownloadAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * All five lookups are required, so the download row layout must contain every id with a view of
   * the matching type, or ButterKnife throws an exception naming the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_learningpath_courseimage, "field 'ivLearningpathCourseimage'");
    target.ivLearningpathCourseimage = finder.castView(view, R.id.iv_learningpath_courseimage, "field 'ivLearningpathCourseimage'");
    view = finder.findRequiredView(source, R.id.tv_learningpath_coursetitle, "field 'tvLearningpathCoursetitle'");
    target.tvLearningpathCoursetitle = finder.castView(view, R.id.tv_learningpath_coursetitle, "field 'tvLearningpathCoursetitle'");
    view = finder.findRequiredView(source, R.id.tv_learningpath_coursecontent, "field 'tvLearningpathCoursecontent'");
    target.tvLearningpathCoursecontent = finder.castView(view, R.id.tv_learningpath_coursecontent, "field 'tvLearningpathCoursecontent'");
    view = finder.findRequiredView(source, R.id.tv_learningpath_coursedate, "field 'tvLearningpathCoursedate'");
    target.tvLearningpathCoursedate = finder.castView(view, R.id.tv_learningpath_coursedate, "field 'tvLearningpathCoursedate'");
    view = finder.findRequiredView(source, R.id.tv_learningpath_lasttime, "field 'tvLearningpathLasttime'");
    target.tvLearningpathLasttime = finder.castView(view, R.id.tv_learningpath_lasttime, "field 'tvLearningpathLasttime'");
  }

  /**
   * Clears every view reference, so a holder kept after its row is gone no longer refers to those
   * views.
   */
  @Override public void unbind(T target) {
    target.ivLearningpathCourseimage = null;
    target.tvLearningpathCoursetitle = null;
    target.tvLearningpathCoursecontent = null;
    target.tvLearningpathCoursedate = null;
    target.tvLearningpathLasttime = null;
  }
}
