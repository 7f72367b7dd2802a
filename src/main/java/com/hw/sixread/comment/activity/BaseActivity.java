package com.hw.sixread.comment.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 基础Activity: onCreate runs the setup hooks through initAll, in this order: layout, views,
 * web view, listeners, data, link. None is abstract; a screen overrides the ones it needs.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hooks run inside onCreate after super, so a subclass that overrides onCreate must
        // call super to get them at all.
        initAll();
    }

    /**
     * Runs every setup hook once, in order.
     */
    protected void initAll() {
        initLayout();
        initView();
        initWebView();
        initListeners();
        initData();
        loadLink();
    }

    /**
     * 设置布局 (setContentView); runs first so the later hooks can find their views.
     */
    protected void initLayout() {
    }

    /**
     * 初始化控件
     */
    protected void initView() {
    }

    protected void initWebView() {
    }

    /**
     * 设置监听
     */
    protected void initListeners() {
    }

    /**
     * 初始化数据
     */
    protected void initData() {
    }

    protected void loadLink() {
    }
}
