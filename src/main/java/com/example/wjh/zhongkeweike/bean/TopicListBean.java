/*
 * Gson fills these fields from the topic reply by name. bought is false both when the topic is not
 * bought and when the key is missing, so the two cases cannot be told apart here.
 */
package com.example.wjh.zhongkeweike.bean;

import java.util.List;

/**
 * A topic's items, its price (points) and whether it is bought.
 */
public class TopicListBean {

    private int code;
    private int price;
    private boolean bought;
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public int getprice() {
        return price;
    }

    public boolean getBought() {
        return bought;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private int id;
        private String name;
        private String url;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
