/*
 * Empty OnTouchListener for places where a listener is required but nothing needs handling.
 */
package com.zenvivo.android.b2c.libandroid.listener;

public class OnTouchListenerImpl implements OnTouchListener {
    @Override
    public void onTouched() {

    }
}
