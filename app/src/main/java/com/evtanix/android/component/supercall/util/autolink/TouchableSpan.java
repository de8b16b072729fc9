/*
 * A ClickableSpan whose text colour switches between a normal and a pressed colour, following a
 * flag that LinkTouchMovementMethod sets; subclasses supply onClick.
 */
package com.evtanix.android.component.supercall.util.autolink;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class TouchableSpan extends ClickableSpan {

    private boolean selected;
    private boolean underlineEnabled;
    private int normalTextColor;
    private int pressedTextColor;

    TouchableSpan(int normalTextColor, int pressedTextColor, boolean underlineEnabled) {

        this.normalTextColor = normalTextColor;
        this.pressedTextColor = pressedTextColor;
        this.underlineEnabled = underlineEnabled;
    }

    void setSelected(boolean selected) {

        this.selected = selected;
    }

    @Override
    public void updateDrawState(TextPaint paint) {

        // The superclass sets the link colour and underline; the lines below replace both and
        // clear the background.
        super.updateDrawState(paint);
        paint.setColor(selected ? pressedTextColor : normalTextColor);
        paint.bgColor = Color.TRANSPARENT;
        paint.setUnderlineText(underlineEnabled);
    }
}
