/*
 * Network client with an extra hook that TabManagerImp calls on background.
 */
package com.evtanix.hexinuilib.component.tabconfig;

import com.evtanix.android.ui.NetWorkClinet;

public interface TabNetWorkClient extends NetWorkClinet {

    void onRequestRemove();
}
