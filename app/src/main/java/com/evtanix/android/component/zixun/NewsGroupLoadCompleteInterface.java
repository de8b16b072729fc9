/*
 * One-method callback interface; callers pass a single boolean to onLoadComplete.
 */
package com.evtanix.android.component.zixun;

public interface NewsGroupLoadCompleteInterface {
	void onLoadComplete(boolean bool);
}
