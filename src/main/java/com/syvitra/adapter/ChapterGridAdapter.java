/*
 * Shows the courses of one subclass as grid cells with image, title, price and teacher, and opens
 * CourseDetailActivity_ for the tapped course. ChapterListAdapter creates one of these per
 * category row, and getView reuses cells through the ViewHolder kept in each view's tag.
 */
package com.syvitra.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syvitra.R;
import com.syvitra.activity.CourseDetailActivity_;
import com.syvitra.model.Chapter;

import java.util.List;

public class ChapterGridAdapter extends BaseAdapter {
    private List<Chapter.SubclassesEntity.ItemsEntity> mDataEntityList;
    private Context mContext;

    public ChapterGridAdapter(Context mContext, List<Chapter.SubclassesEntity.ItemsEntity> mDataEntityList) {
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
        final Chapter.SubclassesEntity.ItemsEntity dataEntity = mDataEntityList.get(position);

        ViewHolder holder;

        // A recycled cell keeps its holder in the tag; only new cells inflate the layout and bind
        // their views.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_video_chapter_gridview, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }


        // Uri.parse throws on a null path, so every item needs an image string. The
        // SimpleDraweeView then loads the image from that Uri.
        String path = dataEntity.getImage();
        Uri uri = Uri.parse(path);

        holder.ivStudyVideoCapture.setImageURI(uri);
        holder.tvStudyVideoCaptureContent.setText(dataEntity.getTitle());
        // Appends the yuan suffix to the price; for example, a price of 99 shows as 99元.
        holder.tvStudyVideoCapturePrice.setText(dataEntity.getPrice() + "元");
        holder.tvStudyVideoCaptureAuther.setText(dataEntity.getTeacher());


        // Rebound on every bind so that a recycled cell opens the course now at this position. The
        // detail screen receives type "subclass", the subclass id as classId, and the image path.
        holder.rlStudyVideoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CourseDetailActivity_.class);
                intent.putExtra("type","subclass");
                intent.putExtra("classId",dataEntity.getSubclass_id());
                intent.putExtra("image",dataEntity.getImage());

                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_study_video_capture)
        SimpleDraweeView ivStudyVideoCapture;
        @Bind(R.id.tv_study_video_capture_content)
        TextView tvStudyVideoCaptureContent;
        @Bind(R.id.tv_study_video_capture_price)
        TextView tvStudyVideoCapturePrice;
        @Bind(R.id.tv_study_video_capture_auther)
        TextView tvStudyVideoCaptureAuther;
        @Bind(R.id.rl_study_video_container)
        LinearLayout rlStudyVideoContainer;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
