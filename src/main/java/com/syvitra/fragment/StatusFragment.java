/*
 * Holds the education and work-background form and submits it only when the String event "status"
 * is posted on the default EventBus, in the same way ProfileFragment reacts to "profile".
 * Registration happens after view injection and is undone in onDestroyView, which ties the field
 * reads to live views. The post carries the saved token and three fields: education, skill and
 * experience. A successful response stores those same three values in preferences.
 */
package com.syvitra.fragment;

import android.widget.EditText;

import com.syvitra.R;
import com.syvitra.common.BaseFragment;
import com.syvitra.common.PreferencesUtil;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

@EFragment(R.layout.fragment_status)
public class StatusFragment extends BaseFragment {

    @ViewById
    EditText etStatusEducation;
    @ViewById
    EditText etStatusSkill;
    @ViewById
    EditText etStatusExperience;
    @ViewById
    EditText etStatusCertificate;

    /**
     * Must stay paired with the unregister in onDestroyView; otherwise the bus would keep
     * delivering events to a fragment whose views are gone.
     */
    @AfterViews
    void initView() {
        /*register eventbus*/
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        /*unregister eventbus*/
        EventBus.getDefault().unregister(this);
    }


    /**
     * 收到 "status" 事件时提交资料
     */
    public void onEvent(String message) {
        if ("status".equals(message)) {
            updateUserInfo();
        }
    }

    private void updateUserInfo() {
        String url = "https://m.app.example/index.php?s=/Userapp/updateUserInfo";
        String token = PreferencesUtil.getString(getContext(), "token");
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", token);
        params.addBodyParameter("education", etStatusEducation.getText().toString());
        params.addBodyParameter("skill", etStatusSkill.getText().toString());
        // The experience field is both sent and stored under the key "jingyan", so readers of the
        // preference must use that key.
        params.addBodyParameter("jingyan", etStatusExperience.getText().toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Preferences change only after the request succeeds at the HTTP level; an error
                // or cancellation keeps the earlier values.
                PreferencesUtil.putString(getContext(), "education", etStatusEducation.getText().toString());
                PreferencesUtil.putString(getContext(), "skill", etStatusSkill.getText().toString());
                PreferencesUtil.putString(getContext(), "jingyan", etStatusExperience.getText().toString());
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
}
