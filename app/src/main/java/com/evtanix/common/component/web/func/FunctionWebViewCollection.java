/*
 * Adds a favourite toggle to a web page's title bar and keeps it in step with the page and the
 * server. The page reports the item's id, its download fields and its current state through a JS
 * callback. That callback shows the button and sets its icon. A tap either sends a login prompt or
 * posts a favourite or unfavourite request to the server. The reply updates the shared state
 * string and is broadcast over EventBus, so other registered instances showing the same id redraw
 * too. Icon and visibility changes from non-UI callbacks are posted through the handler.
 */
package com.evtanix.common.component.web.func;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.ifind.tool.web.IWebViewFunction;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.event_capture_api.event.Action;
import com.garnodex.clicklimit.annotation.ClickLimit;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏功能
 */
public class FunctionWebViewCollection extends IWebViewFunction implements IHttpNofity {

    /**
     * Every method first calls PatchProxy.proxy with this field. When the result reports
     * isSupported, the method returns at once, or returns the proxied result, and its own body
     * does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Browser browser;
    /**
     * 是否收藏的布尔值 String类型
     */
    String isCollection = null;

    private ImageView checkboxCollection;

    /**
     * Becomes true on the first JS callback. Until then getIsCollection returns null, so a tap
     * falls into the no-op branch of collectOrCancel and sends nothing.
     */
    private boolean isJSContentPrepared = false;

    /**
     * The request id returned by sendPost. NotifyHttpFinish drops any reply whose id differs, so
     * only the latest toggle is handled.
     */
    private int httpIndex;
    String url = null;
    /**
     * Read from params in initParams and replaced in onCallBack. It is the second argument of the
     * request URL, "13" hides the button, and "3" turns on the extra tracking event in
     * sendNewCbasContent.
     */
    private String type;
    String titleString = null;
    String downloadUrl = null;
    String downloadUrlTwo = null;
    String fileName = null;
    /**
     * Set from the page's "informationId". It fills the first URL argument and tags the broadcast
     * event, so other instances can tell whether it concerns their item.
     */
    String informationId = null;

    public FunctionWebViewCollection() {
        super();
    }


    public FunctionWebViewCollection(int type) {
        super(type);

    }

    @Override
    public void initParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50267, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initParams();
        type = (String) getParam("type");
        // The isRegistered check keeps repeated initParams calls from registering the same
        // instance twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * EventBus calls this on the main thread because of its method name. It is how a toggle made
     * in one instance reaches every other registered instance, including the one that sent it.
     */
    public void onEventMainThread(EventResult event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 50268, new Class[]{EventResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // 134 is the result type that NotifyHttpFinish posts after a successful toggle. Only a
        // String payload is applied, unless the event names another item (extObj).
        if (event.resultType == 134) {
            if (event.resultObj instanceof String
                    && (!(event.extObj instanceof String) || event.extObj.equals(informationId))) {
                isCollection = (String )event.resultObj ;
                changeBtnState(isCollection);
            }
        }
    }

    @Override
    public void onRemove(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50275, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unregistering here stops a removed instance from still getting event 134 and touching a
        // detached button.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 改变收藏按钮状态
     *
     * @param collectionStatus 字符串类型
     */
    private void changeBtnState(final String collectionStatus) {
        if (PatchProxy.proxy(new Object[]{collectionStatus}, this, changeQuickRedirect, false, 50283, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Posting to the handler lets the HTTP and JS callbacks, which may run off the UI thread,
        // change the background safely. Any status other than "true" or "false", including null or
        // "", leaves the icon as it is.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50289, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (collectionStatus != null && collectionStatus.equals("true")) {
                    if (checkboxCollection != null) {
                        checkboxCollection.setBackground(getCollectedDrawable());
                    }
                } else if (collectionStatus != null && collectionStatus.equals("false")) {
                    if (checkboxCollection != null) {
                        checkboxCollection.setBackground(getCollectionDrawable());
                    }
                }
            }
        });
    }

    /**
     * 收藏/取消收藏
     */
    private void collectOrCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50276, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String collectionSTR = null;
        String url = "";
        // The state is null until the page has reported, so the method then reaches the final else
        // and returns without tracking or sending a request.
        String mCollectionStatus = getIsCollection();

