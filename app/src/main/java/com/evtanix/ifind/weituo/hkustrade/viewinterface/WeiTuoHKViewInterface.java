/*
 * Callbacks a view implements to show dialogs, redraw changed data and stop refresh animation.
 */
package com.evtanix.ifind.weituo.hkustrade.viewinterface;

public interface WeiTuoHKViewInterface {
    void showDialog(String title, String content, int confirmFrameId);

    void notifyDataChange();

    void clearRefreshAnimation();
}
