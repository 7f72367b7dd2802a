/*
 * Drives the password and settings screens against the server replacement. The first test sets a
 * password for the guest user on a screen opened by its class, shows a mismatched confirmation is
 * refused, then changes the password from settings after a wrong old one fails, checking each
 * stored password by logging in again. The second sends feedback after an invalid contact is
 * refused, then switches user from settings, which opens login and closes settings.
 */
package com.hw.sixread.account;

import static com.hw.sixread.account.Flow.follow;
import static com.hw.sixread.account.Flow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.hw.sixread.R;
import com.hw.sixread.TestServer;
import com.hw.sixread.activity.LoginActivity;
import com.hw.sixread.activity.SetPasswordActivity;
import com.hw.sixread.lib.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordSettingsTest {

    @Test
    public void setPasswordThenChangeItFromSettings() throws Exception {
        Activity home = TestServer.launchApp();
        // The guest's id serves as the account name for the later logins with the new password.
        String guest = UserSession.getUserId();
        // Nothing in the app starts this screen; it is opened by its class.
        Activity set = Flow.open(new Intent(RuntimeEnvironment.getApplication(), SetPasswordActivity.class));
        type(set, R.id.edt_newpassword, "first666");
        // The confirmation differs from the new password by one digit, so the screen refuses to
        // save before any request.
        type(set, R.id.edt_confirmpassword, "first667");
        set.findViewById(R.id.tv_save).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(set, R.id.edt_confirmpassword, "first666");
        assertTrue(Flow.clickUntilFinished(set, R.id.tv_save));
        // Logging in with the guest id and the new password proves the server stored it.
        assertTrue(Flow.login(guest, "first666"));

        Flow.showMine(home);
        home.findViewById(R.id.ivSetting).performClick();
        Activity settings = follow(home);
        settings.findViewById(R.id.tv_change_password).performClick();
        Activity reset = follow(settings);
        type(reset, R.id.edt_oldpassword, "wrong666");
        type(reset, R.id.edt_newpassword, "second777");
        type(reset, R.id.edt_confirmpassword, "second777");
        reset.findViewById(R.id.tv_title_submit).performClick();
        // A wrong old password is refused by the server, and the screen stays open for another
        // try.
        assertTrue(Flow.toast("原密码错误"));
        assertFalse(reset.isFinishing());
        type(reset, R.id.edt_oldpassword, "first666");
        assertTrue(Flow.clickUntilFinished(reset, R.id.tv_title_submit));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The new password must not appear in the request URL, only in the request body.
        assertFalse(stubserver.StubServer.lastUrl("client/update_password").contains("second777"));
        // After the change the old password no longer logs in and the new one does.
        assertFalse(Flow.login(guest, "first666"));
        assertTrue(Flow.login(guest, "second777"));
    }

    @Test
    public void settingsOpenFeedbackAndChangeUser() throws Exception {
        Activity home = TestServer.launchApp();
        Flow.showMine(home);
        home.findViewById(R.id.ivSetting).performClick();
        Activity settings = follow(home);
        settings.findViewById(R.id.tv_feedback).performClick();
        Activity feedback = follow(settings);
        type(feedback, R.id.edt_newfeedback, "夜间模式的字再大一点就好了");
        // "abc@" is neither a phone number, a QQ number nor an email, so the screen refuses it
        // without finishing.
        type(feedback, R.id.edt_newcontacts, "abc@");
        feedback.findViewById(R.id.tv_title_submit).performClick();
        assertEquals("请输入正确的手机号、QQ号或邮箱", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        type(feedback, R.id.edt_newcontacts, "reader@example.com");
        assertTrue(Flow.clickUntilFinished(feedback, R.id.tv_title_submit));
        assertEquals("感谢你的反馈", ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.tv_change_user).performClick();
        assertTrue(follow(settings) instanceof LoginActivity);
        assertTrue(settings.isFinishing());
    }
}
