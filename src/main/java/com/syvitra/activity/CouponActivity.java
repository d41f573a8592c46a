/*
 * Lists the user's coupons, lets them add one by entering a code, and returns the tapped coupon to
 * the calling screen. On start it reads a class id and a display flag from the launching intent
 * and loads the matching coupons. Submitting a code posts it to the server and rebuilds the list
 * from the response. Tapping a row sets the coupon's amount and id as the result and closes the
 * screen.
 */
package com.syvitra.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.syvitra.R;
import com.syvitra.adapter.CouponAdapter;
import com.syvitra.common.BaseActivity;
import com.syvitra.common.PreferencesUtil;
import com.syvitra.model.Coupon;
import com.syvitra.network.HttpAPI;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

@EActivity(R.layout.activity_coupon)
public class CouponActivity extends BaseActivity {
    @ViewById
    ListView lvCoupon;

    private CouponAdapter mCouponAdapter;
    private List<Coupon.CollectionListEntity> mCouponList;

    /**
     * Sent as the classid parameter; the intent extra read in initView overrides it.
     */
    private String classId = "all";
    int couponShow=0;//passed on to the adapter

    @AfterViews
    void initView(){
        Intent intent = getIntent();
        if(intent!=null){
            // Both extras are read before getCouponList runs, because the request and the adapter
            // use them.
            classId = intent.getStringExtra("classId");
            couponShow =getIntent().getIntExtra("CouponShow",0);
        }
        getCouponList();
    }

    @Click(R.id.titlebar_back)
    void back() {
        finish();
    }

    /**
     * get coupon list
     */
    private void getCouponList(){
        String url = HttpAPI.GET_COUPON;
        String token = PreferencesUtil.getString(this,"token");
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token",token);
        // The server filters coupons by this class id.
        params.addBodyParameter("classid",classId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Coupon mCoupon = JSON.parseObject(result,Coupon.class);
                // A new adapter is built from this response's list; getCouponList runs only once,
                // from initView, so the header here is added only once.
                mCouponList = mCoupon.getCollectionList();
                mCouponAdapter = new CouponAdapter(CouponActivity.this,mCouponList,couponShow);
                View mHeaderView = LayoutInflater.from(CouponActivity.this).inflate(R.layout.header_common_listview, null, false);
                // The header takes position 0 and cannot be selected, so data rows start at
                // position 1.
                lvCoupon.addHeaderView(mHeaderView, null, false);
                lvCoupon.setAdapter(mCouponAdapter);
                lvCoupon.setOnItemClickListener(new ItemClickListener());
            }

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

    @ViewById(R.id.bt_add_coupon)
    Button  bt_add_coupon ;
    @ViewById(R.id.et_coupon)
    EditText et_coupon;//EditText优惠码
    @ViewById(R.id.ll_submit_coupon)
    LinearLayout ll_submit_coupon;

    /*
    * 按钮监听
    * */
    public void clickButton(View view){
        // Dispatches on the clicked view's id.
        switch (view.getId()){

            case R.id.bt_add_coupon:
                // Pressing add shows the code entry form and hides the add button until a code is
                // accepted.
                ll_submit_coupon.setVisibility(View.VISIBLE);
                bt_add_coupon.setVisibility(View.GONE);
                break;
          case R.id.bt_use_coupon:
              //使用coupon
                String coupon = et_coupon.getText().toString();
                // The code is sent as typed, even if empty.
                getCouponNumber(coupon);
              break;
            default:
                break;
        }
    }

    /*
    * 使用coupon
    * @param coupon
    * */
    private void getCouponNumber(String  coupon){
        String url = HttpAPI.ADD_COUPON_NUM;
        String token = PreferencesUtil.getString(this,"token");
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token",token);
        // The response to adding a code is parsed as a full coupon list, not as a single coupon.
        params.addBodyParameter("number",coupon);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Coupon mCoupon = JSON.parseObject(result,Coupon.class);
                mCouponList = mCoupon.getCollectionList();
                // The adapter is replaced rather than updated, so the list shows exactly the
                // returned coupons.
                mCouponAdapter = new CouponAdapter(CouponActivity.this,mCouponList,couponShow);
                // the item click handler assumes exactly one header view
                if (lvCoupon.getHeaderViewsCount() == 0) {
                    View mHeaderView = LayoutInflater.from(CouponActivity.this).inflate(R.layout.header_common_listview, null, false);
                    lvCoupon.addHeaderView(mHeaderView, null, false);
                }
                lvCoupon.setAdapter(mCouponAdapter);
                lvCoupon.setOnItemClickListener(new ItemClickListener());
                // The entry form closes and the add button comes back only on success; on error
                // the form stays open for another try.
                ll_submit_coupon.setVisibility(View.GONE);
                bt_add_coupon.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Tells the user, in Chinese, that the coupon code was wrong and asks them to
                // enter it again.
                Toast.makeText(getApplicationContext(), "优惠码输入错误，请重新输入！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }




    /**
     * item click listener
     */
    class ItemClickListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position - 1 skips the header, so the first coupon row, at position 1, reads index
            // 0.
            Integer discount = mCouponList.get(position - 1).getJine();//按哪个按钮就返回哪个金额
            Integer quanId = mCouponList.get(position - 1).getId();//按哪个按钮就返回哪个id

            Intent intent = new Intent();
            intent.putExtra("discount", discount);
            intent.putExtra("quanId",quanId);
            // The caller receives the amount and id as the extras "discount" and "quanId" along
            // with RESULT_OK.
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
