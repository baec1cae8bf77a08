/*
 * Lists the videos of a topic whose title and price arrive as intent extras. The list is requested
 * with OkHttpUtils.TopicList and comes back as a TopicList event. Tapping a row stores that row's
 * url, name and id, raises statusAsked and asks the server for play permission. The getstatus
 * reply then either opens the player or shows a dialog whose confirm button leads to
 * PayVideoActivity for that one video. The bottom bar buys the whole topic and is hidden once the
 * reply says it is bought. The list is requested again in onResume, so changes made elsewhere
 * appear on return.
 */
package com.example.wjh.zhongkeweike;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.wjh.zhongkeweike.Dialog.VideoListDialog;
import com.example.wjh.zhongkeweike.IjkPlayer.CustomDanmakuActivity;
import com.example.wjh.zhongkeweike.adapter.TopicListAdapter;
import com.example.wjh.zhongkeweike.bean.StatusBean;
import com.example.wjh.zhongkeweike.bean.TopicListBean;
import com.example.wjh.zhongkeweike.listener.ConfirmOrCancelListener;
import com.example.wjh.zhongkeweike.utils.EventBusEntity;
import com.example.wjh.zhongkeweike.utils.OkHttpUtils;
import com.google.gson.Gson;
import com.velvivio.core.CoreApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicListActivity extends BaseActivtiy implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
    private ListView topicList;
    private TextView zhangjietimu;
    private String title;
    private ListView listView;
    private TopicListAdapter adapter;
    private RelativeLayout bottom;
    private Button buildOrder;
    private Intent intent;
    private TextView price;
    private String unit;
    private String priceAll;
    private TextView pricejf;
    private int pricejf1;
    private TopicListBean topicListBean;
    private String uid;
    private String token;
    private boolean login;
    private boolean bought;
    private VideoListDialog dialog;
    private boolean statusAsked;
    private String url;
    private String title1;
    private String vid;
    private String name;


    /**
     * Dialog callbacks: confirm buys the single video last tapped, using the vid and title1 set by
     * onItemClick, and cancel does nothing.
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
            intent = new Intent(TopicListActivity.this,PayVideoActivity.class);
            Log.e(String.valueOf(this),"===id=="+vid);
            intent.putExtra("id",vid);
            // The tag and price here are the fixed strings "1", while the whole-topic purchase in
            // onClick sends tag "0".
            intent.putExtra("tag","1");
            intent.putExtra("title",title);
            intent.putExtra("name",title1);
            intent.putExtra("chapter",title);
            intent.putExtra("price","1");
            Log.e(String.valueOf(this),"=====title=="+title);
            startActivity(intent);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_list);
        // The title serves as the heading, as the key for the TopicList request and as the chapter
        // in the purchase and status calls.
        title = getIntent().getStringExtra("title");
        addTitleBarListener("");
        titleBarRight.setVisibility(View.INVISIBLE);
        EventBus.getDefault().register(this);
        SharedPreferences pref = getSharedPreferences("data",MODE_PRIVATE);
        uid = String.valueOf(pref.getInt("id", 0));
        token = pref.getString("token","");
        unit = getIntent().getStringExtra("unit");
        priceAll = getIntent().getStringExtra("price");
        listView = (ListView) findViewById(R.id.topic_list);
        // Blocking descendant focus keeps focusable views inside a row from taking the tap, so
        // onItemClick still fires.
        listView.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        zhangjietimu = (TextView) findViewById(R.id.zhangjietimu);
        zhangjietimu.setText(title);

        // The reply is handled in getTopicList, and onResume sends the same request again each
        // time the screen comes to the front.
        OkHttpUtils.TopicList(uid,token,title);
        bottom = (RelativeLayout) findViewById(R.id.bottom);
        price = (TextView) findViewById(R.id.price);
        price.setText("¥"+priceAll);
        buildOrder = (Button) findViewById(R.id.build_order);
        buildOrder.setOnClickListener(this);
        pricejf = (TextView) findViewById(R.id.price1);

        // The price extra must be a whole-number string, or parseInt throws. For example, "12" is
        // shown as 120 points.
        pricejf1 = Integer.parseInt(priceAll)*10;
        pricejf.setText("("+pricejf1+"积分)");

    }

    /**
     * This is the price reported by the server. Only onClick uses it, where it is divided by ten.
     */
    private int price1;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTopicList(EventBusEntity.TopicList orderRecords)
    {
        topicListBean = new Gson().fromJson(orderRecords.listJson, TopicListBean.class);
        price1 = topicListBean.getprice();
        Log.e(String.valueOf(this),"===price1=="+price1);
        // The bought flag is read before the 401 check but is applied to the bottom bar only for a
        // normal reply.
        bought = topicListBean.getBought();
        // A 401 code clears the stored login flag and restarts the task at LoginActivity, and the
        // reply, which may carry no list, is not shown.
        if(topicListBean.getCode()==401){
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
        // The bottom bar holds the buy-all button, so a bought topic no longer offers it.
        if (bought==true){
            bottom.setVisibility(View.GONE);
        }else {
            bottom.setVisibility(View.VISIBLE);
        }
        // Each reply, including the one triggered by onResume, builds a new adapter and replaces
        // the list contents.
        adapter = new TopicListAdapter(this,R.layout.video_list_adapter,topicListBean.getResult());
        Log.e(String.valueOf(this),"====topicListBean.getResult()=="+topicListBean.getResult());
        Log.e(String.valueOf(this),"====bought==="+bought);
        listView.setAdapter(adapter);
    }
    /**
     * Every registered screen subscribed to getstatus receives this event, including
     * VideoListActivity if it is still alive; only the screen that asked answers it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getstatus(EventBusEntity.getstatus getstatus) {
        if (!statusAsked) {
            return;
        }
        // Clearing the flag first means later status replies are ignored until another row is
        // tapped.
        statusAsked = false;
        StatusBean statusBean = new Gson().fromJson(getstatus.listJson, StatusBean.class);
        boolean status = statusBean.isStatus();
        Log.e(String.valueOf(this),"====status==="+status);
        String time = statusBean.getTime();
        Log.e(String.valueOf(this),"==time===="+time);

        // False means the user may not play this video, so the purchase dialog is shown instead of
        // the player.
        if (status==false){
            /*没有该视频的播放权限*/
            dialog = new VideoListDialog(this,"您还没有购买该视频，是否购买该视频？",confirmOrCancelListener);
            dialog.show();
        }else {
            intent = new Intent(TopicListActivity.this,CustomDanmakuActivity.class);
            Log.e(String.valueOf(this),"===id=="+vid);
            Log.e(String.valueOf(this),"===url=="+url);
            // url, vid and title1 come from the row stored by onItemClick, and time comes from the
            // status reply.
            intent.putExtra("url",url);
            intent.putExtra("vid",vid);
            intent.putExtra("id","12350");
            intent.putExtra("title",title1);
            intent.putExtra("time",time);
            startActivity(intent);
        }
    }



    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.build_order:
                intent = new Intent(this,PayVideoActivity.class);
                Log.e(String.valueOf(this),"===id=="+vid);
                // The id is the same literal that onItemClick passes to status in place of a
                // numeric id, and name, title and chapter are all the topic title.
                intent.putExtra("id","专题");
                intent.putExtra("tag","0");
                intent.putExtra("name",title);
                intent.putExtra("title",title);
                intent.putExtra("chapter",title);
                // Integer division drops any remainder, so a price1 of 255 is sent as "25".
                intent.putExtra("price",String.valueOf(price1/10));
                Log.e(String.valueOf(this),"=====title=="+title);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.e(String.valueOf(this),"======="+topicListBean.getResult().get(position).getId());
        // These fields are read later by getstatus and by the dialog's confirm, so they describe
        // the last row tapped.
        url = topicListBean.getResult().get(position).getUrl();
        title1 = topicListBean.getResult().get(position).getName();
        vid = String.valueOf(topicListBean.getResult().get(position).getId());
        Log.e(String.valueOf(this), "====title===" +title);
        // The flag is raised before the request so that getstatus accepts the reply.
        statusAsked = true;
        OkHttpUtils.status(String.valueOf(topicListBean.getResult().get(position).getId()),"专题",title,uid,token);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves the long press unconsumed, so a long press only counts as a
        // normal click.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        OkHttpUtils.TopicList(uid,token,title);
        Log.e(String.valueOf(this),"=====onResume===");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops this screen from receiving list and status events after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
