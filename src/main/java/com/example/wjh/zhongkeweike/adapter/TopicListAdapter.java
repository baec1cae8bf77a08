/*
 * Shows one row per TopicListBean.ResultBean, holding its name, in the layout passed to the
 * constructor.
 */
package com.example.wjh.zhongkeweike.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.wjh.zhongkeweike.R;
import com.example.wjh.zhongkeweike.bean.TopicListBean;

import java.util.List;

public class TopicListAdapter extends ArrayAdapter<TopicListBean.ResultBean> {

    private int resourceId;
    private Context context;
    public TopicListAdapter(Context context, int textViewResourceId,
                             List<TopicListBean.ResultBean> objects) {
        super(context, textViewResourceId, objects);
        resourceId = textViewResourceId;
        this.context = context;
    }



    /**
     * Inflates a fresh row on every call without reusing convertView. The layout must contain
     * list_video_name, or setText throws a NullPointerException.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicListBean.ResultBean resultbean = getItem(position);
        View view = LayoutInflater.from(getContext()).inflate(resourceId, null);
        TextView bagName = (TextView) view.findViewById(R.id.list_video_name);

        bagName.setText( resultbean.getName());
        Log.e(String.valueOf(this), "======getvi===" + resultbean.getName());
        return view;
    }
}
