/*
 * BaseAdapter for the student ranking list. bindData must run before the list asks for a count or
 * views, because it sets the context, the inflater and the data list. Row 0 uses the
 * student_rank_list_one layout. Every other row uses student_ranking_list and shows a name, a
 * count, an avatar and a rank marker. Avatars load with Glide from the server host followed by
 * each student's avatar path.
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

import com.bumptech.glide.Glide;
import com.example.wjh.zhongkeweike.R;
import com.example.wjh.zhongkeweike.bean.StudentRankingBean;

import java.util.List;

public class MainStudentAdapter extends BaseAdapter {

    private List<StudentRankingBean.ResultBean> mNewsBeanList;
    private LayoutInflater mLayoutInflater;
    private int resourceId;
    private Context mContext;


    /**
     * Keeps a reference to the caller's list, not a copy; after that list changes,
     * notifyDataSetChanged is needed for the view to update.
     */
    public void bindData(Context context, List<StudentRankingBean.ResultBean> mNewsBeanList) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.mNewsBeanList = mNewsBeanList;

    }

    @Override
    public int getCount() {
        // Throws if bindData has not been called, since the list is still null.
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

        ViewHolder mViewHolder;
        View view;
        Log.e(String.valueOf(this), "===position11=" + position);
        // Row 0 uses student_rank_list_one, every other row the standard row layout.
        if (position != 0) {
            // Inside this branch position is above 0, so this test is false and the else branch
            // below inflates a new row on each call.
            if (convertView != null && position <= 0) {
                view = convertView;
                mViewHolder = (ViewHolder) view.getTag();
            } else {
                mViewHolder = new ViewHolder();
                view = mLayoutInflater.inflate(R.layout.student_ranking_list, null);
                StudentRankingBean.ResultBean mNewsBean = mNewsBeanList.get(position);
                /*init控件*/
                mViewHolder.mImageView = (ImageView) view.findViewById(R.id.image);
                mViewHolder.mTextView = (TextView) view.findViewById(R.id.student_ranking_n);
                mViewHolder.name = (TextView) view.findViewById(R.id.name_student_list);
                mViewHolder.number = (TextView) view.findViewById(R.id.video_student_top_n);
                mViewHolder.numberp = (ImageView) view.findViewById(R.id.video_student_top);
                mViewHolder.name.setText(mNewsBean.getFullname());
                mViewHolder.mTextView.setText(String.valueOf(mNewsBean.getCount()));
                // Positions 1 and 2 hide the number text and show rank images. Every later
                // position shows position + 1 as text, so position 5 shows "6".
                if (position == 1) {
                    mViewHolder.number.setVisibility(View.GONE);
                    mViewHolder.numberp.setImageResource(R.mipmap.rangking2);
                } else if (position == 2) {
                    mViewHolder.number.setVisibility(View.GONE);
                    mViewHolder.numberp.setImageResource(R.mipmap.ranking3);
                } else {
                    mViewHolder.number.setText(String.valueOf(position + 1));
                }
                // The avatar path is appended directly after the host and port, so it must begin
                // with a slash to form a valid URL.
                Glide.with(mContext).load("http://www.courses.example:80" + mNewsBean.getAvatar()).into(mViewHolder.mImageView);
            }

        } else {
            // The header row is always inflated fresh and shows the first student's avatar, count
            // and name.
            mViewHolder = new ViewHolder();
            view = mLayoutInflater.inflate(R.layout.student_rank_list_one, null);
            mViewHolder.mImageView = (ImageView) view.findViewById(R.id.image);
            mViewHolder.mTextView = (TextView) view.findViewById(R.id.number_rank_s);
            mViewHolder.name = (TextView) view.findViewById(R.id.name);
            // The holder is stored as a tag only for the header row; rows built in the other
            // branch set no tag.
            view.setTag(mViewHolder);
            StudentRankingBean.ResultBean mNewsBean = mNewsBeanList.get(position);
            Glide.with(mContext).load("http://www.courses.example:80"+mNewsBean.getAvatar()).into(mViewHolder.mImageView);
            mViewHolder.mTextView.setText(String.valueOf(mNewsBean.getCount()));
            mViewHolder.name.setText(mNewsBean.getFullname());
        }


        return view;
    }

    /**
     * Holds the views found in one row; the header row fills only the image, count and name
     * fields.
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
