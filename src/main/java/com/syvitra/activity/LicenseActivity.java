/*
 * Collects a certificate application through text fields and popup pickers, uploads an optional
 * photo, and posts everything to the server. Tapping the photo opens the gallery, and
 * onActivityResult scales the chosen image, caches it and passes it to uploadUserLicensePhoto. The
 * returned file URL is kept in mPic and in preferences under "shenbao". confirm reads every field
 * into the m-prefixed fields, then updateUserLicenseInfo sends them together with mPic. The
 * confirm button stays unclickable while a submission is in flight and is re-enabled on each
 * failure path.
 */
package com.syvitra.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bigkoo.pickerview.OptionsPopupWindow;
import com.bigkoo.pickerview.TimePopupWindow;
import com.facebook.drawee.view.SimpleDraweeView;
import com.syvitra.R;
import com.syvitra.common.BaseActivity;
import com.syvitra.common.CommonUtil;
import com.syvitra.common.ImageUtil;
import com.syvitra.common.PreferencesUtil;
import com.syvitra.network.HttpRequest;
import com.syvitra.network.HttpResponse;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

@EActivity(R.layout.activity_license)
public class LicenseActivity extends BaseActivity {

    /**
     * Sent with the gallery intent and checked in onActivityResult, so only that result starts an
     * upload.
     */
    private static final int SELECT_PHOTOS_REQUEST_CODE = 10027;
    @ViewById
    RelativeLayout rlLicenseTitle;
    @ViewById
    SimpleDraweeView ivLicensePhoto;
    @ViewById
    TextView tvLicenseType;
    @ViewById
    EditText etLicenseName;
    @ViewById
    TextView tvLicenseBirthday;
    @ViewById
    EditText etLicenseNativePlace;
    @ViewById
    TextView tvLicenseEducation;
    @ViewById
    EditText etLicensePhone;
    @ViewById
    EditText etLicenseScore;
    @ViewById
    EditText etLicenseHope;
    @ViewById
    TextView tvLicenseConfirm;
    @ViewById
    LinearLayout llLicenseContainer;
    private String mType;
    private String mName;
    private String mBirthday;
    private String mNativePlace;
    private String mEducation;
    private String mPhone;
    private String mScore;
    private String mHope;
    /**
     * Starts as the URL saved by an earlier upload, or "" if none is stored. A successful upload
     * replaces it, and the submit sends it as "pic" even when no photo was ever chosen.
     */
    private String mPic;

    @Click(R.id.rl_base_title_back)
    void back() {
        finish();
    }

    @AfterViews
    void initView() {
        // Giving the title layout focus keeps the first EditText from taking focus when the screen
        // opens.
        rlLicenseTitle.setFocusable(true);
        rlLicenseTitle.setFocusableInTouchMode(true);
        rlLicenseTitle.requestFocus();

        // Shows the last uploaded photo again when the screen is reopened. With the "" default the
        // parsed Uri is empty, so no photo is shown.
        mPic = PreferencesUtil.getString(this, "shenbao", "");
        Uri uri = Uri.parse(mPic);
        ivLicensePhoto.setImageURI(uri);
    }

    @Click(R.id.tv_license_type)
    void type() {
        showLicenseTypePickview();
    }

    @Click(R.id.tv_license_birthday)
    void birthday() {
        showTimePickerView();
    }

    @Click(R.id.tv_license_education)
    void education() {
        showEducationPickview();
    }

