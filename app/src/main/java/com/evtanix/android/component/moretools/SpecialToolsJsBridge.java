/*
 * Static methods exposed to Hummer JavaScript for the special tools page. They read and save the
 * tool ids shown under the "specialTools" card key, forward icon clicks, read the stored
 * recent-use and first-start values, and post a reload event for the home page tools.
 */
package com.evtanix.android.component.moretools;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.hummer.module.notifycenter.NotifyCenter;
import com.evtanix.android.card.GlobalCardManager;
import com.evtanix.android.card.GlobalCardModel;
import com.evtanix.android.component.moretools.model.SPappModel;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.util.gson.MoshiUtil;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;
import java.util.Arrays;

@Component("SpecialToolsJsBridge")
public class SpecialToolsJsBridge {

    private static final String DIN_JIAO_SHOW_CARD_KEY = "specialTools";

    @JsMethod("getOwnAppData")
    public static String[] getOwnAppData(int size) {
        ArrayList<String> showCardIds = GlobalCardManager.Companion.getInstance().getShowCardIds2(DIN_JIAO_SHOW_CARD_KEY);

        ArrayList<String> ownApps = new ArrayList<String>();
        for (int i = 0; i < showCardIds.size(); i++) {
            if (i >= size) {
                ownApps.add("my_tools_more");
                break;
            }
            ownApps.add(showCardIds.get(i));
        }
        return ownApps.toArray(new String[ownApps.size()]);
    }

    @JsMethod("saveOwnAppData")
    public static void saveOwnAppData(String[] ids) {
        // A null or empty array is ignored, so this call cannot clear the saved list.
        if (ids != null && ids.length != 0) {
            GlobalCardModel.Data data = new GlobalCardModel.Data();
            data.setShowCardIds(new ArrayList<String>(Arrays.asList(ids)));
            SpecialToolConfigManager.getInstance().saveSPtoolConfig(MiddlewareProxy.getAppContext(), data);
        }
    }

    @JsMethod("getFirstPageToolData")
    public static String[] getFirstPageToolData() {
        ArrayList<String> showCardIds = GlobalCardManager.Companion.getInstance().getShowCardIds2(DIN_JIAO_SHOW_CARD_KEY);
        // One extra slot holds the "more_tools" sentinel, so an empty id list still yields a
        // one-element array.
        String[] lastArray = new String[showCardIds.size() + 1];
        for (int i = 0; i < lastArray.length - 1; i++) {
            lastArray[i] = showCardIds.get(i);
        }
        lastArray[lastArray.length - 1] = "more_tools";
        return lastArray;
    }

    @JsMethod("triggerIconClickHandle")
    public static void triggerIconClickHandle(String jsonStr) {
        // The JSON text is parsed into an SPappModel with Moshi and handed to the click proxy
        // together with the application context.
        SPappModel spappModel = MoshiUtil.fromJson(jsonStr, SPappModel.class);
        FirstpageAppClickProxy.getInstance().onClick(
                MiddlewareProxy.getAppContext(), spappModel, 32);
    }

    @JsMethod("getRecentUseData")
    public static String[] getRecentUseData() {

        String recentTools = SPConfig.readString(MiddlewareProxy.getAppContext(),
                "sp_tools_items",
                "sp_key_tools_recent_use_items");

        // Recent tools are stored as one "-"-separated string, e.g. "a-b-c" returns [a, b, c];
        // null is returned when the read yields null.
        if (recentTools != null) {
            String[] recentToolArray = recentTools.split("-");
            return recentToolArray;
        }
        return null;
    }

    @JsMethod("notifyHomePageTools")
    public static void notifyHomePageTools() {
        NotifyCenter.n("homePageToolsReload", true);
    }

    @JsMethod("getFirstStartTime")
    public static long getFirstStartTime() {
        return SPConfig.readLong(MiddlewareProxy.getAppContext(),
                "sp_last_start_hexin_version",
                "sp_key_first_start_hexin_mills");
    }
}
