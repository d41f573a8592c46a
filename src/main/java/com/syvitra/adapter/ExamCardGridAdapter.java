/*
 * Fills an answer card grid with one numbered cell per string in the list, and cells whose string
 * is "Empty" are drawn disabled. Recycled cells keep their ViewHolder in the tag, and each bind
 * sets both the number and the enabled state.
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
 * 答题卡adapter
 */
public class ExamCardGridAdapter extends BaseAdapter {

    /**
     * Only each entry's equality with "Empty" is used; the number shown comes from the position.
     */
    private List<String> mDataEntityList;
    private Context mContext;

    public ExamCardGridAdapter(Context mContext, List<String> mDataEntityList) {
        this.mContext = mContext;
        this.mDataEntityList = mDataEntityList;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_exam_card_gridview, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // Labels are 1-based: position 0 shows "1" and position 9 shows "10".
        holder.tvExamCardNum.setText((position + 1) + "");
        // Only an exact "Empty" disables the cell. The else branch re-enables recycled cells that
        // were disabled for an earlier position.
        if (mDataEntityList.get(position).equals("Empty")) {
            holder.tvExamCardNum.setEnabled(false);
        } else {
            holder.tvExamCardNum.setEnabled(true);
        }

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_exam_card_num)
        TextView tvExamCardNum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
