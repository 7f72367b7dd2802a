package com.hw.sixread.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.hw.sixread.R;
import com.hw.sixread.TestServer;
import com.hw.sixread.my.activity.PayRecordActivity;
import com.hw.sixread.my.records.GiveRecordFragment;
import com.hw.sixread.my.records.OrderRecordFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayRecordsTest {

    private static RecyclerView list(Fragment page) {
        final RecyclerView rv = (RecyclerView) page.getView().findViewById(R.id.recyclerview);
        TestServer.idleUntil(() -> rv.getAdapter() != null && rv.getChildCount() > 0);
        return rv;
    }

    private static String bookName(RecyclerView rv, int row) throws Exception {
        ViewDataBinding item = ViewDataBinding.getBinding(rv.getChildAt(row));
        return ((TextView) item.getClass().getField("tvBookName").get(item)).getText().toString();
    }

    private static Fragment page(AppCompatActivity a, Class<?> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    @Test
    public void ordersAndGivesTabsListBooksAndOpenDetails() throws Exception {
        Activity home = Flow.startLoggedIn("13800000001", "123456");
        home.findViewById(R.id.tv_my_shop).performClick();
        AppCompatActivity records = (AppCompatActivity) Flow.follow(home);
        assertTrue(records instanceof PayRecordActivity);
        TabLayout tabs = (TabLayout) records.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());

        RecyclerView orders = list(page(records, OrderRecordFragment.class));
        assertEquals(2, orders.getAdapter().getItemCount());
        assertEquals("星河剑鸣", bookName(orders, 0));
        assertEquals("月下清歌", bookName(orders, 1));
        orders.getChildAt(1).performClick();
        Intent order = shadowOf(records).getNextStartedActivity();
        assertEquals("android.intent.action.sixread_order_detail", order.getAction());
        assertEquals("1010", order.getStringExtra("bookid"));

        ((ViewPager) records.findViewById(R.id.tab_vp)).setCurrentItem(1);
        RecyclerView gives = list(page(records, GiveRecordFragment.class));
        assertEquals(2, gives.getAdapter().getItemCount());
        assertEquals("星河剑鸣", bookName(gives, 0));
        assertEquals("凤栖梧桐", bookName(gives, 1));
        gives.getChildAt(1).performClick();
        Intent give = shadowOf(records).getNextStartedActivity();
        assertEquals("android.intent.action.sixread_give_detail", give.getAction());
        assertEquals("1005", give.getStringExtra("bookid"));
    }
}
