package com.hw.sixread.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.hw.sixread.R;
import com.hw.sixread.TestServer;
import com.hw.sixread.activity.BookDetailActivity;
import com.hw.sixread.activity.HomeActivity;
import com.hw.sixread.basic.webview.WebViewActivity;
import com.hw.sixread.recharge.RechargeFlowTest;
import com.hw.sixread.recharge.activity.RechargeWayActivity;
import com.hw.sixread.share.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WebShareTest {

    /**
     * Depth first: returns v itself if it matches, otherwise the first match among its
     * descendants, or null.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** From the app's start: bookstore tab, the third banner (a web link). */
    static WebViewActivity openBannerPage() throws Exception {
        Activity home = TestServer.launchApp();
        home.findViewById(R.id.rbBookstore).performClick();
        final ViewPager[] pages = new ViewPager[1];
        // The banner is built only after the bookstore tab has loaded. Wait until its pager's
        // adapter holds all three pages.
        assertTrue(TestServer.idleUntil(() -> {
            ConvenientBanner banner = find(home.getWindow().getDecorView(), ConvenientBanner.class);
            pages[0] = banner == null ? null : find(banner, ViewPager.class);
            return pages[0] != null && pages[0].getAdapter() != null && pages[0].getAdapter().getCount() == 3;
        }));
        // Index 2 is the third banner. Jumping without smooth scrolling puts the page in place
        // after a short settle.
        pages[0].setCurrentItem(2, false);
        TestServer.settle(50);
        // ViewPager keeps neighbouring pages as children too. Only the page whose left edge equals
        // the scroll offset is on screen, and only that one is clicked.
        for (int i = 0; i < pages[0].getChildCount(); i++) {
            View page = pages[0].getChildAt(i);
            if (page.getLeft() == pages[0].getScrollX()) page.performClick();
        }
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("android.intent.action.sixread_webview", intent.getAction());
        // Robolectric only records the started intent, so a WebViewActivity is built from that
        // intent here.
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void webPageLoadsTitlesGoesBackAndRoutesLinks() throws Exception {
        WebViewActivity page = openBannerPage();
        WebView web = page.findViewById(R.id.wv_main);
        assertEquals("https://reader.example/event/reading-month", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "读书月活动");
        assertTrue(RechargeFlowTest.texts(page.findViewById(R.id.headBar)).contains("读书月活动|"));

        WebViewClient client = shadowOf(web).getWebViewClient();
        // A link without a number loads in the page; back then returns to the first page.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://reader.example/event/rules"));
        assertEquals("https://reader.example/event/rules", shadowOf(web).getLastLoadedUrl());
        // Robolectric's WebView keeps no history of its own: record the two pages as a browser would.
        shadowOf(web).pushEntryToHistory("https://reader.example/event/reading-month");
        shadowOf(web).pushEntryToHistory("https://reader.example/event/rules");
        // The first back steps back in the web history and keeps the activity. The second, with no
        // earlier page left, finishes it.
        page.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
        // A link with a book id opens that book's detail page.
        client.shouldOverrideUrlLoading(web, "https://reader.example/book/1004");
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1004", detail.getStringExtra("bookid"));
        // The empty match string stands for the home page.
        client.shouldOverrideUrlLoading(web, "");
        assertEquals(HomeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareDialogReportsErrorsAndShareTaskAfterCompletion() throws Exception {
        WebViewActivity page = openBannerPage();
        WebView web = page.findViewById(R.id.wv_main);
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, "http://reader.example/Other/share");
        // The share link opens a ShareDialog instead of loading a page.
        final ShareDialog share = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // WeChat is not installed: the sheet stays open with a toast.
        share.findViewById(R.id.tv_share_wechat).performClick();
        assertEquals("目前你的微信版本过低或未安装微信，需要安装微信才能分享", ShadowToast.getTextOfLatestToast());
        assertTrue(share.isShowing());
        // QQ goes through the share service stand-in, which cannot share: an error toast, no success.
        share.findViewById(R.id.tv_share_qq).performClick();
        assertFalse(share.isShowing());
        assertTrue(RechargeFlowTest.toastIs("分享失败"));
        // "Other" hands the text to the system chooser.
        client.shouldOverrideUrlLoading(web, "http://reader.example/Other/share");
        share.findViewById(R.id.tv_share_other).performClick();
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("我在六阅看书，一起来读吧！", send.getStringExtra(Intent.EXTRA_TEXT));

        // The test's own call stands in for a platform that did share: the page reports the task,
        // and the server pays the task's coins.
        final int reports = StubServer.hits("other/share_task");
        share.onComplete(null, 9, null);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // the balance is read once the server has had the report
        assertTrue(TestServer.idleUntil(() -> StubServer.hits("other/share_task") > reports));
        // Gives the app time to handle the server's answer before the recharge page reads the
        // balance.
        TestServer.settle(100);
        RechargeWayActivity way = Robolectric.buildActivity(RechargeWayActivity.class).setup().get();
        assertTrue(TestServer.idleUntil(() -> RechargeFlowTest.balance(way).contains("10")));
    }
}
