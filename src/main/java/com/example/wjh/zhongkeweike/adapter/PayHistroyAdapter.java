/*
 * Renders purchase history DateBean records into the layout given to the constructor. Each row
 * shows the title, the date, the price, and the purchase type with a "购买方式：" prefix.
 */
package com.example.wjh.zhongkeweike.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.wjh.zhongkeweike.R;
import com.example.wjh.zhongkeweike.bean.PayHistroyBean;

import java.util.List;

public class PayHistroyAdapter extends ArrayAdapter<PayHistroyBean.DateBean> {
    /**
     * Layout id inflated anew for every row in getView.
     */
    private int resourceId;
    public PayHistroyAdapter(Context context, int textViewResourceId , List<PayHistroyBean.DateBean> objects){
        super(context,textViewResourceId,objects);
        resourceId=textViewResourceId;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PayHistroyBean.DateBean resultbean=getItem(position);
        // The inflated layout must contain histroy_name, histroy_time, histroy_type and
        // histroy_price, or a null view makes setText throw.
        View view= LayoutInflater.from(getContext()).inflate(resourceId, null);
        TextView hName=(TextView)view.findViewById(R.id.histroy_name);
        TextView htime=(TextView)view.findViewById(R.id.histroy_time);
        TextView histroyType=(TextView)view.findViewById(R.id.histroy_type);
        TextView histroyPrice=(TextView)view.findViewById(R.id.histroy_price);
        histroyPrice.setText(resultbean.getPrice());
        hName.setText(resultbean.getTitle());
        htime.setText(resultbean.getDate());
        // A type value X is shown as "购买方式：X".
        histroyType.setText("购买方式："+resultbean.getType());
        return view;
    }
}
