/*
 * Turns a server push into a page jump. A GBK JSON resource of type 5 holds a protocol body under
 * retbody, which may be URL- and base64-encoded. Top-level type 2 opens the body in a browser
 * frame, and any other type opens it as raw HTML in RawHtmlDisplayPage with a quit listener that
 * passes the model's frame id to WeituoRiskManager. The last server dialog is dismissed only after
 * decoding succeeds, and the jump action is posted to the main thread.
 */
package com.evtanix.ifind.weituo.risk;

import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity;
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DESCrypt;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeituoRiskManager;
import com.evtanix.ifind.weituo.dialog.ServerDialogPushManager;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.URLDecoder;

import org.json.JSONObject;

public class RiskProtocolTaskHandler implements IInteractTaskHandler {
    /**
     * encodeType 1 marks an encoded protocol body, and a top-level type of 2 selects the browser
     * page.
     */
    private static final String retBodyKey = "retbody";
    private static final String encodeTypeKey = "encodeType";
    private static final String encodedFlagValue = "1";
    private static final String protocolKey = "protol";
    private static final String typeKey = "type";
    /**
     * GBK is used both to read the raw buffer and to rebuild the decoded protocol bytes.
     */
    public static final String gbkCharset = "GBK";
    private static final String browserTypeValue = "2";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void handleTask(ServerDialogPushManager serverDialogPushManager, StuffBaseStruct stuffBaseStruct, Object task) {
        if (PatchProxy.proxy(new Object[]{serverDialogPushManager, stuffBaseStruct, task}, this, changeQuickRedirect, false, 96960, new Class[]{ServerDialogPushManager.class, StuffBaseStruct.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any other struct class or type is ignored without closing a dialog.
        if (stuffBaseStruct instanceof StuffResourceStruct) {
            StuffResourceStruct resourceStruct = (StuffResourceStruct) stuffBaseStruct;
            if (resourceStruct.getType() == 5) {
                try {
                    // The whole buffer is read as GBK text and parsed as one JSON object. A
                    // missing retbody ends the task quietly.
                    JSONObject rootObject = new JSONObject(new String(resourceStruct.getBuffer(), gbkCharset));
                    JSONObject retBodyObject = rootObject.optJSONObject(retBodyKey);
                    if (retBodyObject == null) {
                        return;
                    }
                    String encodeType = retBodyObject.optString(encodeTypeKey);
                    String protocol = retBodyObject.optString(protocolKey);
                    int frameId;
                    EQGotoParam param;
                    // Decoding runs in three steps: URL-decode as GBK, base64-decode without line
                    // wrapping, then rebuild GBK text. Any other encodeType, including a missing
                    // one, keeps the protocol as it is.
                    if (encodedFlagValue.equals(encodeType)) {
                        protocol = URLDecoder.decode(protocol, gbkCharset);
                        byte[] base64Buffer = DESCrypt.decodeBase64Nowrap(protocol);
                        protocol = new String(base64Buffer, gbkCharset);
                    }
                    // type is read from the root object, not from retbody.
                    String typeValue = rootObject.optString(typeKey);
                    if (browserTypeValue.equals(typeValue)) {
                        // Type 2 opens frame 2804 with a browser entity titled by the task text.
                        // String.valueOf turns a null task into the text null.
                        frameId = 2804;
                        CommonBrowserEnity browserEntity = CommonBrowserUtil.createWithTitle(String.valueOf(task), protocol);
                        param = new EQGotoParam(19, browserEntity);
                    } else {
                        // Other types open frame 22213 with the protocol as raw HTML. The frameId
                        // comes from TradeProxy.getIntEvent8(), and removing the page hands that
                        // id to WeituoRiskManager.handleFrameJump.
                        frameId = 22213;
                        RawHtmlDisplayPage.RawHtmlModel rawHtmlModel = new RawHtmlDisplayPage.RawHtmlModel(String.valueOf(task), protocol);
                        rawHtmlModel.frameId = TradeProxy.getIntEvent8();
                        rawHtmlModel.quitListener = new RawHtmlDisplayPage.OnRawHtmlDisplayPageQuiteListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void onQuit(int frameId) {
                                if (PatchProxy.proxy(new Object[]{frameId}, this, changeQuickRedirect, false, 96961, new Class[]{int.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                WeituoRiskManager.getInstance().handleFrameJump(frameId);
                            }
                        };
                        param = new EQGotoParam(0, rawHtmlModel);
                    }
                    // Dismissal comes only after decoding succeeded, so a failure above leaves the
                    // current dialog open.
                    serverDialogPushManager.dismissLastDialog();
                    EQAction action = new EQGotoFrameAction(1, frameId);
                    action.setParam(param);
                    TradeProxy.runOnMainThread(action);
                } catch (Exception e) {
                    Log.printStackTrace(e);
                }
            }
        }
    }

    /**
     * Timeouts need no action here.
     */
    public void onTimeOut() {
    }
}
