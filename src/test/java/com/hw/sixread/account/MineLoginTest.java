/*
 * Checks the mine tab and the login screen against the server replacement. For a guest, the tab
 * shows the id this device registered with and sends every account entry to the login action;
 * after login it shows the server's nick and coins and leads to the account screens. Further tests
 * put a too-short, a wrong and a right password through the login screen, start the app with a
 * registration the server refuses, and try the password toggle and the register,
 * forgotten-password and third-party entries. Flow helpers open screens, type and wait on toasts,
 * while TestServer gives each start a fresh device.
 */
package com.hw.sixread.account;

import static com.hw.sixread.account.Flow.follow;
import static com.hw.sixread.account.Flow.text;
import static com.hw.sixread.account.Flow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.hw.sixread.R;
import com.hw.sixread.TestServer;
import com.hw.sixread.activity.HomeActivity;
import com.hw.sixread.lib.UserSession;
import com.hw.sixread.whole.CBApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineLoginTest {

    /**
     * Clicks the view and reports where the app went: the Intent's action when it has one,
     * otherwise its component's short class name, so implicit and explicit starts compare as
     * strings. Reading the next started activity consumes it, so each call sees only its own
     * click's Intent.
     */
    private static String started(Activity home, int id) {
        home.findViewById(id).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        return next.getAction() != null ? next.getAction() : next.getComponent().getShortClassName();
    }

    /**
     * For a guest, register is visible and each of the four entries that need an account leads to
     * the login action.
     */
    private static void assertGuestTab(Activity home) {
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvRegister).getVisibility());
        for (int id : new int[]{R.id.loRecharge, R.id.loUser1, R.id.tv_read_record, R.id.tv_my_shop}) {
            assertEquals("android.intent.action.sixread_login", started(home, id));
        }
    }

    @Test
    public void guestTabLeadsToLoginAndLoggedInTabShowsServerUser() throws Exception {
        Activity home = TestServer.launchApp();
        Flow.showMine(home);
        // Before login the tab shows the id the server gave this device when it registered.
        assertEquals("ID：" + UserSession.getUserId(), text(home, R.id.tvUid));
        assertEquals(View.GONE, home.findViewById(R.id.tvCoin).getVisibility());
        assertGuestTab(home);
        assertEquals("android.intent.action.sixread_setting", started(home, R.id.ivSetting));

        // The server replacement's account 13800000001 logs in as user 10001 holding 500 coins.
        home = Flow.startLoggedIn("13800000001", "123456");
        assertEquals("ID：10001", text(home, R.id.tvUid));
        assertEquals("林间读者", text(home, R.id.tvNick));
        assertEquals("500 书币", text(home, R.id.tvCoin));
        assertEquals(View.GONE, home.findViewById(R.id.tvRegister).getVisibility());
        assertEquals("android.intent.action.sixread_recharge_way", started(home, R.id.loRecharge));
        assertEquals("android.intent.action.sixread_edit_userinfo", started(home, R.id.loUser1));
        assertEquals(".my.activity.PayRecordActivity", started(home, R.id.tv_my_shop));
        assertEquals(".activity.ReadRecentlyActivity", started(home, R.id.tv_read_record));
    }

    /** A first start whose device registration the server refuses leaves a guest, not a logged-in user. */
    @Test
    public void failedFirstRegistrationIsNotALogin() throws Exception {
        TestServer.start();
        // With an empty device id the registration is refused, and HomeActivity's failure branch
        // still checks the shelf tab.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "");
        // Built directly rather than through TestServer.startApp, so no singletons are reset here
        // and consent is accepted by hand next.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestServer.consent("同意");
        assertTrue(TestServer.idleUntil(() -> ((RadioButton) home.findViewById(R.id.rbBookshelf)).isChecked()));
        assertFalse(CBApplication.isLogin());
        Flow.showMine(home);
        assertGuestTab(home);
    }

    @Test
    public void wrongPasswordShowsServerMessageThenRightOneSavesUser() throws Exception {
        Activity home = TestServer.launchApp();
        Flow.showMine(home);
        home.findViewById(R.id.loRecharge).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Activity login = follow(home);
        // The guest id is kept to prove that a refused login leaves the session unchanged.
        String guest = UserSession.getUserId();
        type(login, R.id.edt_account, "13800000002");
        type(login, R.id.edt_password, "abc");
        login.findViewById(R.id.tv_login).performClick();
        // "abc" has three characters, below the six-character minimum, so the screen refuses it
        // before sending any request.
        assertEquals("密码长度为6到30位", ShadowToast.getTextOfLatestToast());

        // Eight characters pass the length check and reach the server, which answers with its
        // wrong-password message.
        type(login, R.id.edt_password, "abc12399");
        login.findViewById(R.id.tv_login).performClick();
        assertTrue(Flow.toast("账号或密码错误"));
        assertFalse(login.isFinishing());
        assertEquals(guest, UserSession.getUserId());

        type(login, R.id.edt_password, "abc12345");
        // clickUntilFinished returns once the login screen closes; the session then holds the
        // server's user 10002 with 30 coins.
        assertTrue(Flow.clickUntilFinished(login, R.id.tv_login));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("10002", UserSession.getUserId());
        assertTrue(CBApplication.isLogin());
        // the password travels in the request body, not in the address that logs keep
        assertFalse(stubserver.StubServer.lastUrl("client/login").contains("abc12345"));
        assertEquals(30, CBApplication.getmUserInfo().getMoney());
        // The tab is shown again so it reads the newly logged-in user's info.
        Flow.reshowMine(home);
        assertEquals("夜读人", text(home, R.id.tvNick));

        // The next login screen offers the account last used.
        Activity again = Flow.open(new Intent("android.intent.action.sixread_login"));
        // The history icon fills the account field with the account last used.
        again.findViewById(R.id.iv_history).performClick();
        assertEquals("13800000002", text(again, R.id.edt_account));
    }

    @Test
    public void passwordToggleRegisterForgetAndThirdPartyIcons() throws Exception {
        Activity home = TestServer.launchApp();
        Activity login = Flow.open(new Intent("android.intent.action.sixread_login"));
        EditText pw = (EditText) login.findViewById(R.id.edt_password);
        login.findViewById(R.id.cb_displaypassword).performClick();
        assertFalse(pw.getTransformationMethod() instanceof PasswordTransformationMethod);

        login.findViewById(R.id.tv_title_register).performClick();
        Intent register = shadowOf(login).getNextStartedActivity();
        assertEquals(".activity.BindMobActivity", register.getComponent().getShortClassName());
        assertEquals("1", register.getStringExtra("registerFlag"));
        assertEquals(".activity.ResetPasswordActivity", started(login, R.id.tv_forgetpassword));

        // Each of the three third-party icons must toast a failure; resetting the toast first
        // stops the previous icon's toast from satisfying the check.
        for (int id : new int[]{R.id.iv_login_wechat, R.id.iv_login_qq, R.id.iv_login_sina}) {
            ShadowToast.reset();
            login.findViewById(id).performClick();
            assertTrue(Flow.toast("第三方登录失败"));
        }
        assertFalse(login.isFinishing());
        assertFalse(CBApplication.isLogin());
    }
}
