/*
 * Declares three no-argument callbacks an implementing view must provide, with no required call
 * order.
 */
package com.evtanix.android.component.stockpool;

public interface RequestIdeaTestRemindViewInterface {
    void openUserIdeaTest();

    void showIdeaTestRemindView();

    void showNetworkErrorView();
}
