/*
 * Translates between internal numeric market id strings and four-letter market codes using one
 * static table filled once at class load. getMarketCode looks an id up directly, while getMarketId
 * scans the entries for a matching value, so the two calls invert each other for every pair in the
 * table. Both methods pass null, empty and unknown input back unchanged, and either can be
 * replaced by a Robust hot-patch before its body runs.
 */
package com.evtanix.android.component.selfcode.tableHead.repo;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class AiInvestRelation {
    /**
     * Robust patch hook: when a patch installed through it reports support for a call, that call
     * returns the patch's result instead of running the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 内部市场码值 -> 市场代码
    private static final Map<String, String> marketCodes = new HashMap<>();

    static {
        // Keys are id strings and values are codes, in ascending blocks with gaps, so an id such
        // as "25" is in no block and passes through unchanged. Each value appears once, which
        // getMarketId relies on: with a repeated value, HashMap iteration order would decide which
        // id comes back.
        marketCodes.put("16", "USHI");
        marketCodes.put("17", "USHA");
        marketCodes.put("18", "USHB");
        marketCodes.put("19", "USHD");
        marketCodes.put("20", "USHJ");
        marketCodes.put("21", "USHP");
        marketCodes.put("22", "USHT");
        marketCodes.put("23", "USHC");
        marketCodes.put("24", "UTII");

        marketCodes.put("32", "USZI");
        marketCodes.put("33", "USZA");
        marketCodes.put("34", "USZB");
        marketCodes.put("35", "USZD");
        marketCodes.put("36", "USZJ");
        marketCodes.put("37", "USZP");
        marketCodes.put("38", "USZH");
        marketCodes.put("39", "USZC");

        marketCodes.put("48", "URFI");
        marketCodes.put("49", "URFA");

        marketCodes.put("56", "UZOI");
        marketCodes.put("57", "UZOO");

        marketCodes.put("64", "UCFI");
        marketCodes.put("65", "UCFS");
        marketCodes.put("66", "UCFD");
        marketCodes.put("67", "UCFZ");
        marketCodes.put("68", "UCFT");
        marketCodes.put("69", "UCFL");
        marketCodes.put("70", "UCFX");

        marketCodes.put("72", "USKI");
        marketCodes.put("73", "USKM");
        marketCodes.put("76", "USKT");

        marketCodes.put("80", "USGI");
        marketCodes.put("81", "USGG");

        marketCodes.put("88", "UFII");
        marketCodes.put("89", "UFIA");
        marketCodes.put("90", "UFIH");
        marketCodes.put("91", "UFIK");
        marketCodes.put("92", "UFIS");

        marketCodes.put("96", "UFXI");
        marketCodes.put("97", "UFXB");
        marketCodes.put("98", "UFXC");
        marketCodes.put("99", "UFXR");
        marketCodes.put("100", "UFXM");
        marketCodes.put("101", "UFXN");
        marketCodes.put("102", "UFXO");

        marketCodes.put("104", "USWI");
        marketCodes.put("105", "USWP");
        marketCodes.put("106", "USWS");
        marketCodes.put("107", "USWX");
        marketCodes.put("108", "USWF");
        marketCodes.put("109", "USWL");
        marketCodes.put("110", "USWZ");

        marketCodes.put("112", "UHFI");
        marketCodes.put("113", "UHFF");
        marketCodes.put("114", "UHFS");

        marketCodes.put("120", "UZZI");

        marketCodes.put("128", "UIFI");
        marketCodes.put("129", "UIFF");
        marketCodes.put("130", "UIFB");
        marketCodes.put("136", "UIBI");
        marketCodes.put("137", "UIBS");
        marketCodes.put("144", "USTI");
        marketCodes.put("145", "USTA");
        marketCodes.put("146", "USTB");
        marketCodes.put("147", "USTD");
        marketCodes.put("150", "USTT");
        marketCodes.put("151", "USTM");

        marketCodes.put("152", "UZKI");
        marketCodes.put("153", "UZKM");
        marketCodes.put("156", "UZKT");

        marketCodes.put("160", "UEUI");
        marketCodes.put("161", "UEUA");

        marketCodes.put("168", "UNYI");
        marketCodes.put("169", "UNYN");
        marketCodes.put("170", "UNYA");
        marketCodes.put("171", "UNYC");
        marketCodes.put("172", "UNYP");
        marketCodes.put("176", "UHKI");
        marketCodes.put("177", "UHKM");
        marketCodes.put("178", "UHKG");
        marketCodes.put("179", "UHKW");
        marketCodes.put("180", "UHKT");
        marketCodes.put("181", "UHKD");
        marketCodes.put("182", "UHKB");
        marketCodes.put("183", "UHKP");
        marketCodes.put("184", "UNQI");
        marketCodes.put("185", "UNQQ");
        marketCodes.put("186", "UNQS");
        marketCodes.put("187", "UNQB");
        marketCodes.put("188", "UNQP");
        marketCodes.put("189", "UNQE");
        marketCodes.put("200", "UUSI");
        marketCodes.put("201", "UUSD");
        marketCodes.put("202", "UUSA");

        marketCodes.put("216", "UCMI");
        marketCodes.put("217", "UCMN");
        marketCodes.put("218", "UCMC");
        marketCodes.put("219", "UCMS");

        marketCodes.put("232", "USOI");
        marketCodes.put("233", "USOO");
    }

    /**
     * Throwing here makes even a reflective instantiation fail, so the class is used only through
     * its static methods.
     */
    private AiInvestRelation() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * 方法功能：由内部转化后的码值获取对应的市场代码
     *
     * @return java.lang.String
     */
    @Nullable
    public static String getMarketCode(@Nullable String marketId) {
        // If an installed patch supports this method, its result is returned as-is and no lookup
        // below runs.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{marketId}, null, changeQuickRedirect, true, 32051, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Null and empty input come back as they went in, so a null id yields null without
        // touching the map.
        if (TextUtils.isEmpty(marketId)) {
            return marketId;
        }
        // Example: "33" maps to "USZA"; an id not in the table, such as "999", is returned
        // unchanged, so the result alone does not show whether a lookup hit.
        if (marketCodes.containsKey(marketId)) {
            return marketCodes.get(marketId);
        }
        return marketId;
    }

    /**
     * 方法功能：由市场代码获取内部市场代码码值
     *
     * @return java.lang.String
     */
    @Nullable
    public static String getMarketId(@Nullable String marketCode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{marketCode}, null, changeQuickRedirect, true, 32050, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(marketCode)) {
            return marketCode;
        }
        // Reverse lookup is a linear scan over every entry in the worst case; for "USZA" it stops
        // at the entry whose key is "33".
        for (Map.Entry<String, String> entry : AiInvestRelation.marketCodes.entrySet()) {
            if (TextUtils.equals(entry.getValue(), marketCode)) {
                return entry.getKey();
            }
        }
        // No entry has this code as its value, so the input returns as-is; passing an id such as
        // "16" here returns "16", because ids are keys, not values.
        return marketCode;
    }
}
