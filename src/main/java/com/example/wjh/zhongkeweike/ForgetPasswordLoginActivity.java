/*
 * Resets a forgotten password in two steps: the first button checks the phone number and asks the
 * server for an SMS code, and the second checks the new password and its confirmation, then sends
 * number, new password and code to the server. The reply does not return through the click
 * handler. It arrives as an EventBus resetpwd event, which setForgetpassword parses with Gson into
 * a toast, finishing the screen on success. Registration in onCreate and unregistration in
 * onDestroy limit replies to the activity's lifetime.
 */
package com.example.wjh.zhongkeweike;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.wjh.zhongkeweike.bean.ForGetBean;
import com.example.wjh.zhongkeweike.listener.OnTextWatcherListener;
import com.example.wjh.zhongkeweike.utils.EventBusEntity;
import com.example.wjh.zhongkeweike.utils.OkHttpUtils;
import com.example.wjh.zhongkeweike.utils.ValidateUtil;
import com.google.gson.Gson;
import com.velvivio.core.CoreApplication;

import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * mobileEditText, codeEditText and codeButton are not declared here; they are fields inherited
 * from SmsActivity that onCreate binds to this layout's views.
 */
public class ForgetPasswordLoginActivity extends SmsActivity implements View.OnClickListener {
	private EditText newPassword, newPassword1;
	private Button  ok;
	private Intent intent;
	private ProgressDialog mDialog;
	private Timer timer;
	/**
	 * Status code of the last parsed reply: 200 means success, and 1002, 1003 and 1004 each have
	 * their own toast.
	 */
	private int code;
	private ImageView loginUp,loginDown;
	private ForGetBean forGetBean;
	int jishi = 60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_password);
		addTitleBarListener("");
		titleBarRight.setVisibility(View.INVISIBLE);
		backView.setVisibility(View.INVISIBLE);
		backView1.setVisibility(View.VISIBLE);
		titleBarParent.setBackgroundColor(Color.parseColor("#fffdae"));
		// Registering before any request is sent lets the reset reply reach setForgetpassword;
		// without it the result event is never handled here.
		EventBus.getDefault().register(this);
		mobileEditText = (EditText) findViewById(R.id.editText1);
		mobileEditText.requestFocus();
		codeEditText = (EditText) findViewById(R.id.editText2);
		codeButton = (Button) findViewById(R.id.button1);
		codeButton.setOnClickListener(this);
		codeButton.setEnabled(false);
		newPassword = (EditText) findViewById(R.id.editText3);
		loginUp=(ImageView) findViewById(R.id.login_up);
        loginDown=(ImageView) findViewById(R.id.login_down);
		// While a password field has focus, loginDown is shown and loginUp hidden; losing focus
		// swaps them back. newPassword1 gets the same listener below.
		newPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					loginUp.setVisibility(View.GONE);
					loginDown.setVisibility(View.VISIBLE);
				}else{
					loginUp.setVisibility(View.VISIBLE);
					loginDown.setVisibility(View.GONE);
				}
				
			}
		});
		newPassword1 = (EditText) findViewById(R.id.editText4);
		newPassword1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					loginUp.setVisibility(View.GONE);
					loginDown.setVisibility(View.VISIBLE);
				}else{
					loginUp.setVisibility(View.VISIBLE);
					loginDown.setVisibility(View.GONE);
				}
				
			}
		});
		ok = (Button) findViewById(R.id.button2);
		new OnTextWatcherListener(ok, codeEditText, newPassword, newPassword1);
		ok.setOnClickListener(this);
		mDialog = new ProgressDialog(this);
		mDialog.setMessage(getString(R.string.sending));
	}

	/**
	 * MAIN thread mode makes EventBus call this on the UI thread, which the toasts and finish()
	 * need, whatever thread posted the event.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void setForgetpassword(EventBusEntity.resetpwd event){
		String jsons=event.listJson;
		//利用gson 解析
		Log.e("Json", "onGetDocumentListEnd: " + event.listJson);
		Gson gson = new Gson();
		forGetBean = gson.fromJson(jsons, ForGetBean.class);
		code=forGetBean.getCode();
		// Example: a reply with code 1004 shows the uppassword_yzcuowu toast and leaves the screen
		// open. A code not listed here, such as 500, shows nothing.
		if (code==200){
			Log.e(String.valueOf(this),"=====jingguo=====");
			Toast.makeText(CoreApplication.getGlobalContext(), getString(R.string.uppassword_successful),
					Toast.LENGTH_SHORT).show();
			finish();
		}
		if (code==1002){
			Toast.makeText(CoreApplication.getGlobalContext(), getString(R.string.uppassword_weizhuce),
					Toast.LENGTH_SHORT).show();
		}
		if (code==1003){
			Toast.makeText(CoreApplication.getGlobalContext(), getString(R.string.uppassword_guoqi),
					Toast.LENGTH_SHORT).show();
		}

		if (code==1004){
			Toast.makeText(CoreApplication.getGlobalContext(), getString(R.string.uppassword_yzcuowu),
					Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			// The phone number text is the argument, so the 11-digit rule in validate(String)
			// applies to it. The SMS request and getCodeBack() run only when every check there
			// passes.
			if (validate(mobileEditText.getText().toString())) {
				Log.e(String.valueOf(this),"====23333="+mobileEditText.getText().toString());
				OkHttpUtils.smsRegister(mobileEditText.getText().toString());
				getCodeBack();
			}
			break;
		case R.id.button2:
			// Only the phone number and the two password fields are checked; the SMS code is sent
			// as typed, and newPassword1 serves only the match test.
			if (validate()) {
				Log.e(String.valueOf(this),"=====yanzhenma====");
				// Arguments go in the order phone number, new password, code; the outcome comes
				// back later through setForgetpassword.
				OkHttpUtils.resetpwd(mobileEditText.getText().toString(),newPassword.getText().toString(),codeEditText.getText().toString());
			}
			
			break;
		default:
			break;
		}
	}

	/**
	 * Checks stop at the first failure, which shows one toast and returns false. Example: a valid
	 * number and a password passing isPwd, but a different confirmation, gives the
	 * confirm_password_invalid toast.
	 */
	private boolean validate() {
		boolean valid = false;
		if (!ValidateUtil.isMobileNO(mobileEditText.getText().toString())) {
			Toast.makeText(CoreApplication.getGlobalContext(), getString(R.string.mobile_number_invalid),
					Toast.LENGTH_SHORT).show();
		} else if (!ValidateUtil.isPwd(newPassword.getText().toString())) {
			Toast.makeText(CoreApplication.getGlobalContext(), getString(R.string.title_activity_password_nocode),
					Toast.LENGTH_SHORT).show();
		} else if (!newPassword.getText().toString()
				.equals(newPassword1.getText().toString())) {
			Toast.makeText(CoreApplication.getGlobalContext(), getString(R.string.confirm_password_invalid),
					Toast.LENGTH_SHORT).show();
		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * Works as an else-if chain: the first failing branch leaves valid false, and every branch
	 * except the timer one shows a toast. True comes back only when all pass.
	 */
	private boolean validate(String code) {
		boolean valid = false;
		if (!ValidateUtil.isMobileNO(mobileEditText.getText().toString())) {
			Toast.makeText(CoreApplication.getGlobalContext(), getString(R.string.mobile_number_invalid),
					Toast.LENGTH_SHORT).show();
		} else if (!ValidateUtil.isPwd(mobileEditText.getText().toString())) {
			Toast.makeText(CoreApplication.getGlobalContext(), getString(R.string.title_activity_password_nocode),
					Toast.LENGTH_SHORT).show();
		} else if (!mobileEditText.getText().toString()
				.equals(mobileEditText.getText().toString())) {
			Toast.makeText(CoreApplication.getGlobalContext(), getString(R.string.confirm_password_invalid),
					Toast.LENGTH_SHORT).show();
		}
		// Checked only once the checks above pass: the argument must be exactly 11 digits, so
		// "1234567890" (10 digits) fails. When a timer already exists, it is cancelled and false is
		// returned.
		else if (code == null || !code.matches("\\d{11}") || code.length() == 0) {
			Toast.makeText(CoreApplication.getGlobalContext(), getString(R.string.mobile_number_invalid),
					Toast.LENGTH_SHORT).show();
		} else if (timer != null) {
			timer.cancel();
		} else {
			valid = true;
		}
		return valid;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Closes the progress dialog so it does not stay tied to the activity being destroyed.
		mDialog.dismiss();

	}
}
