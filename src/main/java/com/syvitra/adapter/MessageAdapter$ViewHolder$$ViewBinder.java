/*
 * Finds the tag, title and content text views of a message row by id and stores them in
 * MessageAdapter.ViewHolder; unbind nulls all three.
 */
package com.syvitra.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syvitra.R;

public class MessageAdapter$ViewHolder$$ViewBinder<T extends MessageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup throws if its id is absent from the row, and the quoted text names the field in
   * the error.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_message_list_tag, "field 'tvMessageListTag'");
    target.tvMessageListTag = finder.castView(view, R.id.tv_message_list_tag, "field 'tvMessageListTag'");
    view = finder.findRequiredView(source, R.id.tv_message_list_title, "field 'tvMessageListTitle'");
    target.tvMessageListTitle = finder.castView(view, R.id.tv_message_list_title, "field 'tvMessageListTitle'");
    view = finder.findRequiredView(source, R.id.tv_message_list_content, "field 'tvMessageListContent'");
    target.tvMessageListContent = finder.castView(view, R.id.tv_message_list_content, "field 'tvMessageListContent'");
  }

  /**
   * Releases the three view references that bind set.
   */
  @Override public void unbind(T target) {
    target.tvMessageListTag = null;
    target.tvMessageListTitle = null;
    target.tvMessageListContent = null;
  }
}
