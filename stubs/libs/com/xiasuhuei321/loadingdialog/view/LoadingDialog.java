/*
 * Stand-in for com.xiasuhuei321.loadingdialog.view.LoadingDialog (the LoadingDialog UI library,
 * not available here): a plain dialog with a spinner and a text, built in code.
 */
package com.xiasuhuei321.loadingdialog.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog extends Dialog {

    public enum Speed { SPEED_ONE, SPEED_TWO }

    private final ProgressBar progressBar;
    private final TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String loadingText = "加载中...";
    private String successText = "加载成功";
    private int showTime = 1;

    private final Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            close();
        }
    };

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundColor(0xCC000000);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        layout.addView(progressBar);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(0, pad / 2, 0, 0);
        layout.addView(textView);
        setContentView(layout);
        setCanceledOnTouchOutside(false);
    }

    public LoadingDialog setLoadingText(String text) {
        loadingText = text;
        return this;
    }

    public LoadingDialog setSuccessText(String text) {
        successText = text;
        return this;
    }

    /** While true, Back does not close the dialog. */
    public LoadingDialog setInterceptBack(boolean interceptBack) {
        setCancelable(!interceptBack);
        return this;
    }

    /** The plain spinner has no speed to change. */
    public LoadingDialog setLoadSpeed(Speed speed) {
        return this;
    }

    /** The plain spinner has no animation to repeat. */
    public LoadingDialog setRepeatCount(int count) {
        return this;
    }

    /** Seconds the success text stays before the dialog closes. */
    public LoadingDialog setShowTime(int seconds) {
        showTime = seconds;
        return this;
    }

    @Override
    public void show() {
        handler.removeCallbacks(closeRunnable);
        progressBar.setVisibility(View.VISIBLE);
        textView.setText(loadingText);
        super.show();
    }

    /** Shows the success text, then closes after the show time. */
    public void loadSuccess() {
        progressBar.setVisibility(View.GONE);
        textView.setText(successText);
        handler.removeCallbacks(closeRunnable);
        handler.postDelayed(closeRunnable, showTime * 1000L);
    }

    public void close() {
        handler.removeCallbacks(closeRunnable);
        dismiss();
    }
}
