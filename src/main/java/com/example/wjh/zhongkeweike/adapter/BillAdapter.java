/*
 * Renders points history records in an ArrayAdapter, using the layout id given to the constructor.
 * Each row shows the amount with a 积分 suffix, the type, the time and the price.
 */
package com.example.wjh.zhongkeweike.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.wjh.zhongkeweike.R;
import com.example.wjh.zhongkeweike.bean.PayJifenHistroyBean;

import java.util.List;

public class BillAdapter extends ArrayAdapter<PayJifenHistroyBean.DataBean> {
    /**
     * Row layout id taken from the constructor and inflated for each row in getView.
     */
    private int resourceId;
    public BillAdapter(Context context, int textViewResourceId , List<PayJifenHistroyBean.DataBean> objects){
        super(context,textViewResourceId,objects);
        resourceId=textViewResourceId;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PayJifenHistroyBean.DataBean resultbean=getItem(position);
        // Each call inflates a fresh row with no parent, and convertView is not used.
        View view= LayoutInflater.from(getContext()).inflate(resourceId, null);
        // The layout must contain all four jifen_* ids, or findViewById returns null and the
        // setText calls below throw.
        TextView hName=(TextView)view.findViewById(R.id.jifen_histroy);
        TextView jfway=(TextView)view.findViewById(R.id.jifen_way);
        TextView bhtime=(TextView)view.findViewById(R.id.jifen_time);
        TextView jfmoney=(TextView)view.findViewById(R.id.jifen_pay);
        // String concatenation turns the amount into text, so an amount of 50 shows as "50积分".
        hName.setText(resultbean.getAmount()+"积分");
        jfway.setText(resultbean.getType());
        bhtime.setText(resultbean.getTime());
        jfmoney.setText(resultbean.getPrice());
        return view;
    }
}
