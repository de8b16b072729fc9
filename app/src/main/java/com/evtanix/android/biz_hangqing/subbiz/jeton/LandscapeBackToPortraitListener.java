/*
 * Declares one no-argument callback, onBack, for implementers to handle.
 */
package com.evtanix.android.biz_hangqing.subbiz.jeton;

public interface LandscapeBackToPortraitListener {
    void onBack();
}
