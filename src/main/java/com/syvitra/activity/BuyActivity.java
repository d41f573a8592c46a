/*
 * Runs the checkout screen for a course. It reads the title, image, type, class id and price from
 * the launching intent, and lets the user pick a coupon and a payment channel through two child
 * screens. Confirming shows a loading message and posts askOrder to get an order id. It then posts
 * commitOrder with the discounted amount and channel, and hands the server's reply to the payment
 * screen as the charge. All three child results come back through onActivityResult, which updates
 * the shared fields mPayChannel, mDiscount and quanId; after a successful payment it records the
 * coupon use and the purchase, then closes.
 */
package com.syvitra.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syvitra.R;
import com.syvitra.common.BaseActivity;
import com.syvitra.common.CommonUtil;
import com.syvitra.common.PreferencesUtil;
import com.syvitra.network.HttpUrl;
import com.syvitra.widget.LogUtil;
import com.pingplusplus.android.PingppLog;

import info.wangchen.simplehud.SimpleHUD;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BuyActivity extends BaseActivity {

	/**
	 * Channel codes sent as paychannel in commitOrder; initView starts with CHANNEL_WECHAT.
	 */
	private static final String CHANNEL_WECHAT = "wx";
	private static final String CHANNEL_ALIPAY = "alipay";
	private String mClassId;
	private String mPayChannel;
	private String mClassName;

	/**
	 * Whole-number price parsed from the price extra; mDiscount, in the same unit, stays 0 until a
	 * coupon result arrives.
	 */
	private Integer mPrice;
	private Integer mDiscount = 0;

	private String mType;

	/**
	 * These request codes let onActivityResult tell the payment, channel and coupon results apart.
	 */
	private static final int REQUEST_CODE_PAYMENT = 1;
	private static final int SELECT_PAY_CHANNEL_REQUEST_CODE = 10023;
	private static final int SELECT_COUPON_REQUEST_CODE = 10025;

	@ViewInject(R.id.iv_common_back)
	ImageView iv_common_back;

	@ViewInject(R.id.rl_buy_coupon)
	RelativeLayout rl_buy_coupon;
	@ViewInject(R.id.rl_buy_channel)
	RelativeLayout rl_buy_channel;
	@ViewInject(R.id.btn_buy_confirm)
	Button btnBuyConfirm;

	//订单详情
	@ViewInject(R.id.tv_buy_title)
	TextView tvBuyTitle;
	@ViewInject(R.id.tv_buy_coupon)
	TextView tvBuyCoupon; //优惠信息
	@ViewInject(R.id.tv_buy_channel)
	TextView tvBuyChannel;//支付方式
	@ViewInject(R.id.tv_buy_price)
	TextView tvBuyPrice;
	@ViewInject(R.id.iv_buy_image)
	SimpleDraweeView ivBuyImage;

	/**
	 * Set from askOrder's response and reused by commitOrder and updateCoupon.
	 */
	private String mOrderId;
	/**
	 * Coupon id from the coupon screen, 0 when none was chosen.
	 */
	private Integer quanId=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy);
		// Must run after setContentView so the @ViewInject fields find their views, and before
		// initView, which writes to them.
		x.view().inject(this);
		initView();
	}

	/**
	 * xUtils routes clicks on these four view ids here once inject has run in onCreate.
	 */
	@Event(value = {R.id.iv_common_back, R.id.rl_buy_coupon, R.id.rl_buy_channel, R.id.btn_buy_confirm})
	private void btnClick(View view){
		switch (view.getId()) {
			case R.id.iv_common_back:
				back();
				break;
			case R.id.rl_buy_coupon:
				coupon();
				break;
			case R.id.rl_buy_channel:
				channel();
				break;
			case R.id.btn_buy_confirm:
				confirm();
				break;
		}
	}

	void initView(){
		mClassName = getIntent().getStringExtra("title");
		tvBuyTitle.setText(mClassName);
		String image = getIntent().getStringExtra("image");
		// The image extra must be present, since Uri.parse is given it directly.
		Uri uri = Uri.parse(image);
		ivBuyImage.setImageURI(uri);
		mType = getIntent().getStringExtra("type");
		mClassId = getIntent().getStringExtra("classId");
		mPayChannel=CHANNEL_WECHAT;
		String price = getIntent().getStringExtra("price");
		tvBuyPrice.setText(price);
		// Strips the currency suffix, so "30元" becomes "30"; what remains must be a plain integer
		// or parseInt throws NumberFormatException.
		if(price.contains("元")){
			price = price.substring(0, price.indexOf("元"));
		}
		mPrice = Integer.parseInt(price);
	}


	void back(){
		finish();
	}

	void coupon(){
		Intent intent = new Intent(this, CouponActivity_.class);
		intent.putExtra("classId", mClassId);
		// Passed to the coupon screen; its RESULT_OK reply carries discount and quanId back.
		intent.putExtra("CouponShow", 1);

		startActivityForResult(intent, SELECT_COUPON_REQUEST_CODE);

	}

	void channel(){
		Intent intent = new Intent(this, PayActivity_.class);
		startActivityForResult(intent, SELECT_PAY_CHANNEL_REQUEST_CODE);

	}

	void confirm(){
		// Not cancelable; onActivityResult dismisses it when a child screen returns.
		SimpleHUD.showLoadingMessage(this, "等待支付", false);
		askOrder();
	}

	private void askOrder(){
		String url = "http://203.0.113.10:8088/JYYS/dingdan/askOrder";
		String token = PreferencesUtil.getString(this, "token");
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("token",token);
		params.addBodyParameter("courseId", mClassId);
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					// getString throws JSONException when orderId is absent, so that case reaches
					// the toast below instead of commitOrder.
					JSONObject jsonObject = new JSONObject(result);
					mOrderId = jsonObject.getString("orderId");
					if (mOrderId != null) {
						commitOrder();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					CommonUtil.toast(BuyActivity.this,"订单请求失败");
				}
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

	private void commitOrder(){
		String url = "http://203.0.113.10:8088/JYYS/dingdan/commitOrder";
		PingppLog.DEBUG = true;
		Map<String,Object> mapParams = new HashMap<>();
		String token = PreferencesUtil.getString(this, "token");

		RequestParams params = new RequestParams(url);
		params.addBodyParameter("token", token);
		params.addBodyParameter("orderId", mOrderId);
		// mPrice-mDiscount is computed first and then "00" is appended as text, so price 30 with
		// discount 5 sends "2500", the amount times 100.
		params.addBodyParameter("money", mPrice-mDiscount + "00"
		);
		params.addBodyParameter("paychannel", mPayChannel);
		params.addBodyParameter("paycontent", mClassName);
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				// The raw response body is passed on unchanged as the Ping++ charge.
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

	private void saveUserClass() {
		String token = PreferencesUtil.getString(this, "token");
		// Token and class id go into the URL built by HttpUrl; the post has no body parameters and
		// its reply is ignored.
		String url = HttpUrl.saveUserClass(token, mClassId);
		RequestParams params = new RequestParams(url);
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {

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

	private void saveUserSubclass() {
		String token = PreferencesUtil.getString(this, "token");
		String url = HttpUrl.saveUserSubclass(token, mClassId);
		RequestParams params = new RequestParams(url);
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {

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

	//显示ping++支付页面
	private void showPayComponent(String charge) {
		// Launches this app package's WXPayEntryActivity with the charge under the Ping++ charge
		// key; its result returns with REQUEST_CODE_PAYMENT.
		if (charge == null) {
			CommonUtil.toast(BuyActivity.this,"请求异常");
		} else {
			Intent intent = new Intent();
			String packageName = getPackageName();
			ComponentName componentName = new ComponentName(packageName,
					packageName + ".wxapi.WXPayEntryActivity");
			intent.setComponent(componentName);
			intent.putExtra(
					"com.pingplusplus.android.PaymentActivity.CHARGE", charge);
			startActivityForResult(intent, REQUEST_CODE_PAYMENT);

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Runs for every returning child screen, closing the loading message shown by confirm.
		SimpleHUD.dismiss();

		if (requestCode == SELECT_PAY_CHANNEL_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			String channel = data.getStringExtra("channel");
			// Only the alipay and wechat replies change the channel; any other value keeps the
			// current one.
			if ("alipay".equals(channel)) {
				mPayChannel = CHANNEL_ALIPAY;
				tvBuyChannel.setText(R.string.tv_buy_channel_alipay);
			}
			if ("wechat".equals(channel)) {
				mPayChannel = CHANNEL_WECHAT;
				tvBuyChannel.setText(R.string.tv_buy_channel_wechat);
			}
		}

		if (requestCode == SELECT_COUPON_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			// Both default to 0 when the extra is missing; a discount of 5 shows as "-5元".
			mDiscount = data.getIntExtra("discount",0);
			quanId = data.getIntExtra("quanId",0);
			tvBuyCoupon.setText("-" + mDiscount + "元");
		}

		/**
		 * 处理返回值
		 * "success" - 支付成功
		 * "fail"    - 支付失败
		 * "cancel"  - 取消支付
		 * 其他值显示错误信息
		 */

		if (requestCode == REQUEST_CODE_PAYMENT) {
			if (resultCode == Activity.RESULT_OK) {
				String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
				String extraMsg = data.getExtras().getString("extra_msg"); // 错误信息

				LogUtil.i("PayDebug","errorMsy="+errorMsg+"-----------------extraMsg=" + extraMsg);

				String result = data.getExtras().getString("pay_result");
				if(result!=null)
				{
					// Maps the text result to a code; any other pay_result keeps "00", which
					// reaches the default branch and toasts error_msg.
					String show ="00";
					switch (result) {
						case "success":
							show = "0";
							break;
						case "fail":
							show = "1";
							break;
						case "cancel":
							show = "2";
							break;
					}
					switch (show) {
						case "0":
							CommonUtil.toast(this,"支付成功");
							// These posts are sent without waiting for their replies, before
							// finish closes the screen.
							updateCoupon();
							// An empty or missing type extra records the whole class, otherwise
							// the subclass.
							if(TextUtils.isEmpty(mType)) {
								saveUserClass();
							}else{
								saveUserSubclass();

							}
							finish();
							break;
						case "1":
							CommonUtil.toast(this,"支付失败");
							break;
						case "2":
							CommonUtil.toast(this,"取消支付");
							// Makes the confirm button clickable again so the user can retry.
							btnBuyConfirm.setClickable(true);
							break;

						default:
							String error = data.getExtras().getString("error_msg");
							CommonUtil.toast(this,error);
							break;
					}
				}
			} else if (resultCode == Activity.RESULT_CANCELED) {
				btnBuyConfirm.setClickable(true);
				CommonUtil.toast(this,"取消支付");
			} else {
				CommonUtil.toast(this,"支付异常");
			}
		}
	}

	private void updateCoupon(){
		// Reports the coupon use with the order id, coupon id and discount, the last two being 0
		// when no coupon was chosen.
		String url = "http://203.0.113.10:8088/JYYS/dingdan/upyouhui";
		Map<String,Object> mapParams = new HashMap<>();
		String token = PreferencesUtil.getString(this, "token");

		RequestParams params = new RequestParams(url);
		params.addBodyParameter("token", token);
		params.addBodyParameter("orderId", mOrderId);
		params.addBodyParameter("quanId", "" + quanId);
		params.addBodyParameter("money","" + mDiscount);
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {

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

}
