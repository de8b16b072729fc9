/*
 * Routes native events to the web page through one static target instance of this bridge,
 * mInterface. An instance becomes the target when it is constructed and each time the page calls
 * either onEventAction overload. Those calls also record the instance in a map keyed by the
 * WebView's hashCode. The static send methods wrap an event key and result data as {"key": ...,
 * "result": {...}} and pass it to the target's onActionCallBack, or only log when no target is
 * set. setInterfaceWhenMapContainsWebView refills an empty target from that map, and
 * onInterfaceRemoved clears the target and the removed instance's map entries.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知网页事件接口。
 *
 */
public class NotifyNativeEventToWeb extends PrinterJavaScriptInterface {

    private static final String TAG = "NotifyNativeEventToWeb";

    // 分享事件
    /**
     * 弹出分享面板时。
     */
    public static final String KEY_SHARE_CLICK = "share_1";
    /**
     * 关闭分享面板时。
     */
    public static final String KEY_SHARE_CLICK_CANCEL = "share_2";
    /**
     * 点击分享平台icon时。
     */
    public static final String KEY_SHARE_SELECT_TYPE = "share_3";
    /**
     * 分享完成时回调。
     */
    public static final String KEY_SHARE_RESULT = "share_4";
    public static final String KEY_TAKE_CLICK = "take_1";
    // 打开本地相册
    public static final String KEY_SAVEALBUM_CLICK = "savealbum_1";
    // 打开网络相册
    public static final String KEY_ALBUM_CLICK = "album_1";
    /**
     * 收藏
     */
    public static final String KEY_COLLECT_CLICK = "collect_1";
    public static final String KEY_COLLECT_CLICK_CANCEL = "collect_2";
    public static final String KEY_XINGTAI = "kxian";//星台事件

    //T1网页评论插件界面接口--开始
    /** 打开评论列表：名称open_comment  */
    public static final String KEY_OPEN_COMMENT = "open_comment";
    public static final String KEY_CLOSE_COMMENT = "close_comment";
    public static final String KEY_DISMISS_COMMENT = "dismiss_comment";
    /** 发送评论事件：名称send_comment  */
    public static final String KEY_SEND_COMMENT = "send_comment";
    /** 点击编辑笔：名称edit_comment_pen */
    public static final String KEY_EDIT_COMMENT_CLICK = "edit_comment_pen";
    /** 切换评论：名称news_to_comments，键值:切换至评论 */
    public static final String KEY_NEWS_TO_COMMENTS = "news_to_comments";
    /** 切换资讯：名称comments_to_news，键值:切换至资讯 */
    public static final String KEY_COMENTS_TO_NEWS = "comments_to_news";
    /** 进个人中心：名称open_personal_center */
    public static final String KEY_PERSONAL_CENTER = "open_personal_center";
    /** 转发圈子：名称forward_sns   */
    public static final String KEY_FORWARD_SNS = "forward_sns";
    //T1业务界面接口--结束

    public static final String EVENT_KEY = "key";
    /**
     * Top-level fields of each event object: "key" holds the event key and "result" holds a nested
     * object; outside sendGeneralEventToWeb, where the caller supplies the whole result, that
     * object always carries "code".
     */
    public static final String EVENT_RESULT = "result";
    public static final String RESULT_CODE = "code";

    /**
     * Result codes are written into "result"."code" as decimal strings, so RESULT_CODE_SUCCESS is
     * sent as "0".
     */
    public static final int RESULT_CODE_SUCCESS = 0;
    public static final int RESULT_CODE_FAIL = 1;
    public static final int RESULT_CODE_2 = 2;
    public static final String VALUE_FORWARD_INFO = "forwardInfo";
    /**
     * Format for positional parameter names in the result object: the param at index 1 is stored
     * under "value_1".
     */
    public static final String RESULT_VALUE_PREFIX = "value_%s";
    /**
     * Optional result field, added only when a non-empty notifyType reaches buildEventJsonObject.
     */
    public static final String RESULT_NOTIFY_TYPE = "notifyType";

