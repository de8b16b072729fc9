/*
 * Groups fund constants: the type strings that FundItem.isValid compares against, five sequential
 * field numbers from 1 to 5, and a sentinel for an absent double.
 */
package com.evtanix.ifind.market.detail.quotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 基金常量
 */


public class FundConstant {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        String INNER =  "inner";
        String OUTER =  "outer";
        String NONE = "none";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Field {
       int FIELD_1 = 1;
        int FIELD_2 = FIELD_1 + 1;
        int FIELD_3 = FIELD_2 + 1;
        int FIELD_4 = FIELD_3 + 1;
        int FIELD_5 = FIELD_4 + 1;
    }

    /**
     * Equals the default of FundItem's double fields, so comparing against it detects a value the
     * JSON did not supply.
     */
    public static final double INVALID_VALUE = (- Double.MAX_VALUE);
}
