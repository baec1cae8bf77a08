/*
 * Each static method stands for one backend endpoint and hands post three things: the endpoint
 * name, an event constructor and the form fields. post builds the form and queues the request on
 * the shared client. When a reply arrives, it turns the body into the event and posts it on the
 * default EventBus, where screens subscribed to that event type parse it. Calls and replies are
 * linked only by event type, so a registered subscriber receives every reply of that type,
 * whichever screen sent the request.
 */
package com.example.wjh.zhongkeweike.utils;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Calls to the backend. Each one is a form POST to SERVER + SERVER_PORT + "/wk/api/<call>", sent
 * asynchronously; the reply body is posted on EventBus as the EventBusEntity event of that call.
 */
public class OkHttpUtils {

    /**
     * One client serves every call, so all calls share its connection pool and threads instead of
     * each building its own.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Makes the event posted for a reply body.
     */
    private interface Event {
        /**
         * Each call passes an EventBusEntity constructor reference here. This compiles only
         * because each of those event types has a constructor that takes the body String.
         */
        Object of(String body);
    }

    public static void login(String phone, String password) {
        post("login", EventBusEntity.getLogin::new, "phone", phone, "password", password);
    }

    public static void smsRegister(String phone) {
        post("smsRegister", EventBusEntity.getsmsRegister::new, "phone", phone);
    }

    public static void resetpwd(String phone, String password, String code) {
        post("resetpwd", EventBusEntity.resetpwd::new, "phone", phone, "password", password, "code", code);
    }

    public static void registersms(String phone) {
        post("registersms", EventBusEntity.getregistersms::new, "phone", phone);
    }

    public static void register(String phone, String password, String code) {
        post("register", EventBusEntity.getregister::new, "phone", phone, "password", password, "code", code);
    }

    public static void userinfo(String uid, String token) {
        post("userinfo", EventBusEntity.getuserinfo::new, "uid", uid, "token", token);
    }

    public static void changeName(String name, String uid, String token) {
        post("changeName", EventBusEntity.changename::new, "name", name, "uid", uid, "token", token);
    }

    public static void qrCode(String uid, String token) {
        post("qrCode", EventBusEntity.getqrCode::new, "uid", uid, "token", token);
    }

    public static void logout(String uid, String token) {
        post("logout", EventBusEntity.logout::new, "uid", uid, "token", token);
    }

    public static void getVersion(String uid, String token, String type) {
        post("getVersion", EventBusEntity.getVersion::new, "uid", uid, "token", token, "type", type);
    }

    /**
     * Numbers are turned into strings because a form holds only text; page 2 is sent as "2".
     */
    public static void homefree(int page, String type, String size) {
        post("homefree", EventBusEntity.getHomeFree::new, "page", String.valueOf(page), "type", type, "size", size);
    }

    public static void homeTopic(int page, String type, String size) {
        post("homeTopic", EventBusEntity.homeTopic::new, "page", String.valueOf(page), "type", type, "size", size);
    }

    public static void videoList(String sid, String uid, String token) {
        post("videoList", EventBusEntity.getVideoList::new, "sid", sid, "uid", uid, "token", token);
    }

    public static void TopicList(String uid, String token, String title) {
        post("TopicList", EventBusEntity.TopicList::new, "uid", uid, "token", token, "title", title);
    }

    public static void status(String vid, String type, String sid, String uid, String token) {
        post("status", EventBusEntity.getstatus::new, "vid", vid, "type", type, "sid", sid, "uid", uid, "token", token);
    }

    public static void onePay(String id, String amount, String title, String uid, String token) {
        post("onePay", EventBusEntity.getonePay::new, "id", id, "amount", amount, "title", title, "uid", uid, "token", token);
    }

    public static void alipayOrder(String id, String price, String title, String uid, String token) {
        post("alipayOrder", EventBusEntity.alipayOrder::new, "id", id, "price", price, "title", title, "uid", uid, "token", token);
    }

    public static void payment(String uid, String token, String total, String id, String title) {
        post("payment", EventBusEntity.payment::new, "uid", uid, "token", token, "total", total, "id", id, "title", title);
    }

    public static void webPrice(String uid, String token, String price) {
        post("webPrice", EventBusEntity.webPrice::new, "uid", uid, "token", token, "price", price);
    }

    public static void recharge(String uid, String token, String total) {
        post("recharge", EventBusEntity.recharge::new, "uid", uid, "token", token, "total", total);
    }

    public static void payjifenh(String uid, String token) {
        post("payjifenh", EventBusEntity.payjifenh::new, "uid", uid, "token", token);
    }

    public static void orderRecords(String uid, String token) {
        post("orderRecords", EventBusEntity.orderRecords::new, "uid", uid, "token", token);
    }

    public static void playRecord(String uid, String token, String vid) {
        post("playRecord", EventBusEntity.getPlayRecord::new, "uid", uid, "token", token, "vid", vid);
    }

    public static void markTime(String name, String uid, String token, String vid, String total, String break_time) {
        post("markTime", EventBusEntity.markTime::new, "name", name, "uid", uid, "token", token, "vid", vid,
                "total", total, "break_time", break_time);
    }

    public static void recordsHistroy(String uid, String token) {
        post("recordsHistroy", EventBusEntity.recordsHistroy::new, "uid", uid, "token", token);
    }

    public static void videoRanking(int subject) {
        post("videoRanking", EventBusEntity.getvideoRanking::new, "subject", String.valueOf(subject));
    }

    public static void videoRanking2(int subject) {
        post("videoRanking2", EventBusEntity.getvideoRanking2::new, "subject", String.valueOf(subject));
    }

    public static void studentRanking(int subject) {
        post("studentRanking", EventBusEntity.getstudentRanking::new, "subject", String.valueOf(subject));
    }

    /**
     * EventBusEntity has no event for this call, so its reply is not posted.
     */
    public static void order(String id, String price) {
        post("order", null, "id", id, "price", price);
    }

    /**
     * Sends the name/value pairs as a form; on a reply posts event.of(body) when event is not
     * null. A failed call is only logged.
     */
    private static void post(String call, final Event event, String... pairs) {
        FormBody.Builder form = new FormBody.Builder();
        // pairs must alternate name and value, with an even count; an odd count makes pairs[i + 1]
        // throw ArrayIndexOutOfBoundsException before anything is sent. Fields are added in
        // argument order.
        for (int i = 0; i < pairs.length; i += 2) {
            form.add(pairs[i], pairs[i + 1]);
        }
        final Request request = new Request.Builder().url(Constants.server() + "/wk/api/" + call).post(form.build()).build();
        // enqueue returns at once and runs the request on OkHttp's own threads, so callers never
        // block. The callbacks arrive off the main thread, and EventBus switches subscribers
        // marked ThreadMode.MAIN back to it.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // No event is posted on failure, so a screen waiting for the reply gets nothing.
                Log.e("OkHttpUtils", request.url() + " failed", e);
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                // The body is read whole whatever the HTTP status, so an error page is posted too,
                // and each subscriber's parsing decides what it means; string() also closes the
                // body.
                String body = response.body().string();
                if (event != null) {
                    // With a null event, as order passes, the body is read and then dropped.
                    EventBus.getDefault().post(event.of(body));
                }
            }
        });
    }
}
