/*
 * Shows the user's bookshelf as a list or grid built from the local shelf database, and keeps it
 * in step with the server. initViews reads the saved display mode, builds the adapter over the
 * shared dataList and binds the title-bar clicks. loadShelf then renders the local rows, asks the
 * server for reading records under tag -9, and asks for the shelf under tag -1 when the database
 * is empty. Every server reply reaches updateShelf, which picks its branch by tag, and each filled
 * shelf ends with one extra emptyBook entry. needRefresh is set whenever the user leaves for
 * another screen, so that onResume reloads the shelf and leaves edit mode.
 */
package com.hw.sixread.bookfragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hw.sixread.R;
import com.hw.sixread.activity.BookDetailActivity;
import com.hw.sixread.activity.SearchHomeActivity;
import com.hw.sixread.adapter.BookShelfAdapter;
import com.hw.sixread.api.ApiService;
import com.hw.sixread.comment.adapter.BaseAdapter2;
import com.hw.sixread.comment.entity.BaseListEntity;
import com.hw.sixread.comment.fragment.ListFragment;
import com.hw.sixread.comment.http.ApiFactory;
import com.hw.sixread.comment.http.HttpResult;
import com.hw.sixread.comment.listener.ViewEventListener;
import com.hw.sixread.databinding.FragmentBookshelfBinding;
import com.hw.sixread.entity.BokkshelfCommentInfo;
import com.hw.sixread.entity.ReadRecordInfo;
import com.hw.sixread.lib.UserSession;
import com.hw.sixread.lib.utils.CommonUtils;
import com.hw.sixread.lib.utils.PreferenceUtils;
import com.hw.sixread.lib.utils.ScreenUtils;
import com.hw.sixread.lib.utils.ToastUtils;
import com.hw.sixread.reading.data.entity.BookData;
import com.hw.sixread.reading.data.entity.ReadInfo;
import com.hw.sixread.reading.db.BookShelfDao;
import com.hw.sixread.reading.manager.BookReading;
import com.hw.sixread.reading.manager.ReadingManager;
import com.hw.sixread.ui.BookShelfMenuPop;
import com.hw.sixread.utils.BookShelfConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookEventHandler extends ListFragment<ApiService, BokkshelfCommentInfo, FragmentBookshelfBinding> implements View.OnClickListener, ViewEventListener

