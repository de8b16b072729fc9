/*
 * Turns content messages from the voice assistant into actions in the host app: page and browser
 * jumps, client functions, login, closing the half screen, opening a sub-page, adding or removing
 * self-selected stocks, state queries, file opening and content cards. Most navigation paths build
 * a JSON action with buildActionObject and hand it to the detail module's handleAction through the
 * VASdkManager singleton. The stock and download operations finish in callbacks, which report
 * their outcome to the page as an event wrapped by wrapMessage and sent to the default tab. The
 * class holds no fields, so calls can come in any order.
 */
package com.tordabex.actions;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tordabex.IVASdkManager;
import com.tordabex.ImageModule;
import com.tordabex.VASdkManager;
import com.tordabex.VoiceAssistantViewController;
import com.tordabex.bean.ReceiveMessage;
import com.tordabex.bean.ReceiveMessage.ContentBean;
import com.tordabex.util.DownloadFileOpenCallback;
import com.tordabex.util.DownloadFileOpenManager;
import com.google.gson.JsonObject;
import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.component.selfcode.SelfCodeConfig;
import com.evtanix.android.component.selfcode.manager.SelfCodeAddGroupManager;
import com.evtanix.android.component.selfcode.manager.SelfCodeCustomGroupManager;
import com.evtanix.android.voiceassistant.VoiceAssistantSDK;
import com.evtanix.android.voiceassistant.ui.VASdkView;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.log.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BridgeActions {
    /**
     * 跳转到分时业务页
     */
    private void jumpToFenShi(String stockCode, String marketId) {
        Log.debug("WebRobot", "BridgeActions: jumpFenShi called,stockCode=" + stockCode + ";marketId=" + marketId);
        JSONObject paramsObject = new JSONObject();
        try {
            // The fixed page id goes into params here and is passed to buildActionObject as well;
            // because params already has the key, buildActionObject leaves it as it is.
            paramsObject.put("pageId", 2205);
            paramsObject.put("stockCode", stockCode);
            // An empty or null market id means the key is left out entirely rather than sent as an
            // empty string.
            if (!TextUtils.isEmpty(marketId))
                paramsObject.put("marketId", marketId);
            // A null function list means the "functionsName" key is left out, because
            // JSONObject.put with a null value removes the mapping.
            JSONObject jsonObject = buildActionObject("jump", 2205, paramsObject, null);
            VASdkManager.getInstance().getDetailModule().handleAction(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 跳转到业务页
     */
    private void jumpToPage(int pageId) {
        Log.debug("WebRobot", "BridgeActions: jumpToPage called,pageId=" + pageId);
        JSONObject paramsObject = new JSONObject();
        try {
            paramsObject.put("pageId", pageId);
            // params already carries pageId, so buildActionObject only adds the wrapping;
            // jumpTypePage calls this only with a non-zero id.
            JSONObject jsonObject = buildActionObject("jump", pageId, paramsObject, null);
            VASdkManager.getInstance().getDetailModule().handleAction(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理杂七杂八的跳转
     */
    private void handleActionJson(ContentBean.DataBean dataBean) {
        String actionjson = dataBean.getActionjson();
        if (!TextUtils.isEmpty(actionjson)) {
            try {
                // The payload must be a JSON object string; a malformed one ends in the catch
                // below and nothing is dispatched.
                JSONObject jsonObject = new JSONObject(actionjson);
                String action = jsonObject.optString("action");
                // optInt returns 0 when "pageId" is absent, and buildActionObject then adds no
                // page id to params.
                int pageId = jsonObject.optInt("pageId");
                JSONObject params = jsonObject.optJSONObject("params");
                JSONArray funtions = jsonObject.optJSONArray("functionName");
                // Both an action name and a params object are required; "functionName" may be
                // missing, in which case it is passed on as null. For example,
                // {"action":"jump","pageId":5,"params":{}} dispatches with params {"pageId":5}.
                if (!TextUtils.isEmpty(action) && params != null) {
                    VASdkManager.getInstance().getDetailModule().handleAction(buildActionObject(action, pageId, params, funtions));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 客户端功能指令
     */
    private void handleClientAction(ContentBean.DataBean dataBean) {
        String client = dataBean.getClient();
        if (!TextUtils.isEmpty(client)) {
            JSONObject paramJson = new JSONObject();
            try {
                paramJson.put("url", client);
                JSONArray functionName = new JSONArray();
                functionName.put("ClientAction");
                // Page id 0 keeps pageId out of params, so the action carries only the client
                // string under "url" and the function name "ClientAction".
                JSONObject jsonObject = buildActionObject("function", 0, paramJson, functionName);
                VASdkManager.getInstance().getDetailModule().handleAction(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 跳转登陆页
     */
    private void jumpToLogin() {
        JSONArray functionJsonArray = new JSONArray();
        functionJsonArray.put("JumpLogin");
        JSONObject paramsObject = new JSONObject();
        // With empty params and page id 0, the resulting action is
        // {"action":"function","params":{},"functionsName":["JumpLogin"]}.
        JSONObject jsonObject = buildActionObject("function", 0, paramsObject, functionJsonArray);
        VASdkManager.getInstance().getDetailModule().handleAction(jsonObject);
    }

    /**
     * 跳转以上哪些页面
     */
    private void jumpTypePage(ContentBean.DataBean dataBean) {
        Log.debug("WebRobot", "BridgeActions: jumpTypePage called");
        String stockCode = dataBean.getStockcode();
        String marketId = dataBean.getMarketId();
        int pageId = dataBean.getPageId();
        // A stock code takes priority over a page id; when the code is empty and the page id is 0,
        // nothing is dispatched.
        boolean isStock = !TextUtils.isEmpty(stockCode);
        if (isStock) {
            jumpToFenShi(stockCode, marketId);
        } else if (pageId != 0) {
            jumpToPage(pageId);
        }
    }

    /**
     * post方法，用于发送收藏的标记
     */
    private void postCollectionFlag() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "bottomMenuItem");
            JSONObject msgContent = new JSONObject();
            msgContent.put("itemType", "collection");
            jsonObject.put("data", msgContent);
            // The event sent as "nativePostFlag" carries
            // {"type":"bottomMenuItem","data":{"itemType":"collection"}}.
            VASdkManager.getInstance().sendEvent(VASdkManager.wrapMessage("nativePostFlag", jsonObject), VoiceAssistantSDK.defaultTab);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void handleStockAction(@Nullable ContentBean action, IVASdkManager module) {
        // A null message, or a type other than "addStocks" or "removeStocks", is ignored; the type
        // string is passed on so the result event can echo it.
        if (action != null) {
            JsonObject params = action.getParams();
            String type = action.getType();
            if ("addStocks".equals(type)) {
                addSelfStocks(type, params, module);
            } else if ("removeStocks".equals(type)) {
                removeSelfStocks(type, params);
            }
        }
    }

    /**
     * 处理指令方式的页面跳转
     */
    public void dispatchContent(ContentBean contentBean) {
        String type = contentBean.getType();
        ContentBean.DataBean dataBean = contentBean.getData();
        // Types not listed below match no case and do nothing.
        switch (type) {
            case "browser":
                // 浏览器
                String url = dataBean.getUrl();
                // Any URL containing "client" anywhere goes to the client URL handler, and this
                // check comes before the scheme fix-up, so such URLs are never changed.
                if (url.contains("client")) {
                    VASdkManager.getInstance().getDetailModule().handleClientUrl(url);
                } else {
                    if (url.startsWith("//")) {
                        url = "http:" + url;
                    }
                    JSONObject paramsObject = new JSONObject();
                    try {
                        paramsObject.put("pageId", 2804);
                        paramsObject.put("url", url);
                        JSONObject jsonObject = buildActionObject("jump", 2804, paramsObject, null);
                        VASdkManager.getInstance().getDetailModule().handleAction(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "page":
                // 页面跳转
                jumpTypePage(dataBean);
                break;
            case "closeHalfScreen":
                VASdkManager.getInstance().getHalfScreenModule().close();
                break;
            case "command":
                handleActionJson(dataBean);
                break;
            case "login":
                jumpToLogin();
                break;
            case "OpenBookMark":
                // 标记功能
                postCollectionFlag();
                break;
            case "VASubPage":
                VASdkManager vaSDKmanager = VASdkManager.getInstance();
                // Speech synthesis is stopped before either branch, so it stops even when only the
                // half screen is closed.
                vaSDKmanager.getSpeechModule().stopSynthesize();
                // When the secondary view is already in the foreground, this command closes the
                // half screen instead of opening a sub-page.
                if (VoiceAssistantViewController.getInstance().isSecondaryOnForeground()) {
                    vaSDKmanager.getHalfScreenModule().close();
                } else {
                    String url2 = dataBean.getSubViewUrl();
                    boolean showStatusBar = dataBean.getShowStatusBar();
                    String statusBarColor = dataBean.getStatusBarColor();
                    // The sub-page is opened only when a URL is given; the status-bar colour and
                    // visibility are passed through unchecked.
                    if (!TextUtils.isEmpty(url2)) {
                        vaSDKmanager.switchPage2(0, url2, statusBarColor, showStatusBar);
                    }
                }
                break;
            case "ijijinClient":
                // 原生界面指令
                handleClientAction(dataBean);
                break;
            case "closeAnywhere":
                VASdkManager.getInstance().closeAime();
                break;
        }
    }

    /**
     * 查询股票是否在自选，或者是否为用户自建
     */
    public String queryStockState(ContentBean action) {
        String actionType = action.getType();
        // Unknown query types return an empty string rather than null.
        String data = "";
        switch (actionType) {
            case "isSelfCode":
                String code = action.getStockCode();
                String market = action.getStockMarket();
                data = VASdkManager.getInstance().getSmartModule().querySelfCodeState(code, market);
                break;
            case "isUserTemp":
                data = VASdkManager.getInstance().getSmartModule().queryUserTempState();
                break;
            default:
                break;
        }
        return data;
    }

    /**
     * Builds {"action", "params", "functionsName"} for the detail module; note that the output key
     * is "functionsName", while handleActionJson reads "functionName" from its input.
     */
    private JSONObject buildActionObject(String action, int pageId, JSONObject params, JSONArray functionName) {
        JSONObject jsonObject = new JSONObject();
        try {
            // This mutates the caller's params object. A page id is added only when params lacks
            // one and the id is non-zero, so an explicit params value always wins.
            if (!params.has("pageId") && pageId != 0) {
                params.put("pageId", pageId);
            }
            // An empty or null action defaults to "jump".
            jsonObject.put("action", TextUtils.isEmpty(action) ? "jump" : action);
            jsonObject.put("params", params);
            jsonObject.put("functionsName", functionName);
        } catch (JSONException e) {
            // If a put fails, the partly filled object is still returned and dispatched.
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 处理图片数据协议
     */
    public void processImageContent(ReceiveMessage.ContentBean contentBean) {
        ImageModule.getInstance().processContent(contentBean);
    }

    /**
     * 清除之前的图片路径
     */
    public void clearImageCache() {
        // Resets the stored image path to an empty string, replacing whatever path was set before.
        ImageModule.getInstance().setImagePath("");
    }

    /**
     * 打开下载的文件
     */
    public void openDownloadedFile(@Nullable String jsonStr) {
        // Null or empty input, or input without a "content" object, returns quietly without
        // starting a download or sending any result event.
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject assistantBean = new JSONObject(jsonStr);
                final JSONObject contentJson = assistantBean.optJSONObject("content");
                if (contentJson == null) {
                    return;
                }
                // The download is started on the UI thread; contentJson is final so that the
                // anonymous Runnable can capture it.
                GlobalHandler.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The content object is serialized back to a string for the download
                        // manager, which reports the outcome once through the callback.
                        DownloadFileOpenManager.Companion.getInstance().startDownload(contentJson.toString(), new DownloadFileOpenCallback() {
                            @Override
                            public void downloadStatusCallback(boolean isSuccess) {
                                try {
                                    JSONObject resultObj = new JSONObject();
                                    // The boolean outcome becomes {"status":"success"} or
                                    // {"status":"fail"} in the "downloadFileOpenResult" event.
                                    if (isSuccess) {
                                        resultObj.put("status", "success");
                                    } else {
                                        resultObj.put("status", "fail");
                                    }
                                    VASdkManager.getInstance().sendEvent(VASdkManager.wrapMessage("downloadFileOpenResult", resultObj), VoiceAssistantSDK.defaultTab);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开ContentCard
     */
    public void showContentCard(ReceiveMessage.ContentBean content) {
        // Title, URL and body are taken from the message unchanged and passed to the share module.
        VASdkManager.getInstance().getShareModule().showContentCard(content.getTitle(), content.getUrl(), content.getContent());
    }

    /**
     * 添加自选股
     */
    private void addSelfStocks(String type, JsonObject params, IVASdkManager module) {
        // "list_hexinCodes" is read as one comma-separated string, and every code in it is added
        // to the default group in a single call.
        String codes = params.get("list_hexinCodes").getAsString();
        if (codes != null) {
            // The codes are counted by splitting on commas: "300033" gives 1, so addOne is true;
            // "300033,600000" gives 2, so no popup appears and the reported result stays 0 even if
            // the add succeeds.
            int codeLength = codes.split(",").length;
            final boolean addOne = codeLength == 1;
            SelfCodeCustomGroupManager.getInstance().addSelfCodeToGroup(
                    SelfCodeConfig.INSTANCE.getDefaultGroupId(),
                    codes,
                    new SelfCodeCustomGroupManager.OnSelfCodeDataRequestListener() {
                        @Override
                        public void dataReceive(String toast,
                                                Object obj,
                                                boolean customGroupChanged,
                                                DATA_TYPE dataType) {
                            int result = 0;
                            // only a single added stock is reported as a successful result
                            if (dataType == DATA_TYPE.CUSTOM_GROUP_CONTENT && addOne) {
                                EQBasicStockInfo stockInfo = new EQBasicStockInfo();
                                // Since addOne holds here, codes contains a single code, which is
                                // stored as the hexin code while the plain stock code is left
                                // empty.
                                stockInfo.mStockCode = "";
                                stockInfo.mHexinCode = codes;
                                // The tip popup needs a VASdkView as its host; with any other
                                // module implementation the result is still reported as 1, just
                                // without the popup.
                                if (module instanceof VASdkView) {
                                    SelfCodeAddGroupManager.Companion.getInstance().showTipPopup((VASdkView) module, stockInfo);
                                }
                                result = 1;
                            }
                            // A result event is sent on every callback, whatever the data type, so
                            // the page always gets 0 or 1.
                            sendSelfStockActionResult(type, params, result);
                        }
                    },
                    false
            );
        }
    }

    /**
     * 从自选股中删除。
     */
    private void removeSelfStocks(String type, JsonObject params) {
        // Removal takes the same comma-separated code string; the two false flags are passed
        // through to the group manager unchanged.
        String codes = params.get("list_hexinCodes").getAsString();
        SelfCodeCustomGroupManager.getInstance().deleteSelfCodesFromGroup(
                SelfCodeConfig.INSTANCE.getDefaultGroupId(),
                codes,
                false,
                false,
                new SelfCodeCustomGroupManager.OnSelfCodeDataRequestListener() {
                    @Override
                    public void dataReceive(String toast,
                                            Object obj,
                                            boolean customGroupChanged,
                                            DATA_TYPE dataType) {
                        int result = 0;
                        // Unlike the add path, success here does not depend on how many codes were
                        // given, only on receiving group content.
                        if (dataType == DATA_TYPE.CUSTOM_GROUP_CONTENT) {
                            result = 1;
                        }
                        sendSelfStockActionResult(type, params, result);

                    }
                }
        );
    }

    /**
     * 回调自选股更改结果
     */
    private void sendSelfStockActionResult(String type, JsonObject params, int result) {
        final JSONObject jsonObject = new JSONObject();
        try {
            // The Gson JsonObject is serialized and reparsed into an org.json JSONObject so it can
            // be nested in the outgoing event.
            String paramsJsonStr = params.toString();
            JSONObject paramsJsonObject = new JSONObject(paramsJsonStr);
            jsonObject.put("type", type);
            jsonObject.put("params", paramsJsonObject);
            // actionResult is 1 when the group change was confirmed by the callback conditions
            // above, otherwise 0; "type" echoes "addStocks" or "removeStocks".
            jsonObject.put("actionResult", result);
            VASdkManager.getInstance().sendEvent(VASdkManager.wrapMessage("selfStockActionResult", jsonObject), VoiceAssistantSDK.defaultTab);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
