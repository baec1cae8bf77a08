/*
 * Stand-in for com.xgr.easypay.callback.IPayCallback (the EasyPay payment library, not
 * available here).
 */
package com.xgr.easypay.callback;

public interface IPayCallback {
    void success();

    void failed();

    void cancel();
}