{


    /**
     * Passes the reply to updateShelf, the same path onApiSuccess takes, so a reply gives the same
     * result whichever callback the base class uses.
     */
    @Override
    public void handleData(int tag, BokkshelfCommentInfo ent) {
        BokkshelfCommentInfo data = (BokkshelfCommentInfo) ent;
        updateShelf(tag, data);
    }

    @Override
    public void onApiSuccess(int tag, BokkshelfCommentInfo o) {
        BokkshelfCommentInfo data = (BokkshelfCommentInfo) o;
        updateShelf(tag, data);
    }

    @Override
    public void onViewEvent(View view, Object data) {
        // Adapter events carry the tapped BookData, so the cast only holds while BookShelfAdapter
        // sends BookData as its payload.
        BookData book = (BookData) data;
        onItemViewClick(view, book);

    }


    /**
     * While true, tapping a row only runs the delete case in onItemViewClick and never opens a
     * book, and pull-to-refresh is off.
     */
    private boolean isEditMode;
    BookShelfMenuPop bookShelfMenu;
    private BookShelfDao bookDb;
    public BookShelfAdapter adapter;
    private ArrayList<ReadRecordInfo> readRecords;
    Context context;
    /**
     * Starts as grid, so a missing or unknown saved preference falls back to a grid.
     */
    private boolean isGridMode = true;
    private boolean needRefresh = false;
    /**
     * Appended after the real books as the last row. A new instance is made in renderShelfItems
     * and onApiFailure, and the -4 and -1 branches and showEmptyShelf reuse it.
     */
    BookData emptyBook;


    @Override
    protected void initViews() {
        super.initViews();
        BookShelfConfig.init(getActivity());
        initBookShelfDisplay();
        setupRecycler();
        bindClicks();
        loadShelf();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs on both hiding and showing. refreshShelf also sets needRefresh, so the next
        // onResume reloads the shelf again.
        refreshShelf();
        setEditMode(false);
        restoreEditUi();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            refreshShelf();
            setEditMode(false);
            restoreEditUi();
            needRefresh = false;
        }
    }

    @Override
    public void requestPage(int pageIndex, boolean isRefresh) {
        // Every page index sends the same shelf parameters. pageIndex only fills request's first
        // argument, the slot the other calls use for their -9 and -1 tags.
        request(pageIndex, ((ApiService) apiService).getBookshelf(buildParams()), isRefresh);

    }

    private HashMap<String, String> buildParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", UserSession.getUserId());
        params.put("user_sign", UserSession.getSignToken());
        params.put("devos", "1");
        return params;
    }

    @Override
    public BaseAdapter2 createAdapter() {
        return adapter;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bookshelf;
    }

    @Override
    public int getVariableId() {
        return 0;
    }

    /**
     * The delete case runs first. When not in edit mode, a row with a book name opens that book,
     * and a row without one opens the book depository. Both set needRefresh so the shelf reloads
     * on return.
     */
    public void onItemViewClick(View view, BookData data) {
        switch (view.getId()) {
            case R.id.iv_delete:
                deleteBook(data);
                break;
            default:
                break;
        }
        if (!isEditMode) {
            if (data.getBook_name() != null) {
                needRefresh = true;
                openBook(data);
            } else {
                MobclickAgent.onEvent(getActivity(), "um_event_bookshelf_add");
                needRefresh = true;
                openBookDepository();

            }
        }


    }

    private void openBookDepository() {
        Intent intent = new Intent("android.intent.action.sixread_book_depository");
        startActivity(intent);
    }

    private void showBannerFragment() {
        // Does nothing until a -9 reply has filled readRecords. The banner gets the list in
        // BANNER_KEY and "1" in FROM, and replaces whatever fragment held the second_banner
        // container.
        if (readRecords != null) {
            BannerFragment bannerFragment = new BannerFragment();
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("BANNER_KEY", readRecords);
            mBundle.putString("FROM", "1");
            bannerFragment.setArguments(mBundle);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.second_banner, bannerFragment);
            transaction.commit();
        }

    }

    private void initBookShelfDisplay() {
        context = getActivity();
        bookDb = new BookShelfDao(context);
        // Only the two known values change isGridMode. The default "" keeps the field's initial
        // value.
        String bookShelfDisplay = PreferenceUtils.getValue(context, "key_bookshelf_display", "");
        if ("key_bookshelf_display_gridview".equals(bookShelfDisplay)) {
            isGridMode = true;
        } else if ("key_bookshelf_display_listview".equals(bookShelfDisplay)) {
            isGridMode = false;
        }

    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context ctx) {
        // Grid mode uses three columns. List mode uses the base class's manager.
        return isGridMode ? new GridLayoutManager(ctx, 3) : super.createLayoutManager(ctx);
    }

    private void setupRecycler() {
        // The adapter wraps dataList itself, so every later change to dataList shows up after a
        // notify or a layout reset.
        adapter = new BookShelfAdapter(context, dataList);
        adapter.setEventListener(this);
        adapter.setGridView(isGridMode);
        recyclerView.setAdapter(adapter);
        // Writes the current mode back to preferences and installs the matching layout manager.
        saveDisplayMode();

    }

    private void bindClicks() {
        ((FragmentBookshelfBinding) binding).ivBookshelfMenu.setOnClickListener(this);
        ((FragmentBookshelfBinding) binding).ivTitleSearch.setOnClickListener(this);
        ((FragmentBookshelfBinding) binding).tvTitle.setOnClickListener(this);
        ((FragmentBookshelfBinding) binding).tvTitleCertain.setOnClickListener(this);
    }

    private void loadShelf() {
        // Local rows are shown first. Only then is the network checked, and without it the banner
        // is hidden and no request is made.
        renderShelfItems();
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            request(-9, ((ApiService) apiService).getBookshelf(buildParams()));
        } else {
            ((FragmentBookshelfBinding) binding).secondBanner.setVisibility(View.GONE);
        }

    }

    private void renderShelfItems() {
        // With books in the database, the list becomes those books plus the trailing emptyBook.
        // With none, nothing is drawn here and the tag -1 server reply fills the list in
        // updateShelf.
        if (dataList.size() > 0) {
            dataList.clear();
        }
        emptyBook = new BookData();
        dataList.addAll(bookDb.queryBooks(""));
        if (dataList.size() > 0) {
            dataList.add(dataList.size(),emptyBook);
            recyclerView.setLayoutManager(createLayoutManager(recyclerView.getContext()));
            adapter.notifyDataSetChanged();
            refreshLayout.setRefreshing(false);
        } else {
            request(-1, ((ApiService) apiService).getBookshelf(buildParams()));

        }
    }


    @Override
    protected void loadData() {

    }

    /**
     * Reloads as loadShelf does, then marks needRefresh so the next onResume reloads once more.
     */
    public void refreshShelf() {
        loadShelf();
        needRefresh = true;
    }

    /**
     * Tag -9 fills the reading-record banner, tag -4 rebuilds the shelf only when the server list
     * has changed, and tag -1 fills a shelf that had no local books. Other tags are ignored.
     */
    public void updateShelf(int tag, BokkshelfCommentInfo data){
        ArrayList<BookData> dataArray = new ArrayList();
        switch (tag){
            case -9 : {
                // A record list with at least one entry shows the banner and breaks early.
                // Anything else falls through and hides the container.
                if (data != null && data.getRead_record().getData().size()>0) {
                    ((FragmentBookshelfBinding) binding).secondBanner.setVisibility(View.VISIBLE);
                    // A new list each time: the shown banner keeps the one it was given.
                    readRecords = new ArrayList<>();
                    readRecords.addAll(data.getRead_record().getData());

                    showBannerFragment();
                    break;
                }
                ((FragmentBookshelfBinding) binding).secondBanner.setVisibility(View.GONE);
                break;
            }
            case -4:
                if (data != null&&data.getData().size()>0) {
                    dataArray.addAll(data.getData());
                    // Concatenation onto a null String gives text beginning with "null", so every
                    // key built here has that prefix. Books [a, b] give "null" + a.getBookStr() +
                    // b.getBookStr(), and the stored key is built the same way.
                    String value = null;
                    for (int i=0;i<dataArray.size();i++){
                        value+=dataArray.get(i).getBookStr().toString();
                    }
                    // Only reload the shelf when the server list differs from the cached one.
                    if(!value.equals(BookShelfConfig.getbookDataList())){
                        dataList.clear();
                        BookShelfConfig.setBookDataList(value);
                        // The server list is saved to the database, and the screen is then filled
                        // from the database rather than straight from the reply.
                        bookDb.saveBooks(dataArray);
                        dataList.addAll(bookDb.queryBooks(""));
                        dataList.add(dataList.size(),emptyBook);
                        recyclerView.setLayoutManager(createLayoutManager(recyclerView.getContext()));
                        adapter.notifyDataSetChanged();

                    }
                    refreshLayout.setRefreshing(false);

                }else {
                    showEmptyShelf();
                }
                break;
            case -1:

                if (data != null&&data.getData().size()>0) {
                    // dataList is already empty when this runs, because renderShelfItems cleared
                    // it and found no local books. So appending gives just the server books plus
                    // emptyBook.
                    bookDb.saveBooks(data.getData());

                    dataList.addAll(data.getData());
                    dataList.add(dataList.size(),emptyBook);
                    recyclerView.setLayoutManager(createLayoutManager(recyclerView.getContext()));
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                }else {
                    showEmptyShelf();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onApiFailure(int tag, int errorCode, String errorMsg) {
        // With a network, a failure leaves only the emptyBook row. Without one, the shelf is
        // rebuilt from the database, and a database with no books leaves dataList empty with no
        // placeholder.
        if (CommonUtils.isNetworkAvailable(getActivity())){
            showEmptyShelf();
        }else {
            if (dataList.size()>0)
                dataList.clear();
            emptyBook = new BookData();
            dataList.addAll(bookDb.queryBooks(""));
            if (dataList.size()>0){
                dataList.add(dataList.size(),emptyBook);
                recyclerView.setLayoutManager(createLayoutManager(recyclerView.getContext()));
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
            }
        }
        // A failed banner request hides the banner container. Other tags only get the shelf
        // handling above.
        switch (tag) {
            case -9:  {
                ((FragmentBookshelfBinding) binding).secondBanner.setVisibility(View.GONE);
            }
                break;
            default:
                break;
        }
    }

    public void showEmptyShelf() {
        // The shown list no longer matches the cached server list, so the next refresh reloads.
        BookShelfConfig.setBookDataList("");
        dataList.clear();
        // After this the list holds exactly one entry, the current emptyBook. The layout-manager
        // reset is the only redraw step here.
        dataList.add(dataList.size(),emptyBook);
        recyclerView.setLayoutManager(createLayoutManager(recyclerView.getContext()));
        refreshLayout.setRefreshing(false);

    }

    public void setEditMode(boolean tag) {
        isEditMode = tag;
        // Delete icons follow the mode, and a new layout manager is installed to redraw the rows.
        // Pull-to-refresh is disabled while editing.
        adapter.setShowDelete(tag);
        recyclerView.setLayoutManager(createLayoutManager(recyclerView.getContext()));
        if (tag) {
            refreshLayout.setEnabled(false);
        } else {
            refreshLayout.setEnabled(true);
        }

    }

    private void openBookDetail(int book_id) {
        BookDetailActivity.start(context, String.valueOf(book_id));

    }

    private void openBook(BookData bookData) {
        // A chapter id of 0 or more opens the reader at that chapter. A negative id opens the
        // book's detail page.
        if (bookData.getLast_read_chapter_id() >= 0) {
            ReadInfo readInfo = new ReadInfo();
            readInfo.setBook_id(bookData.getBook_id());
            readInfo.setBook_name(bookData.getBook_name());
            readInfo.setChapter_id(bookData.getLast_read_chapter_id());
            readInfo.setCover_url(bookData.getCover_url());
            readInfo.setStart_word(bookData.getStart_word());
            readInfo.setChapter_count(bookData.getAll_chapter());
            readInfo.setRead_flag(2);
            readInfo.setOpen_pos(0);
            ReadingManager.openDefault(getActivity(), readInfo, new BookReading(), null);
        } else {
            openBookDetail(bookData.getBook_id());
        }
    }

    public void saveDisplayMode() {
        if (isGridMode) {
            PreferenceUtils.putValue(context, "key_bookshelf_display", "key_bookshelf_display_gridview");
        } else {
            PreferenceUtils.putValue(context, "key_bookshelf_display", "key_bookshelf_display_listview");
        }
        recyclerView.setLayoutManager(createLayoutManager(recyclerView.getContext()));
    }

    public void deleteBook(BookData bookData) {
        ApiService baseApi = ApiFactory.create(ApiService.class);
        // The server is told first. Any response removes the book from the database and from
        // dataList, even one with an error status.
        Call<HttpResult<Object>> c = baseApi.deleteBookshelf(UserSession.getUserId(), UserSession.getSignToken(), String.valueOf(bookData.getBook_id()), "1");
        c.enqueue(new Callback<HttpResult<Object>>() {
            @Override
            public void onResponse(Call<HttpResult<Object>> call, Response<HttpResult<Object>> response) {
                bookDb.deleteBook(bookData.getBook_id());
                dataList.remove(bookData);
                adapter.notifyDataSetChanged();

                recyclerView.setLayoutManager(createLayoutManager(recyclerView.getContext()));

            }

            @Override
            public void onFailure(Call<HttpResult<Object>> call, Throwable t) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_search:
                needRefresh = true;
                MobclickAgent.onEvent(getActivity(), "um_event_bookshelf_search");
                SearchHomeActivity.launch(context);
                break;
            case R.id.tv_title_certain:
                setEditMode(false);
                restoreEditUi();
                break;
            case R.id.tv_title_cancel:
                setEditMode(false);
                restoreEditUi();
                break;

            case R.id.iv_bookshelf_menu:
                // The menu only opens with a network, otherwise a toast is shown. The popup is
                // built once, a third of the screen wide, with this fragment as its listener, and
                // later taps reuse it.
                if (CommonUtils.isNetworkAvailable(context)) {
                    if (bookShelfMenu == null) {

                        View contentview = LayoutInflater.from(context).inflate(R.layout.menu_bookshelf, null);
                        bookShelfMenu = new
                                BookShelfMenuPop(context, contentview, ScreenUtils.getScreenWidth(context) / 3, ViewGroup.LayoutParams.WRAP_CONTENT, true, this);
                        bookShelfMenu.showAsDropDown(((FragmentBookshelfBinding) binding).ivBookshelfMenu);
                    } else {
                        bookShelfMenu.showAsDropDown(((FragmentBookshelfBinding) binding).ivBookshelfMenu);
                    }

                } else {
                    ToastUtils.show(getString(R.string.bookshelf_no_newwork_tips));
                }

                break;
            case R.id.tv_empty_tips:
                openBookDepository();
                break;
            // bookShelfMenu must already exist here, because dismiss is called on it directly.
            case R.id.ly_pack_bookshelf:
                setEditMode(true);
                bookShelfMenu.dismiss();
                showEditUi();
                break;
            case R.id.ly_grid_bookshelf:
                // The adapter, the flag and the saved preference are all updated. saveDisplayMode
                // then installs the matching layout manager, which redraws the rows.
                adapter.setGridView(true);
                isGridMode = true;
                saveDisplayMode();

                bookShelfMenu.dismiss();

                break;
            case R.id.ly_list_bookshelf:
                adapter.setGridView(false);
                isGridMode = false;

                saveDisplayMode();

                bookShelfMenu.dismiss();

                break;
            default:
                break;
        }
    }

    /**
     * Title bar outside edit mode: the menu and search icons are shown, and the confirm button,
     * title and spacer are hidden.
     */
    public void restoreEditUi() {
        ((FragmentBookshelfBinding) binding).ivBookshelfMenu.setVisibility(View.VISIBLE);
        ((FragmentBookshelfBinding) binding).tvTitleCertain.setVisibility(View.INVISIBLE);
        ((FragmentBookshelfBinding) binding).tvTitle.setVisibility(View.GONE);
        ((FragmentBookshelfBinding) binding).ivTitleSearch.setVisibility(View.VISIBLE);
        ((FragmentBookshelfBinding) binding).spTitle1.setVisibility(View.INVISIBLE);
    }

    /**
     * Title bar in edit mode: the menu and search icons give way to the title and its confirm
     * button.
     */
    public void showEditUi() {
        ((FragmentBookshelfBinding) binding).ivBookshelfMenu.setVisibility(View.GONE);
        ((FragmentBookshelfBinding) binding).tvTitleCertain.setVisibility(View.VISIBLE);
        ((FragmentBookshelfBinding) binding).tvTitle.setVisibility(View.VISIBLE);
        ((FragmentBookshelfBinding) binding).ivTitleSearch.setVisibility(View.GONE);
        ((FragmentBookshelfBinding) binding).spTitle1.setVisibility(View.GONE);

    }


}
