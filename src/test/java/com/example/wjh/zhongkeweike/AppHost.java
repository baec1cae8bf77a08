package com.example.wjh.zhongkeweike;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stub.backend.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the backend stand-in started in-process, waiting for replies that arrive
 * through OkHttp and EventBus, and a user logged in at the stand-in as LoginActivity stores it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {

    protected static BackendServer server;
    private static int phones;

    @BeforeClass
    public static void startBackend() {
        server = BackendServer.start();
    }

    /** Screens left registered by one test must not receive the next test's replies. */
    @After
    public void newEventBus() throws Exception {
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        fail("timed out");
    }

    /** A mobile number no other test has used. */
    protected static String newPhone() {
        return String.format("139%08d", ++phones);
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE);
    }

    /** Adds a user with the given points at the stand-in, logs in through its API and stores the login. */
    protected static int login(int balance) throws Exception {
        String phone = newPhone();
        int id = server.addUser(phone, "abc123", "学生" + phone.substring(7), balance);
        String body = new OkHttpClient().newCall(new Request.Builder()
                .url("http://127.0.0.1:" + BackendServer.PORT + "/wk/api/login")
                .post(new FormBody.Builder().add("phone", phone).add("password", "abc123").build())
                .build()).execute().body().string();
        JsonObject reply = JsonParser.parseString(body).getAsJsonObject();
        prefs().edit().putInt("id", id).putString("token", reply.get("token").getAsString())
                .putBoolean("login", true).commit();
        return id;
    }
}
