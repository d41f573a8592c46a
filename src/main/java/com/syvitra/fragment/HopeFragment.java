/*
 * Collects a work type and a salary from bottom pickers and a typed place, then posts them with
 * the stored token when the EventBus string "hope" arrives. initView registers the fragment once
 * the views are bound, and onDestroyView unregisters it, so events are handled only while the view
 * exists. Each picker writes its choice into a TextView, and addHope reads those TextViews back,
 * so the shown text is exactly what is sent. The server answer is judged only by whether its JSON
 * object has an "error" key.
 */
package com.syvitra.fragment;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPopupWindow;
import com.syvitra.R;
import com.syvitra.common.BaseFragment;
import com.syvitra.common.CommonUtil;
import com.syvitra.common.PreferencesUtil;
import com.syvitra.network.HttpAPI;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 从业意向: work type, salary and place, submitted when a "hope" event is posted.
 */
@EFragment(R.layout.fragment_hope)
public class HopeFragment extends BaseFragment {

    /**
     * The bottom picker popups are shown relative to this view.
     */
    @ViewById
    LinearLayout llHopeContainer;
    @ViewById
    TextView tvHopeType;
    @ViewById
    TextView tvHopeSalary;
    @ViewById
    EditText etHopePlace;

    @AfterViews
    void initView() {
        /*register eventbus*/
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        /*unregister eventbus*/
        EventBus.getDefault().unregister(this);
    }

    /**
     * 收到 "hope" 事件时提交意向
     */
    public void onEvent(String message) {
        // Any other string posted on the bus is ignored by this fragment.
        if ("hope".equals(message)) {
            addHope();
        }
    }

    @Click(R.id.rl_hope_type)
    void type() {
        // The type picker opens on the first entry of its array.
        showPickview(tvHopeType, R.array.type, 0);
    }

    @Click(R.id.rl_hope_salary)
    void salary() {
        // The salary picker opens on index 2 of its array rather than on the first entry.
        showPickview(tvHopeSalary, R.array.salary, 2);
    }

    /**
     * Single-column picker over arrayId, as in HopeActivity; the chosen entry goes into textView.
     */
    private void showPickview(final TextView textView, int arrayId, int selected) {
        // The listener below indexes this same list, so the picked options1 maps straight to the
        // shown text.
        final ArrayList<String> optionItemList = new ArrayList<>(Arrays.asList(getResources().getStringArray(arrayId)));
        OptionsPopupWindow pwOption = new OptionsPopupWindow(getActivity());
        // Null second and third lists leave only the first wheel in use, so only options1 matters
        // in the listener.
        pwOption.setPicker(optionItemList, null, null, false);
        pwOption.showAtLocation(llHopeContainer, Gravity.BOTTOM, 0, 0);
        pwOption.setSelectOptions(selected);
        pwOption.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                textView.setText(optionItemList.get(options1));
            }
        });
    }

    /**
     * Sends the token, work type, salary and place like HopeActivity, when all three are filled.
     */
    private void addHope() {
        String hopeType = tvHopeType.getText().toString();
        String hopeSalary = tvHopeSalary.getText().toString();
        String hopePlace = etHopePlace.getText().toString();
        // Returns with no request and no toast when any field is empty, for example a type chosen
        // but the place left blank.
        if (TextUtils.isEmpty(hopeType) || TextUtils.isEmpty(hopeSalary) || TextUtils.isEmpty(hopePlace)) {
            return;
        }
        // A missing token is sent as the empty string, because this getString overload defaults to
        // "".
        String token = PreferencesUtil.getString(getContext(), "token");
        RequestParams params = new RequestParams(HttpAPI.ADD_HOPE);
        params.addBodyParameter("token", token);
        params.addBodyParameter("hopefulwork", hopeType);
        params.addBodyParameter("hopefulsalary", hopeSalary);
        params.addBodyParameter("hopefullocation", hopePlace);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Any object with an "error" key counts as failure, whatever its value; a body
                    // that is not a JSON object throws and is also shown as failure.
                    if (new JSONObject(result).has("error")) {
                        CommonUtil.toast(getContext(), getString(R.string.tv_hope_update_failed));
                    } else {
                        // a response without an "error" key means the update succeeded
                        CommonUtil.toast(getContext(), getString(R.string.tv_hope_update_succeed));
                    }
                } catch (JSONException e) {
                    CommonUtil.toast(getContext(), getString(R.string.tv_hope_update_failed));
                }
            }

            // Network errors, cancellation and completion show nothing to the user.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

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
