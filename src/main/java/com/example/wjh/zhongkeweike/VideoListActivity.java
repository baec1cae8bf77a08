/*
 * Lists the videos of one section, whose id, title and header image come in as intent extras.
 * OkHttpUtils.videoList fetches the list, and the getVideoList handler shows it. That handler also
 * shows the server's price in yuan, with ten times that amount in points, and hides the buy-all
 * bar when the section is bought. Tapping a row stores the row's id, url and title, raises
 * statusAsked and requests play permission. The getstatus reply then opens the player or a
 * purchase dialog for that video. The list is fetched again in onResume, and a 401 code sends the
 * user back to login.
 */
package com.example.wjh.zhongkeweike;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.wjh.zhongkeweike.Dialog.VideoListDialog;
import com.example.wjh.zhongkeweike.IjkPlayer.CustomDanmakuActivity;
import com.example.wjh.zhongkeweike.adapter.VideoListAdapter;
import com.example.wjh.zhongkeweike.bean.StatusBean;
import com.example.wjh.zhongkeweike.bean.VideoListBean;
import com.example.wjh.zhongkeweike.listener.ConfirmOrCancelListener;
import com.example.wjh.zhongkeweike.utils.EventBusEntity;
import com.example.wjh.zhongkeweike.utils.OkHttpUtils;
import com.google.gson.Gson;
import com.velvivio.core.CoreApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoListActivity extends BaseActivtiy implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private ListView listView;
    private VideoListAdapter adapter;
    private RelativeLayout bottom;
    private TextView zhangjietimu;
    private String title;
    private Button buildOrder;
    private Intent intent;
    private TextView price;
    private TextView pricejf;
    private int pricejf1;
    private VideoListBean videoListBean;
    private boolean buy;
    private String uid;
    private String token;
    private int price1;
    private boolean login;
    private int icons;
    private ImageView mainMain1;
    private VideoListDialog dialog;
    private boolean statusAsked;
    private String url;
    private String vid;
    private String sid;
    private String title1;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_list);
        title = getIntent().getStringExtra("title");
        // The icons extra is a drawable resource id sent as a string; parseInt throws if it is
        // missing or not a number. It is later passed to setImageResource for the header image.
        icons = Integer.parseInt(getIntent().getStringExtra("icons"));
        addTitleBarListener("");
        titleBarRight.setVisibility(View.INVISIBLE);
        EventBus.getDefault().register(this);
        listView = (ListView) findViewById(R.id.video_list);
        listView.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        zhangjietimu = (TextView) findViewById(R.id.zhangjietimu);
        zhangjietimu.setText(title);
        SharedPreferences pref = getSharedPreferences("data",MODE_PRIVATE);
        uid = String.valueOf(pref.getInt("id", 0));
        token = pref.getString("token","");
        // sid is the section id, used for the list request, the status check and the buy-all
        // purchase.
        sid = getIntent().getStringExtra("id");
        // The reply arrives in getVideoList, and onResume repeats this request on every return to
        // the screen.
        OkHttpUtils.videoList(sid,uid,token);

        bottom = (RelativeLayout) findViewById(R.id.bottom);
        price = (TextView) findViewById(R.id.price);
        buildOrder = (Button) findViewById(R.id.build_order);
        buildOrder.setOnClickListener(this);
        mainMain1 = (ImageView) findViewById(R.id.main_main1);
        mainMain1.setImageResource(icons);
        mainMain1.invalidate();
        pricejf = (TextView) findViewById(R.id.price1);


    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVideoList(EventBusEntity.getVideoList getVideoList) {
        videoListBean = new Gson().fromJson(getVideoList.listJson, VideoListBean.class);
        // A section with no videos, or a reply without its list, has no first title to log.
        if (videoListBean.getResult() != null && !videoListBean.getResult().isEmpty()) {
            Log.e(String.valueOf(this),"====233==="+videoListBean.getResult().get(0).getTitle());
        }
        // buy and price1 are stored before the 401 check but are shown only for a normal reply.
        buy = videoListBean.getBuy();
        price1 = videoListBean.getPrice();

        // A 401 code clears the stored login flag and restarts the task at LoginActivity, and the
        // reply, which may carry no list, is not shown.
        if(videoListBean.getCode()==401){
            Toast.makeText(CoreApplication.getGlobalContext(), getString(R.string.other_login), Toast.LENGTH_SHORT).show();
            /*将偏好设置里面的登录状态置为未登录*/
            SharedPreferences.Editor editor = getSharedPreferences("data", MODE_PRIVATE).edit();
            login = false;
            editor.putBoolean("login", login);
            editor.commit();
            /*跳回到登录页面*/
            intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            return;
        }
        Log.e(String.valueOf(this),"=====price1==="+price1);
        Log.e(String.valueOf(this),"=====buy==="+buy);
        price.setText(String.valueOf(price1)+"元");
        // For a price1 of 30, the labels read "30元" and "(300积分)".
        pricejf.setText("("+price1*10+"积分)");

        // When buy is true the buy-all bar is hidden; otherwise it is shown.
        if(buy){

            bottom.setVisibility(View.GONE);
        }else{

            bottom.setVisibility(View.VISIBLE);
        }


        // A new adapter is built for every reply, so a refresh from onResume replaces the whole
        // list.
        adapter = new VideoListAdapter(this, R.layout.video_list_adapter, videoListBean.getResult());
        listView.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getstatus(EventBusEntity.getstatus getstatus) {
        // Every screen with this handler gets the reply; only the one whose row was tapped answers.
        if (!statusAsked) {
            return;
        }
        // Clearing the flag before parsing makes later status replies, such as those meant for
        // another screen, return early until the next tap.
        statusAsked = false;
        StatusBean statusBean = new Gson().fromJson(getstatus.listJson, StatusBean.class);
        boolean status = statusBean.isStatus();
        String time = statusBean.getTime();
        Log.e(String.valueOf(this),"====status==="+time);
        // A false status shows the purchase dialog, while true starts the player with the stored
        // row's url, id and title plus the reply's time.
        if (status==false){
            /*没有该视频的播放权限*/
            dialog = new VideoListDialog(this,"您还没有购买该视频，是否购买该视频？",confirmOrCancelListener);
            dialog.show();
        }else {
            Log.e(String.valueOf(this),"====23334===");
            intent = new Intent(VideoListActivity.this,CustomDanmakuActivity.class);
            Log.e(String.valueOf(this),"===id=="+vid);
            Log.e(String.valueOf(this),"===url=="+url);
            intent.putExtra("url",url);
            intent.putExtra("vid",vid);
            intent.putExtra("id","12350");
            intent.putExtra("title",title1);
            intent.putExtra("time",time);
            startActivity(intent);
        }
    }


    /**
     * Dialog callbacks: confirm buys the single video last tapped, using vid and title1, with the
     * section title as chapter and a fixed price and tag of "1"; cancel does nothing.
     */
    ConfirmOrCancelListener confirmOrCancelListener = new ConfirmOrCancelListener()
    {
        @Override
        public void cancel()
        {

        }
        @Override
        public void confirm()
        {
            intent = new Intent(VideoListActivity.this,PayVideoActivity.class);
            Log.e(String.valueOf(this),"===id=="+vid);
            intent.putExtra("id",vid);
            intent.putExtra("tag","1");
            intent.putExtra("title",title1);
            intent.putExtra("name",title1);
            intent.putExtra("chapter",title);
            intent.putExtra("price","1");
            Log.e(String.valueOf(this),"=====title=="+title);
            startActivity(intent);
        }
    };

    /**
     * 全部购买
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // The whole-section purchase sends sid as the id and tag "0". The server price is
            // passed unchanged here, while TopicListActivity divides its price by ten.
            case R.id.build_order:
                intent = new Intent(this,PayVideoActivity.class);
                Log.e(String.valueOf(this),"===id=="+vid);
                intent.putExtra("id",sid);
                intent.putExtra("tag","0");
                intent.putExtra("title",title);
                intent.putExtra("name",title);
                intent.putExtra("chapter",title);
                Log.e(String.valueOf(this),"==price111==="+price1);
                intent.putExtra("price",String.valueOf(price1));
                Log.e(String.valueOf(this),"=====title=="+title);
                startActivity(intent);
                break;
        }
    }

    /**
     * listView 点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {



        // Raising the flag lets getstatus act on the reply; getstatus then reads the vid, url and
        // title1 assigned just below.
        statusAsked = true;
        // The second argument is the literal "0" and the third is the section id, where
        // TopicListActivity passes a fixed literal and the topic title.
        OkHttpUtils.status(String.valueOf(videoListBean.getResult().get(position).getId()),"0",sid,uid,token);
        vid =String.valueOf(videoListBean.getResult().get(position).getId());
        url = videoListBean.getResult().get(position).getUrl();
        title1 = videoListBean.getResult().get(position).getTitle();
        Log.e(String.valueOf(this),"=====title=="+title1);



    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves the long press unconsumed.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        OkHttpUtils.videoList(sid,uid,token);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops a destroyed screen from receiving list and status events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStop() {
        // onStop only calls the superclass, so stopping the screen changes none of its state.
        super.onStop();
    }
}
