/*
 * A single callback that tells the listener the skin was updated.
 */
package com.solnedex.android.theme.skin.listener;

public interface OnThemeSkinUpdateListener {

	void onSkinUpdated();

}
