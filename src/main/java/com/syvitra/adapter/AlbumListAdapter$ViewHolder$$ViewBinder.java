/*
 * Binds the date text and the nested grid of an album row into AlbumListAdapter.ViewHolder, and
 * nulls both fields on unbind so the holder keeps no views.
 */
package com.syvitra.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syvitra.R;
import com.syvitra.widget.CustomGridView;

public class AlbumListAdapter$ViewHolder$$ViewBinder<T extends AlbumListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required view is looked up and cast in turn; a missing id or a wrong type fails with
    // the quoted field description.
    view = finder.findRequiredView(source, R.id.tv_album_listview_date, "field 'tvAlbumListviewDate'");
    target.tvAlbumListviewDate = finder.castView(view, R.id.tv_album_listview_date, "field 'tvAlbumListviewDate'");
    view = finder.findRequiredView(source, R.id.gv_album_listview, "field 'gvAlbumListview'");
    target.gvAlbumListview = finder.castView(view, R.id.gv_album_listview, "field 'gvAlbumListview'");
  }

  @Override public void unbind(final T target) {
    target.tvAlbumListviewDate = null;
    target.gvAlbumListview = null;
  }
}
