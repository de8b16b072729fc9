/*
 * Shows an inflated bind-phone view inside a plain dialog on the current activity. The dialog
 * closes either through the view's close button or when the view reports that it has finished.
 * Each showDialog call with a context inflates a fresh view and dialog and keeps only the newest
 * one in the dialog field. Dismissal, by any path, runs the view's hide and removal callbacks.
 * Statistics events are sent when the dialog is shown and when the close button is clicked.
 */
package com.evtanix.ifind.weituo.moni.gold;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MoniGoldBindPhone implements View.OnClickListener, MoniGoldBindPhoneView.OnBindPhoneFinishListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Captured once at construction. If no activity was current then, showDialog creates nothing
     * and does nothing.
     */
    private Context context = TradeProxy.getCurrentActivity();
    private Dialog dialog;

    public void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95812, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Dialog currentDialog = this.dialog;
        if (currentDialog != null && currentDialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    public void showDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95811, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Context currentContext = this.context;
        if (currentContext != null) {
            final MoniGoldBindPhoneView bindPhoneView = (MoniGoldBindPhoneView) LayoutInflater.from(currentContext).inflate(R.layout.view_moni_gold_bind_phone, (ViewGroup) null);
            if (bindPhoneView != null) {
                Dialog newDialog = HXDialogFactory.createPlainDialog(this.context, bindPhoneView);
                this.dialog = newDialog;
                {
                    // Cleans up the view however the dialog closes, whether through the close
                    // button or through onFinish.
                    newDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 95815, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            bindPhoneView.hideBindPhoneView();
                            bindPhoneView.onRemove();
                        }
                    });
                }
                bindPhoneView.showBindPhoneView();
                // Registers this object so that the view's finish callback reaches onFinish and
                // dismisses the dialog.
                bindPhoneView.setmOnBindPhoneFinishListener(this);
                bindPhoneView.findViewById(R.id.moni_gold_pop_title_close).setOnClickListener(this);
            }
        }
        Dialog currentDialog = this.dialog;
        // The show event is sent only when the dialog is really about to be shown.
        if (currentDialog != null && !currentDialog.isShowing()) {
            TradeCBASUtil.sendStockOperateCbas(1, "mnhjyz.show", null);
            this.dialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 95813, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Dialog currentDialog = this.dialog;
        if (currentDialog != null && currentDialog.isShowing()) {
            View bindPhoneArea = this.dialog.findViewById(R.id.bindphone_area);
            // Visibility 8 is View.GONE and 0 is View.VISIBLE. A gone bind-phone area sends
            // "mnhjkt.close" and a visible one sends "mnhjyz.close". INVISIBLE or a missing area
            // sends no event, and the dialog is dismissed in every case.
            if (bindPhoneArea != null && bindPhoneArea.getVisibility() == 8) {
                TradeCBASUtil.sendStockOperateCbas(1, "mnhjkt.close", null);
            } else if (bindPhoneArea != null && bindPhoneArea.getVisibility() == 0) {
                TradeCBASUtil.sendStockOperateCbas(1, "mnhjyz.close", null);
            }
            this.dialog.dismiss();
        }
    }

    @Override
    public void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95814, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dismissDialog();
    }
}
