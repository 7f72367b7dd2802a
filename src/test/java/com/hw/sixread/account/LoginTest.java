package com.hw.sixread.account;

import static com.hw.sixread.account.Flow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.hw.sixread.R;
import com.hw.sixread.TestServer;
import com.hw.sixread.activity.BindMobActivity;
import com.hw.sixread.activity.LoginActivity;
import com.hw.sixread.activity.ResetPasswordActivity;
import com.hw.sixread.lib.UserSession;
import com.hw.sixread.whole.CBApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private Activity loginFromMine() throws Exception {
        Activity home = TestServer.launchApp();
        Flow.showMine(home);
        home.findViewById(R.id.loRecharge).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Activity login = Flow.follow(home);
        assertTrue(login instanceof LoginActivity);
        return login;
    }

    @Test
    public void wrongPasswordShowsServerMessageThenRightOneSavesUser() throws Exception {
        Activity login = loginFromMine();
        String guest = UserSession.getUserId();
        type(login, R.id.edt_account, "13800000002");
        type(login, R.id.edt_password, "abc");
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("密码长度为6到30位", ShadowToast.getTextOfLatestToast());

        type(login, R.id.edt_password, "abc12399");
        login.findViewById(R.id.tv_login).performClick();
        TestServer.idleUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertEquals(guest, UserSession.getUserId());

        type(login, R.id.edt_password, "abc12345");
        assertTrue(Flow.clickUntilFinished(login, R.id.tv_login));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("10002", UserSession.getUserId());
        assertTrue(CBApplication.isLogin());
        assertEquals("夜读人", CBApplication.getmUserInfo().getUser_name());
        assertEquals(30, CBApplication.getmUserInfo().getMoney());

        // The next login screen offers the account last used.
        Activity again = Flow.open(new Intent("android.intent.action.sixread_login"));
        again.findViewById(R.id.iv_history).performClick();
        assertEquals("13800000002", Flow.text(again, R.id.edt_account));
    }

    @Test
    public void passwordToggleRegisterForgetAndThirdPartyIcons() throws Exception {
        Activity login = loginFromMine();
        EditText pw = (EditText) login.findViewById(R.id.edt_password);
        login.findViewById(R.id.cb_displaypassword).performClick();
        assertFalse(pw.getTransformationMethod() instanceof PasswordTransformationMethod);
        login.findViewById(R.id.cb_displaypassword).performClick();
        assertTrue(pw.getTransformationMethod() instanceof PasswordTransformationMethod);

        login.findViewById(R.id.tv_title_register).performClick();
        Intent register = shadowOf(login).getNextStartedActivity();
        assertEquals(BindMobActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("1", register.getStringExtra("registerFlag"));
        login.findViewById(R.id.tv_forgetpassword).performClick();
        assertEquals(ResetPasswordActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        for (int id : new int[]{R.id.iv_login_wechat, R.id.iv_login_qq, R.id.iv_login_sina}) {
            ShadowToast.reset();
            login.findViewById(id).performClick();
            TestServer.settle(100);
            assertEquals("第三方登录失败", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(login.isFinishing());
        assertFalse(CBApplication.isLogin());
    }
}
