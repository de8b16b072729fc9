/*
 * A bottom bar for an article shown in a WebView, with a share button and a collect toggle. State
 * arrives by three paths: onJSCallBack parses the page script's JSON into the article id, the
 * collected flag and share fields; setShareInfo and updateParam set share fields from the host;
 * and EventResult 134 events on EventBus keep the collected flag in step across views. A collect
 * tap while logged in sends a POST, and NotifyHttpFinish handles the answer: it updates
 * isCollected, posts the 134 event, notifies collectedChangeListener and repaints the button
 * through handler. The host must call onForeground and onBackground to register and unregister
 * with EventBus, and collect requests are sent only after at least one JS callback.
 */
package com.evtanix.android.component.commentbar;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.NewsZXContentPage;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.share.ShareManager;
import com.evtanix.ifind.share.ShareUtil;
import com.evtanix.ifind.share.WeiXinShare;
import com.evtanix.ifind.share.WeiXinShowPopWindow;
import com.evtanix.ifind.share.callback.IOnShareClickListener;
import com.evtanix.ifind.share.model.LongImageParams;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tool.action.EQGotoActivityAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.ifind.tool.web.OnWebViewActionChangeListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.event_capture_api.event.Action;
import com.garnodex.clicklimit.annotation.ClickLimit;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareAndCollect extends LinearLayout implements Browser.OnJSCallBackListener, IHttpNofity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ShareSum shareButton;
    private ImageView collectButton;
    private List<OnWebViewActionChangeListener> webViewActionListeners;
    private String shareTitle;
    private String shareDescription;
    private String shareUrlFriendster;
    /**
     * Holds the index returned by the last sendPost. NotifyHttpFinish drops any response whose
     * index differs, so only the latest collect request changes state.
     */
    private int requestIndex;
    private Browser browser;
    private NewsZXContentPage.StatusModel statusModel = null;
    /**
     * The handler is created when the view is constructed and binds to that thread's looper, so
     * runnables from updateCollectButton run there whatever thread calls it.
     */
    protected Handler handler = new Handler();
    /**
     * js传过来的信息
     */
    private String jsUrl = null, jsVnid = null, jsContent = null, jsDownload = null, jsDownloadTwo = null, jsFileName = null;
    private String informationId = null;
    /**
     * Holds the collected flag as the string "true" or "false". Any other value, including the
     * empty string that optString gives for a missing key, makes toggleCollection send nothing and
     * shows the unchecked icon.
     */
    private String isCollected = null;
    /**
     * Set by the first JS callback. Until then getIsCollection returns null, so collect taps send
     * no request, even when isCollected was set from an event.
     */
    private boolean hasJsCallback = false;
    /**
     * When false, updateCollectButton still switches the icon but never makes the button visible.
     */
    private boolean showCollection = true;
    /**
     * A non-zero value selects the explicit channel list with a long image in showShareDialog and
     * is scaled into the long-image page count there.
     */
    private int contentHeight = 0;//内容高度

    private OnCallJSCollectedChange collectedChangeListener;

    public void onRemove() {
    }

    public interface OnCallJSCollectedChange {
        void onCollectedChanged(String collect);
    }

    public ShareAndCollect(Context context) {
        super(context);
    }

    public ShareAndCollect(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareAndCollect(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Posts the update through handler instead of touching views directly, because
     * NotifyHttpFinish and onJSCallBack call it from callbacks whose thread is not fixed here.
     */
    private void updateCollectButton(final String isCollectedValue) {
        if (PatchProxy.proxy(new Object[]{isCollectedValue}, this, changeQuickRedirect, false, 19905, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19912, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (showCollection) {
                    collectButton.setVisibility(VISIBLE);
                }
                // The string comparison is null-safe: null, the empty string or "false" all show
                // the unchecked icon.
                setCollectBtnChecked("true".equals(isCollectedValue));
            }
        });
    }

    /**
     * Chooses between cancel and add from the current flag. For example, "true" sends
     * information_collection_cancel, "false" sends information_collection, and null or the empty
     * string returns before any analytics or request is sent.
     */
    private void toggleCollection() {
        String type = "";

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19896, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getIsCollection() != null) {
            type = getIsCollection();
        }
        String content = getResources().getString(R.string.my_page_string_collection);
        String requestKey;
        String url;
        if ("true".equals(type)) {
            content = getResources().getString(R.string.report_cancel_collect);
            MiddlewareProxy.setMyCollectionNeedRefresh(true);
            MiddlewareProxy.reportBehavior("af_qxsc_zx_xq");
            requestKey = "information_collection_cancel";
            url = MiddlewareProxy.getServerUrlCompat("information_collection_cancel");
            // The server URL template is filled with the article id and shareType; shareType comes
            // only from updateParam key 4.
            url = String.format(url, informationId, shareType);
        } else if ("false".equals(type)) {
            MiddlewareProxy.setMyCollectionNeedRefresh(true);
            MiddlewareProxy.reportBehavior("af_sc_zx_xq");
            requestKey = "information_collection";
            url = MiddlewareProxy.getServerUrlCompat("information_collection");
            url = String.format(url, informationId, shareType);
        } else {
            return;
        }

        // content is the analytics label: the collection string when adding and
        // report_cancel_collect when cancelling.
        new NewCBASBuilder().addParam("news", informationId).addParam("type", content).send("ziXunDetail_btmFunc_collect", Action.CLICK, false);

        EQHttpReqContent requestContent = new EQHttpReqContent(requestKey, url);
        // Stores the request index so that NotifyHttpFinish can match this request's response.
        requestIndex = EQHttpManager.sendPost(requestContent, null, 3000, MiddlewareProxy.getLoginCookie(), this);
    }

    /**
     * Returns null until a JS callback has arrived, whatever isCollected holds; toggleCollection
     * and NotifyHttpFinish both depend on this gate.
     */
    private String getIsCollection() {
        if (hasJsCallback) {
            return isCollected;
        }
        return null;
    }

    private void gotoLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19895, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Acts only when the user info is missing; otherwise a tap while logged out does nothing
        // here.
        if (MiddlewareProxy.isUserInfoMissing()) {
            EQGotoActivityAction action = new EQGotoActivityAction(1, 0, false);
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
        }
    }

    /**
     * The buttons exist only after inflation from a layout holding these ids. Before that,
     * collectButton is null, which setCollectVisible checks for and setCollectBtnChecked does not.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19894, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        shareButton = (ShareSum) findViewById(com.evtanix.ifind.weituo.R.id.zx_share_iv);
        collectButton = (ImageView) findViewById(com.evtanix.ifind.weituo.R.id.zx_collect_iv);
        SkinManager.getInstance().setSrcImageResId(collectButton, com.evtanix.ifind.weituo.R.drawable.collect);
        collectButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @ClickLimit(1000)
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19909, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!MiddlewareProxy.isLoggedIn()) {
                    gotoLogin();
                } else {
                    toggleCollection();
                }
            }
        });

        // INVISIBLE keeps the button's layout space while it stays hidden until
        // updateCollectButton shows it.
        collectButton.setVisibility(INVISIBLE);
        shareButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @ClickLimit(1000)
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19910, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                showShareDialog();
            }
        });
    }

    /**
     * initViews must run after super.onFinishInflate so that the child views can be found by id.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19893, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initViews();
    }

    /**
     * Fills share and collect fields from the page's JSON and returns false for a null message or
     * an unparsable one. optString turns missing keys into empty strings, not null, so a message
     * without isCollected leaves the flag as "".
     */
    private boolean parseJsMessage(String message) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 19906, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (message == null) {
            return false;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(message);
            jsContent = jsonObject.optString("content");
            jsDownload = jsonObject.optString("download");
            jsDownloadTwo = jsonObject.optString("downloadtwo");
            jsFileName = jsonObject.optString("fileName");
            // shareUrlFriendster is always overwritten, possibly with "", while shareUrl is
            // replaced only when the JS url is non-empty, so a URL from setShareInfo survives a
            // message without one.
            shareUrlFriendster = jsUrl = jsonObject.optString("url");
            if (!TextUtils.isEmpty(jsUrl)) {
                shareUrl = jsUrl;
            }
            informationId = jsonObject.optString("informationId");
            isCollected = jsonObject.optString("isCollected");
            Log.verbose("ZXCommentBar", "parseJsCallBackMessage isCollected is :" + isCollected);
            // shareTitle 可通过setShareInfo方法来设置
            if (TextUtils.isEmpty(shareTitle)) {
                shareTitle = jsonObject.optString("title");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    @Override
    public boolean onJSCallBack(WebView webView, String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, message}, this, changeQuickRedirect, false, 19903, new Class[]{WebView.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        hasJsCallback = true;
        parseJsMessage(message);
        updateCollectButton(isCollected);
        return false;
    }

    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19900, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The EventBus library throws when an already registered subscriber registers again, hence
        // the check; onBackground mirrors it for unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19901, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void setmBrowser(Browser mBrowser) {
        this.browser = mBrowser;
    }

    public void setStatusModel(NewsZXContentPage.StatusModel statusModel) {
        this.statusModel = statusModel;
    }

    public ShareSum getShareSum() {
        return shareButton;
    }

    public View getCollectButton() {
        return collectButton;
    }

    public View getShareButton() {
        return shareButton;
    }

    private String shareType;

    /**
     * Key 5 replaces all four share fields, setting absent entries to null, and key 4 sets
     * shareType. Each value is cast to String, so a value of another type throws
     * ClassCastException.
     */
    public void updateParam(Map<Integer, Map<String, Object>> paramsMap) {
        if (PatchProxy.proxy(new Object[]{paramsMap}, this, changeQuickRedirect, false, 19899, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (paramsMap.containsKey(5)) {
            Map<String, Object> sharePar = paramsMap.get(5);
            if (sharePar != null) {
                shareTitle = (String) sharePar.get("shareTitle");
                shareUrl = (String) sharePar.get("shareUrl");
                shareUrlFriendster = (String) sharePar.get("shareUrlFrientster");
                shareDescription = (String) sharePar.get("shareDescription");
            }
        }
        if (paramsMap.containsKey(4)) {
            Map<String, Object> sharePar = paramsMap.get(4);
            if (sharePar != null) {
                shareType = (String) sharePar.get("type");
            }
        }
    }

    @Override
    public void NotifyHttpFinish(int nIndex, Object obj, int nStatusCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(nIndex), obj, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 19897, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (requestIndex != nIndex) {
            return;
        }
        if (200 == nStatusCode) {
            if (obj == null || obj.toString().equals("")) {
                // An empty 200 body returns early, so neither the listener nor the button is
                // updated.
                return;
            }
            String stat = "";
            String errno = "";
            String error = "";
            String data = "";
            String type = "";
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(obj.toString());
                errno = jsonObject.optString("errno");
                error = jsonObject.optString("error");
                JSONObject dataObject = jsonObject.optJSONObject("data");
                if (dataObject != null) {
                    stat = dataObject.optString("stat");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // errno "0" means the request succeeded, so the flag flips from the state the request
            // was based on: "false" (an add) becomes "true", and "true" becomes "false". The
            // server's error text is shown as the toast.
            if (errno != null && errno.equals("0")) {
                type = getIsCollection() == null ? "" : getIsCollection();
                if ("true".equals(type)) {
                    showToast(error);
                    isCollected = "false";

                } else if ("false".equals(type)) {
                    showToast(error);
                    isCollected = "true";
                }
                // Event 134 carries the new flag and the article id; onEventMainThread in other
                // instances uses the id to ignore other articles. This instance also receives the
                // event while it is registered.
                EventResult eventResult = new EventResult(134);
                eventResult.resultObj = isCollected;
                eventResult.extObj = informationId;
                EventBus.getDefault().post(eventResult);
            } else if (errno != null && errno.equals("1")) {
                showToast(error);
                if (stat != null && stat.equals("true")) {
                    isCollected = "true";
                } else if (stat != null && stat.equals("false")) {
                    isCollected = "false";
                }
            }
        } else {
            String data = getIsCollection() == null ? "" : getIsCollection();
            if ("true".equals(data)) {
                showToast("\u53d6\u6d88\u6536\u85cf\u5931\u8d25\uff08\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff09");
            } else if ("false".equals(data)) {
                showToast("\u6536\u85cf\u5931\u8d25\uff08\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff09");
            }
        }
        if (collectedChangeListener != null) {
            Log.verbose("ZXCommentBar", "callCollectedChange:" + isCollected);
            collectedChangeListener.onCollectedChanged(isCollected);
        }
        updateCollectButton(isCollected);
    }

    @Override
    public HttpEntity getRequestParams(int nIndex) {
        return null;
    }

    @Override
    public Object onParse(int nIndex, String content) {
        return null;
    }

    @Override
    public Object onProcessControl(int nCurRequestTimes) {
        return null;
    }

    private void showToast(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 19898, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtil.showTextToastOnMain(getContext(), message, 1);
    }

    public void setShowCollection(boolean showCollection) {
        this.showCollection = showCollection;
    }

    /**
     * GONE removes the button from the layout, unlike the INVISIBLE set in initViews. The null
     * check covers calls made before inflation.
     */
    public void setCollectVisible(final boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19908, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (collectButton != null) {
            collectButton.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    private String shareUrl;

    /**
     * Values set here take priority over the JS title, because parseJsMessage fills shareTitle
     * only when it is empty. A non-empty JS url still replaces shareUrl.
     */
    public void setShareInfo(String shareUrl, String shareTitle, String shareDes, String shareUrlFrientster, int contentHeight) {
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareDescription = shareDes;
        this.shareUrlFriendster = shareUrlFrientster;
        this.contentHeight = contentHeight;
    }

    public void showShareDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19902, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The share click is reported before the null check, so a tap is counted even when no
        // dialog opens.
        new NewCBASBuilder().addParam("news", informationId).send("ziXunDetail_btmFunc_share", Action.CLICK, false);
        // Both fields are required; before setShareInfo, updateParam or a JS callback supplies
        // them, the tap does nothing more.
        if (shareUrl == null || shareTitle == null) {
            return;
        }
        String url = shareUrl;
        // A URL with no query part gets a trailing "?"; for example, /news/1 becomes /news/1?
        // before appendPageShareFrom receives it.
        if (!url.contains("?")) {
            url = url + "?";
        }

        ShareModel shareModel = null;
        WeiXinShare.reportBehavior("wx_onclick");
        /**
         * 内容高度不为0时使用指定的分享渠道（含长图），否则使用默认分享渠道
         */

        final ShareManager shareManager;
        if (contentHeight != 0) {
            shareManager =  new ShareManager(getContext(), new String[]{"share_supercall" ,"share_wechat", "share_wechat_friend", "share_weibo", "share_qq",  "share_copy_url", "share_long_image"});
        } else {
            shareManager =  new ShareManager(getContext());
        }
        shareModel = new ShareModel();
        shareModel.mediaType = 3;
        shareModel.subtitle = "_zx_xq";
        shareModel.title = shareTitle;
        shareModel.setBitmap(WeiXinShowPopWindow.getDefaultBitmap(getContext()));

        // The WeChat-style bitmap is always the default image, while the Weibo snapshot and the
        // long-image parameters are added only when a Browser was set with setmBrowser.
        if (browser != null) {
            shareModel.setWeiboBitmap(ShareUtil.captureView(getContext(), browser));
            LongImageParams longImageParams = new LongImageParams();
            longImageParams.setImagePath(browser.getUrl());
            longImageParams.setImageWidth(browser.getMeasuredWidth());
            longImageParams.setQuality(browser.getMeasuredHeight());
            longImageParams.setImageHeight((int) (browser.getContentHeight() * browser.getScale()));
            longImageParams.setPageCount((int) (contentHeight * browser.getScale()));
            longImageParams.setDescription(informationId);
            shareModel.setLongImageParams(longImageParams);
        }

        shareModel.description = shareDescription;
        shareModel.contentId = CommonBrowserUtil.appendPageShareFrom(url);
        shareModel.shareWay = 5;
        // The friends-circle URL falls back to the same "?"-suffixed url when no separate one was
        // given.
        if (shareUrlFriendster != null && !shareUrlFriendster.equals("")) {
            shareModel.urlFriendster = shareUrlFriendster;
        } else {
            shareModel.urlFriendster = url;
        }

        // Analytics are sent only with a known article id: one id ending in .fx when the dialog
        // opens, and one per chosen channel with the channel code appended.
        if (!TextUtils.isEmpty(informationId)) {
            CbasModel cbasModel = new CbasModel("zixun_" + informationId + ".fx", new CbasJumpPageModel(String.valueOf(-1)));
            cbasModel.isAppendPageCbas = false;
            MiddlewareProxy.sendCbasModel(cbasModel);
            shareManager.setShareClickListener(new IOnShareClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onShareClick(String type) {

                    PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 19911, new Class[]{String.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    // Channels without a code send no per-channel event; returning false does not
                    // consume the click.
                    String channelCode = shareManager.getChannelCode(type);
                    if (!TextUtils.isEmpty(channelCode)) {
                        CbasModel cbasModel = new CbasModel("zixun_" + informationId + ".fx." + channelCode, new CbasJumpPageModel(String.valueOf(-1)));
                        cbasModel.isAppendPageCbas = false;
                        MiddlewareProxy.sendCbasModel(cbasModel);
                    }
                    return false;
                }
            });
        }
        shareManager.setShareModel(shareModel);
        shareManager.showDefaultShareDialog();
        MiddlewareProxy.reportBehavior("share_zx");
    }

    /**
     * Accepts only event 134 with a String flag. An extObj that is not a String, including null,
     * applies to every instance; a String extObj must equal this informationId. For example, an
     * event for another article id is ignored.
     */
    public void onEventMainThread(EventResult event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 19904, new Class[]{EventResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (event.resultType == 134 && event.resultObj instanceof String
                && (!(event.extObj instanceof String) || event.extObj.equals(informationId))) {
            isCollected = (String) event.resultObj;
            updateCollectButton(isCollected);
        }
    }


    public void setOnCallJSCollectedChange(OnCallJSCollectedChange listener) {
        this.collectedChangeListener = listener;
    }

    /**
     * Chooses the collect or no_collect drawable through ThemeManager.resolveDayColor.
     * collectButton is not null-checked here, so this must not run before inflation.
     */
    public void setCollectBtnChecked(boolean isChecked) {
        if (PatchProxy.proxy(new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19907, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isChecked) {
            collectButton.setImageResource(ThemeManager.resolveDayColor(getContext(), com.evtanix.ifind.weituo.R.drawable.collect));
        } else {
            collectButton.setImageResource(ThemeManager.resolveDayColor(getContext(), R.drawable.no_collect));
        }
    }

}
