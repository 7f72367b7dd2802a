package com.hw.sixread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.hw.sixread.lib.UserSession;
import com.hw.sixread.whole.CBApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartInitialisesSession() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CBApplication);
        // Creating the application alone sets the session's context and the user id "0", before
        // any activity runs.
        assertSame(app, UserSession.getContext());
        assertEquals("0", UserSession.getUserId());
    }
}
