/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer.lifecycle;

/** A component told of its page's lifecycle. */
public interface IFullLifeCycle {
    void onStart();
    void onResume();
    void onPause();
    void onStop();
}
