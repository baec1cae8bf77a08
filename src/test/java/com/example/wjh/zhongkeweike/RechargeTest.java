/*
 * Covers the recharge screen and the points bill, each driven through its activity with ShopHost's
 * captured order replies. The recharge test checks the amount rules for both pay ways, marks both
 * orders paid on the backend and checks the balance after the screen resumes. The bill test opens
 * PayJifenActivity twice, buying the chapter with points in between, and checks that each screen
 * leaves EventBus when destroyed.
 */
package com.example.wjh.zhongkeweike;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9 and 10: recharging points and the points bill. */
public class RechargeTest extends ShopHost {

    @Test
    public void rechargeRefusesSmallOrEmptyAndOrdersInYuanOrCents() throws Exception {
        login(30);
        ActivityController<IntegralRechargeActivity> screen = Robolectric.buildActivity(IntegralRechargeActivity.class).setup();
        IntegralRechargeActivity a = screen.get();
        TextView integral = a.findViewById(R.id.integral);
        EditText amount = a.findViewById(R.id.jifen);
        View build = a.findViewById(R.id.build_order);
        // The balance comes in asynchronously, so the test waits for the starting 30 points before
        // touching the form.
        waitFor(() -> "30".contentEquals(integral.getText()));

        // An empty amount is checked before the size rule, and 9 is refused because it is not over
        // 10 yuan.
        build.performClick();
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        amount.setText("9");
        build.performClick();
        assertEquals("充值金额必须大于10元", ShadowToast.getTextOfLatestToast());
        amount.setText("25");
        build.performClick();
        // 25 yuan passes both rules; the Alipay order string must state 25.00.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(aliOrder, aliOrder.contains("total_amount=25.00&"));

        a.findViewById(R.id.weixin_pay).performClick();
        amount.setText("9");
        // Clearing the toasts makes sure the refusal read next comes from the WeChat attempt and
        // not from an earlier one.
        ShadowToast.reset();
        build.performClick();
        assertEquals("充值金额必须大于10元", ShadowToast.getTextOfLatestToast());
        amount.setText("25");
        build.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("您未安装最新版本微信"));
        // Paid, each order of 25 yuan brings 250 points: Alipay's "25.00" and WeChat's 2500 cents.
        server.markPaid(orderNo(aliOrder));
        server.markPaid(orderNo(wxOrder));
        // Pausing and resuming makes the screen fetch the balance again: 30 starting points plus
        // 250 for each paid order gives 530.
        screen.pause().resume();
        waitFor(() -> "530".contentEquals(integral.getText()));

        // The title bar's right button leads to the points bill.
        a.findViewById(R.id.title_bar_right_go).performClick();
        assertEquals(PayJifenActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void billShowsEmptyViewThenPointPurchase() throws Exception {
        login(50);
        // The first pass sees the bill empty and then buys the chapter; the second pass sees that
        // single purchase.
        for (int bought = 0; bought < 2; bought++) {
            ActivityController<PayJifenActivity> screen = Robolectric.buildActivity(PayJifenActivity.class).setup();
            PayJifenActivity a = screen.get();
            ListView list = a.findViewById(R.id.pay_histroy_list);
            waitFor(() -> list.getAdapter() != null);
            assertEquals(bought, list.getAdapter().getCount());
            // The empty view bagQue shows only while there are no rows.
            assertEquals(bought == 0 ? View.VISIBLE : View.GONE, a.findViewById(R.id.bagQue).getVisibility());
            if (bought == 0) {
                buy(chapterOrder());
            } else {
                View row = list.getAdapter().getView(0, null, list);
                // Paying 5 yuan worth with points is billed as minus 50 points, with the chapter
                // name and the yuan price beside it.
                assertEquals("-50积分", text(row.findViewById(R.id.jifen_histroy)));
                assertEquals("积分购买：有理数", text(row.findViewById(R.id.jifen_way)));
                assertEquals("¥5.00", text(row.findViewById(R.id.jifen_pay)));
                // A long name ends, or wraps, before the time.
                RelativeLayout.LayoutParams way = (RelativeLayout.LayoutParams) row.findViewById(R.id.jifen_way).getLayoutParams();
                // The row name is laid out to the left of the time view, so a long name cannot run
                // over the time.
                assertEquals(R.id.jifen_time, way.getRule(RelativeLayout.LEFT_OF));
            }
            screen.pause().stop().destroy();
            // Each pass destroys its screen and then checks that it has unregistered, so a screen
            // left behind cannot take the next pass's replies.
            assertFalse(EventBus.getDefault().isRegistered(a));
        }
    }
}
