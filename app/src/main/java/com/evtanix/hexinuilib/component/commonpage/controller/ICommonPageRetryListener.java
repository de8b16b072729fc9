package com.evtanix.hexinuilib.component.commonpage.controller;

public interface ICommonPageRetryListener {

    /**
     * Called when the retry button is tapped.
     */
    void retry();

    /**
     * Called when the hotline link in a no-permission tip is tapped, before dialing. Nothing is
     * needed before the dial by default, so lambda retry listeners stay possible.
     */
    default void onLinkClick() {
    }
}
