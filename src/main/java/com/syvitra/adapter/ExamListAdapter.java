/*
 * Feeds a ListView with ExamList.VideosEntity rows. getView reuses a recycled row through the
 * ViewHolder stored in its tag, so each row is inflated and bound only once. The row's picture is
 * loaded by a Fresco SimpleDraweeView from the entity's image URL, and its title and learned count
 * are set as text. onDataChanged replaces the whole list and asks the view to redraw.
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
import com.syvitra.model.ExamList;

import java.util.List;

/**
 * 章节下的视频列表, each row opening that video's exam. The list must be non-null.
 */
public class ExamListAdapter extends BaseAdapter {

    private Context mContext;
    private List<ExamList.VideosEntity> mDataEntityList;

    public ExamListAdapter(Context context, List<ExamList.VideosEntity> dataEntityList) {
        mContext = context;
        mDataEntityList = dataEntityList;
    }

    /**
     * The new list is kept by reference, not copied, and must also be non-null, because getCount
     * calls size() on it.
     */
    public void onDataChanged(List<ExamList.VideosEntity> dataEntityList) {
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
        // The id is only the position, so ids do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExamList.VideosEntity dataEntity = mDataEntityList.get(position);
        ViewHolder holder;
        // A recycled row already carries its holder, which was set as its tag when the row was
        // first inflated.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_exam_list_listview, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // An empty image leaves the view without a picture.
        if (!TextUtils.isEmpty(dataEntity.getImage())) {
            holder.ivExamListImage.setImageURI(Uri.parse(dataEntity.getImage()));
        } else {
            // The image is cleared explicitly because a recycled row would otherwise keep the
            // previous video's picture.
            holder.ivExamListImage.setImageURI((Uri) null);
        }
        holder.tvExamListTitle.setText(dataEntity.getPeriod_name());
        // A null or empty count is shown as "0", so the learned line never shows an empty value.
        String learned = TextUtils.isEmpty(dataEntity.getNumber_learned()) ? "0" : dataEntity.getNumber_learned();
        holder.tvExamListNumber.setText(mContext.getString(R.string.common_exam_list_learned, learned));
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_exam_list_image)
        SimpleDraweeView ivExamListImage;
        @Bind(R.id.tv_exam_list_title)
        TextView tvExamListTitle;
        @Bind(R.id.tv_exam_list_number)
        TextView tvExamListNumber;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
