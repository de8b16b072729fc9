/*
 * Declares an empty marker interface with no methods of its own.
 */
package com.solnedex.android.widget;

public abstract interface OverHeader {
}
