package com.syvitra.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.syvitra.R;

/**
 * Binds the free-period row's text view to the holder.
 */
public class ResumeFreeAdapter$ViewHolder$$ViewBinder<T extends ResumeFreeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_resume_free_time, "field 'tvResumeFreeTime'");
    target.tvResumeFreeTime = finder.castView(view, R.id.tv_resume_free_time, "field 'tvResumeFreeTime'");
  }

  @Override public void unbind(T target) {
    target.tvResumeFreeTime = null;
  }
}
