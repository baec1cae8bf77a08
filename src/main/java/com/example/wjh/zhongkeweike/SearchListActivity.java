/*
 * Shows the first_grade_list layout under the title bar and hides the bar's right-hand view; it
 * keeps no state and handles no events.
 */
package com.example.wjh.zhongkeweike;

import android.os.Bundle;
import android.view.View;

public class SearchListActivity extends BaseActivtiy
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_grade_list);
        addTitleBarListener("搜索");
        titleBarRight.setVisibility(View.INVISIBLE);
    }
}
