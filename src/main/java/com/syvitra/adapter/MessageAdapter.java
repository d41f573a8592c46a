/*
 * Lists Message objects one row each, showing label, title and content. The list from the
 * constructor is held by reference and must not be null. Rows are inflated from
 * item_message_list_listview only when the ListView has none to recycle. A ViewHolder kept in each
 * row's tag saves repeating the lookups.
 */
package com.syvitra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syvitra.R;
import com.syvitra.model.Message;

import java.util.List;

public class MessageAdapter extends BaseAdapter {

    private Context mContext;
    private List<Message> mDataEntityList;

    public MessageAdapter(Context context, List<Message> dataEntityList) {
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
        return i;
    }

    @Override
    public View getView(int i, View contentView, ViewGroup viewGroup) {
        Message dataEntity = mDataEntityList.get(i);
        ViewHolder holder;
        // The tag was set when this row was first inflated, so it is the ViewHolder for the same
        // layout.
        if (contentView != null) {
            holder = (ViewHolder) contentView.getTag();
        } else {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.item_message_list_listview, viewGroup, false);
            // Building the holder runs the ButterKnife lookups once per inflated row, not once per
            // getView call.
            holder = new ViewHolder(contentView);
            contentView.setTag(holder);
        }
        // Setting all three texts each time overwrites whatever a recycled row showed before.
        holder.tvMessageListTag.setText(dataEntity.getLabel());
        holder.tvMessageListTitle.setText(dataEntity.getTitle());
        holder.tvMessageListContent.setText(dataEntity.getContent());
        return contentView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_message_list_tag)
        TextView tvMessageListTag;
        @Bind(R.id.tv_message_list_title)
        TextView tvMessageListTitle;
        @Bind(R.id.tv_message_list_content)
        TextView tvMessageListContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
