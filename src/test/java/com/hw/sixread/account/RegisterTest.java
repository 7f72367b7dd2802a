package com.hw.sixread.account;

import static com.hw.sixread.account.Flow.text;
import static com.hw.sixread.account.Flow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.hw.sixread.R;
import com.hw.sixread.TestServer;
import com.hw.sixread.activity.CompleteDataActivity;
import com.hw.sixread.lib.UserSession;
import com.hw.sixread.lib.utils.clipimage.ClipPictureActivity;
import com.hw.sixread.lib.utils.clipimage.SelectImageActivity;
import com.hw.sixread.whole.CBApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A made-up photo: a 200 x 120 two-colour PNG in the test's temp dir. */
    static File photo(TemporaryFolder tmp) throws Exception {
        BufferedImage img = new BufferedImage(200, 120, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 120; y++) {
                img.setRGB(x, y, x < 100 ? 0xcc3333 : 0x3333cc);
            }
        }
        File file = tmp.newFile("photo.png");
        ImageIO.write(img, "png", file);
        return file;
    }

    static Button button(View root, String label) {
        if (root instanceof Button && label.equals(((Button) root).getText().toString())) {
            return (Button) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button b = button(((ViewGroup) root).getChildAt(i), label);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /**
     * Taps the avatar view of {@code screen}, picks the photo from the gallery, clips it and hands the
     * picker's result back to {@code screen}; returns the clipped file's path.
     */
    static String pickAvatar(Activity screen, int avatarId, File photo) throws Exception {
        screen.findViewById(avatarId).performClick();
        Intent selectIntent = shadowOf(screen).getNextStartedActivity();
        Activity select = Flow.open(selectIntent);
        assertTrue(select instanceof SelectImageActivity);
        select.findViewById(R.id.tvPick).performClick();
        Intent pick = shadowOf(select).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Activity clip = Flow.follow(select);
        assertTrue(clip instanceof ClipPictureActivity);
        button(clip.getWindow().getDecorView(), "确定").performClick();
        assertTrue(clip.isFinishing());
        assertTrue(select.isFinishing());
        Intent result = shadowOf(select).getResultIntent();
        String path = result.getStringExtra("absouble");
        assertTrue(new File(path).length() > 0);
        shadowOf(screen).receiveResult(selectIntent, shadowOf(select).getResultCode(), result);
        return path;
    }

    @Test
    public void bindMobileWithSmsCodeThenCompleteDataWithAvatar() throws Exception {
        Activity home = TestServer.launchApp();
        Flow.showMine(home);
        home.findViewById(R.id.loUser1).performClick();
        Activity login = Flow.follow(home);
        login.findViewById(R.id.tv_title_register).performClick();
        Activity bind = Flow.follow(login);
        assertEquals(View.GONE, bind.findViewById(R.id.tv_save).getVisibility());

        Button getCode = (Button) bind.findViewById(R.id.btn_getcode);
        type(bind, R.id.edt_mob, "1391234");
        getCode.performClick();
        assertTrue(getCode.isEnabled());
        String mobile = "139" + String.valueOf(System.nanoTime()).substring(0, 8);
        type(bind, R.id.edt_mob, mobile);
        getCode.performClick();
        assertFalse(getCode.isEnabled());
        TestServer.idleUntil(() -> StubServer.smsCode(mobile) != null && "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(getCode.getText().toString().matches("\\((60|59)秒\\)"));

        type(bind, R.id.edt_code, "000000".equals(StubServer.smsCode(mobile)) ? "111111" : "000000");
        bind.findViewById(R.id.tv_title_next).performClick();
        TestServer.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.edt_code, StubServer.smsCode(mobile));
        assertTrue(Flow.clickUntilFinished(bind, R.id.tv_title_next));
        assertEquals("手机绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", UserSession.getUserFlag());

        Activity complete = Flow.follow(bind);
        assertTrue(complete instanceof CompleteDataActivity);
        complete.findViewById(R.id.tv_completedata_relief).performClick();
        assertEquals("http://reader.example/mianze",
                shadowOf(complete).getNextStartedActivity().getStringExtra("linkurl"));
        type(complete, R.id.ed_completedata_nickname, "新书友");
        type(complete, R.id.ed_completedata_password, "12345");
        complete.findViewById(R.id.tv_completedata_woman).performClick();
        complete.findViewById(R.id.tvHeadRight).performClick();
        assertEquals("请先阅读并同意免责声明", ShadowToast.getTextOfLatestToast());
        complete.findViewById(R.id.ck_completedata_relief).performClick();
        complete.findViewById(R.id.tvHeadRight).performClick();
        assertEquals("密码长度为6到30位", ShadowToast.getTextOfLatestToast());

        pickAvatar(complete, R.id.iv_userimage, photo(tmp));
        TestServer.idleUntil(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());

        type(complete, R.id.ed_completedata_password, "xinmima66");
        assertTrue(Flow.clickUntilFinished(complete, R.id.tvHeadRight));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        // The new account now logs in, and the mine tab shows what was registered.
        Activity next = Flow.open(new Intent("android.intent.action.sixread_login"));
        type(next, R.id.edt_account, mobile);
        type(next, R.id.edt_password, "xinmima66");
        assertTrue(Flow.clickUntilFinished(next, R.id.tv_login));
        home.findViewById(R.id.rbBookshelf).performClick();
        Flow.showMine(home);
        assertEquals("新书友", text(home, R.id.tvNick));
        assertTrue(CBApplication.getmUserInfo().getUser_image().contains("/upload/"));
        assertNotNull(CBApplication.getmUserInfo().getMobile());
    }
}
