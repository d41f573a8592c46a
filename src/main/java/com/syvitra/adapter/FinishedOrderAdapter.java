/*
 * Shows finished orders, one row per Order.CollectionlistEntity, with its picture, payment content
 * and amount. getView inflates a row only when no recycled view is passed and keeps its views in a
 * ViewHolder tagged on the row. All three values are rewritten on every bind.
 */
package com.syvitra.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syvitra.R;
import com.syvitra.model.Order;

import java.util.List;

/**
 * 完成订单adapter
 */
public class FinishedOrderAdapter extends BaseAdapter {

    /**
     * The caller's list is held by reference, so later changes to it show only when the ListView
     * next asks for rows.
     */
    private List<Order.CollectionlistEntity> mDataEntityList;
    private Context mContext;

    public FinishedOrderAdapter(Context mContext, List<Order.CollectionlistEntity> mDataEntityList) {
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
        Order.CollectionlistEntity dataEntity = mDataEntityList.get(position);
        ViewHolder holder;

        // Reused rows carry their holder as tag, so view lookups happen once per inflated row.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_finish_listview, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        holder.tvOrderContent.setText(dataEntity.getPaycontent());
        // Shows the money value divided by 100, followed by 元.
        holder.tvOrderPrice.setText(dataEntity.getMoney() / 100 + "元");

        // The picture string is parsed to a Uri for the SimpleDraweeView to load, which replaces
        // whatever a recycled row showed.
        Uri uri = Uri.parse(dataEntity.getPic());
        holder.ivOrderImage.setImageURI(uri);

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_order_image)
        SimpleDraweeView ivOrderImage;
        @Bind(R.id.tv_order_content)
        TextView tvOrderContent;
        @Bind(R.id.tv_order_price)
        TextView tvOrderPrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
