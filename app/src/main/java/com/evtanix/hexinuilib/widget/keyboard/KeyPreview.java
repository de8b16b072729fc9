/*
 * Text view used as a key preview, styled from the current skin. Background, label colour and
 * width are applied after inflation and again on each attach, so a skin change shows once the view
 * is attached again. When the preview has no text, onDraw moves a bottom compound drawable up
 * toward the middle.
 */
package com.evtanix.hexinuilib.widget.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KeyPreview extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect = null;
    private static final int DEFAULT_PREVIEW_STYLE = 3;

    public KeyPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyPreview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void applyPreviewStyle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58330, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundResource(HxThemeManager.resolveDayKey(getContext(), R.drawable.key_preview_border));
        setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.input_key_label_color));
        // The width comes from the key-height dimension, in pixels.
        setWidth(getResources().getDimensionPixelSize(R.dimen.input_new_key_height));
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58329, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        applyPreviewStyle();
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 58331, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // 无文字时将底部图标居中显示
        Drawable drawable = getCompoundDrawables()[3];
        if (drawable != null && getText().toString().isEmpty()) {
            int translateAxisY = getCompoundDrawablePadding() + drawable.getIntrinsicHeight();
            // Example: a height of 120 px, padding of 8 px and a 40 px icon give translateAxisY
            // 48, and the canvas shifts by -(120 - 48) / 2 = -36 px before TextView draws.
            canvas.translate(0.0f, -((getHeight() - translateAxisY) / 2.0f));
        }
        super.onDraw(canvas);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58328, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        applyPreviewStyle();
    }
}
