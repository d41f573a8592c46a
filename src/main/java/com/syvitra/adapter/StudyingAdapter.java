/*
 * Supplies rows for a list of course entries the user is studying, each showing an image loaded
 * from the entry's image string, a title and a creation time. getView reuses a row through the
 * ViewHolder stored in its tag or inflates a new one and binds a holder. The list passed to the
 * constructor is kept as given and read on every call.
 */
package com.syvitra.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syvitra.R;
import com.syvitra.model.Studying;

import java.util.List;

public class StudyingAdapter extends BaseAdapter {

    /**
     * Backing list indexed by getCount, getItem and getView; it must not be null.
     */
    private List<Studying.UserClassesEntity> mDataEntityList;
    private Context mContext;


    public StudyingAdapter(Context context, List<Studying.UserClassesEntity> dataEntityList) {
        this.mContext = context;
        this.mDataEntityList = dataEntityList;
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
        // Indexed directly, so position has to lie within the list size.
        Studying.UserClassesEntity dataEntity = mDataEntityList.get(position);
        ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_course_studying_listview, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        // Uri.parse throws on a null string, so every entry needs an image value; the drawee view
        // then loads from that URI.
        Uri uri = Uri.parse(dataEntity.getImage());
        viewHolder.ivMyCourseStudyingImage.setImageURI(uri);
        viewHolder.tvMyCourseStudyingTitle.setText(dataEntity.getClass_title());
        // The title and time are set on every call, so a recycled row shows only this entry's
        // values.
        viewHolder.tvMyCourseStudyingTime.setText(dataEntity.getCreate_time());

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_my_course_studying_image)
        SimpleDraweeView ivMyCourseStudyingImage;
        @Bind(R.id.tv_my_course_studying_title)
        TextView tvMyCourseStudyingTitle;
        @Bind(R.id.tv_my_course_studying_percent)
        TextView tvMyCourseStudyingPercent;
        @Bind(R.id.rl_my_course_studying_percent)
        RelativeLayout rlMyCourseStudyingPercent;
        @Bind(R.id.pb_my_course_studying_percent)
        ProgressBar pbMyCourseStudyingPercent;
        @Bind(R.id.tv_my_course_studying_time)
        TextView tvMyCourseStudyingTime;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
