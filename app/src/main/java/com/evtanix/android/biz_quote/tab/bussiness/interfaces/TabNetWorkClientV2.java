/*
 * Extends the tab network client with one parameterless requestSelf call.
 */
package com.evtanix.android.biz_quote.tab.bussiness.interfaces;

import com.evtanix.android.component.fenshitab.interfaces.TabNetWorkClient;

public interface TabNetWorkClientV2 extends TabNetWorkClient {
    void requestSelf();
}
