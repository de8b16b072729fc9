/*
 * Adds a collect/cancel icon to a web page's title area and keeps it in step with the server's
 * record of whether the shown item is collected. The item's informationId, type, summ and info
 * type arrive through initParams or onCallBack. onCallBack and restart then ask the server for the
 * current status, and a tap on the icon sends either a collect or a cancel request, chosen by
 * isCollection. Both requests answer through NotifyHttpFinish, which tells them apart by the
 * request indexes stored when they were sent, updates isCollection and redraws the icon through
 * changeBtnState. Most methods first hand the call to PatchProxy and return its result instead of
 * running their own body when it reports the call as supported.
 */
package com.evtanix.common.component.web.func;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.tool.action.EQGotoActivityAction;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.ifind.tool.web.IWebViewFunction;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.event_capture_api.event.Action;
import com.garnodex.clicklimit.annotation.ClickLimit;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IHttpNofity so the instance can pass itself as the callback for both of its POST
 * requests.
 */
public class FunctionWebViewCollectionForZixunZhuanti extends IWebViewFunction implements IHttpNofity {
    /**
     * Passed to the PatchProxy.proxy calls of the outer class's methods; each anonymous class
     * below declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Browser browser;
    private ImageView checkboxCollection;
    /**
     * Index returned by sendPost for the latest collect or cancel request; NotifyHttpFinish treats
     * a reply as a collect reply only when its index equals this value.
     */
    private int collectHttpIndex;
    /**
     * Drawable used when the icon is first built; changeBtnState later swaps between the collected
     * and default drawables.
     */
    private int imgResId = R.drawable.information_collection_def;
    private String informationId = null;
    private String type;
    private String summ;
    private String infoType;
    /**
     * Index of the latest status request; each new status request cancels the previous index
     * before replacing it.
     */
    private int statusHttpIndex;
    /**
     * Client-side belief about whether the item is collected: it selects cancel or collect in
     * collectOrCancel and picks the failure toast, and it is set from status and collect replies.
     */
    boolean isCollection = false;
    private boolean isNeedAutoCollection;

    public FunctionWebViewCollectionForZixunZhuanti() {
    }

    public FunctionWebViewCollectionForZixunZhuanti(int i) {
        super(i);
    }

