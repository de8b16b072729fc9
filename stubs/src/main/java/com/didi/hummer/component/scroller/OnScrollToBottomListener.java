/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer.component.scroller;

/** b: the scroller reached its bottom edge. */
public interface OnScrollToBottomListener {
    void b();
}
