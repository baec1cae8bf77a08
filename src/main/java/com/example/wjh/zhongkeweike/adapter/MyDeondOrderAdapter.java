/*
 * Subclass of the library's BaseHolderListAdapter that passes the row layout resource to the base
 * constructor and keeps the given context in a field.
 */
package com.example.wjh.zhongkeweike.adapter;

import android.content.Context;
import android.view.View;

import com.velvivio.core.adapter.BaseHolderListAdapter;

public class MyDeondOrderAdapter extends BaseHolderListAdapter {

    private Context context;

    public MyDeondOrderAdapter(Context context, int resource) {
        super(resource);
        this.context = context;
    }

    @Override
    public Object getViewHolder() {
        return null;
    }

    @Override
    protected void bindView(Object holder, View view) {

    }

    @Override
    protected void setViewContent(Object holder, int position) {

    }
}
