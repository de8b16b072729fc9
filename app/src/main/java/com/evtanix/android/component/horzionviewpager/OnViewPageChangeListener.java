/*
 * Callback that receives the index of the newly selected page.
 */
package com.evtanix.android.component.horzionviewpager;

public interface OnViewPageChangeListener {
	public void onPageSelected(int currentPage);
}
