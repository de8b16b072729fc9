/*
 * Title click callback given a direction, a span count and the clicked TabItemView.
 */
package com.zenvivo.android.b2c.libandroid.listener;

import com.zenvivo.android.b2c.libandroid.view.TabItemView;

public interface OnTitleClickListener {

    void onTitleClick(int direction, int spanCnt, TabItemView tabItemView);
}
