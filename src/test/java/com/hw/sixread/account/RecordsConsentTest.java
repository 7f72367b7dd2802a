/*
 * Covers the purchase records screen and the consent dialog. The first test logs in, opens records
 * from the mine tab and reads both pages' lists, taking each row's book name from its data-binding
 * field and the detail Intent its tap starts. The second starts a fresh app, follows the agreement
 * and privacy links in the consent dialog to their text pages, then declines and checks that the
 * server's registration count has not changed.
 */
package com.hw.sixread.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hw.sixread.R;
import com.hw.sixread.TestServer;
import com.hw.sixread.activity.HhDialog;
import com.hw.sixread.my.records.GiveRecordFragment;
import com.hw.sixread.my.records.OrderRecordFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RecordsConsentTest {

    /**
     * Finds the attached fragment of the given class and waits until its list has an adapter and
     * at least one laid-out row; with no such fragment attached the test fails.
     */
    private static RecyclerView list(AppCompatActivity a, Class<?> page) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                final RecyclerView rv = (RecyclerView) f.getView().findViewById(R.id.recyclerview);
                TestServer.idleUntil(() -> rv.getAdapter() != null && rv.getChildCount() > 0);
                return rv;
            }
        }
        throw new AssertionError("no " + page.getSimpleName());
    }

    /** The book name row {@code row} shows, then the book id the row's tap sends. */
    private static String[] row(AppCompatActivity a, RecyclerView rv, int row) throws Exception {
        // The row's binding class exposes tvBookName as a public field, which is read by
        // reflection because the binding type is generated.
        ViewDataBinding item = ViewDataBinding.getBinding(rv.getChildAt(row));
        String name = ((TextView) item.getClass().getField("tvBookName").get(item)).getText().toString();
        // The tap starts the detail screen, whose Intent carries the action and the book id
        // compared by the callers.
        rv.getChildAt(row).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        return new String[]{name, detail.getAction(), detail.getStringExtra("bookid")};
    }

    @Test
    public void ordersAndGivesTabsListBooksAndOpenDetails() throws Exception {
        Activity home = Flow.startLoggedIn("13800000001", "123456");
        home.findViewById(R.id.tv_my_shop).performClick();
        AppCompatActivity records = (AppCompatActivity) Flow.follow(home);
        assertEquals(2, ((TabLayout) records.findViewById(R.id.tab_layout)).getTabCount());

        RecyclerView orders = list(records, OrderRecordFragment.class);
        assertEquals(2, orders.getAdapter().getItemCount());
        assertEquals("星河剑鸣", row(records, orders, 0)[0]);
        String order = "android.intent.action.sixread_order_detail";
        assertEquals("[月下清歌, " + order + ", 1010]", java.util.Arrays.toString(row(records, orders, 1)));

        ((ViewPager) records.findViewById(R.id.tab_vp)).setCurrentItem(1);
        RecyclerView gives = list(records, GiveRecordFragment.class);
        assertEquals(2, gives.getAdapter().getItemCount());
        assertEquals("星河剑鸣", row(records, gives, 0)[0]);
        String give = "android.intent.action.sixread_give_detail";
        assertEquals("[凤栖梧桐, " + give + ", 1005]", java.util.Arrays.toString(row(records, gives, 1)));
    }

    @Test
    public void consentLinksOpenAgreementAndPrivacyPages() throws Exception {
        // Read before startApp, so the later comparison counts only registrations caused by this
        // start.
        int registered = stubserver.StubServer.hits("client/register");
        Activity home = TestServer.startApp();
        Dialog consent = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Keeps the last HhDialog among the dialogs shown, skipping dialogs of other types.
            consent = d instanceof HhDialog ? d : consent;
        }
        String[][] pages = {{"《用户协议》", "用户协议", home.getString(R.string.user_agreement_content)},
                {"《隐私政策》", "隐私政策", home.getString(R.string.privacy_policy_content)}};
        for (String[] p : pages) {
            // Each link is found by its bracketed text in the dialog; the page it opens shows a
            // title, then the matching string resource inside a second child group.
            Flow.find(consent.getWindow().getDecorView(), p[0]).performClick();
            Activity page = Flow.follow(home);
            ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(p[1], ((TextView) root.getChildAt(0)).getText().toString());
            assertEquals(p[2], ((TextView) ((ViewGroup) root.getChildAt(1)).getChildAt(0)).getText().toString());
        }
        // Opening the linked pages leaves the consent dialog up and still undecided.
        assertTrue(consent.isShowing());
        // nothing about the device is sent before the user agrees, nor after the user declines
        TestServer.consent("退出");
        // settle gives any request the decline might trigger time to reach the server before the
        // count is compared.
        TestServer.settle(300);
        assertTrue(home.isFinishing());
        assertEquals(registered, stubserver.StubServer.hits("client/register"));
    }
}
