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
 * 简历中的空档期, one period text per row. The list is held by reference and must be non-null.
 */
public class ResumeFreeAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mDataEntityList;

    public ResumeFreeAdapter(Context context, List<String> dataEntityList) {
        mContext = context;
        mDataEntityList = dataEntityList;
    }

    public void onDataChanged(List<String> dataEntityList) {
        mDataEntityList = dataEntityList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_resume_free_listview, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder.tvResumeFreeTime.setText(mDataEntityList.get(position));
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_resume_free_time)
        TextView tvResumeFreeTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
