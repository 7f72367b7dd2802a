/*
 * Hosts the store's three tabs, recommendations, rankings and the book depository, in a ViewPager
 * with a search entry above it. The child fragments are created once, listed in tab order with
 * matching titles, and handed to a TabPagerAdapter on the child fragment manager. The tab layout
 * is then tied to the pager.
 */
package com.hw.sixread.bookfragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.hw.sixread.R;
import com.hw.sixread.activity.SearchHomeActivity;
import com.hw.sixread.bookstore.fragment.BookRecommendFragment;
import com.hw.sixread.comment.fragment.BindingFragment;
import com.hw.sixread.databinding.FragmentHomeBinding;
import com.hw.sixread.lib.adapter.TabPagerAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class BookstoreFragment extends BindingFragment<FragmentHomeBinding> implements View.OnClickListener {


    private BookRecommendFragment recommendFragment;
    private RankFragment rankFragment;
    private BookDepositoryFragment choicenessFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initListeners() {
        initFragments();
        setupTabs();
        bindListeners();

    }


    /**
     * Must run before setupTabs, which puts these fields into the pager's list.
     */
    private void initFragments(){
        recommendFragment = new BookRecommendFragment();
        rankFragment = new RankFragment();
        choicenessFragment = new BookDepositoryFragment();
    }

    private void setupTabs(){
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(recommendFragment);
        fragmentList.add(rankFragment);
        fragmentList.add(choicenessFragment);

        // Titles pair with fragmentList by position, so both lists must keep the same order and
        // length.
        ArrayList<String> tabNameList = new ArrayList<>();
        tabNameList.add(getString(R.string.recommend_text));
        tabNameList.add(getString(R.string.rank_text));
        tabNameList.add("书库");

        ((FragmentHomeBinding) binding).tabVp.setAdapter(new TabPagerAdapter(getChildFragmentManager())
                .setFragments(fragmentList)
                .setTitles(tabNameList));
        ((FragmentHomeBinding) binding).tabVp.setOffscreenPageLimit(3);
        ((FragmentHomeBinding) binding).tabLayout.setupWithViewPager(((FragmentHomeBinding) binding).tabVp);

    }

    private void bindListeners(){
        ((FragmentHomeBinding) binding).tvSearch.setOnClickListener(this);

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                // Logs the search event before opening the search screen.
                MobclickAgent.onEvent(getActivity(), "um_event_home_search");
                SearchHomeActivity.launch(getActivity());
                break;
            default:
                break;
        }
    }
}
