/*
 * Lets the user pick front and back photos of one certificate from the gallery, shows them, and
 * uploads each one as soon as it is picked. The launching intent supplies a title and two keys,
 * "front" and "back". Each key is both the preference key that holds the last uploaded URL for
 * that side and the fileproperty value sent to the server. A click records the chosen side's key
 * in mState. onActivityResult scales and shows the picked image, writes it to a cache file and
 * hands it to uploadUserLicense, whose callback stores the returned URL under that same key.
 */
package com.syvitra.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syvitra.R;
import com.syvitra.common.BaseActivity;
import com.syvitra.common.CommonUtil;
import com.syvitra.common.ImageUtil;
import com.syvitra.common.PreferencesUtil;

import java.io.File;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

@EActivity(R.layout.activity_upload_license)
public class UploadLicenseActivity extends BaseActivity {
    @ViewById
    SimpleDraweeView ivUploadLicenseFront;
    @ViewById
    SimpleDraweeView ivUploadLicenseBack;
    @ViewById
    ImageView ivUploadLicenseExampleFront;
    @ViewById
    ImageView ivUploadLicenseExampleBack;
    @ViewById
    TextView tvUploadLicenseTitle;
    @ViewById
    TextView tvUploadLicenseFront;
    @ViewById
    TextView tvUploadLicenseBack;
    /**
     * Request code shared by both picker launches; the side is told apart by mState, not by the
     * code.
     */
    private static final int SELECT_PHOTOS_REQUEST_CODE = 1;
    private String mFront;
    private String mBack;
    /**
     * Key of the side whose picker was opened last; onActivityResult reads it to choose the
     * preview, and the upload reads it as both the request property and the preference key.
     */
    private String mState;
    /**
     * Certificate name added to the stored "certificateName" list after a successful upload.
     */
    private String mTitle;


    @Click(R.id.ibtn_header_back)
    void back() {
        finish();
    }

    @AfterViews
    void initView() {
        mTitle = getIntent().getStringExtra("title");
        tvUploadLicenseTitle.setText(mTitle);
        // Both keys must be non-null, because switchLoadView switches on them and a switch on a
        // null String throws NullPointerException.
        mFront = getIntent().getStringExtra("front");
        mBack = getIntent().getStringExtra("back");
        // An empty or missing stored URL leaves the preview at its layout default; otherwise the
        // previously uploaded image is shown again from its URI.
        String front = PreferencesUtil.getString(this, mFront);
        if (!TextUtils.isEmpty(front)) {
            Uri mFrontUri = Uri.parse(front);
            ivUploadLicenseFront.setImageURI(mFrontUri);
        }
        String back = PreferencesUtil.getString(this, mBack);
        if (!TextUtils.isEmpty(back)) {
            Uri mBackUri = Uri.parse(back);
            ivUploadLicenseBack.setImageURI(mBackUri);
        }
        switchLoadView();
    }

    @Click(R.id.ll_upload_license_front)
    void licenseFront() {
        // Remember which side is being replaced before leaving for the gallery, since both
        // launches come back to the same onActivityResult.
        mState = mFront;
        // ACTION_PICK on the external images table opens a gallery chooser for a single image.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, SELECT_PHOTOS_REQUEST_CODE);
    }

