/*
 * A subclass whose show does nothing, so the parent's posted height limit never runs.
 */
package com.landevex.dialog;

import android.content.Context;

/**
 * 参数无效时 {@link DialogFactory} 返回的空对话框：从不显示。
 */
public class HexinNullDialog extends HexinDialog {

    public HexinNullDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
    }
}
