/*
 * Shows a paged list of give records for the signed-in user. ListFragment drives paging through
 * requestPage, which picks an endpoint by recordType and posts the form fields built by
 * buildParams. The adapter from createAdapter renders dataList and reports row taps back to
 * onViewEvent. openDetail then starts the detail screen that matches recordType through an
 * implicit intent action carrying the row's book id.
 */
package com.hw.sixread.my.records;

import android.content.Intent;
import android.view.View;

import com.hw.sixread.comment.adapter.BaseAdapter2;
import com.hw.sixread.comment.fragment.ListFragment;
import com.hw.sixread.comment.listener.ViewEventListener;
import com.hw.sixread.comment.entity.BaseListEntity;
import com.hw.sixread.lib.UserSession;
import com.hw.sixread.my.R;
import com.hw.sixread.my.RecordPage;
import com.hw.sixread.my.adapter.GiveRecordAdapter;
import com.hw.sixread.my.api.IMyApi;
import com.hw.sixread.my.entity.GiveRecordInfo;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import galroren.rocoosample.dodola.com.comment.databinding.RefreshRecyclerviewBinding;

public class GiveRecordFragment extends ListFragment<IMyApi, BaseListEntity<GiveRecordInfo>, RefreshRecyclerviewBinding> implements ViewEventListener, RecordPage {
    /**
     * Selects both the endpoint in requestPage and the detail action in openDetail; it starts at 1
     * and nothing in this class changes it.
     */
    private int recordType = 1;

    @Override
    public void onViewEvent(View v, Object data) {
        // The cast assumes the adapter passes GiveRecordInfo rows; any other type throws
        // ClassCastException here.
        openDetail(v, (GiveRecordInfo) data);
    }

    @Override
    public int getVariableId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.refresh_recyclerview;
    }

    @Override
    public void requestPage(int page, boolean showLoading) {
        // Only 1 and 2 have a case; any other value sends no request, so the list would not load.
        switch (recordType) {
            case 1:
                request(page, apiService.payRecordsOfWritting(buildParams()), showLoading);
                break;
            case 2:
                request(page, apiService.payRecordsOfSound(buildParams()), showLoading);
                break;
        }
    }

    /**
     * Builds the multipart form shared by both endpoints, with type fixed at "2". User id and sign
     * are read from UserSession on every call, so a new login takes effect on the next page.
     * page_now comes from the inherited page field, not from the requestPage argument.
     */
    private HashMap<String, RequestBody> buildParams() {
        RequestBody user_id = RequestBody.create(MultipartBody.FORM, UserSession.getUserId());
        RequestBody user_sign = RequestBody.create(MultipartBody.FORM, UserSession.getSignToken());
        RequestBody devos = RequestBody.create(MultipartBody.FORM, "1");
        RequestBody version_str = RequestBody.create(MultipartBody.FORM, "1.0");
        RequestBody page_now = RequestBody.create(MultipartBody.FORM, String.valueOf(page));
        RequestBody type = RequestBody.create(MultipartBody.FORM, "2");
        HashMap<String, RequestBody> requestBodyMap = new HashMap<>();
        requestBodyMap.put("user_id", user_id);
        requestBodyMap.put("user_sign", user_sign);
        requestBodyMap.put("devos", devos);
        requestBodyMap.put("type", type);
        requestBodyMap.put("page_now", page_now);
        requestBodyMap.put("version", version_str);
        return requestBodyMap;
    }

    @Override
    public BaseAdapter2 createAdapter() {
        GiveRecordAdapter adapter = new GiveRecordAdapter(dataList);
        // Registering this fragment as the listener is what routes row taps to onViewEvent and
        // then to openDetail.
        adapter.setEventListener(this);
        return adapter;
    }

    public void openDetail(View view, GiveRecordInfo data) {
        // Type 1 matches the payRecordsOfWritting list; every other value uses the vc detail
        // action.
        if (recordType == 1) {
            Intent intent = new Intent("android.intent.action.sixread_give_detail");
            intent.putExtra("bookid", data.getBook_id());
            // getActivity() returns null once the fragment is detached, so this must only run
            // while it is attached.
            getActivity().startActivity(intent);
        } else {
            Intent intent = new Intent("android.intent.action.sixread_vc_give_detail");
            intent.putExtra("bookid", data.getBook_id());
            getActivity().startActivity(intent);
        }
    }
}
