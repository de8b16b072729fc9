/*
 * Callback pair for the start and end of a seek-bar drag.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail.replay;

public interface OnSeekBarStateBack {
    void onSeekStart();

    void onSeekStop();
}
