/*
 * Base contract for overseas trade views that redraw their contents on request.
 */
package com.evtanix.ifind.weituo.hkustrade.viewinterface;

public interface IOverseaBaseTradeView {

    void refreshTradeView();
}
