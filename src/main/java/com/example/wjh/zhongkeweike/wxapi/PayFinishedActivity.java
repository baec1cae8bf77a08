/*
 * Screen titled 购买详情 (purchase details) that inflates the pay_video layout and sets up the base
 * activity's title bar.
 */
package com.example.wjh.zhongkeweike.wxapi;

import android.os.Bundle;
import android.view.View;

import com.example.wjh.zhongkeweike.BaseActivtiy;
import com.example.wjh.zhongkeweike.R;

public class PayFinishedActivity extends BaseActivtiy {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_video);
        addTitleBarListener("购买详情");
        // INVISIBLE hides the right title-bar view but keeps its space in the layout, unlike GONE.
        titleBarRight.setVisibility(View.INVISIBLE);
    }
}
