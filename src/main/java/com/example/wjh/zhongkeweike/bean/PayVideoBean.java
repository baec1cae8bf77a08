package com.example.wjh.zhongkeweike.bean;

/**
 * Reply to a purchase paid with points.
 */
public class PayVideoBean {

    private int code;

    public int getCode() {
        return code;
    }
}
