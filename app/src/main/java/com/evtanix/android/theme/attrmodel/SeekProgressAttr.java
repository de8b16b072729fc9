/*
 * Swaps a SeekBar's progress drawable for the skin's drawable looked up by attrValueRefId.
 * Non-SeekBar views and any type other than "drawable", including "color", leave the view
 * unchanged; the view-type check shares the first guard with the PatchProxy test.
 */
package com.evtanix.android.theme.attrmodel;

import android.view.View;
import android.widget.SeekBar;

import com.evtanix.android.theme.SkinManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SeekProgressAttr extends SkinAttr {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void apply(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 43637, new Class[]{View.class}, Void.TYPE).isSupported || !(view instanceof SeekBar)) {
            return;
        }
        SeekBar seekBar = (SeekBar) view;
        if ("drawable".equals(this.typeName)) {
            seekBar.setProgressDrawable(SkinManager.getInstance().getDrawable(this.attrValueRefId));
        }
    }
}
