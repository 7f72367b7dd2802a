package com.hw.sixread.recharge.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.hw.sixread.comment.activity.BaseActivity;
import com.hw.sixread.comment.widgets.ui.HeadBar;
import com.hw.sixread.recharge.R;

/**
 * 网页充值（微信H5支付）：打开 extra "linkurl" 给出的支付页面
 */
public class RechargeWebViewActivity extends BaseActivity {

    WebView webView;

    HeadBar headBar;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_webview);
        webView = (WebView) findViewById(R.id.wv_main);
        headBar = (HeadBar) findViewById(R.id.headBar);
    }

    @Override
    protected void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                } else {
                    // 支付页面跳转到微信等应用（如 weixin:// 链接）
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(RechargeWebViewActivity.this, "目前你的微信版本过低或未安装微信，需要安装微信才能使用", Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                headBar.setTitle(title);
            }
        });
    }

    @Override
    protected void loadLink() {
        webView.loadUrl(getIntent().getStringExtra("linkurl"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