    @Click(R.id.ll_upload_license_back)
    void licenseBack() {
        mState = mBack;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, SELECT_PHOTOS_REQUEST_CODE);
    }

    /**
     * switch load view state
     */
    private void switchLoadView() {
        // A key that matches no case leaves the label text from the layout. Only the yuzheng and
        // jiankang cases also swap the example image; every other case keeps the layout's example.
        switch (mFront) {
            case "identify":
                tvUploadLicenseFront.setText("身份证正面");
                break;
            case "muzheng":
                tvUploadLicenseFront.setText("母婴护理师证正面");
                break;
            case "yuzheng":
                tvUploadLicenseFront.setText("育婴师证正面");
                ivUploadLicenseExampleFront.setImageResource(R.drawable.iv_upload_license_baby_front);
                break;
            case "cuizheng":
                tvUploadLicenseFront.setText("催乳师证正面");
                break;
            case "jiankang":
                tvUploadLicenseFront.setText("健康证正面");
                ivUploadLicenseExampleFront.setImageResource(R.drawable.iv_upload_license_health_front);
                break;
        }
        // The back cases use the front keys with a trailing "c", such as "identifyc" for
        // "identify"; an unknown back key leaves the back label and example unchanged.
        switch (mBack) {
            case "identifyc":
                tvUploadLicenseBack.setText("身份证反面");
                break;
            case "muzhengc":
                tvUploadLicenseBack.setText("母婴护理师证反面");
                break;
            case "yuzhengc":
                tvUploadLicenseBack.setText("育婴师证反面");
                ivUploadLicenseExampleBack.setImageResource(R.drawable.iv_upload_license_baby_back);
                break;
            case "cuizhengc":
                tvUploadLicenseBack.setText("催乳师证反面");
                break;
            case "jiankangc":
                tvUploadLicenseBack.setText("健康证反面");
                ivUploadLicenseExampleBack.setImageResource(R.drawable.iv_upload_license_health_back);
                break;
        }
    }

    /**
     * Posts the cached image with the stored token and mState as fileproperty, using the xUtils
     * asynchronous HTTP client, so the result arrives later in the callback.
     */
    private void uploadUserLicense(File fileData) {
        String token = PreferencesUtil.getString(this, "token");
        String url = "https://m.app.example/index.php?s=/Userapp/uploadfile";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", token);
        params.addBodyParameter("fileproperty", mState);
        params.addBodyParameter("filedata", fileData);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws JSONException when the response has no "fileurl", which
                    // leads to the failure toast below and stores nothing.
                    String fileurl = jsonObject.getString("fileurl");
                    // Storing the URL under the side's key is what lets initView show this image
                    // again on the next visit.
                    PreferencesUtil.putString(UploadLicenseActivity.this, mState, fileurl);
                    List<String> certificateNameList = PreferencesUtil.loadList(UploadLicenseActivity.this, "certificateName");
                    // The title is added only once, so repeated uploads of either side leave a
                    // single entry; the list is saved back either way.
                    if (!certificateNameList.contains(mTitle)) {
                        certificateNameList.add(mTitle);
                    }
                    PreferencesUtil.saveList(UploadLicenseActivity.this, "certificateName", certificateNameList);
                    CommonUtil.toast(UploadLicenseActivity.this, getString(R.string.tv_upload_license_success));
                } catch (JSONException e) {
                    e.printStackTrace();
                    CommonUtil.toast(UploadLicenseActivity.this, getString(R.string.tv_upload_license_failed));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network or server errors only show the failure toast; the stored preference
                // values stay as they were.
                CommonUtil.toast(UploadLicenseActivity.this, getString(R.string.tv_upload_license_failed));
            }

            // Cancellation and completion need no handling: nothing is reset or shown.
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

        // Results with another request code, or from a cancelled picker, are ignored, leaving
        // mState and the previews unchanged.
        if (requestCode == SELECT_PHOTOS_REQUEST_CODE && resultCode == RESULT_OK) {
            Uri uri = intent.getData();
            if (uri != null) {
                Bitmap bitmap = null;
                try {
                    // The scaled bitmap, not the original file, is what gets shown and uploaded.
                    bitmap = ImageUtil.getScaleBitmap(this, getContentResolver(), uri);
                    // Any mState other than the front key is treated as the back side.
                    if (mState.equals(mFront)) {
                        ivUploadLicenseFront.setImageBitmap(bitmap);
                        ivUploadLicenseFront.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else {
                        ivUploadLicenseBack.setImageBitmap(bitmap);
                        ivUploadLicenseBack.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                    // The upload starts only after the preview is set. If scaling, caching or
                    // starting the upload throws, the exception is printed and nothing is uploaded
                    // or announced.
                    File fileData = ImageUtil.saveBitmapIntoCache(UploadLicenseActivity.this, bitmap);
                    uploadUserLicense(fileData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // No Uri returned: fall back to a bitmap in the "data" extra
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    Bitmap bitmap = extras.getParcelable("data");
                    if (bitmap != null) {
                        if (mState.equals(mFront)) {
                            ivUploadLicenseFront.setImageBitmap(bitmap);
                            ivUploadLicenseFront.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        } else {
                            ivUploadLicenseBack.setImageBitmap(bitmap);
                            ivUploadLicenseBack.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                        // Same show-then-upload sequence as the URI branch, but here it runs
                        // outside any try block.
                        File fileData = ImageUtil.saveBitmapIntoCache(UploadLicenseActivity.this, bitmap);
                        uploadUserLicense(fileData);
                    }
                }
            }
        }
    }

}
