/*
 * Collects a job-hope entry, made of a work type, a salary and a place, and submits it to the
 * server. Type and salary come from single-column pickers filled from string-array resources and
 * written into their labels; the place is typed. Confirm reads all three into fields, and only
 * when none is empty does updateUserInfo post them with the stored token. On success the activity
 * returns RESULT_OK, which lets the caller refresh its list.
 */
package com.syvitra.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPopupWindow;
import com.syvitra.R;
import com.syvitra.common.BaseActivity;
import com.syvitra.common.CommonUtil;
import com.syvitra.common.PreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

@EActivity(R.layout.activity_hope)
public class HopeActivity extends BaseActivity {
    @ViewById
    LinearLayout llHopeContainer;
    @ViewById
    RelativeLayout rlHopeTitle;
    @ViewById
    TextView tvHopeType;
    @ViewById
    TextView tvHopeSalary;
    @ViewById
    EditText etHopePlace;
    @ViewById
    Button btnHopeConfirm;
    /**
     * Copies of the submitted values, set in confirm and read by updateUserInfo.
     */
    private String mHopeType;
    private String mHopeSalary;
    private String mHopePlace;

    @AfterViews
    void initView() {
        // Making the title bar focusable and requesting focus keeps the initial focus off
        // etHopePlace when the screen opens.
        rlHopeTitle.setFocusable(true);
        rlHopeTitle.setFocusableInTouchMode(true);
        rlHopeTitle.requestFocus();
    }

    @Click(R.id.common_title_back)
    void back() {
        finish();
    }

    @Click(R.id.rl_hope_type)
    void type() {
        showWorkTypePickview();
    }

    @Click(R.id.rl_hope_salary)
    void salary() {
        showSalaryPickview();
    }

    @Click(R.id.btn_hope_confirm)
    void confirm() {
        // The button is disabled until the request finishes, so repeated taps cannot post the same
        // entry twice. The empty-field branch and the error and failure paths in the callback
        // re-enable it.
        btnHopeConfirm.setClickable(false);
        mHopeType = tvHopeType.getText().toString();
        mHopeSalary = tvHopeSalary.getText().toString();
        mHopePlace = etHopePlace.getText().toString();
        if (!TextUtils.isEmpty(mHopeType) && !TextUtils.isEmpty(mHopeSalary) && !TextUtils.isEmpty(mHopePlace)) {
            updateUserInfo();
        } else {
            btnHopeConfirm.setClickable(true);
        }
    }

    private void showWorkTypePickview() {
        // The list is final because the selection listener reads it later to turn the chosen index
        // back into text.
        final ArrayList<String> optionItemList = new ArrayList<>();
        OptionsPopupWindow pwOption = new OptionsPopupWindow(HopeActivity.this);
        String[] typeArray = getResources().getStringArray(R.array.type);
        List<String> typeList = Arrays.asList(typeArray);
        for (String option : typeList) {
            optionItemList.add(option);
        }
        // Only the first column is given, so the listener's options1 is the index into
        // optionItemList.
        pwOption.setPicker(optionItemList, null, null, false);
        pwOption.showAtLocation(llHopeContainer, Gravity.BOTTOM, 0, 0);
        // Index 0 preselects the first type.
        pwOption.setSelectOptions(0);
        pwOption.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                tvHopeType.setText(optionItemList.get(options1));
            }
        });
    }

    private void showSalaryPickview() {
        final ArrayList<String> optionItemList = new ArrayList<>();
        OptionsPopupWindow pwOption = new OptionsPopupWindow(HopeActivity.this);
        String[] salaryArray = getResources().getStringArray(R.array.salary);
        List<String> salaryList = Arrays.asList(salaryArray);
        for (String option : salaryList) {
            optionItemList.add(option);
        }
        pwOption.setPicker(optionItemList, null, null, false);
        pwOption.showAtLocation(llHopeContainer, Gravity.BOTTOM, 0, 0);
        // Preselects the third salary entry (index 2) when the wheel opens.
        pwOption.setSelectOptions(2);
        pwOption.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                tvHopeSalary.setText(optionItemList.get(options1));
            }
        });
    }

    private void updateUserInfo() {
        String url = "https://m.service.example/index.php?s=/Userapp/addQiwang";
        String token = PreferencesUtil.getString(this, "token");
        RequestParams params = new RequestParams(url);
        // All four values go as form body fields; the token is read from preferences under the
        // "token" key.
        params.addBodyParameter("token", token);
        params.addBodyParameter("hopefulwork", mHopeType);
        params.addBodyParameter("hopefulsalary", mHopeSalary);
        params.addBodyParameter("hopefullocation", mHopePlace);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("error")) {
                        CommonUtil.toast(HopeActivity.this, getString(R.string.tv_hope_update_failed));
                        btnHopeConfirm.setClickable(true);
                    } else {
                        // a response without an "error" key means the update succeeded
                        CommonUtil.toast(HopeActivity.this, getString(R.string.tv_hope_update_succeed));
                        // RESULT_OK is set before finish, so HopeListActivity's onActivityResult
                        // sees it and reloads the list.
                        HopeActivity.this.setResult(RESULT_OK);
                        HopeActivity.this.finish();
                    }
                } catch (JSONException e) {
                    // An unparseable reply is handled like a server error: a toast is shown and
                    // the button is re-enabled.
                    CommonUtil.toast(HopeActivity.this, getString(R.string.tv_hope_update_failed));
                    btnHopeConfirm.setClickable(true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                CommonUtil.toast(HopeActivity.this, getString(R.string.tv_hope_update_failed));
                btnHopeConfirm.setClickable(true);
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
