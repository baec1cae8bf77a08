/*
 * Gson fills the chapter reply by field name. An absent buy reads as false and an absent price as
 * 0. Each ResultBean carries one video's id, title and url.
 */
package com.example.wjh.zhongkeweike.bean;

import java.util.List;

/**
 * A chapter's videos, its price (yuan) and whether it is bought.
 */
public class VideoListBean {

    private int code;
    private int price;
    private boolean buy;
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public int getPrice() {
        return price;
    }

    public boolean getBuy() {
        return buy;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private int id;
        private String title;
        private String url;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
