/*
 * Shows one practice entry, picked by the "scid" intent extra, and lets the user call its phone
 * number, sign up for it or get transit directions to it. initView reads the id and starts the
 * detail POST. That request's success callback fills the text views and the cover, and stores the
 * phone and coordinates in fields that the later click handlers read. Signing up posts the saved
 * token, user name and phone with the same id, then shows the server's reply in a custom dialog.
 * Directions join the user's saved position with the practice's coordinates in an intent for an
 * external map client.
 */
package com.syvitra.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.syvitra.R;
import com.syvitra.common.BaseActivity;
import com.syvitra.common.CommonUtil;
import com.syvitra.common.PreferencesUtil;
import com.syvitra.model.PracticeDetail;
import com.syvitra.network.HttpAPI;

import java.net.URISyntaxException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

@EActivity(R.layout.activity_practice)
public class PracticeActivity extends BaseActivity {
    @ViewById
    SimpleDraweeView ivPracticeCover;
    @ViewById
    TextView tvPracticeTitle;
    @ViewById
    TextView tvPracticeLocation;
    @ViewById
    TextView tvPracticePhone;
    @ViewById
    TextView tvPracticeTime;
    @ViewById
    TextView tvPracticeDetail;

    /**
     * Practice id from the launching intent, sent with both the detail request and the sign-up
     * request.
     */
    private String mScid;
    /**
     * Fields of the latest sign-up reply, written in joinPractice's success callback and read
     * right after to fill the dialog.
     */
    String code;
    String message;
    String request;
    /**
     * Set from the detail response. Until that response is handled, the phone is null and both
     * coordinates are 0.0, and the dial and directions handlers read those defaults.
     */
    private String mPhone;
    private double mLatitude;
    private double mLongitude;

    @AfterViews
    void initView() {
        mScid = getIntent().getStringExtra("scid");
        // The id must be read first because getPracticeDetail posts mScid.
        getPracticeDetail();
    }

    @Click(R.id.iv_common_back)
    void back() {
        finish();
    }

    @Click(R.id.rl_practice_phone)
    void phone() {
        // The tel: URI opens the dialer with the number filled in; ACTION_DIAL does not place the
        // call itself.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mPhone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Click(R.id.btn_practice_join)
    void join() {
        joinPractice();
    }

    @Click(R.id.btn_practice_location)
    void location() {
        guideToLocation();
    }

    // 获取实习详情
    private void getPracticeDetail() {
        String url = HttpAPI.GET_SHICAO_ID;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("scid", mScid);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // fastjson maps the whole response body onto PracticeDetail, whose getters feed
                // the fields and views below.
                PracticeDetail practiceDetail = JSON.parseObject(result, PracticeDetail.class);
                mLatitude = practiceDetail.getLat();
                mLongitude = practiceDetail.getLng();
                mPhone = practiceDetail.getScphone();
                tvPracticeTitle.setText(practiceDetail.getScname());
                tvPracticeTime.setText(practiceDetail.getSctime());
                tvPracticeLocation.setText(practiceDetail.getScposition());
                tvPracticeDetail.setText(practiceDetail.getScdetail());
                tvPracticePhone.setText(practiceDetail.getScphone());
                // 获取图片资源
                if (practiceDetail.getScpics().size() != 0) {
                    // Only the first picture becomes the cover; with an empty list the cover view
                    // is left unchanged.
                    String image = practiceDetail.getScpics().get(0).getPicurl();
                    Uri uri = Uri.parse(image);
                    ivPracticeCover.setImageURI(uri);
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

    // 报名参加实习
    private void joinPractice() {
        String url = HttpAPI.BAO_SHICAO;
        // The sign-up identity comes from values saved in preferences, not from anything on this
        // screen.
        String token = PreferencesUtil.getString(this, "token");
        String name = PreferencesUtil.getString(this, "username");
        String phone = PreferencesUtil.getString(this, "userphone");
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", token);
        params.addBodyParameter("scid", mScid);
        params.addBodyParameter("usname", name);
        params.addBodyParameter("usphone", phone);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject obj = null;
                try {
                    obj = new JSONObject(result);
                    // The reply is read as an object under "success" with code, message and
                    // request strings. If parsing throws, the fields keep their earlier values and
                    // the dialog is still built.
                    JSONObject jsonObject = obj.getJSONObject("success");
                    code = jsonObject.getString("code");
                    message = jsonObject.getString("message");
                    request = jsonObject.getString("request");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                final View contentView = LayoutInflater.from(PracticeActivity.this).inflate(R.layout.custom_dialog, null);
                TextView tv_close = (TextView) contentView.findViewById(R.id.tv_close);
                TextView tv_right = (TextView) contentView.findViewById(R.id.tv_right);
                TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
                TextView tv_message = (TextView) contentView.findViewById(R.id.tv_message);
                // Codes "101" and "102" both show a cross. Any other code, for example "100",
                // shows a check mark.
                if ("101".equals(code)) {
                    tv_right.setText("×");
                } else if ("102".equals(code)) {
                    tv_right.setText("×");
                } else {
                    tv_right.setText("√");
                }
                //  Dialog generate
                tv_title.setText(message);
                // The message fills the title view and the request text fills the body view.
                tv_message.setText(request);
                final AlertDialog dialog = new AlertDialog.Builder(PracticeActivity.this).create();
                // show() comes before setContentView because AlertDialog builds its own layout
                // when first shown, and that layout would replace a view set earlier.
                dialog.show();
                dialog.setContentView(contentView);
                dialog.setTitle(null);
                Window window = dialog.getWindow();
                window.setGravity(Gravity.CENTER);
                WindowManager m = getWindowManager();
                Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
                WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
                // On a 1080 x 1920 screen this gives a dialog 648 px wide and 960 px high.
                p.width = (int) (d.getWidth() * 0.6);    //宽度为屏幕的60%
                p.height = (int) (d.getHeight() * 0.5);   //高度为屏幕的50%
                window.setAttributes(p);
                // The close text view inside the custom layout dismisses the dialog.
                tv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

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

    // 拉起百度地图客户端
    private void guideToLocation() {
        try {
            // The origin uses the latitude, longitude and place name stored in preferences; the
            // destination uses the coordinates from the detail response.
            String latitude = PreferencesUtil.getString(this, "latitude");
            String longitude = PreferencesUtil.getString(this, "longitude");
            String location = PreferencesUtil.getString(this, "location");

            // Intent.getIntent parses an intent: URI, where the part after #Intent sets the scheme
            // and target package. It throws URISyntaxException for a malformed string, which is
            // caught below. mode=transit asks for public-transport directions.
            Intent intent = Intent.getIntent("intent://map/direction?origin=latlng:" + latitude + "," + longitude +
                    "|name:" + location + "&destination=latlng:" + mLatitude + "," + mLongitude +
                    "|name:target&mode=transit&src=Jyys#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            intent.setPackage("com.baidu.BaiduMap");

            // The intent is started only when that package is installed; otherwise a toast reports
            // that the client is missing.
            if (CommonUtil.isInstallByread("com.baidu.BaiduMap")) {
                startActivity(intent);
            } else {
                CommonUtil.toast(this, "没有安装百度地图客户端");
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }
}
