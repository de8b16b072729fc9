/*
 * Adds no methods; re-exposes the navi focus-page-change listener in this package.
 */
package com.evtanix.android.ui.listener;

public interface OnPageQueueFocusPageChangeListener extends com.evtanix.ifind.tool.navi.OnPageQueueFocusPageChangeListener{
}
