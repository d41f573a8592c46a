/*
 * Wires a chapter category row into a ChapterListAdapter.ViewHolder. bind finds the category
 * TextView and the CustomGridView by resource id and fails with an exception naming the field if
 * either is missing or of the wrong type. unbind clears both fields.
 */
package com.syvitra.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syvitra.R;
import com.syvitra.widget.CustomGridView;

public class ChapterListAdapter$ViewHolder$$ViewBinder<T extends ChapterListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_video_chapter_category, "field 'tvVideoChapterCategory'");
    target.tvVideoChapterCategory = finder.castView(view, R.id.tv_video_chapter_category, "field 'tvVideoChapterCategory'");
    view = finder.findRequiredView(source, R.id.gv_video_chapter, "field 'gvVideoChapter'");
    target.gvVideoChapter = finder.castView(view, R.id.gv_video_chapter, "field 'gvVideoChapter'");
  }

  @Override public void unbind(T target) {
    target.tvVideoChapterCategory = null;
    target.gvVideoChapter = null;
  }
}
