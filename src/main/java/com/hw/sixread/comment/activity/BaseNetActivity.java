/*
 * Activity base that binds a Retrofit interface and one response type to request handling.
 * onCreate builds the API from the first generic type argument, and request() hands calls to a
 * lazily created ApiRequest that reports back through this class's IApiResponse methods. The
 * request is disposed in onDestroy.
 */
package com.hw.sixread.comment.activity;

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

/**
 * 基础网络引用
 */

public abstract class BaseNetActivity<I, D> extends BaseActivity implements IApiResponse<D> {
    protected I api;
    protected LoadingDialog loadingDialog;
    private IApiRequest apiRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate, so the API object already exists for anything the
        // superclass runs during onCreate.
        api = ApiFactory.create(getApiClass());
        super.onCreate(savedInstanceState);
    }

    private Class<I> getApiClass() {
        Type genType = getClass().getGenericSuperclass();
        // Reads the first type argument of the direct superclass: for a class extending
        // BaseNetActivity<IBookstoreApi, X> this yields IBookstoreApi.class. A subclass without
        // concrete type arguments fails this cast.
        Class<I> clz = (Class<I>) ((ParameterizedType) genType)
                .getActualTypeArguments()[0];
        return clz;
    }

    protected void request(Call<HttpResult<D>> call) {
        request(-1, call);
    }

    protected void request(int flag, Call<HttpResult<D>> call) {
        request(flag, call, true);
    }

    protected void request(int flag, Call<HttpResult<D>> call, boolean showProgress) {
        // The dialog is created only by a request that shows progress.
        if (showProgress && loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (apiRequest == null) {
            // The ApiRequest is built once and keeps whichever loadingDialog exists at that
            // moment.
            apiRequest = new ApiRequest(this, loadingDialog);
        }
        apiRequest.onApiRequest(flag, call, showProgress);
    }



    @Override
    public void onApiFailure(int flag, int errorCode, String what) {
        // Default failure handling shows the message as a short toast.
        Toast.makeText(this, what, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        if (apiRequest != null) {
            apiRequest.onDispose();
        }
        super.onDestroy();
    }

}
