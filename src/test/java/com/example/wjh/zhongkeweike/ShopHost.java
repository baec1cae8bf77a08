package com.example.wjh.zhongkeweike;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.example.wjh.zhongkeweike.utils.EventBusEntity;
import com.example.wjh.zhongkeweike.utils.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What the buying and history tests share: paying with points through PayVideoActivity, plays
 * recorded through the player's own call, and the stand-in's order replies as the app gets them.
 */
public abstract class ShopHost extends AppHost {

    protected volatile String aliOrder, wxOrder;
    private final AtomicInteger marks = new AtomicInteger();

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void marked(EventBusEntity.markTime e) {
        marks.incrementAndGet();
    }

    @Subscribe
    public void aliVideo(EventBusEntity.alipayOrder e) {
        aliOrder = e.listJson;
    }

    @Subscribe
    public void aliRecharge(EventBusEntity.webPrice e) {
        aliOrder = e.listJson;
    }

    @Subscribe
    public void wxRecharge(EventBusEntity.recharge e) {
        wxOrder = e.listJson;
    }

    /** The order number in a stand-in reply (Alipay's out_trade_no, WeChat's prepayid). */
    protected static String orderNo(String reply) {
        Matcher m = Pattern.compile("(out_trade_no=|prepayid\":\")(WK\\d+)").matcher(reply);
        return m.find() ? m.group(2) : null;
    }

    /** Records a play of the logged-in user as the player does on leaving. */
    protected void mark(String name, int vid, String breakTime) throws Exception {
        SharedPreferences p = prefs();
        int n = marks.get();
        OkHttpUtils.markTime(name, String.valueOf(p.getInt("id", 0)), p.getString("token", ""),
                String.valueOf(vid), "10:00", breakTime);
        waitFor(() -> marks.get() > n);
    }

    /** The order VideoListActivity's build_order makes for chapter 有理数 (5 yuan). */
    protected static Intent chapterOrder() {
        return new Intent().putExtra("id", "12347").putExtra("tag", "0").putExtra("title", "有理数")
                .putExtra("name", "有理数").putExtra("chapter", "有理数").putExtra("price", "5");
    }

    /** Pays the order with points, PayVideoActivity's default, and waits until it is bought. */
    protected static void buy(Intent order) throws Exception {
        PayVideoActivity pay = Robolectric.buildActivity(PayVideoActivity.class, order).setup().get();
        pay.findViewById(R.id.build_order).performClick();
        waitFor(pay::isFinishing);
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
