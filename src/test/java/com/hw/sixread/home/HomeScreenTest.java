/*
 * Checks the home screen's guest start, its tab switching and its rebuild from saved state. The
 * shown helper returns the first fragment that isn't hidden, because the tabs hide and show
 * fragments rather than replacing them, and the same shelf fragment must come back. The rebuild
 * saves the activity's Bundle, makes a new HomeActivity from it and counts the tab fragments.
 */
package com.hw.sixread.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.hw.sixread.R;
import com.hw.sixread.TestServer;
import com.hw.sixread.activity.HomeActivity;
import com.hw.sixread.bookfragment.AccountFragment;
import com.hw.sixread.bookfragment.BookEventHandler;
import com.hw.sixread.lib.UserSession;
import com.hw.sixread.whole.CBApplication;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Returns null when no fragment is added or all are hidden; if several are visible, the first
     * in the manager's list wins.
     */
    private Fragment shown(AppCompatActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void startRegistersGuestAndTabsHideAndShowFragments() throws Exception {
        AppCompatActivity home = (AppCompatActivity) TestServer.launchApp();
        // A user id other than "0" while isLogin is false means the launch registered a guest
        // rather than logging a user in.
        assertNotEquals("0", UserSession.getUserId());
        assertFalse(CBApplication.isLogin());
        Fragment shelf = shown(home);
        assertTrue(shelf instanceof BookEventHandler);

        home.findViewById(R.id.rbMine).performClick();
        TestServer.settle(200);
        assertTrue(shown(home) instanceof AccountFragment);
        assertTrue(shelf.isHidden());

        home.findViewById(R.id.rbBookshelf).performClick();
        TestServer.settle(200);
        assertSame(shelf, shown(home));
        // Exactly one shelf fragment must exist after coming back, so the return reused it rather
        // than adding another.
        int shelves = 0;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            shelves += f instanceof BookEventHandler ? 1 : 0;
        }
        assertEquals(1, shelves);

        // the screen made again from its saved state (a rotation, or the process restarted): the
        // restored tab fragments are taken up again, none is added a second time
        Bundle saved = new Bundle();
        // Saves state as the system would before destroying the activity; setup(saved) then runs a
        // new HomeActivity from the same intent through its lifecycle with that Bundle.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(home, saved);
        AppCompatActivity again = Robolectric.buildActivity(HomeActivity.class, home.getIntent()).setup(saved).get();
        TestServer.settle(300);
        again.findViewById(R.id.rbMine).performClick();
        TestServer.settle(200);
        int tabs = 0;
        for (Fragment f : again.getSupportFragmentManager().getFragments()) {
            tabs += f instanceof BookEventHandler || f instanceof AccountFragment ? 1 : 0;
        }
        // Two means one shelf fragment and one account fragment.
        assertEquals(2, tabs);
        assertTrue(shown(again) instanceof AccountFragment);
    }
}
