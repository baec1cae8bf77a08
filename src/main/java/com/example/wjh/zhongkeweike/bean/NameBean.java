package com.example.wjh.zhongkeweike.bean;

/**
 * Reply to a name change.
 */
public class NameBean {

    private int code;

    public int getCode() {
        return code;
    }
}
