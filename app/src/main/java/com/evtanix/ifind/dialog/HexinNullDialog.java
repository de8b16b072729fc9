/*
 * Dialog subclass whose three constructors each pass their arguments to CustomDialog and set the
 * same scroll layout as content, while show() is overridden with an empty body, so calls to show()
 * display nothing.
 */
package com.evtanix.ifind.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;

import com.meituan.robust.ChangeQuickRedirect;

public class HexinNullDialog extends CustomDialog {
    
    public static ChangeQuickRedirect changeQuickRedirect;

    public HexinNullDialog(Context context, boolean flag, DialogInterface.OnCancelListener cancelListener) {
        super(context, flag, cancelListener);
        // Inflated with a null parent, so the layout_* attributes on the layout's root are not
        // applied by the inflater.
        setContentView(LayoutInflater.from(context).inflate(R.layout.component_weituo_custom_dialog_scroll, null));
    }
    
    public HexinNullDialog(Context mContext, int defStyle) {
        super(mContext, defStyle);
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.component_weituo_custom_dialog_scroll, null));
    }
    
    public HexinNullDialog(Context mContext) {
        super(mContext);
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.component_weituo_custom_dialog_scroll, null));
    }

    // Intentionally never shown
    @Override
    public void show() {
    }
}
