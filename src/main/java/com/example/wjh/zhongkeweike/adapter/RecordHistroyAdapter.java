/*
 * Renders viewing record ResultBeans into the constructor's layout, filling each row with the
 * record's name, time and break time.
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
import com.example.wjh.zhongkeweike.bean.RecordsHistroyBean;

import java.util.List;

public class RecordHistroyAdapter extends ArrayAdapter<RecordsHistroyBean.ResultBean> {
    private int resourceId;
    public RecordHistroyAdapter(Context context, int textViewResourceId , List<RecordsHistroyBean.ResultBean> objects){
        super(context,textViewResourceId,objects);
        resourceId=textViewResourceId;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RecordsHistroyBean.ResultBean resultbean=getItem(position);
        // Every row is inflated fresh. The layout needs the histroy_name, histroy_time and
        // break_time ids, the first two matching the ids PayHistroyAdapter reads.
        View view= LayoutInflater.from(getContext()).inflate(resourceId, null);
        TextView hName=(TextView)view.findViewById(R.id.histroy_name);
        TextView htime=(TextView)view.findViewById(R.id.histroy_time);
        TextView bhtime=(TextView)view.findViewById(R.id.break_time);
        hName.setText(resultbean.getName());
        htime.setText(resultbean.getTime());
        // Logs each row's break time before it is shown.
        Log.e(String.valueOf(this),"===break_time=="+resultbean.getBreak_time());
        bhtime.setText(resultbean.getBreak_time());
        return view;
    }
}
