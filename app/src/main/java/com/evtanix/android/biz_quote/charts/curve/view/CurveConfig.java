/*
 * Answers questions about chart curves by their rid, mostly by reading the integer curve type that
 * getCurveType takes from the CurveXMLParser config map and testing parts of it. The type is read
 * in three ways: single flag bits (1, 2, 4), flag combinations that must all be set (128 with 16,
 * 32 or 64, and 32 with 64), and two group forms, the type with its low four bits cleared or its
 * 0xF00 high nibble. A second set of checks compares the rid itself against fixed id lists and
 * never reads the config. Loading the class runs the static block, which fills dimensionValues
 * with pixel sizes and the selection and period maps from the running application's resources.
 * getGridModel builds one grid model per group and caches it. Most methods first offer the call to
 * PatchProxy and return its result when a redirect handles it.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.content.res.Resources;
import android.util.SparseArray;

import com.evtanix.android.base_abtest_api.CurveHeXinUserControlKeys;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.CurveXMLParser;
import com.evtanix.android.biz_quote.charts.curve.CurveXmlConfig;
import com.evtanix.android.biz_quote.charts.curve.data.CurveGridModel;
import com.evtanix.android.biz_quote.core.component.forecast.ForecastUtil;
import com.evtanix.android.ui.parallel.ParallelWindowManager;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.landevex.utils.CommonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 曲线配置类 <br/>
 */
public class CurveConfig {
    /**
     * Log tag for the caught exception in isCurveRemoveSelf.
     */
    private static final String TAG = "CurveConfig";
    /**
     * Passed to each PatchProxy.proxy call in this class; when it holds a redirect that supports
     * the method number given in the call, that call returns the redirect's result and the method
     * body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each _ALT constant equals its partner, so either name matches the same value. Depending on
     * the predicate, a CURVE_KIND value is compared with the group (type with low four bits
     * cleared), with the 0xF00 high nibble, or used as a flag mask.
     */
    public static final int CURVE_KIND_0 = 0, CURVE_KIND_0_ALT = 0;
    public static final int CURVE_KIND_1 = 1, CURVE_KIND_1_ALT = 1;
    public static final int CURVE_KIND_2 = 2, CURVE_KIND_2_ALT = 2;
    public static final int CURVE_KIND_3 = 3, CURVE_KIND_3_ALT = 3;
    public static final int CURVE_KIND_4 = 4, CURVE_KIND_4_ALT = 4;
    public static final int CURVE_KIND_5 = 5, CURVE_KIND_5_ALT = 5;
    public static final int CURVE_KIND_6 = 6, CURVE_KIND_6_ALT = 6;
    public static final int CURVE_KIND_7 = 7;
    public static final int CURVE_KIND_8 = 8;
    public static final int CURVE_KIND_9 = 9;
    public static final int CURVE_KIND_10 = 10;
    public static final int CURVE_KIND_11 = 11;
    public static final int CURVE_KIND_12 = 12;
    public static final int CURVE_KIND_13 = 13;
    public static final int CURVE_KIND_14 = 14;
    public static final int CURVE_KIND_15 = 15;
    public static final int CURVE_KIND_16 = 16;
    public static final int CURVE_KIND_17 = 17;
    public static final int CURVE_KIND_18 = 18;
    public static final int CURVE_KIND_19 = 19;
    public static final int CURVE_KIND_20 = 20;
    /**
     * Compared with a rid, not a curve type, in isRid88.
     */
    public static final int CURVE_KIND_88 = 88;
    public static final int CURVE_KIND_22 = 22;
    public static final int CURVE_KIND_23 = 23;
    public static final int CURVE_KIND_24 = 24;
    public static final int CURVE_KIND_25 = 25;
    public static final int CURVE_KIND_26 = 26;
    public static final int CURVE_KIND_27 = 27;
    public static final int CURVE_KIND_28 = 28;
    public static final int CURVE_KIND_29 = 29;
    public static final int CURVE_KIND_30 = 30;
    public static final int CURVE_KIND_31 = 31;
    public static final int CURVE_KIND_32 = 32;
    public static final int CURVE_KIND_33 = 33;
    public static final int CURVE_KIND_34 = 34;
    public static final int CURVE_KIND_35 = 35;
    public static final int CURVE_KIND_36 = 36;
    public static final int CURVE_KIND_37 = 37;

    public static final int CURVE_KIND_38 = 38;
    public static final int CURVE_KIND_39 = 39;
    public static final int CURVE_KIND_41 = 41;
    public static final int CURVE_KIND_42 = 42;
    public static final int CURVE_KIND_43 = 43;
    public static final int CURVE_KIND_44 = 44, CURVE_KIND_44_ALT = 44;
    public static final int CURVE_KIND_45 = 45;

    public static final int CURVE_KIND_46 = 46;
    public static final int CURVE_KIND_47 = 47;
    public static final int CURVE_KIND_48 = 48, CURVE_KIND_48_ALT = 48;
    public static final int CURVE_KIND_49 = 49;
    public static final int CURVE_KIND_50 = 50;
    public static final int CURVE_KIND_51 = 51;
    public static final int CURVE_KIND_52 = 52;
    public static final int CURVE_KIND_53 = 53;
    public static final int CURVE_KIND_54 = 54;
    public static final int CURVE_KIND_55 = 55;
    public static final int CURVE_KIND_56 = 56;
    public static final int CURVE_KIND_58 = 58;
    public static final int CURVE_KIND_59 = 59;
    /**
     * Multiples of 16, the only values getCurveGroup can yield: type 53 (0x35) loses its low four
     * bits and becomes group 48.
     */
    public static final int CURVE_KIND_64 = 64;
    public static final int CURVE_KIND_80 = 80;
    public static final int CURVE_KIND_96 = 96;
    public static final int CURVE_KIND_112 = 112;
    public static final int CURVE_KIND_128 = 128;
    public static final int CURVE_KIND_144 = 144;

    /**
     * Flag combinations used as masks: 160 is 128|32 (see hasFlagA0), 192 is 128|64 (see
     * hasFlag192).
     */
    public static final int CURVE_KIND_160 = 160;
    public static final int CURVE_KIND_192 = 192;
    /**
     * High-nibble values compared with type & TYPE_MASK_F00: 256 is 0x100, 512 is 0x200, 768 is
     * 0x300, 1024 is 0x400, 1280 is 0x500, 1536 is 0x600.
     */
    public static final int CURVE_KIND_256 = 256;
    public static final int CURVE_KIND_512 = 512;
    public static final int CURVE_KIND_768 = 768;
    public static final int CURVE_KIND_1024 = 1024;
    public static final int CURVE_KIND_1280 = 1280;
    public static final int CURVE_KIND_1536 = 1536;


