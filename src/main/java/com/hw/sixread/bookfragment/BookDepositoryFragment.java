/*
 * Runs the book library screen, a paged list of books filtered by category tab and sort-order tab.
 * initViews loads the tab titles from string arrays, adds one custom tab per title, then attaches
 * the listeners, and finally makes the first request through initDefaultTab. Every tab change
 * resets page to 1 and calls loadBookList, which sends categoryId, subCategoryId, vipFlag and
 * tipsFlag with a page size of 10. Responses with tag -4 or -1 go through handleData, which clears
 * the list on page 1 and then appends. Tapping a book opens its detail page.
 */
package com.hw.sixread.bookfragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.hw.sixread.R;
import com.hw.sixread.adapter.BookDepositoryAdapter;
import com.hw.sixread.api.ApiService;
import com.hw.sixread.comment.adapter.BaseAdapter2;
import com.hw.sixread.comment.fragment.ListFragment;
import com.hw.sixread.comment.listener.ViewEventListener;
import com.hw.sixread.comment.entity.BaseListEntity;
import com.hw.sixread.databinding.FragmentDepositoryBinding;
import com.hw.sixread.lib.UserSession;
import com.hw.sixread.lib.entity.CommonBookInfo;
import com.hw.sixread.lib.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 书库
 */
public class BookDepositoryFragment extends ListFragment<ApiService, BaseListEntity<CommonBookInfo>, FragmentDepositoryBinding> implements ViewEventListener{

    /** 男频分类 */
    ArrayList<String> boyCategories;
    /** 排序方式 */
    ArrayList<String> orderTypes;
    /** 男频分类标签列表 */
    TabLayout boyTabLayout;
    /** VIP标签列表 */
    TabLayout vipTabLayout;
    /** 排序标签列表 */
    TabLayout tipsTabLayout;


    /**
     * Read by the category listener: while true, category selections are refused. Nothing shown
     * here sets it.
     */
    private boolean multiSelect;



    BookDepositoryAdapter adapter;

    @Override
    public void onApiSuccess(int tag, BaseListEntity data) {
        handleData(tag, (BaseListEntity) data);
    }

    @Override
    public void onViewEvent(View view, Object data) {
        onBookClick(view, (CommonBookInfo) data);
    }

    @Override
    public void requestPage(int tag, boolean isLoading) {
        // Sends the same filter fields as loadBookList but with the caller's tag and loading flag;
        // page and page size (10) go as strings.
        request(tag, ((ApiService)apiService).getNewStacks(UserSession.getUserId(), UserSession.getSignToken(),
                    "1", categoryId,
                    subCategoryId, vipFlag, tipsFlag, String.valueOf(page), String.valueOf(10), "1.0"), isLoading);
    }

    @Override
    public void handleData(int tag, BaseListEntity _listdata) {
        // The base handling runs first; the list is then updated here for the two tags this screen
        // uses.
        super.handleData(tag, _listdata);
        switch (tag) {
            case -4:
            case -1:
                // Both the initial/filter load (-4) and requestPage results (-1) share this path:
                // page 1 replaces the list, later pages append.
                resetListIfFirstPage();
                dataList.addAll(_listdata.getData());
                break;
        }
    }

    /** 当前选择的类型 */
    private String categoryId = "0";
    /** 当前选择的子类型 */
    private String subCategoryId = "0";
    /**当前选择的VIP标签*/
    private String vipFlag = "0";
    /**
     * Holds the sort tab's position as a string; for example the third sort tab gives "2".
     */
    private String tipsFlag = "0";
    /**当前是否选择了具体分类*/
    private boolean filterActive;

    @Override
    protected void initViews() {
        super.initViews();
        // Order matters: tab titles must exist before tabs are built, and tabs before their
        // listeners are attached.
        initCategories();//初始化对应的类型
        initTabs();//绑定给各类类型绑定tab
        initTabListeners();//绑定各类tab的监听事件
        // Listeners are attached after the tabs are added, so adding tabs causes no load; this
        // call makes the first request.
        initDefaultTab();//初始化默认的tab
    }


    @Override
    public BaseAdapter2 createAdapter() {
        // The adapter wraps dataList itself, so handleData's clear and addAll change what it
        // shows.
        adapter = new BookDepositoryAdapter(getActivity(), dataList);
        adapter.setEventListener(this);
        return adapter;
    }

    @Override
    protected  int getLayoutId() {
        return R.layout.fragment_depository;
    }

    @Override
    public int getVariableId() {
        return 0;
    }
    public void onBookClick(View view, CommonBookInfo book)
    {
        // 进入书籍详情页
        Intent intent = new Intent(
                "android.intent.action.sixread_bookdetail");
        // The book id goes to the detail screen under the extra key "bookid".
        intent.putExtra("bookid", book.getBook_id());
        startActivity(intent);
    }

