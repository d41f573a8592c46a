/*
 * Adapter for the album list: each row shows one certificate group's time and a nested grid of its
 * pictures. Tapping a picture opens ImagePagerActivity over all pictures of that group. Rows reuse
 * views through a ViewHolder stored in the tag, while the inner AlbumGridAdapter is rebuilt on
 * every getView.
 */
package com.syvitra.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syvitra.R;
import com.syvitra.model.Album;
import com.syvitra.widget.CustomGridView;

import java.util.ArrayList;
import java.util.List;

import photoview.imageactivity.ImagePagerActivity;

public class AlbumListAdapter extends BaseAdapter {
    private Context mContext;
    private List<Album.CertificateListEntity> mDataEntityList;

    public AlbumListAdapter(Context context, List<Album.CertificateListEntity> list) {
        this.mContext = context;
        this.mDataEntityList = list;
    }

    /**
     * Swaps in the new list reference and asks attached views to redraw; the old list is left
     * untouched.
     */
    public void onDataChanged(List<Album.CertificateListEntity> list) {
        this.mDataEntityList = list;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Album.CertificateListEntity dataEntity = mDataEntityList.get(position);
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_album_listview, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder.tvAlbumListviewDate.setText(dataEntity.getTime());

        // A fresh grid adapter and click listener are attached every time, so a recycled row
        // always points at this position's group rather than the one it showed before.
        AlbumGridAdapter albumGridAdapter = new AlbumGridAdapter(mContext, dataEntity.getItems());
        holder.gvAlbumListview.setAdapter(albumGridAdapter);
        holder.gvAlbumListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> picList = new ArrayList<>();
                // picList holds the group's pictures in grid order, so for a three-picture group
                // with the second one tapped, the pager gets three URLs and index 1.
                for (int i = 0; i < dataEntity.getItems().size(); i++) {
                    String pic = dataEntity.getItems().get(i).getPic();
                    picList.add(pic);
                }

                String time = dataEntity.getTime();
                Intent intent = new Intent(mContext, ImagePagerActivity.class);
                intent.putExtra("picList", picList);
                intent.putExtra("image_index", position);
                intent.putExtra("time", time);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * 缓存View类
     */
    static class ViewHolder {

        @Bind(R.id.tv_album_listview_date)
        TextView tvAlbumListviewDate;
        @Bind(R.id.gv_album_listview)
        CustomGridView gvAlbumListview;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
