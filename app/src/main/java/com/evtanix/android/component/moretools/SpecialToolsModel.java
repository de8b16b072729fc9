/*
 * Builds the FirstpageItemParam entries that the tools page and first page show, from two sources:
 * a fixed table of ten built-in tools plus a trailing "more" entry, assembled once in the static
 * initializer, and the user's saved selection, resolved to SPappModel records through the
 * SpecialToolConfigManager singleton. getItemParamsShowInFirstPage reads that selection and hands
 * it to getItemParamsSelected. That method turns each known name into an item, and the leftover
 * unselected models decide whether the appended "more" item carries a new badge. getStoreMoreItem
 * and getStoreMoreJumpUrl build the separate app-store entry and its client link. Every method
 * except getItemParamsAll first calls the Robust PatchProxy with changeQuickRedirect and returns
 * its result instead when isSupported is true.
 */
package com.evtanix.android.component.moretools;

import android.content.Context;

import com.evtanix.android.component.firstpage.FirstpageItemParam;
import com.evtanix.android.component.moretools.model.SPappModel;
import com.evtanix.form.R;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.android.hummer.HxNativeWebEngineInitializaor;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 工具页全部可添加的常用工具模型
 */
public class SpecialToolsModel {

    /**
     * Passed to every PatchProxy.proxy call in this class; a supported result from that call
     * replaces the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String ITEM_ID_AIYYTY = "aiyyty";
    /** more标志 */
    public static final String ITEM_ID_MORE = "more_tools";
    public static final String ITEM_ID_CJRL = "cjrl";
    /** more标志 */
    public static final String ITEM_ID_STORE_MORE = "store_more_tools";// 更多工具入口
    public static final String ITEM_ID_MY_TOOLS_MORE = "my_tools_more";// 我的功能更多工具入口
    public static final String ITEM_ICONS_MORE = "tools_more";
    public static final String ITEM_ICONS_STORE_MORE = "app_store_logo";// 更多工具入口
    /**
     * Read from resources during class initialisation, so MiddlewareProxy.getAppContext() must already return
     * a usable context the first time this class is touched.
     */
    public static final String ITEM_NAME_MORE = MiddlewareProxy.getAppContext().getResources().getString(R.string.more);
    /**
     * Like ITEM_NAME_MORE, this is resolved from the app context when the class initialises, but
     * from the ifind resource set; it becomes the store entry's title.
     */
    public static final String ITEM_NAME_STORE_MORE = MiddlewareProxy.getAppContext().getResources().getString(com.evtanix.ifind.android.R.string.store_more);// 更多工具名字

    /**
     * ITEM_IDS_ALL, ITEM_NAMES_ALL and ITEM_ICONS_ALL are parallel arrays: entry i of each
     * describes the same tool, so all three must keep the same order and length. The static block
     * indexes names and icons by the id count, so a shorter array would throw during class
     * initialisation.
     */
    private static String[] ITEM_IDS_ALL = {
            "yjbg", "gsgg", "tjbb",
            "csj", "wcxg", "sjllq",
            "sjzx", "sjtx", "xgipo", "lhb"
    };

    private static String[] ITEM_NAMES_ALL = {
            "研究报告", "公司公告", "统计报表", "查数据", "问财选股",
            "数据浏览器", "数据中心", "数据提醒", "新股IPO", "龙虎榜"
    };

    private static String[] ITEM_ICONS_ALL = {
            "ifind_drawable_tools_ybzx.png", "tools_gsgg.png", "tools_tjbb.png",
            "tools_csj.png", "tools_iAskMoney.png", "tools_databrowser.png",
            "tools_sjzx.png", "tools_sjtx.png", "tools_xgipo.png", "tools_lhb.png"
    };

    private static final FirstpageItemParam[] ITEM_PARAMS;

