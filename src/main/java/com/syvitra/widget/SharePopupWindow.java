/*
 * Shows a full-width share panel whose buttons each build the same plain-text ACTION_SEND intent,
 * with the app's label as subject and a formatted share string as text. A target button aims the
 * intent at its package when an activity there resolves, and falls back to the system chooser
 * otherwise. Every button, cancel included, closes the panel after handling.
 */
package com.syvitra.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.syvitra.R;

/**
 * Bottom panel for sharing the app to WeChat, QQ or Weibo through Android's share sheet
 * (straight to the chosen app when it is installed).
 */
public class SharePopupWindow extends PopupWindow implements View.OnClickListener {

    private static final String PACKAGE_WECHAT = "com.tencent.mm";
    private static final String PACKAGE_QQ = "com.tencent.mobileqq";
    private static final String PACKAGE_WEIBO = "com.sina.weibo";

    /**
     * Kept for the package manager, string resources and startActivity calls, which the popup
     * cannot make by itself.
     */
    private Activity mActivity;

    public SharePopupWindow(Activity activity) {
        super(activity);
        mActivity = activity;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_share, null, false);
        contentView.findViewById(R.id.tv_share_wechat).setOnClickListener(this);
        contentView.findViewById(R.id.tv_share_qq).setOnClickListener(this);
        contentView.findViewById(R.id.tv_share_weibo).setOnClickListener(this);
        contentView.findViewById(R.id.tv_share_cancel).setOnClickListener(this);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_share_wechat) {
            share(PACKAGE_WECHAT);
        } else if (id == R.id.tv_share_qq) {
            share(PACKAGE_QQ);
        } else if (id == R.id.tv_share_weibo) {
            share(PACKAGE_WEIBO);
        }
        // Runs for every click, so the cancel button only dismisses.
        dismiss();
    }

    /**
     * 分享应用
     */
    private void share(String packageName) {
        // The app's visible label, used both as the subject and as the chooser title.
        String appName = mActivity.getApplicationInfo().loadLabel(mActivity.getPackageManager()).toString();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        intent.putExtra(Intent.EXTRA_TEXT, mActivity.getString(R.string.common_share_text, appName));
        // Copied before setPackage so the chooser fallback still uses the untargeted intent.
        Intent aimed = new Intent(intent).setPackage(packageName);
        // Null means no activity in that package accepts the intent, for example when that app is
        // not installed.
        if (aimed.resolveActivity(mActivity.getPackageManager()) != null) {
            mActivity.startActivity(aimed);
        } else {
            mActivity.startActivity(Intent.createChooser(intent, appName));
        }
    }
}
