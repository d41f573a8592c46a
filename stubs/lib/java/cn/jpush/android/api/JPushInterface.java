/*
 * Stand-in for the JPush push service's client (cn.jpush.android.api.JPushInterface), with no
 * push server: the registration id is a random id made once per install and kept in this
 * stand-in's own SharedPreferences. A pushed message is the broadcast ACTION_MESSAGE_RECEIVED
 * with the EXTRA_* string extras, which the app's push receiver handles. Written from the
 * callers (LoginActivity, RegisterActivity) and the team's fixed names.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final String PREFS = "jpush_standin";
    private static final String KEY_ID = "registration_id";
    /** This install's registration id: made on first use, the same ever after. */
    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_ID, id).commit();
        }
        return id;
    }
}
