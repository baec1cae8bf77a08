/*
 * Screen for topping up the account balance through Alipay or WeChat Pay, with request results
 * arriving as EventBus events. onCreate reads uid and token from the private "data" preferences
 * and requests user info, and onResume and onRestart request it again so the balance text stays
 * current. Two radio buttons are kept mutually exclusive and set payCheck, 1 for Alipay and 2 for
 * WeChat. The order button turns the typed yuan amount into cents and calls webPrice or recharge.
 * getWebAli then hands the returned order string to EasyPay's Alipay, and setWeixinPay builds a
 * WeChat PayReq from the returned fields.
 */
package com.example.wjh.zhongkeweike;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.example.wjh.zhongkeweike.bean.AliPayABean;
import com.example.wjh.zhongkeweike.bean.UserInfoBean;
import com.example.wjh.zhongkeweike.bean.WebAliBean;
import com.example.wjh.zhongkeweike.bean.WebPayBean;
import com.example.wjh.zhongkeweike.bean.WeiXinPayBean;
import com.example.wjh.zhongkeweike.utils.EventBusEntity;
import com.example.wjh.zhongkeweike.utils.OkHttpUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xgr.easypay.EasyPay;
import com.xgr.easypay.alipay.AliPay;
import com.xgr.easypay.alipay.AlipayInfoImpli;
import com.xgr.easypay.callback.IPayCallback;
import com.velvivio.core.util.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IntegralRechargeActivity extends BaseActivtiy implements View.OnClickListener{


    private Button buildOrder;
    private EditText editText;
    private RadioButton aliPay;
    private RadioButton weixinPay;
    private TextView qian;
    private String jifen;
    private UserInfoBean userInfo;
    private Intent intent;
    private TextView integral;
    private String uid;
    private String token;
    /**
     * Stays 0 until a button is checked; onCreate checks Alipay, so it starts at 1.
     */
    private int payCheck;//用来确定使用支付宝还是微信
    private WeiXinPayBean weiXinPayBean;
    private WebView webview;
    private WebAliBean webAliBean;
    //微信支付
    private IWXAPI msgApi;
    //阿里
    private String pid;
    private AliPayABean aliPayABean;
    private String orderString;
    private String balance;
    private WebPayBean webPayBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jifen_pay);
        addTitleBarListener("积分充值");
        menuView.setVisibility(View.INVISIBLE);
        accountView.setVisibility(View.INVISIBLE);
        //设置充值记录
        titleDelet.setVisibility(View.VISIBLE);
        titleDelet.setText("账单");
        titleDelet.setOnClickListener(this);
        //注册
        EventBus.getDefault().register(this);
        SharedPreferences pref= getSharedPreferences("data", MODE_PRIVATE);
        // A missing id yields "0" and a missing token an empty string, and both are sent as they
        // are with each request.
        uid = String.valueOf(pref.getInt("id", 0));
        token = pref.getString("token", "");
        integral = (TextView) findViewById(R.id.integral);
        OkHttpUtils.userinfo(uid,token);
        //====生成订单按钮
        buildOrder = (Button) findViewById(R.id.build_order);
        buildOrder.setOnClickListener(this);

        //====获取edittext值
        editText = (EditText) findViewById(R.id.jifen);

        aliPay = (RadioButton) findViewById(R.id.alijifen_pay);
        aliPay.setOnCheckedChangeListener(checkedChangeListener);//设置监听
        weixinPay = (RadioButton) findViewById(R.id.weixin_pay);
        weixinPay.setOnCheckedChangeListener(checkedChangeListener);//设置监听
        // Checked after the listener is attached so the listener runs and sets payCheck to 1;
        // otherwise payCheck would stay 0 and onClick would take the WeChat branch.
        aliPay.setChecked(true);
        //===输入钱
        qian = (TextView) findViewById(R.id.qian);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the raw input with a yuan suffix, so typing 15 shows 15元; no conversion
                // happens here.
                qian.setText(s+"元");

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        //打卡webview
        webview = (WebView) findViewById(R.id.webview);
    }

    //用EventBus接收消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUserInfo(EventBusEntity.getuserinfo userInfoEvent) {
        userInfo = new Gson().fromJson(userInfoEvent.listJson,UserInfoBean.class);
        balance = String.valueOf(userInfo.getResult().getBalance());
        integral.setText(balance);

    }
    //获取支付宝参数
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWebAli(EventBusEntity.webPrice webPriceEvent) {
        aliPayABean = new Gson().fromJson(webPriceEvent.listJson,AliPayABean.class);
        orderString = aliPayABean.getOrder_string();
        AliPay aliPay = new AliPay();

        AlipayInfoImpli info = new AlipayInfoImpli();

        info.setOrderInfo(orderString);
        EasyPay.pay(aliPay,this,info, new IPayCallback() {
            @Override
            public void success() {
                ToastUtil.toast("支付成功");
            }

            @Override
            public void failed() {
                ToastUtil.toast("支付失败");


            }

            @Override
            public void cancel() {
                ToastUtil.toast("支付取消");

            }

        });


    }

    //获取接口返回的数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWeixinPay(EventBusEntity.recharge rechargeEvent) {
        Log.e(String.valueOf(this),"=======2233232=====");
        //======微信支付
        boolean isPaySupported = isWeixinAvilible(IntegralRechargeActivity.this);
        if(isPaySupported){
            //解析json
            weiXinPayBean = new Gson().fromJson(rechargeEvent.listJson,WeiXinPayBean.class);
            msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
            msgApi.registerApp("YOUR_WECHAT_APP_ID");
            final PayReq req = new PayReq();
            req.appId=weiXinPayBean.getResult().getAppid();
            Log.e(String.valueOf(this),"=====getSign="+weiXinPayBean.getResult().getSign());
            req.nonceStr = weiXinPayBean.getResult().getNoncestr();
            req.packageValue = "Sign=WXPay";
            req.sign = weiXinPayBean.getResult().getSign();
            Log.e(String.valueOf(this),"=====partnerId="+weiXinPayBean.getResult().getPartnerid());
            req.partnerId = weiXinPayBean.getResult().getPartnerid();
            req.prepayId = weiXinPayBean.getResult().getPrepayid();
            req.timeStamp = weiXinPayBean.getResult().getTimestamp();
            msgApi.sendReq(req);
        }else{
            // 没安装微信软件，ui进行处理。。。。。。
            Toast.makeText(getApplication(), "您未安装最新版本微信，不支持微信支付，请安装或升级微信版本", Toast.LENGTH_LONG).show();
        }

    }
    /*
 * 检测手机中是否安装微信App
 */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.build_order:


                //===充值接口
                Log.e(String.valueOf(this),"=====editText=="+editText.getText());
                // Only non-empty input goes on, and the text must be a whole number for parseInt.
                if(!"".equals(String.valueOf(editText.getText()))&&String.valueOf(editText.getText())!=null){
                    if(payCheck == 1){
                        //===支付宝支付
                        //乘以100
                        jifen = editText.getText().toString();
                        // Converts yuan to cents, so 15 becomes 1500.
                        int price =Integer.parseInt(jifen)*100;
                        Log.e(String.valueOf(this),"====jifen1=="+price);
                        String jifen =String.valueOf(price);

                        // Requires at least 1000 cents, which is 10 yuan or more; an input of 10
                        // passes.
                        if(price>=1000){
                            // Inserts a decimal point two digits from the right to turn cents back
                            // into a yuan string: 1500 has length 4, giving "15" + "." + "00" =
                            // "15.00". The price is at least 1000 here, so the string always has
                            // at least four digits.
                            int length = jifen.length();
                            String substring = jifen.substring(0, length - 2);
                            String substring1 = jifen.substring(length-2);
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append(substring).append(".").append(substring1);

                            Log.e(String.valueOf(this),"===jifen=="+stringBuilder);
                            OkHttpUtils.webPrice(uid,token,stringBuilder.toString());
                        }else{
                            Toast.makeText(this, "充值金额必须大于10元", Toast.LENGTH_SHORT).show();
                        }




                    }else{
                        //====微信支付
                        jifen = editText.getText().toString();
                        // WeChat receives the amount in cents as an integer string, so 15 becomes
                        // "1500", with the same 1000-cent minimum.
                        int price =Integer.parseInt(jifen)*100;
                        if(price>=1000){
                            OkHttpUtils.recharge(uid,token,String.valueOf(price));
                        }else{
                            Toast.makeText(this, "充值金额必须大于10元", Toast.LENGTH_SHORT).show();
                        }

                        Log.e(String.valueOf(this),"=======2=====");

                    }

                }else{
                    Toast.makeText(this, "请输入充值金额", Toast.LENGTH_SHORT).show();
                }

                break;
            // The title bar's right button opens the bill history in PayJifenActivity.
            case R.id.title_bar_right_go:
                Log.e(String.valueOf(this),"====title_bar_right_go===");
                intent = new Intent(this,PayJifenActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**监听*/
    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // isChecked表示当前RadioButton被选中，或取消选中
            if (isChecked){
                if(buttonView.getId()==R.id.alijifen_pay){
                    payCheck = 1;
                    weixinPay.setChecked(false);
                }
                if(buttonView.getId()==R.id.weixin_pay){
                    payCheck = 2;
                    aliPay.setChecked(false);
                }
            }
        }
    };
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        OkHttpUtils.userinfo(uid,token);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the balance again each time the screen returns to the front.
        OkHttpUtils.userinfo(uid,token);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so no events reach the destroyed activity.
        EventBus.getDefault().unregister(this);

    }


}
