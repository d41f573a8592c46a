/*
 * Shows Package.ClassesEntity items as rows with an image, title, introduction, price and number
 * bought. The list from the constructor is kept by reference and must be non-null, since getCount
 * calls size on it. getView recycles rows through a ViewHolder in each row's tag. It inflates
 * item_video_package_listview only when no row is passed in, then writes all five views from the
 * entry.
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

import java.util.List;

public class PackageAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The type is fully qualified because the model class is named Package, which would otherwise
     * clash with java.lang.Package, imported automatically.
     */
    private List<com.syvitra.model.Package.ClassesEntity> mDataEntityList;

    public PackageAdapter(Context context, List<com.syvitra.model.Package.ClassesEntity> dataEntityList) {
        mContext = context;
        mDataEntityList = dataEntityList;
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
        com.syvitra.model.Package.ClassesEntity dataEntity = mDataEntityList.get(i);
        ViewHolder holder;
        if (contentView != null) {
            holder = (ViewHolder) contentView.getTag();
        } else {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.item_video_package_listview, viewGroup, false);
            holder = new ViewHolder(contentView);
            contentView.setTag(holder);
        }
        // TextUtils.isEmpty is true for both null and the empty string. A number bought of "12"
        // therefore shows 12, and null or "" shows 0. Setting the text in both branches also
        // clears a recycled row's old count.
        if (!TextUtils.isEmpty(dataEntity.getNumber_bought())) {
            holder.tvVideoPackageNumber.setText(dataEntity.getNumber_bought());
        } else {
            holder.tvVideoPackageNumber.setText("0");
        }
        // Uri.parse throws NullPointerException if getImage returns null.
        Uri uri = Uri.parse(dataEntity.getImage());
        holder.ivVideoPackageImage.setImageURI(uri);
        // Title, introduction and price are set on every call so that a recycled row shows the
        // current item.
        holder.tvVideoPackageTitle.setText(dataEntity.getTitle());
        holder.tvVideoPackageContent.setText(dataEntity.getIntroduction());
        holder.tvVideoPackagePrice.setText(dataEntity.getPrice());
        return contentView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_video_package_image)
        SimpleDraweeView ivVideoPackageImage;
        @Bind(R.id.tv_video_package_title)
        TextView tvVideoPackageTitle;
        @Bind(R.id.tv_video_package_content)
        TextView tvVideoPackageContent;
        @Bind(R.id.tv_video_package_price)
        TextView tvVideoPackagePrice;
        @Bind(R.id.tv_video_package_number)
        TextView tvVideoPackageNumber;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
