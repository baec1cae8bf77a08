/*
 * Shows the signed-in user's name, points balance and avatar, and sends taps on the other entries
 * to the recharge, purchase-history, settings, rename and invite-code actions. The user id and
 * token are read once in onCreate from the "data" preferences and passed to every OkHttpUtils
 * call. The calls return nothing here; the JSON comes back in EventBus events, which getUserInfo
 * and getQrCode receive on the main thread while the activity is registered between onCreate and
 * onDestroy. User info is requested on each resume and again whenever the rename dialog closes, so
 * the header follows the server's latest values.
 */
package com.example.wjh.zhongkeweike;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.wjh.zhongkeweike.Dialog.AboutQrcodeDialog;
import com.example.wjh.zhongkeweike.Dialog.NameDialog;
import com.example.wjh.zhongkeweike.bean.UserInfoBean;
import com.example.wjh.zhongkeweike.tab.TabBaseActivity;
import com.example.wjh.zhongkeweike.utils.Constants;
import com.example.wjh.zhongkeweike.utils.EventBusEntity;
import com.example.wjh.zhongkeweike.utils.OkHttpUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的: the user's name, avatar and points balance, and the entries to recharge, purchase history,
 * settings, renaming and the invite code.
 */
public class AboutMyActivity extends TabBaseActivity implements View.OnClickListener {

    private ImageView portrait;
    private TextView name;
    private TextView balance;
    private String uid;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_my);
        addTitleBarListener("我的");
        titleBarRight.setVisibility(View.INVISIBLE);
        // Registering here, before onResume makes the first request, means both subscribers are
        // active when replies arrive. onDestroy unregisters.
        EventBus.getDefault().register(this);
        portrait = (ImageView) findViewById(R.id.about_my_portrait);
        name = (TextView) findViewById(R.id.about_my_name);
        balance = (TextView) findViewById(R.id.about_my_balance);
        findViewById(R.id.about_my_recharge).setOnClickListener(this);
        findViewById(R.id.about_my_pay_histroy).setOnClickListener(this);
        findViewById(R.id.about_my_change_name).setOnClickListener(this);
        findViewById(R.id.about_my_qrcode).setOnClickListener(this);
        findViewById(R.id.about_my_set_up).setOnClickListener(this);
        SharedPreferences pref = getSharedPreferences("data", MODE_PRIVATE);
        // A missing id reads as 0, so uid becomes "0" rather than null. A missing token becomes an
        // empty string.
        uid = String.valueOf(pref.getInt("id", 0));
        token = pref.getString("token", "");
    }

    /**
     * Asked on every resume, so the balance is fresh after a recharge.
     */
    @Override
    protected void onResume() {
        super.onResume();
        OkHttpUtils.userinfo(uid, token);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUserInfo(EventBusEntity.getuserinfo event) {
        Log.e("Json", "getUserInfo: " + event.listJson);
        // The reply is mapped onto UserInfoBean. Only a code of 200 touches the views; any other
        // code leaves the name, balance and avatar shown before.
        UserInfoBean userInfo = new Gson().fromJson(event.listJson, UserInfoBean.class);
        if (userInfo.getCode() == 200) {
            UserInfoBean.ResultBean result = userInfo.getResult();
            name.setText(result.getFullname());
            // The balance is placed into the about_my_balance string resource as its format
            // argument.
            balance.setText(getString(R.string.about_my_balance, result.getBalance()));
            // The portrait value is a path appended to the Constants.server() base. The
            // placeholder stays until Glide finishes loading.
            Glide.with(this).load(Constants.server() + result.getPortrait())
                    .placeholder(R.mipmap.zhanwei).into(portrait);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getQrCode(EventBusEntity.getqrCode event) {
        Log.e("Json", "getQrCode: " + event.listJson);
        // The reply is read as a plain JsonObject. The dialog opens only when it has a "qrcode"
        // member, so any other reply leaves the tap with no visible result.
        JsonObject reply = new JsonParser().parse(event.listJson).getAsJsonObject();
        if (reply.has("qrcode")) {
            new AboutQrcodeDialog(this, reply.get("qrcode").getAsString()).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_my_recharge:
                startActivity(new Intent(this, IntegralRechargeActivity.class));
                break;
            case R.id.about_my_pay_histroy:
                startActivity(new Intent(this, PayHistroyActivity.class));
                break;
            case R.id.about_my_set_up:
                startActivity(new Intent(this, SetUpActivity.class));
                break;
            case R.id.about_my_change_name:
                // The dialog receives uid and token itself. The dismiss listener fires on every
                // dismissal, including a cancel, and refetches user info so a new name appears at
                // once.
                NameDialog nameDialog = new NameDialog(this, uid, token);
                nameDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        OkHttpUtils.userinfo(uid, token);
                    }
                });
                nameDialog.show();
                break;
            case R.id.about_my_qrcode:
                // Only the request starts here; the dialog opens later in getQrCode, once the
                // reply event arrives.
                OkHttpUtils.qrCode(uid, token);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
