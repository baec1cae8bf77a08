/*
 * Lists the signed-in user's purchase records and opens a bought video in the player. onCreate
 * reads the user id and token saved by LoginActivity and requests the order records; when the
 * orderRecords reply has code 200, it fills the list. Clicking a row stores that row's media id,
 * url and title and requests its play record. The getPlayRecord reply supplies the break time and
 * launches CustomDanmakuActivity with all of these values. Both replies are received only between
 * the EventBus register in onCreate and the unregister in onDestroy.
 */
package com.example.wjh.zhongkeweike;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.example.wjh.zhongkeweike.IjkPlayer.CustomDanmakuActivity;
import com.example.wjh.zhongkeweike.adapter.PayHistroyAdapter;
import com.example.wjh.zhongkeweike.bean.BreakTimeBean;
import com.example.wjh.zhongkeweike.bean.PayHistroyBean;
import com.example.wjh.zhongkeweike.utils.EventBusEntity;
import com.example.wjh.zhongkeweike.utils.OkHttpUtils;
import com.google.gson.Gson;
import com.velvivio.core.CoreApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayHistroyActivity extends BaseActivtiy implements AdapterView.OnItemClickListener {

    private PayHistroyBean bean;
    /**
     * onItemClick sets mid, url, title and intent, and playRecord reads them later when its reply
     * arrives.
     */
    private String uid, token, mid, url, title, breakTime;
    private Intent intent;
    private ListView listView;
    private PayHistroyAdapter adapter;
    private BreakTimeBean breakTimeBean;
    private LinearLayout bagQue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_histroy);
        addTitleBarListener("购买记录");
        titleBarRight.setVisibility(View.INVISIBLE);
        listView = (ListView) findViewById(R.id.video_list);
        bagQue=(LinearLayout) findViewById(R.id.bagQue);
        // bagQue is shown in place of the list while it has no adapter or no rows, which includes
        // the case where the reply code is not 200.
        listView.setEmptyView(bagQue);
        listView.setOnItemClickListener(this);
        EventBus.getDefault().register(this);
        SharedPreferences pref = getSharedPreferences("data", MODE_PRIVATE);
        // A missing id defaults to 0 and is sent as the string "0".
        uid = String.valueOf(pref.getInt("id", 0));
        token = pref.getString("token", "");
        OkHttpUtils.orderRecords(uid, token);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordHistroy(EventBusEntity.orderRecords orderRecords) {
        Log.e("Json", "onSubjectMain: " + orderRecords.listJson);
        bean = new Gson().fromJson(orderRecords.listJson, PayHistroyBean.class);
        // Any other code leaves the list without an adapter, so the empty view stays visible.
        if (bean.getCode() == 200) {
            adapter = new PayHistroyAdapter(this, R.layout.pay_histroy_item, bean.getDate());
            listView.setAdapter(adapter);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playRecord(EventBusEntity.getPlayRecord getPlayRecord) {
        Log.e("Json", "onSubjectMain: " + getPlayRecord.listJson);
        breakTimeBean = new Gson().fromJson(getPlayRecord.listJson, BreakTimeBean.class);
        if (breakTimeBean.getCode() == 200) {
            breakTime = breakTimeBean.getBreak_time();
            Log.e(String.valueOf(this),"====breakTime1==="+breakTime);
            // url must be neither null nor empty; otherwise the pay_histroy_tao message is shown
            // and the player is not opened.
            if (!"".equals(url)&&url!=null) {
                intent.putExtra("url", url);
                // "free" is always "0" for videos opened from purchase records.
                intent.putExtra("free", "0");
                Log.e(String.valueOf(this),"====breakTime2==="+breakTime);
                intent.putExtra("time", breakTime);
                intent.putExtra("title", title);
                intent.putExtra("vid", mid);
                startActivity(intent);
            }else{
                Toast.makeText(CoreApplication.getGlobalContext(), getString(R.string.pay_histroy_tao), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are read from the same bean.getDate() list the adapter was built from, so position
        // matches the clicked record.
        mid = String.valueOf(bean.getDate().get(position).getMedia_id());
        // The request is sent first, but its reply is only used in playRecord, which reads the
        // fields set on the next lines.
        OkHttpUtils.playRecord(uid, token, mid);
        intent = new Intent(this, CustomDanmakuActivity.class);
        url = bean.getDate().get(position).getUrl();
        title = bean.getDate().get(position).getTitle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
