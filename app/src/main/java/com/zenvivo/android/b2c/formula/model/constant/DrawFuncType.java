/*
 * String names of drawing functions. DrawFunc keeps one such name in its drawFunc field, for
 * example DRAWKLINE1.
 */
package com.zenvivo.android.b2c.formula.model.constant;

public class DrawFuncType {

    public static final String STICKLINE = "STICKLINE";

    public static final String DRAWTEXT = "DRAWTEXT";

    public static final String DRAWICON = "DRAWICON";
    public static final String PARTLINE = "PARTLINE";
    public static final String FILLRGN = "FILLRGN";
    /**
     * DRAWKLINE and DRAWKLINE1 are distinct strings, so an exact comparison against one never
     * matches the other.
     */
    public static final String DRAWKLINE = "DRAWKLINE";
    public static final String DRAWKLINE1 = "DRAWKLINE1";
    public static final String DRAWBARLINE = "DRAWBARLINE";
}
