/*
 * Network client with no behaviour: request and receive are both empty, so it sends nothing and
 * ignores any data.
 */
package com.evtanix.middleware.session;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.meituan.robust.ChangeQuickRedirect;

public class Authentication implements NetWorkClinet {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void request() {
    }

    @Override
    public void receive(StuffBaseStruct stuff) {
    }
}
