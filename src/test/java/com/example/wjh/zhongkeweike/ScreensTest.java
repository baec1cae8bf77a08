/*
 * Opens screens and dialogs that have little logic of their own and checks what each shows. The
 * pay web page must load the order URL it is given and answer an Alipay link with an install
 * offer. The physics screen's tabs must drive its pager, and a set of plain screens and dialogs
 * must open with their titles and texts.
 */
package com.example.wjh.zhongkeweike;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.wjh.zhongkeweike.Dialog.AboutQrcodeDialog;
import com.example.wjh.zhongkeweike.Dialog.GenderDialog;
import com.example.wjh.zhongkeweike.Dialog.VideoCListDialog;
import com.example.wjh.zhongkeweike.wxapi.PayFinishedActivity;
import com.velvivio.core.view.slide.SlidingTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.example.wjh.zhongkeweike.MainTabsTest.next;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The pay web page, the physics tabs and the plain screens and dialogs (jobs 22-24). */
public class ScreensTest extends AppHost {

    @Test
    public void payPageLoadsOrderAndOffersAlipayInstall() throws Exception {
        String order = "http://127.0.0.1:3333/wk/pay/order1";
        Activity pay = Robolectric.buildActivity(PayWebViewActivity.class,
                new Intent().putExtra("orderString", order)).setup().get();
        WebView web = pay.findViewById(R.id.webview);
        // The URL passed as orderString is loaded unchanged.
        assertEquals(order, shadowOf(web).getLastLoadedUrl());

        Application app = RuntimeEnvironment.getApplication();
        // With activity checking on, starting an intent that nothing handles fails, which is how
        // the missing Alipay client is seen here.
        shadowOf(app).checkActivities(true);
        // Returning true means the page does not load the alipays link itself; instead it shows
        // the install offer checked next.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "alipays://platformapi/startapp?appId=1"));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("未检测到支付宝客户端，请安装后重试。", shadowOf(offer).getMessage().toString());
        // Checking is turned off again so that the button's start of the download page is only
        // recorded.
        shadowOf(app).checkActivities(false);
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button's start of the download page is expected to go through the main looper, so it
        // is idled before the recorded intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse("https://d.alipay.com"), next().getData());
    }

    @Test
    public void physicsShowsThreeTabsAndTapShowsPage() throws Exception {
        Activity physics = Robolectric.buildActivity(PyhsicsMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment's root holds the tab strip first and the pager second; the casts depend on
        // that order.
        ViewGroup root = (ViewGroup) ((ViewGroup) physics.findViewById(R.id.content_fragment)).getChildAt(0);
        SlidingTabLayout tabs = (SlidingTabLayout) root.getChildAt(0);
        ViewPager pager = (ViewPager) root.getChildAt(1);
        String[] titles = {"待付款", "待收货", "已完成"};
        assertEquals(3, tabs.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());
        }
        // Tapping the third tab must move the pager to item 2 and switch the selection to that tab
        // alone.
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(2).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
    }

    /**
     * Shared helper that reads a screen's title bar text.
     */
    static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.title_bar_title)).getText().toString();
    }

    @Test
    public void plainScreensAndDialogsOpen() throws Exception {
        assertEquals("小升初", title(Robolectric.buildActivity(SmallRiseEarlyMainActivity.class).setup().get()));
        assertEquals("搜索", title(Robolectric.buildActivity(SearchListActivity.class).setup().get()));
        assertEquals("购买详情", title(Robolectric.buildActivity(PayFinishedActivity.class).setup().get()));
        // These screens have no title to check, so the test only asserts that they did not close
        // themselves on setup.
        assertFalse(Robolectric.buildActivity(StartHistroyActivity.class).setup().get().isFinishing());
        assertFalse(Robolectric.buildActivity(PLDroidPlayerActivity.class).setup().get().isFinishing());

        Activity host = Robolectric.buildActivity(SearchListActivity.class).setup().get();
        Dialog gender = new GenderDialog(host);
        gender.show();
        assertTrue(gender.isShowing());
        // The portrait path, name and comment are passed straight in; only the two texts are
        // checked.
        Dialog comment = new VideoCListDialog(host, "/static/portrait/1.png", "小明", "讲得好");
        comment.show();
        assertEquals("小明", ((TextView) comment.findViewById(R.id.name_c_d)).getText().toString());
        assertEquals("讲得好", ((TextView) comment.findViewById(R.id.text_c_d)).getText().toString());

        Dialog qr = new AboutQrcodeDialog(host, "INV123");
        qr.show();
        assertEquals("INV123", ((TextView) qr.findViewById(R.id.qr_code_n)).getText().toString());
        ImageView code = qr.findViewById(R.id.qr_code_image);
        // The QR image is drawn as a bitmap 370 pixels wide.
        assertEquals(370, ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth());
        // Tapping the code closes the dialog.
        code.performClick();
        assertFalse(qr.isShowing());
    }
}
