/*
 * Fills the spinner holder's text field from a row view and clears it again.
 */
package com.syvitra.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.syvitra.R;

/**
 * Binds the spinner row's text view to the holder.
 */
public class SpinnerAdapter$ViewHolder$$ViewBinder<T extends SpinnerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if tv_spinner_item is missing from the row layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_spinner_item, "field 'tvSpinnerItem'");
    target.tvSpinnerItem = finder.castView(view, R.id.tv_spinner_item, "field 'tvSpinnerItem'");
  }

  /**
   * Dropping the reference lets the row view be released apart from the holder.
   */
  @Override public void unbind(T target) {
    target.tvSpinnerItem = null;
  }
}
