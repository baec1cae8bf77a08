package com.example.wjh.zhongkeweike.bean;

/**
 * Held as a field type only; nothing reads it.
 */
public class WebPayBean {

}
