/*
 * Gson fills this from the JSON reply, matching keys to field names. Only getters exist, so the
 * lists and entries are read-only after parsing.
 */
package com.example.wjh.zhongkeweike.bean;

import java.util.List;

/**
 * Home screen's topics; price is in points.
 */
public class HomeTopicBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String title;
        /**
         * An absent price parses as 0.
         */
        private int price;
        private String unit;
        private String url;

        public String getTitle() {
            return title;
        }

        public int getPrice() {
            return price;
        }

        public String getUnit() {
            return unit;
        }

        public String getUrl() {
            return url;
        }
    }
}
