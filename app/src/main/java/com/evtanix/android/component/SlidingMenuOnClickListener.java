/*
 * Declares a single no-argument click callback for implementers to receive.
 */
package com.evtanix.android.component;

public interface SlidingMenuOnClickListener {
    public void onClick();
}
