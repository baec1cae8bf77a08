/*
 * Registers a new account in two round trips to the server. The code button asks for an SMS code
 * for the typed number and starts SmsActivity's countdown. The register button sends number,
 * password and code once validate passes. Both replies come back through EventBus as JSON holding
 * only a code, which is parsed with ForGetBean and turned into a toast; a 200 on registration
 * moves on to the login screen.
 */
package com.example.wjh.zhongkeweike;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.wjh.zhongkeweike.bean.ForGetBean;
import com.example.wjh.zhongkeweike.utils.EventBusEntity;
import com.example.wjh.zhongkeweike.utils.OkHttpUtils;
import com.example.wjh.zhongkeweike.utils.ValidateUtil;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 注册页面: mobile number, SMS code and the password typed twice.
 */
public class RegisterActivity extends SmsActivity implements View.OnClickListener {

    private EditText password, password1;
    private Button registerButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
        addTitleBarListener("注册");
        titleBarRight.setVisibility(View.INVISIBLE);
        backView.setVisibility(View.INVISIBLE);
        backView1.setVisibility(View.VISIBLE);
        titleBarParent.setBackgroundColor(Color.parseColor("#fffdae"));
        EventBus.getDefault().register(this);
        // These inherited fields must be set here, in onCreate, because SmsActivity attaches its
        // mobile-number watcher in onStart only when mobileEditText and codeButton are non-null.
        mobileEditText = (EditText) findViewById(R.id.register_phone);
        codeEditText = (EditText) findViewById(R.id.register_code);
        codeButton = (Button) findViewById(R.id.register_code_button);
        codeButton.setOnClickListener(this);
        // Starts disabled; SmsActivity's watcher enables it once the number is a valid mobile
        // number.
        codeButton.setEnabled(false);
        password = (EditText) findViewById(R.id.register_password);
        password1 = (EditText) findViewById(R.id.register_password1);
        registerButton = (Button) findViewById(R.id.register_button);
        registerButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_code_button:
                if (validateMobile()) {
                    OkHttpUtils.registersms(mobileEditText.getText().toString());
                    // The countdown starts as soon as the request is queued, without waiting for
                    // the reply, so the button stays locked for 60 seconds even if sending fails.
                    getCodeBack();
                }
                break;
            case R.id.register_button:
                if (validate()) {
                    OkHttpUtils.register(mobileEditText.getText().toString(),
                            password.getText().toString(), codeEditText.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegisterSms(EventBusEntity.getregistersms event) {
        Log.e("Json", "onRegisterSms: " + event.listJson);
        // Only the code field is read; 1001 shows the same register_phone_registered message here
        // as in onRegister.
        int code = new Gson().fromJson(event.listJson, ForGetBean.class).getCode();
        if (code == 200) {
            toast(R.string.register_code_sent);
        } else if (code == 1001) {
            toast(R.string.register_phone_registered);
        } else {
            toast(R.string.register_code_failed);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegister(EventBusEntity.getregister event) {
        Log.e("Json", "onRegister: " + event.listJson);
        int code = new Gson().fromJson(event.listJson, ForGetBean.class).getCode();
        if (code == 200) {
            toast(R.string.register_successful);
            // finish removes this screen, so going back from the login screen does not return to
            // the filled-in form.
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else if (code == 1001) {
            toast(R.string.register_phone_registered);
        } else if (code == 1003) {
            toast(R.string.register_code_expired);
        } else if (code == 1004) {
            toast(R.string.register_code_wrong);
        } else {
            toast(R.string.register_failed);
        }
    }

    private boolean validateMobile() {
        if (!ValidateUtil.isMobileNO(mobileEditText.getText().toString())) {
            toast(R.string.mobile_number_invalid);
            return false;
        }
        return true;
    }

    /**
     * Checks in order: mobile, password rule, both passwords equal, code given. Only the first
     * failure is shown.
     */
    private boolean validate() {
        if (!validateMobile()) {
            return false;
        }
        // When validateMobile fails, it has already shown its own toast. Passwords are compared
        // exactly, without trimming, so "abc1 " and "abc1" count as different.
        if (!ValidateUtil.isPwd(password.getText().toString())) {
            toast(R.string.title_activity_password_nocode);
        } else if (!password.getText().toString().equals(password1.getText().toString())) {
            toast(R.string.confirm_password_invalid);
        } else if (codeEditText.getText().toString().trim().length() == 0) {
            toast(R.string.register_code_empty);
        } else {
            return true;
        }
        return false;
    }

    private void toast(int resId) {
        // The application context lets the toast outlive this activity, which finishes right after
        // the success toast.
        Toast.makeText(getApplicationContext(), getString(resId), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep a reference to the destroyed activity and still
        // deliver replies to it.
        EventBus.getDefault().unregister(this);
    }
}
