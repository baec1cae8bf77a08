/*
 * Hosts a web payment page. onCreate loads the URL passed as the orderString extra into a
 * JavaScript-enabled WebView scaled to the screen width. The WebViewClient then handles every
 * navigation: Alipay app links go to the external app, with an install prompt if no app can open
 * them; http(s) links stay in the WebView; and everything else is dropped.
 */
package com.example.wjh.zhongkeweike;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PayWebViewActivity extends BaseActivtiy {

    private WebView webview;
    private String orderString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_pay);
        addTitleBarListener("支付页面");
        titleBarRight.setVisibility(View.INVISIBLE);
        webview = (WebView) findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);//设置webview可以加载JS
        //设置网页大小自适应手机屏幕
        WebSettings webSettings = webview.getSettings();
        // Wide viewport plus overview mode makes the page fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        orderString = getIntent().getStringExtra("orderString");
        webview.loadUrl(orderString);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                final Activity context = PayWebViewActivity.this;

                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        // startActivity throws when no installed app handles the Alipay scheme.
                        // The catch then shows a dialog whose confirm button opens Alipay's
                        // download page in a browser.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(PayWebViewActivity.this)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        context.startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                    return true;
                }

                // Web links are loaded into the same WebView instead of an outside browser. URLs
                // with any other scheme fall through and are ignored.
                if (url.startsWith("http") || url.startsWith("https")) {
                    view.loadUrl(url);
                }

                return true;
            }
        });
    }
}