    static {
        // One slot more than the built-in tools: with ten ids the array holds 11 entries, and
        // index 10 is reserved for the more item.
        ITEM_PARAMS = new FirstpageItemParam[ITEM_IDS_ALL.length + 1];
        for (int i = 0; i < ITEM_IDS_ALL.length; ++i) {
            ITEM_PARAMS[i] = new FirstpageItemParam(
                    ITEM_NAMES_ALL[i],
                    ITEM_IDS_ALL[i],
                    "",
                    ITEM_ICONS_ALL[i],
                    ""
            );
        }
        FirstpageItemParam more_item = new FirstpageItemParam(
                ITEM_NAME_MORE,
                ITEM_ID_MORE,
                "",
                ITEM_ICONS_MORE,
                ""
        );
        // The more item goes last, and getItemParamsAll(false) relies on this by copying only the
        // first ITEM_IDS_ALL.length entries.
        ITEM_PARAMS[ITEM_IDS_ALL.length] = more_item;
    }


    /**
     * Copies the list element by element into a new array of the same size; an empty list gives an
     * empty array.
     */
    private static String[] asArray(List<String> list) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 26818, new Class[]{List.class}, String[].class);
        if (patchResult.isSupported) {
            return (String[]) patchResult.result;
        }
        int size = list.size();
        String[] ret = new String[size];
        for (int i = 0; i < size; ++i) {
            ret[i] = list.get(i);
        }
        return ret;
    }

    /**
     * Returns a new ArrayList holding the array's elements in order, so the caller can add or
     * remove entries without touching the array.
     */
    private static List<String> asList(String[] array) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 26817, new Class[]{String[].class}, List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        }
        List<String> list = new ArrayList<String>();
        Collections.addAll(list, array);
        return list;
    }

    /**
     * With more true, the shared static ITEM_PARAMS array itself is returned, so writing into it
     * changes what every later caller sees. With more false, a new array of the built-in tools
     * only is returned, though its elements are the same shared FirstpageItemParam objects.
     */
    public static FirstpageItemParam[] getItemParamsAll(boolean more) {
        FirstpageItemParam[] params;
        if (more) {
            params = ITEM_PARAMS;
        } else {
            params = new FirstpageItemParam[ITEM_IDS_ALL.length];
            for (int i = 0; i < ITEM_IDS_ALL.length; ++i) {
                params[i] = ITEM_PARAMS[i];
            }
        }
        return params;
    }

    /**
     * Turns selected tool names into items in the given order and skips names the config manager
     * cannot resolve. It appends the more item only when more is true and at least one name was
     * given. A null array yields an empty list, and an empty array also yields an empty list even
     * when more is true.
     */
    public static List<FirstpageItemParam> getItemParamsSelected(Context context, String[] selectedName, boolean more) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, selectedName, new Byte(more ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 26811, new Class[]{Context.class, String[].class, Boolean.TYPE}, List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        }
        List<FirstpageItemParam> list = new ArrayList<FirstpageItemParam>();
        if (selectedName == null)
            return list;
        // A copy of the manager's model map, so removing selected names below leaves the manager's
        // own map intact; what remains afterwards are the unselected tools.
        HashMap<String, SPappModel> map = new HashMap<String, SPappModel>(
                SpecialToolConfigManager.getInstance().getAppModelMap()
        );
        for (int i = 0; i < selectedName.length; ++i) {
            SPappModel model = SpecialToolConfigManager.getInstance().getAppModelByName(selectedName[i], true);
            if (model != null) {
                list.add(new FirstpageItemParam(model.getTitle(), model.getName(), "",
                        model.getIcon(), "", model.isShowNew(context),model.getIconResId()));
            }
            // Removed whether or not a model was found. Example: a selection of {a, b} against a
            // map of {a, b, c} leaves {c}, so the more item's new badge depends on c alone.
            map.remove(selectedName[i]);
        }
        if (more && selectedName.length > 0) {
            FirstpageItemParam mItem = getMoreItem(context, map);
            list.add(mItem);
        }
        return list;
    }

    public static List<FirstpageItemParam> getItemParamsShowInFirstPage(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26810, new Class[]{Context.class}, List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        }
        // If this selection is null, getItemParamsSelected returns an empty list with no more
        // item.
        String[] selected = SpecialToolConfigManager.getInstance().getMyAppConfig();
        List<FirstpageItemParam> list = getItemParamsSelected(context, selected, true);
        return list;
    }

    /**
     * Builds a fresh more item on each call and marks it with the new badge if any unselected
     * model reports isShowNew. The loop stops at the first such model, and an empty map leaves the
     * badge off.
     */
    private static FirstpageItemParam getMoreItem(Context context, HashMap<String, SPappModel> notselectediconMap) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, notselectediconMap}, null, changeQuickRedirect, true, 26812, new Class[]{Context.class, HashMap.class}, FirstpageItemParam.class);
        if (patchResult.isSupported) {
            return (FirstpageItemParam) patchResult.result;
        }
        FirstpageItemParam mItem = new FirstpageItemParam(
                ITEM_NAME_MORE,
                ITEM_ID_MORE,
                "",
                ITEM_ICONS_MORE,
                ""
        );
        Collection<SPappModel> appModelCollection = notselectediconMap.values();
        for (SPappModel appModel :
                appModelCollection) {
            if (appModel.isShowNew(context)) {
                mItem.setShowNewIcon(true);
                break;
            }
        }
        // The drawable id is looked up by the item's image name, ITEM_ICONS_MORE, through the
        // config manager.
        mItem.setImageId(SpecialToolConfigManager.getInstance().getResIdByString(context, "drawable", mItem.getImage()));
        return mItem;
    }

    /**
     * Unlike the more item, this entry carries a jump link from getStoreMoreJumpUrl and sets its
     * burry point to its own id, ITEM_ID_STORE_MORE.
     */
    public static FirstpageItemParam getStoreMoreItem(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26813, new Class[]{Context.class}, FirstpageItemParam.class);
        if (patchResult.isSupported) {
            return (FirstpageItemParam) patchResult.result;
        }
        FirstpageItemParam mItem = new FirstpageItemParam(
                ITEM_NAME_STORE_MORE,
                ITEM_ID_STORE_MORE,
                "",
                ITEM_ICONS_STORE_MORE,
                getStoreMoreJumpUrl()
        );
        mItem.setImageId(SpecialToolConfigManager.getInstance().getResIdByString(context, "drawable", mItem.getImage()));
        mItem.setBurryPoint(ITEM_ID_STORE_MORE);
        return mItem;
    }

    public static String getStoreMoreJumpUrl() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 26814, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // Picks the store address. The test URL is used when the web app runs in test mode or the
        // saved HTTP address index is not 0, but the official-market flag switches that case back
        // to the regular URL. Example: isTest false, index 2 and official false give
        // app_store_url_test, while the same inputs with official true give app_store_url.
        boolean isTest = HxNativeWebEngineInitializaor.isWebappTest();
        boolean isOfficial = SPUtils.getBoolean("simple_database", "sp_key_ths_market_official", false);
        int currentIndex = SPConfig.readInt(MiddlewareProxy.getAppContext(), "sp_address_http_index", "sp_address_http_index_type", 0);
        String storeUrl;
        if (isTest || currentIndex != 0) {
            storeUrl = MiddlewareProxy.getAppContext().getResources().getString(com.evtanix.ifind.android.R.string.app_store_url_test);
            if (isOfficial) {
                storeUrl = MiddlewareProxy.getAppContext().getResources().getString(com.evtanix.ifind.android.R.string.app_store_url);
            }
        } else {
            storeUrl = MiddlewareProxy.getAppContext().getResources().getString(com.evtanix.ifind.android.R.string.app_store_url);
        }
        String needStatuBar = String.valueOf(HxThemeManager.getCurrentTheme());
        // Parameters of the client link are joined with ^, and the store URL comes last, after the
        // current theme value passed as statusDarkMode.
        return "client.html?action=ymtz^webid=2804^fullscreen=1^notitlebar=1^mode=new^statusDarkMode=" + needStatuBar + "^url=" + storeUrl;
    }


    /**
     * True only when the list contains "tool_lyzx"; a null list gives false.
     */
    private static boolean isHaveLuyan(List<String> selectedList) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{selectedList}, null, changeQuickRedirect, true, 26815, new Class[]{List.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        if (selectedList == null) {
            return false;
        }
        if (selectedList.contains("tool_lyzx")) {
            return true;
        }
        return false;
    }


    /**
     * True only when both "tool_lyzx" and "icl" are in the list; a null list gives false.
     */
    private static boolean isHaveLuyanAndBBC(List<String> selectedList) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{selectedList}, null, changeQuickRedirect, true, 26816, new Class[]{List.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        if (selectedList == null) {
            return false;
        }
        if (selectedList.contains("tool_lyzx")
                && selectedList.contains("icl")) {
            return true;
        }
        return false;
    }

}
