/*
 * Binds the grid cell's image view into AlbumGridAdapter.ViewHolder and clears the field again on
 * unbind.
 */
package com.syvitra.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syvitra.R;

public class AlbumGridAdapter$ViewHolder$$ViewBinder<T extends AlbumGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, reporting the given field description, if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.iv_album_gridview_image, "field 'ivAlbumGridviewImage'");
    target.ivAlbumGridviewImage = finder.castView(view, R.id.iv_album_gridview_image, "field 'ivAlbumGridviewImage'");
  }

  @Override public void unbind(final T target) {
    target.ivAlbumGridviewImage = null;
  }
}
