/*
 * Shows a web page in a WebView and turns some link clicks into native actions. The page comes
 * from the "linkurl" extra. Each click passes through shouldOverrideUrlLoading, which chooses one
 * branch: go home, open the share dialog, open a book, recharge, download, or keep loading in
 * place. When the share dialog reports completion, the page reloads and a share-task request goes
 * to the server. The page title is copied into the head bar, and Back walks the web history first.
 */
package com.hw.sixread.basic.webview;

import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hw.sixread.R;
import com.hw.sixread.activity.BookDetailActivity;
import com.hw.sixread.activity.HomeActivity;
import com.hw.sixread.comment.activity.BaseActivity;
import com.hw.sixread.comment.http.HttpResult;
import com.hw.sixread.comment.http.RetrofitCreate;
import com.hw.sixread.comment.update.DownloadManager;
import com.hw.sixread.comment.widgets.ui.HeadBar;
import com.hw.sixread.lib.utils.CommonUtils;
import com.hw.sixread.share.ShareDialog;
import com.hw.sixread.share.ShareInfo;
import com.hw.sixread.whole.CBApplication;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebViewActivity extends BaseActivity implements ShareDialog.ShareResultListener {

    WebView webView;

    HeadBar headBar;

    private ShareDialog shareDialog;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_webview);
        webView = (WebView) findViewById(R.id.wv_main);
        headBar = (HeadBar) findViewById(R.id.headBar);
    }

    @Override
    protected void initWebView() {
        // The pages need JavaScript for their buttons to run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.equals(""))//首页
                {
                    startActivity(new Intent(WebViewActivity.this, HomeActivity.class));
                    finish();
                } else if (url.equals("http://reader.example/Other/share"))//点击分享，弹出分享框
                {
                    // The dialog is built once and reused, and this activity is its listener, so
                    // onShareComplete fires after a share.
                    if (shareDialog == null) {
                        ShareInfo info = new ShareInfo();
                        info.setContent(getString(R.string.task_share));
                        info.setShareType(1);
                        shareDialog = new ShareDialog(WebViewActivity.this, info);
                        shareDialog.setShareListener(WebViewActivity.this);
                    }
                    shareDialog.show();
                } else if (url.contains(""))//书籍详情跳转
                {
                    // Strips the leading prefix and passes the rest to CommonUtils, which looks
                    // for a book id.
                    String spliturl = url.substring("".length(), url.length());
                    if (CommonUtils.containsBookId(spliturl)) {
                        String bookId = CommonUtils.extractBookId(spliturl);
                        // Only a positive id opens the book and closes this screen. Zero or a
                        // negative id leaves the page as it is.
                        if (Integer.valueOf(bookId) > 0) {
                            openBook(bookId);
                            finish();
                        }
                    } else {
                        view.loadUrl(url);
                    }

                } else if (url.contains("pay"))//充值
                {
                    openRecharge();
                    finish();
                } else if (url.contains("download")) {
                    DownloadManager downManager = new DownloadManager();
                    // The download runs through DownloadManager with the client label, then this
                    // screen closes.
                    downManager.download(WebViewActivity.this, url, getString(R.string.down_client));
                    finish();
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The head bar follows each page's own title.
                headBar.setTitle(title);
            }
        });
    }

    @Override
    protected void loadLink() {
        // The key matches the extra set by WebViewCommand.
        String linkUrlStr =  getIntent().getStringExtra("linkurl");
        webView.loadUrl(linkUrlStr);
    }

    @Override
    public void onBackPressed() {
        // Steps back through the page history before leaving the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 打开书籍
     * @param bookId 书籍ID
     */
    private void openBook(String bookId) {
        BookDetailActivity.start(WebViewActivity.this, bookId);
    }

    /**
     * 打开充值
     */
    private void openRecharge() {
        Intent intent = new Intent("android.intent.action.sixread_recharge_way");
        startActivity(intent);
    }

    private void reportShareTask() {
        // The base URL can be overridden through the "sixread.other.url" system property.
        RetrofitCreate retrofitCreate = new RetrofitCreate(System.getProperty("sixread.other.url", "https://reader.example/Other/"));
        ShareTaskApi api = retrofitCreate.getApi(ShareTaskApi.class);
        // The signature is the MD5 of the user id joined with a fixed suffix, and the value "1" is
        // sent as devos.
        Call<HttpResult<Object>> call = api.shareTask(CBApplication.getUserId_2(), CommonUtils.md5(CBApplication.getUserId_2() + "<SIGN_SALT>"), "1");
        call.enqueue(new Callback<HttpResult<Object>>() {
            @Override
            public void onResponse(Call<HttpResult<Object>> call, Response<HttpResult<Object>> response) {

            }

            @Override
            public void onFailure(Call<HttpResult<Object>> call, Throwable t) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        if (shareDialog != null) {
            // Drops the reference to the dialog so it is not kept after the activity is destroyed.
            shareDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onShareComplete() {
        // Reloads first so the page can show the finished task, then reports it to the server.
        webView.reload();
        reportShareTask();
    }
}
