/*
 * Gathers the draw ids as int constants in one place, so code can refer to them by name. Each name
 * only repeats its own value and says nothing about what the id is for. All the values are
 * distinct, and the class defines nothing else.
 */
package com.evtanix.android.biz_quote.charts.headdata;

/**
 * 各个独立的draw id
 */
public class KlineDrawIdConfig {

    public static final int drawId11 = 11;

    public static final int drawId36944 = 36944;

    public static final int drawId36908 = 36908;

    public static final int drawId1 = 1;

    public static final int drawId8 = 8;

    public static final int drawId9 = 9;

    public static final int drawId7 = 7;

    public static final int drawId19 = 19;

    public static final int drawId13 = 13;

    public static final int drawId34312 = 34312;

    public static final int drawId37800 = 37800;

    public static final int drawId65 = 65;

    public static final int drawId66 = 66;

    public static final int drawId34355 = 34355;

    public static final int drawId34307 = 34307;

    public static final int drawId34306 = 34306;

    public static final int drawId36049 = 36049;

    public static final int drawId34311 = 34311;

    public static final int drawId36090 = 36090;

    public static final int drawId36089 = 36089;

    public static final int drawId890 = 890;

    public static final int drawId887 = 887;

    public static final int drawId879 = 879;

    public static final int drawId36132 = 36132;
}
