/*
 * Supplies the text rows of a drop-down, one string per row, and is also the base that
 * ResumeFreeAdapter extends. getView inflates item_spinner_listview once per row view and
 * afterwards reuses it through the ViewHolder kept in the view's tag. onDataChanged swaps the list
 * and redraws.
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

import java.util.List;

/**
 * Rows of PopupSpinner, one text per item. The list is held by reference and must be non-null.
 */
public class SpinnerAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mDataEntityList;

    public SpinnerAdapter(Context context, List<String> dataEntityList) {
        mContext = context;
        mDataEntityList = dataEntityList;
    }

    /**
     * The list is replaced by reference and must be non-null, since getCount and getView read it
     * directly.
     */
    public void onDataChanged(List<String> dataEntityList) {
        mDataEntityList = dataEntityList;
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

    @Override
    public long getItemId(int i) {
        // The id is the index, so it is not stable across list changes.
        return i;
    }

    @Override
    public View getView(int i, View contentView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled row brings back the holder stored as its tag below, so no view lookup happens
        // again.
        if (contentView != null) {
            holder = (ViewHolder) contentView.getTag();
        } else {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.item_spinner_listview, viewGroup, false);
            holder = new ViewHolder(contentView);
            contentView.setTag(holder);
        }
        // The text is set on every call, which overwrites whatever a recycled row showed before.
        holder.tvSpinnerItem.setText(mDataEntityList.get(i));
        return contentView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_spinner_item)
        TextView tvSpinnerItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
