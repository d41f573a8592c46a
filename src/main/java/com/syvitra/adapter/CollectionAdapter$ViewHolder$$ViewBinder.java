/*
 * Copies the seven views of one collection list row into the fields of a
 * CollectionAdapter.ViewHolder, and clears them again later. bind looks up each view in source by
 * its resource id and casts it to the field's type, and unbind sets every one of those fields back
 * to null.
 */
package com.syvitra.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.syvitra.R;

public class CollectionAdapter$ViewHolder$$ViewBinder<T extends CollectionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required. ButterKnife's findRequiredView throws when the id is absent from
   * source, and castView throws when the view is not of the field's type; both put the quoted
   * field name in the message. The order of lookups has no effect, since each field is set on its
   * own.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_my_collection, "field 'ivMyCollection'");
    target.ivMyCollection = finder.castView(view, R.id.iv_my_collection, "field 'ivMyCollection'");
    view = finder.findRequiredView(source, R.id.tv_my_collection_title, "field 'tvMyCollectionTitle'");
    target.tvMyCollectionTitle = finder.castView(view, R.id.tv_my_collection_title, "field 'tvMyCollectionTitle'");
    view = finder.findRequiredView(source, R.id.tv_my_collection_content, "field 'tvMyCollectionContent'");
    target.tvMyCollectionContent = finder.castView(view, R.id.tv_my_collection_content, "field 'tvMyCollectionContent'");
    view = finder.findRequiredView(source, R.id.tv_my_collection_date, "field 'tvMyCollectionDate'");
    target.tvMyCollectionDate = finder.castView(view, R.id.tv_my_collection_date, "field 'tvMyCollectionDate'");
    view = finder.findRequiredView(source, R.id.tv_my_collection_comments, "field 'tvMyCollectionComments'");
    target.tvMyCollectionComments = finder.castView(view, R.id.tv_my_collection_comments, "field 'tvMyCollectionComments'");
    view = finder.findRequiredView(source, R.id.iv_comment_tag, "field 'ivCommentTag'");
    target.ivCommentTag = finder.castView(view, R.id.iv_comment_tag, "field 'ivCommentTag'");
    view = finder.findRequiredView(source, R.id.tv_my_collection_likes, "field 'tvMyCollectionLikes'");
    target.tvMyCollectionLikes = finder.castView(view, R.id.tv_my_collection_likes, "field 'tvMyCollectionLikes'");
  }

  @Override public void unbind(T target) {
    target.ivMyCollection = null;
    target.tvMyCollectionTitle = null;
    target.tvMyCollectionContent = null;
    target.tvMyCollectionDate = null;
    target.tvMyCollectionComments = null;
    target.ivCommentTag = null;
    target.tvMyCollectionLikes = null;
  }
}
