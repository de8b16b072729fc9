/*
 * Callback invoked before a title click with the same arguments, returning a boolean decision.
 */
package com.zenvivo.android.b2c.libandroid.listener;

import com.zenvivo.android.b2c.libandroid.view.TabItemView;

public interface OnTitlePreClickListener {

    boolean onTitlePreClick(int direction, int spanCnt, TabItemView tabItemView);
}
