/*
 * Declares an activity type that inherits everything from BaseActivtiy and adds nothing.
 */
package com.example.wjh.zhongkeweike;

public class PLDroidPlayerActivity extends BaseActivtiy {
}