    /**
     * Robust patch hook checked at the top of every method; when an installed patch reports the
     * call as supported, its result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 分享渠道key
    /**
     * 微信好友
     */
    public static final String SHARE_TYPE_WX = "wxhy";
    /**
     * 朋友圈
     */
    public static final String SHARE_TYPE_WXPYQ = "wxpyq";
    /**
     * qq好友
     */
    public static final String SHARE_TYPE_QQ_FRIEND = "qqhy";
    /**
     * qq空间
     */
    public static final String SHARE_TYPE_QQ_ZONE = "qqkj";
    /**
     * 新浪微博
     */
    public static final String SHARE_TYPE_WEIBO_SINA = "wbsina";
    /**
     * 系统分享
     */
    public static final String SHARE_TYPE_SYSTEM = "xtfx";
    /**
     * app专用分享方式 保存至相册
     */
    public static final String SHARE_TYPE_SAVELOCAL = "bcbd";
    /**
     * 复制链接
     */
    public static final String SHARE_TYPE_COPY_LINK = "hyperlink";
    //T1分享来源
    public static final String ENTRANCE_TYPE_FUNCMENU = "funcMenu";
    public static final String ENTRANCE_TYPE_PINGLUNMENU = "pinglunMenu";
    public static final String ENTRANCE_TYPE_COMMENTSHARE = "commentShareByImage";
    public static final String ENTRANCE_TYPE_HEXINSHARE = "hexinShare";
    //二要十八行情切换监听
    public static final String KEY_ZX_TTS_STOP = "zx_tts_stop";
    public static final String KEY_ZX_ROBOT_CBAS = "zx_robot";

    //通过H5事件触发的JavaScriptInterface:
    private static NotifyNativeEventToWeb mInterface;
    //record the JavaScriptInterface of difference WebView
    private static ConcurrentHashMap<Integer, NotifyNativeEventToWeb> sWebViewNotifyInterfaceMap = new ConcurrentHashMap<>();
    /**
     * Zero-length array used only as a monitor; it guards mInterface and the map updates in the
     * send, lookup, removal and registration paths.
     */
    private static final byte [] LOCK = new byte[0];
    /**
     * Each new instance immediately becomes the static target, so the most recently constructed
     * bridge receives events until another instance registers or this one is removed.
     */
    public NotifyNativeEventToWeb(){
        super();
        mInterface = NotifyNativeEventToWeb.this;
    }

