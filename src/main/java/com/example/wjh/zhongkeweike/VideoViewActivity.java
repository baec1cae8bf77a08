/*
 * Plays a video whose relative path comes from the launching Intent, and reports a viewing record
 * to the server when the screen opens. onCreate reads the user id and token from the "data"
 * SharedPreferences, sets up JCVideoPlayerStandard with Constants.server() plus the path, and
 * calls OkHttpUtils.markTime with the title, ids and fixed time strings. onClick handles the
 * my_account21 id by calling OkHttpUtils.order with empty arguments.
 */
package com.example.wjh.zhongkeweike;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.example.wjh.zhongkeweike.utils.Constants;
import com.example.wjh.zhongkeweike.utils.OkHttpUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VideoViewActivity extends BaseActivtiy implements View.OnClickListener {
    private String url;
    private Intent intent;
    private String id;
    private String name;
    private String token;
    private String uid;
    private Button buy;
    private String total;
    private String break_time;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jc_player);
        addTitleBarListener("视频");
        titleBarRight.setVisibility(View.INVISIBLE);
        SharedPreferences sharedPreferences = getSharedPreferences("data",
                Context.MODE_PRIVATE);
        // A missing id is read as 0 and becomes "0", and a missing token becomes "", so markTime
        // still runs with those values for a user who never logged in.
        uid = String.valueOf(sharedPreferences.getInt("id", 0));
        token = sharedPreferences.getString("token","");
        buy = (Button) findViewById(R.id.buy);
        buy.setOnClickListener(this);
        // The "url", "vid" and "title" extras come from the caller; a missing one is null, and
        // string concatenation then turns a null url into a player address ending in "null".
        url = getIntent().getStringExtra("url");
        id = getIntent().getStringExtra("vid");
        name = getIntent().getStringExtra("title");
        // Both durations are fixed strings in minutes:seconds form, not values read from the
        // player, so every report sends the same two values.
        total = "01:56";
        break_time = "06:00";
        Log.e(String.valueOf(this),"======url===="+url);
        JCVideoPlayerStandard jcVideoPlayerStandard = (JCVideoPlayerStandard) findViewById(R.id.custom_videoplayer_standard);
        jcVideoPlayerStandard.setUp(Constants.server() + url,"");
        Log.e(String.valueOf(this),"====name=="+name);
        Log.e(String.valueOf(this),"====id==="+id);
        // The record is sent each time onCreate runs, including when the activity is recreated.
        OkHttpUtils.markTime(name, uid, token,id,total,break_time);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.my_account21:
                OkHttpUtils.order("","");
                break;
        }
    }
}
