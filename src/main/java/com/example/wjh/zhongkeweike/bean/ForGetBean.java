package com.example.wjh.zhongkeweike.bean;

/**
 * Reply holding only a code (password reset, register).
 */
public class ForGetBean {

    private int code;

    public int getCode() {
        return code;
    }
}
