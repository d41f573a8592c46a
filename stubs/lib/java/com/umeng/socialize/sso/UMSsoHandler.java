/*
 * Stand-in for the Umeng share service's single-sign-on handler
 * (com.umeng.socialize.sso.UMSsoHandler): takes the result of an authorisation screen.
 * Written from SettingActivity, which passes its onActivityResult on to it.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

public interface UMSsoHandler {
    void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
