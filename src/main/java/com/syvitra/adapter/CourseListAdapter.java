/*
 * Shows a course list, one row per Course.ClassesEntity, with cover image, title, target text,
 * price and bought count. getView inflates a row only when no recycled view is given and keeps its
 * views in a ViewHolder stored as the view's tag. Every field is written on each bind, so no value
 * from a previous course remains in a reused row.
 */
package com.syvitra.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syvitra.R;
import com.syvitra.model.Course;

import java.util.List;

/**
 * 课程列表adapter
 */
public class CourseListAdapter extends BaseAdapter {

    private List<Course.ClassesEntity> mDataEntityList;
    private Context mContext;

    public CourseListAdapter(Context mContext, List<Course.ClassesEntity> mDataEntityList) {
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
        Course.ClassesEntity dataEntity = mDataEntityList.get(position);
        ViewHolder holder;

        // Rows come back from the ListView for reuse, so their holder is read from the tag instead
        // of looking the views up again.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_course_list_listview, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // A null or empty bought count shows "0"; for example "12" shows as 12 and "" shows as 0.
        // The else branch is needed so a recycled row doesn't keep an earlier course's number.
        if (!TextUtils.isEmpty(dataEntity.getNumber_bought())) {
            holder.tvCourseListNumber.setText(dataEntity.getNumber_bought());
        } else {
            holder.tvCourseListNumber.setText("0");
        }

        // The image string is parsed as a Uri and handed to the SimpleDraweeView, which loads the
        // picture from that address.
        Uri imageUri = Uri.parse(dataEntity.getImage());
        holder.ivCourseListImage.setImageURI(imageUri);

        holder.tvCourseListTitle.setText(dataEntity.getTitle());
        holder.tvCourseListContent.setText(dataEntity.getTarget());
        holder.tvCourseListPrice.setText(dataEntity.getPrice());

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_course_list_image)
        SimpleDraweeView ivCourseListImage;
        @Bind(R.id.tv_course_list_title)
        TextView tvCourseListTitle;
        @Bind(R.id.tv_course_list_content)
        TextView tvCourseListContent;
        @Bind(R.id.tv_course_list_price)
        TextView tvCourseListPrice;
        @Bind(R.id.tv_course_list_number)
        TextView tvCourseListNumber;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
