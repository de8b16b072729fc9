/*
 * Argument-free touch callback, distinct from View.OnTouchListener despite the shared simple name.
 */
package com.zenvivo.android.b2c.libandroid.listener;

public interface OnTouchListener {
    void onTouched();
}
