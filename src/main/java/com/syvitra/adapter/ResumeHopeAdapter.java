/*
 * Supplies rows for a list of wish entries, each showing a kind of work, a salary and a work
 * place. getView reuses a row through the ViewHolder kept in its tag or inflates a new row and
 * binds a holder to it. onDataChanged replaces the list and asks the list view to redraw.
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

public class ResumeHopeAdapter extends BaseAdapter {

    private List<Hope.CarsouselListEntity> mDataEntityList;
    private Context mContext;


    public ResumeHopeAdapter(Context context, List<Hope.CarsouselListEntity> dataEntityList) {
        this.mContext = context;
        this.mDataEntityList = dataEntityList;
    }

    /**
     * Stores the new list reference and calls notifyDataSetChanged; a null list makes the next
     * getCount throw.
     */
    public void onDataChanged(List<Hope.CarsouselListEntity> mDataEntityList) {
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
        // Indexed directly, so position has to be below the current list size.
        Hope.CarsouselListEntity dataEntity = mDataEntityList.get(position);
        ViewHolder viewHolder ;
        if(convertView != null){
            viewHolder = (ViewHolder) convertView.getTag();
        }else{
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_resume_hope_listview, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        // All three texts are set on every call, so a recycled row shows only this entry's values.
        viewHolder.tvHopeListType.setText(dataEntity.getHopefulwork());
        viewHolder.tvHopeListSalary.setText(dataEntity.getHopefulsalary());
        viewHolder.tvHopeListWorkPlace.setText(dataEntity.getHopefullocation());

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_hope_list_type)
        TextView tvHopeListType;
        @Bind(R.id.tv_hope_list_salary)
        TextView tvHopeListSalary;
        @Bind(R.id.tv_hope_list_work_place)
        TextView tvHopeListWorkPlace;


        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
