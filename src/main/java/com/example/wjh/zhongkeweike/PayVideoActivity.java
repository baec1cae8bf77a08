/*
 * Checkout screen for one course chapter, offering three payment methods: points, Alipay or
 * WeChat. onCreate reads title, name, chapter, id, tag and price from the intent and restores uid
 * and token from preferences. The checkbox listener keeps the three boxes mutually exclusive and
 * records the choice in payCheck. The build_order click sends the matching OkHttpUtils request.
 * The reply comes back as an EventBus event, handled by getPayVideo for points, alipayOrder for
 * Alipay or setWeixinPayvideo for WeChat. EventBus registration spans onCreate to onDestroy.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.wjh.zhongkeweike.bean.AliPayBBean;
import com.example.wjh.zhongkeweike.bean.AliPayVBean;
import com.example.wjh.zhongkeweike.bean.PayVideoBean;
import com.example.wjh.zhongkeweike.bean.WeiXinPayVBean;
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
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;
import com.velvivio.core.util.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayVideoActivity extends BaseActivtiy implements View.OnClickListener {

    private Intent intent;
    private String title;
    private String name1;
    private String chapter;
    private TextView name, zhangjie1;
    private ImageView chongzhi;
    private RelativeLayout jifen;
    private CheckBox aliPay, weixinPay, jifenPay;
    private TextView zhangjieName, zongji, yuan;
    private Button buildOrder;
    private String id;
    /**
     * Whole yuan. It is shown as ¥price for cash payments and as price * 10 points for points
     * payment.
     */
    private int price;
    /**
     * 1 means points, 2 means Alipay and 3 means WeChat. It stays 0 only until the default points
     * box is checked in onCreate.
     */
    private int payCheck;
    private String uid, token;
    /**
     * Created only in the points branch of onClick, and closed again by getPayVideo.
     */
    private LoadingDialog ld;
    private AliPayVBean aliPayVBean;
    private PayVideoBean payVideoBean;
    private AliPayBBean aliPayBBean;
    private WeiXinPayVBean weiXinPayBean;
    private IWXAPI msgApi;
    private int tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_video);
        addTitleBarListener("购买详情");
        title = getIntent().getStringExtra("title");
        name1 = getIntent().getStringExtra("name");
        chapter = getIntent().getStringExtra("chapter");
        titleBarRight.setVisibility(View.INVISIBLE);
        EventBus.getDefault().register(this);
        name = (TextView) findViewById(R.id.name);
        name.setText(name1);
        zhangjie1 = (TextView) findViewById(R.id.zhangjie1);
        zhangjie1.setText(chapter);

        chongzhi = (ImageView) findViewById(R.id.chongzhi);
        chongzhi.setOnClickListener(this);
        buildOrder = (Button) findViewById(R.id.build_order);
        buildOrder.setOnClickListener(this);

        // The intent must carry tag and price as integer strings, because Integer.parseInt throws
        // on a missing or non-numeric extra.
        tag = Integer.parseInt(getIntent().getStringExtra("tag"));
        yuan = (TextView) findViewById(R.id.yuan);
        id = getIntent().getStringExtra("id");
        price = Integer.parseInt(getIntent().getStringExtra("price"));
        Log.e(String.valueOf(this), "===price==" + price);

        SharedPreferences pref = getSharedPreferences("data", MODE_PRIVATE);
        uid = String.valueOf(pref.getInt("id", 0));
        token = pref.getString("token", "");

        aliPay = (CheckBox) findViewById(R.id.ali_pay);
        aliPay.setOnCheckedChangeListener(checkedChangeListener);

        weixinPay = (CheckBox) findViewById(R.id.weixin_pay);
        weixinPay.setOnCheckedChangeListener(checkedChangeListener);

        zhangjieName = (TextView) findViewById(R.id.zhangjie_name);
        zongji = (TextView) findViewById(R.id.zongji);
        jifenPay = (CheckBox) findViewById(R.id.jifen_pay);
        jifen = (RelativeLayout) findViewById(R.id.jifen);

        // The listener is attached before setChecked(true), so the default selection runs it:
        // payCheck becomes 1 and the labels show points. yuan, zhangjieName and zongji must
        // already be found by then.
        jifenPay.setOnCheckedChangeListener(checkedChangeListener);
        jifenPay.setChecked(true);

        Log.e(String.valueOf(this), "=====title==" + title);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPayVideo(EventBusEntity.getonePay event) {
        // Handles the reply to the points purchase sent from onClick.
        payVideoBean = new Gson().fromJson(event.listJson, PayVideoBean.class);
        Log.e(String.valueOf(this), "====233===" + payVideoBean.getCode());
        int code = payVideoBean.getCode();
        // Codes 200, 4001 and 400 each close the loading dialog. Any other code leaves it as
        // shown.
        if (code == 200) {
            ld.loadSuccess();
            Toast.makeText(getApplication(), "购买成功！", Toast.LENGTH_LONG).show();
            // On success the screen also closes, returning to the caller.
            ld.close();
            finish();
        }
        // 4001 means the user does not have enough points. The screen stays open so they can
        // recharge through chongzhi.
        if (code == 4001) {
            Toast.makeText(getApplication(), "您的积分不足", Toast.LENGTH_LONG).show();
            ld.close();
        }
        if (code == 400) {
            Toast.makeText(getApplication(), "支付失败", Toast.LENGTH_LONG).show();
            ld.close();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void alipayOrder(EventBusEntity.alipayOrder event) {
        // Alipay path: the server's order_string is passed unchanged to EasyPay. The callback
        // closes the screen only on success, and shows a toast for a failure or a cancel.
        aliPayBBean = new Gson().fromJson(event.listJson, AliPayBBean.class);
        String orderString = aliPayBBean.getOrder_string();
        AliPay aliPay = new AliPay();
        AlipayInfoImpli alipayInfo = new AlipayInfoImpli();
        alipayInfo.setOrderInfo(orderString);//订单信息这里填写后台返回的订单信息
        EasyPay.pay(aliPay, this, alipayInfo, new IPayCallback() {
            //实现这三个方法
            @Override
            public void success() {
                ToastUtil.toast("支付成功");
                finish();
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWeixinPayvideo(EventBusEntity.payment event) {
        Log.e(String.valueOf(this), "=======2233232=====");
        if (isWeixinAvilible(PayVideoActivity.this)) {
            weiXinPayBean = new Gson().fromJson(event.listJson, WeiXinPayVBean.class);
            msgApi = WXAPIFactory.createWXAPI(PayVideoActivity.this, "WX_APP_ID_PLACEHOLDER", false);
            msgApi.registerApp("WX_APP_ID_PLACEHOLDER");
            PayReq request = new PayReq();
            request.appId = weiXinPayBean.getResult().getAppid();
            Log.e(String.valueOf(this), "=====getSign=" + weiXinPayBean.getResult().getSign());
            request.nonceStr = weiXinPayBean.getResult().getNoncestr();
            // A fixed package value, not taken from the server reply.
            request.packageValue = "Sign=WXPay";
            request.sign = weiXinPayBean.getResult().getSign();
            Log.e(String.valueOf(this), "=====partnerId=" + weiXinPayBean.getResult().getPartnerid());
            request.partnerId = weiXinPayBean.getResult().getPartnerid();
            request.prepayId = weiXinPayBean.getResult().getPrepayid();
            request.timeStamp = weiXinPayBean.getResult().getTimestamp();

            msgApi.sendReq(request);
            finish();
        } else {
            Toast.makeText(getApplication(), "您未安装最新版本微信，不支持微信支付，请安装或升级微信版本", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Scans every installed package for the WeChat package name com.tencent.mm. It returns false
     * when the list is null or has no match.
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

    /**
     * Reacts only to a box being checked. Unchecking the other two fires this listener again with
     * isChecked false, so it ends there without recursion. Example for price 5: Alipay and WeChat
     * show ¥5, and points show 50积分.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                Log.e(String.valueOf(this), "==buttonView.getId()==" + buttonView.getId());
                if (buttonView.getId() == R.id.ali_pay) {
                    payCheck = 2;
                    jifenPay.setChecked(false);
                    weixinPay.setChecked(false);
                    zhangjieName.setText("¥" + price);
                    zongji.setText("¥" + price);
                    yuan.setText("¥" + price);
                }
                if (buttonView.getId() == R.id.weixin_pay) {
                    payCheck = 3;
                    aliPay.setChecked(false);
                    jifenPay.setChecked(false);
                    zhangjieName.setText("¥" + price);
                    zongji.setText("¥" + price);
                    yuan.setText("¥" + price);
                }
                if (buttonView.getId() == R.id.jifen_pay) {
                    payCheck = 1;
                    aliPay.setChecked(false);
                    weixinPay.setChecked(false);
                    zhangjieName.setText(price * 10 + "积分");
                    zongji.setText(price * 10 + "积分");
                    yuan.setText(price * 10 + "积分");
                }
            }

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chongzhi:
                // chongzhi opens the points recharge screen.
                intent = new Intent(this, IntegralRechargeActivity.class);
                startActivity(intent);
                break;
            case R.id.build_order:
                Log.e(String.valueOf(this), "=====payCheck=" + payCheck);
                // Points: sends price * 10 as the amount, for example "50" for price 5, and shows
                // a loading dialog that blocks the back key until getPayVideo closes it.
                if (payCheck == 1) {
                    Log.e(String.valueOf(this), "===id==" + id);
                    Log.e(String.valueOf(this), "===title==" + title);
                    Log.e(String.valueOf(this), "===price==" + price);
                    ld = new LoadingDialog(this);
                    ld.setLoadingText("支付中").setSuccessText("支付中").setInterceptBack(true)//设置是否屏蔽返回按键
                            .setLoadSpeed(LoadingDialog.Speed.SPEED_TWO)//设置加载图标旋转速度
                            .setRepeatCount(1).setShowTime(2).show();
                    OkHttpUtils.onePay(id, String.valueOf(price * 10), title, uid, token);
                }
                if (payCheck == 2) {
                    Log.e(String.valueOf(this), "=====payCheck=" + payCheck);
                    String aliPrice1 = String.valueOf(price);
                    // Alipay needs yuan with two decimals. The price is turned into fen, padded to
                    // at least three digits, and a point is put before the last two digits. For
                    // example, 5 gives 500, then "500", then "5.00", and 0 gives "000", then
                    // "0.00".
                    int aliPrice = Integer.parseInt(aliPrice1) * 100;
                    Log.e(String.valueOf(this), "====jifen1==" + aliPrice);
                    aliPrice1 = String.format("%03d", aliPrice);
                    aliPrice1 = aliPrice1.substring(0, aliPrice1.length() - 2) + "."
                            + aliPrice1.substring(aliPrice1.length() - 2);
                    Log.e(String.valueOf(this), "===jifen==" + aliPrice1);
                    OkHttpUtils.alipayOrder(id, aliPrice1, title, uid, token);

                }
                if (payCheck == 3) {
                    // WeChat gets the amount in fen as a plain integer string, for example "500"
                    // for price 5.
                    OkHttpUtils.payment(uid, token, String.valueOf(price * 100), id, title);
                }
                break;


            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
