/*
 * BaseAdapter for the video ranking list. bindData must come first, because it supplies the
 * context, the inflater and the list. Each getView inflates video_ranking_item and sets the video
 * title. Positions 0, 1 and 2 show rank images with the number text hidden, and later positions
 * show their rank as text.
 */
package com.example.wjh.zhongkeweike.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.wjh.zhongkeweike.R;
import com.example.wjh.zhongkeweike.bean.VideoRankingBean;

import java.util.List;

public class MainVideoRankingAdapter extends BaseAdapter {

    private List<VideoRankingBean.ResultBean> mNewsBeanList;
    private LayoutInflater mLayoutInflater;
    private int resourceId;
    private Context mContext;


    /**
     * Stores the caller's list reference; getCount and getView read it directly.
     */
    public void bindData(Context context, List<VideoRankingBean.ResultBean> mNewsBeanList) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.mNewsBeanList = mNewsBeanList;

    }

    @Override
    public int getCount() {
        return mNewsBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mNewsBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.e(String.valueOf(this), "===position11=" + position);

            // A new holder and row are built on every call, convertView is not used, and the
            // holder is not kept as a tag.
            ViewHolder mViewHolder = new ViewHolder();
            View view = mLayoutInflater.inflate(R.layout.video_ranking_item, null);
            VideoRankingBean.ResultBean mNewsBean = mNewsBeanList.get(position);
            /*init控件*/
            mViewHolder.name = (TextView) view.findViewById(R.id.video_name);
            mViewHolder.number = (TextView) view.findViewById(R.id.video_student_top_n);
            mViewHolder.numberp = (ImageView) view.findViewById(R.id.video_student_top);
            mViewHolder.name.setText(mNewsBean.getTitle());

            // For example, position 0 shows ranking_video1, position 1 shows rangking2, position 2
            // shows ranking3, and position 4 shows the text "5".
            if (position == 1) {
                mViewHolder.number.setVisibility(View.GONE);
                mViewHolder.numberp.setImageResource(R.mipmap.rangking2);
            } else if (position == 2) {
                mViewHolder.number.setVisibility(View.GONE);
                mViewHolder.numberp.setImageResource(R.mipmap.ranking3);
            }else if (position==0){
                mViewHolder.number.setVisibility(View.GONE);
                mViewHolder.numberp.setImageResource(R.mipmap.ranking_video1);
            }       else {
                mViewHolder.number.setText(String.valueOf(position + 1));
            }

        return view;
    }

    /**
     * Only name, number and numberp are filled by getView.
     */
    class ViewHolder {
        public ImageView mImageView;
        public TextView mTextView;
        public TextView time;
        public TextView name;
        public TextView number;
        public ImageView numberp;
    }
}
