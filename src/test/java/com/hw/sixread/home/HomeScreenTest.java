package com.hw.sixread.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.hw.sixread.R;
import com.hw.sixread.TestServer;
import com.hw.sixread.bookfragment.AccountFragment;
import com.hw.sixread.bookfragment.BookEventHandler;
import com.hw.sixread.lib.UserSession;
import com.hw.sixread.whole.CBApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Returns the first fragment that is not hidden, or null if every fragment is hidden. The tabs
     * hide and show fragments, so exactly one is expected to be visible.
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
        // A guest is registered at start: the user id is no longer "0", yet nobody is logged in.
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
        // Counting shelf fragments proves that returning to the shelf tab reused the hidden
        // fragment instead of adding a second one.
        int shelves = 0;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            shelves += f instanceof BookEventHandler ? 1 : 0;
        }
        assertEquals(1, shelves);
    }
}
