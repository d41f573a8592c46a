/*
 * Holds the editable personal-details form and submits it when the String event "profile" is
 * posted on the default EventBus; the fragment has no submit button of its own. The fragment
 * subscribes once its views are injected and unsubscribes in onDestroyView, so the field reads in
 * updateUserInfo happen only while the fields exist. updateUserInfo posts the saved token plus
 * five field values as body parameters. On success it copies the same values into preferences
 * under matching keys, and MineFragment reads "username" back for its displayed name.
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

/**
 * 用户个人查看资料的界面
 */
@EFragment(R.layout.fragment_profile)
public class ProfileFragment extends BaseFragment {

    @ViewById
    EditText etProfileName;
    @ViewById
    EditText etProfileMobile;
    @ViewById
    EditText etProfileAge;
    @ViewById
    EditText etProfileNativePlace;
    /**
     * 身份证号码
     */
    @ViewById
    EditText etProfileId;

    /**
     * Registered here and unregistered in onDestroyView, so events reach this fragment only while
     * its views exist.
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
     * 收到 "profile" 事件时提交资料
     */
    public void onEvent(String message) {
        // Any other String on the bus is ignored here, so one event type can address both this
        // form with "profile" and StatusFragment with "status".
        if ("profile".equals(message)) {
            updateUserInfo();
        }
    }

    private void updateUserInfo() {
        String url = "https://m.app.example/index.php?s=/Userapp/updateUserInfo";
        // The saved token is sent as an ordinary body field next to the form values, not as a
        // header.
        String token = PreferencesUtil.getString(getContext(), "token");
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", token);
        params.addBodyParameter("username", etProfileName.getText().toString());
        params.addBodyParameter("age", etProfileAge.getText().toString());
        params.addBodyParameter("userlocation", etProfileNativePlace.getText().toString());
        params.addBodyParameter("userphone", etProfileMobile.getText().toString());
        params.addBodyParameter("useridentity", etProfileId.getText().toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The fields are read again when the response arrives, so edits made while the
                // request is in flight are what get stored; the response body itself is not
                // examined.
                PreferencesUtil.putString(getContext(), "username", etProfileName.getText().toString());
                PreferencesUtil.putString(getContext(), "age", etProfileAge.getText().toString());
                PreferencesUtil.putString(getContext(), "userlocation", etProfileNativePlace.getText().toString());
                PreferencesUtil.putString(getContext(), "useridentity", etProfileId.getText().toString());
                PreferencesUtil.putString(getContext(), "userphone", etProfileMobile.getText().toString());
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
