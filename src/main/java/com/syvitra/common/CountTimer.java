/*
 * Runs a 60-second countdown on a TextView that ticks once a second. The constructor disables the
 * view, each tick rewrites it with the whole seconds left using common_count_down, and onFinish
 * puts back the given string resource and enables the view again. Nothing counts until the caller
 * calls start().
 */
package com.syvitra.common;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.syvitra.R;

/**
 * 验证码按钮倒计时：60秒内按钮不可用并显示剩余秒数，结束后显示给定文字并恢复可用
 */
public class CountTimer extends CountDownTimer {

    private static final long MILLIS_IN_FUTURE = 60 * 1000;
    private static final long COUNT_DOWN_INTERVAL = 1000;

    private TextView mTextView;
    private int mFinishStringId;

    public CountTimer(TextView textView, int finishStringId) {
        super(MILLIS_IN_FUTURE, COUNT_DOWN_INTERVAL);
        mTextView = textView;
        mFinishStringId = finishStringId;
        // Disabled at once, so a second press before the first tick starts no second countdown.
        mTextView.setEnabled(false);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setEnabled(false);
        // Integer division drops the fraction, so 59 400 ms left shows as 59.
        mTextView.setText(mTextView.getContext().getString(R.string.common_count_down,
                (int) (millisUntilFinished / 1000)));
    }

    @Override
    public void onFinish() {
        mTextView.setText(mFinishStringId);
        // Enabled only here, after the final text is set, so the button can be pressed again only
        // once the countdown is over.
        mTextView.setEnabled(true);
    }
}
