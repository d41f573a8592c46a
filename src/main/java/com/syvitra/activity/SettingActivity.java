/*
 * Handles the settings screen's actions: sharing through a bottom popup, clearing the cache with a
 * toast of the freed size, opening the password and about screens, and logging out. Logout wipes
 * shared preferences, closes activities through ActivityCollector and opens the login screen.
 * onActivityResult passes results to the Umeng SSO handler so sharing authorization can complete.
 */
package com.syvitra.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.syvitra.R;
import com.syvitra.common.ActivityCollector;
import com.syvitra.common.BaseActivity;
import com.syvitra.common.CommonUtil;
import com.syvitra.common.DataCleanManager;
import com.syvitra.common.PreferencesUtil;
import com.syvitra.widget.SharePopupWindow;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.sso.UMSsoHandler;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_setting)
public class SettingActivity extends BaseActivity {

    @Click(R.id.iv_back)
    void back() {
        this.finish();
    }

    @Click(R.id.rl_setting_share)
    void invite() {
        // The popup is anchored to the activity's content root and placed at the bottom edge with
        // no offset.
        SharePopupWindow popupWindow = new SharePopupWindow(this);
        // 显示窗口
        popupWindow.showAtLocation((View) this.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0); //设置layout在PopupWindow中显示的位置
    }

    /**
     * 清楚缓存
     */
    @Click(R.id.rl_setting_clean)
    void cleanCache() {
        // The size is measured before clearing so the toast reports what was removed; a failed
        // measurement reports 0KB instead.
        String cache = getCacheSize();
        DataCleanManager.clearAllCache(this);
        CommonUtil.toast(this, getString(R.string.tv_setting_already_clean) + cache);
    }

    /**
     * 修改密码
     */
    @Click(R.id.rl_setting_password)
    void changePassword() {
        Intent intent = new Intent(SettingActivity.this, ForgetActivity_.class);
        startActivity(intent);
    }

    /**
     * 关于
     */
    @Click(R.id.rl_setting_about)
    void about() {
        Intent intent = new Intent(SettingActivity.this, AboutActivity.class);
        startActivity(intent);
    }

    /**
     * 退出登陆
     */
    @Click(R.id.btn_setting_logout)
    void logout() {
        // Clearing preferences removes the stored token and the profile values that the other
        // screens read, before the login screen is opened.
        PreferencesUtil.clearSharedPreference(this);
        ActivityCollector.finishAll();
        Intent intent = new Intent(SettingActivity.this, LoginActivity_.class);
        startActivity(intent);
    }

    /**
     * 获取缓存大小
     */
    private String getCacheSize() {
        String cacheSize;
        try {
            cacheSize = DataCleanManager.getTotalCacheSize(this);
        } catch (Exception e) {
            cacheSize = "0KB";
            e.printStackTrace();
        }
        return cacheSize;
    }

    /**
     * 授权回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // getSsoHandler returns null for request codes without a matching handler, and such
        // results get only the superclass call.
        UMSsoHandler ssoHandler = SocializeConfig.getSocializeConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