    @Click(R.id.iv_license_photo)
    void uploadPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, SELECT_PHOTOS_REQUEST_CODE);
    }

    @Click(R.id.tv_license_confirm)
    void confirm() {

        // Blocks repeated taps from sending duplicate submissions. Each path that does not finish
        // the activity must make the button clickable again.
        tvLicenseConfirm.setClickable(false);

        mType = tvLicenseType.getText().toString();
        mName = etLicenseName.getText().toString();
        mBirthday = tvLicenseBirthday.getText().toString();
        mNativePlace = etLicenseNativePlace.getText().toString();
        mEducation = tvLicenseEducation.getText().toString();
        mPhone = etLicensePhone.getText().toString();
        mScore = etLicenseScore.getText().toString();
        mHope = etLicenseHope.getText().toString();

        // Every field is required. For example, an empty score field means no request is sent and
        // the button becomes usable again right away, with no message to the user.
        if (TextUtils.isEmpty(mType) || TextUtils.isEmpty(mName) || TextUtils.isEmpty(mBirthday) || TextUtils.isEmpty(mNativePlace)
                || TextUtils.isEmpty(mEducation) || TextUtils.isEmpty(mPhone) || TextUtils.isEmpty(mScore) || TextUtils.isEmpty(mHope)) {
            tvLicenseConfirm.setClickable(true);
            return;
        }

        updateUserLicenseInfo();
    }

    private void showLicenseTypePickview() {

        final ArrayList<String> optionItemList = new ArrayList<>();

        // Options come from the license string array in resource order. options1 in the listener
        // is an index into that same list.
        final OptionsPopupWindow pwOption = new OptionsPopupWindow(this);
        String[] array = getResources().getStringArray(R.array.license);
        for (String option : Arrays.asList(array)) {
            optionItemList.add(option);
        }
        pwOption.setPicker(optionItemList, null, null, false);
        pwOption.showAtLocation(llLicenseContainer, Gravity.BOTTOM, 0, 0);

        // Preselects index 1, which is the second entry of the array.
        pwOption.setSelectOptions(1);
        pwOption.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                tvLicenseType.setText(optionItemList.get(options1));
            }
        });
    }

    private void showTimePickerView() {

        // Offers year, month and day only, and opens at the current date.
        final TimePopupWindow pwTime = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);
        pwTime.showAtLocation(llLicenseContainer, Gravity.BOTTOM, 0, 0, new Date());
        pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                String template = "yyyy/MM/dd";
                // Gives a zero-padded slash date. For example, 5 March 1990 becomes "1990/03/05",
                // which is the exact text later sent as "riqi".
                SimpleDateFormat dateFormat = new SimpleDateFormat(template, Locale.CHINA);
                String time = dateFormat.format(date);
                tvLicenseBirthday.setText(time);
            }
        });
    }

    private void showEducationPickview() {

        final ArrayList<String> optionItemList = new ArrayList<>();

        // Works the same way as the license type picker but reads the education array, and also
        // preselects index 1.
        final OptionsPopupWindow pwOption = new OptionsPopupWindow(this);
        String[] array = getResources().getStringArray(R.array.education);
        for (String option : Arrays.asList(array)) {
            optionItemList.add(option);
        }
        pwOption.setPicker(optionItemList, null, null, false);
        pwOption.showAtLocation(llLicenseContainer, Gravity.BOTTOM, 0, 0);

        pwOption.setSelectOptions(1);
        pwOption.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                tvLicenseEducation.setText(optionItemList.get(options1));
            }
        });
    }

    private void updateUserLicenseInfo() {

        String url = "https://m.app.example/index.php?s=/Userapp/commitcertificate";
        String token = PreferencesUtil.getString(this, "token");

        // The values are sent as form body parameters. Each value comes from the snapshot taken in
        // confirm, not from the views at send time.
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", token);
        params.addBodyParameter("type", mType);
        params.addBodyParameter("name", mName);
        params.addBodyParameter("riqi", mBirthday);
        params.addBodyParameter("jiguan", mNativePlace);
        params.addBodyParameter("education", mEducation);
        params.addBodyParameter("phone", mPhone);
        params.addBodyParameter("pingfen", mScore);
        params.addBodyParameter("hopefull", mHope);
        params.addBodyParameter("pic", mPic);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObj = new JSONObject(result);

                    // Success depends only on whether an "error" key exists. Its value is never
                    // read.
                    if (jsonObj.has("error")) {
                        CommonUtil.toast(LicenseActivity.this, getString(R.string.tv_license_failed));
                        tvLicenseConfirm.setClickable(true);
                    } else {
                        // a response without an "error" field is treated as success
                        CommonUtil.toast(LicenseActivity.this, getString(R.string.tv_license_succeed));
                        // Closing the screen is the only success path that leaves the button
                        // disabled.
                        finish();
                    }
                } catch (JSONException e) {
                    CommonUtil.toast(LicenseActivity.this, getString(R.string.tv_license_failed));
                    tvLicenseConfirm.setClickable(true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                CommonUtil.toast(LicenseActivity.this, getString(R.string.tv_license_failed));
                tvLicenseConfirm.setClickable(true);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void uploadUserLicensePhoto(File fileData) {

        String token = PreferencesUtil.getString(this, "token");
        String url = "https://m.app.example/index.php?s=/Userapp/uploadfile";

        // A multipart-style map in which "filedata" holds the cached File itself, not a path
        // string.
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("fileproperty", "shenbao");
        params.put("filedata", fileData);

        // The "UPLOAD_USER_LICENSE" tag matches the Logger tag used in the success callback.
        HttpRequest httpRequest = new HttpRequest("UPLOAD_USER_LICENSE");
        httpRequest.uploadRequest(url, params, new HttpResponse() {
            @Override
            public void onSucceedResponse(String response) {
                Logger.t("UPLOAD_USER_LICENSE").d(response);
                Logger.json(response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws if "fileurl" is missing, which is reported as an upload
                    // failure. When it succeeds, mPic and the stored preference are updated
                    // together, so both the next submit and the next screen open use the new URL.
                    mPic = jsonObject.getString("fileurl");
                    PreferencesUtil.putString(LicenseActivity.this, "shenbao", mPic);
                    CommonUtil.toast(LicenseActivity.this, getString(R.string.tv_license_upload_success));
                } catch (JSONException e) {
                    e.printStackTrace();
                    CommonUtil.toast(LicenseActivity.this, getString(R.string.tv_license_upload_failed));
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtil.toast(LicenseActivity.this, getString(R.string.tv_license_upload_failed));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == SELECT_PHOTOS_REQUEST_CODE && resultCode == RESULT_OK) {
            // Some gallery apps return a content Uri and others return a thumbnail bitmap in the
            // extras, so both cases are handled.
            Uri uri = intent.getData();

            if (uri != null) {
                try {
                    // Scaling and caching can throw. In that case the error is only logged, and no
                    // upload happens.
                    Bitmap bitmap = ImageUtil.getScaleBitmap(this, getContentResolver(), uri);
                    ivLicensePhoto.setImageBitmap(bitmap);

                    File fileData = ImageUtil.saveBitmapIntoCache(LicenseActivity.this, bitmap);
                    uploadUserLicensePhoto(fileData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Bundle extras = intent.getExtras();

                if (extras != null) {
                    // Gallery apps that return a thumbnail put the bitmap under the "data" extra.
                    // It is shown and uploaded without any scaling.
                    Bitmap bitmap = extras.getParcelable("data");

                    if (bitmap != null) {
                        ivLicensePhoto.setImageBitmap(bitmap);
                        File fileData = ImageUtil.saveBitmapIntoCache(LicenseActivity.this, bitmap);
                        uploadUserLicensePhoto(fileData);
                    }
                }
            }
        }
    }
}
