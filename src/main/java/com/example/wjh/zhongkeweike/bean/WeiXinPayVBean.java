package com.example.wjh.zhongkeweike.bean;

/**
 * WeChat order reply for a video purchase: the same fields as a recharge's WeChat order.
 */
public class WeiXinPayVBean extends WeiXinPayBean {
}
