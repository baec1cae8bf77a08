/*
 * Two-method callback for a custom popup's confirm and cancel choices.
 */
package com.example.wjh.zhongkeweike.listener;

/**
 * 自定义弹出框
 *
 */
public interface ConfirmOrCancelListener
{
    void confirm();
    void cancel();
}
