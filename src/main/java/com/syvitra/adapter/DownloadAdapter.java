/*
 * Lists downloaded videos, one row per Download, showing its name, time and a thumbnail taken from
 * the local video file. The list can be swapped through onDataChanged, which tells the ListView to
 * rebuild its rows. getView reuses rows through the ViewHolder in the view tag and derives each
 * file's path from the download's ccid.
 */
package com.syvitra.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syvitra.R;
import com.syvitra.media.MediaUtil;
import com.syvitra.model.Download;

import java.util.List;

/**
 * 下载adapter
 */
public class DownloadAdapter extends BaseAdapter {

    private List<Download> mDataEntityList;
    private Context mContext;

    public DownloadAdapter(Context mContext, List<Download> mDataEntityList) {
        this.mContext = mContext;
        this.mDataEntityList = mDataEntityList;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so getCount and getView read
     * from the new list when the ListView redraws.
     */
    public void onDataChanged(List<Download> mDataEntityList) {
        this.mDataEntityList = mDataEntityList;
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
        Download dataEntity = mDataEntityList.get(position);
        ViewHolder holder;

        // A recycled row keeps its holder in the tag; only new rows are inflated and bound.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_course_download_listview, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        holder.tvLearningpathCoursetitle.setText(dataEntity.getName());
        holder.tvLearningpathCoursedate.setText(dataEntity.getTime());
        // The file is looked for at <external storage root>/.jjys/<ccid>.mp4; for ccid "abc" that
        // is <root>/.jjys/abc.mp4.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.jjys/" + dataEntity.getCcid() + ".mp4";
        // The bitmap is fetched on every bind with no cache in this adapter, so scrolling back to
        // a row calls MediaUtil again.
        Bitmap bitmap = MediaUtil.getVideoFirstFrame(mContext, Uri.parse(path));
        holder.ivLearningpathCourseimage.setImageBitmap(bitmap);

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_learningpath_courseimage)
        ImageView ivLearningpathCourseimage;
        @Bind(R.id.tv_learningpath_coursetitle)
        TextView tvLearningpathCoursetitle;
        @Bind(R.id.tv_learningpath_coursecontent)
        TextView tvLearningpathCoursecontent;
        @Bind(R.id.tv_learningpath_coursedate)
        TextView tvLearningpathCoursedate;
        @Bind(R.id.tv_learningpath_lasttime)
        TextView tvLearningpathLasttime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
