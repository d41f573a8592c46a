/*
 * Drives phone-number sign-up. The send label validates the number, starts a resend countdown and
 * requests a verification code. The confirm button requires the license box to be checked, then
 * validates number, code and password before posting them. A successful registration stores the
 * returned token in preferences; saveUser and bindRegisterId then read that stored token for their
 * own requests, and the screen moves to RemindActivity_ and finishes itself. Validation failures
 * and some server failures are reported only through toasts, while request errors and
 * cancellations go to empty callbacks.
 */
package com.syvitra.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.syvitra.R;
import com.syvitra.common.BaseActivity;
import com.syvitra.common.CommonUtil;
import com.syvitra.common.CountTimer;
import com.syvitra.common.PreferencesUtil;
import com.syvitra.network.HttpUrl;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

@EActivity(R.layout.activity_register)
public class RegisterActivity extends BaseActivity {

    @ViewById
    EditText etRegisterCode;
    @ViewById
    EditText etRegisterUsername;
    @ViewById
    EditText etRegisterPassword;
    @ViewById
    TextView tvRegisterSend;
    @ViewById
    CheckBox cbRegisterLicense;

    /**
     * 发送验证码
     */
    @Click(R.id.tv_register_send)
    void send() {
        String username = etRegisterUsername.getText().toString();
        if (verifyUsername(username)) {
            // The countdown and the code request happen only after verifyUsername passes, and the
            // countdown starts before the request is sent; an invalid number gives a toast with no
            // timer and no request.
            new CountTimer(tvRegisterSend, R.string.tv_common_resend).start();
            getVerifyCode(username);
        }
    }

    /**
     * 跳转到登陆界面
     */
    @Click(R.id.tv_register_login)
    void login() {
        // The underscore class is the subclass AndroidAnnotations generates for an @EActivity, and
        // it is the one that has to be launched; this screen is not finished here, so it stays on
        // the back stack.
        Intent intent = new Intent(RegisterActivity.this, LoginActivity_.class);
        startActivity(intent);
    }

    /**
     * 用户注册，跳转到Remind界面
     */
    @Click(R.id.btn_register_confirm)
    void confirm() {
        String username = etRegisterUsername.getText().toString();
        String password = etRegisterPassword.getText().toString();
        String code = etRegisterCode.getText().toString();
        // The license check runs first, so an unchecked box gives only the agree toast even when
        // the fields are also invalid.
        if (!cbRegisterLicense.isChecked()) {
            CommonUtil.toast(this, getString(R.string.tv_register_need_agree));
        } else {
            // The checks short-circuit, so only the first failure toasts: with a bad number and an
            // empty code, only the mobile-number message appears.
            if (verifyUsername(username) && verifyCode(code) && verifyPassword(password)) {
                registerUser(username, password, code);
            }
        }
    }

    /**
     * 验证用户名(手机号)的有效性
     */
    private boolean verifyUsername(String username) {
        boolean flag = false;
        // Accepts only exactly 11 characters that CommonUtil.isMobileNumber also accepts; a
        // 10-digit entry fails on length before that call is made.
        if (TextUtils.isEmpty(username) || username.length() != 11 || !CommonUtil.isMobileNumber(username)) {
            CommonUtil.toast(this, getString(R.string.tv_common_correct_mobile));
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * 验证密码的有效性
     */
    private boolean verifyPassword(String password) {
        boolean flag = false;
        // Length must be between 6 and 12 inclusive: "abc123" passes, while "abc12" and any
        // 13-character string fail.
        if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 12) {
            CommonUtil.toast(this, getString(R.string.tv_common_password_length));
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * 验证验证码的有效性
     */
    private boolean verifyCode(String code) {
        boolean flag = false;
        // Only presence and a maximum of 6 characters are checked, so "12" passes and "1234567"
        // fails; the characters themselves are not checked.
        if (TextUtils.isEmpty(code) || code.length() > 6) {
            CommonUtil.toast(this, getString(R.string.tv_common_code_length));
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * 根据手机号获取验证码
     */
    private void getVerifyCode(String username) {
        String url = HttpUrl.getVerifyCode(username);
        RequestParams params = new RequestParams(url);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    // With org.json, get throws JSONException when the key is absent, so a reply
                    // without an error key reaches the catch and shows nothing, while any present
                    // error value, JSON null included, triggers the failure toast.
                    Object error = json.get("error");
                    if (error != null) {
                        CommonUtil.toast(RegisterActivity.this, getString(R.string.tv_common_code_failed));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 注册用户,token用于进入本应用所有接口验证用户身份
     */
    public void registerUser(final String username, String password, String code) {
        // Registration posts phone, password and code as form body fields to a fixed URL, whereas
        // the code request's URL is built by HttpUrl.
        String url = "https://m.jobapp.example/index.php?s=/Userapp/register";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("userphone", username);
        params.addBodyParameter("userpassword", password);
        params.addBodyParameter("authcode", code);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    // getString throws when token is missing, so such a reply lands in the catch
                    // and shows the failure toast without storing anything.
                    String token = json.getString("token");
                    if (token != null) {
                        // The token must be saved before saveUser and bindRegisterId run, because
                        // both read it back from preferences instead of receiving it as an
                        // argument.
                        PreferencesUtil.putString(RegisterActivity.this, "token", token);
                        CommonUtil.toast(RegisterActivity.this, getString(R.string.tv_register_success));
                        saveUser();
                        bindRegisterId();
                        Intent intent = new Intent(RegisterActivity.this, RemindActivity_.class);
                        startActivity(intent);
                        // Finishing removes the sign-up screen, so Back from RemindActivity does
                        // not return here.
                        RegisterActivity.this.finish();
                    }
                } catch (JSONException e) {
                    CommonUtil.toast(RegisterActivity.this, getString(R.string.tv_register_failed));
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 保存用户信息
     */
    private void saveUser() {
        // Uses the token just stored by registerUser and the phone number still in the username
        // field, both passed to HttpUrl.saveUser to build the URL; the reply is ignored.
        String token = PreferencesUtil.getString(this, "token");
        String username = etRegisterUsername.getText().toString();
        String url = HttpUrl.saveUser(token, username);
        RequestParams params = new RequestParams(url);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 绑定推送信息时的registrationID接口
     */
    private void bindRegisterId() {
        String url = "https://m.jobapp.example/index.php?s=/Userapp/tuisongId";
        String token = PreferencesUtil.getString(this, "token");
        // Pairs this device's JPush registration ID with the stored token in a single post; the
        // response is ignored.
        String registerId = JPushInterface.getRegistrationID(this);
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", token);
        params.addBodyParameter("registerID", registerId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
