/*
 * Progress dialog contract: show, cancel, dismiss, a visibility query, message text, a dismiss
 * listener and an onRemove hook.
 */
package com.evtanix.netmodule.inter;

public interface HXProgressDialogInterface {

    public void show();

    public void cancel();

    public void dismiss();

    public boolean isShowing();

    public void setMessage(String text);

    interface ProcessDialogDismissListener {
        void onDialogDismiss();
    }

    public void setDismissListener(ProcessDialogDismissListener listener);

    void onRemove();
}
