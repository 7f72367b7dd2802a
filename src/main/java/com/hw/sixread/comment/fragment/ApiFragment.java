/*
 * Fragment base that ties a Retrofit service to a data-bound layout. onCreate builds the service
 * from the subclass's first type argument. loadData runs once the activity is created, and again
 * whenever the fragment becomes visible after that. Requests go through one lazily built
 * ApiRequest that reports back here; by default a success is bound into the layout variable from
 * getVariableId, and a failure is shown as a short toast. Detaching cancels the calls already
 * sent.
 */
package com.hw.sixread.comment.fragment;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.widget.Toast;

import com.hw.sixread.comment.http.ApiFactory;
import com.hw.sixread.comment.http.ApiRequest;
import com.hw.sixread.comment.http.HttpResult;
import com.hw.sixread.comment.http.IApiRequest;
import com.hw.sixread.comment.http.IApiResponse;
import com.hw.sixread.comment.widgets.ui.LoadingDialog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;

public abstract class ApiFragment<I, D, T extends ViewDataBinding> extends BindingFragment<T>
        implements IApiResponse<D> {

    protected LoadingDialog loadingDialog;

    protected I apiService;

    private IApiRequest apiRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        apiService = ApiFactory.create(getServiceClass());
        super.onCreate(savedInstanceState);
    }

    public abstract int getVariableId();

    private boolean activityCreated = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This is set only after super.onActivityCreated has run initViews and initListeners, so
        // loadData never sees unprepared views. Visibility changes that arrive before this point
        // skip loading.
        activityCreated = true;
        loadData();
    }

    // Service interface taken from the subclass's first generic superclass argument
    @SuppressWarnings("unchecked")
    private Class<I> getServiceClass() {
        Type genType = getClass().getGenericSuperclass();
        Class<I> clz = (Class<I>) ((ParameterizedType) genType).getActualTypeArguments()[0];
        return clz;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint() && activityCreated) {
            loadData();
        }
    }

    protected void loadData() {
    }

    @Override
    public void onApiSuccess(int flag, D data) {
        binding.setVariable(getVariableId(), data);
    }

    protected void request(int flag, Call<HttpResult<D>> call) {
        request(flag, call, true);
    }


    protected void request(int flag, Call<HttpResult<D>> call, boolean loading) {
        // The dialog is made only when a request asks for it, and is reused afterwards. apiRequest
        // is built once, on the first call, and keeps the dialog reference it received at that
        // moment.
        if (loading && loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (apiRequest == null) {
            apiRequest = new ApiRequest(this, loadingDialog);
        }
        apiRequest.onApiRequest(flag, call, loading);
    }

    @Override
    public void onApiFailure(int flag, int code, String errorMsg) {
        Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDetach() {
        if (apiRequest != null) {
            apiRequest.onDispose();
        }
        super.onDetach();
    }
}
