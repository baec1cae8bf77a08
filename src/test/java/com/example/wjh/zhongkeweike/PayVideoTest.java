/*
 * Drives PayVideoActivity for the 5-yuan chapter with a user one point short, checking each way of
 * paying in turn on the same screen. Points are refused with a toast, then Alipay and WeChat are
 * tried, and after each failure the screen must still be open.
 */
package com.example.wjh.zhongkeweike;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 8: buying a chapter with too few points, with Alipay and with WeChat (paying with enough
 * points runs in VideoListTest, the lists then showing it bought).
 */
public class PayVideoTest extends ShopHost {

    @Test
    public void tooFewPointsAlipayUnpaidAndNoWechat() throws Exception {
        // 49 points is one short of the chapter's 50 (5 yuan at 10 points a yuan), so paying with
        // points, the default, must be refused.
        login(49);
        PayVideoActivity a = Robolectric.buildActivity(PayVideoActivity.class, chapterOrder()).setup().get();
        assertEquals("50积分", text(a.findViewById(R.id.yuan)));
        a.findViewById(R.id.build_order).performClick();
        waitFor(() -> "您的积分不足".equals(ShadowToast.getTextOfLatestToast()));

        // Choosing Alipay turns the price into yuan; the order the app received must carry 5.00,
        // and a failed payment leaves the screen open for another try.
        a.findViewById(R.id.ali_pay).performClick();
        assertEquals("¥5", text(a.findViewById(R.id.yuan)));
        a.findViewById(R.id.build_order).performClick();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(aliOrder, aliOrder.contains("total_amount=5.00&"));
        assertFalse(a.isFinishing());

        a.findViewById(R.id.weixin_pay).performClick();
        a.findViewById(R.id.build_order).performClick();
        // Only the start of the WeChat message is matched, since the rest of the toast is not
        // pinned here.
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("您未安装最新版本微信"));
        assertFalse(a.isFinishing());
    }
}
