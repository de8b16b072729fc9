/*
 * Builds the analytics path strings that the JavaDoc calls cbas values, each one a group prefix
 * followed by a fixed suffix that starts with a dot. Every public builder first gives
 * PatchProxy.proxy the chance to supply the result, and returns that result when isSupported is
 * set. Otherwise it appends its own suffix to getGroupName(). getGroupName() reads the current
 * model from the StockGroupManager singleton on each call, so the same builder can return
 * different strings as the current group changes. The only shared mutable state is the static
 * changeQuickRedirect, which every method hands to PatchProxy.
 */
package com.evtanix.android.component.hangqing.multistock;

import androidx.annotation.NonNull;

import com.evtanix.android.component.stockgroup.BanKuaiModel;
import com.evtanix.android.component.stockgroup.StockGroupManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Holds only static members, and the private constructor throws, so the class is never
 * instantiated.
 */
@SuppressWarnings("JavaDoc")
public class MultiStockCBASUtil {

    /**
     * Handed to every PatchProxy.proxy call in this class; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These are the two possible prefixes. getGroupName() returns exactly one of them, so every
     * path built without a patch starts with one of these strings.
     */
    private static final String GROUP_FZZX = "zixuan_fzzx_duogutonglie";
    private static final String GROUP_TJXG = "zixuan_tjxg_duogutonglie";

    /**
     * Each suffix begins with a dot, and the code adds no separator of its own. For example,
     * GROUP_FZZX + SUFFIX_RIK gives "zixuan_fzzx_duogutonglie.rik".
     */
    private static final String SUFFIX_SWITCH = ".switch";
    private static final String SUFFIX_FENSHI = ".fenshi";
    private static final String SUFFIX_RIK = ".rik";
    private static final String SUFFIX_ZHOUK = ".zhouk";
    private static final String SUFFIX_YUEK = ".yuek";
    private static final String SUFFIX_GENGDUO = ".gengduo";
    private static final String SUFFIX_5MINS = ".5mins";
    private static final String SUFFIX_15MINS = ".15mins";
    private static final String SUFFIX_30MINS = ".30mins";
    private static final String SUFFIX_60MINS = ".60mins";
    private static final String SUFFIX_120MINS = ".120mins";

    private static final String SUFFIX_FENSHI_DETAIL = ".fenshixiangqing";
    private static final String SUFFIX_SHANGHUA = ".shanghua";
    private static final String SUFFIX_XIAHUA = ".xiahua";
    /**
     * This suffix has two dot-separated segments, so with either prefix the result of
     * buildFenshiPath() is a leading part of the result of buildFenshiCursorPath(). For example,
     * "zixuan_tjxg_duogutonglie.fenshi" is a leading part of
     * "zixuan_tjxg_duogutonglie.fenshi.guangbiao".
     */
    private static final String SUFFIX_FENSHI_CURSOR = ".fenshi.guangbiao";

    private static final String SUFFIX_KXIAN_DETAIL = ".kxianxiangqing";
    private static final String SUFFIX_FANGDA = ".fangda";
    private static final String SUFFIX_SUOXIAO = ".suoxiao";
    /**
     * This has the same two-segment shape as SUFFIX_FENSHI_CURSOR. No builder here returns
     * ".kxian" alone, so no other path from this class is a leading part of this one.
     */
    private static final String SUFFIX_KXIAN_CURSOR = ".kxian.guangbiao";

