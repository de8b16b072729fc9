/*
 * Callback that receives a boolean checked state through a single method.
 */
package com.zenvivo.android.b2c.libandroid;

public interface OnCheckChangeListener {
    void onCheckChanged(boolean checked);
}
