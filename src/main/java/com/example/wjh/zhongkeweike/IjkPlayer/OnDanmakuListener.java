/*
 * Generic callback with a validity check and a method that receives one value of type T.
 */
package com.example.wjh.zhongkeweike.IjkPlayer;

/**
 * 自定义接口
 * 是否添加弹幕
 */
public interface OnDanmakuListener<T> {
    boolean isValid();
    void onDataObtain(T obj);
}
