package com.zenvivo.android.b2c.libandroid.sticky;

/**
 * An adapter item that sticks to the top of its list while the items after it scroll by.
 */
public interface ISticky {
    boolean isSticky();
}
