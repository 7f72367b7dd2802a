/*
 * Walks registration from the mine tab through login into mobile binding, where an SMS code is
 * requested, a wrong code is refused and the stub server's code is accepted. The complete-data
 * screen then enforces the disclaimer and password-length rules, uploads an avatar and registers.
 * Finally the new account logs in, and the mine tab shows the nickname and the uploaded image.
 */
package com.hw.sixread.account;

import static com.hw.sixread.account.Flow.follow;
import static com.hw.sixread.account.Flow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.hw.sixread.R;
import com.hw.sixread.TestServer;
import com.hw.sixread.lib.UserSession;
import com.hw.sixread.whole.CBApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void bindMobileWithSmsCodeThenCompleteDataWithAvatar() throws Exception {
        Activity home = TestServer.launchApp();
        Flow.showMine(home);
        home.findViewById(R.id.loUser1).performClick();
        Activity login = follow(home);
        login.findViewById(R.id.tv_title_register).performClick();
        Activity bind = follow(login);
        // Reached from registration, the binding screen hides its save action.
        assertEquals(View.GONE, bind.findViewById(R.id.tv_save).getVisibility());

        Button getCode = (Button) bind.findViewById(R.id.btn_getcode);
        // "139" plus the first eight digits of nanoTime gives an eleven-digit mobile that differs
        // between runs; for example nanoTime 123456789012345 gives "13912345678".
        String mobile = "139" + String.valueOf(System.nanoTime()).substring(0, 8);
        type(bind, R.id.edt_mob, mobile);
        getCode.performClick();
        // The button is disabled as soon as it is tapped, before the server answers.
        assertFalse(getCode.isEnabled());
        assertTrue(Flow.toast("验证码已发送"));
        // The countdown label may already have ticked once, so 60 or 59 seconds are both accepted.
        assertTrue(getCode.getText().toString().matches("\\((60|59)秒\\)"));

        String code = StubServer.smsCode(mobile);
        // Picks a code that surely differs from the real one: "111111" when the server's code is
        // "000000", otherwise "000000".
        type(bind, R.id.edt_code, "000000".equals(code) ? "111111" : "000000");
        bind.findViewById(R.id.tv_title_next).performClick();
        assertTrue(Flow.toast("验证码错误"));
        type(bind, R.id.edt_code, code);
        assertTrue(Flow.clickUntilFinished(bind, R.id.tv_title_next));
        assertEquals("手机绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", UserSession.getUserFlag());

        // A successful binding starts the complete-data screen, which is built here.
        Activity complete = follow(bind);
        complete.findViewById(R.id.tv_completedata_relief).performClick();
        // Only the started Intent's "linkurl" extra is checked; the disclaimer page itself is
        // never opened.
        assertEquals("http://reader.example/mianze", shadowOf(complete).getNextStartedActivity().getStringExtra("linkurl"));
        type(complete, R.id.ed_completedata_nickname, "新书友");
        type(complete, R.id.ed_completedata_password, "12345");
        complete.findViewById(R.id.tv_completedata_woman).performClick();
        // The disclaimer box is unchecked at this point, so the save is refused for that reason
        // before the password is judged.
        complete.findViewById(R.id.tvHeadRight).performClick();
        assertEquals("请先阅读并同意免责声明", ShadowToast.getTextOfLatestToast());
        complete.findViewById(R.id.ck_completedata_relief).performClick();
        complete.findViewById(R.id.tvHeadRight).performClick();
        // "12345" has five characters, one short of the six the rule asks for.
        assertEquals("密码长度为6到30位", ShadowToast.getTextOfLatestToast());
        // The avatar is uploaded as soon as it is picked, before the save, hence the wait for the
        // upload toast.
        Flow.pickAvatar(complete, R.id.iv_userimage, Flow.photo(tmp.getRoot()));
        assertTrue(Flow.toast("头像上传成功"));
        type(complete, R.id.ed_completedata_password, "xinmima66");
        // With a valid password the save closes the screen once the server has registered the
        // account.
        assertTrue(Flow.clickUntilFinished(complete, R.id.tvHeadRight));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        // The new account logs in, and the mine tab shows what was registered.
        assertTrue(Flow.login(mobile, "xinmima66"));
        Flow.reshowMine(home);
        assertEquals("新书友", Flow.text(home, R.id.tvNick));
        assertTrue(CBApplication.getmUserInfo().getUser_image().contains("/upload/"));
    }
}
