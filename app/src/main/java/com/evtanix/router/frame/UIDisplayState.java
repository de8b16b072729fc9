package com.evtanix.router.frame;

/**
 * Display state of a page: its controller sets it as the page is shown, covered and removed
 * (e.g. 3 while in the foreground).
 */
public class UIDisplayState {
    public int state;
}
