package com.example.wjh.zhongkeweike.bean;

import java.util.List;

/**
 * Videos ranked by plays. type 0 is a chapter video (subject: its chapter id), 1 a topic video
 * (subject: its topic's title); subject_name is the chapter or topic title.
 */
public class VideoRankingBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private int mid;
        private String title;
        private String url;
        private int type;
        private String subject;
        private String subject_name;

        public int getMid() {
            return mid;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public int getType() {
            return type;
        }

        public String getSubject() {
            return subject;
        }

        public String getSubject_name() {
            return subject_name;
        }
    }
}
