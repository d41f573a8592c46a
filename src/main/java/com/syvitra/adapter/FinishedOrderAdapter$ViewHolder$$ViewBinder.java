/*
 * Attaches the image, content and price views of a FinishedOrderAdapter.ViewHolder to its fields
 * in bind, and clears all three in unbind.
 */
package com.syvitra.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syvitra.R;

public class FinishedOrderAdapter$ViewHolder$$ViewBinder<T extends FinishedOrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The image must be a SimpleDraweeView and both texts must be TextViews; a missing id or a wrong
   * type for any of them makes ButterKnife throw naming the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_order_image, "field 'ivOrderImage'");
    target.ivOrderImage = finder.castView(view, R.id.iv_order_image, "field 'ivOrderImage'");
    view = finder.findRequiredView(source, R.id.tv_order_content, "field 'tvOrderContent'");
    target.tvOrderContent = finder.castView(view, R.id.tv_order_content, "field 'tvOrderContent'");
    view = finder.findRequiredView(source, R.id.tv_order_price, "field 'tvOrderPrice'");
    target.tvOrderPrice = finder.castView(view, R.id.tv_order_price, "field 'tvOrderPrice'");
  }

  @Override public void unbind(T target) {
    target.ivOrderImage = null;
    target.tvOrderContent = null;
    target.tvOrderPrice = null;
  }
}