    /**
     * 走势曲线掩码
     */
    public static final int TYPE_MASK_F00 = 0xF00;

    /**
     * 走势曲线flag位值
     */
    public static final int FLAG_BIT_1 = 1;
    /**
     * FLAG_BIT_2 (2) is the mask in hasFlag2; FLAG_BIT_4, FLAG_BIT_16 and FLAG_BIT_32 equal the
     * bits that hasFlag4, hasFlag144 and hasFlagA0 test with literals.
     */
    public static final int FLAG_BIT_2 = 1 << 1;
    public static final int FLAG_BIT_4 = 1 << 2;
    public static final int FLAG_BIT_16 = 1 << 4;
    public static final int FLAG_BIT_32 = 1 << 5;

    /**
     * CURVE_ID values are compared with the rid itself, never with its type. isCurveOtherType uses
     * the literals 35, 87 and 29 with the same values as CURVE_ID_35, CURVE_ID_87 and CURVE_ID_29.
     */
    public static final int CURVE_ID_87 = 87;
    private static final int CURVE_ID_4 = 4;
    private static final int CURVE_ID_8 = 8;
    private static final int CURVE_ID_9 = 9;
    private static final int CURVE_ID_13 = 13;
    private static final int CURVE_ID_14 = 14;
    private static final int CURVE_ID_17 = 17;
    private static final int CURVE_ID_18 = 18;
    public static final int CURVE_ID_35 = 35;
    private static final int CURVE_ID_34 = 34;
    private static final int CURVE_ID_29 = 29;
    private static final int CURVE_ID_54 = 54;
    private static final int CURVE_ID_68 = 68;
    private static final int CURVE_ID_57 = 57;
    public static final int CURVE_ID_56 = 56;
    private static final int CURVE_ID_65 = 65;
    private static final int CURVE_ID_100 = 100;
    private static final int CURVE_ID_101 = 101;
    private static final int CURVE_ID_78 = 78;
    public static final int CURVE_ID_106 = 106;
    public static final int CURVE_ID_84 = 84;
    public static final int CURVE_ID_75 = 75;
    public static final int CURVE_ID_30 = 30;
    public static final int CURVE_ID_91 = 91;
    public static final int CURVE_ID_103 = 103;

    /**
     * Short codes keyed by int; the static block fills three keys.
     */
    public static final SparseArray<String> SELECTION_CODES = new SparseArray<>();

    /**
     * Period codes for the consecutive keys 0 to 6.
     */
    public static final SparseArray<String> PERIOD_CODES = new SparseArray<>();

    /**
     * Labels from string resources, loaded once when the class initializes, so they are in the
     * language the resources had at that moment.
     */
    public static final SparseArray<String> SELECTION_LABELS = new SparseArray<>();

    //dp px的值列表
    public static final int[] dimensionValues = new int[60];

    /**
     * Its two parts sum to 100; final fixes only the array reference, and callers can still write
     * the elements.
     */
    public static final int[] ratioValues = new int[]{70, 30};

    /**
     * Three parts summing to 100.
     */
    public static final int[] columnValues = new int[]{60, 20, 20};

    static {
        //初始化dp px的值
        initDimensions();

        // Static initializers run in textual order. dimensionValues is therefore already allocated
        // when initDimensions writes into it, while specialRids, gridModelCache and the reference
        // lists further down are assigned only after this block; code here must not read them.
        SELECTION_CODES.put(7131, "ddjl");
        SELECTION_CODES.put(1001, "zlld");
        SELECTION_CODES.put(7101, "xfxg");

        // SparseArray.get returns null for any key outside 0 to 6.
        PERIOD_CODES.put(0, "onem");
        PERIOD_CODES.put(1, "fivem");
        PERIOD_CODES.put(2, "fifteenm");
        PERIOD_CODES.put(3, "halfh");
        PERIOD_CODES.put(4, "oneh");
        PERIOD_CODES.put(5, "oneday");
        PERIOD_CODES.put(6, "oneweek");

        // Needs a live application at first use of CurveConfig. If any statement in this block
        // throws, class initialization fails with ExceptionInInitializerError and later uses of
        // the class fail with NoClassDefFoundError.
        Resources res = HexinApplication.getApplication().getResources();
        // The keys 7131, 1001 and 7101 are the same as those in SELECTION_CODES, so a key that has
        // a code also has a label.
        SELECTION_LABELS.put(7131,
                res.getString(com.fennevex.R.string.xg_ddxg));

        SELECTION_LABELS.put(1001,
                res.getString(com.fennevex.R.string.xg_zlld));

        // This label comes from a different R class than the other labels.
        SELECTION_LABELS.put(7101,
                res.getString(com.evtanix.ifind.android.R.string.xg_jcxg));

        // Keys 7136 to 7139 all map to the same string and have no SELECTION_CODES entry, so
        // SELECTION_CODES.get returns null for them.
        SELECTION_LABELS.put(7136, res.getString(com.fennevex.R.string.xg_yunxg));

        SELECTION_LABELS.put(7137, res.getString(com.fennevex.R.string.xg_yunxg));

        SELECTION_LABELS.put(7138, res.getString(com.fennevex.R.string.xg_yunxg));

        SELECTION_LABELS.put(7139, res.getString(com.fennevex.R.string.xg_yunxg));
    }

    /**
     * Read by isInSpecialList. It has 24 entries; the last, CURVE_ID_106, is 106. containsRid
     * scans linearly, so their order does not matter.
     */
    public static final int[] specialRids = new int[]{0, 1, 2, 3, 9, 11, 13, 15, 16, 17, 20, 23, 25, 26, 30, 31, 41, 45, 48, 78, 80, 95, 96, CURVE_ID_106};

    public static boolean isSelectableCurve(int rid) {
        // The proxy call passes the boxed argument, a null target and true for a static method.
        // The method numbers used in this class run from 7986 to 8024, each used once. A supported
        // result is unboxed and returned.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(rid)}, null, changeQuickRedirect, true, 8013, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Needs flags 2 and 1 set and a high nibble other than 512 and 1536; each test reads the
        // config again. Type 0x103 gives true; type 0x203 gives false because of its 512 nibble;
        // type 0x102 gives false because flag 1 is clear.
        return hasFlag2(rid) && hasFlag1(rid) && !hasHighNibble512(rid) && !hasHighNibble1536(rid);
    }

