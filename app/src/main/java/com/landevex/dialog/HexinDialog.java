package com.landevex.dialog;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 对话框工厂 {@link DialogFactory} 构建的对话框：即 {@link com.evtanix.ifind.dialog.HexinDialog}，
 * 宿主 Activity 已结束时不显示。
 */
public class HexinDialog extends com.evtanix.ifind.dialog.HexinDialog {

    public HexinDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public HexinDialog(Context context) {
        super(context);
    }

    public HexinDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
