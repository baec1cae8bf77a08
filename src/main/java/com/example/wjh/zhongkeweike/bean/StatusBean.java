package com.example.wjh.zhongkeweike.bean;

/**
 * Play permission of one video and the last break time ("m:s").
 */
public class StatusBean {

    private boolean status;
    private String time;

    public boolean isStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }
}
