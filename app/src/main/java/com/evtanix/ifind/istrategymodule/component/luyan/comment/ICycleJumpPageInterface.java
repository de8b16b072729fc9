/*
 * Page stepping back or forward in a cycle, notifying a registered ICycleActionListener.
 */
package com.evtanix.ifind.istrategymodule.component.luyan.comment;

public interface ICycleJumpPageInterface {
    boolean gobackToPrePage(Object data);

    void gotoNextPage(Object data, boolean flag);

    void setActionListener(ICycleActionListener listener);
}
