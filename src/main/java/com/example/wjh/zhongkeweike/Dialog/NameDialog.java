/*
 * Lets the user enter a new nickname, sends it to the server and closes itself when the result
 * arrives over EventBus. The constructor registers the dialog on the default EventBus and keeps
 * the user id and token. onClick starts the request through OkHttpUtils.changeName, and
 * changedialog later receives the changename event, parses its JSON into NameBean and closes the
 * loading dialog. onStop unregisters, so an instance receives results only between its
 * construction and its first stop.
 */
package com.example.wjh.zhongkeweike.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.wjh.zhongkeweike.R;
import com.example.wjh.zhongkeweike.bean.NameBean;
import com.example.wjh.zhongkeweike.utils.EventBusEntity;
import com.example.wjh.zhongkeweike.utils.OkHttpUtils;
import com.google.gson.Gson;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;
import com.velvivio.core.CoreApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NameDialog extends Dialog implements View.OnClickListener {
    private Button cancelComplete;
    private Button agreeComplete;
    private EditText update;
    private String name;
    private NameBean nameBean;
    private int code;
    private LoadingDialog loadingDialog;
    private String uid;
    private String token;
    private String fid;

    public NameDialog(Context context, String id, String access_token) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.name_dialog);
        // This registration pairs with the unregister in onStop; without it changedialog is never
        // called and the request's result is never handled.
        EventBus.getDefault().register(this);
        agreeComplete = (Button) findViewById(R.id.agree_complete);
        agreeComplete.setOnClickListener(this);
        cancelComplete = (Button) findViewById(R.id.cancel_complete);
        cancelComplete.setOnClickListener(this);
        update = (EditText) findViewById(R.id.update);
        name = String.valueOf(update.getText());
        loadingDialog = new LoadingDialog(context);
        this.uid = id;
        this.token = access_token;
        Log.e(String.valueOf(this),"==name===" + name );

    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, which the dismiss, toast and
     * loading-dialog calls need. Only a code of 200 counts as success; any other code also
     * dismisses this dialog and closes the loading dialog, but then shows a failure toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changedialog(EventBusEntity.changename changeBagBean) {
        nameBean = new Gson().fromJson(changeBagBean.listJson, NameBean.class);
        code = nameBean.getCode();
        if (code == 200) {
            loadingDialog.close();
            loadingDialog.setSuccessText("修改成功");
            Log.e(String.valueOf(this),"======200====");
            dismiss();
        } else {
            dismiss();
            loadingDialog.close();
            Toast.makeText(CoreApplication.getGlobalContext(), "修改失败", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.agree_complete) {
            // The loading dialog appears before the input is checked; an empty name closes it again.
            loadingDialog.setLoadingText("修改中")
                    .setInterceptBack(true)
                    .setLoadSpeed(LoadingDialog.Speed.SPEED_TWO)
                    .setRepeatCount(1)
                    .setShowTime(3)
                    .show();
            // The current EditText text is sent as the new name with the uid and token from the
            // constructor; the server's answer comes back later through changedialog, not here.
            if(!"".equals(String.valueOf(update.getText()))&&String.valueOf(update.getText()) != null) {
                OkHttpUtils.changeName(String.valueOf(update.getText()), uid, token);
            } else {
                loadingDialog.close();
                Toast.makeText(CoreApplication.getGlobalContext(),"请正确填写昵称",Toast.LENGTH_SHORT).show();
            }
        } else {
                // Besides the agree button only the cancel button registers this handler, so this
                // branch just closes the dialog without sending anything.
                dismiss();
            }
        }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
    }
