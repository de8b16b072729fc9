/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer.component.scroller;

/** a: the scroller reached its top edge. */
public interface OnScrollToTopListener {
    void a();
}
