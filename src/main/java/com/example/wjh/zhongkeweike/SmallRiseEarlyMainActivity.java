/*
 * Shows the maths_main layout under a titled bar with its right-hand view hidden; it keeps no
 * state and handles no events.
 */
package com.example.wjh.zhongkeweike;

import android.os.Bundle;
import android.view.View;

public class SmallRiseEarlyMainActivity extends BaseActivtiy
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maths_main);
        addTitleBarListener("小升初");
        titleBarRight.setVisibility(View.INVISIBLE);
    }
}
