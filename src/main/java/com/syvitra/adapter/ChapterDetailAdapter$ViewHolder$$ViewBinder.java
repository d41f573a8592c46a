/*
 * Wires the five views of one chapter-detail row into a ChapterDetailAdapter.ViewHolder. bind
 * looks up each view by its resource id in the source and stores it, cast to the field's declared
 * type. unbind clears the same fields. The holder's constructor reaches this class through
 * ButterKnife.bind, so every id listed here must exist in the row layout that ChapterDetailAdapter
 * inflates.
 */
package com.syvitra.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syvitra.R;

public class ChapterDetailAdapter$ViewHolder$$ViewBinder<T extends ChapterDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception that names the quoted field when the id is absent, so a
    // layout missing any of these views fails at bind time instead of leaving a null field.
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

  @Override public void unbind(T target) {
    target.ivCourseDetailChapterDot = null;
    target.tvCourseDetailChapterTitle = null;
    target.tvCourseDetailChapterDownload = null;
    target.ivCourseDetailChapterDownload = null;
    target.rlCourseDetail = null;
  }
}
