package com.example.wjh.zhongkeweike.bean;

/**
 * Named only as a type; nothing reads its items.
 */
public class Jiang {

    public static class ResultBean {
    }
}
