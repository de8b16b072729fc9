/*
 * Receives JSON messages that a WebView page sends to the native side and answers the page through
 * onActionCallBack. onEventAction records the receiving instance and hands the message to
 * parseMessage, which turns it into a method name plus string parameters and dispatches on that
 * name to share, title-bar, news-page, card-image and share-availability handlers; any other name
 * goes to a static WebDataBackListener. The instance that last received an event is kept in the
 * static mInterface, and the static notify methods use it to push messages to the page. They do
 * nothing while it is null. Instances are also cached by WebView hashCode so a WebView's handler
 * can be made current again. onInterfaceRemoved drops the instance from both places.
 */
package com.evtanix.android.component.webjs;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebView;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity;
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hexinuilib.widget.title.TitleBar;
import com.evtanix.ifind.biz.common_utils.Base64;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.share.ShareManager;
import com.evtanix.ifind.share.WeiXinShare;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.interfacemoudle.proxy.callback.browser.WebDataBackListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifyWebHandleEvent extends PrinterJavaScriptInterface {

    /**
     * Robust hot-patch hook: every method below first calls PatchProxy.proxy with its own id, and
     * when a loaded patch reports isSupported the patched result is returned instead of running
     * the body here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String ID = "id";
    public static final String TAG = "NotifyWebHandleEvent";

    // 接收底层数据key
    public static final String EVENT_KEY = "key"; // 事件唯一标示
    public static final String EVENT_RESULT = "result"; // 事件结果集合
    public static final String RESULT_CODE = "code"; // 事件结果
    public static final String RESULT_NOTIFY_TYPE = "notifyType"; // 事件类型

    /**
     * Top-level keys of the JSON messages in both directions: parseResult reads the method name
     * and parameter object under them, and the builders below write them.
     */
    public static final String METHOD = "method";
    public static final String PARAMS = "params";
    /**
     * Boolean flag placed inside the params object of outgoing messages built by buildParamModel
     * and notifyWebChangeFontSize.
     */
    public static final String NEED_RETUEN = "need_return";
    public static final String RESULT_PARAMS = "params";
    public static final String RETUEN_RESULT = "method";
    /**
     * Formatted with the array index, so the third entry of a parameter array becomes key
     * "param_2".
     */
    public static final String PARAM_PREFIX = "param_%s";
    /**
     * Formatted with the array index in buildEventJsonObject, so params[0] is stored under
     * "value_0" inside the result object.
     */
    public static final String RESULT_VALUE_PREFIX = "value_%s";

    // 回调数据key
    public static final String CLIENT_RESPONSE_KEY_CODE = "code";

    private static final String WCXG_NAME = "wcxg";
    /**
     * notifyAddToMyAppSuccess only reacts when the app name passed to it equals this value.
     */
    private static final String QDC_NAME = "qyk";

    // 应用id的key
    private static final String ADD_APP_ID = "addAppId";

    //wcxg 应用id
    private static final String WCXG_APP_ID = "14";

    //qyk 应用id
    private static final String QDC_APP_ID = "193";

    public static final int MAX_TOP_LEVEL = 3;

    //web和客户端约定的返回码
    public static final int RESULT_CODE_SUCCESS = 0;

    // 按WebView的hashCode缓存对应的接口实例
    private static ConcurrentHashMap<Integer, NotifyWebHandleEvent> sWebViewNotifyInterfaceMap
            = new ConcurrentHashMap<Integer, NotifyWebHandleEvent>();
    /**
     * Current receiver for every static notify method. onEventAction overwrites it with the
     * instance that last got a page event, setInterfaceWhenMapContainsWebView restores a cached
     * one, and onInterfaceRemoved clears it only if it still points at the removed instance.
     */
    private static NotifyWebHandleEvent mInterface = null;
    /**
     * Monitor held by sendClientShareEventToWeb while it reads mInterface and sends the event.
     */
    private static final byte[] LOCK = new byte[0];
    private static final String WEB_MODAL_URL_KEY = "url";
    private static final String WEB_MODAL_TITLE_KEY = "title";

    public static final String KEY_SHARE_CLICK = "share_1";
    public static final String KEY_SHARE_CLICK_CANCEL = "share_2";
    public static final String KEY_SHARE_SELECT_TYPE = "share_3";
    public static final String KEY_SHARE_RESULT = "share_4";
    public static final String KEY_CUSTOM_REFRESH_START = "HXWebStartCustomRefresh";
    public static final String KEY_CUSTOM_REFRESH_FINISH = "HXWebFinishCustomRefresh";
    public static final String KEY_CUSTOM_REFRESH_CONTROL = "HXWebCustomRefreshActionControl";

    /**
     * web设置标题栏
     */
    public static final String WEB_SET_TITLEBAR = "setTitleBarIfind";

    private static final String METHOD_SHOW_FLOAT_DIALOG = "showFirstPageQuickAddDialog";

    public static final String PARAM_CBAS_OBJ = "cbasObj";
    public static final String PARAM_RIGHT_VIEW_TYPE = "rightViewType";
    public static final String PARAM_TEXT_CONTENT = "textContent";
    public static final String PARAM_JUMP_URL = "jumpUrl";
    public static final String PARAM_FLAG = "flag";
    public static final String PARAM_BUTTON_NAME = "buttonName";
    public static final String TYPE_TEXT_VIEW = "TextView";
    public static final String TYPE_TEXT_FUNCTION_VIEW = "TextFunctionView";

    public static final String WEB_GENERATE_CARD_IMAGE = "GenerateCardImage";

    public static final String FEEDBACK_TYPE_SUGGEST = "1";
    public static final String FEEDBACK_TYPE_EXCEPTION = "2";
    public static final String FEEDBACK_TYPE_OTHER = "3";
    public static final String FEEDBACK_TYPE_TRADE = "jyxg";

    // 返回类型
    public static final String BACK_TYPE_TITLE_LEFT = "1";
    public static final String BACK_TYPE_TITLE_CLOSE = "2";
    public static final String BACK_TYPE_BACK_BUTTON = "3";

    //分享url
    public static final String SHARE_URL_FLAG_IFIND = "&appName=ifind";
    public static final String SHARE_URL_START_SPLIT = "?";

    //图片上传的大小限制(KB)
    private static final int UPLOAD_PIC_MAX_SIZE = 100;
    /**
     * JPEG quality settings for compressBitmap: start at 100, lower by SETP_LEN per retry, and
     * stop retrying once quality is no longer above MIN_OPTIONS.
     */
    private static final int OPTIONS = 100;
    private static final int MIN_OPTIONS = 60;
    private static final int SETP_LEN = 10;
    /**
     * Divisor that turns the compressed byte count into whole kilobytes for the
     * UPLOAD_PIC_MAX_SIZE check.
     */
    private static final int UNIT = 1024;

    //通知底层 图片分享的图片类型  0为url  1为bitmap
    public static final int FROM_WEB_SHARE_TYPE_ULR = 0;
    public static final int FROM_WEB_SHARE_TYPE_PIC = 1;

    // 待上传的反馈内容
    public static String content = null;
    /**
     * Feedback payload held in static fields. uploadContent reads type, content and screenShot,
     * sends them, then resets them to null and recycles the bitmap, so each payload is sent at
     * most once.
     */
    public static String type = null;
    public static Bitmap screenShot = null;

    public static final String WEB_REQUEST_KEY_STAT = "stat";
    public static final String WEB_REQUEST_KEY_QRCODE_SCANENTER = "webSendStat";
    public static final String WEB_REQUEST_KEY_WEB_CHANGE_FONTSIZE = "NewsWebView_ChangeFont";
    public static final String WEB_REQUEST_KEY_WEB_HANDLE_SCROLL = "isWebHandleLeftScroll";
    public static final String WEB_REQUEST_KEY_WEB_HANDLE_DOWN_SCROLL = "isWebHandleDownScroll";
    public static final String WEB_REQUEST_KEY_WEB_IS_SUPPORT_LGT_POST = "isSupportLGTPost";
    public static final String WEB_REQUEST_KEY_WEB_PRAMA_FONTSIZE = "fontSize";
    public static final String WEB_REQUEST_KEY_WEB_FONTSIZE_SMALLER = "small";
    public static final String WEB_REQUEST_KEY_WEB_FONTSIZE_NORMAL = "normal";
    public static final String WEB_REQUEST_KEY_WEB_FONTSIZE_LARGER = "large";

    public static final String WEB_LGT_INFORM = "inform";
    public static final String WEB_LGT_TOTOP = "toTop";
    //美股问卷完成回调
    public static final String WEB_US_QUESTIONNAIRE = "finishNASDAQQuestionnaire";

    public static final String WEB_PROB_PUBLISH = "GrayRelease";
    public static final String WEB_DETAIN_NOTIFY = "detainNotify";
    public static final String SHOW_NEWS_MODAL_CONTROLLER = "showNewsModalController";
    public static final String SPARAM_KEY_SWITCH = "switchKey";
    public static final String SCROLL_HAS_BEENTO_BOTTOM = "scrollHasBeenToBottom";

    public static final String RETURN_COMMENTS = "comments";
    public static final String RETURN_COPYCOMMENT_FORM_WEB = "copyCommentFromWeb";
    public static final String RETURN_COPYCOMMENT_FORM_WEB_PARAM = "comment";
    public static final String RETURN_GMG_REFRESH = "GMG_HomeView_Refresh";
    public static final String RETURN_SCROLLTOCOMMENTS = "scrollToComments";
    public static final String RETURN_SCROLLTONEWS = "scrollToNEWS";
    public static final String RETURN_SHARE_COUNT = "shareCount";
    public static final String RETURN_UPDATECOMMENTS = "updateComments";
    public static final String RETURN_UPDATESHARECOUNT = "updateShareCount";

    public static final String METHOD_XCS_JS = "xcs_js";

    public static final String W2C_KEY_HSHKSHARE_OFFSETY = "moduleOffsetY";
    public static final String W2C_KEY_HSHKSHARE_HEIGHT = "moduleHeight";


    public static final String W2C_MENU_METHOD = "HXBottomOptionMenu";

    // 显示参数:WEB传过来的 show
    public static final String W2C_MENU_PARAMS_SHOW = "show";
    // 显示参数对应的参数值
    public static final String W2C_MENU_PARAMSVALUE_SHOW_HIDE = "0";
    public static final String W2C_MENU_PARAMSVALUE_SHOW_SHOW = "1";
    //webJs方法回传后对应的含义:显示或隐藏底部菜单
    public static final String W2C_METHOD_SHOWMENU = "HXBottomOptionMenuShow";
    public static final String W2C_METHOD_HIDEMENU = "HXBottomOptionMenuHide";

    //webJs方法:请求客户端分享
    public static final String W2C_METHOD_CLICKSHARE = "HXSendShareObject";
    //客户端分享后通知web的方法名
    public static final String W2C_METHOD_CLICKSHARE_EX = "webCustomShare";

    //webJs方法回传参数:查询分享sdk是否安装
    public static final String W2C_METHOD_SHARE_ENABLE = "HXIsShareSDKEnabled";
    //请求返回的key
    public static final String W2C_RETURN_SHARE_ENABLE = "isEnabled";
    //请求返回的值,未安装
    public static final String W2C_RETURNVALUE_SHAREENABLE_BAD = "0";
    //请求返回的值,已安装
    public static final String W2C_RETURNVALUE_SHAREENABLE_OK = "1";

    // 可分享的渠道参数 WEB传过来的 optionConfig
    public static final String W2C_MENU_PARAMS_CONFIG = "optionConfig";
    // 可分享的渠道参数 WEB传过来的 func
    public static final String W2C_MENU_PARAMS_CONFIG_FUNC = "func";
    // 可分享的渠道参数
    public static final String W2C_MENU_PARAMSVALUE_CONFIG_FUNC_FONT = "font";
    public static final String W2C_MENU_PARAMSVALUE_CONFIG_FUNC_COLLECT = "collect";
    public static final String W2C_MENU_PARAMSVALUE_CONFIG_FUNC_FANKUI = "fankui";
    public static final String W2C_MENU_PARAMSVALUE_CONFIG_FUNC_REPORT = "report";
    // 可分享的渠道参数 WEB传过来的 shareInfo
    public static final String W2C_MENU_PARAMS_CONFIG_SHAREINFO = "shareInfo";
    // shareInfo 中的title
    public static final String W2C_MENU_PARAMS_CONFIG_SHAREINFO_TITLE = "title";
    // shareInfo 中的content
    public static final String W2C_MENU_PARAMS_CONFIG_SHAREINFO_CONTENT = "content";
    // shareInfo 中的url
    public static final String W2C_MENU_PARAMS_CONFIG_SHAREINFO_URL = "url";
    // shareInfo 中的thumbImageUrl
    public static final String W2C_MENU_PARAMS_CONFIG_SHAREINFO_THUMBIMAGEURL = "thumbImageUrl";

    // 分享sdk类型参数
    public static final String W2C_PARAMS_SHAREENABLE_SHARESDK = "shareSDK";
    public static final String W2C_PARAMS_VALUE_WX = "0";
    public static final String W2C_PARAMS_VALUE_QQ = "1";
    public static final String W2C_PARAMS_VALUE_SINA = "2";

    public static final String W2C_METHOD_HSHKSHARE = "HSHKCapitalShare";


    // web调用底层的分享参数内容 WEB传过来的 content
    public static final String W2C_PARAMS_CLICKSHARE_CONTENT = "content";
    // web调用底层的分享参数内容 WEB传过来的 title
    public static final String W2C_PARAMS_CLICKSHARE_TITLE = "title";
    // web调用底层的分享参数内容 WEB传过来的 thumbImageUrl
    public static final String W2C_PARAMS_CLICKSHARE_THUMBIMAGEURL = "thumbImageUrl";
    // web调用底层的分享参数内容 WEB传过来的 url
    public static final String W2C_PARAMS_CLICKSHARE_URL = "url";
    // web调用底层的分享参数内容 WEB传过来的 shareType （客户端根据参数号选择渠道）
    public static final String W2C_PARAMS_CLICKSHARE_SHARETYPE = "shareType";
    public static final String W2C_PARAMSVALUE_CLICKSHARE_SHARETYPE_WX = "1";
    public static final String W2C_PARAMSVALUE_CLICKSHARE_SHARETYPE_PYQ = "2";
    public static final String W2C_PARAMSVALUE_CLICKSHARE_SHARETYPE_SINA = "3";
    public static final String W2C_PARAMSVALUE_CLICKSHARE_SHARETYPE_QQ = "4";
    public static final String W2C_PARAMSVALUE_CLICKSHARE_SHARETYPE_QQZONE = "5";
    // web调用底层的分享参数内容 WEB传过来的 shareActionType
    public static final String W2C_PARAMS_CLICKSHARE_ACTIONTYPE = "shareActionType";
    // web调用底层的分享参数内容 WEB传过来的 shareActionId
    public static final String W2C_PARAMS_CLICKSHARE_SHAREACTIONID = "shareActionId";
    public static final String W2C_PARAMS_CLICKSHARE_LOGO_IMGURL = "logoImageUrl";
    public static final String W2C_PARAMS_CLICKSHARE_MAIN_IMGURL = "mainImageUrl";


    public static final String W2C_PARAMS_CLICKSHARE_ENTRANCETYPE = "entranceType";
    public static final String ENTRANCE_TYPE_PINGLUNMENU = "pinglunMenu";
    public static final String ENTRANCE_TYPE_FUNCMENU = "funcMenu";
    public static final String W2C_PARAMS_CLICKSHARE_QRCODEURL = "QRCodeUrl";
    // webJs方法回传后对应的含义:点击底部菜单按钮的方法
    public static final String C2W_CLICKMENU_METHOD = "HXBottomOptionMenu";
    // 接口参数:点击事件的参数name
    public static final String C2W_CLICKMENU_PARAMS_NAME = "name";
    // 接口参数:点击事件的参数type
    public static final String C2W_CLICKMENU_PARAMS_TYPE = "type";
    // C2W_CLICK 参数type值:其他
    public static final String C2W_CLICKMENU_PARAMSVALUE_TYPE_OTHER = "other";
    // C2W_CLICK 参数type值对应的含义:功能按钮
    public static final String C2W_CLICKMENU_PARAMSVALUE_TYPE_FUNC = "func";
    // 事件action参数的value分享渠道：微信好友
    public static final String C2W_CLICKMENU_PARAMSVALUE_NAME_WXHY = "wxhy";
    // 事件action参数的value分享渠道：微信朋友圈
    public static final String C2W_CLICKMENU_PARAMSVALUE_NAME_WXPYQ = "wxpyq";
    // 事件action参数的value分享渠道：QQ空间
    public static final String C2W_CLICKMENU_PARAMSVALUE_NAME_QQKJ = "qqkj";
    // 事件action参数的value分享渠道：QQ好友
    public static final String C2W_CLICKMENU_PARAMSVALUE_NAME_QQHY = "qqhy";
    // 事件action参数的value分享渠道：新浪微博
    public static final String C2W_CLICKMENU_PARAMSVALUE_NAME_WEBSINA = "wbsina";
    // 事件action参数的value分享渠道：点复制链接
    public static final String C2W_CLICKMENU_PARAMSVALUE_NAME_COPYLINK = "hyperlink";
    //事件action参数的value分享渠道：关闭窗口
    public static final String C2W_CLICKMENU_PARAMSVALUE_NAME_CLOSE = "close";

    // 事件action参数的value功能按钮：反馈
    public static final String C2W_CLICKMENU_PARAMSVALUE_NAME_FANKUI = "fankui";
    //  事件action参数的value功能按钮：字体
    public static final String C2W_CLICKMENU_PARAMSVALUE_NAME_FONT = "font";
    // 事件action参数的value功能按钮：举报
    public static final String C2W_CLICKMENU_PARAMSVALUE_NAME_REPORT = "report";
    // 事件action参数的value功能按钮：遮罩层
    public static final String C2W_CLICKMENU_PARAMSVALUE_NAME_MASK = "mask";
    //事件action分项菜单popwind被关闭
    public static final String C2W_CLICKMENU_PARAMSVALUE_NAME_MENU = "menu";

    // 数据上报 需要的一些qs 标识的成功/失败/关闭
    public static final String EXITBUY = "exitbuy";
    public static final String EXITBUY_CLOSE = EXITBUY + "Close";
    public static final String EXITBUY_REFUSE = EXITBUY + "Refuse";

    //通知addToMyApp 成功 给网页
    public static void notifyAddToMyAppSuccess(String appName) {
        // When a patch handles this call, the body below is skipped entirely.
        if (PatchProxy.proxy(new Object[]{appName}, null, changeQuickRedirect, true, 37881, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.debug(TAG, "notifyAddToMyAppSuccess_1");
        // An empty name, or any name other than QDC_NAME, leaves the page unnotified.
        if (TextUtils.isEmpty(appName) || !QDC_NAME.equals(appName)) {
            return;
        }
        Log.debug(TAG, "notifyAddToMyAppSuccess_2");
        if (mInterface != null) {
            Log.debug(TAG, "notifyAddToMyAppSuccess_3");
            JSONObject json = new JSONObject();
            try {
                json.put("qdcShowed", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The payload is passed as its JSON text rather than as a JSONObject. If the put
            // failed, the text is just "{}".
            mInterface.onActionCallBack(json.toString());
        }
    }

    /**
     * Replaces the current receiver directly and bypasses the WebView cache. Passing null silences
     * every static notify method until the next event arrives.
     */
    public static void setInterface(NotifyWebHandleEvent nativeInterface) {
        mInterface = nativeInterface;
    }

    public static NotifyWebHandleEvent getInterface() {
        return mInterface;
    }

    /**
     * Sends any non-null object unchanged to the current receiver. The call is dropped when either
     * the object or mInterface is null.
     */
    public static void responseToWeb(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, 37891, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (obj != null && mInterface != null) {
            mInterface.onActionCallBack(obj);
        }
    }

    /**
     * Returns the JPEG bytes of the bitmap, re-encoded at lower quality until they fit
     * UPLOAD_PIC_MAX_SIZE kilobytes or the quality floor is reached. The caller owns the stream
     * and closes it.
     */
    private ByteArrayOutputStream compressBitmap(Bitmap btp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{btp}, this, changeQuickRedirect, false, 37888, new Class[]{Bitmap.class}, ByteArrayOutputStream.class);
        if (proxyResult.isSupported) {
            return (ByteArrayOutputStream) proxyResult.result;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        btp.compress(Bitmap.CompressFormat.JPEG, OPTIONS, baos);
        int options = OPTIONS;
        // Each pass encodes at the current quality and then lowers it by 10. For a large image the
        // qualities tried after the first encode are 100, 90, 80 and 70, and the loop ends when
        // options reaches 60. The size is truncated to whole KB, so anything under 103424 bytes
        // counts as at most 100 and passes.
        while (((baos.toByteArray().length / UNIT) > UPLOAD_PIC_MAX_SIZE) && (options > MIN_OPTIONS)) {
            baos.reset();
            btp.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= SETP_LEN;
        }
        return baos;
    }

    /**
     * Answers the page's feedback request with the pending static type, content and screenshot,
     * using empty strings for missing values.
     */
    private void uploadContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37876, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("type", type == null ? "" : type);
            json.put("content", content == null ? "" : content);
            // A recycled bitmap cannot be compressed, so it is treated like a missing one and sent
            // as an empty string.
            json.put("imageData", screenShot == null || screenShot.isRecycled() ? "" : transformBitmap2Base64(screenShot));
            onActionCallBack(json);
            // Clearing happens only after the callback succeeds. If a JSONException is thrown
            // first, the pending values stay for the next request.
            if (screenShot != null && !screenShot.isRecycled()) {
                screenShot.recycle();
                screenShot = null;
            }
            type = null;
            content = null;
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
    }

    /***
     * 将图片转化为Base64码格式的字符串
     */
    private String transformBitmap2Base64(Bitmap screenShot) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{screenShot}, this, changeQuickRedirect, false, 37887, new Class[]{Bitmap.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Encodes compressBitmap's output as a Base64 string. Any exception while compressing or
        // encoding is logged and the method returns null, and the stream is closed in every case.
        String base64Header = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = compressBitmap(screenShot);
            base64Header = Base64.encodeToString(baos.toByteArray(), 2);
            baos.flush();
        } catch (Exception e) {
            Log.printStackTrace(e);
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return base64Header;
    }

    /**
     * Installs the single static fallback that receives every parsed message whose method name
     * parseMessage does not handle itself. It is shared by all instances.
     */
    public static void setWebDataBackListener(WebDataBackListener l) {
        webDataBackListener = l;
    }

    /**
     * Entry point for raw page messages. A null WebView or message, or a message that parseResult
     * cannot turn into a model, is ignored.
     */
    public void parseMessage(WebView webView, String message) {
        if (PatchProxy.proxy(new Object[]{webView, message}, this, changeQuickRedirect, false, 37871, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.info(TAG, "NotifyWebHandleEvent parseMessage message = " + message);
        if (webView != null && message != null) {
            WebDataBackListener.ModelFromWeb result = parseResult(message);
            if (result == null) {
                return;
            } else if (WEB_PROB_PUBLISH.equals(result.url)) {
                handleWebProbability(result.params);
            } else if (METHOD_XCS_JS.equals(result.url)) {
                handleXCSjsCbas(result.params);
            } else if (W2C_METHOD_CLICKSHARE.equals(result.url)) {
                // Only a share that actually went to a channel makes the app tell the page through
                // webCustomShare.
                boolean needNotifyWeb = handleShareInWebMethod(result);
                if (needNotifyWeb) {
                    Log.debug(TAG, "notifyNativeShareToWeb");
                    AppProvider.instance.notifyNativeShareToWeb(W2C_METHOD_CLICKSHARE_EX);
                }
            } else if (SHOW_NEWS_MODAL_CONTROLLER.equals(result.url)) {
                handleShowNewsModalController(webView, result);
            } else if (W2C_METHOD_SHARE_ENABLE.equals(result.url)) {
                handleShareEnable(result);
            } else if (WEB_SET_TITLEBAR.equals(result.url)) {
                handleSetTitleBar(result, webView);
            } else if (WEB_GENERATE_CARD_IMAGE.equals(result.url)) {
                handleGenerateCardImage(result);
            } else if (webDataBackListener != null) {
                webDataBackListener.callback(result);
            }
            // Checked after the dispatch chain, so a getFeedbackInfo message is first passed to
            // the fallback listener when one exists, and then answered with the feedback payload.
            if (result.url != null) {
                if (result.url.equals("getFeedbackInfo")) {
                    uploadContent();
                }
            }
        }
    }

    /**
     * Decodes the page's Base64 "image" parameter into a bitmap and opens the share dialog with
     * six channels for it on the current activity.
     */
    public void handleGenerateCardImage(WebDataBackListener.ModelFromWeb result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 37877, new Class[]{WebDataBackListener.ModelFromWeb.class}, Void.TYPE).isSupported) {
            return;
        }
        String image = result.getParam("image");
        Bitmap bitmap = ParseImageDataHelper.INSTANCE.decodeBase64ToBitmap(image);
        Activity activity = MiddlewareProxy.getCurrentActivity2();
        // A missing activity or an image that failed to decode only produces a warning log; the
        // page is not told.
        if (activity != null && bitmap != null) {
            ShareManager shareManager = new ShareManager(activity, new String[]{"share_supercall", "share_wechat", "share_wechat_friend", "share_weibo", "share_qq", "share_save_photo"});
            ShareModel shareModel = new ShareModel();
            shareModel.mediaType = 3;
            shareModel.setBitmapWithDefault(bitmap, false);
            shareModel.shareWay = 16;
            shareModel.hideDialog = true;
            shareManager.setShareModel(shareModel);
            shareManager.showDefaultShareDialog();
        } else {
            HXLog.logLogger().w(TAG, "handleGenerateCardImage()\t" + activity + "\t" + bitmap);
        }
    }


    /**
     * Builds a link share from the page's url, title and content and sends it straight to the
     * channel named by shareType. It returns true only when a channel was invoked, and
     * parseMessage uses that to notify the page.
     */
    public boolean handleShareInWebMethod(WebDataBackListener.ModelFromWeb result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 37875, new Class[]{WebDataBackListener.ModelFromWeb.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        String type = result.params.get(W2C_PARAMS_CLICKSHARE_SHARETYPE);
        String url = result.params.get(W2C_PARAMS_CLICKSHARE_URL);
        // A share without a url is refused before any share objects are created.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Tags the link with the app name. "page?x=1" becomes "page?x=1&appName=ifind", and "page"
        // becomes "page?&appName=ifind".
        if (url.contains(SHARE_URL_START_SPLIT)) {
            url = url + SHARE_URL_FLAG_IFIND;
        } else {
            url = url + SHARE_URL_START_SPLIT + SHARE_URL_FLAG_IFIND;
        }
        String title = result.params.get(W2C_PARAMS_CLICKSHARE_TITLE);
        String content = result.params.get(W2C_PARAMS_CLICKSHARE_CONTENT);
        ShareManager shareManager = new ShareManager(ModuleProxy.getCurrentActivity());
        ShareModel shareModel = new ShareModel();
        shareModel.mediaType = 3;
        shareModel.shareWay = 1;
        shareModel.title = title;
        shareModel.description = content;
        shareModel.contentId = url;
        shareModel.urlFriendster = url;
        shareManager.setShareModel(shareModel);
        // Share types "1" to "4" map to WeChat, WeChat Moments, Weibo and QQ. Any other value,
        // including "5" or null, shares nothing and returns false.
        if (W2C_PARAMSVALUE_CLICKSHARE_SHARETYPE_WX.equals(type)) {
            shareManager.shareByKey("share_wechat");
            return true;
        } else if (W2C_PARAMSVALUE_CLICKSHARE_SHARETYPE_PYQ.equals(type)) {
            shareManager.shareByKey("share_wechat_friend");
            return true;
        } else if (W2C_PARAMSVALUE_CLICKSHARE_SHARETYPE_QQ.equals(type)) {
            shareManager.shareByKey("share_qq");
            return true;
        } else if (W2C_PARAMSVALUE_CLICKSHARE_SHARETYPE_SINA.equals(type)) {
            shareManager.shareByKey("share_weibo");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Tells the page that the native view has scrolled to the bottom by sending
     * {"method":"scrollHasBeenToBottom"}.
     */
    public static void notifyScrollHasBeenToBottom() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 37883, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put(METHOD, SCROLL_HAS_BEENTO_BOTTOM);
            if (mInterface != null) {
                mInterface.onActionCallBack(json);
            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
    }

    /**
     * Sends a method call with positional string parameters to the current receiver. Nothing is
     * sent when buildParamModel returns null or no receiver is set.
     */
    public static void notifyWebHandle(String method, String[] param, boolean isReturnResult) {
        if (PatchProxy.proxy(new Object[]{method, param, new Byte(isReturnResult ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 37882, new Class[]{String.class, String[].class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject json = buildParamModel(method, param, isReturnResult);
        if (json != null && mInterface != null) {
            mInterface.onActionCallBack(json);
        }
    }

    /**
     * Maps the native zoom level to the page's font-size names.
     */
    public static void notifyWebChangeFontSize(int nativeZoom) {
        if (PatchProxy.proxy(new Object[]{new Integer(nativeZoom)}, null, changeQuickRedirect, true, 37889, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String nativeFontSizeStr = null;
        // 0 gives "small", 1 gives "normal" and 2 gives "large". Any other level leaves the string
        // null, and no message is sent.
        switch (nativeZoom) {
            case 0:
                nativeFontSizeStr = WEB_REQUEST_KEY_WEB_FONTSIZE_SMALLER;
                break;
            case 1:
                nativeFontSizeStr = WEB_REQUEST_KEY_WEB_FONTSIZE_NORMAL;
                break;
            case 2:
                nativeFontSizeStr = WEB_REQUEST_KEY_WEB_FONTSIZE_LARGER;
                break;
        }
        if (nativeFontSizeStr != null) {
            // {"method":"NewsWebView_ChangeFont","params":{"need_return":false,"fontSize":"normal"}}
            JSONObject json = new JSONObject();
            try {
                json.put(METHOD, WEB_REQUEST_KEY_WEB_CHANGE_FONTSIZE);
                JSONObject paramJson = new JSONObject();
                paramJson.put(NEED_RETUEN, false);
                paramJson.put(WEB_REQUEST_KEY_WEB_PRAMA_FONTSIZE, nativeFontSizeStr);
                json.put(PARAMS, paramJson);
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
            if (mInterface != null) {
                mInterface.onActionCallBack(json);
            }
        }
    }


    /**
     * Passes the bare integer code, not a JSON object, to the current receiver.
     */
    public static void notifyWebResult(int code) {
        if (PatchProxy.proxy(new Object[]{new Integer(code)}, null, changeQuickRedirect, true, 37890, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mInterface != null) {
            mInterface.onActionCallBack(code);
        }
    }

    /**
     * Looks up the instance cached for this WebView by its hashCode. It returns null for a null
     * WebView or one that has not yet received a four-argument event.
     */
    public static NotifyWebHandleEvent getInterface(WebView webView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{webView}, null, changeQuickRedirect, true, 37869, new Class[]{WebView.class}, NotifyWebHandleEvent.class);
        if (proxyResult.isSupported) {
            return (NotifyWebHandleEvent) proxyResult.result;
        }
        if (webView == null) {
            return null;
        }
        return sWebViewNotifyInterfaceMap.get(webView.hashCode());
    }

    /**
     * Sends {"method":method,"id":id} to the current receiver. An empty method name sends nothing;
     * a null id leaves the "id" key out, because JSONObject.put with a null value removes the key.
     */
    public static void backDataToWeb(String method, String id) {
        if (PatchProxy.proxy(new Object[]{method, id}, null, changeQuickRedirect, true, 37892, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(method)) {
            JSONObject data = new JSONObject();
            try {
                data.put(METHOD, method);
                data.put(ID, id);
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
            if (mInterface != null) {
                mInterface.onActionCallBack(data);
            }
        }
    }

    /**
     * Builds the outgoing call format. For example, ("foo", {"a","b"}, true) gives
     * {"method":"foo","params":{"need_return":true,"param_0":"a","param_1":"b"}}.
     */
    public static JSONObject buildParamModel(String method, String[] param, boolean isReturnResult) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{method, param, new Byte(isReturnResult ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 37893, new Class[]{String.class, String[].class, Boolean.TYPE}, JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        // A method name that is empty or only whitespace yields null instead of a message.
        if (TextUtils.isEmpty(method.trim())) {
            return null;
        }
        JSONObject data = new JSONObject();
        try {
            data.put(METHOD, method);
            JSONObject paramJson = new JSONObject();
            paramJson.put(NEED_RETUEN, isReturnResult);
            if (param != null) {
                // A null parameter array still produces a params object that holds only
                // need_return.
                for (int i = 0; i < param.length; i++) {
                    String value = param[i];
                    paramJson.put(String.format(PARAM_PREFIX, i), value);
                }
            }
            data.put(PARAMS, paramJson);
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        return data;
    }

    /**
     * Tells the page that the native custom pull-to-refresh has started, using the
     * HXWebStartCustomRefresh method name.
     */
    public static void notifyScrollStartRefresh() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 37886, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put(METHOD, KEY_CUSTOM_REFRESH_START);
            if (mInterface != null) {
                mInterface.onActionCallBack(json);
            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
    }

    /**
     * Builds a share-event message in the form
     * {"key":eventKey,"result":{"code":"<code>","notifyType":...,"value_0":...}}. It returns null
     * for an empty event key.
     */
    private static JSONObject buildEventJsonObject(String eventKey, int resultCode, String[] params, String notifyType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{eventKey, new Integer(resultCode), params, notifyType}, null, changeQuickRedirect, true, 37884, new Class[]{String.class, Integer.TYPE, String[].class, String.class}, JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        if (TextUtils.isEmpty(eventKey)) {
            return null;
        }
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put(EVENT_KEY, eventKey);

            JSONObject result_json = new JSONObject(); //组装给web的结果
            // The numeric code is stored as a string. RESULT_CODE_SUCCESS 0 is therefore sent as
            // "0".
            result_json.put(RESULT_CODE, String.valueOf(resultCode));
            if (!TextUtils.isEmpty(notifyType)) {
                result_json.put(RESULT_NOTIFY_TYPE, notifyType);
            }
            // notifyType and the value_N entries appear only when given. With code 0, no type and
            // params {"ok"}, the result is {"code":"0","value_0":"ok"}.
            if (params != null && params.length > 0) {
                int length = params.length;
                for (int i = 0; i < length; i++) {
                    String value = params[i];
                    result_json.put(String.format(RESULT_VALUE_PREFIX, i), value);
                }
            }
            json.put(EVENT_RESULT, result_json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Sends a client share event to the current receiver and logs the JSON. Nothing is sent for an
     * empty event key, and only a log entry is written when no receiver is set.
     */
    public static void sendClientShareEventToWeb(String eventKey, int resultCode, String[] params, String notifyType) {
        if (PatchProxy.proxy(new Object[]{eventKey, new Integer(resultCode), params, notifyType}, null, changeQuickRedirect, true, 37885, new Class[]{String.class, Integer.TYPE, String[].class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject json = buildEventJsonObject(eventKey, resultCode, params, notifyType);
        Log.info(TAG, "NotifyWebHandleEvent_sendClientShareEventToWeb(): json text : " + (json != null ? json.toString() : null));
        if (json == null) {
            return;
        }
        // The read of mInterface and the send happen together while LOCK is held.
        synchronized (LOCK) {
            if (mInterface != null) {
                mInterface.onActionCallBack(json);
            } else {
                Log.info(TAG, "NotifyWebHandleEvent_sendClientShareEventToWeb(): notify end cause interface is null");
            }
        }
    }

    // 从view开始向上最多查找level层父view，返回实现了WebDataBackListener的那一个
    public static WebDataBackListener pickWebDataBackListener(View subView, int level) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{subView, new Integer(level)}, null, changeQuickRedirect, true, 37895, new Class[]{View.class, Integer.TYPE}, WebDataBackListener.class);
        if (proxyResult.isSupported) {
            return (WebDataBackListener) proxyResult.result;
        }
        // Searches for a WebDataBackListener starting from subView itself and then up to level
        // ancestors. With level 3, subView, its parent, grandparent and great-grandparent are
        // checked. A null view or a level of 0 or less returns null.
        if (subView == null || level <= 0) {
            return null;
        }
        if (subView instanceof WebDataBackListener) {
            return (WebDataBackListener) subView;
        }
        ViewParent parent = subView.getParent();
        // The loop ends early with null when the view tree has no more parents.
        for (int i = 0; i < level; i++) {
            if (parent instanceof WebDataBackListener) {
                return (WebDataBackListener) parent;
            }
            if (parent == null) {
                return null;
            }
            parent = parent.getParent();
        }
        return null;
    }

    /**
     * Removes every entry whose value equals obj, so one instance cached under several WebView
     * hash codes is fully dropped. A null obj removes nothing.
     */
    private void removeMapKey(Map map, Object obj) {
        if (PatchProxy.proxy(new Object[]{map, obj}, this, changeQuickRedirect, false, 37879, new Class[]{Map.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removing during this loop relies on the map passed in; sWebViewNotifyInterfaceMap is a
        // ConcurrentHashMap, whose iterators tolerate concurrent removal.
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            if (obj != null && obj.equals(entry.getValue())) {
                map.remove(entry.getKey());
            }
        }
    }

    /**
     * Handles a page event that carries a handler name. This instance becomes the current receiver
     * before the message is parsed, so handlers that answer through the static methods reach this
     * page.
     */
    @Override
    public void onEventAction(WebView webView, String handlerId, String handlerName, String message) {
        if (PatchProxy.proxy(new Object[]{webView, handlerId, handlerName, message}, this, changeQuickRedirect, false, 37868, new Class[]{WebView.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, handlerId, handlerName, message);
        mInterface = this;
        parseMessage(webView, message);
        // Only this four-argument form records the instance in the WebView cache; the lookup and
        // restore methods depend on this.
        if (webView != null) {
            sWebViewNotifyInterfaceMap.put(webView.hashCode(), this);
        }
    }

    /**
     * Detaches this instance when its bridge is removed from the WebView.
     */
    @Override
    public void onInterfaceRemoved() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37878, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onInterfaceRemoved();
        // The current receiver is cleared only if it is still this instance, so a newer page's
        // receiver survives.
        if (mInterface == this) {
            mInterface = null;
        }
        removeMapKey(sWebViewNotifyInterfaceMap, this);
    }

    /**
     * Same as the four-argument form, except the WebView is not added to the cache.
     */
    @Override
    public void onEventAction(WebView webView, String handlerId, String message) {
        if (PatchProxy.proxy(new Object[]{webView, handlerId, message}, this, changeQuickRedirect, false, 37880, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, handlerId, message);
        mInterface = this;
        parseMessage(webView, message);
    }

    /**
     * 若缓存中有该webView对应的接口，则将其设为当前接口
     */
    public static void setInterfaceWhenMapContainsWebView(WebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, null, changeQuickRedirect, true, 37870, new Class[]{WebView.class}, Void.TYPE).isSupported) {
            return;
        }
        // A WebView with no cached instance leaves mInterface unchanged.
        if (webView != null) {
            NotifyWebHandleEvent interfaces = sWebViewNotifyInterfaceMap.get(webView.hashCode());
            if (interfaces != null) {
                setInterface(interfaces);
            }
        }
    }

    /**
     * Sets or removes the title bar's right-hand text from the page's textContent, and attaches a
     * click action chosen by rightViewType.
     */
    public void handleSetTitleBar(WebDataBackListener.ModelFromWeb result, WebView webView) {
        if (PatchProxy.proxy(new Object[]{result, webView}, this, changeQuickRedirect, false, 37873, new Class[]{WebDataBackListener.ModelFromWeb.class, WebView.class}, Void.TYPE).isSupported) {
            return;
        }
        final String cbasObj = result.params.get(PARAM_CBAS_OBJ);
        final String rightViewType = result.params.get(PARAM_RIGHT_VIEW_TYPE);

        // Used for the "TextView" type: it reports cbasObj to the page as a webSendStat call, then
        // opens jumpUrl in the browser page for the WebView's context.
        final View.OnClickListener clickListener = view -> {
            if (PatchProxy.proxy(new Object[]{cbasObj, result, webView, view}, null, changeQuickRedirect, true, 37898, new Class[]{String.class, WebDataBackListener.ModelFromWeb.class, WebView.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            notifyWebHandle(WEB_REQUEST_KEY_QRCODE_SCANENTER, new String[]{cbasObj}, false);
            EQAction action = new EQGotoFrameAction(1, 2804, false);
            action.setParam(new EQGotoParam(19, CommonBrowserUtil.createWithFontZoom(null, result.params.get(PARAM_JUMP_URL), "no")));
            AppProvider.instance.startPage(webView.getContext(), action);
        };
        // Used for the "TextFunctionView" type: it forwards buttonName as a click event and does
        // nothing when that name is empty.
        final View.OnClickListener onClickListener = view -> {
            if (PatchProxy.proxy(new Object[]{result, view}, null, changeQuickRedirect, true, 37897, new Class[]{WebDataBackListener.ModelFromWeb.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            String buttonName = result.params.get(PARAM_BUTTON_NAME);
            if (!TextUtils.isEmpty(buttonName)) {
                AppProvider.instance.notifyWebClickEvent(buttonName);
            }
        };
        View.OnClickListener clickListenerTemp = null;
        // Any other rightViewType leaves the click listener null, so the text is shown without an
        // action.
        if (TYPE_TEXT_VIEW.equals(rightViewType)) {
            clickListenerTemp = clickListener;
        } else if (TYPE_TEXT_FUNCTION_VIEW.equals(rightViewType)) {
            clickListenerTemp = onClickListener;
        }
        final View.OnClickListener clickListenerTemp2 = clickListenerTemp;
        final TitleBar titleBar;
        // Without a WebView or a title bar for its context, nothing is changed.
        if (webView != null){
            titleBar = (TitleBar) AppProvider.instance.getTitleBar(webView.getContext());
        }else{
            titleBar = null;
        }
        if (titleBar == null) {
            return;
        }
        String textContent = result.params.get(PARAM_TEXT_CONTENT);
        // Empty or whitespace-only text removes the right-hand view instead of showing blank text.
        if (TextUtils.isEmpty(textContent) || TextUtils.getTrimmedLength(textContent) == 0) {
            GlobalHandler.post(titleBar::removeRight);
            return;
        }

        final TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setRightTextView(textContent);
        titleBarStruct.setRightTextViewClickListener(clickListenerTemp2);


        // The existing right text is removed before the new one is set, and both steps are posted
        // through GlobalHandler to run later.
        GlobalHandler.post(()->{
            if (PatchProxy.proxy(new Object[]{titleBar, titleBarStruct}, null, changeQuickRedirect, true, 37896, new Class[]{TitleBar.class, TitleBarStruct.class}, Void.TYPE).isSupported) {
                return;
            }
            titleBar.removeRightTextView();
            titleBar.setRightView(titleBarStruct);
        });
    }


    /**
     * 打开web传来的新闻页面
     *
     * @param webView
     * @param result
     */
    public void handleShowNewsModalController(WebView webView, WebDataBackListener.ModelFromWeb result) {
        if (PatchProxy.proxy(new Object[]{webView, result}, this, changeQuickRedirect, false, 37874, new Class[]{WebView.class, WebDataBackListener.ModelFromWeb.class}, Void.TYPE).isSupported) {
            return;
        }
        // Opens the page's url with its title in the browser page. A null result or an empty url
        // does nothing, and a missing title becomes "".
        if (result != null) {
            JSONObject json = new JSONObject(result.params);
            final String title = json.optString(WEB_MODAL_TITLE_KEY, "");
            final String url = json.optString(WEB_MODAL_URL_KEY, "");
            if (!TextUtils.isEmpty(url)) {
                final EQGotoFrameAction action = new EQGotoFrameAction(1, 2804);
                CommonBrowserEnity tempParam = CommonBrowserUtil.createWithTitle(title, url);

                action.setParam(new EQGotoParam(19, tempParam));
                // The lookup of the activity and the navigation both run inside the runnable
                // handed to GlobalHandler.runOnMain.
                GlobalHandler.runOnMain(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;


                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37899, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        ModuleProxy.executeAction(AppProvider.instance.findActivityFrom(webView.getContext()), action);
                    }
                });
            }
        }
    }

    /**
     * Turns {"method":"X","params":{...}} into a model with url "X" and every parameter as a
     * string. It returns null for an empty message or invalid JSON.
     */
    private WebDataBackListener.ModelFromWeb parseResult(String message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 37894, new Class[]{String.class}, WebDataBackListener.ModelFromWeb.class);
        if (proxyResult.isSupported) {
            return (WebDataBackListener.ModelFromWeb) proxyResult.result;
        }
        try {
            if (TextUtils.isEmpty(message)) {
                return null;
            }
            JSONObject json = new JSONObject(message);
            WebDataBackListener.ModelFromWeb result = new WebDataBackListener.ModelFromWeb();
            // A missing method key gives an empty string, which matches no handler in
            // parseMessage.
            result.url = json.optString(METHOD);
            JSONObject param = json.optJSONObject(PARAMS);
            if (param != null) {
                Iterator<String> keys = param.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // optString converts non-string values to text. A number 5 becomes "5" and a
                    // nested object becomes its JSON text.
                    String value = param.optString(key);
                    result.params.put(key, value);
                }
            }
            return result;
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        return null;
    }

    private void handleWebProbability(Map<String, String> params) {
        //预留
    }

    private void handleXCSjsCbas(Map<String, String> params) {
        //预留
    }

    /**
     * Reports whether the share SDK named by the shareSDK parameter can be used, replying
     * {"isEnabled":"1"} or {"isEnabled":"0"}.
     */
    private void handleShareEnable(WebDataBackListener.ModelFromWeb result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 37872, new Class[]{WebDataBackListener.ModelFromWeb.class}, Void.TYPE).isSupported) {
            return;
        }

        String sdk = result.getParam(W2C_PARAMS_SHAREENABLE_SHARESDK);
        Log.debug(TAG, "handleShareEnable sdk: " + sdk);
        boolean hasInstalled = false;
        // "1" checks whether the QQ package can be launched, "0" checks whether WeChat is
        // installed, and "2" (Sina) is always reported as available. Any other value is reported
        // as unavailable.
        if (W2C_PARAMS_VALUE_QQ.equals(sdk)) {
            hasInstalled = CommonUtils.isPackageLaunchable(HXCommonContext.getAppContext(), TENCENT_QQ_PACKAGENAME);
        } else if (W2C_PARAMS_VALUE_WX.equals(sdk)) {
            hasInstalled = WeiXinShare.isWeChatPackageInstalled(HXCommonContext.getAppContext());
        } else if (W2C_PARAMS_VALUE_SINA.equals(sdk)) {
            hasInstalled = true;
        }
        JSONObject json = new JSONObject();
        try {
            json.put(W2C_RETURN_SHARE_ENABLE, hasInstalled ? W2C_RETURNVALUE_SHAREENABLE_OK : W2C_RETURNVALUE_SHAREENABLE_BAD);
            Log.debug(TAG, "handleShareEnable hasInstalled: " + hasInstalled);
            Log.debug(TAG, "handleShareEnable respJson: " + json.toString());
            onActionCallBack(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Package name passed to CommonUtils.isPackageLaunchable in handleShareEnable.
     */
    private static final String TENCENT_QQ_PACKAGENAME = "com.tencent.mobileqq";

    /**
     * The fallback receiver used by parseMessage, set through setWebDataBackListener and shared by
     * all instances.
     */
    private static WebDataBackListener webDataBackListener;

}
