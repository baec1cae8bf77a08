/*
 * Binds a list of free-video entries to RecyclerView rows inflated from gallery_item and sets each
 * row's text to the entry's name. The view holder finds the row's image and text views once, when
 * the row is created, so binding only sets data. An optional listener, set through
 * setOnItemClickLitener, receives the tapped row's view and its layout position.
 */
package com.example.wjh.zhongkeweike;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.wjh.zhongkeweike.bean.HomeFreeBean;

import java.util.List;

/**
 * RecyclerView adapter for the home screen's free videos: a picture and the video's name.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        TextView mTxt;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    private List<HomeFreeBean.MediasBean> mDatas;
    private LayoutInflater mInflater;

    public GalleryAdapter(Context context, List<HomeFreeBean.MediasBean> datas) {
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
    }

    @Override
    public int getItemCount() {
        // The count follows the list given to the constructor, which is held directly, so later
        // changes to it show up here.
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params but leaves adding the row to the RecyclerView.
        View view = mInflater.inflate(R.layout.gallery_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.mImg = (ImageView) view.findViewById(R.id.gallery_item_image);
        viewHolder.mTxt = (TextView) view.findViewById(R.id.gallery_item_text);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        viewHolder.mTxt.setText(mDatas.get(i).getName());
        // The click listener is attached at bind time, and only if one is set by then. Rows bound
        // earlier get it only when they are bound again.
        if (mOnItemClickLitener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time with getLayoutPosition rather than taken
                    // from the bound index i, so it stays correct after items move.
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, viewHolder.getLayoutPosition());
                }
            });
        }
    }
}
