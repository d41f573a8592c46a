/*
 * Backs a ListView with KnowledgeItem entries, recycling row views through a ViewHolder stored in
 * each row's tag. getCount and getItem read straight from the list passed to the constructor,
 * which is kept by reference. Changes to that list therefore show only when the ListView asks
 * again. getView fetches the item at the position before choosing between the recycled row and a
 * new one, so an out-of-range position throws from the list first.
 */
package com.syvitra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syvitra.R;
import com.syvitra.model.KnowledgeItem;

import java.util.List;

/**
 * One row per knowledge item, using item_knowledge_listview. The list must not be null, since getCount
 * calls size() on it.
 */
public class KnowledgeAdapter extends BaseAdapter {

    private Context mContext;
    private List<KnowledgeItem> mDataEntityList;

    public KnowledgeAdapter(Context context, List<KnowledgeItem> dataEntityList) {
        mContext = context;
        mDataEntityList = dataEntityList;
    }

    @Override
    public int getCount() {
        return mDataEntityList.size();
    }

    @Override
    public Object getItem(int i) {
        return mDataEntityList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions, so the same id refers to a different item once the list is
        // reordered.
        return i;
    }

    @Override
    public View getView(int i, View contentView, ViewGroup viewGroup) {
        KnowledgeItem dataEntity = mDataEntityList.get(i);
        ViewHolder holder;
        // A non-null contentView comes back from an earlier call of this method, so its tag
        // already holds the ViewHolder set in the other branch.
        if (contentView != null) {
            holder = (ViewHolder) contentView.getTag();
        } else {
            // Inflating against viewGroup without attaching gives the row its layout params from
            // the parent; the ListView adds the row itself.
            contentView = LayoutInflater.from(mContext).inflate(R.layout.item_knowledge_listview, viewGroup, false);
            holder = new ViewHolder(contentView);
            contentView.setTag(holder);
        }
        return contentView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_study_knowledge_hotpoint)
        ImageView ivStudyKnowledgeHotpoint;
        @Bind(R.id.tv_study_knowledge_hotpoint_title)
        TextView tvStudyKnowledgeHotpointTitle;
        @Bind(R.id.tv_study_video_package_content)
        TextView tvStudyVideoPackageContent;
        @Bind(R.id.tv_study_knowledge_hotpoint_time)
        TextView tvStudyKnowledgeHotpointTime;
        @Bind(R.id.tv_study_knowledge_hotpoint_comments)
        TextView tvStudyKnowledgeHotpointComments;
        @Bind(R.id.iv_comment_tag)
        ImageView ivCommentTag;
        @Bind(R.id.tv_study_knowledge_hotpoint_like)
        TextView tvStudyKnowledgeHotpointLike;
        @Bind(R.id.rl_study_knowledge_item_bottom)
        RelativeLayout rlStudyKnowledgeItemBottom;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
