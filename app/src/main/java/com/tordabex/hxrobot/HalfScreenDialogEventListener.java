/*
 * Reports from HalfScreenDialog: each real dismiss, and each user- or module-driven close.
 */
package com.tordabex.hxrobot;

public interface HalfScreenDialogEventListener {
    void onDialogDismiss();

    void onDialogCancel();
}
