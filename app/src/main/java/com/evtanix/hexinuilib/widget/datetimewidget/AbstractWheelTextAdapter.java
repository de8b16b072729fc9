/*
 * Holds the text size in sp and the colour that WheelView reads from adapters of this type to
 * paint their rows; subclasses supply the row count and the texts.
 */
package com.evtanix.hexinuilib.widget.datetimewidget;

import android.content.Context;

/**
 * Text rows with a text size (sp) and colour the wheel draws them in.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    public static final int DEFAULT_TEXT_SIZE = 18;
    /**
     * WheelView replaces this colour's alpha row by row, so rows fade away from the middle.
     */
    public static final int DEFAULT_TEXT_COLOR = 0xFF333333;

    protected Context context;
    private int textSize = DEFAULT_TEXT_SIZE;
    private int textColor = DEFAULT_TEXT_COLOR;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
