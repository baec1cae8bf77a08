package com.example.wjh.zhongkeweike.bean;

/**
 * Alipay order reply for a video purchase: the same order string as a recharge's.
 */
public class AliPayBBean extends AliPayABean {
}
