/*
 * Contract for views told to refresh, given an int first-load value and a start-time object.
 */
package com.evtanix.ifind.weituo.hkustrade.viewinterface;

public interface IViewRefresh {
    void noticeRefresh(int firstLoad, Object startTime);
}
