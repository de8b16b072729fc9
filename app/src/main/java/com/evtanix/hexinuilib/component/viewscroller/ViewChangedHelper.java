/*
 * Holds a static dispatch method that takes a view-change listener and an index.
 */
package com.evtanix.hexinuilib.component.viewscroller;

public final class ViewChangedHelper {

	public static void dispatch(OnViewChangedListener viewChangeListener, int index) {
	}
}
