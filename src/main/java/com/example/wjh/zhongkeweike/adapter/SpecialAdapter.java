/*
 * A list adapter for Jiang.ResultBean rows that relies wholly on BaseListAdapter; its constructor
 * only calls the superclass.
 */
package com.example.wjh.zhongkeweike.adapter;

import android.content.Context;

import com.example.wjh.zhongkeweike.bean.Jiang;
import com.velvivio.core.adapter.BaseListAdapter;

public class SpecialAdapter extends BaseListAdapter<Jiang.ResultBean> {
        private Context context;
        public SpecialAdapter() {
        super();
    }
}
