/*
 * Checks the coupon and order screens reached from the Mine tab. Setup goes straight to the
 * server: javaServer posts a form with the user's token, and order asks for and commits an order
 * the way the buy screen would. The screens must then show that state. Row texts, visibility and
 * the server's records are compared after each user action.
 */
package com.syvitra.buy;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syvitra.AppTestCase;
import com.syvitra.R;
import com.syvitra.activity.CouponActivity_;
import com.syvitra.activity.CourseListActivity_;
import com.syvitra.activity.MainActivity_;
import com.syvitra.activity.OrderActivity_;

import org.junit.Test;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class CouponOrderTest extends AppTestCase {

    @Test
    public void theCouponScreenListsTheUsersCouponsAndRedeemsACode() throws IOException {
        String phone = signIn();
        // The coupon is given on the server before the screen opens, so the first load must
        // already list it.
        javaServer("usersc/addyouhui", "number", "OLD10");
        CouponActivity_ coupons = follow(mine(), R.id.ll_mine_coupon, CouponActivity_.class);
        ListView list = coupons.findViewById(R.id.lv_coupon);
        // Two adapter rows for one coupon: the adapter holds one row besides the coupon rows,
        // which rowTexts leaves out (three rows and two names after the next redemption).
        await("the coupons", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        click(coupons, R.id.bt_add_coupon);
        // Typed in lower case and still accepted, as the count of three below shows.
        type(coupons, R.id.et_coupon, "jyys50");
        click(coupons, R.id.bt_use_coupon);
        await("the new coupon", () -> list.getAdapter().getCount() == 3);
        assertEquals(Arrays.asList("已过期体验券", "新学员专享券"), rowTexts(list, R.id.tv_coupon_name));
        assertEquals(Arrays.asList("¥10", "¥50"), rowTexts(list, R.id.tv_coupon_amount));
        // The add button is visible again after a redemption.
        assertEquals(View.VISIBLE, coupons.findViewById(R.id.bt_add_coupon).getVisibility());

        click(coupons, R.id.bt_add_coupon);
        type(coupons, R.id.et_coupon, "NOSUCHCODE");
        click(coupons, R.id.bt_use_coupon);
        await("the refusal", () -> "优惠码输入错误，请重新输入！".equals(toast()));
        // A wrong code adds no row here and no coupon on the server.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(2, server.state.user(phone).coupons.size());
    }

    @Test
    public void theOrderScreenListsOrdersAndPaysAnUnfinishedOneThroughTheStandIn() throws IOException {
        signIn();
        order("class01");
        order("class01");   // 确认支付 pressed again: one purchase pays the newest order alone
        // Marks class01 paid, so one class01 order moves to finished and the other stays
        // unfinished.
        javaServer("api/user/saveUserClass", "USER_ID", token(), "CLASS_ID", "class01");   // paid
        String pingId = order("class02");
        OrderActivity_ orders = follow(mine(), R.id.ll_mine_order, OrderActivity_.class);
        ListView unfinished = orders.findViewById(R.id.lv_order_unfinished);
        ListView finished = orders.findViewById(R.id.lv_order_finished);
        await("both lists", () -> unfinished.getAdapter() != null && finished.getAdapter() != null);
        idle();
        // class02, committed last, is listed before the older unpaid class01 order.
        assertEquals(Arrays.asList("育婴师培训套餐", "母婴护理师全程套餐"), rowTexts(unfinished, R.id.tv_order_unfinish_content));
        assertEquals(Arrays.asList("980元", "1280元"), rowTexts(unfinished, R.id.tv_order_unfinish_price));
        click(orders, R.id.btn_order_finished);
        // Both lists live on one screen; switching to finished hides the unfinished list.
        assertEquals(View.GONE, unfinished.getVisibility());
        assertEquals(Arrays.asList("1280元"), rowTexts(finished, R.id.tv_order_price));

        click(orders, R.id.btn_order_unfinished);
        // Position 1 is the class02 order, so its charge id must be the one returned when it was
        // committed.
        tapRow(unfinished, 1);
        Intent payment = startedForResult(orders, "com.syvitra.wxapi.WXPayEntryActivity");
        JSONObject charge = JSON.parseObject(payment.getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE"));
        assertEquals(pingId, charge.getString("id"));
        // 98000 is the 980 yuan price with "00" appended by order.
        assertEquals(98000, charge.getIntValue("amount"));
        payThroughStandIn(orders, payment, "确认支付");
        assertEquals("支付失败", toast());
        assertFalse(orders.isFinishing());
    }

    @Test
    public void tappingAListsHeaderDoesNothing() throws IOException {
        signIn();
        order("class02");
        OrderActivity_ orders = start(OrderActivity_.class);
        ListView unfinished = orders.findViewById(R.id.lv_order_unfinished);
        await("the unfinished orders", () -> unfinished.getAdapter() != null);
        Intent intent = new Intent(app, CourseListActivity_.class).putExtra("categoryId", "cat01").putExtra("title", "母婴护理");
        CourseListActivity_ courses = start(CourseListActivity_.class, intent);
        ListView classes = courses.findViewById(R.id.lv_course_list);
        await("the classes", () -> classes.getAdapter() != null);
        for (ListView list : new ListView[]{unfinished, classes}) {
            // Position 0 is the header in both lists; the adapter reports it disabled, and tapping
            // it starts nothing.
            tapRow(list, 0);
            assertFalse(list.getAdapter().isEnabled(0));
        }
        assertNull(shadowOf(orders).peekNextStartedActivityForResult());
        assertNull(nextStarted(courses));
        assertFalse(orders.isFinishing() || courses.isFinishing());
    }

    private MainActivity_ mine() {
        MainActivity_ main = start(MainActivity_.class);
        click(main, R.id.ll_main_mine);
        return main;
    }

    /** Asks for and commits an order for the course, as the buy screen does; returns its charge id. */
    private String order(String courseId) throws IOException {
        String orderId = javaServer("dingdan/askOrder", "courseId", courseId).getString("orderId");
        // The server keeps the price as a yuan string.
        int price = Integer.parseInt(server.state.course(courseId).getString("price"));
        // Appending "00" to the price text turns yuan into the hundredths the charge uses, e.g.
        // "980" becomes "98000" without arithmetic.
        return javaServer("dingdan/commitOrder", "orderId", orderId, "money", price + "00", "paychannel", "wx",
                "paycontent", server.state.course(courseId).getString("title")).getString("id");
    }

    /** Posts the form (with the user's token) to the Java server's path. */
    private JSONObject javaServer(String path, String... form) throws IOException {
        StringBuilder body = new StringBuilder("token=" + token());
        // form alternates names and values; the loop reads pairs, so an odd count throws
        // ArrayIndexOutOfBoundsException at the last name.
        for (int i = 0; i < form.length; i += 2) {
            // Only values are URL-encoded as UTF-8; names are appended as given, and the token is
            // always the first field.
            body.append('&').append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        return post("http://203.0.113.10:8088/JYYS/" + path, body.toString());
    }
}
