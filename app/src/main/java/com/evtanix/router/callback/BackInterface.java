package com.evtanix.router.callback;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.router.frame.UIController;

/**
 * How the page stack handles a back: what the host does when the stack is empty or down to one
 * page, whether a page takes its own back, and how going back to a stock page is built.
 */
public interface BackInterface {

    /** A back that the stack does not handle itself. */
    void onBack();

    /** Back on an empty (or single-page) stack of the tab. */
    void onStackEmptyBack(int tabId, int stackSize);

    /** Back that leaves the tab, possibly to another tab. */
    void onTabBack(int tabId, int stackSize, boolean isCrossTab);

    /** Whether the single page left handles the back itself. */
    boolean handleBack(int pageId);

    /** Whether the top page takes this back instead of being popped. */
    boolean interceptBack(UIController topController, UIController lastController);

    /** The animation of popping the top page back to the last one. */
    int getBackAnimationType(UIController topController, UIController lastController);

    /** The goto param that opens a stock page and comes back to backToPageId, or null. */
    EQGotoParam createStockGotoParam(UIController topController, String stockCode, String stockName,
                                     String hexinCode, String market, EQBasicStockInfo stockInfo, int backToPageId);
}
