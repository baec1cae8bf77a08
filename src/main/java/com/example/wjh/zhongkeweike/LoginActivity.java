/*
 * Signs a user in with a phone number and password and saves the session for the rest of the app.
 * A click on the sign-in button checks both fields, opens a loading dialog and sends the request
 * through OkHttpUtils. The reply comes back as an EventBus getLogin event, which setLogin handles
 * on the main thread. On code 200, setLogin writes the user id, token, portrait and a login flag
 * to the "data" preferences, which MainActivity and PayHistroyActivity read, and then opens
 * MainActivity. The activity registers with EventBus in onCreate and unregisters in onDestroy, so
 * it only receives replies while it exists.
 */
package com.example.wjh.zhongkeweike;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.wjh.zhongkeweike.bean.UserInfo;
import com.example.wjh.zhongkeweike.utils.EventBusEntity;
import com.example.wjh.zhongkeweike.utils.OkHttpUtils;
import com.example.wjh.zhongkeweike.utils.Validator;
import com.google.gson.Gson;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;
import com.velvivio.core.CoreApplication;
import com.velvivio.core.data.LogManager;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户登录页面
 */

public class LoginActivity extends BaseActivtiy implements View.OnClickListener {

    private Button signIn;
    private TextView register;
    private OkHttpClient okHttpClient;
    private Intent intent;
    /**
     * code holds the status of the last login reply; id is the user id saved on success.
     */
    private int code,id;
    private String token,portrait;
    private boolean login;
    private UserInfo userBean;
    private ImageView loginUp, loginDown;
    private TextView phone,forget;
    private EditText password;
    private String phone1;
    /**
     * A new dialog is created for each accepted sign-in click, and every branch of setLogin closes
     * it.
     */
    private LoadingDialog ld;
    /**
     * Time of the last back press that showed the exit hint; 0 means there has been none, so the
     * first press always counts as more than 2 seconds ago.
     */
    private long exitTime = 0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        addTitleBarListener("");
        // Registration has to happen before any login reply is posted, or setLogin would not
        // receive it.
        EventBus.getDefault().register(this);

        titleBarRight.setVisibility(View.INVISIBLE);
        backView.setVisibility(View.INVISIBLE);
        backView1.setVisibility(View.VISIBLE);

        titleBarParent.setBackgroundColor(Color.parseColor("#fffdae"));

        register = (TextView) findViewById(R.id.zhuce);
        register.setOnClickListener(this);

        loginUp = (ImageView) findViewById(R.id.login_up);
        loginDown = (ImageView) findViewById(R.id.login_down);

        signIn = (Button) findViewById(R.id.email_sign_in_button);
        signIn.setOnClickListener(this);
        phone = (TextView) findViewById(R.id.email);

        LogManager.e(this, "=====2333333=");

