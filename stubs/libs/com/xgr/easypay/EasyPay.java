/*
 * Stand-in for com.xgr.easypay.EasyPay (the EasyPay payment library, not available here). No
 * payment service is reached: every order answers unpaid, through IPayCallback.failed(). Only a
 * test's own call to setTestResult may make the next answer otherwise; app code never calls it.
 */
package com.xgr.easypay;

import android.app.Activity;

import com.xgr.easypay.alipay.AliPay;
import com.xgr.easypay.alipay.AlipayInfoImpli;
import com.xgr.easypay.callback.IPayCallback;

public class EasyPay {

    public enum Result { SUCCESS, FAILED, CANCEL }

    private static Result nextResult = Result.FAILED;

    /** Tests only: the answer the next order gets; the orders after it fail again. */
    public static void setTestResult(Result result) {
        nextResult = result;
    }

    public static void pay(AliPay payWay, Activity activity, AlipayInfoImpli payInfo, IPayCallback callback) {
        Result result = nextResult;
        nextResult = Result.FAILED;
        if (result == Result.SUCCESS) {
            callback.success();
        } else if (result == Result.CANCEL) {
            callback.cancel();
        } else {
            callback.failed();
        }
    }
}