        String mType = getContext().getResources().getString(R.string.my_page_string_collection);
        // Example: state "true" makes this an unfavourite. The label becomes the cancel string and
        // the cancel URL template gets informationId and type, in that order.
        if (mCollectionStatus != null && mCollectionStatus.equals("true")) {
            mType = getContext().getResources().getString(R.string.report_cancel_collect);
            //取消收藏
            MiddlewareProxy.setMyCollectionNeedRefresh(true);
            MiddlewareProxy.reportBehavior("af_qxsc" + userBehaviorAnalysisSuf);
            collectionSTR = "information_collection_cancel";
            url = String.format(MiddlewareProxy.getServerUrlCompat("information_collection_cancel"), informationId, type);
            sendNewCbasContent("取消收藏");
        } else if (mCollectionStatus != null && mCollectionStatus.equals("false")) {
            MiddlewareProxy.setMyCollectionNeedRefresh(true);
            MiddlewareProxy.reportBehavior("af_sc" + userBehaviorAnalysisSuf);
            collectionSTR = "information_collection";
            url = String.format(MiddlewareProxy.getServerUrlCompat("information_collection"), informationId, type);
            sendNewCbasContent("收藏");

        } else {
            return;
        }
        // The click is tracked before the request goes out, so it is logged even if the request
        // later fails.
        new NewCBASBuilder().addParam("news", informationId).addParam("type", mType).send("ziXunDetail_btmFunc_collect", Action.CLICK, false);
        EQHttpReqContent content = new EQHttpReqContent(collectionSTR, url);
        // Passes 3000 and the login cookie, with this object as the listener so the reply comes
        // back to NotifyHttpFinish. The stored id is what that method checks against.
        this.httpIndex = EQHttpManager.sendPost(content, null, 3000, MiddlewareProxy.getLoginCookie(), this);
    }

    /**
     * 获取是否收藏变量
     *
     * @return String
     */
    private String getIsCollection() {
        // Gates the state on the JS callback having arrived, so a value set earlier by an event or
        // reply is ignored until the page reports.
        if (isJSContentPrepared) {
            return isCollection;
        }
        return null;
    }

    private Context getContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50284, new Class[0], Context.class);
        if (result.isSupported) {
            return (Context) result.result;
        }
        // Resolves to the current activity through MiddlewareProxy rather than to any view's
        // context; both the resources lookup and the toasts use it.
        return MiddlewareProxy.getCurrentActivity2();
    }

    /**
     * 初始化收藏按钮
     *
     * @param context 上下文
     */
    private void initFontView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 50272, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Created hidden with the default icon; it becomes visible only through
        // parseJsCallBackMessage or showHeadIcon.
        checkboxCollection = new ImageView(context);
        checkboxCollection.setBackground(getCollectionDrawable());
        checkboxCollection.setVisibility(View.INVISIBLE);
        checkboxCollection.setOnClickListener(new View.OnClickListener() {
            @ClickLimit(1000)
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 50287, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When logged out, listeners are told with code 1 and the login page opens.
                // Finishing login does not toggle the item, so the user must tap again.
                if (!MiddlewareProxy.isLoggedIn()) {
                    notifyAllWebViewActionListeners(1);
                    MiddlewareProxy.gotoLoginPage((isLoggedIn, result) -> onLoginFinished(isLoggedIn, result));
                } else {
                    collectOrCancel();
                }
            }

            private void onLoginFinished(boolean isLoggedIn, Object result) {
                if (PatchProxy.proxy(new Object[]{new Byte(isLoggedIn ? (byte) 1 : (byte) 0), result}, this, changeQuickRedirect, false, 50288, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if(browser != null){
                    // The login cookie is placed inside a single-quoted JS string and written into
                    // the page, and the reload then runs the page with the new session.
                    String js = "document.cookie='" + MiddlewareProxy.getLoginCookie() + "'";
                    browser.loadCustomerJS(js);
                    browser.reload();
                }
            }
        });
    }

    /**
     * 获取未收藏Drawable
     *
     * @return
     */
    private Drawable getCollectionDrawable() {
        Drawable drawable = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50273, new Class[0], Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        // Position 3 picks the title-bar icon variant; any other position uses the default one.
        // getCollectedDrawable follows the same rule.
        int iFindScreenStyleCount = getPosition();
        SkinManager skinManager = SkinManager.getInstance();
        int resId = com.evtanix.form.R.drawable.ifind_drawable_collection;
        if (iFindScreenStyleCount == 3) {
            resId = com.evtanix.form.R.drawable.ifind_drawable_collection_title;
        }
        drawable = skinManager.getDrawable(resId);
        return drawable;
    }

    /**
     * 获取已收藏Drawable
     *
     * @return
     */
    private Drawable getCollectedDrawable() {
        Drawable drawable = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50274, new Class[0], Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        int iFindScreenStyleCount = getPosition();
        SkinManager skinManager = SkinManager.getInstance();
        int resId = com.evtanix.form.R.drawable.ifind_drawable_collected;
        if (iFindScreenStyleCount == 3) {
            resId = com.evtanix.form.R.drawable.ifind_drawable_collected_title;
        }
        drawable = skinManager.getDrawable(resId);
        return drawable;
    }

    @Override
    public void draw(ViewGroup parent) {
        if (PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 50271, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        super.draw(parent);
        // The button is built once and reused on later draws.
        if (checkboxCollection == null) {
            initFontView(parent.getContext());
        }
        if (parent != null && checkboxCollection != null) {
            // Detaching the view from this parent and passing it to removeParent before addView
            // matters because Android's addView throws when a child still has a parent. It also
            // stops repeated draws from adding duplicates.
            parent.removeView(checkboxCollection);
            removeParent(checkboxCollection);
            // In a LinearLayout the button is a square of DP_22 per side, centred, with the title
            // bar text-size dimension used as the margin on all four sides.
            if (parent instanceof LinearLayout) {
                ((LinearLayout) parent).setGravity(Gravity.CENTER);
                int textWidth = parent.getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_22);
                int margin = parent.getContext().getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.titlebar_right_textview_textsize);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(textWidth, textWidth);
                params.setMargins(margin, margin, margin, margin);
                checkboxCollection.setLayoutParams(params);
            }
            parent.addView(checkboxCollection);
        }
    }

    @Override
    public void onCallBack(boolean change, Map<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{new Byte(change ? (byte) 1 : (byte) 0), map}, this, changeQuickRedirect, false, 50279, new Class[]{Boolean.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCallBack(change, map);
        // type is replaced only when change is true and a map is given. A map without a "type" key
        // sets it to null, which then formats into the request URL.
        if (change && map != null) {
            type = (String) map.get("type");
        }
    }

    @Override
    public void removeHeadIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50280, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (checkboxCollection != null) {
            // Unlike setViewVisible, these two set visibility directly without posting to the
            // handler.
            checkboxCollection.setVisibility(View.GONE);
        }
    }

    @Override
    public void showHeadIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50281, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (checkboxCollection != null) {
            checkboxCollection.setVisibility(View.VISIBLE);

        }
    }

    /**
     * 初始化
     *
     * @param webView webView
     */
    @Override
    public void initWebView(WebView webView) {
        if(PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 50269, new Class[]{WebView.class}, Void.TYPE).isSupported){
            return;
        }
        super.initWebView(webView);
        // Only a Browser gets the JS listener. A plain WebView never reports state, so the button
        // stays hidden and taps send nothing.
        if (webView instanceof Browser) {
            this.browser = (Browser) webView;
            this.browser.registerJSCallBackListener(this.jsCallBackListener);
        }
    }

    /**
     * 接收网页JS回调的收藏信息
     */
    private Browser.OnJSCallBackListener jsCallBackListener = new Browser.OnJSCallBackListener() {
        @Override
        public boolean onJSCallBack(WebView webView, String msg) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, msg}, this, changeQuickRedirect, false, 50286, new Class[]{WebView.class, String.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // The flag is set before parsing, so even a null or broken message unlocks
            // getIsCollection with whatever state was stored before.
            isJSContentPrepared = true;
            parseJsCallBackMessage(msg);
            return false;
        }
    };

    /**
     * 解析JS回调的JSON消息
     *
     * @param msg
     */
    private void parseJsCallBackMessage(String msg){
        if(PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 50270, new Class[]{String.class}, Void.TYPE).isSupported){
            return;
        }
        // A null message returns before the visibility and icon updates.
        if (msg == null) return;
        try {
            // optString gives "" for missing keys, so a message without "isCollected" sets the
            // state to "" and the icon stays unchanged. If the JSON cannot be parsed, every field
            // keeps its earlier value, but visibility is still set below.
            JSONObject json = new JSONObject(msg);
            downloadUrl = json.optString("download");
            downloadUrlTwo = json.optString("downloadtwo");
            fileName = json.optString("fileName");
            url = json.optString("url");
            informationId = json.optString("informationId");
            isCollection = json.optString("isCollected");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (String.valueOf(13).equals(type)) {//该类型不显示收藏按钮
            setViewVisible(checkboxCollection, View.GONE);
        } else {
            setViewVisible(checkboxCollection, View.VISIBLE);
        }
        changeBtnState(isCollection);
    };

    /*
    *  设置View可见性
    *  @param v
    *  @param visible
    *  */
    private void setViewVisible(final View v, final int visible){
        if(PatchProxy.proxy(new Object[]{v, visible}, this, changeQuickRedirect, false, 50285, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        // The null check covers calls that arrive before draw has created the button.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50290, new Class[0], Void.TYPE).isSupported){
                    return;
                }
                if(v != null){
                    v.setVisibility(visible);
                }
            }
        });
    }

    /**
     *
     * 展示TOAST
     *
     * @param message
     * */
    private void showToast(String message){
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 50282, new Class[]{String.class}, Void.TYPE).isSupported){
            return;
        }
        ToastUtil.showTextToastOnMain(getContext(), message, 1);
    }

    @Override
    public void NotifyHttpFinish(int id, Object obj, int intCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(id), obj, new Integer(intCode)}, this, changeQuickRedirect, false, 50277, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        // A reply for an older request id is dropped, even though it may carry a valid result.
        if (this.httpIndex != id){
            return;
        }
        if (200 == intCode) {
            String switchStatus = "";
            String message = "";
            String flag = "";
            // An empty 200 reply returns before the final changeBtnState, so nothing is redrawn.
            if (obj == null || obj.toString().equals("")) {
                return;
            }
            JSONObject json;
            try {
                json = new JSONObject(obj.toString());
                // If parsing throws, switchStatus stays "", neither branch runs, and only the
                // redraw below happens, with the unchanged state.
                switchStatus = json.optString("errno");
                message = json.optString("error");
                JSONObject data = json.optJSONObject("data");
                if (null != data) {
                    flag = data.optString("stat");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // errno "0" means the toggle succeeded. The local state flips from what it was when
            // the reply arrived, and the new value is broadcast as event 134 so every registered
            // instance showing the same item, this one included, redraws its button.
            if (switchStatus != null && switchStatus.equals("0")) {
                String mCollectionStatus = getIsCollection();
                if (mCollectionStatus != null && mCollectionStatus.equals("true")) {
                    CBASUtil.sendCbas("quxiaoshoucang");
                    showToast(message);
                    isCollection = "false";
                } else if (mCollectionStatus != null && mCollectionStatus.equals("false")) {
                    CBASUtil.sendCbas("shoucang");
                    showToast(message);
                    isCollection = "true";
                }
                EventResult eventResult = new EventResult(134) ;
                eventResult.resultObj = isCollection;
                eventResult.extObj = informationId;
                EventBus.getDefault().post(eventResult);
            } else if (switchStatus != null && switchStatus.equals("1")) {
                showToast(message);
                if (flag != null && flag.equals("true")) {
                    isCollection = "true";
                } else if (flag != null && flag.equals("false")) {
                    isCollection = "false";
                }
            }
        } else {
            // A non-200 reply only shows a toast matching the attempted action; the state is not
            // changed.
            String mCollectionStatus = getIsCollection();
            if (mCollectionStatus != null && mCollectionStatus.equals("true")) {
                showToast("取消收藏失败（网络请求失败）");
            } else if (mCollectionStatus != null && mCollectionStatus.equals("false")) {
                showToast("收藏失败（网络请求失败）");
            }
        }
        // Every path that reaches this line redraws from the current state, including the
        // network-failure path, which leaves the icon as it was.
        changeBtnState(isCollection);
    }

    /**
     * The parameter shadows the field. The check uses this.type, while the parameter holds the
     * action label passed in by collectOrCancel.
     */
    private void sendNewCbasContent(String type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 50278, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("3".equals(this.type)) {
            new NewCBASBuilder().addParam("status", type).addParam("id", informationId)
                    .send("yanBaoDetail_btmFunc_collect", Action.CLICK, false);
        }
    }

    /**
     * These listener hooks return null for every id; the request URL and name come entirely from
     * the EQHttpReqContent built in collectOrCancel.
     */
    @Override
    public HttpEntity getRequestParams(int id) {
        return null;
    }

    @Override
    public Object onParse(int id, String body) {
        return null;
    }

    @Override
    public Object onProcessControl(int id) {
        return null;
    }
}
