/*
 * Stand-in for the Umeng share service's configuration (com.umeng.socialize.bean.SocializeConfig).
 * Sharing (SharePopupWindow) goes through Android's own ACTION_SEND, so no sign-on to a share platform
 * is ever started and no activity result belongs to one: getSsoHandler answers null for every
 * request code. Written from SettingActivity, the only caller.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

    private static final SocializeConfig sConfig = new SocializeConfig();

    private SocializeConfig() {
    }

    public static SocializeConfig getSocializeConfig() {
        return sConfig;
    }

    /** The sign-on handler waiting for this request code's result; none here, so null. */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
