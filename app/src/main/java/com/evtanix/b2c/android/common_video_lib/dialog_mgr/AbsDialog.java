/*
 * Minimal contract that lets the dialog queue dismiss a custom dialog and ask whether it is
 * showing.
 */
package com.evtanix.b2c.android.common_video_lib.dialog_mgr;

public interface AbsDialog {
    void dismiss();

    boolean isShowing();
}
