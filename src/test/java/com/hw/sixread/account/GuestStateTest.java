package com.hw.sixread.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.view.View;
import android.widget.RadioButton;

import com.hw.sixread.R;
import com.hw.sixread.TestServer;
import com.hw.sixread.activity.HomeActivity;
import com.hw.sixread.whole.CBApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuestStateTest {

    /** A first start whose device registration the server refuses leaves a guest, not a logged-in user. */
    @Test
    public void failedFirstRegistrationIsNotALogin() throws Exception {
        TestServer.start();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(TestServer.idleUntil(() -> ((RadioButton) home.findViewById(R.id.rbBookshelf)).isChecked()));
        assertFalse(CBApplication.isLogin());
        Flow.showMine(home);
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvRegister).getVisibility());
        home.findViewById(R.id.tv_my_shop).performClick();
        assertEquals("android.intent.action.sixread_login",
                org.robolectric.Shadows.shadowOf(home).getNextStartedActivity().getAction());
    }
}
