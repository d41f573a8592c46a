/*
 * Buys courses end to end. The course detail screen opens the buy screen, and the coupon and
 * channel pickers return their results into it. Confirming starts the payment screen for a result,
 * with a charge whose order the test server holds. Each test then feeds a result back, either
 * through payThroughStandIn or a direct receiveResult. It checks the toasts, whether the buy
 * screen finishes, and the purchases, coupons and order state the server recorded. Helpers find
 * the order from the charge and space out clicks on the buy screen.
 */
package com.syvitra.buy;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syvitra.AppTestCase;
import com.syvitra.R;
import com.syvitra.activity.BuyActivity;
import com.syvitra.activity.CouponActivity_;
import com.syvitra.activity.CourseDetailActivity_;
import com.syvitra.activity.PayActivity_;
import com.syvitra.server.State;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BuyTest extends AppTestCase {

    @Test
    public void buyingAClassWithACouponRegistersThePurchaseAndUsesTheCoupon() {
        String phone = signIn();
        BuyActivity buy = openBuy("class01", null);
        // The price as displayed, in yuan; the order's money field later is in hundredths of it.
        assertEquals("1280", text(buy, R.id.tv_buy_price));

        press(buy, R.id.rl_buy_coupon);
        Intent pick = startedForResult(buy, CouponActivity_.class.getName());
        CouponActivity_ coupons = start(CouponActivity_.class, pick);
        redeem(coupons, "JYYS50");
        // Position 1 is the one redeemed coupon; coupon rows start at 1.
        tapRow(coupons.findViewById(R.id.lv_coupon), 1);
        returnResult(buy, coupons);
        assertEquals("-50元", text(buy, R.id.tv_buy_coupon));

        press(buy, R.id.rl_buy_channel);
        Intent channel = startedForResult(buy, PayActivity_.class.getName());
        PayActivity_ pay = start(PayActivity_.class, channel);
        click(pay, R.id.rl_pay_alipay);
        returnResult(buy, pay);
        assertEquals(buy.getString(R.string.tv_buy_channel_alipay), text(buy, R.id.tv_buy_channel));

        // the stand-in answers unpaid: the user sees the failure and owns nothing
        Intent payment = confirm(buy);
        JSONObject order = order(payment);
        // 123000 is (1280 − 50) × 100: the coupon comes off the yuan price before it is scaled to
        // hundredths.
        assertEquals(123000, order.getIntValue("money"));
        assertEquals("alipay", order.getString("paychannel"));
        payThroughStandIn(buy, payment, "确认支付");
        assertEquals("支付失败", toast());
        // An unpaid result records no purchase but leaves the buy screen usable, so confirm can be
        // pressed again below.
        assertFalse(server.state.user(phone).bought("class01"));

        // a paid result (only test code can give one) registers the purchase and uses the coupon
        payment = confirm(buy);
        shadowOf(buy).receiveResult(payment, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        idle();
        assertEquals("支付成功", toast());
        assertTrue(buy.isFinishing());
        State.User user = server.state.user(phone);
        await("the purchase", () -> user.bought("class01"));
        // The server records the purchase and the coupon in its own time, so both are polled.
        await("the coupon used", () -> user.coupons.get(0).getBooleanValue("used"));
        // State 1 marks the order paid; the cancelled test expects 0.
        assertEquals(1, order(payment).getIntValue("state"));
    }

    @Test
    public void theCouponPickerOffersOnlyUsableCouponsAndTheChargeIsThePriceLessTheCoupon() {
        String phone = signIn();
        CouponActivity_ mine = start(CouponActivity_.class);
        // Redeemed in this order, so the picker's rows 1 to 3 and user.coupons indices 0 to 2 both
        // follow it.
        for (String code : new String[]{"YUYING20", "OLD10", "MUYING100"}) {
            redeem(mine, code);
        }
        BuyActivity buy = openBuy("sub0101", "subclass");
        press(buy, R.id.rl_buy_coupon);
        Intent pick = startedForResult(buy, CouponActivity_.class.getName());
        CouponActivity_ coupons = start(CouponActivity_.class, pick);
        ListView list = coupons.findViewById(R.id.lv_coupon);
        await("the coupons", () -> list.getAdapter() != null);
        tapRow(list, 1);   // YUYING20: for another class
        tapRow(list, 2);   // OLD10: expired
        // Tapping an unusable coupon neither returns a result nor closes the picker.
        assertFalse(coupons.isFinishing());
        tapRow(list, 3);   // MUYING100: class01 and its chapters
        returnResult(buy, coupons);
        assertEquals("-100元", text(buy, R.id.tv_buy_coupon));

        Intent payment = confirm(buy);
        // 28000 is the chapter's charge in hundredths with the 100 yuan coupon already taken off.
        assertEquals(28000, order(payment).getIntValue("money"));
        shadowOf(buy).receiveResult(payment, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        idle();
        State.User user = server.state.user(phone);
        await("the chapter bought", () -> user.bought("sub0101"));
        // A purchase opened with type "subclass" is recorded with type "sub_class".
        assertEquals("sub_class", user.purchases.get(0).getString("type"));
        await("the coupon used", () -> user.coupons.get(2).getBooleanValue("used"));
        // Only the chosen coupon is used; the first one redeemed keeps used false.
        assertFalse(user.coupons.get(0).getBooleanValue("used"));
    }

    @Test
    public void aCancelledPaymentBuysNothing() {
        String phone = signIn();
        BuyActivity buy = openBuy("class02", null);
        Intent payment = confirm(buy);
        payThroughStandIn(buy, payment, "取消");
        assertEquals("取消支付", toast());
        assertFalse(buy.isFinishing());
        // State 0: the order stays unpaid after a cancel.
        assertEquals(0, order(payment).getIntValue("state"));
        assertTrue(server.state.user(phone).purchases.isEmpty());
    }

    /** Opens the course's detail screen and taps buy, as a user does. */
    private BuyActivity openBuy(String classId, String type) {
        Intent detail = new Intent(app, CourseDetailActivity_.class).putExtra("classId", classId)
                .putExtra("image", "http://m.example/img/" + classId + ".png").putExtra("type", type);
        CourseDetailActivity_ course = start(CourseDetailActivity_.class, detail);
        // Buy is tapped only once a price is shown, meaning the course details have arrived.
        await("the course", () -> !text(course, R.id.tv_course_detail_price).isEmpty());
        click(course, R.id.btn_course_detail_buy);
        return start(BuyActivity.class, expectStarted(course, BuyActivity.class));
    }

    /** Redeems a code in the coupon screen and waits for the list to show it. */
    private static void redeem(CouponActivity_ coupons, String code) {
        ListView list = coupons.findViewById(R.id.lv_coupon);
        // The adapter is null until the first load; that counts as zero rows, so the wait below
        // sees any growth.
        int before = list.getAdapter() == null ? 0 : list.getAdapter().getCount();
        click(coupons, R.id.bt_add_coupon);
        type(coupons, R.id.et_coupon, code);
        click(coupons, R.id.bt_use_coupon);
        // Waits for the count to rise above the earlier one rather than for a fixed count, so
        // repeated calls on one screen work.
        await(code + " listed", () -> list.getAdapter() != null && list.getAdapter().getCount() > before);
    }

    /** Taps confirm and waits for the payment screen the app opens; returns its intent. */
    private static Intent confirm(BuyActivity buy) {
        press(buy, R.id.btn_buy_confirm);
        return startedForResult(buy, "com.syvitra.wxapi.WXPayEntryActivity");
    }

    /** The server's order the charge in this payment intent is for. */
    private static JSONObject order(Intent payment) {
        // The charge travels as JSON text in the extra; its order_no is the key of the server's
        // orders map.
        JSONObject charge = JSON.parseObject(
                payment.getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE"));
        synchronized (server.state) {
            return server.state.orders.get(charge.getString("order_no"));
        }
    }

    /** Clicks one of the buy screen's views; its xUtils binding drops a click within 300 ms of the last one. */
    private static void press(BuyActivity buy, int id) {
        // The 300 ms are measured from this call, not from the previous click, so every press
        // waits over 300 ms.
        long since = System.currentTimeMillis();
        await("300 ms since the last click", () -> System.currentTimeMillis() - since > 300);
        click(buy, id);
    }
}
