/*
 * Lists the curated books page by page through the ListFragment base, with a head bar whose right
 * button opens search. Replies are wrapped so that a success shows the list and a failure shows
 * the network-error view before the base handling runs. Tapping the error view retries when a
 * network is present. Tapping a book opens the reader.
 */
package com.hw.sixread.bookfragment;

import android.graphics.Color;
import android.view.View;

import com.hw.sixread.R;
import com.hw.sixread.activity.BookDetailActivity;
import com.hw.sixread.activity.SearchHomeActivity;
import com.hw.sixread.adapter.ChoicenessAdapter;
import com.hw.sixread.api.ApiService;
import com.hw.sixread.comment.adapter.BaseAdapter2;
import com.hw.sixread.comment.entity.BaseListEntity;
import com.hw.sixread.comment.fragment.ListFragment;
import com.hw.sixread.comment.listener.ViewEventListener;
import com.hw.sixread.comment.widgets.ui.HeadBar;
import com.hw.sixread.databinding.FragmentChoicenessBinding;
import com.hw.sixread.entity.ChoicenessData;
import com.hw.sixread.lib.UserSession;
import com.hw.sixread.lib.utils.CommonUtils;
import com.hw.sixread.lib.utils.ToastUtils;
import com.hw.sixread.reading.data.entity.ReadInfo;
import com.hw.sixread.reading.manager.BookReading;
import com.hw.sixread.reading.manager.ReadingManager;

public class ChoicenessEventHandler extends ListFragment<ApiService, BaseListEntity<ChoicenessData>, FragmentChoicenessBinding> implements View.OnClickListener, ViewEventListener , HeadBar.HeadBarListener {




    /**
     * Success is routed through handleData so that showContent runs before the base handling.
     */
    @Override
    public void onApiSuccess(int tag, BaseListEntity o) {
        BaseListEntity data = (BaseListEntity) o;
        handleData(tag, data);
    }

    @Override
    public void onViewEvent(View view, Object data) {
        ChoicenessData choicenessData = (ChoicenessData) data;
        onItemClick(view, choicenessData);
    }

    /**
     * Created in createAdapter over the base class's dataList, with this fragment receiving its
     * item events.
     */
    ChoicenessAdapter choicenessAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_choiceness;
    }

    @Override
    protected void initViews() {
        super.initViews();
        ((FragmentChoicenessBinding) binding).headbar.setBackground(Color.parseColor("#d23b30"));
        ((FragmentChoicenessBinding) binding).headbar.setRightPadding(45);
        ((FragmentChoicenessBinding) binding).headbar.setHeadBarListener(this);
        ((FragmentChoicenessBinding) binding).neterror.setOnClickListener(this);
    }

    @Override
    public void requestPage(int pageIndex,boolean isRefresh) {
        // The request uses the base class's page field, not pageIndex, and a fixed page size of
        // 10. pageIndex only fills request's first argument.
        request(pageIndex, ((ApiService)apiService).getExcellentBooks(UserSession.getUserId(), UserSession.getSignToken(), String.valueOf(page), String.valueOf(10)),isRefresh);

    }

    @Override
    public BaseAdapter2 createAdapter() {
        choicenessAdapter = new ChoicenessAdapter(dataList);
        choicenessAdapter.setEventListener(this);
        return choicenessAdapter;
    }

    public void onItemClick(View view,ChoicenessData data) {
        // book_id comes as text and must parse as an int, since parseInt throws otherwise. The
        // reader opens with start_word -1, read_flag 2 and open_pos 0.
        if (data != null){
            ReadInfo readInfo = new ReadInfo();
            readInfo.setBook_id(Integer.parseInt(data.getBook_id()));
            readInfo.setBook_name(data.getBook_name());
            readInfo.setCover_url(data.getCover_url());
            readInfo.setStart_word(-1);
            readInfo.setRead_flag(2);
            readInfo.setOpen_pos(0);
            ReadingManager.openDefault(getActivity(), readInfo,new BookReading(), null);
        }else {
            BookDetailActivity.start(getActivity(), data.getBook_id());
        }
    }

    @Override
    public int getVariableId() {
        return 0;
    }

    @Override
    public void onBackClick() {
    }

    @Override
    public void onRightClick() {
        SearchHomeActivity.launch(getActivity());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.Neterror:
                // A retry hides both the list and the error view while loading, and requests under
                // tag -1 with the current page. Without a network only a toast appears.
                if (CommonUtils.isNetworkAvailable(getActivity())){
                    hideContent();
                    request(-1,((ApiService)apiService).getExcellentBooks(UserSession.getUserId(),UserSession.getSignToken(),String.valueOf(page),String.valueOf(10)));
                }else {
                    ToastUtils.show(R.string.network_tips);
                }

                break;
            default:
                break;
        }
    }


    @Override
    public void handleData(int tag, BaseListEntity ent) {
        // The list is made visible before the base class handles the data.
        showContent();
        super.handleData(tag,ent);
    }

    @Override
    public void onApiFailure(int tag, int errorCode, String errorMsg) {
        // The error view replaces the list before the base failure handling runs.
        showError();
        super.onApiFailure(tag, errorCode, errorMsg);
    }

    /**
     * showContent, hideContent and showError are the three view states. The list and the error
     * view are never both visible.
     */
    public void showContent(){
        ((FragmentChoicenessBinding)binding).loSwipeRefresh.setVisibility(View.VISIBLE);
        ((FragmentChoicenessBinding)binding).neterror.setVisibility( View.GONE);

    }
    public void hideContent(){
        ((FragmentChoicenessBinding)binding).loSwipeRefresh.setVisibility(View.GONE);
        ((FragmentChoicenessBinding) binding).neterror.setVisibility(View.GONE);
    }

    public void showError(){
        ((FragmentChoicenessBinding)binding).loSwipeRefresh.setVisibility(View.GONE);
        ((FragmentChoicenessBinding)binding).neterror.setVisibility( View.VISIBLE);

    }


}
