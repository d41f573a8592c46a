/*
 * Lets the user pick a payment channel and returns it to the caller as the "channel" extra with
 * RESULT_OK; going back finishes without setting a result, so the caller receives RESULT_CANCELED.
 */
package com.syvitra.activity;

import android.content.Intent;

import com.syvitra.R;
import com.syvitra.common.BaseActivity;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_pay)
public class PayActivity extends BaseActivity {
    @Click(R.id.ibtn_common_title_back)
    void back() {
        this.finish();
    }

    @Click(R.id.rl_pay_alipay)
    void alipay() {
        Intent intent = new Intent();
        intent.putExtra("channel", "alipay");
        setResult(RESULT_OK, intent);
        this.finish();
    }

    @Click(R.id.rl_pay_wechat)
    void wechat() {
        Intent intent = new Intent();
        intent.putExtra("channel", "wechat");
        setResult(RESULT_OK, intent);
        this.finish();
    }
}
