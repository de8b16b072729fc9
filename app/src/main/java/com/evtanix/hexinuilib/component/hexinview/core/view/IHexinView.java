/*
 * Contract for a refreshable view that takes its content from an IHexinViewDataListener.
 */
package com.evtanix.hexinuilib.component.hexinview.core.view;

import com.evtanix.hexinuilib.component.hexinview.core.ctrl.IRefreshListener;

public interface IHexinView extends IRefreshListener {

    void setDataListener(IHexinViewDataListener dataListener);
}
