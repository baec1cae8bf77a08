/*
 * Shows the signed-in user's watch history and opens the player at the chosen entry. The id and
 * token are read once in onCreate from the "data" preferences. Each onResume asks OkHttpUtils for
 * the history, and the reply arrives through EventBus in onRecordsHistroy, which parses it into
 * bean and fills the list. A tap reads its entry from bean, the last parsed reply.
 */
package com.example.wjh.zhongkeweike;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.wjh.zhongkeweike.IjkPlayer.CustomDanmakuActivity;
import com.example.wjh.zhongkeweike.adapter.RecordHistroyAdapter;
import com.example.wjh.zhongkeweike.bean.RecordsHistroyBean;
import com.example.wjh.zhongkeweike.tab.TabBaseActivity;
import com.example.wjh.zhongkeweike.utils.EventBusEntity;
import com.example.wjh.zhongkeweike.utils.OkHttpUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 观看记录: the user's play history; a row plays its video from the break time.
 */
public class RecordsHistroyActivity extends TabBaseActivity implements AdapterView.OnItemClickListener {

    private ListView listView;
    private RecordsHistroyBean bean;
    private String uid;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.records_histroy);
        addTitleBarListener("观看记录");
        titleBarRight.setVisibility(View.INVISIBLE);
        // Registered in onCreate, before the first onResume sends the request, so the first reply
        // already has a subscriber; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        listView = (ListView) findViewById(R.id.records_histroy_list);
        listView.setEmptyView(findViewById(R.id.records_histroy_empty));
        listView.setOnItemClickListener(this);
        SharedPreferences pref = getSharedPreferences("data", MODE_PRIVATE);
        // With nothing stored, the id becomes "0" and the token the empty default; both are sent
        // as they are.
        uid = String.valueOf(pref.getInt("id", 0));
        token = pref.getString("token", "");
    }

    /**
     * Asked on every resume, so the list shows the latest break times.
     */
    @Override
    protected void onResume() {
        super.onResume();
        OkHttpUtils.recordsHistroy(uid, token);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordsHistroy(EventBusEntity.recordsHistroy event) {
        Log.e("Json", "onRecordsHistroy: " + event.listJson);
        bean = new Gson().fromJson(event.listJson, RecordsHistroyBean.class);
        // On any other code, or a missing list, the adapter is left as it was, so the screen keeps
        // its previous rows or the empty view.
        if (bean.getCode() == 200 && bean.getResult() != null) {
            listView.setAdapter(new RecordHistroyAdapter(this, R.layout.records_histroy_item, bean.getResult()));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position matches the index in bean's result list because the adapter was built from that
        // list.
        RecordsHistroyBean.ResultBean item = bean.getResult().get(position);
        Intent intent = new Intent(this, CustomDanmakuActivity.class);
        intent.putExtra("url", item.getUrl());
        intent.putExtra("title", item.getName());
        intent.putExtra("vid", String.valueOf(item.getMedia_id()));
        intent.putExtra("free", "0");
        intent.putExtra("time", item.getBreak_time());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
