/*
 * Shows two video rankings in two stacked lists, with two radio buttons choosing which one is
 * visible. Ranking 1 comes from videoRanking(141) into mListView, and ranking 2 from
 * videoRanking2(184) into sListView. Replies arrive as EventBus events on the main thread. Tapping
 * a row stores that video's id, url, title and subject name, marks statusAsked and sends a status
 * request with the saved uid and token. The status reply then opens the player with the stored
 * values or shows a buy dialog whose confirm opens the payment screen. The ranking field tells a
 * tap which parsed bean to read, so it must match the visible list.
 */
package com.example.wjh.zhongkeweike.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import com.example.wjh.zhongkeweike.Dialog.VideoListDialog;
import com.example.wjh.zhongkeweike.IjkPlayer.CustomDanmakuActivity;
import com.example.wjh.zhongkeweike.PayVideoActivity;
import com.example.wjh.zhongkeweike.R;
import com.example.wjh.zhongkeweike.adapter.MainVideoRankingAdapter;
import com.example.wjh.zhongkeweike.adapter.MyRecyclerAdapter;
import com.example.wjh.zhongkeweike.bean.StatusBean;
import com.example.wjh.zhongkeweike.bean.VideoRankingBean;
import com.example.wjh.zhongkeweike.bean.VideoRankingsBean;
import com.example.wjh.zhongkeweike.listener.ConfirmOrCancelListener;
import com.example.wjh.zhongkeweike.utils.EventBusEntity;
import com.example.wjh.zhongkeweike.utils.OkHttpUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Both ListViews use this fragment as their click listener, and onItemClick tells them apart only
 * by the ranking field.
 */
