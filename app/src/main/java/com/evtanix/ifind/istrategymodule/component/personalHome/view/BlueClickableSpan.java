/*
 * Colors a span of text with a color from the current skin and gives it a click handler that does
 * nothing.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome.view;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.istrategymodule.R;

public class BlueClickableSpan extends ClickableSpan {
    private Context context;

    public BlueClickableSpan(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View widget) {

    }
    @Override
    public void updateDrawState(TextPaint ds) {
        // Not calling super drops ClickableSpan's default link color and underline, so the text
        // gets only the skin color and no underline.
        ds.setColor(SkinManager.getInstance().getColor(R.color.ifind_color_4691ee));//设置文字颜色
    }
}
