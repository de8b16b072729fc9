/*
 * Non-cancelable, title-less progress dialog holding a spinner and a message, sized to a fixed 120
 * by 120 square in the window center. Both constructors build the dialog at once, the one-argument
 * form with the dialog_string_wait message. show, dismiss and setMessage then act on that single
 * instance, and show always dismisses first so repeated calls reuse it.
 */
package com.evtanix.hexinuilib.component.customview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evtanix.hexinuilib.R;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.tool.util.DpToPXUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CustomProgressDialog {
    private Context context;
    private CustomDialog dialog;
    private TextView messageView;
    private ProgressBar progressBar;
    public static ChangeQuickRedirect changeQuickRedirect;

    public CustomProgressDialog(Context context) {
        this.context = context;
        initDialog();
    }

    private void initDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53839, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        createDialog(R.string.dialog_string_wait);
    }

    public CustomProgressDialog(Context context, int msgResId) {

        this.context = context;
        createDialog(msgResId);
    }

    /**
     * Inflates the layout, binds the message view and sets the given string resource on it before
     * the layout becomes the dialog's content.
     */
    private void createDialog(int msgResId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(msgResId)}, this, changeQuickRedirect, false, 53840, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.dialog = new CustomDialog(this.context, R.style.CustomProgressDialog);
        // It must be requested before setContentView.
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View inflate = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.ui_layout_progress_dialog, null);
        this.progressBar = (ProgressBar) inflate.findViewById(R.id.progress);
        this.messageView = (TextView) inflate.findViewById(R.id.textView);
        this.messageView.setText(msgResId);
        this.dialog.setContentView(inflate);
        // With cancelable off, callers must close it through dismiss.
        this.dialog.setCancelable(false);
        Window window = this.dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Width and height both take DpToPXUtil.dip2px of 120, and the window is centered.
        attributes.width = DpToPXUtil.dip2px(this.context, 120.0f);
        attributes.height = DpToPXUtil.dip2px(this.context, 120.0f);
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
    }

    /**
     * Closes the dialog with cancel, printing any exception instead of letting it propagate to the
     * caller.
     */
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53842, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.dialog != null) {
            try {
                this.dialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Works before or after show, since the message view is bound during construction.
     */
    public void setMessage(int msgResId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(msgResId)}, this, changeQuickRedirect, false, 53843, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.messageView != null) {
            this.messageView.setText(msgResId);
        }
    }

    /**
     * Dismisses first, then shows. A BadTokenException, raised when the window token is no longer
     * valid (for example for a finished activity), is printed and swallowed.
     */
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53841, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dismiss();
        if (this.dialog != null) {
            try {
                this.dialog.show();
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }
    }
}