    /**
     * Returns null for an empty key. For eventKey "share_4", code 0, params {"wxhy"} and
     * notifyType "a", the object holds key "share_4" and a result with code "0", notifyType "a"
     * and value_0 "wxhy".
     */
    private static JSONObject buildEventJsonObject(String eventKey, int code, String[] params, final String notifyType){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{eventKey,new Integer(code),params,notifyType},null, changeQuickRedirect, true, 37863, new Class[]{String.class,Integer.TYPE,String[].class,String.class}, JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        if(TextUtils.isEmpty(eventKey)){
            return null;
        }
        JSONObject eventObject    = null;
        JSONObject resultObject   = null;

        try {
            eventObject = new JSONObject();
            eventObject.put(EVENT_KEY,eventKey);

            resultObject = new JSONObject();
            resultObject.put(RESULT_CODE,String.valueOf(code));
            if (!TextUtils.isEmpty(notifyType)) {
                resultObject.put(RESULT_NOTIFY_TYPE, notifyType);
            }
            // Null or empty params add no value_ fields; a null element adds no field either,
            // since org.json removes a name put with a null value.
            if(params != null && params.length > 0){
                for (int i = 0, size = params.length; i < size; i++) {
                    resultObject.put(String.format(RESULT_VALUE_PREFIX, i), params[i]);
                }
            }
            eventObject.put(EVENT_RESULT, resultObject);
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        return eventObject;
    }

    /**
     * Deletes every entry whose value is this exact instance (identity, not equals), because one
     * bridge may be registered under several WebView hash codes. Removing through the map while
     * iterating is allowed for ConcurrentHashMap, whose iterators do not throw
     * ConcurrentModificationException.
     */
    private void removeMapKey(ConcurrentHashMap<Integer,NotifyNativeEventToWeb> map,NotifyNativeEventToWeb obj){
        if (PatchProxy.proxy(new Object[]{map,obj}, this, changeQuickRedirect, false, 37861, new Class[]{ConcurrentHashMap.class,NotifyNativeEventToWeb.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.debug(TAG,"NotifyNativeEventToWeb_removeMapKey(): ");
        Iterator<Map.Entry<Integer, NotifyNativeEventToWeb>> iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, NotifyNativeEventToWeb> entry = iter.next();
            if(entry != null && obj == entry.getValue()){
                map.remove(entry.getKey());
                Log.debug(TAG,"NotifyNativeEventToWeb_removeMapKey(): remove interface of WebView and it hash code = "+entry.getKey());
            }
        }
    }

    /**
     * 无返回数据-向web发送事件
     * @param eventKey      : json 的key值
     * @param code          ：状态码
     * @param params        ：需要传给web的数据，有则传，没有则无需传此参数
     */
    public static void sendClientEventToWeb(String eventKey, int code,String[] params){
        if (PatchProxy.proxy(new Object[]{eventKey, new Integer(code), params},null, changeQuickRedirect, true, 37865, new Class[]{String.class, Integer.TYPE, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes a null notifyType, so the result carries only code and value_N fields.
        sendClientShareEventToWeb(eventKey, code, params, null);
    }

    /**
     * 发送转发数据到web
     * @param eventKey 事件key
     * @param forwardInfoObj 获取到的转发信息
     */
    public static void sendClientForwardToWeb(String eventKey, JSONObject forwardInfoObj){
        if (PatchProxy.proxy(new Object[]{eventKey, forwardInfoObj},null, changeQuickRedirect, true, 37866, new Class[]{String.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if(TextUtils.isEmpty(eventKey)){
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(EVENT_KEY, eventKey);

            JSONObject dataObj = new JSONObject();
            // The forward event always reports RESULT_CODE_SUCCESS; a null forwardInfoObj leaves
            // out the forwardInfo field, because org.json removes a name put with a null value.
            dataObj.put(RESULT_CODE, String.valueOf(RESULT_CODE_SUCCESS));
            dataObj.put(VALUE_FORWARD_INFO,forwardInfoObj);

            jsonObject.put(EVENT_RESULT,dataObj);

            Log.debug(TAG,"NotifyNativeEventToWeb_sendClientForwardToWeb(): json text : "+jsonObject.toString());
            // Reading mInterface and calling it under LOCK keeps onInterfaceRemoved from clearing
            // the target between the null check and the callback; the callback itself runs while
            // LOCK is held.
            synchronized (LOCK){
                PrinterJavaScriptInterface javaSc= mInterface;
                if(javaSc != null){
                    javaSc.onActionCallBack(jsonObject);
                }else{
                    Log.debug(TAG,"NotifyNativeEventToWeb_sendClientForwardToWeb(): notify end cause interface is null");
                }
            }
        } catch (JSONException e) {
            Log.errorWithException(TAG,"NotifyNativeEventToWeb_sendClientForwardToWeb(): JSONException {}",e);
        }
    }

    /**
     * 通知web分享事件
     * @param eventKey : json 的key值
     * @param code ：状态码
     * @param params ：需要传给web的数据，有则传，没有则无需传此参数
     * @param notifyType ：notifyType 类型，有则传，没有则无需传此参数
     */
    public static void sendClientShareEventToWeb(String eventKey, int code, String[] params, String notifyType) {
        if (PatchProxy.proxy(new Object[]{eventKey, new Integer(code), params, notifyType},null, changeQuickRedirect, true, 37864, new Class[]{String.class, Integer.TYPE, String[].class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null object here means an empty eventKey; it is logged as null and nothing is sent.
        JSONObject jsonObject    = buildEventJsonObject(eventKey,code,params,notifyType);
        Log.debug(TAG,"NotifyNativeEventToWeb_sendClientShareEventToWeb(): json text : "+ (jsonObject != null ?jsonObject.toString():null));
        if(jsonObject != null){
            synchronized (LOCK){
                PrinterJavaScriptInterface webIf = mInterface;
                if(webIf != null){
                    webIf.onActionCallBack(jsonObject);
                }else{
                    Log.debug(TAG,"NotifyNativeEventToWeb_sendClientShareEventToWeb(): notify end cause interface is null");
                }
            }
        }
    }

    /**
     * 通知web通用事件
     * @param eventKey 事件key
     * @param resultObj 通信结果
     */
    public static void sendGeneralEventToWeb(String eventKey, JSONObject resultObj) {
        if (PatchProxy.proxy(new Object[]{eventKey, resultObj},null, changeQuickRedirect, true, 37867, new Class[]{String.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both a key and a result object are required; otherwise the event is dropped without
        // logging.
        if(TextUtils.isEmpty(eventKey) || resultObj == null){
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(EVENT_KEY, eventKey);
            // resultObj is nested as given, with no code field added, so the caller decides the
            // whole result shape.
            jsonObject.put(EVENT_RESULT, resultObj);
            Log.debug(TAG,"NotifyNativeEventToWeb_sendGeneralEventToWeb(): json text : "+ (jsonObject != null ?jsonObject.toString():null));
            synchronized (LOCK){
                PrinterJavaScriptInterface webIf = mInterface;
                if(webIf != null){
                    webIf.onActionCallBack(jsonObject);
                }else{
                    Log.debug(TAG,"NotifyNativeEventToWeb_sendGeneralEventToWeb(): notify end cause interface is null");
                }
            }
        } catch (JSONException e) {
            Log.errorWithException(TAG,"NotifyNativeEventToWeb_sendGeneralEventToWeb(): JSONException {}",e);
        }
    }

    /**
     * Sets a target only when none is set and never replaces an existing one. The lookup succeeds
     * only if this WebView earlier reached onEventAction, which stored its bridge under
     * view.hashCode().
     */
    public static void setInterfaceWhenMapContainsWebView(WebView view) {
        if (PatchProxy.proxy(new Object[]{view},null, changeQuickRedirect, true, 37862, new Class[]{WebView.class}, Void.TYPE).isSupported) {
            return;
        }
        if(mInterface != null){
            return;
        }
        if(view != null) {
            synchronized (LOCK){
                NotifyNativeEventToWeb nn = sWebViewNotifyInterfaceMap.get(view.hashCode());
                if(nn != null){
                    mInterface = nn;
                    Log.debug(TAG,"NotifyNativeEventToWeb_setInterfaceWhenMapContainsWebView(): set interface of webview hash code = "+view.hashCode());
                }else{
                    Log.warn(TAG,"NotifyNativeEventToWeb_setInterfaceWhenMapContainsWebView(): not found interface of webview hash code = "+view.hashCode());
                }
            }
        }
    }
    @Override
    public void onInterfaceRemoved() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37860, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onInterfaceRemoved();
        // Clears the static target only when it points to this instance.
        synchronized (LOCK){
            if (mInterface == this) {
                mInterface = null;
            }
            // Dropping every map entry for this instance keeps setInterfaceWhenMapContainsWebView
            // from later restoring a removed bridge.
            removeMapKey(sWebViewNotifyInterfaceMap,this);
        }
    }

    /**
     * Any call from the page makes this instance the target, so events go to the bridge of the
     * page that called last; a later put for the same hash code replaces the earlier bridge.
     */
    @Override
    public void onEventAction(WebView webView, String callbackMethod, String payLoad) {
        if (PatchProxy.proxy(new Object[]{webView, callbackMethod, payLoad}, this, changeQuickRedirect, false, 37859, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, callbackMethod, payLoad);
        synchronized (LOCK){
            mInterface = NotifyNativeEventToWeb.this;
            if(webView != null) {
                sWebViewNotifyInterfaceMap.put(webView.hashCode(),NotifyNativeEventToWeb.this);
                Log.debug(TAG,"NotifyNativeEventToWeb_onEventAction(): add interface of webview hash code = "+webView.hashCode());
            }
        }
    }

    /**
     * Same registration as the three-argument overload, done after the parent's four-argument
     * handling.
     */
    @Override
    public void onEventAction(WebView webView, String callbackMethod, String payLoad, String options) {
        if (PatchProxy.proxy(new Object[]{webView, callbackMethod, payLoad, options}, this, changeQuickRedirect, false, 37858, new Class[]{WebView.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, callbackMethod, payLoad, options);
        synchronized (LOCK){
            mInterface = NotifyNativeEventToWeb.this;
            if(webView != null) {
                sWebViewNotifyInterfaceMap.put(webView.hashCode(),NotifyNativeEventToWeb.this);
                Log.debug(TAG,"NotifyNativeEventToWeb_onEventAction(): add interface of webview hash code = "+webView.hashCode());
            }
        }
    }
}
