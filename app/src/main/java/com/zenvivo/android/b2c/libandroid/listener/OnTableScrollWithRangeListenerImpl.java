/*
 * Gives empty bodies for all three callbacks, including the abstract onScrollEnd, so it can be
 * instantiated directly or subclassed to override only what is needed.
 */
package com.zenvivo.android.b2c.libandroid.listener;

import java.util.List;

public class OnTableScrollWithRangeListenerImpl implements OnTableScrollWithRangeListener {

    @Override
    public void onScrolled(int scrollX, int offset) {
    }

    @Override
    public void onScrollStart() {
    }

    @Override
    public void onScrollEnd(boolean isRangeChanged, List<Integer> scrollRange) {
    }
}
