/*
 * Binds one Page to its NavigationViewModel. The page can then start a navigation that returns a
 * Bundle, and later end it with or without a result. The view model is looked up once, in the
 * constructor, so of() throws unless the page's fragment is added. back and backWithResult both go
 * through setResult, which throws unless a navigateForResult on the same view model is still
 * pending.
 */
package com.evtanix.android.biz_quote.core.nav;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.evtanix.android.ui.Page;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;

/**
 * 表示页面导航 handle.
 */
public final class PageNavigator {

    @NonNull
    public static PageNavigator of(@NonNull Page page) {
        return new PageNavigator(page);
    }

    @NonNull
    private final Page page;
    @NonNull
    private final NavigationViewModel viewModel;

    PageNavigator(@NonNull Page page) {
        this.page = page;
        this.viewModel = NavigationViewModel.forPage(page);
    }

    /**
     * 跳转页面并等待返回结果.
     *
     * @param action 跳转动作
     * @return 返回结果
     */
    @NonNull
    public LiveData<Bundle> navigateForResult(@NonNull EQGotoFrameAction action) {
        LiveData<Bundle> result = viewModel.navigateForResult(page.getContext(), action);
        return result;
    }

    /**
     * 后退. 返回空值.
     */
    public void back() {
        // Observers of the pending LiveData receive null, and then the back action runs.
        viewModel.setResult(page.getContext(), null);
    }

    /**
     * 后退. 且返回值.
     */
    public void backWithResult(@NonNull Bundle bundle) {
        viewModel.setResult(page.getContext(), bundle);
    }
}
