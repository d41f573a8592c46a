/*
 * Binds the four views of a coupon list row (name, end time, amount and the background
 * RelativeLayout) into a CouponAdapter.ViewHolder, and nulls them on unbind.
 */
package com.syvitra.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.syvitra.R;

public class CouponAdapter$ViewHolder$$ViewBinder<T extends CouponAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a row layout lacking any of these ids makes bind throw rather
   * than leave a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_coupon_name, "field 'tvCouponName'");
    target.tvCouponName = finder.castView(view, R.id.tv_coupon_name, "field 'tvCouponName'");
    view = finder.findRequiredView(source, R.id.tv_coupon_time, "field 'tvCouponTime'");
    target.tvCouponTime = finder.castView(view, R.id.tv_coupon_time, "field 'tvCouponTime'");
    view = finder.findRequiredView(source, R.id.tv_coupon_amount, "field 'tvCouponAmount'");
    target.tvCouponAmount = finder.castView(view, R.id.tv_coupon_amount, "field 'tvCouponAmount'");
    view = finder.findRequiredView(source, R.id.rl_coupon_background, "field 'couponBackground'");
    target.couponBackground = finder.castView(view, R.id.rl_coupon_background, "field 'couponBackground'");
  }

  /**
   * Drops the references so the holder no longer points at the row's views.
   */
  @Override public void unbind(T target) {
    target.tvCouponName = null;
    target.tvCouponTime = null;
    target.tvCouponAmount = null;
    target.couponBackground = null;
  }
}
