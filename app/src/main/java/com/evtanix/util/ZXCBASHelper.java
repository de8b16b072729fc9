/*
 * Reports edit and tab-switch interactions as events. Each sender except sendDisplay compares
 * MiddlewareProxy.getCurrentFrameId() with CSWEB_ID. In that frame it builds a JSON action in
 * sendAction and hands it to the live SetMaidian instance, or parks it in SetMaidian.cacheObject
 * when there is none. In any other frame it sends a path through HexinCBASUtil, mostly prefixed
 * with the current cbas id, and close, change and tab events add a CbasJumpPageModel with a target
 * frame id and a "pd_" resource id. formatPosition turns a zero-based grid index into the "rXcY"
 * text used in those names, and cbasIdMap turns a pdType key into a frame id.
 */
package com.evtanix.util;

import com.evtanix.android.component.webjs.SetMaidian;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZXCBASHelper {
    /**
     * Robust hot-patch hook: each method passes its arguments to PatchProxy.proxy with this
     * redirect. When the result reports isSupported, a patch has handled the call and the method
     * body is skipped, returning the patch's result where there is one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int CBAS_ACTION_FOUR = 4;
    public static final int CBAS_TYPE = 1;

    /**
     * CSWEB_ID is the frame compared with MiddlewareProxy.getCurrentFrameId() to pick the route;
     * CSCHA_ID and CSLIT_ID share the value 1566.
     */
    public static final int CSTOP_ID = 1564;
    public static final int CSWEB_ID = 2708;
    public static final int CSSCL_ID = 2713;
    public static final int CSCHA_ID = 1566;
    public static final int CSADD_ID = 1567;
    public static final int CSSEL_ID = 1565;
    public static final int CSLIT_ID = 1566;

    public static final String CSTOP_KEY = "cstop";
    public static final String CSWEB_KEY = "csweb";
    public static final String CSSCL_KEY = "csscl";
    public static final String CSCHA_KEY = "cscha";
    public static final String CSSEL_KEY = "cssel";
    public static final String CSADD_KEY = "csadd";
    public static final String CSLIT_KEY = "cslit";

    public static final String CLICK_TYPE = "click";
    public static final String DISPLAY_TYPE = "display";
    public static final String CHANGE_TYPE = "change";

    /**
     * Keys of the JSON action built by sendAction and sendDisplay.
     */
    public static final String ACTION_TYPE_KEY = "ActionType";
    public static final String FRAME_ID_KEY = "frameID";
    public static final String LOG_ID_KEY = "logID";
    public static final String CHANNEL_NAME_KEY = "channelName";
    public static final String ACTION_NAME_KEY = "actionName";

    /**
     * Maps a pdType key such as "cscha" to its frame id; it is filled once in the static block and
     * read by sendEditChange. A key not in the map gives null.
     */
    public static Map<String, Integer> cbasIdMap;

    static {
        cbasIdMap = new HashMap<>();
        cbasIdMap.put(CSTOP_KEY, CSTOP_ID);
        cbasIdMap.put(CSWEB_KEY, CSWEB_ID);
        cbasIdMap.put(CSSCL_KEY, CSSCL_ID);
        cbasIdMap.put(CSCHA_KEY, CSCHA_ID);
        cbasIdMap.put(CSADD_KEY, CSADD_ID);
        cbasIdMap.put(CSSEL_KEY, CSSEL_ID);
        cbasIdMap.put(CSLIT_KEY, CSLIT_ID);
    }

    // 通过 SetMaidian 上报；尚未创建实例时先缓存
    public static void sendAction(String actionType, String frameId, String logId, String channelName, String actionName) {
        if (PatchProxy.proxy(new Object[]{actionType, frameId, logId, channelName, actionName}, null, changeQuickRedirect, true, 111208, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // org.json drops a key whose value is put as null, so null arguments are absent from the
        // object. The catch only prints, and the object, possibly partial, is still dispatched.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ACTION_TYPE_KEY, actionType);
            jsonObject.put(FRAME_ID_KEY, frameId);
            jsonObject.put(LOG_ID_KEY, logId);
            jsonObject.put(CHANNEL_NAME_KEY, channelName);
            jsonObject.put(ACTION_NAME_KEY, actionName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With a live SetMaidian instance the action is delivered at once; otherwise it replaces
        // whatever cacheObject held, so only the latest undelivered action is kept.
        SetMaidian setMaidian = SetMaidian.setMaidian;
        if (setMaidian != null) {
            setMaidian.onActionCallBack(jsonObject);
        } else
            SetMaidian.cacheObject = jsonObject;
    }

    /**
     * 编辑 详情
     */
    public static void sendEditClick(String cbasObj) {
        if (PatchProxy.proxy(new Object[]{cbasObj}, null, changeQuickRedirect, true, 111201, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: cbasObj "x" gives action name "edit.x" in the web frame, or the path "<current
        // cbas id>_edit.x" elsewhere.
        if (MiddlewareProxy.getCurrentFrameId() == CSWEB_ID) {
            sendAction(CLICK_TYPE, null, null, null, "edit." + cbasObj);
        } else {
            String path = HexinCBASUtil.getCurrentCbasId() + "_edit." + cbasObj;
            HexinCBASUtil.sendOperateCbasWithPage(CBAS_TYPE, path, null, false);
        }
    }

    /**
     * 编辑
     */
    public static void sendEditPd(String symbol, int pdposition, int pd, String tabname) {
        if (PatchProxy.proxy(new Object[]{symbol, pdposition, pd, tabname}, null, changeQuickRedirect, true, 111203, new Class[]{String.class, int.class, int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: symbol "s", pdposition 5 and pd 3 give "s.r2c2.pd3".
        String page = symbol + "." + formatPosition(pdposition) + ".pd" + pd;
        if (MiddlewareProxy.getCurrentFrameId() == CSWEB_ID) {
            sendAction(CLICK_TYPE, null, null, null, "edit." + page);
        } else {
            String path = HexinCBASUtil.getCurrentCbasId() + "_edit." + page;
            HexinCBASUtil.sendOperateCbasWithPage(CBAS_TYPE, path, null, false);
        }
    }

    /**
     * 编辑
     */
    public static void sendEdit() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 111202, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (MiddlewareProxy.getCurrentFrameId() == CSWEB_ID) {
            sendAction(CLICK_TYPE, null, null, null, "edit");
        } else
            HexinCBASUtil.sendOperateCbas(CBAS_TYPE, "edit", null);
    }


    public static void sendEditClose(int pd, int pdPosition, String pdType, int frameID, boolean isEdit) {
        if (PatchProxy.proxy(new Object[]{pd, pdPosition, pdType, frameID, isEdit ? (byte) 1 : (byte) 0}, null, changeQuickRedirect, true, 111206, new Class[]{Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (MiddlewareProxy.getCurrentFrameId() == CSWEB_ID) {
            // In the web frame, frameID fills the frameID field and pd fills the logID field. The
            // other route carries the same two values in the jump model: the frame id as is and pd
            // as "pd_" + pd.
            sendAction(CHANGE_TYPE, String.valueOf(frameID), String.valueOf(pd), null, "edit.close");
        } else {
            CbasJumpPageModel jumpModel = new CbasJumpPageModel();
            jumpModel.setmFrameId(String.valueOf(frameID));
            jumpModel.setmWebResourceId("pd_" + pd);
            String path = HexinCBASUtil.getCurrentCbasId() + "_edit.close";
            HexinCBASUtil.sendGotoCbasWithPage(CBAS_TYPE, path, jumpModel, false);
        }
    }

    //编辑编辑
    public static void sendEditChange(String symbol, int pdposition, int pd, String tabName, String pdType) {
        if (PatchProxy.proxy(new Object[]{symbol, pdposition, pd, tabName, pdType}, null, changeQuickRedirect, true, 111207, new Class[]{String.class, int.class, int.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (MiddlewareProxy.getCurrentFrameId() == CSWEB_ID) {
            String actionName = "edit." + symbol + "." + formatPosition(pdposition);
            // The frame id comes from cbasIdMap; for an unknown pdType, String.valueOf turns the
            // null lookup into the text "null".
            sendAction(CHANGE_TYPE, String.valueOf(cbasIdMap.get(pdType)), String.valueOf(pd), actionName, null);
        } else {
            String page = symbol + "." + formatPosition(pdposition) + ".pd" + pd;
            String path = HexinCBASUtil.getCurrentCbasId() + "_edit." + page;
            CbasJumpPageModel jumpModel = new CbasJumpPageModel();
            jumpModel.setmFrameId(String.valueOf(cbasIdMap.get(pdType)));
            jumpModel.setmWebResourceId("pd_" + pd);
            HexinCBASUtil.sendGotoCbasWithPage(CBAS_TYPE, path, jumpModel, false);
        }

    }

    public static void sendTabSwitch(int pd, int pdposition, String pdType, int csID, boolean isEdit) {
        if (PatchProxy.proxy(new Object[]{pd, pdposition, pdType, csID, isEdit ? (byte) 1 : (byte) 0}, null, changeQuickRedirect, true, 111205, new Class[]{Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (MiddlewareProxy.getCurrentFrameId() == CSWEB_ID) {
            sendAction(CHANGE_TYPE, String.valueOf(csID), String.valueOf(pd), pdType, null);
        } else {
            CbasJumpPageModel jumpModel = new CbasJumpPageModel();
            jumpModel.setmFrameId(String.valueOf(csID));
            jumpModel.setmWebResourceId("pd_" + pd);
            // Unlike the edit senders, this path has no current cbas id prefix and the final flag
            // is true. Example: pdType "cstop" and pd 2 give "cstop.pd2".
            HexinCBASUtil.sendGotoCbasWithPage(CBAS_TYPE, pdType + ".pd" + pd, jumpModel, true);
        }
    }


    public static void sendDisplay() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 111209, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Every field except ActionType is put as null and so dropped, leaving only
        // {"ActionType":"display"}. It checks neither the frame nor the live SetMaidian instance,
        // and it always overwrites cacheObject.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ACTION_TYPE_KEY, DISPLAY_TYPE);
            jsonObject.put(FRAME_ID_KEY, null);
            jsonObject.put(LOG_ID_KEY, null);
            jsonObject.put(CHANNEL_NAME_KEY, null);
            jsonObject.put(ACTION_NAME_KEY, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SetMaidian.cacheObject = jsonObject;
    }

    // 位置按每行 4 个格式化为 "r行c列"，从 1 开始
    static String formatPosition(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(index)}, null, changeQuickRedirect, true, 111204, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Four cells make a row. With n = index + 1, when n is a multiple of 4 the number after
        // "r" is n / 4 and the number after "c" is 4. Otherwise they are n / 4 + 1 and n % 4.
        // Examples: index 0 gives "r1c1", index 3 gives "r1c4", index 5 gives "r2c2".
        int r = 4;
        int c;
        c = (index + 1) / 4;
        int remainder = (index + 1) % 4;
        if (remainder != 0) {
            r = remainder;
            c = (index + 1) / 4 + 1;
        }
        return "r" + c + "c" + r;
    }
}
