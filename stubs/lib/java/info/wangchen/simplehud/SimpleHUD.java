/*
 * Stand-in for the SimpleHUD library (info.wangchen.simplehud.SimpleHUD): a loading dialog
 * (a ProgressDialog with a spinner and a message) shown over the given activity until
 * dismiss(). Written from BuyActivity, the only caller.
 */
package info.wangchen.simplehud;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

public class SimpleHUD {

    private static ProgressDialog sDialog;

    /** Shows the loading dialog; cancelable lets the back key close it. */
    public static void showLoadingMessage(Context context, String message, boolean cancelable) {
        dismiss();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        sDialog = new ProgressDialog(context);
        sDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        sDialog.setMessage(message);
        sDialog.setCancelable(cancelable);
        sDialog.setCanceledOnTouchOutside(false);
        sDialog.show();
    }

    /** Closes the loading dialog, if one is shown. */
    public static void dismiss() {
        if (sDialog != null) {
            try {
                if (sDialog.isShowing()) {
                    sDialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // Its activity's window is already gone.
            }
            sDialog = null;
        }
    }
}
