package com.example.wjh.zhongkeweike.bean;

import java.util.List;

/**
 * The second ranking list; its entries are VideoRankingBean's.
 */
public class VideoRankingsBean {

    private List<VideoRankingBean.ResultBean> result;

    public List<VideoRankingBean.ResultBean> getResult() {
        return result;
    }
}
