/*
 * Three int constants, 0 to 2, that select an alignment mode.
 */
package com.zenvivo.android.b2c.formula.model.constant;

public class AlignType {
    public final static int ALIGN_MODE_0 = 0;
    public final static int ALIGN_MODE_1 = 1;
    public final static int ALIGN_MODE_2 = 2;
}
