/*
 * Retry listener for the convertible-bond analysis table page: a link click is reported to
 * CommonPageRetryNotifier with this listener as the argument, and retry() reloads the held
 * fragment through the static CBondAnalysisTableFragment.retry.
 */
package com.evtanix.android.component.convertiblebondanalysis.fragment;

import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;
import com.evtanix.hexinuilib.component.commonpage.controller.CommonPageRetryNotifier;

/**
 * 可转债分析表格页重试点击监听器。
 */
public final class CBondAnalysisRetryListener implements ICommonPageRetryListener {

    public final CBondAnalysisTableFragment fragment;

    public CBondAnalysisRetryListener(CBondAnalysisTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLinkClick() {
        CommonPageRetryNotifier.notifyRetry(this);
    }

    @Override
    public final void retry() {
        CBondAnalysisTableFragment.retry(fragment);
    }
}
