/*
 * Plain mutable tab style holder: indicator hidden by default, gray normal color, indicator width
 * 2, offset 0.
 */
package com.zenvivo.android.b2c.libandroid.style;

import android.graphics.Color;

public class HXTabStyle {
    public boolean indicatorVisible = false;
    public int normalColor = Color.GRAY;
    public int indicatorWidth = 2; ///指示线宽度
    public int indicatorOffset = 0;
}
