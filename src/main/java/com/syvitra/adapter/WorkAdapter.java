/*
 * Feeds the job ListView with Work.WorkListEntity rows. getView inflates item_work_listview only
 * for new rows and otherwise reuses the ViewHolder stored in the recycled view's tag. It loads the
 * employer picture with Fresco and sets the name, company, salary and working-time texts. Every
 * bind installs a fresh click listener tied to that row's entity. onDataChanged replaces the list
 * reference and asks the list to redraw.
 */
package com.syvitra.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.syvitra.activity.ResumeActivity_;
import com.syvitra.model.Work;

import java.util.List;

/**
 * 工作列表adapter. Tapping a job row opens ResumeActivity_ with the job's cguid as "workId".
 * The list must be non-null.
 */
public class WorkAdapter extends BaseAdapter {

    private List<Work.WorkListEntity> mDataEntityList;
    private Context mContext;

    public WorkAdapter(Context mContext, List<Work.WorkListEntity> mDataEntityList) {
        this.mContext = mContext;
        this.mDataEntityList = mDataEntityList;
    }

    /**
     * Swaps in a new list and redraws.
     */
    public void onDataChanged(List<Work.WorkListEntity> mDataEntityList) {
        this.mDataEntityList = mDataEntityList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reads the held list directly, so a null list passed to the constructor or to
        // onDataChanged fails here.
        return mDataEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position and does not stay with an item when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Declared final so that the click listener below captures the entity of this position,
        // not a later one.
        final Work.WorkListEntity dataEntity = mDataEntityList.get(position);
        ViewHolder holder;
        if (convertView != null) {
            // A recycled row keeps its holder in the tag set below, so the five views are looked
            // up only once per row view.
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_work_listview, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        if (!TextUtils.isEmpty(dataEntity.getEmploypic())) {
            holder.ivWorkImage.setImageURI(Uri.parse(dataEntity.getEmploypic()));
        } else {
            // Cleared for an empty URL because a recycled row would otherwise still show the
            // previous job's picture.
            holder.ivWorkImage.setImageURI((Uri) null);
        }
        // All four texts are written on every bind, which replaces whatever the recycled row
        // showed before.
        holder.tvWorkName.setText(dataEntity.getWorkname());
        holder.tvWorkCompany.setText(dataEntity.getCname());
        holder.tvWorkSalary.setText(dataEntity.getSalary());
        holder.tvWorkTime.setText(dataEntity.getWorktime());

        // Set again on every bind so a recycled row opens the job it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen is started from mContext, the context passed to the constructor.
                Intent intent = new Intent(mContext, ResumeActivity_.class);
                intent.putExtra("workId", dataEntity.getCguid());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_work_image)
        SimpleDraweeView ivWorkImage;
        @Bind(R.id.tv_work_name)
        TextView tvWorkName;
        @Bind(R.id.tv_work_company)
        TextView tvWorkCompany;
        @Bind(R.id.tv_work_salary)
        TextView tvWorkSalary;
        @Bind(R.id.tv_work_time)
        TextView tvWorkTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
