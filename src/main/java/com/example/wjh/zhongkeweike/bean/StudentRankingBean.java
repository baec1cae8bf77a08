/*
 * Gson fills result from the reply in the server's order; the list is used as sent, with no
 * sorting here. Missing keys leave fields null or 0.
 */
package com.example.wjh.zhongkeweike.bean;

import java.util.List;

/**
 * Students ranked by their count of plays.
 */
public class StudentRankingBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String fullname;
        private int count;
        private String avatar;

        public String getFullname() {
            return fullname;
        }

        public int getCount() {
            return count;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
