/*
 * Profile screen whose rows open an editor for single fields, separate list screens for records,
 * licenses and the hope list, or the gallery for a new avatar. Each single-field row opens
 * EditActivity_ with a title string and a key in the "config" extra. The avatar flow runs in three
 * steps: avatar() picks an image, onActivityResult turns the result into a cached file, and
 * uploadUserAvatar posts that file and saves the returned URL in preferences.
 */
package com.syvitra.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.syvitra.R;
import com.syvitra.common.BaseActivity;
import com.syvitra.common.CommonUtil;
import com.syvitra.common.ImageUtil;
import com.syvitra.common.PreferencesUtil;

import java.io.File;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

@EActivity(R.layout.activity_profile)
public class ProfileActivity extends BaseActivity {
    /**
     * Lets onActivityResult recognise the picker's result; it only needs to be unique among this
     * activity's requests.
     */
    private static final int SELECT_PHOTOS_REQUEST_CODE = 1;

    @Click(R.id.iv_common_back)
    void back() {
        finish();
    }

    /**
     * 选择头像
     */
    @Click(R.id.ll_profile_avatar)
    void avatar() {
        // ACTION_PICK on the external images collection lets the user choose an existing photo
        // from the media store.
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, SELECT_PHOTOS_REQUEST_CODE);
    }

    /**
     * 编辑姓名
     */
    @Click(R.id.ll_profile_name)
    void name() {
        Intent intent = new Intent(this, EditActivity_.class);
        intent.putExtra("title", getString(R.string.tv_profile_name));
        // The editing rows differ only in this pair of title and config key: username, age,
        // userlocation, useridentity, education and skill.
        intent.putExtra("config", "username");
        startActivity(intent);
    }

    /**
     * 编辑年齿
     */
    @Click(R.id.ll_profile_age)
    void age() {
        Intent intent = new Intent(this, EditActivity_.class);
        intent.putExtra("title", getString(R.string.tv_profile_age));
        intent.putExtra("config", "age");
        startActivity(intent);
    }

    /**
     * 编辑籍贯
     */
    @Click(R.id.ll_profile_native_place)
    void nativePlace() {
        Intent intent = new Intent(this, EditActivity_.class);
        intent.putExtra("title", getString(R.string.tv_profile_native_place));
        intent.putExtra("config", "userlocation");
        startActivity(intent);
    }

    /**
     * 编辑身份证号
     */
    @Click(R.id.ll_profile_id)
    void id() {
        Intent intent = new Intent(this, EditActivity_.class);
        intent.putExtra("title", getString(R.string.tv_profile_id));
        intent.putExtra("config", "useridentity");
        startActivity(intent);
    }

    /**
     * 编辑学历
     */
    @Click(R.id.ll_profile_education)
    void education() {
        Intent intent = new Intent(this, EditActivity_.class);
        intent.putExtra("title", getString(R.string.tv_profile_education));
        intent.putExtra("config", "education");
        startActivity(intent);
    }

    /**
     * 编辑以往从业记录
     */
    @Click(R.id.ll_profile_record)
    void record() {
        // Work records, licenses and the hope list each open their own list screen instead of the
        // shared editor.
        Intent intent = new Intent(this, RecordListActivity_.class);
        startActivity(intent);
    }

    /**
     * 编辑专业职称
     */
    @Click(R.id.ll_profile_license)
    void license() {
        Intent intent = new Intent(this, LicenseListActivity_.class);
        startActivity(intent);
    }

    /**
     * 掌握技能
     */
    @Click(R.id.ll_profile_skill)
    void skill() {
        Intent intent = new Intent(this, EditActivity_.class);
        intent.putExtra("title", getString(R.string.tv_profile_skill));
        intent.putExtra("config", "skill");
        startActivity(intent);
    }

    /**
     * 从业意向
     */
    @Click(R.id.ll_profile_hope)
    void hope() {
        Intent intent = new Intent(this, HopeListActivity_.class);
        startActivity(intent);
    }

    /**
     * 上传头像
     */
    private void uploadUserAvatar(File fileData) {
        // The token is read from preferences each time an upload starts.
        String token = PreferencesUtil.getString(this, "token");
        String url = "https://m.example/index.php?s=/Userapp/uploadfile";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", token);
        params.addBodyParameter("fileproperty", "avatar");
        params.addBodyParameter("filedata", fileData);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only the returned fileurl is kept, under the "avatar" preference key. A
                    // reply without that key throws JSONException, which is printed, and no toast
                    // is shown.
                    String fileurl = jsonObject.getString("fileurl");
                    PreferencesUtil.putString(ProfileActivity.this, "avatar", fileurl);
                    CommonUtil.toast(ProfileActivity.this, getString(R.string.tv_profile_upload_success));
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
        // Results with another request code, or a cancelled pick, are ignored apart from the super
        // call.
        if (requestCode == SELECT_PHOTOS_REQUEST_CODE && resultCode == RESULT_OK) {
            // A returned content URI is loaded through ImageUtil.getScaleBitmap and written to a
            // cache file before upload. Any exception on the way is printed, and the upload is
            // skipped.
            Uri uri = intent.getData();
            if (uri != null) {
                try {
                    Bitmap bitmap = ImageUtil.getScaleBitmap(ProfileActivity.this, getContentResolver(), uri);
                    File fileData = ImageUtil.saveBitmapIntoCache(ProfileActivity.this, bitmap);
                    uploadUserAvatar(fileData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // With no URI, the fallback reads a bitmap from the "data" extra, as some camera
                // apps return a thumbnail that way. If neither the URI nor the extra is present,
                // nothing is uploaded.
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    Bitmap bitmap = bundle.getParcelable("data");
                    if (bitmap != null) {
                        File fileData = ImageUtil.saveBitmapIntoCache(ProfileActivity.this, bitmap);
                        uploadUserAvatar(fileData);
                    }
                }
            }
        }
    }
}
