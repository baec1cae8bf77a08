package com.example.wjh.zhongkeweike.tab;

import com.example.wjh.zhongkeweike.BaseActivtiy;

/**
 * Base of the screens MainActivity hosts as tabs; FinishActivityListener moves their task back
 * instead of finishing them.
 */
public class TabBaseActivity extends BaseActivtiy {
}
