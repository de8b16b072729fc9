/*
 * Extends TabNetWorkClient with requestSelf, a parameterless request hook for implementers.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.interfaces;

import com.evtanix.android.component.fenshitab.interfaces.TabNetWorkClient;

public interface TabNetWorkClientV2 extends TabNetWorkClient {
    void requestSelf();
}
