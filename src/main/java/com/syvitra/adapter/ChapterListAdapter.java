/*
 * Shows course chapters as a list of categories, each row holding a title and a nested grid of
 * that category's courses. getView reuses rows through the tagged ViewHolder and hands the
 * category's items to a ChapterGridAdapter, which renders the cells and handles their taps.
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
import com.syvitra.model.Chapter;
import com.syvitra.widget.CustomGridView;

import java.util.List;

public class ChapterListAdapter extends BaseAdapter {

    private List<Chapter.SubclassesEntity> mDataEntityList;
    private Context mContext;


    public ChapterListAdapter(Context context, List<Chapter.SubclassesEntity> dataEntityList) {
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
        // Ids are just positions, so they do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Chapter.SubclassesEntity dataEntity = mDataEntityList.get(position);

        ViewHolder holder;

        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_video_chapter_listview, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        holder.tvVideoChapterCategory.setText(dataEntity.getCategory_name());
        // A new grid adapter is built on every bind, including for recycled rows, so the grid
        // shows the items of the category at this position rather than the row's previous ones.
        ChapterGridAdapter chapterGridAdapter = new ChapterGridAdapter(mContext,dataEntity.getItems());
        holder.gvVideoChapter.setAdapter(chapterGridAdapter);


        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_video_chapter_category)
        TextView tvVideoChapterCategory;
        @Bind(R.id.gv_video_chapter)
        CustomGridView gvVideoChapter;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
