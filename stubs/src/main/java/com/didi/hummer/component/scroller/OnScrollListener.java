/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer.component.scroller;

import android.view.View;

/** Scroll events: started, d scrolled (x, y, dx, dy), b finger lifted, a scroll stopped. */
public interface OnScrollListener {
    void onScrollStarted();
    void d(View view, int x, int y, int dx, int dy);
    void b();
    void a();
}
