/*
 * RecyclerView adapter that shows ChapterMathsBean items in item_home cells with a name, a picture
 * resource and a background that depends on the name. A caller registers an OnItemClickLitener
 * through the setter. Clicks then report the holder's layout position at the moment of the click.
 * Holders are created in onCreateViewHolder and filled in onBindViewHolder.
 */
package com.example.wjh.zhongkeweike.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.wjh.zhongkeweike.R;
import com.example.wjh.zhongkeweike.bean.ChapterMathsBean;

import java.util.List;

public class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.MyViewHolder> {
    private Context mContext;
    private List<Integer> mDatas;
    private List<ChapterMathsBean> objects;
    private List<String> tDatas;
    /**
     * Overwritten on each bind with the id of the item just bound, and only used for logging.
     */
    private String id;
    private LayoutInflater inflater;
    /**
     * 设置监听
     */
    private OnItemClickLitener mOnItemClickLitener;

    /**
     * Listeners are attached only in onBindViewHolder, so cells bound before this call get no
     * click handler until they are bound again.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public MyRecyclerAdapter(Context context, List<ChapterMathsBean> objects) {
        this.mContext = context;
        this.objects = objects;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null.
        return objects.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.tv.setText(objects.get(position).getName());
        // An empty or null name gets the gray background; a reused cell with a name loses it.
        if ("".equals(objects.get(position).getName()) || objects.get(position).getName() == null) {
            holder.re.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray));
        } else {
            holder.re.setBackgroundResource(0);
        }
        // getPicture is used as a drawable resource id.
        holder.ti.setImageResource(objects.get(position).getPicture());
        id = String.valueOf(objects.get(position).getId());

        Log.e(String.valueOf(this), "=====id====" + id);

        // 如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null) {
            // A new listener replaces the old one on each bind, so a recycled cell never keeps a
            // handler for its previous item.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //getLayoutPosition:获取当前ViewHold的位置
                    int pos = holder.getLayoutPosition();
                    // Only onItemClick is called here; no long-click listener is registered, so
                    // onItemLongClick is never called by this adapter.
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }

    }



    /**
     * 创建ViewHolder
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false gives the cell RecyclerView layout params without
        // attaching it; RecyclerView attaches it itself.
        View view = inflater.inflate(R.layout.item_home,
                parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        ImageView ti;
        RelativeLayout re;

        /**
         * Looks up the three child views once per cell, so binds reuse them without searching
         * again.
         */
        public MyViewHolder(View view) {
            super(view);
            tv = (TextView) view.findViewById(R.id.tv_item);
            ti = (ImageView) view.findViewById(R.id.image_item);
            re = (RelativeLayout) view.findViewById(R.id.image_item_r);
            Log.e(String.valueOf(this), "=======MyViewHolder====");
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

}
