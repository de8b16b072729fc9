/*
 * Applies a skin value to an ImageView, skipping every other view type.
 */
package com.evtanix.android.theme.attrmodel;

import android.view.View;
import android.widget.ImageView;

import com.evtanix.android.theme.SkinManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SrcAttr extends SkinAttr {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void apply(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 43645, new Class[]{View.class}, Void.TYPE).isSupported || !(view instanceof ImageView)) {
            return;
        }
        ImageView imageView = (ImageView) view;
        view.getContext().getResources();
        // A "color" type paints the view background rather than the image, while a "drawable" type
        // replaces the image content itself; other types do nothing.
        if ("color".equals(this.typeName)) {
            imageView.setBackgroundColor(SkinManager.getInstance().getColor(this.attrValueRefId));
        } else if ("drawable".equals(this.typeName)) {
            imageView.setImageDrawable(SkinManager.getInstance().getDrawable(this.attrValueRefId));
        }
    }
}
