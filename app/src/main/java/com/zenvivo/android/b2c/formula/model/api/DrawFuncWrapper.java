/*
 * Pairs a DrawFunc with its position in an array so the two travel together. Both parts can be
 * replaced through setters.
 */
package com.zenvivo.android.b2c.formula.model.api;

import androidx.annotation.Keep;

@Keep
public class DrawFuncWrapper {

    int index;//指数组中的下标
    DrawFunc drawFunc;

    public DrawFuncWrapper(int index, DrawFunc drawFunc) {
        this.index = index;
        this.drawFunc = drawFunc;
    }

    public DrawFunc getDrawFunc() {
        return drawFunc;
    }

    public int getIndex() {
        return index;
    }

    public void setDrawFunc(DrawFunc drawFunc) {
        this.drawFunc = drawFunc;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        // Relies on drawFunc's own toString. DrawFunc does not override it, so a plain DrawFunc
        // prints as its class name and hash.
        return "DrawFuncWrapper{" +
                "index=" + index +
                ", drawFunc=" + drawFunc +
                '}';
    }
}
