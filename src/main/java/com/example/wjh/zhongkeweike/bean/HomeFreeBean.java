/*
 * Gson fills the private fields from the reply, matching them by name; keys absent from the JSON
 * leave the lists and strings null.
 */
package com.example.wjh.zhongkeweike.bean;

import java.util.List;

/**
 * Home screen's free videos and banner images.
 */
public class HomeFreeBean {

    private List<MediasBean> medias;
    private List<String> images_android;

    public List<MediasBean> getMedias() {
        return medias;
    }

    public List<String> getImages_android() {
        return images_android;
    }

    public static class MediasBean {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
