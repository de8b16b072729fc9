/*
 * Contract for a screen that shows large-fund trend lists. It can replace or append a page with a
 * has-more flag, and it reports loading, tab and error-code state.
 */
package com.evtanix.ifind.market.detail.zijin;

import android.content.Context;

import java.util.List;

public interface ILargeFundTrendView {
    void setLoadingState(boolean loading);

    void showTrendList(List list, boolean hasMore);

    Context getViewContext();

    void appendTrendList(List list, boolean hasMore);

    void setTabIndex(int index);

    void showErrorCode(int code);

    void showTrendData(List list);
}
