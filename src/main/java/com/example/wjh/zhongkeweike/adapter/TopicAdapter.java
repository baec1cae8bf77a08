/*
 * Feeds a RecyclerView with one card per HomeTopicBean.ResultBean: a title, a price, a points
 * figure and an image. Glide loads the image from a fixed host and port joined with the item's
 * URL. onCreateViewHolder looks up the child views once per holder, and onBindViewHolder fills
 * them for each position. An optional click callback is attached at bind time and reports the
 * holder's current layout position. The list passed in is kept by reference, so the caller's later
 * changes show once the adapter is notified.
 */
package com.example.wjh.zhongkeweike.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.wjh.zhongkeweike.R;
import com.example.wjh.zhongkeweike.bean.HomeTopicBean;

import java.util.List;

public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.ViewHolder> {

    /**
     * The four views stay null after construction; onCreateViewHolder assigns them right after it
     * creates the holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        TextView mTxt;
        TextView tex;
        TextView topic;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
    /**
     * Only onItemClick is invoked by this adapter; the long-click method is never called from the
     * bind code.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Must be set before items are bound, because holders bound while it is null get no click
     * listener until they are bound again.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    private List<HomeTopicBean.ResultBean> mDatas;
    private LayoutInflater mInflater;
    private ImageView itemImage;
    private Context context;

    /**
     * The list is stored, not copied; a null list makes getItemCount throw.
     */
    public TopicAdapter(Context context, List<HomeTopicBean.ResultBean> datats) {
        mInflater = LayoutInflater.from(context);
        mDatas = datats;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        Log.e(String.valueOf(this), "===mDatas==" + mDatas);
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = mInflater.inflate(R.layout.topic_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.mTxt = (TextView) view.findViewById(R.id.name_main);
        viewHolder.mImg = (ImageView) view.findViewById(R.id.id_index_gallery_item_image);
        viewHolder.tex = (TextView) view.findViewById(R.id.topic_pic);
        viewHolder.topic = (TextView) view.findViewById(R.id.jifen_topic);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {

        viewHolder.mTxt.setText(mDatas.get(i).getTitle());
        // Shows the price divided by ten after the ¥ sign, while the next line shows the undivided
        // price as points; a price of 50 gives 5 here and 50 there.
        viewHolder.tex.setText("¥" + (mDatas.get(i).getPrice() / 10 ));
        viewHolder.topic.setText("(" + (mDatas.get(i).getPrice())+ "积分" +")");
                Log.e(String.valueOf(this), "===im===="
                        + mDatas.get(i).getUrl());

            // The image address is the fixed host and port followed directly by getUrl(), so
            // getUrl must be a path on that host; the placeholder shows until loading finishes.
            Glide.with(context)
                    .load("http://www.videoserver.example:80" + mDatas.get(i).getUrl())
                    .placeholder(R.mipmap.zhanwei)
                    .crossFade()
                    .into(viewHolder.mImg);
        //如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null) {
            // A new listener is attached on every bind, so a recycled holder replaces its old one.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than using i, so it follows any moves
                // made since the item was bound.
                int pos = viewHolder.getLayoutPosition();
                mOnItemClickLitener.onItemClick(viewHolder.itemView, pos);
            }
        });

        }

    }
}
