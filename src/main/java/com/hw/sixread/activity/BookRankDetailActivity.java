/*
 * Shows one ranking as three tabs. Each tab is a BookRankDetailFragment for the same rank id and
 * channel from the launching intent; the fragments differ only in their first argument, "1", "2"
 * or "3". The head bar shows the rank name passed in the intent.
 */
package com.hw.sixread.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;

import com.hw.sixread.R;
import com.hw.sixread.bookfragment.BookRankDetailFragment;
import com.hw.sixread.comment.activity.BaseActivity;
import com.hw.sixread.lib.adapter.TabPagerAdapter;
import com.hw.sixread.lib.databinding.ActivityTabBinding;

import java.util.ArrayList;

public class BookRankDetailActivity extends BaseActivity {
    ActivityTabBinding binding;

    private String rankName;

    private BookRankDetailFragment dayFragment;
    private BookRankDetailFragment weekFragment;
    private BookRankDetailFragment monthFragment;

    /**
     * Name, id and channel travel as extras that initData reads back; the name becomes the title.
     */
    public static void start(Context context, String rankName, String rankid, String rankchannel) {
        Intent starter = new Intent(context, BookRankDetailActivity.class);
        starter.putExtra("bookranktypename", rankName);
        starter.putExtra("bookrankid", rankid);
        starter.putExtra("bookranktypechannel", rankchannel);
        context.startActivity(starter);
    }

    @Override
    protected void initLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_tab);
    }

    @Override
    protected void initData() {
        String bookRankId = getIntent().getStringExtra("bookrankid");
        String bookRankChannel = getIntent().getStringExtra("bookranktypechannel");
        rankName = getIntent().getStringExtra("bookranktypename");

        // Each fragment's position in fragmentList must line up with its title in tabNameList
        // below.
        dayFragment = new BookRankDetailFragment().newInstance("1", bookRankId, bookRankChannel);
        weekFragment = new BookRankDetailFragment().newInstance("2", bookRankId, bookRankChannel);
        monthFragment = new BookRankDetailFragment().newInstance("3", bookRankId, bookRankChannel);
        binding.headBar.setTitle(rankName);

        final ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(dayFragment);
        fragmentList.add(weekFragment);
        fragmentList.add(monthFragment);

        final ArrayList<String> tabNameList = new ArrayList<>();
        tabNameList.add(getString(R.string.bookrankday_text));
        tabNameList.add(getString(R.string.bookrankweek_text));
        tabNameList.add(getString(R.string.bookrankmonth_text));
        binding.viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()).setFragments(fragmentList).setTitles(tabNameList));
        // A limit of 2 keeps both neighbours of the current page alive; with three pages, no page
        // is rebuilt when switching tabs.
        binding.viewPager.setOffscreenPageLimit(2);
        // setupWithViewPager must follow setAdapter so the tabs can take the adapter's titles.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

}
