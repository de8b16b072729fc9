/*
 * Single method that sets the requested screen orientation as an int.
 */
package com.evtanix.android.biz_quote.dependproxy;

public interface ILandscapeActivity {
    void setScreenOrientation(int requestedOrientation);
}
