/*
 * Gson maps the reply's code and its date array onto these fields. Each DateBean is one bought
 * item, with the video id, title, date and price as the server sends them.
 */
package com.example.wjh.zhongkeweike.bean;

import java.util.List;

/**
 * Purchase history; the list's key is "date".
 */
public class PayHistroyBean {

    private int code;
    private List<DateBean> date;

    public int getCode() {
        return code;
    }

    public List<DateBean> getDate() {
        return date;
    }

    public static class DateBean {
        private int media_id;
        private String url;
        private String title;
        private String date;
        /**
         * price and type stay strings, not numbers, so the caller must parse them before doing any
         * arithmetic.
         */
        private String price;
        private String type;

        public int getMedia_id() {
            return media_id;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getDate() {
            return date;
        }

        public String getPrice() {
            return price;
        }

        public String getType() {
            return type;
        }
    }
}