public class MainVideoRankingFragment extends Fragment implements MyRecyclerAdapter.OnItemClickLitener, AdapterView.OnItemClickListener {
    public static final String TYPE = "type";
    /**
     * Reassigned by both reply handlers, so it holds whichever ranking arrived last; taps read the
     * beans instead.
     */
    private List<VideoRankingBean.ResultBean> mList = new ArrayList<VideoRankingBean.ResultBean>();
    /**
     * Last parsed first-ranking reply; a tap while ranking is 1 indexes into it, so a tap before
     * any reply throws a NullPointerException.
     */
    private VideoRankingBean videoRankingBean;
    /**
     * Last parsed second-ranking reply, used the same way when ranking is 2.
     */
    private VideoRankingsBean videoRankingsBean;
    private ListView mListView;
    private MainVideoRankingAdapter mainVideoRankingAdapter;
    private ListView sListView;
    private RadioButton rb0, rb1;
    private int tag;
    private FrameLayout rb0Parent, rb1Parent;
    /**
     * vid, url, title1 and title are set by onItemClick and read later by getstatus and the
     * dialog's confirm; a second tap before the reply overwrites them.
     */
    private String vid;
    private VideoListDialog dialog;
    /**
     * Set by each tap and cleared by the first status reply after it, so only one reply per tap is
     * acted on.
     */
    private boolean statusAsked;
    /**
     * Read once from the "data" preferences in onCreateView; a missing id becomes "0" and a
     * missing token "".
     */
    private String uid, token;
    private Intent intent;
    private String url;
    private String title1;
    private String title;
    /**
     * 1 means the first list is shown and 2 the second; it starts at 1 to match rb0 being checked.
     */
    private int ranking = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_video_rank_f, null);

        // Pairs with the unregister call in onDestroyView.
        EventBus.getDefault().register(this);
        mListView = (ListView) view.findViewById(R.id.main_ranking_video_list1);
        mListView.setOnItemClickListener(this);
        sListView = (ListView) view.findViewById(R.id.main_ranking_video_list2);
        sListView.setOnItemClickListener(this);
        // The second list starts hidden, matching ranking 1 and rb0 being checked.
        sListView.setVisibility(View.GONE);
        // The reply to this first request is handled by getvideoRanking.
        OkHttpUtils.videoRanking(141);
        rb0 = (RadioButton) view.findViewById(R.id.radio_button0);
        rb1 = (RadioButton) view.findViewById(R.id.radio_button3);

        // rb0 is checked before the listener is attached, so this first check does not call
        // onCheckedChanged and does not send a second request.
        rb0.setChecked(true);
        rb0.setOnCheckedChangeListener(checkedChangeListener);
        rb1.setOnCheckedChangeListener(checkedChangeListener);

        SharedPreferences pref = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
        // The id is stored as an int but the status request takes strings; with no stored id this
        // gives "0".
        uid = String.valueOf(pref.getInt("id", 0));
        token = pref.getString("token", "");


        return view;
    }

    public static MainVideoRankingFragment newInstance(String text) {
        MainVideoRankingFragment f = new MainVideoRankingFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, text);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Reply for the first list. It replaces mList and sets a new adapter on mListView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getvideoRanking(EventBusEntity.getvideoRanking getvideoRanking) {
        videoRankingBean = new Gson().fromJson(getvideoRanking.listJson, VideoRankingBean.class);

        mList = videoRankingBean.getResult();
        Log.e(String.valueOf(this), "====mList===" + mList);
        // Each reply builds a new adapter that replaces the previous one on the list.
        mainVideoRankingAdapter = new MainVideoRankingAdapter();
        mainVideoRankingAdapter.bindData(getActivity(), mList);
        mListView.setAdapter(mainVideoRankingAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getvideoRanking2(EventBusEntity.getvideoRanking2 getvideoRanking2) {
        // Assigned to mList, so both rankings share the row type VideoRankingBean.ResultBean.
        videoRankingsBean = new Gson().fromJson(getvideoRanking2.listJson, VideoRankingsBean.class);

        mList = videoRankingsBean.getResult();
        Log.e(String.valueOf(this), "====mList===" + mList);
        mainVideoRankingAdapter = new MainVideoRankingAdapter();
        mainVideoRankingAdapter.bindData(getActivity(), mList);
        // Goes only to the second list, which is the one shown while ranking is 2.
        sListView.setAdapter(mainVideoRankingAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getstatus(EventBusEntity.getstatus getstatus) {
        // Every screen with this handler gets the reply; only the one whose row was tapped answers.
        if (!statusAsked) {
            return;
        }
        // Cleared before parsing, so a repeated reply is ignored until the next tap.
        statusAsked = false;
        StatusBean statusBean = new Gson().fromJson(getstatus.listJson, StatusBean.class);
        boolean status = statusBean.isStatus();
        String time = statusBean.getTime();
        Log.e(String.valueOf(this), "====status===" + time);
        // false means the video is not bought yet: the dialog asks to buy it, and its confirm
        // starts the payment flow.
        if (status == false) {
            dialog = new VideoListDialog(getActivity(), "您还没有购买该视频，是否购买该视频？", confirmOrCancelListener);
            dialog.show();


        } else {
            Log.e(String.valueOf(this), "====23334===");
            // Opens the player with the stored url, vid and title1, plus the time taken from this
            // reply; the id extra is a fixed string, not the video id.
            intent = new Intent(getActivity(), CustomDanmakuActivity.class);
            Log.e(String.valueOf(this), "===id==" + vid);
            Log.e(String.valueOf(this), "===url==" + url);
            intent.putExtra("url", url);
            intent.putExtra("vid", vid);
            intent.putExtra("id", "12350");
            intent.putExtra("title", title1);
            intent.putExtra("time", time);
            startActivity(intent);

        }
    }

    /**
     * confirm opens the payment screen for the last tapped video, sending title1 as both title and
     * name, the subject name as chapter, and fixed tag and price strings. cancel does nothing.
     */
    ConfirmOrCancelListener confirmOrCancelListener = new ConfirmOrCancelListener() {
        @Override
        public void confirm() {

            intent = new Intent(getActivity(), PayVideoActivity.class);
            Log.e(String.valueOf(this), "===id==" + vid);
            intent.putExtra("id", vid);
            intent.putExtra("tag", "1");
            intent.putExtra("title", title1);
            intent.putExtra("name", title1);
            intent.putExtra("chapter", title);
            intent.putExtra("price", "1");
            Log.e(String.valueOf(this), "=====title==" + title);
            startActivity(intent);
        }

        @Override
        public void cancel() {

        }
    };

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    // ListView 的点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Set before the request is sent, so getstatus accepts the reply this tap produces.
        statusAsked = true;
        // The row is chosen by ranking, not by parent. For example, after switching to the second
        // list, a tap at position 3 reads videoRankingsBean.getResult().get(3).
        if (ranking == 1) {
            tag = videoRankingBean.getResult().get(position).getType();
            // Type 0 sends "0" as the second argument and any other type sends "专题"; the other
            // arguments are the video id, subject, uid and token.
            if (tag == 0) {

                OkHttpUtils.status(String.valueOf(videoRankingBean.getResult().get(position).getMid()), "0", String.valueOf(videoRankingBean.getResult().get(position).getSubject()), uid, token);
            } else {
                OkHttpUtils.status(String.valueOf(videoRankingBean.getResult().get(position).getMid()), "专题", String.valueOf(videoRankingBean.getResult().get(position).getSubject()), uid, token);
            }
            // These values are what getstatus and confirm later pass on to the player or payment
            // screen.
            vid = String.valueOf(videoRankingBean.getResult().get(position).getMid());
            url = videoRankingBean.getResult().get(position).getUrl();
            title1 = videoRankingBean.getResult().get(position).getTitle();
            title = videoRankingBean.getResult().get(position).getSubject_name();
            Log.e(String.valueOf(this), "===ranking == 1=" + uid);

        } else if (ranking == 2) {
            // Same steps as the first branch, but reading the second ranking's bean.
            tag = videoRankingsBean.getResult().get(position).getType();
            if (tag == 0) {
                OkHttpUtils.status(String.valueOf(videoRankingsBean.getResult().get(position).getMid()), "0", String.valueOf(videoRankingsBean.getResult().get(position).getSubject()), uid, token);
            } else {
                OkHttpUtils.status(String.valueOf(videoRankingsBean.getResult().get(position).getMid()), "专题", String.valueOf(videoRankingsBean.getResult().get(position).getSubject()), uid, token);
            }
            Log.e(String.valueOf(this), "===ranking == 1=");
            vid = String.valueOf(videoRankingsBean.getResult().get(position).getMid());
            url = videoRankingsBean.getResult().get(position).getUrl();
            title1 = videoRankingsBean.getResult().get(position).getTitle();
            title = videoRankingsBean.getResult().get(position).getSubject_name();
        }
    }

    /**
     * Shared by both radio buttons. Each check unchecks the other button by hand; that uncheck
     * re-enters this listener with isChecked false, which is ignored.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                if (buttonView.getId() == R.id.radio_button0) {
                    rb1.setChecked(false);
                    // Choosing the first list again re-requests it, so each switch shows a fresh
                    // adapter.
                    OkHttpUtils.videoRanking(141);
                    mListView.setVisibility(View.VISIBLE);
                    sListView.setVisibility(View.GONE);
                    // ranking must change together with the visible list, because onItemClick
                    // picks its bean from this value.
                    ranking = 1;
                }
                if (buttonView.getId() == R.id.radio_button3) {

                    rb0.setChecked(false);
                    // The reply to this second ranking is handled by getvideoRanking2, which fills
                    // sListView.
                    OkHttpUtils.videoRanking2(184);
                    ranking = 2;
                    mListView.setVisibility(View.GONE);
                    sListView.setVisibility(View.VISIBLE);
                }
            }
        }
    };



    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Ends the subscription started in onCreateView, which starts it again for a new view.
        EventBus.getDefault().unregister(this);
    }


}
