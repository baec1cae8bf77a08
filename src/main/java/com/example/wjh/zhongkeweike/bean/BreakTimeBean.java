/*
 * A plain holder for a break time string and an integer code, which are reached only through their
 * getters and setters.
 */
package com.example.wjh.zhongkeweike.bean;

public class BreakTimeBean {

    private String break_time;
    private int code;

    public String getBreak_time() {
        return break_time;
    }

    public void setBreak_time(String break_time) {
        this.break_time = break_time;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
