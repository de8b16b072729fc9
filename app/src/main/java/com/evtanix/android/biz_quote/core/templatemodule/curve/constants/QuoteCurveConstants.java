/*
 * Constants shared by the quote curve code: two action strings, a delay in milliseconds and a
 * default period code.
 */
package com.evtanix.android.biz_quote.core.templatemodule.curve.constants;

public class QuoteCurveConstants {

    private QuoteCurveConstants() {
    }

    public static final String I_SEE_ACTION = "ISee";
    public static final String GO_TO_ACTION = "GoTo";
    public static final long DELAY_MILLIS = 10;
    public static final String DEFAULT_PERIOD_CODE = "5";
}
