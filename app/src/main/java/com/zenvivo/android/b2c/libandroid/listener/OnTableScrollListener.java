/*
 * Table scroll callbacks: each step with scrollX and offset, plus scroll start and end.
 */
package com.zenvivo.android.b2c.libandroid.listener;

public interface OnTableScrollListener {

    void onScrolled(int scrollX, int offset);

    void onScrollStart();

    void onScrollEnd();
}
