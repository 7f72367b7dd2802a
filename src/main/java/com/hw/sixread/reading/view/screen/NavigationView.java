/*
 * Builds a tab strip inside nalayout: a row of equal-width TextView tabs, a TabBar whose cursor
 * marks the selected tab, and a bottom divider line. setTabTexts fills or reuses the tab views,
 * sizes the cursor to the tab count and selects tab 0; clicks and setSelectedTab recolor the tabs
 * and move the cursor. As an OnScrollPositionListener of HorizonScrollLayout, it slides the cursor
 * in proportion to the page offset and selects the matching tab whenever the offset lands on a
 * screen boundary. The cursor drawable setters read mTabTexts, so setTabTexts must be called
 * before them.
 */
package com.hw.sixread.reading.view.screen;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hw.sixread.reading.R;
import com.hw.sixread.reading.config.ReadingSettings;

import java.util.List;

/**
 * 可滚动的Tab导航视图<br>
 * <p/>
 * 该类包含的（Layout样式）文件{@link R.layout#mb_navigation_layout}
 *
 */
public class NavigationView extends LinearLayout implements
        View.OnClickListener, HorizonScrollLayout.OnScrollPositionListener {

    View mTopDivider = null;
    View mBottomDivider = null;
    TabBar mTabBar = null;
    LinearLayout mTabLayout = null;
    List<String> mTabTexts = null;
    /**
     * Kept so refreshTabs can reapply the last cursor drawable when the tab count changes.
     */
    private Drawable mCursorDrawable = null;
    /**
     * Index of the tab drawn in mSelColor and marked by the cursor.
     */
    private int mSelectedPos = 0;
    private OnTabClickListener mTabClickListener = null;
    /**设置默认选中Item字体颜色*/
    private int mSelColor = getContext().getResources().getColor(R.color.navigation_text_sel);
    private int mUnselColor = getContext().getResources().getColor(R.color.navigation_text_unsel);
    /**
     * Starts as this view and is replaced in initViews by the nalayout child inflated from
     * mb_navigation_layout.
     */
    private LinearLayout mRootLayout = this;


    /**
     * 初始化视图
     *
     * @param context
     * @param attrs
     */
    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public void setOnTabClickListenser(OnTabClickListener tabClickListenser) {
        this.mTabClickListener = tabClickListenser;
    }

    public void initViews() {
        // Inflation must come first, since nalayout only exists after it; the tab row, bar and
        // bottom divider are then added to it in that order.
        inflate(getContext(), R.layout.mb_navigation_layout, this);
        mRootLayout=(LinearLayout)findViewById(R.id.nalayout);
        mTopDivider = new View(getContext());
        mTopDivider.setBackgroundColor(0xff223b73);
        LinearLayout.LayoutParams dlpt = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dlpt.height=(int)getContext().getResources().getDimension(R.dimen.navigation_top_v_height);
        //创建Tab放置线性布局
        mTabLayout = new LinearLayout(getContext());
        mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
        //1.改变宽度占满全屏
        LinearLayout.LayoutParams lpc = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                getResources().getDimensionPixelSize(R.dimen.navigation_height));
        lpc.weight = 1f;
        mRootLayout.addView(mTabLayout, lpc);
        //创建Bar滑条
        mTabBar = new TabBar(getContext());
        LinearLayout.LayoutParams lptb = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);

        lptb.weight = 1f;
        lptb.height=(int)getContext().getResources().getDimension(R.dimen.navigation_slider_height);

        mRootLayout.addView(mTabBar, lptb);
        mBottomDivider = new View(getContext());
        mBottomDivider.setBackgroundColor(Color.parseColor("#d23b30"));
        LinearLayout.LayoutParams dlpb = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bottom divider uses the same height dimension as the top one.
        dlpb.height=dlpt.height= (int) getContext().getResources().getDimension(R.dimen.navigation_top_v_height);
        mRootLayout.addView(mBottomDivider, dlpb);
    }

    /**
     * 设置顶部分隔线颜色
     *
     * @param color
     */
    public void setDividerLineColor(int color) {
        mTopDivider.setBackgroundColor(color);
    }

    /**
     * 设置Bar高度
     *
     * @param height
     */
    public void setTabBarHeight(int height) {
        // The new height applies on the next layout pass, since no layout is requested here.
        LinearLayout.LayoutParams lptb = (LinearLayout.LayoutParams) mTabBar
                .getLayoutParams();
        lptb.height = height;
    }

    /**
     * 设置Bar背景色
     *
     * @param color
     */
    public void setTabBarBackgroundColor(int color) {
        mTabBar.setBackgroundColor(color);
    }

    /**
     * 设置选中字体颜色
     *
     * @param color
     */
    public void setSelColor(int color) {
        this.mSelColor = color;
        updateTabColors();
    }

    /**
     * 设置未选中字体颜色
     *
     * @param color
     */
    public void setUnselColor(int color) {
        this.mUnselColor = color;
        updateTabColors();
    }

    /**
     * 设置当前Item对应Bar背景
     *
     * @param resourcesId
     */
    public void setTabBarLineDrawableById(int resourcesId) {
        // Requires mTabTexts to be set, because its size gives the tab count that the cursor width
        // is divided by.
        mCursorDrawable = getResources().getDrawable(resourcesId);
        mTabBar.setCursorResource(resourcesId, mTabTexts
                .size());
    }

    /**
     * 设置当前Item对应Bar背景
     *
     * @param resourcesId
     */
    public void setTabBarLineDrawableById(Drawable resourcesId) {
        mCursorDrawable = resourcesId;
        mTabBar.setCursorDrawable(resourcesId,
                mTabTexts.size());
    }

    /**
     * 设置Tab文字列表
     *
     * @param btnList
     */
    public void setTabTexts(List<String> btnList) {
        // Replaces the list by reference and resets the selection to tab 0.
        mTabTexts = btnList;
        refreshTabs();
        setSelectedTab(0, true);
    }

    public void refreshTabs() {
        int count = 0;
        if (mTabTexts != null) {
            count = mTabTexts.size();
        }
        // With a null or empty list nothing changes, so earlier tabs stay shown.
        if (count > 0) {
            int i = 0;
            for (; i < count; i++) {
                View tmpView = null;

                // Existing tab views are rebound by index and extras are removed afterwards, so
                // the child count ends equal to the list size.
                if (i < mTabLayout.getChildCount()) {
                    // 复用已有的Tab
                    tmpView = mTabLayout.getChildAt(i);
                }
                tmpView = getTabView(tmpView, i);

                tmpView.setVisibility(View.VISIBLE);
            }
            // 移除多余的Tab
            while (i < mTabLayout.getChildCount()) {
                mTabLayout.removeViewAt(i);
            }
            // Passes mCursorDrawable, the last cursor drawable set, so the cursor keeps its
            // background.
            mTabBar.setCursorDrawable(mCursorDrawable,
                    mTabTexts.size());
        }
    }

    /**
     * 点击指定TabItem时触发的动作
     *
     * @param pos
     */
    protected void selectTab(int pos) {
        // Clicking the already selected tab changes nothing here.
        if (mSelectedPos != pos) {
            setSelectedTab(pos, true);
        }
    }

    /**
     * 当前Tab位置
     *
     * @param pos
     * @param pSmoothScroll
     */
    protected void setSelectedTab(int pos, boolean pSmoothScroll) {
        mSelectedPos = pos;
        // When smooth scrolling is off, the cursor jumps; TabBar skips a smooth request for the
        // tab it already shows.
        mTabBar.scrollToTab(mSelectedPos, pSmoothScroll);
        updateTabColors();
    }

    /**
     * 遍历Tab项 如果指定位置则修改字体色
     */
    protected void updateTabColors() {
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            // Each child of mTabLayout is a TextView created by getTabView, so the cast holds.
            TextView v = (TextView) mTabLayout.getChildAt(i);
            if (i == mSelectedPos) {
                v.setTextColor(this.mSelColor);
            } else {
                v.setTextColor(this.mUnselColor);
            }
        }
    }

    public View getTabView(View convertView, int position) {
        TextView tv = null;
        if (convertView == null) {
            tv = new TextView(getContext());
            convertView = tv;
            // FILL_PARENT with weight 1 on every tab splits the row equally among them.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1f);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            tv.setPadding(0, ReadingSettings.dipToPx(getContext(), 2f), 0, 0);
            tv.getPaint().setTextSize(getResources().getDimension(R.dimen.navigation_textsize));
            tv.setOnClickListener(this);
            tv.setGravity(Gravity.CENTER);
            mTabLayout.addView(tv, lp);

        } else {
            tv = (TextView) convertView;
        }

        // The position is stored as the tag and read back in onClick.
        tv.setTag(position);

        tv.setText(mTabTexts.get(position));
        return convertView;
    }
    @Override
    public void onClick(View v) {
        // The listener is called even when the tab was already selected.
        int pos = (Integer) v.getTag();
        selectTab(pos);
        if (mTabClickListener != null) {
            mTabClickListener.onTabClick(pos, v);
        }
    }



    public void showNavigation() {
        if (mRootLayout != null) {
            mRootLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
            mTopDivider.setVisibility(View.VISIBLE);
        }

    }

    public interface OnTabClickListener {
        public void onTabClick(int index, View tabView);
    }

    @Override
    /*
    *  对HorizonScrollLayout滚动进行监听，并监听选中后的当前Screen
    */
    public void onScrollPosition(int pMaxX, int pMaxY, int pLastX,
                                 int pCurrentX, int pLastY, int pCurrentY) {
        // On a screen boundary the tab is set directly: width 1080 and offset 2160 select tab 2
        // without animation. Between screens, the cursor moves by the same fraction of its own
        // width: going from 0 to 108 is 0.1 of a page, so a 360 px cursor moves 36 px. The
        // negative scrollBy moves it right, matching TabBar's negative offsets.
        if (pCurrentX % pMaxX == 0) {
            int pos = pCurrentX / pMaxX;
            setSelectedTab(pos, false);
        } else {
            final int tmpOldDeltaX = pCurrentX - pLastX;
            final float tmpOldDist = (float) tmpOldDeltaX / pMaxX;
            //移动条宽度
            int barW = mTabBar.getCursor().getWidth();
            int mDeltaX = (int) (barW * tmpOldDist);

            mTabBar.scrollBy(-mDeltaX, 0);
        }
    }

    /**
     * 设置TabLayout背景
     */
    public void setTabLayoutBackground(int resId) {
        if (mTabLayout != null) {
            // The value is passed to setBackgroundColor, so it is read as a color.
            mTabLayout.setBackgroundColor(resId);
        }
    }

    public void setDividerLineBottom(int ColorId) {
        mBottomDivider.setBackgroundColor(ColorId);
    }

}
