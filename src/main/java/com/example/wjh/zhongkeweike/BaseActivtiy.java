package com.example.wjh.zhongkeweike;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.wjh.zhongkeweike.listener.FinishActivityListener;
import com.velvivio.core.CoreActivity;

/**
 * Base of the screens that include the title bar (layout title_bar).
 */
public class BaseActivtiy extends CoreActivity {

    protected RelativeLayout titleBarParent;
    protected ImageView backView;
    protected ImageView backView1;
    protected LinearLayout titleBarRight;
    protected ImageView menuView;
    protected ImageView accountView;
    protected TextView titleDelet;

    /**
     * Call after setContentView: finds the title bar's views, shows the title and lets both back
     * views close the screen.
     */
    protected void addTitleBarListener(String title) {
        titleBarParent = (RelativeLayout) findViewById(R.id.title_bar);
        backView = (ImageView) findViewById(R.id.title_bar_back);
        backView1 = (ImageView) findViewById(R.id.title_bar_back1);
        titleBarRight = (LinearLayout) findViewById(R.id.title_bar_right);
        menuView = (ImageView) findViewById(R.id.title_bar_menu);
        accountView = (ImageView) findViewById(R.id.title_bar_account);
        titleDelet = (TextView) findViewById(R.id.title_bar_right_go);
        ((TextView) findViewById(R.id.title_bar_title)).setText(title);
        FinishActivityListener finishListener = new FinishActivityListener();
        backView.setOnClickListener(finishListener);
        backView1.setOnClickListener(finishListener);
    }
}
