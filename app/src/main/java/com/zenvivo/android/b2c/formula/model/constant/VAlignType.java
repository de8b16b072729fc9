package com.zenvivo.android.b2c.formula.model.constant;

/**
 * Vertical alignment modes. The meaning of each value is set by the renderer.
 */
public class VAlignType {
    public final static int VALIGN_MODE_0 = 0;
    public final static int VALIGN_MODE_1 = 1;
    public final static int VALIGN_MODE_2 = 2;
}
