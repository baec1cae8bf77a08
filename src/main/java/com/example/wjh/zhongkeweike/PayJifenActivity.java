/*
 * Shows the user's points bill history. onCreate reads the saved user id and token, registers with
 * EventBus and sends the history request through OkHttpUtils. payjifenh later fills the list when
 * an EventBusEntity.payjifenh event brings the JSON. Registering happens before the request so the
 * subscriber already exists when a reply event is posted, and onDestroy unregisters it.
 */
package com.example.wjh.zhongkeweike;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.wjh.zhongkeweike.adapter.BillAdapter;
import com.example.wjh.zhongkeweike.bean.PayJifenHistroyBean;
import com.example.wjh.zhongkeweike.utils.EventBusEntity;
import com.example.wjh.zhongkeweike.utils.OkHttpUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayJifenActivity extends BaseActivtiy {

    private LinearLayout bagQue;
    private ListView listView;
    private PayJifenHistroyBean bean;
    private BillAdapter adapter;
    private String uid;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_jifen_histroy);
        addTitleBarListener("账单");
        titleBarRight.setVisibility(View.INVISIBLE);
        bagQue = (LinearLayout) findViewById(R.id.bagQue);
        EventBus.getDefault().register(this);

        SharedPreferences pref = getSharedPreferences("data", MODE_PRIVATE);
        // The id is stored as an int, so a missing entry becomes the string "0".
        uid = String.valueOf(pref.getInt("id", 0));
        token = pref.getString("token", "");
        listView = (ListView) findViewById(R.id.pay_histroy_list);
        // While the list has no adapter or no rows, the bagQue layout is shown in its place.
        listView.setEmptyView(bagQue);
        OkHttpUtils.payjifenh(uid, token);

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payjifenh(EventBusEntity.payjifenh event) {
        // Runs on the main thread because it touches the ListView.
        Log.e("Json", "onSubjectMain: " + event.listJson );
        Gson gson=new Gson();
        bean =gson.fromJson(event.listJson,PayJifenHistroyBean.class);
        // Each event re-parses the JSON and replaces the adapter, so the list always shows the
        // latest reply.
        adapter = new BillAdapter(this,R.layout.bill_item,bean.getData());
        listView.setAdapter(adapter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
