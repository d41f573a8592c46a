/*
 * Binds the image and four text views of a video-package row into PackageAdapter.ViewHolder. bind
 * finds each view by resource id in the source and casts it to its field's type, so
 * ivVideoPackageImage becomes a SimpleDraweeView. unbind sets all five fields back to null.
 */
package com.syvitra.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syvitra.R;

public class PackageAdapter$ViewHolder$$ViewBinder<T extends PackageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a view of the wrong type makes the finder throw, and the quoted text names the
   * field affected.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_video_package_image, "field 'ivVideoPackageImage'");
    target.ivVideoPackageImage = finder.castView(view, R.id.iv_video_package_image, "field 'ivVideoPackageImage'");
    view = finder.findRequiredView(source, R.id.tv_video_package_title, "field 'tvVideoPackageTitle'");
    target.tvVideoPackageTitle = finder.castView(view, R.id.tv_video_package_title, "field 'tvVideoPackageTitle'");
    view = finder.findRequiredView(source, R.id.tv_video_package_content, "field 'tvVideoPackageContent'");
    target.tvVideoPackageContent = finder.castView(view, R.id.tv_video_package_content, "field 'tvVideoPackageContent'");
    view = finder.findRequiredView(source, R.id.tv_video_package_price, "field 'tvVideoPackagePrice'");
    target.tvVideoPackagePrice = finder.castView(view, R.id.tv_video_package_price, "field 'tvVideoPackagePrice'");
    view = finder.findRequiredView(source, R.id.tv_video_package_number, "field 'tvVideoPackageNumber'");
    target.tvVideoPackageNumber = finder.castView(view, R.id.tv_video_package_number, "field 'tvVideoPackageNumber'");
  }

  /**
   * Clears the five fields, after which the holder refers to no views.
   */
  @Override public void unbind(T target) {
    target.ivVideoPackageImage = null;
    target.tvVideoPackageTitle = null;
    target.tvVideoPackageContent = null;
    target.tvVideoPackagePrice = null;
    target.tvVideoPackageNumber = null;
  }
}
