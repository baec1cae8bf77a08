/*
 * Adds nothing to BaseActivtiy, so all of its behaviour is inherited.
 */
package com.example.wjh.zhongkeweike;

public class StartHistroyActivity extends BaseActivtiy
{
}
