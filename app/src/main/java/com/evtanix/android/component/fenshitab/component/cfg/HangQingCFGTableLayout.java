/*
 * A LinearLayout that also holds index stock-code constants and a shared code map; the three
 * constructors only pass their arguments to the base view.
 */
package com.evtanix.android.component.fenshitab.component.cfg;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class HangQingCFGTableLayout extends LinearLayout {
    /**
     * Codes are kept as strings and some contain letters, so compare them with equals rather than
     * parsing them as numbers.
     */
    public static final String STOCK_CODE_CYBZ = "399006";                     //创业板综
    public static final String STOCK_CODE_KC50 = "1B0688";                     //科创50
    public static final String STOCK_CODE_HUSHEN300 = "1B0300";                //沪深300
    public static final String STOCK_CODE_CYB50 = "399673";                    //创业板50
    public static final String STOCK_CODE_SZCZ = "399001";                    //深圳成指
    public static final String STOCK_CODE_ZZ500 = "1B0905";                    //中证500
    public static final String STOCK_CODE_SZ50 = "1B0016";                     //上证50
    public static final String STOCK_CODE_SZ180 = "1B0007";                    //上证180
    public static final String STOCK_CODE_SZ380 = "1B0009";                    //上证380
    public static final int MARKETID_UNKNOWN = -1;                             //未知市场
    /**
     * Static and mutable, so one map is shared by every instance and every caller; no entries are
     * added here, so it starts empty.
     */
    public static final Map<String, String> marketMap = new HashMap<>();

    public HangQingCFGTableLayout(Context context) {
        super(context);
    }

    public HangQingCFGTableLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HangQingCFGTableLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
