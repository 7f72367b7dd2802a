/*
 * Shows order and give records as two tabs. initData builds the fragment and title lists for
 * TabPagerAdapter, attaches it to the ViewPager and links the TabLayout. The page listener from
 * initListeners keeps currentFragment on the visible page. Only the back button has an action in
 * onClick.
 */
package com.hw.sixread.my.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hw.sixread.comment.activity.BaseActivity;
import com.hw.sixread.lib.adapter.TabPagerAdapter;
import com.hw.sixread.my.R;
import com.hw.sixread.my.RecordPage;
import com.hw.sixread.my.records.GiveRecordFragment;
import com.hw.sixread.my.records.OrderRecordFragment;

import java.util.ArrayList;

public class PayRecordActivity extends BaseActivity implements View.OnClickListener {

    ImageView backButton;
    TextView titleText;
    RelativeLayout titleBar;
    ViewPager viewPager;
    TabLayout tabLayout;
    private OrderRecordFragment orderFragment;
    private GiveRecordFragment giveFragment;
    private TabPagerAdapter pagerAdapter;
    /**
     * The visible page as a RecordPage; it starts as the order fragment, which is page 0.
     */
    private RecordPage currentFragment;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_payrecord);
        backButton=(ImageView)findViewById(R.id.iv_title_back);
        titleText=(TextView)findViewById(R.id.tv_title_text);
        titleBar=(RelativeLayout)findViewById(R.id.ly_title);
        viewPager=(ViewPager)findViewById(R.id.tab_vp);
        tabLayout=(TabLayout)findViewById(R.id.tab_layout);
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
        titleText.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The cast requires every fragment in the adapter's list to implement RecordPage;
                // otherwise selecting its page throws ClassCastException.
                currentFragment = (RecordPage) pagerAdapter.getItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    protected void initData() {
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        orderFragment = new OrderRecordFragment();
        giveFragment = new GiveRecordFragment();
        currentFragment = orderFragment;
        // Fragment order sets page order and must match the title order below: index 0 is orders,
        // index 1 is give records.
        fragmentList.add(orderFragment);
        fragmentList.add(giveFragment);
        ArrayList<String> tabNameList = new ArrayList<>();

        tabNameList.add(getString(R.string.orderrecord_text));
        tabNameList.add(getString(R.string.giverecord_text));

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragmentList);
        pagerAdapter.setTitles(tabNameList);
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager takes its tabs and titles from the adapter, so it comes after
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        }
    }
}
