/*
 * Stand-in for com.xgr.easypay.alipay.AlipayInfoImpli (the EasyPay payment library, not
 * available here): holds the order string the server signed.
 */
package com.xgr.easypay.alipay;

public class AlipayInfoImpli {
    String orderInfo;

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