    /**
     * 初始化分类与排序方式数组
     */
    protected void initCategories() {
        // 男频类型
        boyCategories = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.boychannel_category)));
        // Each string in these arrays becomes one tab, in array order; the category listener maps
        // tab positions 0 to 6, so the order of boychannel_category decides which id each tab
        // sends.
        orderTypes = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.ordertype_category)));
    }

    /**
     * 绑定男频分类与排序方式标签。
     */
    protected void initTabs() {
        // Pull-to-refresh is turned off; reloading happens only through tab changes and paging.
        refreshLayout.setEnabled(false);// 下拉刷新禁用
        // The tab layouts are looked up in the host activity's view tree, not this fragment's
        // layout, so the activity must contain these ids before initViews runs.
        boyTabLayout = (TabLayout) getActivity().findViewById(R.id.tab_layout_boy);
        tipsTabLayout = (TabLayout) getActivity().findViewById(R.id.tab_layout_tips2);
        addTabs(boyCategories, boyTabLayout);
        addTabs(orderTypes, tipsTabLayout);
    }

    /**
     * 绑定各类tab的选择监听
     */
    protected void initTabListeners() {
        // 男女频及全选测TabLayout事件监听
        boyTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 男女频为单选，在取消标签为多选的情况下为有效操作
                if (!multiSelect) {
                    // Tab 0 means "all", so any other position marks a specific category as
                    // chosen.
                    filterActive = tab.getPosition() != 0;

                    // The page is reset before loading so the new filter starts from its first
                    // page and resetListIfFirstPage clears the old results.
                    page = 1;// 更改分类时重置页码为1
                    // Position to category id: 0 to "0", 1 to "3", 2 to "1", 3 to "2", and 4, 5
                    // and 6 to matching ids; the sub-category is always reset to "0". A position
                    // above 6 resets the page but sends no request.
                    switch (tab.getPosition()) {
                        case 0:
                            categoryId = "0";
                            subCategoryId = "0";
                            loadBookList();//开始加载图书列表
                            break;
                        case 1:
                            categoryId = "3";
                            subCategoryId = "0";
                            loadBookList();//开始加载图书列表
                            break;
                        case 2:
                            categoryId = "1";
                            subCategoryId = "0";
                            loadBookList();
                            break;
                        case 3:
                            categoryId = "2";
                            subCategoryId = "0";
                            loadBookList();
                            break;
                        case 4:
                            categoryId = "4";
                            subCategoryId = "0";
                            loadBookList();
                            break;
                        case 5:
                            categoryId = "5";
                            subCategoryId = "0";
                            loadBookList();
                            break;
                        case 6:
                            categoryId = "6";
                            subCategoryId = "0";
                            loadBookList();
                            break;
                    }
                }
                // 选择标签为多选时，点击全选测Boy、Girl无效操作
                else {
                    ToastUtils.show("男频女频为单选项，不允许多选，请重新选择");
                    // Selection is forced back to the first (all) tab after the toast.
                    tab = boyTabLayout.getTabAt(0);
                    tab.select();
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getPosition();
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                tab.getPosition();
            }
        });
        //排序方式
        tipsTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                    page = 1;
                    // The sort flag sent to the server is just the tab's index.
                    tipsFlag = String.valueOf(tab.getPosition());
                    loadBookList();
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * 初始化默认选中标签
     */
    protected void initDefaultTab() {
        // A non-empty "monthvipcategory" extra in the launching intent starts the list with
        // vipFlag "3"; otherwise all filters stay at "0".
        if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra("monthvipcategory"))) {
            // vipTabLayout is never assigned in this class, so the tab is selected only when it
            // has been set elsewhere, and then the layout must have at least four tabs.
            if (vipTabLayout != null) {
                TabLayout.Tab tab = vipTabLayout.getTabAt(3);
                tab.select();
            }
            vipFlag = "3";
            loadBookList();
        } else {
                loadBookList();
        }
    }

    /**
     * 加载书籍列表
     * 绑定相对应的service层的分页表数据，提供给书库加载相对应的书籍列表。
     */
    protected void loadBookList() {
        // Uses tag -4, which handleData treats like -1, and the request overload without an
        // explicit loading flag.
        request(-4, ((ApiService)apiService).getNewStacks(UserSession.getUserId(), UserSession.getSignToken(),
                "1", categoryId,
                subCategoryId, vipFlag, tipsFlag, String.valueOf(page), String.valueOf(10), "1.0"));

    }

    /**
     * 第一页时重置列表
     */
    protected void resetListIfFirstPage() {
        if (page == 1) {
            // Scrolling to the top as well as clearing keeps the view from pointing past the end
            // of the replaced list.
            recyclerView.scrollToPosition(0);
            dataList.clear();
        }
    }

    /**
     * 添加图书子分类集合
     *
     * @param categories
     *            子分类链表
     * @param tabLayout
     *            分类标签
     */
    private void addTabs(List categories, TabLayout tabLayout) {
        for (int i = 0; i < categories.size(); i++) {
            // Each title comes from the element's toString, shown in a custom inflated view rather
            // than the tab's own text.
            tabLayout.addTab(tabLayout.newTab().setCustomView(createTabView(categories.get(i).toString())));
        }
        // 设置滚动模式
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    /**
     * 自定义视图来添加Tab
     * 动态设置每个Tab的标题
     * @param tabTitle tab名
     * @return {@link View}
     */
    public View createTabView(String tabTitle) {
        // Inflated without a parent, so layout parameters from the item's root are not applied
        // until TabLayout attaches it.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_bookdepository_category, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_category);
        tv.setText(tabTitle);
        return view;
    }
}
