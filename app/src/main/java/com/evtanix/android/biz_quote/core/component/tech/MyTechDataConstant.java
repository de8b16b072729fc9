/*
 * Holds the fixed tables of technical-indicator ids and names that the indicator settings screen
 * consults. The id lists decide which label, delete icon and settings icon a row gets in
 * MyTechSettingItemView, and a name list backs isSupportedTechName. techParams keeps default
 * parameters as string pairs keyed by indicator id. Every member is static and is filled once by
 * an anonymous-subclass initializer when the class loads, so nothing needs to be called before
 * use.
 */
package com.evtanix.android.biz_quote.core.component.tech;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description:我的技术数据
 */
public class MyTechDataConstant {

    /**
     * Robust hot-patch hook. When it redirects a method, that method returns the patched result
     * instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 二级指标
     */
    public static final ArrayList<Integer> level2Techs = new ArrayList<Integer>() {{
        // Ids that the settings row labels "Level2". That check runs first there, so 7141 is
        // labelled Level2 even though it also sits in basicTechs and infoIconTechs.
        add(7141);
        add(7131);
        add(7132);
        add(7130);
        add(7033);
        add(7032);
        add(7031);
        add(7030);
    }};

    /**
     * 基础指标
     */
    public static final ArrayList<Integer> basicTechs = new ArrayList<Integer>() {{
        add(7141);
        add(7109);
    }};

    /**
     * 不可删除的技术指标id集合
     */
    public static final ArrayList<Integer> undeletableTechs = new ArrayList<Integer>() {{
        // A row whose id is here never shows its delete icon, whatever the list size. The first
        // three ids are also the ones in parameterizedTechs.
        add(7102);
        add(7108);
        add(7103);
        add(1001);
    }};

    /**
     * 电波指标
     */
    public static final ArrayList<Integer> electricWaveTechs = new ArrayList<Integer>() {{
        // These are checked before cloudParamTechs in the settings row, so these ids get the
        // electric-wave label.
        add(7134);
        add(7135);
    }};

    /**
     * 云参数指标
     */
    public static final ArrayList<Integer> cloudParamTechs = new ArrayList<Integer>() {{
        add(7136);
        add(7139);
        add(7137);
        add(7138);
    }};

    /**
     * 帮助图标Tech
     */
    public static final ArrayList<Integer> infoIconTechs = new ArrayList<Integer>() {{
        add(7134);
        add(7136);
        add(7139);
        add(7137);
        add(7138);
        add(7131);
        add(7132);
        add(7115);
        add(7135);
        add(7133);
        add(7144);
        add(7145);
        add(7124);
        add(7140);
        add(7141);
        add(7130);
        add(1001);
        add(7142);
        add(7143);
        add(7152);
        add(7128);
    }};


    /**
     * 可配置参数的tech
     */
    public static final ArrayList<Integer> parameterizedTechs = new ArrayList<Integer>() {{
        // Same ids as the keys of techParams except 7051, which has default parameters but is not
        // listed here.
        add(7102);
        add(7108);
        add(7103);
    }};

    /**
     * 默认参数
     */
    public static final HashMap<Integer, HashMap<String, String>> techParams = new HashMap<Integer, HashMap<String, String>>() {{
        // Values are kept as strings, so readers must parse them; for example 7103 maps DEA to
        // "9", DIF_L to "26" and DIF_S to "12".
        put(7102, new HashMap<String, String>() {{
            put("PERIOD0", "5");
            put("PERIOD1", "10");
        }});
        put(7108, new HashMap<String, String>() {{
            put("PERIOD0", "5");
            put("PERIOD1", "10");
        }});
        put(7103, new HashMap<String, String>() {{
            put("DEA", "9");
            put("DIF_L", "26");
            put("DIF_S", "12");
        }});
        put(7051, new HashMap<String, String>() {{
            put("DEA", "9");
            put("DIF_L", "26");
            put("DIF_S", "12");
        }});

    }};


    /**
     * 此处增加可拓展指标
     */
    public static final ArrayList<Integer> extendedTechs = new ArrayList<Integer>() {{
        //MACD
        add(7103);
        // Eleven ids in total; only 7103 also has defaults in techParams.
        add(7104);
        add(7105);
        add(7114);
        add(7106);
        add(7118);
        add(7119);
        add(7120);
        add(7121);
        add(7122);
        add(7123);
    }};

    /**
     * 本地指标名称列表
     */
    public static final ArrayList<String> supportedTechNames = new ArrayList<String>() {{
        // Matching is exact and case-sensitive against the trimmed name, so "dxb" is not
        // supported.
        add("DXB");
        add("MACDFS");
        add("AIJGHYD");
        add("BDLD");
    }};

    /**
     * 判断指标名称对应的指标是否支持
     *
     * @param techName 指标名称
     * @return 是否支持
     */
    public static boolean isSupportedTechName(String techName) {
        // A patch may answer instead of the lookup below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{techName}, null, changeQuickRedirect, true, 12822, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Null and "" are rejected before trimming. A blank name like "  " passes that check but
        // trims to "", which is absent from the list, so it also returns false. " DXB " trims to
        // "DXB" and returns true.
        if (techName == null || "".equals(techName) || !supportedTechNames.contains(techName.trim())) {
            return false;
        }
        return true;
    }


    /**
     * 短线宝Tech
     */
    public static final ArrayList<Integer> shortLineTechs = new ArrayList<Integer>() {{
        add(7140);
    }};


    /**
     * 高端版专项MyTech
     */
    public static final ArrayList<Integer> vipTechs = new ArrayList<Integer>() {{
        add(7142);
        add(7143);
        add(7128);
    }};

    /**
     * 高端付费订阅功能
     */
    public static final ArrayList<Integer> premiumTechs = new ArrayList<Integer>() {{
        // vipTechs plus 1001. None of these four ids is in an earlier label list in the settings
        // row, so all of them reach the paid-exclusive label branch.
        add(7142);
        add(7143);
        add(7128);
        add(1001);
    }};

    /**
     * 显示高端付费专享标签的指标名称列表
     */
    public static final ArrayList<String> cloudTechGroupNames = new ArrayList<String>() {{
        // Compared with the exact tech name, not the id. A match forces the paid-exclusive label,
        // even onto rows whose id chose another label or none.
        add("GS策略指标版");
        add("主力资金云端版");
    }};
}