    public static boolean isFlag2AndType1536(int rid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(rid)}, null, changeQuickRedirect, true, 8001, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True for type 0x602 and false for 0x600; an unconfigured rid makes hasFlag2 throw before
        // the nibble is read.
        return hasFlag2(rid) && hasHighNibble1536(rid);
    }

    public static boolean isFlag2AndNotFlag1(int rid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(rid)}, null, changeQuickRedirect, true, 8009, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Flag 2 set and flag 1 clear, so type 2 gives true and type 3 gives false.
        return hasFlag2(rid) && isNotFlag1(rid);
    }

    public static boolean isCurveType64(int rid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(rid)}, null, changeQuickRedirect, true, 7990, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The shift clears only the low four bits and keeps the high nibble, so type 69 (0x45)
        // gives 64 and passes, but 0x245 gives 576 and fails: only types 64 to 79 qualify.
        return (getCurveType(rid) >> 4 << 4) == CURVE_KIND_64;
    }

    public static boolean isFlag1AndType64(int rid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(rid)}, null, changeQuickRedirect, true, 8015, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Types 65, 67 and the other odd values up to 79 pass; even types in that range fail.
        return hasFlag1(rid) && isCurveType64(rid);
    }

    public static boolean isNotFlag1AndType64(int rid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(rid)}, null, changeQuickRedirect, true, 8014, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The even types from 64 to 78 pass; the odd ones fail.
        return isNotFlag1(rid) && isCurveType64(rid);
    }

    public static boolean hasFlag128(int rid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(rid)}, null, changeQuickRedirect, true, 7995, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Tests bit 128 alone, so types carrying the 144, 160 or 192 combinations also pass.
        return (getCurveType(rid) & 128) == 128;
    }

    public static boolean isCurveType16(int rid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(rid)}, null, changeQuickRedirect, true, 7992, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Group 16 covers only types 16 to 31; any high-nibble bit moves the group away from 16.
        return (getCurveType(rid) >> 4 << 4) == CURVE_KIND_16;
    }

    public static boolean isCurveOtherType(int rid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(rid)}, null, changeQuickRedirect, true, 8022, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // hasFlag144 is tested first and overrides the flag-128 exclusion. Type 0x90 gives true;
        // type 0x80 gives false (flag 128 without 16); a type-0x01 curve with rid 40 gives true;
        // rids 34, 35, 87 and 29 give false unless they carry flag 144. An unconfigured rid throws
        // from hasFlag144.
        return hasFlag144(rid) || !(hasHighNibble1536(rid) || hasHighNibble512(rid) || hasHighNibble256(rid) || hasFlag128(rid)
                || isType768Or1024(rid) || isRid34(rid) || rid == 35 || rid == 87 || rid == 29);
    }

    public static boolean isInSpecialList(int rid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(rid)}, null, changeQuickRedirect, true, 8016, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A pure id check that never reads the config, so it works even for rids with no config
        // entry.
        return containsRid(specialRids, rid);
    }

    public static boolean isCurveType48(int rid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(rid)}, null, changeQuickRedirect, true, 7994, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Group 48 covers types 48 to 63.
        return (getCurveType(rid) >> 4 << 4) == CURVE_KIND_48;
    }

    public static boolean isNotFlag2AndType512(int rid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(rid)}, null, changeQuickRedirect, true, 7999, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Type 0x200 gives true and 0x202 gives false; flag 2 is tested first.
        return !hasFlag2(rid) && hasHighNibble512(rid);
    }

    public static boolean isNotFlag2SelectableCurve(int rid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(rid)}, null, changeQuickRedirect, true, 8011, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The same as isSelectableCurve except that flag 2 must be clear: type 0x101 gives true
        // and 0x103 gives false.
        return !hasFlag2(rid) && hasFlag1(rid) && !hasHighNibble512(rid) && !hasHighNibble1536(rid);
    }

    public static boolean isNotSupportedOnPlatform(int rid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(rid)}, null, changeQuickRedirect, true, 8012, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // isModuleEnabled is checked first, so when it returns true the result is false without
        // any config lookup, and an unconfigured rid cannot throw.
        return !HexinUtils.isModuleEnabled() && !hasHighNibble512(rid) && !hasHighNibble1536(rid);
    }

    public static boolean isNotFlag2AndNotFlag1(int rid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(rid)}, null, changeQuickRedirect, true, 8010, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True only when both flag 1 and flag 2 are clear, as for types 0, 4 or 0x100.
        return !hasFlag2(rid) && isNotFlag1(rid);
    }

    public static boolean hasFlagA0(int rid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(rid)}, null, changeQuickRedirect, true, 7997, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Needs both 128 and 32: 0xA0 passes, 0xE0 passes, and 0x80 fails.
        return (getCurveType(rid) & 160) == 160;
    }

    /**
     * Public and repeatable: a later call reads the resources again and overwrites the slots it
     * fills, for example after a configuration change.
     */
    public static void initDimensions() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8023, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // getDimensionPixelSize rounds and turns any nonzero size into at least 1 px;
        // getDimensionPixelOffset, used further down, truncates instead.
        Resources resources = HexinApplication.getApplication().getResources();
        int button_width = resources.getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.button_width);
        int button_height = resources.getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.button_height);
        int button_text_size = resources.getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.button_text_size);
        int floater_height = resources.getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.floater_height);
        int scale_text_size = resources.getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.scale_text_size);
        int colortextsize = resources.getDimensionPixelSize(com.evtanix.form.R.dimen.color_text_size);
        int curve_right_margin = resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_10);
        int curve_text_size = resources.getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.curve_text_size);
        int curve_tip_text_size = resources.getDimensionPixelSize(com.evtanix.ifind.weituo.R.dimen.curve_tip_text_size);
        int curve_switch_bt_width = resources.getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.curve_switch_bt_width);
        int curve_switch_bt_height = resources.getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.curve_switch_bt_height);
        int kline_tool_size = resources.getDimensionPixelSize(com.evtanix.ifind.weituo.R.dimen.kline_tool_size);
        int fenshi_kline_switch_width = resources.getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.fenshi_kline_switch_width);
        int fenshi_kline_switch_height = resources.getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.fenshi_kline_switch_height);
        int curvegraph_left_margin = resources.getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.curvegraph_left_margin);
        int curvegraph_width = resources.getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.curvegraph_width);
        int curvegraph_height = resources.getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.curvegraph_height);
        int curvegraph_topmargin = resources.getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.curvegraph_topmargin);
        int curvetext_topmargin = resources.getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.curvetext_topmargin);
        int curve_time_padding = resources.getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.curve_time_padding);
        int curve_layer_toppadding = resources.getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.curve_layer_toppadding);
        int curve_layer_bottompadding = resources.getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.curve_layer_bottompadding);
        int curve_text_toppaddind = resources.getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.curve_text_toppaddind);
        int curve_text_bottompadding = resources.getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.curve_text_bottompadding);
        int fenshi_headLine_large = resources.getDimensionPixelSize(com.evtanix.ifind.weituo.R.dimen.fenshi_headLine_large);
        int fenshi_headLine_middle = resources.getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.fenshi_headLine_middle);
        // dp_8 is also read below with getDimensionPixelOffset for slot 45, so slots 28 and 45 can
        // differ by one: at density 1.33, 8 dp is 10.64 px, which gives 11 here and 10 there.
        int fenshi_Line_padding = resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_8);

        // The landscape margins are truncated offsets rather than rounded sizes.
        int land_curve_up_datatext_margintop =
                resources.getDimensionPixelOffset(com.evtanix.ifind.android.R.dimen.land_curve_up_datatext_margintop);
        int land_curve_up_curvegraph_margintop =
                resources.getDimensionPixelOffset(com.evtanix.ifind.android.R.dimen.land_curve_up_curvegraph_margintop);
        int land_curve_down_datatext_margintop =
                resources.getDimensionPixelOffset(com.evtanix.ifind.android.R.dimen.land_curve_down_datatext_margintop);
        int land_curve_down_curvegraph_margintop =
                resources.getDimensionPixelOffset(com.evtanix.ifind.android.R.dimen.land_curve_down_curvegraph_margintop);
        int land_curve_down_curvegraph_marginbottom =
                resources.getDimensionPixelOffset(com.evtanix.ifind.android.R.dimen.land_curve_down_curvegraph_marginbottom);

        int land_curve_up_datatext_margintop_kline =
                resources.getDimensionPixelOffset(com.evtanix.ifind.android.R.dimen.land_curve_up_datatext_margintop_kline);
        int land_curve_up_curvegraph_margintop_kline =
                resources.getDimensionPixelOffset(com.evtanix.ifind.android.R.dimen.land_curve_up_curvegraph_margintop_kline);
        int land_curve_down_datatext_margintop_kline =
                resources.getDimensionPixelOffset(com.evtanix.ifind.android.R.dimen.land_curve_down_datatext_margintop_kline);
        int land_curve_down_curvegraph_margintop_kline =
                resources.getDimensionPixelOffset(com.evtanix.ifind.android.R.dimen.land_curve_down_curvegraph_margintop_kline);
        int land_curve_down_curvegraph_marginbottom_kline =
                resources.getDimensionPixelOffset(com.evtanix.ifind.android.R.dimen.land_curve_down_curvegraph_marginbottom_kline);


        int land_curve_up_hk_refresh_time_margintop =
                resources.getDimensionPixelOffset(com.evtanix.ifind.android.R.dimen.land_curve_up_hk_refresh_time_margintop);
        int land_curve_down_hk_datatext_margintop =
                resources.getDimensionPixelOffset(com.evtanix.ifind.android.R.dimen.land_curve_down_hk_datatext_margintop);

        int land_curve_graph_metal_topmargin =
                resources.getDimensionPixelOffset(com.evtanix.ifind.android.R.dimen.land_curve_graph_metal_margintop);
        int land_curve_graph_metal_marginbottom =
                resources.getDimensionPixelOffset(com.evtanix.ifind.android.R.dimen.land_curve_graph_metal_marginbottom);

        int land_curve_scale_text_size = resources.getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.land_curve_scale_text_size);

        int land_curve_title_margin_bottom =
                resources.getDimensionPixelOffset(com.fennevex.R.dimen.dp_8);

        int land_curve_hk_refreshbtn_offsetY =
                resources.getDimensionPixelOffset(com.evtanix.ifind.android.R.dimen.land_curve_hk_refreshbtn_offsety);

        // Computed in code from 8 dp with the application context rather than from a dimension
        // resource.
        int curve_right_margin_16 = CommonUtils.dpToPx(HexinApplication.getApplication(), 8.0F);

        int full_right_margin_16 = resources.getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.draw_line_hide_text_width);

        // Also computed from dp in code, here 9 dp.
        int curve_text_max_width = CommonUtils.dpToPx(HexinApplication.getApplication(), 9.0F);
        int actionbar_height_137 = resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_11);

        int standard_height_140 = resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_12);
        int margin_top_4 = resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_4);

        int time_label_left_padding = resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_9);

        // left_maoliang_text_size and specific_time_label_text_size both read font_20, so slots 55
        // and 58 hold the same value.
        int left_number_text_size = resources.getDimensionPixelSize(com.fennevex.R.dimen.font_24);
        int left_maoliang_text_size = resources.getDimensionPixelSize(com.fennevex.R.dimen.font_20);
        int l_d_separator_text_size = resources.getDimensionPixelSize(com.fennevex.R.dimen.font_18);
        int specific_time_label_text_size = resources.getDimensionPixelSize(com.fennevex.R.dimen.font_20);
        int specific_time_label_rect_height = resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_24);

        //button width
        CurveConfig.dimensionValues[0] = button_width;
        //button height
        CurveConfig.dimensionValues[1] = button_height;
        //button text size
        CurveConfig.dimensionValues[2] = button_text_size;

        // Slots 3 to 5 follow the button slots; the slot index, not the local name, is what
        // readers of dimensionValues depend on.
        CurveConfig.dimensionValues[3] = scale_text_size;
        CurveConfig.dimensionValues[4] = colortextsize;
        CurveConfig.dimensionValues[5] = curve_right_margin;

        //floater_height
        CurveConfig.dimensionValues[6] = floater_height;

        CurveConfig.dimensionValues[7] = curve_text_size;
        CurveConfig.dimensionValues[8] = curve_tip_text_size;

        CurveConfig.dimensionValues[9] = curve_switch_bt_width;
        CurveConfig.dimensionValues[10] = curve_switch_bt_height;

        CurveConfig.dimensionValues[11] = kline_tool_size;

        CurveConfig.dimensionValues[12] = fenshi_kline_switch_width;
        CurveConfig.dimensionValues[13] = fenshi_kline_switch_height;

        CurveConfig.dimensionValues[14] = curvegraph_left_margin;
        CurveConfig.dimensionValues[15] = curvegraph_width;
        //curvegraph_height
        CurveConfig.dimensionValues[16] = curvegraph_height;

        CurveConfig.dimensionValues[17] = curvegraph_topmargin;

        CurveConfig.dimensionValues[18] = curvetext_topmargin;

        // Slot 19 is not written here and keeps the 0 it had when the array was allocated.
        CurveConfig.dimensionValues[20] = curve_time_padding;

        // Slot 21 is also not written and stays 0.
        CurveConfig.dimensionValues[22] = curve_layer_toppadding;
        CurveConfig.dimensionValues[23] = curve_layer_bottompadding;

        CurveConfig.dimensionValues[24] = curve_text_toppaddind;
        CurveConfig.dimensionValues[25] = curve_text_bottompadding;

        CurveConfig.dimensionValues[26] = fenshi_headLine_large;
        CurveConfig.dimensionValues[27] = fenshi_headLine_middle;
        CurveConfig.dimensionValues[28] = fenshi_Line_padding;


        // Slots 29 to 33 hold the landscape margins for the upper and lower parts; slots 34 to 38
        // below hold the same five positions with the _kline resources.
        CurveConfig.dimensionValues[29] = land_curve_up_datatext_margintop;
        CurveConfig.dimensionValues[30] = land_curve_up_curvegraph_margintop;
        CurveConfig.dimensionValues[31] = land_curve_down_datatext_margintop;
        CurveConfig.dimensionValues[32] = land_curve_down_curvegraph_margintop;
        CurveConfig.dimensionValues[33] = land_curve_down_curvegraph_marginbottom;

        CurveConfig.dimensionValues[34] = land_curve_up_datatext_margintop_kline;
        CurveConfig.dimensionValues[35] = land_curve_up_curvegraph_margintop_kline;
        CurveConfig.dimensionValues[36] = land_curve_down_datatext_margintop_kline;
        CurveConfig.dimensionValues[37] = land_curve_down_curvegraph_margintop_kline;
        CurveConfig.dimensionValues[38] = land_curve_down_curvegraph_marginbottom_kline;

        CurveConfig.dimensionValues[39] = land_curve_up_hk_refresh_time_margintop;
        // Slot 40 is not written and stays 0; slot 41 follows slot 39 directly.
        CurveConfig.dimensionValues[41] = land_curve_down_hk_datatext_margintop;

        CurveConfig.dimensionValues[42] = land_curve_graph_metal_topmargin;
        CurveConfig.dimensionValues[43] = land_curve_graph_metal_marginbottom;

        CurveConfig.dimensionValues[44] = land_curve_scale_text_size;
        CurveConfig.dimensionValues[45] = land_curve_title_margin_bottom;

        CurveConfig.dimensionValues[46] = land_curve_hk_refreshbtn_offsetY;

        // Slot 47 holds the 8 dp value computed above.
        CurveConfig.dimensionValues[47] = curve_right_margin_16;

        // Slot 48 comes from draw_line_hide_text_width.
        CurveConfig.dimensionValues[48] = full_right_margin_16;

        CurveConfig.dimensionValues[49] = curve_text_max_width;


        CurveConfig.dimensionValues[50] = actionbar_height_137;
        CurveConfig.dimensionValues[51] = standard_height_140;

        CurveConfig.dimensionValues[52] = margin_top_4;

        CurveConfig.dimensionValues[53] = time_label_left_padding;

        CurveConfig.dimensionValues[54] = left_number_text_size;
        CurveConfig.dimensionValues[55] = left_maoliang_text_size;
        CurveConfig.dimensionValues[56] = l_d_separator_text_size;
        // Slot 57 is not written and stays 0.
        CurveConfig.dimensionValues[58] = specific_time_label_text_size;
        // Slot 59 is the last index of the 60-slot array; writing index 60 would throw
        // ArrayIndexOutOfBoundsException.
        CurveConfig.dimensionValues[59] = specific_time_label_rect_height;
    }

    //获取曲线类型
    public static int getCurveType(int rid) {
        // Every type-based predicate reaches this lookup, so a combined predicate repeats it once
        // for each test it evaluates.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(rid)}, null, changeQuickRedirect, true, 8018, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Looks up the parser's config map again on every call; nothing in this class caches the
        // type.
        CurveXmlConfig curveXmlConfig = (CurveXmlConfig) CurveXMLParser.getInstance().getConfigMap().get(rid);
        if (curveXmlConfig == null) {
            // An unconfigured rid throws here. Most predicates let this propagate;
            // isCurveRemoveSelf catches NullPointerException and isCurveRemovable catches any
            // Exception, and both then return false.
            throw new NullPointerException("CurveConfig_getCurveType():curveXmlConfig is null, your rid=" + rid + " may be wrong or not config!");
        }
        int curveType = curveXmlConfig.getCurvetype();
        return curveType;
    }

    /**
     * Keyed by group value, not by rid, so every rid in one group gets the same model instance.
     */
    public static final SparseArray<CurveGridModel> gridModelCache = new SparseArray<>();

    public static CurveGridModel getGridModel(int rid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(rid)}, null, changeQuickRedirect, true, 8020, new Class[]{Integer.TYPE}, CurveGridModel.class);
        if (result.isSupported) {
            return (CurveGridModel) result.result;
        }
        // The group keeps the high nibble: type 37 gives group 32, but type 0x225 gives 0x220
        // (544) and reaches neither case below.
        int curveType = getCurveGroup(rid);

        // Read before the switch so that the default branch returns whatever is cached for the
        // group.
        CurveGridModel model = gridModelCache.get(curveType);
        switch (curveType) {
            case CURVE_KIND_32: {
                if (model == null) {
                    // Built on the first request for group 32 and reused for every later rid in
                    // that group.
                    model = new CurveGridModel(1, new int[]{151, 181, 12});
                    gridModelCache.put(curveType, model);
                }
                break;
            }
            // The literal 48 equals CURVE_KIND_48.
            case 48: {
                if (model == null) {
                    model = new CurveGridModel(1, new int[]{1, 4, 4, 4});
                    gridModelCache.put(curveType, model);
                }
                break;
            }
            // Any other group returns the cache entry, which is null unless something put a model
            // into the public cache for that group.
            default: {

            }
            break;
        }
        return model;
    }

    /**
     * 获得rid对应的曲线组id
     */
    private static int getCurveGroup(int rid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(rid)}, null, changeQuickRedirect, true, 8019, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Clears the low four bits: 53 gives 48, 70 gives 64.
        return getCurveType(rid) >> 4 << 4;
    }

    public static boolean isType768Or1024(int rid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(rid)}, null, changeQuickRedirect, true, 8007, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The two nibble tests exclude each other, so at most one is true.
        return hasHighNibble768(rid) || hasHighNibble1024(rid);
    }

    public static boolean hasHighNibble512(int rid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(rid)}, null, changeQuickRedirect, true, 8002, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only one of the high-nibble tests can hold for a given type, because each compares the
        // same masked value for equality. Type 0x203 gives 0x200 and passes; 0x603 gives 0x600 and
        // fails here but passes hasHighNibble1536.
        return (getCurveType(rid) & TYPE_MASK_F00) == CURVE_KIND_512;
    }

    public static boolean hasFlag96(int rid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(rid)}, null, changeQuickRedirect, true, 7991, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Needs both 32 and 64: 0x60 passes, 0x20 fails.
        return (getCurveType(rid) & 96) == CURVE_KIND_96;
    }

    /**
     * 查询列表中是否存在该rid
     *
     * @param idList 要查询的列表
     * @param rid    查询的rid
     * @return 是否存在
     */
    private static boolean containsRid(int[] idList, int rid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{idList, new Integer(rid)}, null, changeQuickRedirect, true, 8017, new Class[]{int[].class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Comparing decimal strings matches exactly when the two ints are equal, so the result is
        // plain membership. An empty list gives false, and the first match returns at once.
        String currentRid = rid + "";
        for (int id : idList) {
            if (currentRid.equals(id + "")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Order matters: the feature switch and parallel mode each return true for any rid before the
     * config is read.
     */
    public static boolean isCurveRemoveSelf(int rid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(rid)}, null, changeQuickRedirect, true, 8024, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Read before any rid check, so while it is on every rid gets true, including unconfigured
        // ones.
        if (CurveHeXinUserControlKeys.HQ_CURVE_REMOVE_SELF_REQUEST.isSwitchOn()) {
            return true;
        }
        // Also independent of rid.
        if (ParallelWindowManager.getInstance().isParallelMode()) {
            return true;
        }
        boolean result = false;
        // hasHighNibble512 is evaluated first, so for an unconfigured rid it throws before the id
        // check in isSpecialRid runs. Rid 75 without a config entry therefore ends up false.
        try {
            result = hasHighNibble512(rid) || hasHighNibble1536(rid) || isSpecialRid(rid) || hasHighNibble256(rid);
        } catch (NullPointerException e) {
            // Only the log line records the failure; the method still returns the false set above.
            HXLog.curveLogger().w(TAG, "isCurveRemoveSelf exception e = {}", e);
        }

        return result;
    }

    public static boolean hasFlag4(int rid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(rid)}, null, changeQuickRedirect, true, 7988, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Bit 4 alone, so types 4, 5, 0x104 and the like pass.
        return (getCurveType(rid) & 4) == 4;
    }

    public static boolean hasFlag1(int rid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(rid)}, null, changeQuickRedirect, true, 7986, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The low bit: every odd type passes.
        return (getCurveType(rid) & 1) == 1;
    }

    public static boolean isCurveRemovable(int rid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(rid)}, null, changeQuickRedirect, true, 8021, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            // Needs flag 1, no bit 128, no 256 nibble and no flag 4. Type 0x201 passes; 0x101
            // fails because of its nibble; 0x81 fails because of bit 128; 0x05 fails because of
            // flag 4.
            return hasFlag1(rid) && !hasFlag128(rid) && !hasHighNibble256(rid) &&
                    !hasFlag144(rid) && !hasFlag4(rid) && !hasFlagA0(rid) && rid != CURVE_ID_57 && rid != CURVE_ID_65;
        } catch (Exception e) {
            // Any exception, including the missing-config one, is logged and the method falls
            // through to false.
            Log.printStackTrace(e);
        }
        return false;
    }

    public static boolean hasHighNibble1024(int rid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(rid)}, null, changeQuickRedirect, true, 8006, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // 0x400 nibble only; 0x500 and 0x600 fail.
        return (getCurveType(rid) & TYPE_MASK_F00) == CURVE_KIND_1024;
    }

    public static boolean hasFlag144(int rid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(rid)}, null, changeQuickRedirect, true, 7996, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Needs both 128 and 16, so it implies hasFlag128: 0x90 passes, 0x80 and 0x10 fail.
        return (getCurveType(rid) & 144) == 144;
    }

    public static boolean hasHighNibble1536(int rid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(rid)}, null, changeQuickRedirect, true, 8003, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The 0x600 nibble: type 0x603 passes.
        return (getCurveType(rid) & TYPE_MASK_F00) == CURVE_KIND_1536;
    }

    public static boolean isType32(int rid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(rid)}, null, changeQuickRedirect, true, 7993, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The same test as a group-32 check: only types 32 to 47 pass.
        return ((getCurveType(rid) >> 4) << 4) == CURVE_KIND_32;
    }

    public static boolean hasHighNibble256(int rid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(rid)}, null, changeQuickRedirect, true, 7998, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The 0x100 nibble, so 0x100 to 0x1FF pass.
        return (getCurveType(rid) & TYPE_MASK_F00) == CURVE_KIND_256;
    }

    public static boolean hasFlag192(int rid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(rid)}, null, changeQuickRedirect, true, 8008, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Needs both 128 and 64: 0xC0 passes, 0x80 fails.
        return (getCurveType(rid) & 192) == CURVE_KIND_192;
    }

    public static boolean hasHighNibble1280(int rid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(rid)}, null, changeQuickRedirect, true, 8004, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The 0x500 nibble only.
        return (getCurveType(rid) & TYPE_MASK_F00) == CURVE_KIND_1280;
    }

    public static boolean isNotFlag1(int rid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(rid)}, null, changeQuickRedirect, true, 7987, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Throws for an unconfigured rid, just as hasFlag1 does.
        return !hasFlag1(rid);
    }

    public static boolean hasHighNibble768(int rid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(rid)}, null, changeQuickRedirect, true, 8005, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The 0x300 nibble: 0x301 passes, and 0x100 or 0x200 alone fail.
        return (getCurveType(rid) & TYPE_MASK_F00) == CURVE_KIND_768;
    }

    public static boolean hasFlag2(int rid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(rid)}, null, changeQuickRedirect, true, 7989, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Type 3 and type 2 pass; type 1 fails.
        return (getCurveType(rid) & FLAG_BIT_2) == FLAG_BIT_2;
    }

    public static boolean isFlag2AndType512(int rid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(rid)}, null, changeQuickRedirect, true, 8000, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Type 0x202 passes; 0x203 passes as well, because flag 1 is not tested here.
        return hasFlag2(rid) && hasHighNibble512(rid);
    }

    public static boolean isRid88(int rid) {
        // Pure id checks like this one, down to isRidInList, never read the config and cannot
        // throw.
        return CURVE_KIND_88 == rid;
    }

    public static boolean isSpecialRid(int rid) {
        // Matches exactly the four rids 75, 30, 91 and 103.
        return rid == CURVE_ID_75 || rid == CURVE_ID_30 || rid == CURVE_ID_91 || rid == CURVE_ID_103;
    }

    public static boolean isRid78or106(int rid) {
        return rid == CURVE_ID_78 || rid == CURVE_ID_106;
    }

    public static boolean isRid57(int rid) {
        return rid == CURVE_ID_57;
    }

    public static boolean isRid57Or65Or100Or101(int rid) {
        // Four rids; 57 and 65 are the same ids that isCurveRemovable refuses.
        return rid == CURVE_ID_65 || rid == CURVE_ID_57 || rid == CURVE_ID_100 || rid == CURVE_ID_101;
    }

    public static boolean isRid34(int rid) {
        return rid == CURVE_ID_34;
    }

    public static boolean isRidInList(int rid) {
        // Seven rids: 13, 14, 17, 18, 34, 54 and 68.
        return rid == CURVE_ID_13 || rid == CURVE_ID_14
                || rid == CURVE_ID_54 || rid == CURVE_ID_68
                || rid == CURVE_ID_17 || rid == CURVE_ID_34
                || rid == CURVE_ID_18;
    }

    /*
     * Predicates read by the curve views, units, drawers and calculators. curve.xml is not in the
     * tree, so what each one tests is inferred from the curve type bits this class reads and from
     * CurveCtrlModel: high nibble 256 (K-line) and 768 (index K-line) share the day zoom, 512
     * (fenshi) and 1024 (index fenshi) are intraday, 1280 is history fenshi, and 1536 is listed
     * beside 512 wherever this class names the main fenshi types (multi-day fenshi). Flag 128 and
     * its combinations (144, 160, 192) mark the bid curves, flag 4 the landscape curves, flag 2
     * the curves that switch between fenshi and K-line, flag 1 the curves with tech units.
     */

    private static boolean isFenshiTypeRid(int rid) {
        // Any of the four fenshi nibbles. At most one can match, but each test repeats the config
        // lookup, and an unconfigured rid throws at the first one.
        return hasHighNibble512(rid) || hasHighNibble1024(rid) || hasHighNibble1280(rid) || hasHighNibble1536(rid);
    }

    private static boolean isKlineTypeRid(int rid) {
        // Covers 0x100 and 0x300; a type whose nibble is 0 is neither K-line nor fenshi under
        // these two helpers.
        return hasHighNibble256(rid) || hasHighNibble768(rid);
    }

    public static boolean isFenshi(int rid) {
        // isFenshi, isFenshiRid, isFenshiCurve, isFenshiMode and isMinuteCurve all return this
        // same test; changing one alone makes them disagree.
        return isFenshiTypeRid(rid);
    }

    public static boolean isFenshiRid(int rid) {
        return isFenshiTypeRid(rid);
    }

    public static boolean isFenshiCurve(int rid) {
        return isFenshiTypeRid(rid);
    }

    public static boolean isFenshiMode(int rid) {
        return isFenshiTypeRid(rid);
    }

    public static boolean isMinuteCurve(int rid) {
        return isFenshiTypeRid(rid);
    }

    public static boolean isKline(int rid) {
        // The four isKline aliases share isKlineTypeRid.
        return isKlineTypeRid(rid);
    }

    public static boolean isKlineRid(int rid) {
        return isKlineTypeRid(rid);
    }

    public static boolean isKlineType(int rid) {
        return isKlineTypeRid(rid);
    }

    public static boolean isKlineMode(int rid) {
        return isKlineTypeRid(rid);
    }

    public static boolean isStockKlineRid(int rid) {
        // Splits K-line by nibble: 0x100 only here and 0x300 only in isIndexKlineRid.
        return hasHighNibble256(rid);
    }

    public static boolean isIndexKlineRid(int rid) {
        return hasHighNibble768(rid);
    }

    public static boolean useKlineInitPeriod(int rid) {
        return isKlineTypeRid(rid);
    }

    public static boolean useAlternatePeriod(int rid) {
        // Only the 0x300 nibble, not 0x100.
        return hasHighNibble768(rid);
    }

    public static boolean needKlineHeadUpdate(int rid) {
        return isKlineTypeRid(rid);
    }

    public static boolean isDynamicWidthRid(int rid) {
        // isDynamicWidthRid and isFixedWidthRid test disjoint nibble sets, so both can be false
        // (nibble 0) but never both true.
        return isKlineTypeRid(rid);
    }

    public static boolean isFixedWidthRid(int rid) {
        return isFenshiTypeRid(rid);
    }

    /**
     * The bid curves (flag 128), whose data are 600 points (BidUnit, BidGraph).
     */
    public static boolean isFixedCountRid(int rid) {
        // The flag-128 test sees only bit 128, so types with 144, 160 or 192 are counted too.
        return hasFlag128(rid);
    }

    /**
     * The forecast curves, whose data sets the count drawn (CurveDataBase.setShouldDrawCount).
     */
    public static boolean isDynamicCountRid(int rid) {
        return ForecastUtil.isForecastRid(rid);
    }

    public static boolean isFiveDayRid(int rid) {
        // The four aliases here all test only the 0x600 nibble.
        return hasHighNibble1536(rid);
    }

    public static boolean isFiveDaysFenshi(int rid) {
        return hasHighNibble1536(rid);
    }

    public static boolean isMultiDayCurve(int rid) {
        return hasHighNibble1536(rid);
    }

    public static boolean isSegmentedAverageTech(int rid) {
        return hasHighNibble1536(rid);
    }

    public static boolean isSwitchableFenshiRid(int rid) {
        // Only the 0x200 nibble with flag 2; 0x400 and 0x600 types with flag 2 fail.
        return isFlag2AndType512(rid);
    }

    public static boolean isSwitchableKlineRid(int rid) {
        // The 0x100 nibble with flag 2; 0x302 fails.
        return hasFlag2(rid) && hasHighNibble256(rid);
    }

    public static boolean isStockSwitchRid(int rid) {
        return hasFlag2(rid);
    }

    public static boolean isFenshiSwitchEnabled(int rid) {
        return isFlag2AndType512(rid);
    }

    public static boolean isBid(int rid) {
        // isBid and isMatchMode are both hasFlag128.
        return hasFlag128(rid);
    }

    public static boolean isMatchMode(int rid) {
        return hasFlag128(rid);
    }

    public static boolean isPieceBid(int rid) {
        // Needs 144, so it is stricter than isBid.
        return hasFlag144(rid);
    }

    public static boolean isHKBidRid(int rid) {
        return hasFlagA0(rid);
    }

    public static boolean needBidUpUnit(int rid) {
        return hasFlag192(rid);
    }

    public static boolean needMergeMaxMin(int rid) {
        return hasFlag192(rid);
    }

    public static boolean isFenshiVolumeRid(int rid) {
        // Flag 128 is tested first; if it fails, the nibble lookups are skipped.
        return hasFlag128(rid) && isFenshiTypeRid(rid);
    }

    public static boolean isLandscape(int rid) {
        return hasFlag4(rid);
    }

    public static boolean isLand(int rid) {
        return hasFlag4(rid);
    }

    public static boolean isLandscapeCurve(int rid) {
        return hasFlag4(rid);
    }

    public static boolean isVertical(int rid) {
        // The exact negation of isLandscape, so for any configured rid exactly one of the two is
        // true.
        return !hasFlag4(rid);
    }

    public static boolean isLargePaddingType(int rid) {
        return hasFlag4(rid);
    }

    public static boolean hasBottomToolBar(int rid) {
        return hasFlag4(rid);
    }

    public static boolean isDrawLineType(int rid) {
        // Flag 4 and a K-line nibble: 0x104 passes, 0x204 fails.
        return hasFlag4(rid) && isKlineTypeRid(rid);
    }

    public static boolean supportsDrawLineGuide(int rid) {
        return hasFlag4(rid) && isKlineTypeRid(rid);
    }

    public static boolean skipsDrawLineGuide(int rid) {
        // The exact negation of supportsDrawLineGuide and isDrawLineType.
        return !(hasFlag4(rid) && isKlineTypeRid(rid));
    }

    public static boolean hidesSecondUnitSwitchOnTablet(int rid) {
        return hasFlag4(rid);
    }

    public static boolean supportsVerticalWeight(int rid) {
        // Flag 4 clear and flag 1 set: 0x201 passes, 0x205 fails.
        return !hasFlag4(rid) && hasFlag1(rid);
    }

    public static boolean isVerticalWeightAdjustable(int rid) {
        return !hasFlag4(rid) && hasFlag1(rid);
    }

    public static boolean supportsTechChange(int rid) {
        // supportsTechChange and the five names that follow all return hasFlag1.
        return hasFlag1(rid);
    }

    public static boolean isMultipleTechSupported(int rid) {
        return hasFlag1(rid);
    }

    public static boolean isMultiTechCurve(int rid) {
        return hasFlag1(rid);
    }

    public static boolean isMultiTechRid(int rid) {
        return hasFlag1(rid);
    }

    public static boolean needsRefreshOnTechCountChange(int rid) {
        return hasFlag1(rid);
    }

    public static boolean isNetTechRid(int rid) {
        return hasFlag1(rid);
    }

    public static boolean isTechSelectDisabled(int rid) {
        // The negation of the flag-1 aliases above.
        return isNotFlag1(rid);
    }

    public static boolean isNoDefaultTechRid(int rid) {
        return isNotFlag1(rid);
    }

    public static boolean isSecondaryTechRid(int rid) {
        return hasFlag2(rid);
    }

    public static boolean isT1Request(int rid) {
        // Only the 0x400 nibble.
        return hasHighNibble1024(rid);
    }

    /*
     * The tech filters go with the rid lists, as excludeRestrictedTechIds in CurveTechFilter does
     * (78/106 drop the primary set, 100 the secondary set).
     */
    public static boolean isTechFilterMode(int rid) {
        // isTechFilterMode, needHideHeadItem, isLocalTemplateRid and isTechDetailRid all match
        // rids 78 and 106 only.
        return isRid78or106(rid);
    }

    public static boolean isExtraTechFilterMode(int rid) {
        // Rids 57, 65, 100 and 101.
        return isRid57Or65Or100Or101(rid);
    }

    public static boolean needHideHeadItem(int rid) {
        return isRid78or106(rid);
    }

    public static boolean isLocalTemplateRid(int rid) {
        return isRid78or106(rid);
    }

    public static boolean isTechDetailRid(int rid) {
        return isRid78or106(rid);
    }

    public static boolean isLocalTechPage(int rid) {
        // isLocalTechPage and isCompactMode share the seven-rid list of isRidInList.
        return isRidInList(rid);
    }

    public static boolean isLocalTechFrame(int rid) {
        return isSpecialRid(rid);
    }

    public static boolean isCompactMode(int rid) {
        return isRidInList(rid);
    }

    public static boolean isThinBarFrame(int rid) {
        // Group tests: 16 covers types 16 to 31, 48 covers 48 to 63, 64 covers 64 to 79, and 32
        // covers 32 to 47; high-nibble types fall into none of them.
        return isCurveType16(rid);
    }

    public static boolean isCompactBarFrame(int rid) {
        return isCurveType48(rid);
    }

    public static boolean isZeroAxisHidden(int rid) {
        return isCurveType64(rid);
    }

    public static boolean isDrawMiddleLineRid(int rid) {
        return isType32(rid);
    }

    public static boolean isStrategyKlineRid(int rid) {
        // Odd types from 64 to 79.
        return isFlag1AndType64(rid);
    }

    public static boolean isPredictMode(int rid) {
        // Even types from 64 to 78.
        return isNotFlag1AndType64(rid);
    }

    public static boolean isInvalidXPState(int rid) {
        return isFlag2AndNotFlag1(rid);
    }

    public static boolean isHKGuzhi(int rid) {
        return isNotFlag2AndType512(rid);
    }

    public static boolean isSupportedRid(int rid) {
        // When the module is enabled this is true without any config lookup.
        return !isNotSupportedOnPlatform(rid);
    }

    public static boolean isCbasDisabledRid(int rid) {
        // These three share the specialRids list and never read the config.
        return isInSpecialList(rid);
    }

    public static boolean isNoCursorRid(int rid) {
        return isInSpecialList(rid);
    }

    public static boolean isGuideExcludedType(int rid) {
        return isInSpecialList(rid);
    }

    public static boolean isCfxfGuideExcludedType(int rid) {
        // These share isCurveOtherType and throw for an unconfigured rid.
        return isCurveOtherType(rid);
    }

    public static boolean isNoGuideMode(int rid) {
        return isCurveOtherType(rid);
    }

    public static boolean isCclGuideEnabled(int rid) {
        // The same as isSelectableCurve.
        return isSelectableCurve(rid);
    }

    public static boolean keepsScreenshotObserver(int rid) {
        // Both depend on isCurveRemoveSelf, so the feature switch or parallel mode makes them true
        // for every rid.
        return isCurveRemoveSelf(rid);
    }

    public static boolean isScreenshotIgnoredRid(int rid) {
        return isCurveOtherType(rid);
    }

    public static boolean isPreRequestDisabled(int rid) {
        return isCurveRemoveSelf(rid);
    }

    /*
     * Quote types (CurveObj.getStockType) whose time-share scale leaves out the reference value
     * (ext 7): the first list for types that take no reference price, the second for types whose
     * range it must not widen. curve.xml, which lists such types, is not in the tree, so both
     * lists are empty and the reference value widens every stock's range.
     */
    private static final int[] REFERENCE_PRICE_EXCLUDED_TYPES = {};
    private static final int[] REFERENCE_RANGE_EXCLUDED_TYPES = {};

    public static boolean excludesReferencePrice(int stockType) {
        // containsRid works on any int list; here the key is a quote type, not a rid.
        return containsRid(REFERENCE_PRICE_EXCLUDED_TYPES, stockType);
    }

    public static boolean excludesReferenceRange(int stockType) {
        return containsRid(REFERENCE_RANGE_EXCLUDED_TYPES, stockType);
    }
}
