/*
 * Wraps a two-button CustomDialog from HXDialogFactory whose body is a view the caller supplies.
 * Each setter acts on the dialog at once, reaching the buttons through the ids cancel_btn and
 * ok_btn and the divider through vline1, so it can be called before or after show(). The wrapper
 * adds no click behavior of its own. A listener set here replaces that button's existing click
 * handler and must itself decide whether the dialog closes. getDialog() exposes the underlying
 * dialog for anything not forwarded here.
 */
package com.evtanix.ifind.weituo.fingerprint;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.weituo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FingerprintHintDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in the constructor; each other method delegates to it.
     */
    private CustomDialog mDialog;

    public FingerprintHintDialog(Context context, View contentView) {
        mDialog = HXDialogFactory.createTwoBtnDialogByView(context, "", contentView, context.getString(R.string.button_cancel), context.getString(R.string.button_ok), false);
    }

    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91909, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mDialog.dismiss();
    }

    /**
     * Lets callers reach CustomDialog features that this wrapper does not forward.
     */
    public CustomDialog getDialog() {
        return mDialog;
    }

    public void setCancelable(boolean cancelable) {
        if (PatchProxy.proxy(new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 91907, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mDialog.setCancelable(cancelable);
    }

    public void setCancelText(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 91902, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ((TextView) mDialog.findViewById(R.id.cancel_btn)).setText(resId);
    }

    /**
     * Affects only the cancel button and the divider beside it. The OK button keeps its
     * visibility, so false leaves OK as the only button.
     */
    public void setButtonsVisible(boolean isVisibile) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibile ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 91903, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int visibile = isVisibile ? View.VISIBLE : View.GONE;
        mDialog.findViewById(R.id.cancel_btn).setVisibility(visibile);
        mDialog.findViewById(R.id.vline1).setVisibility(visibile);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 91906, new Class[]{DialogInterface.OnDismissListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // A dialog holds one dismiss listener, so a later call replaces the earlier one.
        mDialog.setOnDismissListener(listener);
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 91904, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mDialog.findViewById(R.id.cancel_btn).setOnClickListener(listener);
    }

    public void setOkClickListener(View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 91905, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mDialog.findViewById(R.id.ok_btn).setOnClickListener(listener);
    }

    public void setOkText(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 91901, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ((TextView) mDialog.findViewById(R.id.ok_btn)).setText(resId);
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91908, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mDialog.show();
    }

    /**
     * Whether a touch outside the dialog closes it.
     */
    public void setOutsideCancelEnabled(boolean enabled) {
        mDialog.setCanceledOnTouchOutside(enabled);
    }

    /**
     * For a hint with nothing to choose: either button closes it through the given listener, which
     * must dismiss the dialog itself.
     */
    public void setOnCloseClickListener(View.OnClickListener listener) {
        // Both buttons get the same listener, replacing any listener set earlier through
        // setCancelClickListener or setOkClickListener.
        setCancelClickListener(listener);
        setOkClickListener(listener);
    }
}
