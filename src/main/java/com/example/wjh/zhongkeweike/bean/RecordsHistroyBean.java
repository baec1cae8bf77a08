/*
 * Gson parses this from the history reply. RecordsHistroyActivity checks for code 200 and a
 * non-null result before listing the entries.
 */
package com.example.wjh.zhongkeweike.bean;

import java.util.List;

/**
 * Play history: each video's name, time played, break time ("m:s"), url and id.
 */
public class RecordsHistroyBean {

    private int code;
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String name;
        private String time;
        private String break_time;
        private String url;
        /**
         * Passed on to the player as a string through String.valueOf; an absent id parses as 0.
         */
        private int media_id;

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }

        public String getBreak_time() {
            return break_time;
        }

        public String getUrl() {
            return url;
        }

        public int getMedia_id() {
            return media_id;
        }
    }
}
