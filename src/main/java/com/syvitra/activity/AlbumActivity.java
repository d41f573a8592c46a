/*
 * Shows the signed-in user's album and uploads new pictures to it. getPhoto posts the stored token
 * to HttpUrl.getPhoto, parses the reply with fastjson into Album and hands its certificate list to
 * one AlbumListAdapter, which is created on the first load and reused after that. The add label
 * opens the system image picker. onActivityResult turns the chosen picture into a JPEG file in the
 * cache and passes it to uploadPhoto. A confirmed upload shows a toast and calls getPhoto again,
 * so the list is reloaded from the server.
 */
package com.syvitra.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.syvitra.R;
import com.syvitra.adapter.AlbumListAdapter;
import com.syvitra.common.BaseActivity;
import com.syvitra.common.CommonUtil;
import com.syvitra.common.ImageUtil;
import com.syvitra.common.PreferencesUtil;
import com.syvitra.model.Album;
import com.syvitra.network.HttpAPI;
import com.syvitra.network.HttpUrl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 我的相册: the user's photos grouped by date; a photo opens the image pager (AlbumListAdapter).
 */
public class AlbumActivity extends BaseActivity {
    /**
     * Marks the picker request so onActivityResult can tell its result apart from others.
     */
    private static final int SELECT_PHOTOS_REQUEST_CODE = 1;

    private ListView lvAlbum;
    private AlbumListAdapter mAlbumListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        lvAlbum = (ListView) findViewById(R.id.lv_album);
        findViewById(R.id.tv_album_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 选择照片
        findViewById(R.id.tv_album_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_PICK on the external images content URI lets the user choose one stored
                // picture.
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, SELECT_PHOTOS_REQUEST_CODE);
            }
        });
        // First load; later loads happen only after an upload succeeds.
        getPhoto();
    }

    private void getPhoto() {
        // The token is read from preferences on each request, so a token changed elsewhere is
        // picked up on the next load.
        String token = PreferencesUtil.getString(this, "token");
        RequestParams params = new RequestParams(HttpUrl.getPhoto(token));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A reply with no certificate list is replaced by an empty list, because the
                // adapter calls size() on whatever list it holds.
                List<Album.CertificateListEntity> list = JSON.parseObject(result, Album.class).getCertificateList();
                if (list == null) {
                    list = new ArrayList<>();
                }
                // The first reply builds and attaches the adapter; replies after an upload only
                // swap its list and redraw, so mAlbumListAdapter stays the single adapter for the
                // list view.
                if (mAlbumListAdapter == null) {
                    mAlbumListAdapter = new AlbumListAdapter(AlbumActivity.this, list);
                    lvAlbum.setAdapter(mAlbumListAdapter);
                } else {
                    mAlbumListAdapter.onDataChanged(list);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 上传照片, then reload the album.
     */
    private void uploadPhoto(File fileData) {
        String token = PreferencesUtil.getString(this, "token");
        RequestParams params = new RequestParams(HttpAPI.ADD_PHOTO);
        params.addBodyParameter("token", token);
        // The picture goes as a file body part named "filedata", next to the token.
        params.addBodyParameter("filedata", fileData);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Reading "fileurl" throws when the key is missing, so only a reply that
                    // carries it shows the toast and reloads the album.
                    new JSONObject(result).getString("fileurl");
                    CommonUtil.toast(AlbumActivity.this, getString(R.string.tv_license_upload_success));
                    getPhoto();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled picks and other request codes fall through and nothing is uploaded.
        if (requestCode == SELECT_PHOTOS_REQUEST_CODE && resultCode == RESULT_OK) {
            Uri uri = intent.getData();
            if (uri != null) {
                try {
                    // The picture is decoded downsampled to about screen size before it is saved,
                    // which keeps the bitmap small; a picture that cannot be opened or decoded
                    // lands in the catch below and nothing is sent.
                    Bitmap bitmap = ImageUtil.getScaleBitmap(AlbumActivity.this, getContentResolver(), uri);
                    File fileData = ImageUtil.saveBitmapIntoCache(AlbumActivity.this, bitmap);
                    uploadPhoto(fileData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // When the result carries no URI, a bitmap stored under the "data" extra is
                // uploaded instead, if one is there.
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    Bitmap bitmap = bundle.getParcelable("data");
                    if (bitmap != null) {
                        File fileData = ImageUtil.saveBitmapIntoCache(AlbumActivity.this, bitmap);
                        uploadPhoto(fileData);
                    }
                }
            }
        }
    }
}
