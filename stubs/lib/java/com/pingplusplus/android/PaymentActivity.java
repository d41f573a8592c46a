/*
 * Stand-in for the Ping++ payment SDK's payment screen (com.pingplusplus.android.PaymentActivity),
 * with no payment service behind it: it shows the charge from the extra
 * "com.pingplusplus.android.PaymentActivity.CHARGE" (its channel and amount in fen) with a pay and
 * a cancel button, and always answers unpaid with RESULT_OK and the extras pay_result, error_msg
 * and extra_msg: pay answers "fail" at once ("stand-in: no payment service"), cancel or back
 * answers "cancel". No path answers "success". BuyActivity and OrderActivity start it through the
 * manifest's activity-alias <package>.wxapi.WXPayEntryActivity.
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public class PaymentActivity extends Activity {

    private static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";
    private static final String TAG = "PaymentActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String charge = getIntent().getStringExtra(EXTRA_CHARGE);
        if (PingppLog.DEBUG) {
            Log.d(TAG, "charge: " + charge);
        }

        String channel = "";
        String amount = "";
        try {
            JSONObject object = new JSONObject(charge);
            channel = object.optString("channel");
            if (object.has("amount")) {
                amount = String.format(Locale.CHINA, "%.2f", object.getLong("amount") / 100.0);
            }
        } catch (JSONException | NullPointerException e) {
            // Not a charge: the fields stay as far as they were read.
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(48, 48, 48, 48);
        TextView info = new TextView(this);
        info.setTextSize(18);
        info.setText("支付渠道：" + channel + "\n金额：¥" + amount);
        root.addView(info);
        Button pay = new Button(this);
        pay.setText("确认支付");
        root.addView(pay, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Button cancel = new Button(this);
        cancel.setText("取消");
        root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer("fail", "stand-in: no payment service");
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer("cancel", "user cancelled");
            }
        });
        // Whatever else closes the screen, the answer is "cancel".
        setAnswer("cancel", "user cancelled");
    }

    @Override
    public void onBackPressed() {
        answer("cancel", "user cancelled");
    }

    private void answer(String payResult, String errorMsg) {
        setAnswer(payResult, errorMsg);
        finish();
    }

    private void setAnswer(String payResult, String errorMsg) {
        if (PingppLog.DEBUG) {
            Log.d(TAG, "pay_result: " + payResult + ", error_msg: " + errorMsg);
        }
        Intent data = new Intent();
        data.putExtra("pay_result", payResult);
        data.putExtra("error_msg", errorMsg);
        data.putExtra("extra_msg", "");
        setResult(RESULT_OK, data);
    }
}
