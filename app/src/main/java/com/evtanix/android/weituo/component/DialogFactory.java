/*
 * Builds dialogs for the trade screens. The three deprecated methods pass their arguments
 * unchanged to the dialog factory in com.landevex.dialog and return its HexinDialog.
 * createPictureDialog builds a plain Dialog from a picture layout itself. Before doing so, it
 * offers the call to PatchProxy.proxy and returns the proxy's result whenever isSupported is set.
 */
package com.evtanix.android.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevex.dialog.HexinDialog;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DialogFactory {
    /**
     * Static hook passed to each PatchProxy.proxy call in this class; the returned isSupported
     * flag decides whether the method body runs at all.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Deprecated
    public static HexinDialog createSimpleDialog(Context context, String title, String content, String buttonContent) {
        // Delegates unchanged and returns whatever prompt dialog the shared factory builds.
        return com.landevex.dialog.DialogFactory.getPromptDialog(context, title, content, buttonContent);
    }

    public static Dialog createPictureDialog(final Context context, int imageResource, String title, String content, String buttonContent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Integer(imageResource), title, content, buttonContent}, null, changeQuickRedirect, true, 45948, new Class[]{Context.class, Integer.TYPE, String.class, String.class, String.class}, Dialog.class);
        if (proxy.isSupported) {
            return (Dialog) proxy.result;
        }
        // The dialog is returned without being shown, so the caller must call show() on it.
        final Dialog dialog = new Dialog(context, R.style.JiaoYiDialog);
        // Inflated with no parent and set as the whole content view. Every view below is looked up
        // in this inflated tree, so the layout must contain each id used; otherwise the following
        // setText or setImageResource call fails on a null view.
        View inflate = LayoutInflater.from(context).inflate(com.evtanix.ifind.weituo.R.layout.component_dialog_picture, null);
        dialog.setContentView(inflate);
        ImageView imageView = (ImageView) inflate.findViewById(com.evtanix.ifind.weituo.R.id.imageview);
        TextView tvTitle = (TextView) inflate.findViewById(com.fennevex.R.id.title);
        TextView tvContent = (TextView) inflate.findViewById(com.fennevex.R.id.content);
        TextView tvButton = (TextView) inflate.findViewById(com.evtanix.ifind.weituo.R.id.content_button);
        imageView.setImageResource(imageResource);
        tvTitle.setText(title);
        tvContent.setText(content);
        tvButton.setText(buttonContent);
        // The close button only dismisses the dialog. The isShowing check keeps a tap from
        // dismissing a dialog that is no longer on screen, and the content button gets its text
        // but no listener here.
        inflate.findViewById(com.evtanix.ifind.istrategymodule.R.id.close).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 45949, new Class[]{View.class}, Void.TYPE).isSupported && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }

    @Deprecated
    public static HexinDialog createTwoButtonDialog(Context context, String title, String content, String leftButtonText, String rightButtonText) {
        return com.landevex.dialog.DialogFactory.getConfirmDialogWithTitle(context, title, content, leftButtonText, rightButtonText);
    }

    @Deprecated
    public static HexinDialog createCustomContentDialog(Context context, String title, View customLayoutView, String leftButtonText, String rightButtonText, boolean checkBoxVisibility) {
        return com.landevex.dialog.DialogFactory.createCustomContentDialog(context, title, customLayoutView, leftButtonText, rightButtonText, checkBoxVisibility);
    }
}
