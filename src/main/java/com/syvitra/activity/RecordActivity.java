/*
 * Form for adding one work record: start and end dates chosen with a picker, plus an address,
 * content and reason typed by the user. confirm() copies the five values into fields, and
 * updateWorkRecord posts them with the saved token only when none of them is empty. The confirm
 * button stays unclickable while a submit is in progress and becomes clickable again on each
 * failure path. On success the screen sets RESULT_OK and closes, so its caller can reload.
 */
package com.syvitra.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePopupWindow;
import com.syvitra.R;
import com.syvitra.common.BaseActivity;
import com.syvitra.common.CommonUtil;
import com.syvitra.common.PreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

@EActivity(R.layout.activity_record)
public class RecordActivity extends BaseActivity {
    /**
     * A copy of the form taken in confirm(); updateWorkRecord reads these fields instead of the
     * views.
     */
    private String mStartTime;
    private String mEndTime;
    private String mAddress;
    private String mContent;
    private String mReason;

    @ViewById
    TextView tvRecordStartTime;
    @ViewById
    TextView tvRecordEndTime;
    @ViewById
    EditText etRecordAddress;
    @ViewById
    EditText etRecordContent;
    @ViewById
    EditText etRecordReason;
    @ViewById
    LinearLayout llRecordContainer;
    @ViewById
    Button btnRecordConfirm;

    @Click(R.id.iv_common_back)
    void back() {
        finish();
    }

    @Click(R.id.ll_record_start_time)
    void startTime() {
        showTimePickerView(tvRecordStartTime);
    }

    @Click(R.id.ll_record_end_time)
    void endTime() {
        showTimePickerView(tvRecordEndTime);
    }

    @Click(R.id.btn_record_confirm)
    void confirm() {
        // Disabling the button first stops repeated taps from sending duplicate records while a
        // request is pending.
        btnRecordConfirm.setClickable(false);
        mStartTime = tvRecordStartTime.getText().toString();
        mEndTime = tvRecordEndTime.getText().toString();
        mAddress = etRecordAddress.getText().toString();
        mContent = etRecordContent.getText().toString();
        mReason = etRecordReason.getText().toString();
        // All five values must be non-empty. If any is empty, nothing is sent and the button
        // becomes clickable again.
        if (!TextUtils.isEmpty(mStartTime) && !TextUtils.isEmpty(mEndTime) && !TextUtils.isEmpty(mAddress) && !TextUtils
                .isEmpty(mContent) && !TextUtils.isEmpty(mReason)) {
            updateWorkRecord();
        } else {
            btnRecordConfirm.setClickable(true);
        }
    }

    /**
     * 显示时间选择器
     */
    private void showTimePickerView(final TextView textView) {
        // A new picker limited to year, month and day is created on each tap, shown at the bottom
        // of the container with today preselected.
        TimePopupWindow pwTime = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);
        pwTime.showAtLocation(llRecordContainer, Gravity.BOTTOM, 0, 0, new Date());
        pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The chosen date is written to the tapped text view as a four-digit year,
                // two-digit month and two-digit day joined by slashes, and confirm() later sends
                // that text.
                String template = "yyyy/MM/dd";
                SimpleDateFormat dateFormat = new SimpleDateFormat(template, Locale.CHINA);
                String time = dateFormat.format(date);
                textView.setText(time);
            }
        });
    }

    /**
     * 更新从业记录
     */
    private void updateWorkRecord() {
        String url = "https://m.example/index.php?s=/Userapp/addWork";
        String token = PreferencesUtil.getString(this, "token");
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", token);
        params.addBodyParameter("start_time", mStartTime);
        params.addBodyParameter("end_time", mEndTime);
        params.addBodyParameter("work_adress", mAddress);
        params.addBodyParameter("work_content", mContent);
        params.addBodyParameter("work_yuanyin", mReason);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Any "error" key in the reply counts as failure, whatever its value.
                    if (jsonObject.has("error")) {
                        CommonUtil.toast(RecordActivity.this, getString(R.string.tv_record_failed));
                        btnRecordConfirm.setClickable(true);
                    } else {
                        // 返回中没有 error 字段即视为成功
                        CommonUtil.toast(RecordActivity.this, getString(R.string.tv_record_succeed));
                        // RecordListActivity reloads its list when it receives RESULT_OK.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                } catch (JSONException e) {
                    // A reply that is not a JSON object is treated the same as a reported error.
                    CommonUtil.toast(RecordActivity.this, getString(R.string.tv_record_failed));
                    btnRecordConfirm.setClickable(true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network failures also make the button clickable again so the user can retry.
                CommonUtil.toast(RecordActivity.this, getString(R.string.tv_record_failed));
                btnRecordConfirm.setClickable(true);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
