/*
 * Stand-in for the Umeng share service: shares a text to the chosen platform's app through
 * Android's own ACTION_SEND, aimed at that app when it is installed, otherwise offered through the
 * system chooser. Written from widget.SharePopupWindow, the only caller.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

public class ShareService {

    private ShareService() {
    }

    public static void share(Activity activity, String platformPackage, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent aimed = new Intent(intent).setPackage(platformPackage);
        if (aimed.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(aimed);
        } else {
            activity.startActivity(Intent.createChooser(intent, subject));
        }
    }
}
