/*
 * Hosts the book repository screen. initLayout sets the layout, finds the frame and header and
 * sets the title, and initView then places a new BookDepositoryFragment into the
 * fl_book_depository frame. The activity holds no content of its own; everything shown comes from
 * the fragment.
 */
package com.hw.sixread.activity;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.hw.sixread.R;
import com.hw.sixread.bookfragment.BookDepositoryFragment;
import com.hw.sixread.comment.activity.BaseActivity;
import com.hw.sixread.comment.widgets.ui.HeadBar;

public class BookDepositoryActivity extends BaseActivity {

   HeadBar headBar;
    FrameLayout container;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private BookDepositoryFragment fragment;
    Context context = this;

    @Override
    protected void initLayout() {

        setContentView(R.layout.activity_book_depository);
        container = (FrameLayout) findViewById(R.id.fl_book_depository);
        headBar = (HeadBar) findViewById(R.id.headbar);
        headBar.setTitle("书库");
    }

    @Override
    protected void initView() {
        fragmentManager = getSupportFragmentManager();
        // This transaction is committed below, so any later change would need a new
        // beginTransaction.
        fragmentTransaction = fragmentManager.beginTransaction();
        fragment = new BookDepositoryFragment();
        // Adds the fragment to the fl_book_depository container and commits. Running this on every
        // initView call would add another fragment each time.
        fragmentTransaction.add(R.id.fl_book_depository,fragment);
        fragmentTransaction.commit();
    }
}