    /**
     * Sends the collect or cancel POST for the current item, after reporting a behavior event and
     * an analytics event; the reply is handled in NotifyHttpFinish, not here.
     */
    private void collectOrCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50297, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (type == null || summ == null || infoType == null) {
            return;
        }
        // Label sent as the analytics "type" value; it is replaced by the cancel label when the
        // item is already collected.
        String string = getContext().getResources().getString(R.string.my_page_string_collection);
        String requestName;
        String string2 = null;
        // Example: with isCollection false the behavior key is af_sc plus the suffix, the request
        // name is information_collection, and that name's URL template is filled with
        // informationId and then type.
        if (isCollection) {
            string = getContext().getResources().getString(R.string.report_cancel_collect);
            MiddlewareProxy.reportBehavior("af_qxsc" + userBehaviorAnalysisSuf);
            requestName = "information_collection_cancel";
            string2 = MiddlewareProxy.getUrlByName("information_collection_cancel");
            string2 = String.format(string2, informationId, type);
        } else {
            MiddlewareProxy.reportBehavior("af_sc" + userBehaviorAnalysisSuf);
            requestName = "information_collection";
            string2 = MiddlewareProxy.getUrlByName("information_collection");
            string2 = String.format(string2, informationId, type);
        }
        new NewCBASBuilder().addParam("news", this.informationId).addParam("type", string).send("ziXunDetail_btmFunc_collect", Action.CLICK, false);
        // The configured URL is expected to already hold a query string, since these parameters
        // are appended with "&"; summ and infoType are URL-encoded before insertion.
        String requestUrl = string2 + String.format("&summ=%s&info_type=%s", new Object[]{encodeParam(summ), encodeParam(infoType)});
        // A second tap before the reply overwrites this index, so an older reply no longer matches
        // either index and NotifyHttpFinish ignores it.
        this.collectHttpIndex = EQHttpManager.sendPost(new EQHttpReqContent(requestName, requestUrl), null, 3000, MiddlewareProxy.getLoginCookie(), this);
    }

    /**
     * URL-encodes a value as UTF-8, so a space becomes "+" and "&" becomes "%26"; callers have
     * already rejected null values.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected; the value is
            // passed through unencoded.
            return value;
        }
    }

    /**
     * Returns the application context rather than a view's context, so resources and toasts here
     * never depend on which activity hosts the page.
     */
    private Context getContext() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50304, new Class[0], Context.class);
        if (proxy.isSupported) {
            return (Context) proxy.result;
        }
        return MiddlewareProxy.getAppContext();
    }

    /**
     * Builds the icon once and wires its click handling; draw calls this only while
     * checkboxCollection is still null.
     */
    private void initFontView(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 50295, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.checkboxCollection = new ImageView(context);
        this.checkboxCollection.setBackground(SkinManager.getInstance().getDrawable(this.imgResId));
        // Stays hidden until a status reply passes through changeBtnState or showHeadIcon is
        // called.
        this.checkboxCollection.setVisibility(View.INVISIBLE);
        this.checkboxCollection.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @ClickLimit(1000)
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 50307, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Logged-out taps never reach collectOrCancel: listeners get action code 1,
                // isNeedAutoCollection is set, and gotoZone runs the activity action.
                if (!MiddlewareProxy.isUserLoggedIn()) {
                    FunctionWebViewCollectionForZixunZhuanti.this.notifyAllWebViewActionListeners(1);
                    FunctionWebViewCollectionForZixunZhuanti.this.isNeedAutoCollection = true;
                    FunctionWebViewCollectionForZixunZhuanti.this.gotoZone(view.getContext());
                    return;
                }
                FunctionWebViewCollectionForZixunZhuanti.this.collectOrCancel();
            }
        });
    }

    /**
     * Turns a status reply into a collected flag; a null body, an error reply or a JSON parse
     * failure all yield false.
     */
    private boolean parseCollectionStatusResult(String response) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 50305, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean isCollected = false;
        if (response == null) {
            return false;
        }
        try {
            JSONObject responseJson = new JSONObject(response);
            // A missing errno defaults to "1", so a reply without one counts as an error and only
            // its error text is shown.
            if (responseJson.optString("errno", "1").equals("1")) {
                String optString = responseJson.optString("error");
                if (optString != null) {
                    showToast(optString);
                }
            } else if (responseJson.optJSONObject("data").optString("iscollected", "0").equals("1")) {
                isCollected = true;
            }
            return isCollected;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Asks the server whether the current item is collected; the reply reaches NotifyHttpFinish
     * under statusHttpIndex.
     */
    private void requestCollectionStatus(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 50294, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Needs id, type and info type; summ is not part of the status query.
        if (informationId == null || type == null || infoType == null) {
            return;
        }
        String statusUrl = MiddlewareProxy.getUrlByName("information_collection_status");
        // Example: id 42, type 3, info_type news gives statusUrl?id=42&type=3&info_type=news;
        // unlike collectOrCancel, the values are inserted as they are, without URL-encoding.
        final String requestUrl = statusUrl + String.format("?id=%s&type=%s&info_type=%s", new Object[]{informationId, type, infoType});
        // Cancelling first means only the newest status request is still tracked, so a reply to a
        // superseded one falls through to the ignored branch below.
        EQHttpManager.cancelHttpRequest(this.statusHttpIndex);
        this.statusHttpIndex = EQHttpManager.sendPost(new EQHttpReqContent("information_collection_status", requestUrl), null, 5000, MiddlewareProxy.getLoginCookie(), this);
    }

    private void showToast(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 50302, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtil.showToast(getContext(), message, Toast.LENGTH_LONG);
    }

    /**
     * Dispatches a finished request by index: collect replies flip or correct isCollection, status
     * replies set it outright, and any other index is dropped.
     */
    @Override
    public void NotifyHttpFinish(int requestIndex, Object response, int statusCode) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestIndex), response, Integer.valueOf(statusCode)}, this, changeQuickRedirect, false, 50298, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.collectHttpIndex == requestIndex) {
            if (200 == statusCode) {
                // An empty body returns before changeBtnState, so the icon keeps its current look.
                if (response == null || response.toString().equals("")) {
                    return;
                }
                // These start empty so that after a JSONException neither errno branch matches;
                // the state stays as it was and the icon is redrawn unchanged.
                String stat = "";
                String errno = "";
                String errorMessage = "";
                try {
                    JSONObject responseJson = new JSONObject(response.toString());
                    errno = responseJson.optString("errno");
                    errorMessage = responseJson.optString("error");
                    JSONObject optJSONObject = responseJson.optJSONObject("data");
                    if (optJSONObject != null) {
                        stat = optJSONObject.optString("stat");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // errno "0" means the request succeeded, so the state flips: a successful cancel
                // shows the fixed cancel message and sets false, and a successful collect shows
                // the resource tip and sets true.
                if (errno != null && errno.equals("0")) {
                    if (isCollection) {
                        showToast("已取消收藏");
                        isCollection = false;
                    } else {
                        showToast(ResFinder.getStringResource(getContext(), R.string.string_collection_tip));
                        isCollection = true;
                    }
                } else if (errno != null && errno.equals("1")) {
                    showToast(errorMessage);
                    if (stat != null && stat.equals("true")) {
                        isCollection = true;
                    } else if (stat != null && stat.equals("false")) {
                        isCollection = false;
                    }
                }
            } else if (isCollection) {
                showToast("取消收藏失败（网络请求失败）");
            } else {
                showToast("收藏失败（网络请求失败）");
            }
        } else if (this.statusHttpIndex != requestIndex) {
            return;
        } else {
            if (statusCode == 200) {
                // The reply body is cast to String for parsing.
                this.isCollection = parseCollectionStatusResult((String) response);
            } else {
                showToast(getContext().getResources().getString(R.string.zixun_zhuanti_collection_status_request_failed));
            }
        }
        // Reached by every branch that did not return early, so the icon always reflects
        // isCollection after a handled reply.
        changeBtnState(this.isCollection);
    }

    /**
     * Places the icon in the given container, building it on first use; it can be called again for
     * the same or another container.
     */
    @Override
    public void draw(ViewGroup viewGroup) {
        if (PatchProxy.proxy(new Object[]{viewGroup}, this, changeQuickRedirect, false, 50293, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.checkboxCollection == null) {
            initFontView(viewGroup.getContext());
        }
        if (viewGroup == null || this.checkboxCollection == null) {
            return;
        }
        // The icon is taken out of the target and out of any other parent, because addView rejects
        // a view that already has a parent.
        viewGroup.removeView(this.checkboxCollection);
        removeParent(this.checkboxCollection);
        // Sizing is applied only inside a LinearLayout; other containers get the icon with default
        // layout params. The container centres it, and the icon is a square 22dp side with the
        // title-bar text size as margin.
        if (viewGroup instanceof LinearLayout) {
            ((LinearLayout) viewGroup).setGravity(Gravity.CENTER);
            int dimensionPixelSize = viewGroup.getContext().getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.global_22dp);
            int dimensionPixelSize2 = viewGroup.getContext().getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.titlebar_right_textview_textsize);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dimensionPixelSize, dimensionPixelSize);
            layoutParams.setMargins(dimensionPixelSize2, dimensionPixelSize2, dimensionPixelSize2, dimensionPixelSize2);
            this.checkboxCollection.setLayoutParams(layoutParams);
        }
        viewGroup.addView(this.checkboxCollection);
    }

    /**
     * Runs a fixed activity action from the given context; it does nothing when MiddlewareProxy
     * reports going elsewhere as disabled.
     */
    public void gotoZone(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 50296, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!MiddlewareProxy.isGotoEnabled()) {
            return;
        }
        EQGotoActivityAction eQGotoActivityAction = new EQGotoActivityAction(1, 0, false);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), eQGotoActivityAction);
    }

    /**
     * Loads the item fields from the function's parameters after the base class has set itself up.
     */
    @Override
    public void initParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50291, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initParams();
        // Each value is cast to String, so a non-String parameter throws ClassCastException; a
        // missing one becomes null, which makes the request methods return early.
        this.informationId = (String) getParam("informationId");
        this.type = (String) getParam("type");
        this.summ = (String) getParam("summ");
        this.infoType = (String) getParam("info_type");
    }

    @Override
    public void initWebView(WebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 50292, new Class[]{WebView.class}, Void.TYPE).isSupported) {
            return;
        }
        // No extra web view setup; the base behavior is kept.
        super.initWebView(webView);
    }

    /**
     * When the callback targets this function and carries a map, it replaces the item fields and
     * refreshes the collection status.
     */
    @Override
    public void onCallBack(boolean isThisFunction, Map<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isThisFunction ? (byte) 1 : (byte) 0), map}, this, changeQuickRedirect, false, 50299, new Class[]{Boolean.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCallBack(isThisFunction, map);
        if (isThisFunction && map != null) {
            // All four fields are overwritten, so a key absent from the map resets its field to
            // null.
            this.type = (String) map.get("type");
            this.informationId = (String) map.get("informationId");
            this.summ = (String) map.get("summ");
            this.infoType = (String) map.get("info_type");
            requestCollectionStatus(getContext());
        }
    }

    /**
     * Nothing is released on removal; the icon and the stored request indexes are left as they
     * are.
     */
    @Override
    public void onRemove() {
    }

    /**
     * Hides the icon without freeing layout space for it; a later status or collect reply passes
     * through changeBtnState and makes it visible again.
     */
    @Override
    public void removeHeadIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50300, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ImageView imageView = this.checkboxCollection;
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Re-queries the status on restart, so a state changed elsewhere, or a login finished since,
     * is reflected in the icon.
     */
    @Override
    public void restart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50306, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.restart();
        requestCollectionStatus(getContext());
    }

    /**
     * Shows the icon only if it has been built; before draw this does nothing.
     */
    @Override
    public void showHeadIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50301, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ImageView imageView = this.checkboxCollection;
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Updates the icon's drawable for the given state and makes it visible; the value is captured
     * as a final parameter for the posted task.
     */
    private void changeBtnState(final boolean isCollected) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isCollected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 50303, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The update goes through the inherited handler, so the view is changed in the handler's
        // task rather than directly from the HTTP callback.
        this.handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50308, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Both branches make the icon visible and differ only in the drawable; a null icon
                // leaves the task with nothing to do.
                if (isCollected) {
                    if (FunctionWebViewCollectionForZixunZhuanti.this.checkboxCollection != null) {
                        FunctionWebViewCollectionForZixunZhuanti.this.checkboxCollection.setVisibility(View.VISIBLE);
                        FunctionWebViewCollectionForZixunZhuanti.this.checkboxCollection.setBackground(SkinManager.getInstance().getDrawable(R.drawable.information_collecotion));
                        return;
                    }
                    return;
                } else if (FunctionWebViewCollectionForZixunZhuanti.this.checkboxCollection != null) {
                    FunctionWebViewCollectionForZixunZhuanti.this.checkboxCollection.setVisibility(View.VISIBLE);
                    FunctionWebViewCollectionForZixunZhuanti.this.checkboxCollection.setBackground(SkinManager.getInstance().getDrawable(R.drawable.information_collection_def));
                    return;
                } else {
                    return;
                }
            }
        });
    }

    /**
     * This class returns no entity, parsed object or control object from these hooks, and none of
     * its own code relies on them.
     */
    @Override
    public HttpEntity getRequestParams(int i) {
        return null;
    }

    @Override
    public Object onParse(int i, String str) {
        return null;
    }

    @Override
    public Object onProcessControl(int i) {
        return null;
    }
}
