package com.hw.sixread.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hw.sixread.R;
import com.hw.sixread.TestServer;
import com.hw.sixread.activity.HhDialog;
import com.hw.sixread.activity.WeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConsentDialogTest {

    private static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private static String[] open(Activity home, Dialog consent, String link) throws Exception {
        find(consent.getWindow().getDecorView(), link).performClick();
        Activity page = Flow.follow(home);
        assertTrue(page instanceof WeActivity);
        ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        TextView title = (TextView) root.getChildAt(0);
        TextView content = (TextView) ((ViewGroup) root.getChildAt(1)).getChildAt(0);
        return new String[]{title.getText().toString(), content.getText().toString()};
    }

    @Test
    public void consentLinksOpenAgreementAndPrivacyPages() throws Exception {
        Activity home = TestServer.launchApp();
        Dialog consent = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            consent = d instanceof HhDialog ? d : consent;
        }
        assertTrue(consent.isShowing());

        String[] agreement = open(home, consent, "《用户协议》");
        assertEquals("用户协议", agreement[0]);
        assertEquals(home.getString(R.string.user_agreement_content), agreement[1]);
        String[] privacy = open(home, consent, "《隐私政策》");
        assertEquals("隐私政策", privacy[0]);
        assertEquals(home.getString(R.string.privacy_policy_content), privacy[1]);
        assertTrue(consent.isShowing());
    }
}
