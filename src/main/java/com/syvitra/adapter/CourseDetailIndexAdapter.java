/*
 * Lists the subclasses of a course detail, one row per CourseDetail.SubclassesEntity, each with a
 * title, a nested ListView of that subclass's videos and an exam button. getView reuses recycled
 * rows through the ViewHolder stored in the view tag and builds a fresh CourseDetailChapterAdapter
 * for the nested list on every bind. The bought flag given at construction decides what the exam
 * button does and is also passed down to each chapter adapter.
 */
package com.syvitra.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syvitra.R;
import com.syvitra.activity.ExamActivity_;
import com.syvitra.common.CommonUtil;
import com.syvitra.common.Utility;
import com.syvitra.model.CourseDetail;

import java.util.List;

/**
 * 小节adapter
 */
public class CourseDetailIndexAdapter extends BaseAdapter {

    private List<CourseDetail.SubclassesEntity> mDataEntityList;
    private Context mContext;
    /**
     * Fixed at construction and shared by every row; the exam click reads it at tap time.
     */
    private Boolean mBought;

    public CourseDetailIndexAdapter(Context context, Boolean bought, List<CourseDetail.SubclassesEntity> dataEntityList) {
        this.mContext = context;
        this.mBought = bought;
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
        final CourseDetail.SubclassesEntity dataEntity = mDataEntityList.get(position);
        final ViewHolder holder;

        // A recycled row already carries its ViewHolder as tag. A new row is inflated without
        // attaching to parent, since the ListView adds it itself, and its holder is tagged for
        // later reuse.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_course_detail_index_listview, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        holder.tvCourseDetailIndexTitle.setText(dataEntity.getTitle());
        // A new chapter adapter is built on each bind, so a recycled row's nested list never keeps
        // the previous subclass's videos.
        CourseDetailChapterAdapter courseDetailChapterAdapter = new CourseDetailChapterAdapter(mContext, mBought, dataEntity.getVideos());
        holder.lvCourseDetailIndex.setAdapter(courseDetailChapterAdapter);
        // Called only after the new adapter is attached, so it works on this row's chapters.
        Utility.setListViewHeightBasedOnChildren(holder.lvCourseDetailIndex);

        // The listener is replaced on every bind and captures this row's entity, so a recycled
        // button opens the exam for the subclass the row now shows.
        holder.tvCourseDetailIndexExam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bought courses open ExamActivity_ with the subclass id under "shijuan" and flag
                // 2; otherwise only a warning toast is shown.
                if (mBought) {
                    Intent intent = new Intent(mContext, ExamActivity_.class);
                    intent.putExtra("shijuan", dataEntity.getSubclass_id());
                    intent.putExtra("flag", 2);
                    mContext.startActivity(intent);
                } else {
                    CommonUtil.toast(mContext, mContext.getString(R.string.tv_course_detail_warning));
                }
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_course_detail_index_title)
        TextView tvCourseDetailIndexTitle;
        @Bind(R.id.tv_course_detail_index_exam)
        Button tvCourseDetailIndexExam;
        @Bind(R.id.lv_course_detail_index)
        ListView lvCourseDetailIndex;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
