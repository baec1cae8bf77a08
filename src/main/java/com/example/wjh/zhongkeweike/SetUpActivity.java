/*
 * Runs the settings screen, where three rows handle logging out, clearing cached data and checking
 * for a newer version. onCreate reads the user id and token from the "data" preferences and shows
 * the installed version name. A version check works in two steps. Tapping the version row first
 * records the installed version code and sends a request. The reply then comes back as an EventBus
 * event that personall handles on the main thread, comparing the server's code with the stored
 * one. The screen registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.example.wjh.zhongkeweike;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.wjh.zhongkeweike.bean.VersionBean;
import com.example.wjh.zhongkeweike.utils.DataCleanManager;
import com.example.wjh.zhongkeweike.utils.EventBusEntity;
import com.example.wjh.zhongkeweike.utils.OkHttpUtils;
import com.example.wjh.zhongkeweike.utils.UpdateAppUtil;
import com.google.gson.Gson;
import com.velvivio.core.CoreApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetUpActivity extends BaseActivtiy implements View.OnClickListener
{

    private RelativeLayout remindMessages;
    private Intent intent;
    private RelativeLayout tuichu;
    private RelativeLayout clearCache;
    private boolean login;
    private String uid;
    private String token;
    private RelativeLayout newversion;
    private TextView version;
    private String versionname;
    private PackageInfo packageInfo;
    private Context context;
    private int nativeVversionCode;
    private VersionBean versionBean;
    private int versionCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_up);
        addTitleBarListener("设置");
        // Registering here lets personall receive version replies while the screen is alive;
        // onDestroy removes it again.
        EventBus.getDefault().register(this);
        titleBarRight.setVisibility(View.INVISIBLE);
        remindMessages = (RelativeLayout) findViewById(R.id.remind_messages);
        tuichu = (RelativeLayout) findViewById(R.id.tuichu);
        tuichu.setOnClickListener(this);
        clearCache = (RelativeLayout) findViewById(R.id.clear_cache);
        clearCache.setOnClickListener(this);
        newversion = (RelativeLayout) findViewById(R.id.newversion);
        newversion.setOnClickListener(this);
        SharedPreferences pref = getSharedPreferences("data",MODE_PRIVATE);
        // The id is stored as an int, so a missing entry becomes the string "0".
        uid = String.valueOf(pref.getInt("id", 0));
        token = pref.getString("token","");

        version = (TextView) findViewById(R.id.version);
        /* 获取手机版本号及版本名称 */
        PackageManager packageManager = getPackageManager();
        try
        {
            // Flags of 0 ask only for basic package fields, which is enough for versionName and
            // versionCode.
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }finally {
            Log.e(String.valueOf(this),"===nativeVversionCode="+ packageInfo.versionCode);
            versionname = packageInfo.versionName;
            version.setText("当前版本："+versionname);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void personall(EventBusEntity.getVersion getversion) {
        Log.e("Json", "showCroppered: " + getversion.listJson);
        versionBean = new Gson().fromJson(getversion.listJson, VersionBean.class);
        // Only the first entry's code is used. For example, a server code of 5 against an
        // installed 4 starts the update; 4 against 4 shows the update_app toast instead.
        versionCode = versionBean.getVersion_name().get(0).getCode();
        Log.e(String.valueOf(this),"=====versionCode="+versionCode);
        // nativeVversionCode is assigned only in the newversion branch of onClick and starts at 0.
        if(versionCode>nativeVversionCode)
        {
            UpdateAppUtil.updateApp(this);
        }else
        {
            Toast.makeText(CoreApplication.getGlobalContext(), getString(R.string.update_app), Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tuichu:
                // The logout request uses the stored uid and token, and it is sent before the
                // local login flag is cleared.
                OkHttpUtils.logout(uid,token);
                /*将偏好设置里面的登录状态置为未登录*/
                SharedPreferences.Editor editor = getSharedPreferences("data", MODE_PRIVATE).edit();
                login = false;
                editor.putBoolean("login", login);
                // commit writes synchronously, so the flag is stored before the login screen
                // starts.
                editor.commit();
                /*跳回到登录页面*/
                intent = new Intent(this, LoginActivity.class);
                // These flags clear the task's existing activities, so Back cannot return to the
                // settings screen after logout.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
            case R.id.clear_cache:
                DataCleanManager.cleanApplicationData(this);
                break;
            case R.id.newversion:
                /* 获取手机版本号 */
                PackageManager packageManager = getPackageManager();
                try
                {
                    packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }finally {
                    Log.e(String.valueOf(this),"===nativeVversionCode="+ packageInfo.versionCode);
                    // This value is stored for personall, which compares it with the server's code
                    // when the reply arrives.
                    nativeVversionCode = packageInfo.versionCode;
                }
                // The three arguments are empty strings, and the answer arrives as an
                // EventBusEntity.getVersion event.
                OkHttpUtils.getVersion("","","");
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops a destroyed screen from receiving version events.
        EventBus.getDefault().unregister(this);
    }
}
