/*
 * Static helpers that turn analytics (cbas) calls into ModuleEvent objects of type 4098 dispatched
 * to the "ifind" module through HxModuleManager. Most send methods funnel into sendCbasModel or
 * sendStandardFunctionCbas, which fill a CbasModel with an operation, the cbas string, an append
 * flag and either a jump page model or stock info. The function-point methods instead read the
 * current page id from the module and send it joined with their points by dots, dropping the event
 * when no page id is available. A static page name, written by setPageName, is handed back by
 * getCbasPrefix.
 */
package com.evtanix.ifind.weituo;

import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class TradeCBASUtil {

    public static CbasJumpPageModel getNullJumpPageModel() {
        return null;
    }

    /**
     * Hot-patch hook for the static methods below; each passes a null target to PatchProxy.proxy
     * and returns early when the proxy reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static CbasJumpPageModel getDefaultJumpPageModel() {
        return null;
    }

    public static void logStockCbas(String objectName, EQBasicStockInfo stockInfo, boolean oprateAction) {
    }

    public static void logCbasData(HashMap<String, String> data) {
    }

    public static boolean isFrameCbasEnabled(int frameId) {
        return false;
    }

    public static void logFrameCbas(int curFrameid, String cbasObj) {
    }

    public static void logCbasObj(String cbasObj) {
    }

    public static void logPageModel(CbasJumpPageModel model) {
    }

    public static void logJumpModel(CbasJumpPageModel model) {
    }

    public static void logDialogCbas(int pageId, int dialogId) {
    }

    public static void logCodeText(String kw, String kcode) {
    }

    public static void logPageStateCbas(int frmId, String cbasObj, EQBasicStockInfo stockInfo, boolean isAppendCbasData, boolean isUserLastPage, CbasJumpPageModel model) {
    }

    public static void logBindPhoneCbas(String cbasObj, int frmId, EQBasicStockInfo stockInfo, boolean isAppendCbasData) {
    }

    public static void logPageBindPhoneCbas(String cbasObj, int frmId, EQBasicStockInfo stockInfo, boolean isAppendCbasData, boolean isUserLastPage) {
    }

    /**
     * 发送操作cbas
     *
     * @param operation 操作
     * @param cbasObj   cbaskey字符串
     */
    public static void sendCbasWithTid(int operation, String cbasObj, boolean isAppendCbasData, String tcid, CbasJumpPageModel jumpPageCbasModel) {
        if (PatchProxy.proxy(new Object[]{operation, cbasObj, new Byte(isAppendCbasData ? (byte) 1 : (byte) 0), tcid, jumpPageCbasModel}, null, changeQuickRedirect, true, 86673, new Class[]{Integer.TYPE, String.class, Boolean.TYPE, String.class, CbasJumpPageModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates with no stock info, keeping the caller's operation and append flag.
        sendCbasModel(operation, cbasObj, isAppendCbasData, tcid, null, jumpPageCbasModel);
    }

    /**
     * 发送页面点击打开详情页面的cbas
     */
    public static void sendStockJumpCbas(String cbasObj, int id, EQBasicStockInfo stockInfo, boolean isAppendCbasData, String targeCpde) {
        if (PatchProxy.proxy(new Object[]{cbasObj, new Integer(id), stockInfo, new Byte(isAppendCbasData ? (byte) 1 : (byte) 0), targeCpde}, null, changeQuickRedirect, true, 86690, new Class[]{String.class, Integer.TYPE, EQBasicStockInfo.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The int id becomes the jump model's string id (id 2201 gives "2201") and the target code
        // becomes its stock code; the operation is fixed to 1.
        CbasJumpPageModel jumpPageCbasModel = new CbasJumpPageModel(id + "");
        jumpPageCbasModel.setmStockCode(targeCpde);
        sendCbasModel(1, cbasObj, isAppendCbasData, null, stockInfo, jumpPageCbasModel);
    }

    public static void sendJumpCbas(String cbasObj, int id, boolean isAppendCbasData) {
        if (PatchProxy.proxy(new Object[]{cbasObj, new Integer(id), new Byte(isAppendCbasData ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 86676, new Class[]{String.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // String.valueOf(id) yields the same id string as sendStockJumpCbas's id + ""; operation 1
        // comes from sendJumpModelCbas.
        sendJumpModelCbas(cbasObj, new CbasJumpPageModel(String.valueOf(id)), isAppendCbasData);
    }

    public static void sendPageJumpCbas(String cbasObj, CbasJumpPageModel jumpPageCbasModel) {
        if (PatchProxy.proxy(new Object[]{cbasObj, jumpPageCbasModel}, null, changeQuickRedirect, true, 86670, new Class[]{String.class, CbasJumpPageModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Always operation 1 with page data appended and no tcid.
        sendCbasWithTid(1, cbasObj, true, null, jumpPageCbasModel);
    }

    public static void sendJumpModelCbas(String cbasObj, CbasJumpPageModel jumpPageCbasModel, boolean isAppendCbasData) {
        if (PatchProxy.proxy(new Object[]{cbasObj, jumpPageCbasModel, new Byte(isAppendCbasData ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 86675, new Class[]{String.class, CbasJumpPageModel.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        sendCbasWithTid(1, cbasObj, isAppendCbasData, null, jumpPageCbasModel);
    }

    public static void sendExtraTargidCbas(String extra) {
        if (PatchProxy.proxy(new Object[]{extra}, null, changeQuickRedirect, true, 86687, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The payload is the raw extra string, labelled with sys_event_type "ExtraTargid_CBAS",
        // unlike sendCbasEvent, which adds no extra.
        ModuleEvent moduleEvent = new ModuleEvent(4098, extra);
        moduleEvent.putExtra("sys_event_type", "ExtraTargid_CBAS");
        HxModuleManager.getInstance().dispatch("ifind", moduleEvent);
    }

    public static void sendCbasEvent(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, 86685, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shared dispatch for both CbasModel objects and joined strings; obj is sent as is,
        // whatever its type.
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4098, obj));
    }

    /**
     * Cbas name of the trade page being shown (e.g. "page_moni"), set as the user moves between
     * trade tabs; null until one is set.
     */
    private static volatile String pageName;

    public static void setPageName(String name) {
        pageName = name;
    }

    /**
     * Prefix for the cbas objects of the current trade page: its page name, null when none is set
     * (callers fall back to their own prefix).
     */
    public static String getCbasPrefix() {
        return pageName;
    }

    public static String getCurrentPageId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 86683, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The page id is asked of the ifind module through an event of type 69; the function-point
        // senders send nothing when this is null.
        return (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(69));
    }

    /**
     * 发送数据中心统计点
     */
    public static void sendFunctionPoints(Object... dataPoints) {
        if (PatchProxy.proxy(new Object[]{dataPoints}, null, changeQuickRedirect, true, 86686, new Class[]{Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        // The varargs array is dispatched whole, not joined; sendJoinedFunctionPoints instead
        // joins it with dots behind the page id.
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4098, dataPoints));
    }

    /**
     * 用"."拼接非空的统计点
     */
    private static String joinFunctionPoints(Object... dataPoints) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dataPoints}, null, changeQuickRedirect, true, 86684, new Class[]{Object[].class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Null and blank items are skipped and the rest are appended untrimmed, each followed by a
        // dot: ("p1", null, " ", 3) builds "p1.3." before the trailing dot is removed, giving
        // "p1.3".
        StringBuffer posStrBuffer = new StringBuffer();
        for (Object obj : dataPoints) {
            if (obj != null && obj.toString().trim().length() > 0) {
                posStrBuffer.append(obj);
                posStrBuffer.append(".");
            }
        }
        // Each appended item adds at least two characters, so this only fails for an empty buffer,
        // which comes back as "".
        if (posStrBuffer.length() > 1) {
            posStrBuffer.deleteCharAt(posStrBuffer.length() - 1);
        }
        return posStrBuffer.toString();
    }

    public static CbasJumpPageModel getCurrentJumpPageModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 86688, new Class[0], CbasJumpPageModel.class);
        if (proxy.isSupported) {
            return (CbasJumpPageModel) proxy.result;
        }
        // Read from the ifind module through an event of type 4354; the cast assumes that type or
        // null.
        return (CbasJumpPageModel) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(4354));
    }

    public static void sendBehaviorCbas(String cbasObj, boolean isAppendCbasData) {
        if (PatchProxy.proxy(new Object[]{cbasObj, new Byte(isAppendCbasData ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 86679, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Operation 1 with no stock info.
        sendStandardFunctionCbas(1, cbasObj, null, isAppendCbasData);
    }

    public static void sendSecondBehaviorCbas(String cbasObj, boolean isAppendCbasData) {
        if (PatchProxy.proxy(new Object[]{cbasObj, new Byte(isAppendCbasData ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 86689, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same as sendBehaviorCbas but with operation 2.
        sendStandardFunctionCbas(2, cbasObj, null, isAppendCbasData);
    }

    public static void sendOperateCbas(int oprate, String cbasObj, CbasJumpPageModel jumpPageCbasModel) {
        if (PatchProxy.proxy(new Object[]{new Integer(oprate), cbasObj, jumpPageCbasModel}, null, changeQuickRedirect, true, 86671, new Class[]{Integer.TYPE, String.class, CbasJumpPageModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Always appends page data and passes neither tcid nor stock info.
        sendCbasModel(oprate, cbasObj, true, null, null, jumpPageCbasModel);
    }

    public static void sendOperateCbasAppend(int operation, String cbasObj, CbasJumpPageModel jumpPageCbasModel, boolean isAppendCbasData) {
        if (PatchProxy.proxy(new Object[]{new Integer(operation), cbasObj, jumpPageCbasModel, new Byte(isAppendCbasData ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 86672, new Class[]{Integer.TYPE, String.class, CbasJumpPageModel.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        sendCbasModel(operation, cbasObj, isAppendCbasData, null, null, jumpPageCbasModel);
    }

    public static void sendStandardFunctionCbas(int operateType, String cbasObj, EQBasicStockInfo mEQBasicStockInfo, boolean isAppendCbasData) {
        if (PatchProxy.proxy(new Object[]{new Integer(operateType), cbasObj, mEQBasicStockInfo, new Byte(isAppendCbasData ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 86678, new Class[]{Integer.TYPE, String.class, EQBasicStockInfo.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike sendCbasModel, this fills stockInfo rather than a jump page model and tags the
        // event with sys_event_type "STANDARD_FUNTION_CBAS".
        CbasModel cbasModel = new CbasModel();
        cbasModel.actionType = operateType;
        cbasModel.behavior = cbasObj;
        cbasModel.stockInfo = mEQBasicStockInfo;
        cbasModel.isAppendPageCbas = isAppendCbasData;
        ModuleEvent event = new ModuleEvent(4098, cbasModel);
        event.putExtra("sys_event_type", "STANDARD_FUNTION_CBAS");
        HxModuleManager.getInstance().dispatch("ifind", event);
    }

    public static void sendStockOperateCbas(int operation, String cbasObj, EQBasicStockInfo eqBasicStockInfo) {
        if (PatchProxy.proxy(new Object[]{new Integer(operation), cbasObj, eqBasicStockInfo}, null, changeQuickRedirect, true, 86677, new Class[]{Integer.TYPE, String.class, EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Always appends page data.
        sendStandardFunctionCbas(operation, cbasObj, eqBasicStockInfo, true);
    }

    public static void sendActionCbas(int actionId, String cbasObj) {
        if (PatchProxy.proxy(new Object[]{new Integer(actionId), cbasObj}, null, changeQuickRedirect, true, 86682, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or blank cbas string sends nothing, and neither does a null page id below.
        if (cbasObj == null || cbasObj.trim().length() <= 0) {
            return;
        }
        String sessionId = getCurrentPageId();
        if (sessionId == null) {
            return;
        }
        CbasModel cbasModel = new CbasModel();
        cbasModel.actionType = actionId;
        // behavior becomes "<pageId>.<cbasObj>", for example page id "trade" and "buy" give
        // "trade.buy"; a blank page id is dropped by the join, leaving only cbasObj.
        cbasModel.behavior = joinFunctionPoints(sessionId, cbasObj);
        sendCbasEvent(cbasModel);
    }

    public static void sendFunctionPointCbas(String functionPoint) {
        if (PatchProxy.proxy(new Object[]{functionPoint}, null, changeQuickRedirect, true, 86680, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (functionPoint == null || functionPoint.trim().length() <= 0) {
            return;
        }
        String sessionId = getCurrentPageId();
        if (sessionId == null) {
            return;
        }
        // Sends the joined string itself rather than a CbasModel, so the receiver gets a String
        // payload.
        sendCbasEvent(joinFunctionPoints(sessionId, functionPoint));
    }

    public static void sendJoinedFunctionPoints(Object... functionPoints) {
        if (PatchProxy.proxy(new Object[]{functionPoints}, null, changeQuickRedirect, true, 86681, new Class[]{Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (functionPoints == null || functionPoints.length <= 0) {
            return;
        }

        // Joining first means a list of only null or blank items, such as (null, " "), gives ""
        // and sends nothing before the page id is looked up.
        String action = joinFunctionPoints(functionPoints);
        if (action.length() <= 0) {
            return;
        }
        String sessionId = getCurrentPageId();
        if (sessionId == null) {
            return;
        }
        // The already joined action is joined again behind the page id: page "p" and points ("a",
        // "b") give "p.a.b".
        sendCbasEvent(joinFunctionPoints(sessionId, action));
    }

    /**
     * 发送操作领域的cbas
     *
     * @param operation 操作
     * @param cbasObj   cbaskey字符串
     */
    public static void sendCbasModel(int operation, String cbasObj, boolean isAppendCbasData, String tcid, EQBasicStockInfo mEQBasicStockInfo, CbasJumpPageModel jumpPageCbasModel) {
        if (PatchProxy.proxy(new Object[]{new Integer(operation), cbasObj, new Byte(isAppendCbasData ? (byte) 1 : (byte) 0), tcid, mEQBasicStockInfo, jumpPageCbasModel}, null, changeQuickRedirect, true, 86674, new Class[]{Integer.TYPE, String.class, Boolean.TYPE, String.class, EQBasicStockInfo.class, CbasJumpPageModel.class}, Void.TYPE).isSupported) {
            return;
        }

        // The model carries the operation, cbas string, append flag and jump page model (which may
        // be null) and goes out through sendCbasEvent with no sys_event_type extra.
        CbasModel cbasModel = new CbasModel();
        cbasModel.actionType = operation;
        cbasModel.behavior = cbasObj;
        cbasModel.isAppendPageCbas = isAppendCbasData;
        cbasModel.jumpPageModel = jumpPageCbasModel;
        sendCbasEvent(cbasModel);
    }
}
