package com.example.wjh.zhongkeweike;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.example.wjh.zhongkeweike.utils.ValidateUtil;

/**
 * Base of the screens that ask for an SMS code. The subclass sets mobileEditText, codeEditText
 * and codeButton in onCreate; codeButton is enabled while the mobile field holds a valid mobile
 * number and no countdown runs.
 */
public class SmsActivity extends BaseActivtiy {

    protected EditText mobileEditText;
    protected EditText codeEditText;
    protected Button codeButton;
    private CountDownTimer countDownTimer;
    private boolean watching;
    private CharSequence codeButtonText;

    @Override
    protected void onStart() {
        super.onStart();
        if (!watching && mobileEditText != null && codeButton != null) {
            watching = true;
            mobileEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    updateCodeButton();
                }
            });
            updateCodeButton();
        }
    }

    private void updateCodeButton() {
        codeButton.setEnabled(countDownTimer == null
                && ValidateUtil.isMobileNO(mobileEditText.getText().toString()));
    }

    /**
     * Runs a 60 s countdown on codeButton: disabled, showing the seconds left; then its text comes
     * back and it is enabled again if the mobile number is valid.
     */
    protected void getCodeBack() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        } else {
            codeButtonText = codeButton.getText();
        }
        codeButton.setEnabled(false);
        codeButton.setText("60秒");
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                codeButton.setText((millisUntilFinished + 999) / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                countDownTimer = null;
                codeButton.setText(codeButtonText);
                updateCodeButton();
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
