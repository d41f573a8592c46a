/*
 * Lets the user pick a start date and an end date and submits them as a free period. Tapping
 * either row opens a date picker that writes the chosen date, formatted yyyy/MM/dd, into that
 * row's label. Confirm reads both labels back into mStartTime and mEndTime and posts them with the
 * stored token. On success the pair is also appended to a locally saved list under the "free" key,
 * and the screen closes.
 */
package com.syvitra.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePopupWindow;
import com.syvitra.R;
import com.syvitra.common.BaseActivity;
import com.syvitra.common.CommonUtil;
import com.syvitra.common.PreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

@EActivity(R.layout.activity_free)
public class FreeActivity extends BaseActivity {
    @ViewById
    LinearLayout llFreeContainer;
    @ViewById
    TextView tvFreeStartTime;
    @ViewById
    TextView tvFreeEndTime;
    @ViewById
    Button btnFreeConfirm;
    /**
     * Filled in confirm and read later by the success callback, so they hold the values that were
     * actually sent.
     */
    private String mStartTime;
    private String mEndTime;

    @Click(R.id.common_title_back)
    void back() {
        finish();
    }

    @Click(R.id.rl_free_start)
    void startTime() {
        showTimePickerView(tvFreeStartTime);
    }

    @Click(R.id.rl_free_end)
    void endTime() {
        showTimePickerView(tvFreeEndTime);
    }

    @Click(R.id.btn_free_confirm)
    void confirm() {
        // The button stays unclickable while a request is pending, which prevents a second
        // submission. The empty-field branch and the failure paths turn it back on.
        btnFreeConfirm.setClickable(false);
        mStartTime = tvFreeStartTime.getText().toString();
        mEndTime = tvFreeEndTime.getText().toString();
        if (!TextUtils.isEmpty(mStartTime) && !TextUtils.isEmpty(mEndTime)) {
            commitFreePeriod();
        } else {
            btnFreeConfirm.setClickable(true);
        }
    }

    private void showTimePickerView(final TextView textView) {
        // A new picker is built on each tap, limited to year, month and day, and opened at the
        // bottom of the root layout starting at the current date.
        TimePopupWindow pwTime = new TimePopupWindow(FreeActivity.this, TimePopupWindow.Type.YEAR_MONTH_DAY);
        pwTime.showAtLocation(llFreeContainer, Gravity.BOTTOM, 0, 0, new Date());
        pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Month and day are zero-padded to two digits, so a single-digit month like March
                // becomes 03.
                String template = "yyyy/MM/dd";
                SimpleDateFormat dateFormat = new SimpleDateFormat(template, Locale.CHINA);
                String time = dateFormat.format(date);
                textView.setText(time);
            }
        });
    }

    private void commitFreePeriod() {
        String url = "https://m.service.example/index.php?s=/Userapp/commitKongdang";
        String token = PreferencesUtil.getString(this, "token");
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", token);
        params.addBodyParameter("start_kongdang", mStartTime);
        params.addBodyParameter("end_kongdang", mEndTime);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("error")) {
                        CommonUtil.toast(FreeActivity.this, getString(R.string.tv_free_failed));
                        btnFreeConfirm.setClickable(true);
                    } else {
                        // a response without an "error" key means the period was saved
                        CommonUtil.toast(FreeActivity.this, getString(R.string.tv_free_succeed));
                        // Reads the saved list, appends one entry that joins start and end with a
                        // dash separator, and writes the whole list back under the same key.
                        List<String> freeList = PreferencesUtil.loadList(FreeActivity.this, "free");
                        freeList.add(mStartTime + "———" + mEndTime);
                        PreferencesUtil.saveList(FreeActivity.this, "free", freeList);
                        finish();
                    }
                } catch (JSONException e) {
                    // An unparseable reply counts as a failure and re-enables the button, the same
                    // as a server "error" or a network error.
                    CommonUtil.toast(FreeActivity.this, getString(R.string.tv_free_failed));
                    btnFreeConfirm.setClickable(true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                CommonUtil.toast(FreeActivity.this, getString(R.string.tv_free_failed));
                btnFreeConfirm.setClickable(true);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
