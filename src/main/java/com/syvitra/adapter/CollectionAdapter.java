/*
 * Backs a ListView of collection entries. Each row is inflated from item_collection_listview once,
 * and its views are held in a ViewHolder stored as the row's tag. getView then fills the image,
 * title, introduction, like count and date from the entry at that position. The list passed in is
 * held by reference, and onDataChanged swaps in a new one and asks the list to redraw.
 */
package com.syvitra.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syvitra.R;
import com.syvitra.model.Collection;

import java.util.List;

public class CollectionAdapter extends BaseAdapter {
    /**
     * Must not be null, because getCount, getItem and getView all call into it directly.
     */
    private List<Collection.CollectionListEntity> mDataEntityList;
    private Context mContext;

    public CollectionAdapter(Context context,
                             List<Collection.CollectionListEntity> dataEntityList) {
        this.mContext = context;
        this.mDataEntityList = dataEntityList;
    }

    /**
     * Replacing the reference alone would not redraw anything; notifyDataSetChanged makes the
     * ListView call getCount and getView again.
     */
    public void onDataChanged(List<Collection.CollectionListEntity> dataEntityList) {
        this.mDataEntityList = dataEntityList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataEntityList.size();
    }

    @Override
    public Object getItem(int i) {
        return mDataEntityList.get(i);
    }

    /**
     * The position doubles as the id, so an id names a slot in the list, not a particular entry,
     * once the data changes.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        Collection.CollectionListEntity dataEntity = mDataEntityList.get(i);
        ViewHolder holder;
        if (view != null) {
            // 复用View
            holder = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_collection_listview,
                    viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        Uri uri = Uri.parse(dataEntity.getPic());
        holder.ivMyCollection.setImageURI(uri);
        holder.tvMyCollectionTitle.setText(dataEntity.getTitle());
        holder.tvMyCollectionContent.setText(dataEntity.getIntroduction());
        // Appending an empty string turns the number into text; passing an int to setText would
        // instead be read as a string resource id.
        holder.tvMyCollectionLikes.setText(dataEntity.getScnum() + "");
        holder.tvMyCollectionDate.setText(dataEntity.getAddtime());
        return view;
    }

    static class ViewHolder {
        @Bind(R.id.iv_my_collection)
        SimpleDraweeView ivMyCollection;
        @Bind(R.id.tv_my_collection_title)
        TextView tvMyCollectionTitle;
        @Bind(R.id.tv_my_collection_content)
        TextView tvMyCollectionContent;
        @Bind(R.id.tv_my_collection_date)
        TextView tvMyCollectionDate;
        @Bind(R.id.tv_my_collection_comments)
        TextView tvMyCollectionComments;
        @Bind(R.id.iv_comment_tag)
        ImageView ivCommentTag;
        @Bind(R.id.tv_my_collection_likes)
        TextView tvMyCollectionLikes;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
