/*
 * Resets a forgotten password with a verification code. The user enters a mobile number, asks for
 * a code, then submits the number, the code and a new password. Send validates the number, starts
 * a resend countdown on the send label and requests a code. Confirm validates all three fields and
 * posts them to the reset endpoint. Each check shows its own toast and returns false when it
 * fails, and network results are reported only through toasts, with the screen closing after a
 * successful reset.
 */
package com.syvitra.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.syvitra.R;
import com.syvitra.common.BaseActivity;
import com.syvitra.common.CommonUtil;
import com.syvitra.common.CountTimer;
import com.syvitra.network.HttpUrl;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

@EActivity(R.layout.activity_forget)
public class ForgetActivity extends BaseActivity {
    @ViewById
    EditText etForgetUsername;
    @ViewById
    EditText etForgetPassword;
    @ViewById
    EditText etForgetCode;
    @ViewById
    TextView tvForgetSend;

    @Click(R.id.common_title_back)
    void back() {
        finish();
    }

    @Click(R.id.tv_forget_send)
    void send() {
        String username = etForgetUsername.getText().toString();
        if (verifyUsername(username)) {
            // The countdown starts before the request, so the label counts down even if the code
            // request fails.
            new CountTimer(tvForgetSend, R.string.tv_common_resend).start();
            getVerifyCode(username);
        }
    }

    @Click(R.id.btn_forget_confirm)
    void confirm() {
        String username = etForgetUsername.getText().toString();
        String password = etForgetPassword.getText().toString();
        String code = etForgetCode.getText().toString();
        // The && chain stops at the first failing check, so at most one toast shows per attempt,
        // checked in the order number, code, password.
        if (verifyUsername(username) && verifyCode(code) && verifyPassword(password)) {
            resetPassword(username, password, code);
        }
    }

    private boolean verifyUsername(String username) {
        boolean result = true;
        // Accepts only exactly 11 characters that also pass CommonUtil.isMobileNumber; empty input
        // fails before the length is read.
        if (TextUtils.isEmpty(username) || username.length() != 11 || !CommonUtil.isMobileNumber(username)) {
            CommonUtil.toast(this, getString(R.string.tv_common_correct_mobile));
            result = false;
        }
        return result;
    }

    private boolean verifyPassword(String password) {
        boolean result = true;
        // Length limits are inclusive: 6 and 12 characters pass, 5 and 13 fail.
        if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 12) {
            CommonUtil.toast(this, getString(R.string.tv_common_password_length));
            result = false;
        }
        return result;
    }

    private boolean verifyCode(String code) {
        boolean result = true;
        // Any non-empty code of up to 6 characters passes; there is no lower bound beyond one
        // character.
        if (TextUtils.isEmpty(code) || code.length() > 6) {
            CommonUtil.toast(this, getString(R.string.tv_common_code_length));
            result = false;
        }
        return result;
    }

    private void getVerifyCode(String username) {
        String url = HttpUrl.getVerifyCode(username);
        RequestParams params = new RequestParams(url);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // org.json's get throws JSONException when the key is absent. A reply without
                    // "error" therefore goes to the catch block and is only logged, while a reply
                    // with "error" shows the failure toast.
                    if (jsonObject.get("error") != null) {
                        CommonUtil.toast(ForgetActivity.this, getString(R.string.tv_common_code_failed));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    public void resetPassword(String username, String password, String code) {
        String url = "https://m.service.example/index.php?s=/Userapp/foundPassword";
        RequestParams params = new RequestParams(url);
        // Sent as form body fields, unlike the code request, whose parameters come from the URL
        // that HttpUrl builds from the number.
        params.addBodyParameter("userphone", username);
        params.addBodyParameter("userpassword", password);
        params.addBodyParameter("authcode", code);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("error")) {
                        CommonUtil.toast(ForgetActivity.this, getString(R.string.tv_forget_reset_failed));
                    } else {
                        // a response without an "error" key means the reset succeeded
                        CommonUtil.toast(ForgetActivity.this, getString(R.string.tv_forget_reset_success));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not valid JSON is treated like a failed reset.
                    CommonUtil.toast(ForgetActivity.this, getString(R.string.tv_forget_reset_failed));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                CommonUtil.toast(ForgetActivity.this, getString(R.string.tv_forget_reset_failed));
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
