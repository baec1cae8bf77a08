/*
 * Parsed from the user info reply: code is the status and result holds the data. Check result for
 * null first; an absent balance reads as 0.
 */
package com.example.wjh.zhongkeweike.bean;

/**
 * The user's name, portrait path and points balance.
 */
public class UserInfoBean {

    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int balance;
        private String fullname;
        private String portrait;

        public int getBalance() {
            return balance;
        }

        public String getFullname() {
            return fullname;
        }

        public String getPortrait() {
            return portrait;
        }
    }
}
