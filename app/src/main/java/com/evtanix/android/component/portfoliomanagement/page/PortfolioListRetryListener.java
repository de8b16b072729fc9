/*
 * Connects a common page's retry action to PortfolioManagementListFragment: retry() hands the
 * fragment it was given to the fragment's static retryRequest.
 */
package com.evtanix.android.component.portfoliomanagement.page;

import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

/**
 * 空页面组件功能 - 组合管理重新请求数据监听
 *
 */
public final class PortfolioListRetryListener implements ICommonPageRetryListener {

    public final PortfolioManagementListFragment fragment;

    public PortfolioListRetryListener(PortfolioManagementListFragment pmHome) {
        this.fragment = pmHome;
    }

    @Override
    public final void retry() {
        PortfolioManagementListFragment.retryRequest(fragment);
    }


}
