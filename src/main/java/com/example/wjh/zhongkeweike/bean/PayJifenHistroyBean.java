/*
 * Gson fills data from the reply's data array; a missing array leaves it null. amount is an int,
 * while price and time are kept as strings.
 */
package com.example.wjh.zhongkeweike.bean;

import java.util.List;

/**
 * Points bill: one line per recharge or purchase.
 */
public class PayJifenHistroyBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int amount;
        private String type;
        private String time;
        private String price;

        public int getAmount() {
            return amount;
        }

        public String getType() {
            return type;
        }

        public String getTime() {
            return time;
        }

        public String getPrice() {
            return price;
        }
    }
}
