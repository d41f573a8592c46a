/*
 * Drives sign-in: a location lookup starts as soon as the screen appears, and a stored token skips
 * straight to the main screen. Otherwise the phone number and password are checked locally before
 * being posted to the login endpoint. A successful login saves the returned token in preferences
 * and then fires four independent requests, for certificates, profile, a user upload and the push
 * registration id, none waiting for another. Only the profile request moves on to MainActivity_,
 * so certificate data may arrive after this screen has finished. Results are kept through
 * PreferencesUtil under fixed keys that other screens read back.
 */
package com.syvitra.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.syvitra.R;
import com.syvitra.common.BaseActivity;
import com.syvitra.common.CommonUtil;
import com.syvitra.common.PreferencesUtil;
import com.syvitra.model.UserInfo;
import com.syvitra.model.UserLicense;
import com.syvitra.network.HttpUrl;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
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

/**
 * @name LoginActivity
 * @describe 用户登录页
 */

@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseActivity {
    @ViewById
    EditText etLoginUsername;
    @ViewById
    EditText etLoginPassword;
    /**
     * 定位的相关信息定义
     */
    public LocationManagerProxy locationManagerProxy = null;
    private LocationListener mLocationListener;

    @AfterViews
    void initView() {
        // Location is requested before the token check, so it runs even when a saved session sends
        // the user straight on.
        getUserLocation();
        // A non-empty token left by an earlier login counts as a signed-in session; a null or
        // empty value keeps the login form showing.
        String token = PreferencesUtil.getString(this, "token");
        if (!TextUtils.isEmpty(token)) {
            Intent intent = new Intent(this, MainActivity_.class);
            startActivity(intent);
            // Finishing removes the login screen from the back stack, so Back on the main screen
            // does not return here.
            finish();
        }
    }

    @Click(R.id.tv_login_register)
    void register() {
        Intent intent = new Intent(this, RegisterActivity_.class);
        startActivity(intent);
    }

    @Click(R.id.tv_login_forget_password)
    void forget() {
        Intent intent = new Intent(this, ForgetActivity_.class);
        startActivity(intent);
    }

    @Click(R.id.btn_login_confirm)
    void confirm() {
        String userName = etLoginUsername.getText().toString();
        String userPassword = etLoginPassword.getText().toString();
        // The && short-circuits, so a bad phone number shows only its own toast, and the password
        // is not checked until the number passes.
        if (verifyUsername(userName) && verifyPassword(userPassword)) {
            userLogin(userName, userPassword);
        }
    }

    /**
     * 验证用户名
     */
    private boolean verifyUsername(String userName) {
        // Needs exactly 11 characters and a pass from CommonUtil.isMobileNumber; a 10-digit entry,
        // for example, fails on length before the pattern check is reached.
        if (TextUtils.isEmpty(userName) || userName.length() != 11 || !CommonUtil.isMobileNumber(userName)) {
            CommonUtil.toast(LoginActivity.this, getString(R.string.tv_common_correct_mobile));
            return false;
        }
        return true;
    }

    /**
     * 密码长度验证
     */
    private boolean verifyPassword(String userPassword) {
        // Length is accepted from 6 to 12 characters inclusive: a 5-character entry and a
        // 13-character entry both fail, while "abcdef" passes. No rule on the characters
        // themselves is applied here.
        if (TextUtils.isEmpty(userPassword) || userPassword.length() < 6 || userPassword.length() > 12) {
            CommonUtil.toast(LoginActivity.this, getString(R.string.tv_common_password_length));
            return false;
        }
        return true;
    }

    /**
     * 用户登录
     */
    private void userLogin(String userName, String userPassword) {
        String url = "https://m.app.example/index.php?s=/Userapp/login";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("userphone", userName);
        params.addBodyParameter("userpassword", userPassword);
        // The post is asynchronous, so the callbacks below run later; onCancelled and onFinished
        // do nothing here.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws JSONException when the reply is not a JSON object or has no
                    // "token" field, which lands in the catch below and shows the failure toast.
                    String token = jsonObject.getString("token");
                    if (token != null) {
                        // The token is stored before the follow-up calls because saveUser and
                        // bindRegisterId read it back from preferences rather than taking it as an
                        // argument.
                        PreferencesUtil.putString(LoginActivity.this, "token", token);
                        CommonUtil.toast(LoginActivity.this, getString(R.string.tv_login_success));
                        // These four requests start one after another without waiting, so their
                        // replies can arrive in any order; only getUserInfo navigates away.
                        getLicense(token);
                        getUserInfo(token);
                        saveUser();
                        bindRegisterId();
                    }
                } catch (JSONException e) {
                    CommonUtil.toast(LoginActivity.this, getString(R.string.tv_login_failed));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network or server errors give the same failure message as an unreadable reply.
                CommonUtil.toast(LoginActivity.this, getString(R.string.tv_login_failed));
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
     * 获取用户信息，保存后进入主页
     *
     * @param token 登录token
     */
    private void getUserInfo(String token) {
        // The token travels only inside the URL built by HttpUrl; no body parameters are added.
        String url = HttpUrl.getUserInfo(token);
        RequestParams params = new RequestParams(url);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // fastjson maps the reply onto UserInfo by field name, and the profile is written
                // to preferences before MainActivity_ starts so the next screen can read it.
                UserInfo userInfo = JSON.parseObject(result, UserInfo.class);
                saveUserInfo(userInfo);
                Intent intent = new Intent(LoginActivity.this, MainActivity_.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure the token saved by userLogin stays stored, so a later start of this
                // screen will still skip to the main screen in initView.
                CommonUtil.toast(LoginActivity.this, getString(R.string.tv_login_failed));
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
     * 获取证书
     *
     * @param token 登录token
     */
    private void getLicense(String token) {
        String url = HttpUrl.getLicense(token);
        RequestParams params = new RequestParams(url);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The certificate list is stored whenever its reply arrives, which can be after
                // the profile reply has already finished this activity.
                UserLicense userLicense = JSON.parseObject(result, UserLicense.class);
                saveUserLicense(userLicense);
            }

            // Certificate failures are silent: no message is shown and nothing is saved.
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
     * 上传登录用户的信息
     */
    private void saveUser() {
        // Reads the token just saved in userLogin and the phone number still in the input field,
        // so both match the values used for this login.
        String token = PreferencesUtil.getString(this, "token");
        String userphone = etLoginUsername.getText().toString();
        String url = HttpUrl.saveUser(token, userphone);
        RequestParams params = new RequestParams(url);
        // The reply is not inspected; every callback is empty.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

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
     * 绑定用户推送的RegisterId
     */
    private void bindRegisterId() {
        String url = "https://m.app.example/index.php?s=/Userapp/tuisongId";
        String token = PreferencesUtil.getString(this, "token");
        // The registration id comes from the JPush SDK on this device and is posted with the token
        // as two body parameters.
        String registerId = JPushInterface.getRegistrationID(this);
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", token);
        params.addBodyParameter("registerID", registerId);
        // As with saveUser, the outcome of this post is ignored.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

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
     * 将用户的信息存储到SharedPreference
     *
     * @param userInfo 用户信息
     */
    private void saveUserInfo(UserInfo userInfo) {
        // Each profile field is written under its own key; note that "avatar" holds getUserimage
        // and "free" holds the getKongdang list.
        PreferencesUtil.putString(this, "username", userInfo.getUsername());
        PreferencesUtil.putString(this, "age", userInfo.getAge());
        PreferencesUtil.putString(this, "avatar", userInfo.getUserimage());
        PreferencesUtil.putString(this, "useridentity", userInfo.getUseridentity());
        PreferencesUtil.putString(this, "userlocation", userInfo.getUserlocation());
        PreferencesUtil.putString(this, "userphone", userInfo.getUserphone());
        PreferencesUtil.putString(this, "education", userInfo.getEducation());
        PreferencesUtil.putString(this, "skill", userInfo.getSkill());
        PreferencesUtil.putString(this, "jingyan", userInfo.getJingyan());
        PreferencesUtil.putString(this, "hopefulwork", userInfo.getHopefulwork());
        PreferencesUtil.putString(this, "hopefulsalary", userInfo.getHopefulsalary());
        PreferencesUtil.putString(this, "hopefullocation", userInfo.getHopefullocation());
        PreferencesUtil.saveList(this, "free", userInfo.getKongdang());
    }

    /**
     * 将用户获取到的证书存储到SharedPreference
     *
     * @param userLicense 证书
     */
    private void saveUserLicense(UserLicense userLicense) {
        // Names are collected in server order and saved as one list at the end, while picture
        // pairs are kept only for the five names matched by the switch.
        List<UserLicense.CertificateListEntity> certificateList = userLicense.getCertificateList();
        List<String> certificateName = new ArrayList<>();
        for (UserLicense.CertificateListEntity certificateEntity : certificateList) {
            String name = certificateEntity.getName();
            certificateName.add(name);
            // For each recognised certificate, getPic and getPicc are saved under a key and the
            // same key with a trailing "c"; a name matching no case is still added to the name
            // list. If a name appears twice, the later entry's pictures overwrite the earlier
            // ones.
            switch (name) {
                case "身份证":
                    PreferencesUtil.putString(this, "identify", certificateEntity.getPic());
                    PreferencesUtil.putString(this, "identifyc", certificateEntity.getPicc());
                    break;
                case "母婴护理师证":
                    PreferencesUtil.putString(this, "muzheng", certificateEntity.getPic());
                    PreferencesUtil.putString(this, "muzhengc", certificateEntity.getPicc());
                    break;
                case "健康证":
                    PreferencesUtil.putString(this, "jiankang", certificateEntity.getPic());
                    PreferencesUtil.putString(this, "jiankangc", certificateEntity.getPicc());
                    break;
                case "育婴师证":
                    PreferencesUtil.putString(this, "yuzheng", certificateEntity.getPic());
                    PreferencesUtil.putString(this, "yuzhengc", certificateEntity.getPicc());
                    break;
                case "催乳师证":
                    PreferencesUtil.putString(this, "cuizheng", certificateEntity.getPic());
                    PreferencesUtil.putString(this, "cuizhengc", certificateEntity.getPicc());
                    break;
            }
        }
        // Saved after the loop, so the list also holds the names of certificates that had no
        // matching case.
        PreferencesUtil.saveList(this, "certificateName", certificateName);
    }

    /**
     * 获取用户的实时位置信息
     */
    private void getUserLocation() {
        mLocationListener = new LocationListener();
        // The proxy is created each time the view is set up and kept in the public field.
        locationManagerProxy = LocationManagerProxy.getInstance(this);
        // Uses the "lbs" provider with a time argument of -1 and distance 0, reporting to
        // mLocationListener; GPS is then disabled on the proxy right after the request is issued.
        locationManagerProxy.requestLocationData("lbs", -1, 0, mLocationListener);
        locationManagerProxy.setGpsEnable(false);
    }

    /**
     * 定位成功后，相关信息的获取处理
     */
    class LocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A null result or a non-zero error code is ignored, leaving any earlier stored
            // position in place.
            if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {
                Logger.t("Location").d(amapLocation.getProvider());
                // Coordinates are stored as decimal strings, e.g. 31.2 becomes "31.2", because
                // values are written here only through putString.
                String latitude = Double.toString(amapLocation.getLatitude());
                String longitude = Double.toString(amapLocation.getLongitude());
                // The place label saved under "location" is the POI name of the fix.
                String region = amapLocation.getPoiName();
                PreferencesUtil.putString(LoginActivity.this, "latitude", latitude);
                PreferencesUtil.putString(LoginActivity.this, "longitude", longitude);
                PreferencesUtil.putString(LoginActivity.this, "location", region);
            }
        }

        /**
         * Only the AMapLocation overload stores data; this plain Location overload and the status
         * callbacks below do nothing.
         */
        @Override
        public void onLocationChanged(Location location) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    }
}
