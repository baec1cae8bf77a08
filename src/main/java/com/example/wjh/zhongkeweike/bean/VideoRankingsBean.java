package com.example.wjh.zhongkeweike.bean;

/**
 * The second ranking list; its entries are VideoRankingBean's.
 */
public class VideoRankingsBean extends VideoRankingBean {
}
