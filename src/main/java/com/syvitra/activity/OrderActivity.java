/*
 * Lists the user's orders under two tabs, loaded by two POSTs to the same endpoint that differ
 * only in the state field: "1" for finished orders and "0" for unfinished ones. Tapping an
 * unfinished order posts its pingid, and the response body is passed unchanged as the charge to a
 * payment activity in this package, which is started for a result. onActivityResult turns the
 * returned pay_result into a toast and closes the screen only on success.
 */
package com.syvitra.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.syvitra.R;
import com.syvitra.adapter.FinishedOrderAdapter;
import com.syvitra.adapter.UnfinishedOrderAdapter;
import com.syvitra.common.BaseActivity;
import com.syvitra.common.CommonUtil;
import com.syvitra.common.PreferencesUtil;
import com.syvitra.model.Order;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

@EActivity(R.layout.activity_order)
public class OrderActivity extends BaseActivity {

    @ViewById
    ListView lvOrderUnfinished;
    @ViewById
    ListView lvOrderFinished;


    /**
     * Lets onActivityResult pick out the result of the payment screen.
     */
    private static final int REQUEST_CODE_PAYMENT = 1;

    /**
     * Both lists are replaced by the parsed response lists when their requests succeed.
     */
    private List<Order.CollectionlistEntity> mFinishedOrderList = new ArrayList<>();
    private List<Order.CollectionlistEntity> mUnfinishedOrderList = new ArrayList<>();

    private FinishedOrderAdapter mFinishedOrderAdapter;
    private UnfinishedOrderAdapter mUnfinishedOrderAdapter;

    @Click(R.id.ibtn_common_title_back)
    void back() {
        this.finish();
    }

    @Click(R.id.btn_order_unfinished)
    void unfinished() {
        lvOrderUnfinished.setVisibility(View.VISIBLE);
        lvOrderFinished.setVisibility(View.GONE);
    }

    @Click(R.id.btn_order_finished)
    void finished() {
        lvOrderFinished.setVisibility(View.VISIBLE);
        lvOrderUnfinished.setVisibility(View.GONE);
    }

    @AfterViews
    void initView() {
        // The two requests run independently, and each tab fills whenever its own response
        // arrives.
        getFinishedOrder();
        getUnfinishedOrder();
    }

    private void getFinishedOrder() {
        String url = "http://203.0.113.10:8088/JYYS/dingdan/getorders";
        String token = PreferencesUtil.getString(this, "token");

        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", token);
        // State "1" asks for finished orders.
        params.addBodyParameter("state", "1");

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Order order = JSON.parseObject(result, Order.class);
                View view = LayoutInflater.from(OrderActivity.this).inflate(R.layout.header_common_listview, null, false);
                mFinishedOrderList = order.getCollectionlist();
                mFinishedOrderAdapter = new FinishedOrderAdapter(OrderActivity.this, mFinishedOrderList);
                // The one-argument addHeaderView leaves this header selectable; this list gets no
                // click listener.
                lvOrderFinished.addHeaderView(view);
                lvOrderFinished.setAdapter(mFinishedOrderAdapter);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void getUnfinishedOrder() {
        String url = "http://203.0.113.10:8088/JYYS/dingdan/getorders";
        String token = PreferencesUtil.getString(this, "token");

        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", token);
        // State "0" asks for unfinished orders.
        params.addBodyParameter("state", "0");

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Order order = JSON.parseObject(result, Order.class);
                View view = LayoutInflater.from(OrderActivity.this).inflate(R.layout.header_common_listview, null, false);
                mUnfinishedOrderList = order.getCollectionlist();
                mUnfinishedOrderAdapter = new UnfinishedOrderAdapter(OrderActivity.this, mUnfinishedOrderList);
                // The header is not selectable, so row clicks arrive at position index + 1.
                lvOrderUnfinished.addHeaderView(view, null, false);
                lvOrderUnfinished.setAdapter(mUnfinishedOrderAdapter);
                lvOrderUnfinished.setOnItemClickListener(new ItemClickListener());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position - 1 skips the header to reach the tapped order's pingid.
            String pingId = mUnfinishedOrderList.get(position - 1).getPingid();
            payUnfinishOrder(pingId);
        }

    }

    private void payUnfinishOrder(String pingId) {
        String url = "http://203.0.113.10:8088/JYYS/dingdan/commitOrderfu";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("pingid", pingId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The raw response body is handed on as the charge.
                showPayComponent(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    private void showPayComponent(String charge) {
        // A null charge shows a request-error toast instead of opening the payment screen.
        if (charge == null) {
            CommonUtil.toast(this, "请求异常");
        } else {
            Intent intent = new Intent();
            String packageName = getPackageName();
            // The component is built from the runtime package name, for example package "a.b"
            // gives "a.b.wxapi.WXPayEntryActivity".
            ComponentName componentName = new ComponentName(packageName, packageName
                    + ".wxapi.WXPayEntryActivity");
            intent.setComponent(componentName);
            intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
            startActivityForResult(intent, REQUEST_CODE_PAYMENT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //支付页面返回处理
        if (requestCode == REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                // pay_result is only read when the result is RESULT_OK; a null value produces no
                // toast.
                String result = data.getExtras().getString("pay_result");
                /* 处理返回值
                 * "success" - 支付成功
                 * "fail"    - 支付失败
                 * "cancel"  - 取消支付
                 */
                if (result != null) {
                    String result_n;
                    switch (result) {
                        // Only "success" closes this screen; "fail" and "cancel" only show a
                        // toast.
                        case "success":
                            result_n = "支付成功";
                            CommonUtil.toast(this, result_n);
                            finish();
                            break;
                        case "fail":
                            result_n = "支付失败";
                            CommonUtil.toast(this, result_n);
                            break;
                        case "cancel":
                            result_n = "取消支付";
                            CommonUtil.toast(this, result_n);
                            break;
                        default:
                            // Any other pay_result shows the error_msg extra from the same result.
                            String errorMsg = data.getExtras().getString("error_msg");
                            CommonUtil.toast(this, errorMsg);
                            break;
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                CommonUtil.toast(this, "取消支付");
            } else {
                CommonUtil.toast(this, "支付异常");
            }
        }
    }

}
