/*
 * Binds eight views of a knowledge row into KnowledgeAdapter.ViewHolder: two images, five text
 * views and the bottom RelativeLayout. unbind clears all eight again. bind finds each view by its
 * resource id in the source row and casts it to the type of the field it fills. So
 * ivStudyKnowledgeHotpoint and ivCommentTag become ImageViews, rlStudyKnowledgeItemBottom becomes
 * a RelativeLayout, and the rest become TextViews. Each field is written exactly once per bind, in
 * the same order the holder declares them.
 */
package com.syvitra.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syvitra.R;

public class KnowledgeAdapter$ViewHolder$$ViewBinder<T extends KnowledgeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * All eight views are required. The first id missing from the row makes the finder throw, and
   * the quoted text says which field it was meant for. A view whose type does not match its field
   * fails at the cast instead.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_study_knowledge_hotpoint, "field 'ivStudyKnowledgeHotpoint'");
    target.ivStudyKnowledgeHotpoint = finder.castView(view, R.id.iv_study_knowledge_hotpoint, "field 'ivStudyKnowledgeHotpoint'");
    view = finder.findRequiredView(source, R.id.tv_study_knowledge_hotpoint_title, "field 'tvStudyKnowledgeHotpointTitle'");
    target.tvStudyKnowledgeHotpointTitle = finder.castView(view, R.id.tv_study_knowledge_hotpoint_title, "field 'tvStudyKnowledgeHotpointTitle'");
    view = finder.findRequiredView(source, R.id.tv_study_video_package_content, "field 'tvStudyVideoPackageContent'");
    target.tvStudyVideoPackageContent = finder.castView(view, R.id.tv_study_video_package_content, "field 'tvStudyVideoPackageContent'");
    view = finder.findRequiredView(source, R.id.tv_study_knowledge_hotpoint_time, "field 'tvStudyKnowledgeHotpointTime'");
    target.tvStudyKnowledgeHotpointTime = finder.castView(view, R.id.tv_study_knowledge_hotpoint_time, "field 'tvStudyKnowledgeHotpointTime'");
    view = finder.findRequiredView(source, R.id.tv_study_knowledge_hotpoint_comments, "field 'tvStudyKnowledgeHotpointComments'");
    target.tvStudyKnowledgeHotpointComments = finder.castView(view, R.id.tv_study_knowledge_hotpoint_comments, "field 'tvStudyKnowledgeHotpointComments'");
    // The comment tag image is looked up in the same source row as the text views, so it must
    // exist in that row's layout too.
    view = finder.findRequiredView(source, R.id.iv_comment_tag, "field 'ivCommentTag'");
    target.ivCommentTag = finder.castView(view, R.id.iv_comment_tag, "field 'ivCommentTag'");
    view = finder.findRequiredView(source, R.id.tv_study_knowledge_hotpoint_like, "field 'tvStudyKnowledgeHotpointLike'");
    target.tvStudyKnowledgeHotpointLike = finder.castView(view, R.id.tv_study_knowledge_hotpoint_like, "field 'tvStudyKnowledgeHotpointLike'");
    view = finder.findRequiredView(source, R.id.rl_study_knowledge_item_bottom, "field 'rlStudyKnowledgeItemBottom'");
    target.rlStudyKnowledgeItemBottom = finder.castView(view, R.id.rl_study_knowledge_item_bottom, "field 'rlStudyKnowledgeItemBottom'");
  }

  /**
   * Nulls every field that bind filled, so the holder stops referring to the row's views.
   */
  @Override public void unbind(T target) {
    target.ivStudyKnowledgeHotpoint = null;
    target.tvStudyKnowledgeHotpointTitle = null;
    target.tvStudyVideoPackageContent = null;
    target.tvStudyKnowledgeHotpointTime = null;
    target.tvStudyKnowledgeHotpointComments = null;
    target.ivCommentTag = null;
    target.tvStudyKnowledgeHotpointLike = null;
    target.rlStudyKnowledgeItemBottom = null;
  }
}
