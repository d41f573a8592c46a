/*
 * Adapter for one grid of album pictures: each position shows the pic URL of one ItemsEntity in a
 * SimpleDraweeView. Inflated cells are reused through a ViewHolder stored in the view's tag.
 */
package com.syvitra.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syvitra.R;
import com.syvitra.model.Album;

import java.util.List;

public class AlbumGridAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The list is kept as the reference passed in, so getCount reflects its current size.
     */
    private List<Album.CertificateListEntity.ItemsEntity> mDataEntityList;

    public AlbumGridAdapter(Context context, List<Album.CertificateListEntity.ItemsEntity> list) {
        mContext = context;
        mDataEntityList = list;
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
        // Ids are just positions, so an item's id changes when items shift.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Album.CertificateListEntity.ItemsEntity dataEntity = mDataEntityList.get(position);
        ViewHolder holder;
        // A recycled cell already carries its ViewHolder in its tag; only a fresh inflation
        // creates and tags a new one.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_album_gridview, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // The image is set on every call, so a recycled cell never keeps the previous item's
        // picture.
        Uri uri = Uri.parse(dataEntity.getPic());
        holder.ivAlbumGridviewImage.setImageURI(uri);
        return convertView;
    }

    /**
     * 缓存View类
     */
    static class ViewHolder {

        @Bind(R.id.iv_album_gridview_image)
        SimpleDraweeView ivAlbumGridviewImage;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
