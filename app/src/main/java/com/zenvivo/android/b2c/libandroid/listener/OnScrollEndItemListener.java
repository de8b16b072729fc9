/*
 * Callback with one argument-free hook, invoked when an item scroll ends.
 */
package com.zenvivo.android.b2c.libandroid.listener;

public interface OnScrollEndItemListener {
    void onItemScrollEnd();
}
