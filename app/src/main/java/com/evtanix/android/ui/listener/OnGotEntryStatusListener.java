/*
 * Callback pair: one method receives a show flag, the other an error status string.
 */
package com.evtanix.android.ui.listener;

public interface OnGotEntryStatusListener {

    void onGotEntryStatus(boolean show);

    void onGotEntryError(String status);
}
