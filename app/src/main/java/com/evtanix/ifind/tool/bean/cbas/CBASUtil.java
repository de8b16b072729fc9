/*
 * Builds analytics event models from strings and dispatches them through the module event bus.
 * sendCbas, sendCbasToFrame and sendPushCbas all narrow down to sendCbasWithOptions or build a
 * model directly, and every path ends in sendCbasModel, which wraps the model in a ModuleEvent and
 * dispatches it. The two join helpers only build strings; they send nothing. Each method first
 * consults the static changeQuickRedirect through PatchProxy and, when that reports isSupported,
 * returns the proxy's result or returns early instead of running its own body.
 */
package com.evtanix.ifind.tool.bean.cbas;

import android.text.TextUtils;
import android.util.Log;

import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CBASUtil {
    public static final String SUB_CLICK_STR_KEY = "subClickStr";
    public static final String ITEM_CLICK_STR_KEY = "itemClickStr";
    public static final String CLICK_STR_KEY = "clickStr";
    public static ChangeQuickRedirect changeQuickRedirect;
    // cbas上送id的字段名
    public static final String CBAS_ID_KEY = "cbasId";
    /**
     * Read once, when the class is initialised, with true as the fallback; later changes to the
     * switch are not seen here.
     */
    public static boolean useNewCbasSendLogic = CodeSwitch.getSwitchFlagWithDefault("switch_code_use_new_cbas_send_logic", true);

    public static String joinWithDot(String... str) {
        // Array arguments are passed to the proxy as a single Object element, typed
        // String[].class.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 84656, new Class[]{String[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String resStr = "";
        // A null array yields "", while an empty array also yields "" because the loop never runs.
        if (str == null) {
            return resStr;
        }
        StringBuilder sb = new StringBuilder();
        // The separator goes before every element but the first, so ("a","b","c") gives "a.b.c"; a
        // null element is appended as the text "null".
        for (int i = 0; i < str.length; i++) {
            if (i > 0) {
                sb.append(".");
            }
            sb.append(str[i]);
        }
        resStr = sb.toString();
        return resStr;
    }

    public static void sendCbasModel(CbasModel cbasModel) {
        if (PatchProxy.proxy(new Object[]{cbasModel}, null, changeQuickRedirect, true, 84657, new Class[]{CbasModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // All models go to the "ifind" target under event code 4233 through the shared singleton
        // manager.
        HxModuleManager moduleManager = HxModuleManager.getInstance();
        ModuleEvent moduleEvent = new ModuleEvent(4233, cbasModel);
        moduleManager.dispatch("ifind", moduleEvent);
    }

    public static void sendCbasToFrame(String cbasObj, int frameId) {
        if (PatchProxy.proxy(new Object[]{cbasObj, new Integer(frameId)}, null, changeQuickRedirect, true, 84658, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Defaults are no stock info, page cbas appended, and no page queue tab.
        sendCbasWithOptions(cbasObj, frameId, null, true, false);
    }

    public static void sendCbasWithOptions(String cbasObj, int frameId, EQBasicStockInfo stockInfo, boolean appendPageCbas, boolean needAppendPgQueueTab) {
        // Booleans are boxed as Byte 1 or 0 in the proxy argument array, while the Class array
        // still lists Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{cbasObj, new Integer(frameId), stockInfo, new Byte(appendPageCbas ? (byte) 1 : (byte) 0), new Byte(needAppendPgQueueTab ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 84659, new Class[]{String.class, Integer.TYPE, EQBasicStockInfo.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CbasJumpPageModel jumpPageModel = new CbasJumpPageModel(needAppendPgQueueTab);
        // -1 means no frame, so mFrameId stays null; any other value is stored as its decimal
        // string, e.g. 2790 becomes "2790".
        if (-1 != frameId) {
            jumpPageModel.setmFrameId(String.valueOf(frameId));
        }
        // This four-argument constructor takes 1 as actionType, not buryType.
        CbasModel cbasModel = new CbasModel(1, cbasObj, jumpPageModel, stockInfo);
        cbasModel.isAppendPageCbas = appendPageCbas;
        sendCbasModel(cbasModel);
    }

    public static void sendPushCbas(String pushId) {
        if (PatchProxy.proxy(new Object[]{pushId}, null, changeQuickRedirect, true, 84662, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.v("pushId", "pushId = " + pushId);
        // A push id of "0" is dropped after logging, so nothing is dispatched; null is not caught
        // here and is sent.
        if ("0".equals(pushId)) {
            return;
        }
        // The push id travels as the Extra targid, under the fixed behavior "push", with 1 passed
        // as buryType and page cbas appending turned off.
        CbasJumpPageModel jumpPageModel = new CbasJumpPageModel();
        jumpPageModel.setExtraTargid(pushId);
        CbasModel cbasModel = new CbasModel(1, "push", jumpPageModel);
        cbasModel.isAppendPageCbas = false;
        sendCbasModel(cbasModel);
    }

    public static void sendCbas(String cbasObj) {
        if (PatchProxy.proxy(new Object[]{cbasObj}, null, changeQuickRedirect, true, 84660, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same as sendCbasToFrame with no frame id.
        sendCbasToFrame(cbasObj, -1);
    }

    public static String joinStrings(String... strs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{strs}, null, changeQuickRedirect, true, 84661, new Class[]{String[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder resStr = new StringBuilder();
        if (strs != null && strs.length > 0) {
            for (String str : strs) {
                // Null and empty pieces are skipped and no separator is added, so ("a", null, "",
                // "b") gives "ab"; a null or empty array gives "".
                if (!TextUtils.isEmpty(str)) {
                    resStr.append(str);
                }
            }
        }
        return resStr.toString();
    }
}
