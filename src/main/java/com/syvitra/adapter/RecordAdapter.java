/*
 * Supplies rows for a list of work-record entries, showing a numbered title, a start–end span, a
 * place, the work content and a reason. The list view calls getView for each position, which
 * reuses a row through the ViewHolder stored in its tag or inflates and binds a new one.
 * onDataChanged swaps in a new list and makes the list view redraw from it.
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
import com.syvitra.model.Record;

import java.util.List;

public class RecordAdapter extends BaseAdapter {

    private List<Record.CertificateListEntity> mDataEntityList;
    private Context mContext;


    public RecordAdapter(Context context, List<Record.CertificateListEntity> dataEntityList) {
        this.mContext = context;
        this.mDataEntityList = dataEntityList;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged so that the list view asks
     * getCount and getView again; passing null makes the next getCount throw.
     */
    public void onDataChanged(List<Record.CertificateListEntity> mDataEntityList) {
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
        // The id is the position, not anything taken from the entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The list is indexed directly, so position has to lie within the current list size.
        Record.CertificateListEntity dataEntity = mDataEntityList.get(position);
        ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_record_list_listview, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        // The title is the string resource followed by a one-based row number: position 0 shows
        // the resource text then 1, and position 4 shows it then 5.
        viewHolder.tvRecordTitle.setText(mContext.getString(R.string.tv_record_work_record)+(position+1));
        // Start and end are joined with a dash, so start A and end B show as A-B; a null value
        // appears as the text null.
        viewHolder.tvRecordDate.setText(dataEntity.getStart_time()+"-"+dataEntity.getEnd_time());
        viewHolder.tvRecordLocation.setText(dataEntity.getWork_adress());
        viewHolder.tvRecordWorkContent.setText(dataEntity.getWork_content());
        viewHolder.tvRecordReason.setText(dataEntity.getWork_yuanyin());

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_record_title)
        TextView tvRecordTitle;
        @Bind(R.id.tv_record_date)
        TextView tvRecordDate;
        @Bind(R.id.tv_record_location)
        TextView tvRecordLocation;
        @Bind(R.id.tv_record_work_content)
        TextView tvRecordWorkContent;
        @Bind(R.id.tv_record_reason)
        TextView tvRecordReason;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
