/*
 * Callback a view implements to redraw its broker information.
 */
package com.evtanix.ifind.weituo.hkustrade.viewinterface;

public interface IHkUsBrokerInfoView {
    void updateBrokersInfo();
}
