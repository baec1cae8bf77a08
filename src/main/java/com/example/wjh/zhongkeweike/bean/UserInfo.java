/*
 * Gson maps the login reply. userinfo is null when the reply has no userinfo object, so check
 * getUserinfo() before reading id or portrait.
 */
package com.example.wjh.zhongkeweike.bean;

/**
 * Login reply: code, token and the user's id and portrait.
 */
public class UserInfo {

    private int code;
    private String token;
    private UserinfoBean userinfo;

    public int getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public static class UserinfoBean {
        private int id;
        private String portrait;

        public int getId() {
            return id;
        }

        public String getPortrait() {
            return portrait;
        }
    }
}
