package com.zenvivo.android.b2c.libandroid.listener;

import java.util.List;

/**
 * Like OnTableScrollListener, but the end callback also passes the visible range.
 */
public interface OnTableScrollWithRangeListener {

    void onScrolled(int scrollX, int offset);

    void onScrollStart();

    void onScrollEnd(boolean isRangeChanged, List<Integer> scrollRange);
}
