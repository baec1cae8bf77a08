/*
 * Stand-in for com.xgr.easypay.alipay.AliPay (the EasyPay payment library, not available here):
 * names the Alipay way of paying.
 */
package com.xgr.easypay.alipay;

public class AliPay {
}
