/*
 * Feeds a ListView one row per watched-video entry, showing its image, course title, introduction,
 * creation time and last viewing time. The constructor keeps a reference to the list, not a copy,
 * and the list must be non-null because getCount calls size on it. getView inflates
 * item_my_course_history_listview only when no recycled row is passed in. It keeps a ViewHolder in
 * the row's tag, so later calls skip the view lookups.
 */
package com.syvitra.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syvitra.R;
import com.syvitra.model.History;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {

    private Context mContext;
    private List<History.UserVideosEntity> mDataEntityList;

    public HistoryAdapter(Context context, List<History.UserVideosEntity> dataEntityList) {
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
        // The position doubles as the id, so an id stays tied to an entry only while the list
        // order does not change.
        return i;
    }

    @Override
    public View getView(int i, View contentView, ViewGroup viewGroup) {
        History.UserVideosEntity dataEntity = mDataEntityList.get(i);
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag, set on the inflate branch
        // below, so reusing it avoids inflating and looking up views again while scrolling.
        if (contentView != null) {
            holder = (ViewHolder) contentView.getTag();
        } else {
            // Passing viewGroup with attachToRoot false gives the row layout params from the
            // parent without adding it; the ListView adds the row itself.
            contentView = LayoutInflater.from(mContext).inflate(R.layout.item_my_course_history_listview, viewGroup, false);
            holder = new ViewHolder(contentView);
            contentView.setTag(holder);
        }
        // Uri.parse throws NullPointerException if getImage returns null. Every view is set again
        // on each call, so a recycled row never keeps the previous entry's image or text.
        Uri uri = Uri.parse(dataEntity.getImage());
        holder.ivMyCourseHistoryImage.setImageURI(uri);
        holder.tvMyCourseHistoryCoursetitle.setText(dataEntity.getClass_title());
        holder.tvMyCourseHistoryCoursecontent.setText(dataEntity.getIntroduction());
        holder.tvMyCourseHistoryCoursedate.setText(dataEntity.getCreate_time());
        holder.tvMyCourseHistoryLasttime.setText(dataEntity.getLast_view_time());
        return contentView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_my_course_history_image)
        SimpleDraweeView ivMyCourseHistoryImage;
        @Bind(R.id.tv_my_course_history_coursetitle)
        TextView tvMyCourseHistoryCoursetitle;
        @Bind(R.id.tv_my_course_history_coursecontent)
        TextView tvMyCourseHistoryCoursecontent;
        @Bind(R.id.tv_my_course_history_coursedate)
        TextView tvMyCourseHistoryCoursedate;
        @Bind(R.id.tv_my_course_history_lasttime)
        TextView tvMyCourseHistoryLasttime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
