/*
 * Contract for the multi-day fund-flow view: an instance id plus setup and theming hooks.
 */
package com.evtanix.android.biz_quote.tab.bussiness.fund.twentyday;

public interface IMultiDayFundFlowView {

    int getInstanceId();

    void init();

    void initTheme();
}