    /**
     * Throwing here also stops instantiation through reflection, which can bypass the private
     * access.
     */
    private MultiStockCBASUtil() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * 多股同列切换按钮
     *
     * @return cbas value
     */
    @NonNull
    public static String buildSwitchPath() {
        // The empty argument array and empty Class array match this method having no parameters,
        // and String.class matches its return type. Each method in this class passes a different
        // number here.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23852, new Class[0],
                String.class);
        // When isSupported is true, the value is cast to String and returned as is, and neither
        // getGroupName() nor the suffix is used.
        if (result.isSupported) {
            return (String) result.result;
        }
        // This is evaluated on every call, not cached. With a dynamic current model it returns
        // "zixuan_tjxg_duogutonglie.switch", and otherwise "zixuan_fzzx_duogutonglie.switch".
        return getGroupName() + SUFFIX_SWITCH;
    }

    /**
     * 分时
     *
     * @return cbas value
     */
    @NonNull
    public static String buildFenshiPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23853, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getGroupName() + SUFFIX_FENSHI;
    }

    /**
     * 日K
     *
     * @return cbas value
     */
    @NonNull
    public static String buildRikPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23854, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getGroupName() + SUFFIX_RIK;
    }

    /**
     * 周K
     *
     * @return cbas value
     */
    @NonNull
    public static String buildZhoukPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23855, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getGroupName() + SUFFIX_ZHOUK;
    }

    /**
     * 月K
     *
     * @return cbas value
     */
    @NonNull
    public static String buildYuekPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23856, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getGroupName() + SUFFIX_YUEK;
    }

    /**
     * 更多
     *
     * @return cbas value
     */
    @NonNull
    public static String buildGengduoPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23857, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getGroupName() + SUFFIX_GENGDUO;
    }

    /**
     * Follows the same pattern as the builders above: its own number in the proxy call, then
     * getGroupName() plus SUFFIX_5MINS.
     */
    @NonNull
    public static String build5MinsPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23858, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getGroupName() + SUFFIX_5MINS;
    }

    @NonNull
    public static String build15MinsPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23859, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getGroupName() + SUFFIX_15MINS;
    }

    @NonNull
    public static String build30MinsPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23860, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getGroupName() + SUFFIX_30MINS;
    }

    @NonNull
    public static String build60MinsPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23861, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getGroupName() + SUFFIX_60MINS;
    }

    @NonNull
    public static String build120MinsPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23862, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getGroupName() + SUFFIX_120MINS;
    }

    /**
     * The fenshi detail, scroll and cursor builders below share the prefix of buildFenshiPath(),
     * so all their paths differ only after the prefix.
     */
    @NonNull
    public static String buildFenshiDetailPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23863, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getGroupName() + SUFFIX_FENSHI_DETAIL;
    }

    @NonNull
    public static String buildShanghuaPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23864, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getGroupName() + SUFFIX_SHANGHUA;
    }

    @NonNull
    public static String buildXiahuaPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23865, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getGroupName() + SUFFIX_XIAHUA;
    }

    @NonNull
    public static String buildFenshiCursorPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23866, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getGroupName() + SUFFIX_FENSHI_CURSOR;
    }

    /**
     * The kxian detail, zoom and cursor builders below also use getGroupName(), so they switch
     * prefix together with every other builder.
     */
    @NonNull
    public static String buildKxianDetailPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23867, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getGroupName() + SUFFIX_KXIAN_DETAIL;
    }

    @NonNull
    public static String buildFangdaPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23868, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getGroupName() + SUFFIX_FANGDA;
    }

    @NonNull
    public static String buildSuoxiaoPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23869, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getGroupName() + SUFFIX_SUOXIAO;
    }

    @NonNull
    public static String buildKxianCursorPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23870, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getGroupName() + SUFFIX_KXIAN_CURSOR;
    }

    /**
     * Chooses the prefix shared by every builder. It has its own PatchProxy check, so a builder
     * whose own check is unsupported can still get a patched prefix from here.
     */
    @NonNull
    public static String getGroupName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23851, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // This is queried on every call, so the result follows whatever model StockGroupManager
        // reports at that moment.
        BanKuaiModel group = StockGroupManager.getInstance().getCurrentModel();
        // A null model and a model that is not dynamic are treated alike, and both fall through to
        // GROUP_FZZX.
        if (group != null && group.isDynamic()) {
            return GROUP_TJXG;
        }
        return GROUP_FZZX;
    }
}
