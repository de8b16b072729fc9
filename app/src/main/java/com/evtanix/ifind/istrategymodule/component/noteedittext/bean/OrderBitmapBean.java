package com.evtanix.ifind.istrategymodule.component.noteedittext.bean;

import android.graphics.Color;

import com.evtanix.ifind.istrategymodule.component.noteedittext.enter.IOrderIndex;
import com.evtanix.ifind.istrategymodule.component.noteedittext.enter.IOrderIndexFactory;
import com.evtanix.ifind.istrategymodule.component.noteedittext.order_impl.IndexFactory;

/**
 * What a list line's marker bitmap is drawn from: indent depth, number, text size and colour.
 * numberStyle (1 numbered, 2 bullets) is shared by every line of the editor.
 */
public class OrderBitmapBean {
    public static int numberStyle = 1;

    /** Width of the drawn marker bitmap, set by OrderBitmapFactory. */
    public int offsetX;
    /** Width of the marker label, set by OrderBitmapFactory. */
    public int offsetY;

    private int deep;
    private int index = 1;
    private int textSize = 40;
    private int color = Color.BLACK;

    public int getDeep() {
        return deep;
    }

    public void setDeep(int deep) {
        this.deep = Math.max(0, deep);
    }

    public void increaseDeep() {
        deep++;
    }

    public void decreaseDeep() {
        if (deep > 0) {
            deep--;
        }
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getColor() {
        return color;
    }

    /**
     * The marker text: depth 0 has none; deeper lines cycle through the list style's three kinds
     * (numbers, letters, Roman numerals; or solid dot, hollow dot, square), numbered lines end in ".".
     */
    public String buildText() {
        IOrderIndexFactory factory = IndexFactory.createOrderIndexFactory(numberStyle);
        if (factory == null || deep == 0) {
            return "";
        }
        IOrderIndex orderIndex = factory.createIndex((deep - 1) % 3 + 1);
        String label = orderIndex.getIndexLabel(index);
        return numberStyle == 1 ? label + "." : label;
    }
}
