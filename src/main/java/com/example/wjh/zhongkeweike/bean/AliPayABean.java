package com.example.wjh.zhongkeweike.bean;

/**
 * Alipay order reply: the order string handed to the payment SDK.
 */
public class AliPayABean {

    private String order_string;

    public String getOrder_string() {
        return order_string;
    }
}
