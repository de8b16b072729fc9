/*
 * Callback contract the manager uses to create each tab, hear tab switches, and receive parsed
 * request results through the inherited parse-finish listener.
 */
package com.evtanix.ifind.market.detail.financial;

import androidx.annotation.NonNull;

import com.evtanix.request.BaseRequest;
import com.qmuiteam.qmui.widget.QMUITabSegment;

public interface IFinancialTabControl<Data> extends BaseRequest.IOnParseFinishListener<Data> {

    void onTabChange(String configKey, int index);

    @NonNull
    QMUITabSegment.Tab createTab(String configKey, int index, int totalCount, String text);
}
