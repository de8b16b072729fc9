/*
 * Callback pair that asks whether the grid view should show and reports that launch finished.
 */
package com.evtanix.ifind.start.logointerface;

public interface OnLauchAndGridViewListener {

    boolean shouldShowGridView();

    void onLaunchFinished();
}
