package com.evtanix.router.callback;

import android.app.Activity;

import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.router.frame.UIController;

/**
 * How the page stack gets its pages: new ones, cached ones, and the notice that a page is now on
 * top.
 */
public interface InitPageInterface {

    UIController createController(Activity activity, int controllerId, int pageNaviSelectedFrameId);

    /** A cached page of the tab for the action, or null. */
    UIController getCachedController(int tabId, EQGotoFrameAction gotoFrameAction);

    /** The page is now the focused top of the stack. */
    void onPageInit(UIController controller);
}
