package com.selsania.union.sdk.project_mm.web_ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.selsania.union.sdk.project_mm.core.PageManager;
import com.selsania.union.sdk.project_mm.utils.ResourceUtils;

import java.util.HashMap;

/**
 * A page of the SDK: a dialog over the game activity holding the inflated layout, whose title bar
 * is "mm_title_bar" and whose content (a child of a LinearLayout) is "mm_page_content".
 * initParams, initTitleBar, initView and initData run when the page is shown (onCreate), after
 * the subclass's fields are initialised. Pages are stacked by PageManager.
 */
public abstract class BasePage extends Dialog implements CloseCallback {

    protected final int id;
    protected HashMap<String, String> params;
    protected View rootView;
    protected MMTitleBarView titleBar;
    protected View contentView;

    public BasePage(@NonNull Context context, int id, HashMap<String, String> params, @LayoutRes int layoutId) {
        super(context, ResourceUtils.getStyleResId(context, "MMDialogStyle"));
        this.id = id;
        this.params = params;
        rootView = LayoutInflater.from(context).inflate(layoutId, null);
        titleBar = rootView.findViewById(ResourceUtils.getId(context, "mm_title_bar"));
        contentView = rootView.findViewById(ResourceUtils.getId(context, "mm_page_content"));
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(rootView);
        initParams();
        initTitleBar();
        initView();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // the title bar's close icon closes the pages shown
        WebPage.sCloseCallback = this;
    }

    protected void initParams() {
    }

    protected abstract void initTitleBar();

    protected abstract void initView();

    protected abstract void initData();

    public void onPageClose() {
        dismiss();
    }

    @Override
    public void onClose() {
        PageManager.closeAllPages();
    }
}
