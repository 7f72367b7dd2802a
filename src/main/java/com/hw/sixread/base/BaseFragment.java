/*
 * Base fragment that loads its data lazily, only after its view exists and the user can see it,
 * and at most once per instance. Two separate callbacks feed one gate: setUserVisibleHint records
 * visibility and onCreateView records that the view exists. setUserVisibleHint and
 * onActivityCreated then both call loadDataIfReady, so loading happens whichever of the two
 * arrives last. It also owns a reusable loading dialog that subclasses show and hide around their
 * own work.
 */
package com.hw.sixread.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hw.sixread.ui.CommonDialog;

/**
 * 封装Lazy Load
 */
public abstract class BaseFragment extends Fragment{
    /**
     * Set once the gate in loadDataIfReady passes and never reset in this class, so a second
     * visibility change does not reload.
     */
    private boolean dataLoaded;
    protected boolean viewCreated;
    protected boolean visible;
    protected CommonDialog dialog;
    protected Context context;

    /**
     * The dialog is built on the first call from getActivity() and reused afterwards, so the
     * fragment must be attached when this first runs.
     */
    protected void showLoading(){
        if(dialog == null){
            dialog = new CommonDialog(getActivity());
            dialog.setCanceledOnTouchOutside(false);
        }

        dialog.show();
    }

    protected void hideLoading(){
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        Log.d("NewBaseFragment", "onAttach: ");
    }

    /**
     * 设置是否显示给用户
     *
     * @param isVisibleToUser 是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("NewBaseFragment", "setUserVisibleHint: " + isVisibleToUser);
        // Visibility is stored before onVisible runs, because the load gate reads this field
        // rather than calling getUserVisibleHint.
        visible = isVisibleToUser;
        if (getUserVisibleHint()) {
            onVisible();
        } else {
            onVisibleHidden();
        }
    }

    private void onVisibleHidden() {
    }

    /**
     * 用户可见
     */
    protected void onVisible() {
        loadDataIfReady();
    }

    /**
     * 视图已创建且对用户可见时加载数据，只加载一次
     */
    protected void loadDataIfReady() {
        if (viewCreated && visible && !dataLoaded) {
            // The flag is set before the loads run, so a nested call back into this method cannot
            // start a second load.
            dataLoaded = true;
            lazyLoad();
            loadData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("NewBaseFragment", "onCreate: ");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        Log.d("NewBaseFragment", "onCreateView: ");
        // The view is marked as created, but loading is not started here; onActivityCreated makes
        // that check once the view has been returned.
        viewCreated = true;
        // Listeners are set before initView receives the inflated view.
        setListeners();
        initView(view);
        return view;
    }

    /**
     * This method will be called from the created view in order to initialize its components.
     *
     * @param view The created view.
     */
    protected abstract void initView(View view);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("NewBaseFragment", "onActivityCreated: ");
        // Covers the case where the visible hint arrived before the view existed, when the earlier
        // check failed because viewCreated was still false.
        loadDataIfReady();
    }

    /**
     * set Listeners to views
     */
    protected abstract void setListeners();

    protected abstract int getLayoutId();
    /**
     * Lazyload load
     */
    protected abstract void lazyLoad();

    protected abstract void loadData();

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
