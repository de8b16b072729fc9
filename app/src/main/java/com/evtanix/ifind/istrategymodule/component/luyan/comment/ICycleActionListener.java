/*
 * Receives notice when a cyclic page flow moves back or forward.
 */
package com.evtanix.ifind.istrategymodule.component.luyan.comment;

public interface ICycleActionListener {
    void onGoBackToPrePage();

    void onGotoNextPage(Object data);
}
