/*
 * Builds a title-less dialog whose whole content is the shop_dialog layout, with no listeners or
 * data of its own.
 */
package com.example.wjh.zhongkeweike.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.example.wjh.zhongkeweike.R;

public class GenderDialog  extends Dialog {
    public GenderDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.shop_dialog);
    }
}