        forget=(TextView)findViewById(R.id.forget);
        forget.setOnClickListener(this);

    }

    @Override
    protected void onStart() {
        // The password field is only looked up here, so validation in onClick depends on onStart
        // having run, which Android does before the screen takes input.
        signIn = (Button) findViewById(R.id.email_sign_in_button);
        signIn.setOnClickListener(this);


        phone = (TextView) findViewById(R.id.email);
        password = (EditText) findViewById(R.id.password);

        // While the password field has focus, loginDown shows and loginUp is hidden; when it loses
        // focus they swap back.
        password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    loginUp.setVisibility(View.GONE);
                    loginDown.setVisibility(View.VISIBLE);
                } else {
                    loginUp.setVisibility(View.VISIBLE);
                    loginDown.setVisibility(View.GONE);
                }
            }
        });

        LogManager.e(this, "=====2333333=" + phone.getText().toString());


        super.onStart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setLogin(EventBusEntity.getLogin loginBean) {
        // The whole reply is parsed into UserInfo; only the code 200 branch reads its token and
        // user info.
        userBean = new Gson().fromJson(loginBean.listJson, UserInfo.class);
        code = userBean.getCode();
        // Codes 400 and 1002 each show their own message; any code other than 400, 1002 and 200
        // falls through to the generic login_failed message.
        if (code == 400) {
            Log.e(String.valueOf(this), "====code====" + code);
            ld.close();
            Toast.makeText(getApplicationContext(), getString(R.string.login_unsuccessful), Toast.LENGTH_SHORT).show();
        } else if (code == 1002) {
            ld.close();
            Toast.makeText(getApplicationContext(), getString(R.string.loginphone_unsuccessful), Toast.LENGTH_SHORT).show();
        } else if (code == 200) {
            token = userBean.getToken();
            id= userBean.getUserinfo().getId();
            portrait=userBean.getUserinfo().getPortrait();
            Log.e(String.valueOf(this), "===portrait2==" + portrait);
            // commit() writes synchronously, so the login flag is stored before MainActivity
            // starts and its isLogin check reads true.
            SharedPreferences pref = getSharedPreferences("data", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("id",id);
            Log.e(String.valueOf(this), "===23===="+id);
            login = true;
            editor.putBoolean("login", login);
            Log.e(String.valueOf(this), "======di=====");
            editor.putString("token", token);
            editor.putString("portrait", portrait);
            editor.commit();
            ld.close();
            intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            // finish removes the login screen, so back from MainActivity does not return here.
            finish();
        } else {
            ld.close();
            Toast.makeText(getApplicationContext(), getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.email_sign_in_button:
                // The request is only sent when validate passes; invalid input shows a toast and
                // opens no dialog.
                if (validate(phone.getText().toString(), password.getText().toString())) {
                    ld = new LoadingDialog(this);
                    ld
                            .setLoadingText("登录中")
                            .setSuccessText("登录中")
                            .setInterceptBack(true)
                            .setLoadSpeed(LoadingDialog.Speed.SPEED_TWO)
                            .setRepeatCount(1)
                            .setShowTime(2)
                            .show();
                    // This call does not return the result; it arrives later as the getLogin event
                    // handled by setLogin.
                    OkHttpUtils.login(phone.getText().toString(), password.getText().toString());
                }
                break;
            case R.id.zhuce:
                intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                // Unlike the forgot-password link below, registration finishes this screen, so
                // back from RegisterActivity does not return here.
                finish();
                break;
            case R.id.forget:
                intent = new Intent(this, ForgetPasswordLoginActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    private boolean validate(String phoneno, String password) {
        // The null check runs first so matches is never called on null. "\\d{11}" must match the
        // whole string, so "12345678901" passes, while ten digits, a space or a leading plus fail.
        if (phoneno == null || !phoneno.matches("\\d{11}") || phoneno.length() == 0) {
            Toast.makeText(CoreApplication.getGlobalContext(), getString(R.string.user_name_invalid), Toast.LENGTH_SHORT).show();
            return false;
        }
        // The password rules are in Validator.isValidPassword; if it fails, wrong_password is
        // shown and sign-in stops.
        if (!Validator.isValidPassword(password)) {
            Toast.makeText(CoreApplication.getGlobalContext(), getString(R.string.wrong_password), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Starts this screen from any context; jumpType goes under the key "type" in a BaseJump map,
     * which is passed as the "data5" extra.
     */
    public static void startPage(Context context, String jumpType) {
        Intent intent = new Intent(context, LoginActivity.class);
        BaseJump baseJump = new BaseJump();
        baseJump.getMap().put("type", jumpType);
        intent.putExtra("data5", baseJump);
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // With presses at t and t + 1500 ms, the second falls within 2000 ms and finishes the
        // screen; at t + 2500 ms it only shows the hint again and starts a new window.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 两次返回间隔超过2秒时只提示，否则退出
            if ((System.currentTimeMillis() - exitTime) > 2000)
            {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes the back press, so the default back handling never runs for
            // it.
            return flag;
        }

        return super.onKeyDown(keyCode, event);
    }
}
