/*
 * Exercises the recharge screens end to end against StubServer: the pay-way list, the amount grid,
 * Alipay and WeChat payment, and the month recharge screen. The static helpers form a chain that
 * other test classes reuse. launchAndLogin leaves a logged-in home activity, follow builds
 * whatever activity another one started, and openRechargeWay and openAmounts open the next screen
 * and wait until its list is filled. Payment answers come from the PayTask and PaySdk test hooks
 * and from StubServer's pay type settings; these are static and outlive a test, so the @After
 * method sets them back.
 */
package com.hw.sixread.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.hw.sixread.TestServer;
import com.hw.sixread.recharge.activity.RechargeExchangActivity;
import com.hw.sixread.recharge.activity.RechargeMonthActivity;
import com.hw.sixread.recharge.activity.RechargeWayActivity;
import com.hw.sixread.recharge.activity.RechargeWebViewActivity;
import com.pay.sdk.core.PaySdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RechargeFlowTest {

    /**
     * Runs after every test, so a PayTask result or a changed status for pay type 19 cannot leak
     * into the next test; status 1 is the setting under which the WeChat row pays in the app,
     * while status 2 turns it into web pay.
     */
    @After
    public void resetStandIns() {
        PayTask.setTestResult(null);
        StubServer.setPayTypeStatus("19", "1");
    }

    /** From the app's start: mine tab, the user entry (a guest is sent to login), log in. */
    static Activity launchAndLogin(String mobile, String password) throws Exception {
        // The mine tab must be shown before loRecharge can be clicked; for a guest that click
        // starts the login screen, and TestServer.login drives it using the next started Intent.
        Activity home = TestServer.launchApp();
        home.findViewById(com.hw.sixread.R.id.rbMine).performClick();
        TestServer.settle(50);
        home.findViewById(com.hw.sixread.R.id.loRecharge).performClick();
        TestServer.login(shadowOf(home).getNextStartedActivity(), mobile, password);
        return home;
    }

    /** Opens the activity the given one started last, with the Intent it built. */
    static Activity follow(Activity from) throws Exception {
        // Robolectric records started activities without launching them, so the Intent is resolved
        // through the package manager to a class name; this works for screens started by action
        // too. Each call consumes the recorded Intent, so a second call for the same start finds
        // none.
        Intent intent = shadowOf(from).getNextStartedActivity();
        String name = from.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
    }

    static ActivityController<RechargeWayActivity> openRechargeWay() throws Exception {
        // Once the user is logged in, a second click on the same entry starts the recharge way
        // screen by action instead of login.
        Activity home = launchAndLogin("13800000001", "123456");
        home.findViewById(com.hw.sixread.R.id.loRecharge).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("android.intent.action.sixread_recharge_way", intent.getAction());
        ActivityController<RechargeWayActivity> way = Robolectric.buildActivity(RechargeWayActivity.class, intent).setup();
        // Ready means three pay-type rows and a balance text containing 500, this account's seeded
        // balance; both arrive from the server after setup.
        assertTrue(TestServer.idleUntil(() -> rows(way.get(), R.id.recyclerview) == 3 && balance(way.get()).contains("500")));
        return way;
    }

    static int rows(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // Counts laid-out children, not adapter items, and treats a list without an adapter as
        // empty, so polling before data arrives gives 0.
        return rv.getAdapter() == null ? 0 : rv.getChildCount();
    }

    public static String balance(Activity way) {
        return ((TextView) way.findViewById(R.id.tv_rechargecoin)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Every text shown in a view tree, one after the other. */
    public static String texts(View v) {
        // A TextView contributes its text plus a trailing "|" and any other view group contributes
        // its children's texts in order, so a row with labels A and B gives "A|B|"; an empty text
        // still adds a lone "|".
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder all = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) all.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return all.toString();
    }

    /** A finger tap on the grid cell at the position (the grid reads touches, not clicks). */
    static void tap(RecyclerView rv, int position) {
        View c = rv.getLayoutManager().findViewByPosition(position);
        // The centre of the cell in the RecyclerView's own coordinates, which is what its
        // dispatchTouchEvent expects; the up event is stamped 50 ms after the down so the pair
        // reads as a tap.
        float x = c.getLeft() + c.getWidth() / 2f, y = c.getTop() + c.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    public static boolean toastIs(String text) {
        // String.valueOf turns a missing toast (null) into "null", so polling before any toast
        // never throws.
        return TestServer.idleUntil(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    static RechargeExchangActivity openAmounts(Activity way, int row) throws Exception {
        ((RecyclerView) way.findViewById(R.id.recyclerview)).getChildAt(row).performClick();
        RechargeExchangActivity amounts = (RechargeExchangActivity) follow(way);
        assertTrue(TestServer.idleUntil(() -> rows(amounts, R.id.recyclerview) == 4));
        return amounts;
    }

    static void installWeChat() {
        // Registering a package under this name makes the package manager report WeChat as
        // installed, which the app checks before starting WeChat pay.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void rechargeWayShowsAccountBalanceAndPayTypes() throws Exception {
        RechargeWayActivity way = openRechargeWay().get();
        assertEquals("充值账号：10001", ((TextView) way.findViewById(R.id.tv_rechargeaccount)).getText().toString());
        assertEquals("账户余额：500 书币", balance(way));
        RecyclerView list = way.findViewById(R.id.recyclerview);
        assertEquals("支付宝|支付宝安全支付|", texts(list.getChildAt(0)));
        assertEquals("微信支付|微信安全支付|", texts(list.getChildAt(1)));
        assertEquals("充值卡|手机充值卡支付|", texts(list.getChildAt(2)));
        // each pay type's icon, loaded through Glide from the app's resources
        for (int i = 0; i < 3; i++) {
            final android.widget.ImageView icon = list.getChildAt(i).findViewById(R.id.iv_rechargetypeicon1);
            assertTrue(TestServer.idleUntil(() -> icon.getDrawable() != null));
        }
    }

    @Test
    public void amountsGridShowsCoinsAndBonusBadges() throws Exception {
        RechargeExchangActivity amounts = openAmounts(openRechargeWay().get(), 0);
        assertTrue(texts(amounts.findViewById(R.id.headBar)).contains("支付宝充值|"));
        RecyclerView grid = amounts.findViewById(R.id.recyclerview);
        View ten = grid.getChildAt(0), thirty = grid.getChildAt(1);
        assertEquals("10元", text(ten, R.id.tv_recharge_money));
        assertEquals("1000书币", text(ten, R.id.tv_recharge_coin));
        // A cell without a bonus keeps the badge INVISIBLE rather than GONE, while the 30 cell
        // shows its bonus badge.
        assertEquals(View.INVISIBLE, ten.findViewById(R.id.tv_send_money).getVisibility());
        assertEquals("3000书币", text(thirty, R.id.tv_recharge_coin));
        assertEquals("送300", text(thirty, R.id.tv_send_money));
        assertEquals(View.VISIBLE, thirty.findViewById(R.id.tv_send_money).getVisibility());
        // Equal tops of cells 0 and 1 show that they sit side by side in one grid row.
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop());
        assertTrue(text(amounts.getWindow().getDecorView(), R.id.tv_rechargecomment).startsWith("1元可兑换"));
    }

    @Test
    public void alipayAnswersUnpaidAndBalanceStays() throws Exception {
        ActivityController<RechargeWayActivity> way = openRechargeWay();
        RechargeExchangActivity amounts = openAmounts(way.get(), 0);
        // Cell 1 is the 30 amount; with no test result set, the Alipay hook answers unpaid and the
        // app shows its failure toast.
        tap((RecyclerView) amounts.findViewById(R.id.recyclerview), 1);
        assertTrue(toastIs("支付失败"));
        // Only the test's own call makes the stand-in answer paid: the app shows its success path.
        PayTask.setTestResult("resultStatus={9000};memo={};result={}");
        tap((RecyclerView) amounts.findViewById(R.id.recyclerview), 1);
        assertTrue(toastIs("支付成功"));
        // Back on the recharge way screen the balance is reloaded: the server saw no payment.
        ((TextView) way.get().findViewById(R.id.tv_rechargecoin)).setText("");
        // The text was cleared first so this wait proves the balance was loaded again on resume
        // rather than left over; pause followed by resume triggers that reload.
        way.pause().resume();
        assertTrue(TestServer.idleUntil(() -> balance(way.get()).contains("500")));
    }

    @Test
    public void weChatPaySdkGetsTheOrderAndAnswersUnpaid() throws Exception {
        ActivityController<RechargeWayActivity> way = openRechargeWay();
        RechargeExchangActivity amounts = openAmounts(way.get(), 1);
        assertTrue(texts(amounts.findViewById(R.id.headBar)).contains("微信充值|"));
        // Cleared so that the startsWith check below proves this tap set it, because the SDK
        // fields are static and survive between taps.
        PaySdk.orderId = null;
        tap((RecyclerView) amounts.findViewById(R.id.recyclerview), 0);
        assertTrue(toastIs("支付失败"));
        // The order id, customer id and amount that the app handed to PaySdk: the logged-in user
        // 10001 and the 10 cell that was tapped.
        assertTrue(PaySdk.orderId.startsWith("SR"));
        assertEquals("10001", PaySdk.customerId);
        assertEquals("10", PaySdk.money);

        // The server switches WeChat to web pay: the row now opens the web pay page.
        StubServer.setPayTypeStatus("19", "2");
        // A fresh activity built from the same Intent fetches the pay types again, so the changed
        // status is read.
        RechargeWayActivity again = Robolectric.buildActivity(RechargeWayActivity.class, way.get().getIntent()).setup().get();
        assertTrue(TestServer.idleUntil(() -> rows(again, R.id.recyclerview) == 3));
        ((RecyclerView) again.findViewById(R.id.recyclerview)).getChildAt(1).performClick();
        Activity web = follow(again);
        assertTrue(web instanceof RechargeWebViewActivity);
        // The web pay page is expected to carry the user id in the query of the URL it loads.
        String url = shadowOf((android.webkit.WebView) web.findViewById(R.id.wv_main)).getLastLoadedUrl();
        assertTrue(url, url.contains("user_id=10001"));
    }

    @Test
    public void monthPaymentWithPresetAmount() throws Exception {
        // Login only establishes the session; the month screen is then built directly with a
        // preset amount and coin type.
        launchAndLogin("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeMonthActivity.class)
                .putExtra("rechargemoney", "30").putExtra("rechargecointype", "1");
        RechargeMonthActivity month = Robolectric.buildActivity(RechargeMonthActivity.class, intent).setup().get();
        // With a preset amount, the amount chooser stays GONE.
        assertEquals(View.GONE, month.findViewById(R.id.rl_recharge).getVisibility());
        assertTrue(TestServer.idleUntil(() -> rows(month, R.id.recyclerview) == 3));
        RecyclerView list = month.findViewById(R.id.recyclerview);
        // Row 0 answers unpaid, row 2 only shows the request toast, and row 1 first meets the
        // not-installed toast; after installWeChat it reaches PaySdk with the preset 30.
        list.getChildAt(0).performClick();
        assertTrue(toastIs("支付失败"));
        list.getChildAt(2).performClick();
        assertTrue(toastIs("正在发起充值请求，请稍等..."));
        list.getChildAt(1).performClick();
        assertTrue(toastIs("目前你的微信版本过低或未安装微信，需要安装微信才能使用"));
        installWeChat();
        PaySdk.money = null;
        list.getChildAt(1).performClick();
        assertTrue(TestServer.idleUntil(() -> "30".equals(PaySdk.money)));
    }
}
