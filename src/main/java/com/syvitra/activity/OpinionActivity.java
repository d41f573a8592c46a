/*
 * Collects feedback text and posts it together with the token, username and phone number stored in
 * preferences. The submit button is disabled while the request is pending, enabled again when it
 * fails, and the screen closes on success.
 */
package com.syvitra.activity;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.syvitra.R;
import com.syvitra.common.BaseActivity;
import com.syvitra.common.CommonUtil;
import com.syvitra.common.PreferencesUtil;
import com.syvitra.network.HttpAPI;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

@EActivity(R.layout.activity_opinion)
public class OpinionActivity extends BaseActivity {

    @ViewById
    EditText etOpinionContent;
    @ViewById
    Button btnOpinionCommit;

    private String mContent;

    @Click(R.id.ibtn_common_title_back)
    void back() {
        this.finish();
    }

    @Click(R.id.btn_opinion_commit)
    void commit() {
        mContent = etOpinionContent.getText().toString();
        // Empty text sends nothing and leaves the button enabled.
        if (!TextUtils.isEmpty(mContent)) {
            // Disabling the button stops repeated taps from sending duplicate submissions while
            // the request is pending.
            btnOpinionCommit.setClickable(false);
            commitOpinion();
        }
    }

    private void commitOpinion() {
        String url = HttpAPI.COMMIT_YI;

        String token = PreferencesUtil.getString(this, "token");
        String username = PreferencesUtil.getString(this, "username");
        String phone = PreferencesUtil.getString(this, "userphone");

        RequestParams params = new RequestParams(url);
        // All four body fields go in one POST; a preference that is not set is sent as whatever
        // PreferencesUtil returns for it.
        params.addBodyParameter("token", token);
        params.addBodyParameter("content", mContent);
        params.addBodyParameter("name", username);
        params.addBodyParameter("phone", phone);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // a response without an "error" field counts as success
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("error")) {
                        CommonUtil.toast(OpinionActivity.this, getString(R.string.tv_opinion_failed));
                        btnOpinionCommit.setClickable(true);
                    } else {
                        CommonUtil.toast(OpinionActivity.this, getString(R.string.tv_opinion_succeed));
                        finish();
                    }
                } catch (JSONException e) {
                    CommonUtil.toast(OpinionActivity.this, getString(R.string.tv_opinion_failed));
                    btnOpinionCommit.setClickable(true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure shows the same failure toast and enables the button again.
                CommonUtil.toast(OpinionActivity.this, getString(R.string.tv_opinion_failed));
                btnOpinionCommit.setClickable(true);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

}
