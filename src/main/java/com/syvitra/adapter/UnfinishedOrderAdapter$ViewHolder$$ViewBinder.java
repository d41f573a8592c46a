/*
 * Fills the unpaid-order holder's image, content and price fields from a row view and clears them
 * again.
 */
package com.syvitra.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.syvitra.R;

/**
 * Binds the unpaid order row's image, content and price views to the holder.
 */
public class UnfinishedOrderAdapter$ViewHolder$$ViewBinder<T extends UnfinishedOrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required view is found and cast by id; a layout missing one of the three ids makes
   * ButterKnife throw, naming the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_order_unfinish_image, "field 'ivOrderUnfinishImage'");
    target.ivOrderUnfinishImage = finder.castView(view, R.id.iv_order_unfinish_image, "field 'ivOrderUnfinishImage'");
    view = finder.findRequiredView(source, R.id.tv_order_unfinish_content, "field 'tvOrderUnfinishContent'");
    target.tvOrderUnfinishContent = finder.castView(view, R.id.tv_order_unfinish_content, "field 'tvOrderUnfinishContent'");
    view = finder.findRequiredView(source, R.id.tv_order_unfinish_price, "field 'tvOrderUnfinishPrice'");
    target.tvOrderUnfinishPrice = finder.castView(view, R.id.tv_order_unfinish_price, "field 'tvOrderUnfinishPrice'");
  }

  /**
   * The holder lets go of all three views, so it keeps no reference to the row.
   */
  @Override public void unbind(T target) {
    target.ivOrderUnfinishImage = null;
    target.tvOrderUnfinishContent = null;
    target.tvOrderUnfinishPrice = null;
  }
}
