/*
 * Shows each hope entry as a row with its desired work, salary and location. The caller can swap
 * the backing list through onDataChanged, which then asks the ListView to redraw. Rows are
 * recycled, with a ViewHolder kept in each row's tag, and a row is inflated only when none is
 * passed in. getCount, getItem and getView all read whichever list was set last, which must be
 * non-null.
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
import com.syvitra.model.Hope;

import java.util.List;

public class HopeAdapter extends BaseAdapter {

    private Context mContext;
    private List<Hope.CarsouselListEntity> mDataEntityList;

    public HopeAdapter(Context context, List<Hope.CarsouselListEntity> dataEntityList) {
        mContext = context;
        mDataEntityList = dataEntityList;
    }

    /**
     * Replaces the reference rather than editing the old list, so later changes to the old list no
     * longer show. notifyDataSetChanged makes the ListView call getCount and getView again for the
     * new contents.
     */
    public void onDataChanged(List<Hope.CarsouselListEntity> dataEntityList) {
        mDataEntityList = dataEntityList;
        notifyDataSetChanged();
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
        return i;
    }

    @Override
    public View getView(int i, View contentView, ViewGroup viewGroup) {
        Hope.CarsouselListEntity dataEntity = mDataEntityList.get(i);
        ViewHolder holder;
        // Reuses the holder stored in a recycled row's tag; a new row is inflated from
        // item_hope_list_listview and tagged only once.
        if (contentView != null) {
            holder = (ViewHolder) contentView.getTag();
        } else {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.item_hope_list_listview, viewGroup, false);
            holder = new ViewHolder(contentView);
            contentView.setTag(holder);
        }
        // All three texts are set on every call, so a recycled row never keeps a previous entry's
        // text.
        holder.tvHopeListType.setText(dataEntity.getHopefulwork());
        holder.tvHopeListSalary.setText(dataEntity.getHopefulsalary());
        holder.tvHopeListWorkPlace.setText(dataEntity.getHopefullocation());
        return contentView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_hope_list_type)
        TextView tvHopeListType;
        @Bind(R.id.tv_hope_list_salary)
        TextView tvHopeListSalary;
        @Bind(R.id.tv_hope_list_work_place)
        TextView tvHopeListWorkPlace;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
