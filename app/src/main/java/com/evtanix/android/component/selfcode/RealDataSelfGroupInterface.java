package com.evtanix.android.component.selfcode;

/**
 * Notified with the new version string whenever the self group version changes.
 */
public interface RealDataSelfGroupInterface {
    /**
     * set newVersion the newVersion,when  group version changed
     * @param newVersion group version
     */
    void onSelfGroupVersionChanged(String newVersion);
}
