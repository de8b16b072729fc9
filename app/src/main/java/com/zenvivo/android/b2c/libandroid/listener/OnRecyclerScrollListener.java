package com.zenvivo.android.b2c.libandroid.listener;

/**
 * Callback for when a recycler scroll has ended.
 */
public interface OnRecyclerScrollListener {

    /**
     * Called when scroll has ended
     */
    void onRecyclerScrollEnd();
}
