/*
 * Wraps a non-cancelable CustomDialog built around an inflated progress layout, with show,
 * dismiss, cancel and setProgress acting on it. The negative button and cancel() both dismiss the
 * dialog and then notify the optional listener. dismiss() closes it without notifying, so callers
 * choose whether the listener fires. Each public method except setListener goes through PatchProxy
 * first and skips its body when that reports support.
 */
package com.evtanix.ifind.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ProgressBarDialog {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String CANCEL_LABEL = "取消";
    private static ProgressBarDialog instance;
    private CustomDialog dialog;
    private ProgressBar progressBar;
    /**
     * May stay null; both notification paths check for null before calling cancel().
     */
    private ProgressBarDialogListener listener;

    public interface ProgressBarDialogListener {
        void cancel();
    }

    public ProgressBarDialog(Context context) {
        // The layout must contain a ProgressBar with id progressbar, or progressBar ends up null
        // and setProgress throws.
        View view = LayoutInflater.from(context).inflate(R.layout.progress, null);
        this.progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setCustomView(view);
        builder.setCancelable(false);
        builder.setNegativeButton(CANCEL_LABEL, new DialogInterface.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, 62577, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    // Dismisses before notifying, so the listener runs after the dialog has been
                    // asked to close.
                    dialog.dismiss();
                if (ProgressBarDialog.this.listener != null) {
                    ProgressBarDialog.this.listener.cancel();
                }
            }
            }
        });
        this.dialog = builder.create();
    }

    public void show() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62573, new Class[0], Void.TYPE).isSupported) {
            this.dialog.show();
        }
    }

    public void cancel() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62574, new Class[0], Void.TYPE).isSupported) {
            this.dialog.dismiss();
            if (this.listener != null) {
                this.listener.cancel();
            }
        }
    }

    /**
     * Unlike cancel(), leaves the listener uncalled.
     */
    public void dismiss() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62575, new Class[0], Void.TYPE).isSupported) {
            this.dialog.dismiss();
        }
    }

    public void setProgress(int progress) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(progress)}, this, changeQuickRedirect, false, 62576, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // The value is passed unchanged; how it maps onto the bar depends on the bar's max as
            // set in the layout.
            this.progressBar.setProgress(progress);
    }
    }

    public void setListener(ProgressBarDialogListener listener) {
        this.listener = listener;
    }
}
