/*
 * Forwards info-level log lines to Android's Log under the given tag.
 */
package com.syvitra.widget;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
