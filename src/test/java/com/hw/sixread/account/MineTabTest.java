package com.hw.sixread.account;

import static com.hw.sixread.account.Flow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.hw.sixread.R;
import com.hw.sixread.TestServer;
import com.hw.sixread.lib.UserSession;
import com.hw.sixread.my.activity.PayRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    private String started(Activity home, int id) {
        home.findViewById(id).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        return next.getAction() != null ? next.getAction() : next.getComponent().getClassName();
    }

    @Test
    public void guestSeesIdAndEveryActionLeadsToLogin() throws Exception {
        Activity home = TestServer.launchApp();
        Flow.showMine(home);
        assertEquals("ID：" + UserSession.getUserId(), text(home, R.id.tvUid));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvRegister).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tvCoin).getVisibility());
        for (int id : new int[]{R.id.loRecharge, R.id.loUser1, R.id.tv_read_record, R.id.tv_my_shop}) {
            assertEquals("android.intent.action.sixread_login", started(home, id));
        }
        assertEquals("android.intent.action.sixread_setting", started(home, R.id.ivSetting));
    }

    @Test
    public void loggedInUserSeesServerDataAndScreens() throws Exception {
        Activity home = Flow.startLoggedIn("13800000001", "123456");
        assertEquals("ID：10001", text(home, R.id.tvUid));
        assertEquals("林间读者", text(home, R.id.tvNick));
        assertEquals("500 书币", text(home, R.id.tvCoin));
        assertEquals(View.VISIBLE, home.findViewById(R.id.loUserinfo).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tvRegister).getVisibility());
        assertEquals("android.intent.action.sixread_recharge_way", started(home, R.id.loRecharge));
        assertEquals("android.intent.action.sixread_edit_userinfo", started(home, R.id.loUser1));
        assertEquals(PayRecordActivity.class.getName(), started(home, R.id.tv_my_shop));
        assertTrue(started(home, R.id.tv_read_record).endsWith("ReadRecentlyActivity"));
    }
}
