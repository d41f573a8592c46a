/*
 * Feeds the unpaid-order ListView with Order.CollectionlistEntity rows. getView reuses recycled
 * rows through a ViewHolder kept in the view's tag. It sets the pay description, the price in yuan
 * and a Fresco picture from the row's pic URL. onDataChanged swaps in a new list and redraws.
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
import com.syvitra.model.Order;

import java.util.List;

/**
 * 未完成订单adapter. A row is paid through OrderActivity's item click. The list must be non-null.
 */
public class UnfinishedOrderAdapter extends BaseAdapter {

    private List<Order.CollectionlistEntity> mDataEntityList;
    private Context mContext;

    /**
     * The parameters have the same names as the fields, so the assignments need this. to reach the
     * fields.
     */
    public UnfinishedOrderAdapter(Context mContext, List<Order.CollectionlistEntity> mDataEntityList) {
        this.mContext = mContext;
        this.mDataEntityList = mDataEntityList;
    }

    /**
     * Stored by reference; a null list would fail at the next getCount.
     */
    public void onDataChanged(List<Order.CollectionlistEntity> mDataEntityList) {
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
        // Position doubles as id, so ids are not stable when orders change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The entity is read before the view is prepared, so a position outside the list throws
        // before any row is inflated.
        Order.CollectionlistEntity dataEntity = mDataEntityList.get(position);
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_unfinish_listview, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // Text fields are rewritten on every bind so that a recycled row does not show the
        // previous order.
        holder.tvOrderUnfinishContent.setText(dataEntity.getPaycontent());
        // money is in fen, shown in yuan as FinishedOrderAdapter does.
        holder.tvOrderUnfinishPrice.setText(dataEntity.getMoney() / 100 + "元");
        if (!TextUtils.isEmpty(dataEntity.getPic())) {
            holder.ivOrderUnfinishImage.setImageURI(Uri.parse(dataEntity.getPic()));
        } else {
            // The picture is cleared when pic is empty, otherwise a recycled row would keep the
            // previous order's image.
            holder.ivOrderUnfinishImage.setImageURI((Uri) null);
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_order_unfinish_image)
        SimpleDraweeView ivOrderUnfinishImage;
        @Bind(R.id.tv_order_unfinish_content)
        TextView tvOrderUnfinishContent;
        @Bind(R.id.tv_order_unfinish_price)
        TextView tvOrderUnfinishPrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
