/*
 * Shares a screenshot of an F9 page from JavaScript and records a tracking event for the share.
 * share reads the stock name, code, node title and node key from a JSON string, then searches the
 * Hummer view tree for an F9HummerNodeLayout. If one with a controller is found, its share bitmap
 * is shared. Otherwise a page built on SmartRefreshLayout is shared as a view, and containsWebView
 * tells the share helper whether a WebView sits inside it. All members are static, and no state is
 * kept between calls.
 */
package com.evtanix.android.dsl.hummer.export.component.business;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.core.widget.NestedScrollView;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.hummer.render.component.view.HMBase;
import com.didi.hummer.render.style.HummerLayout;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.form.R;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.ifind.elk.ELKLogUtils;
import com.evtanix.ifind.market.detail.template.f9.F9HummerNodeLayout;
import com.evtanix.ifind.market.detail.template.f9.util.F9ShareUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.event_capture_api.event.Action;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.json.JSONException;
import org.json.JSONObject;

@Component("HXF9Share")
public class HXHummerF9Share {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "HXHummerF9Share";
    /**
     * These are the JSON keys read from the share parameters. A missing key yields an empty string
     * through optString.
     */
    private static final String HEXIN_CODE = "hexinCode";
    private static final String STOCK_NAME = "stockName";
    private static final String NODE_TITLE = "nodeTitle";
    private static final String NODE_KEY = "nodeKey";

    @JsMethod("share")
    public static void share(HMBase screenView, String params) {
        if (PatchProxy.proxy(new Object[]{screenView, params}, null, changeQuickRedirect, true, 39881, new Class[]{HMBase.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Empty or null parameters, or a null view, end the call with nothing shared and no event
        // sent.
        if (TextUtils.isEmpty(params) || screenView == null) {
            return;
        }
        try {
            // Only this constructor can throw JSONException here, for malformed text such as
            // "abc". The catch below then prints the trace, and neither sharing nor tracking
            // happens.
            JSONObject jsonObject = new JSONObject(params);
            String stockName = jsonObject.optString(STOCK_NAME);
            String stockCode = jsonObject.optString(HEXIN_CODE);
            String nodeTitle = jsonObject.optString(NODE_TITLE);
            String nodeKey = jsonObject.optString(NODE_KEY);

            screenView.getJSValue().protect();
            View hmView = screenView.getView();
            F9HummerNodeLayout customF9Layout = getCustomF9Layout(hmView);
            // A found layout without a controller falls through to the SmartRefreshLayout check.
            // If hmView is neither, nothing is shared.
            if (customF9Layout != null && customF9Layout.getF9TabPageAbstractCtrl() != null) {
                Bitmap shareShot = customF9Layout.getF9TabPageAbstractCtrl().getShareShot();
                F9ShareUtils.INSTANCE.shareBitmapIfNotNull(MiddlewareProxy.getAppContext(), shareShot);
            } else if (hmView instanceof SmartRefreshLayout){
                try {
                    SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) hmView;
                    // This branch expects a SmartRefreshLayout, then a NestedScrollView at its
                    // child 0, then a HummerLayout at that child's child 0. Any other shape throws
                    // a cast exception, which is logged with the F9AStock business version and
                    // printed instead of sharing.
                    NestedScrollView nestedScrollView = (NestedScrollView) smartRefreshLayout.getChildAt(0);
                    HummerLayout scrollContainerLayout = (HummerLayout) nestedScrollView.getChildAt(0);
                    scrollContainerLayout.setBackgroundColor(SkinManager.getInstance().getColor(R.color.color_B1_bg));
                    F9ShareUtils.INSTANCE.shareView(MiddlewareProxy.getAppContext(),scrollContainerLayout,stockName,stockCode,nodeTitle,containsWebView(scrollContainerLayout));
                } catch (Exception exception){
                    ELKLogUtils.logHummerResult(false,"F9AStock",AppProvider.INSTANCE.getHummerBusinessVersion("F9AStock"),exception.getMessage(),"renderError","HXHummerF9Share catch Exception");
                    exception.printStackTrace();
                }
            }
            // The tracking event depends only on nodeKey being non-empty, so it is sent even when
            // neither branch above found anything to share.
            if (!TextUtils.isEmpty(nodeKey)) {
                new NewCBASBuilder().addParam("itemName", nodeKey).addParam("secCode", stockCode).addParam("name", stockName).send("f9_btmFunc_share", Action.CLICK, false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Depth-first search that returns true as soon as any descendant, at any depth, is a WebView.
     * A null container, or one with no children, gives false.
     */
    private static boolean containsWebView(ViewGroup container) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{container}, null, changeQuickRedirect, true, 39882, new Class[]{ViewGroup.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (container == null) {
            return false;
        }
        // 遍历 ViewGroup 中的所有子视图
        for (int i = 0; i < container.getChildCount(); i++) {
            View childView = container.getChildAt(i);
            if (childView instanceof WebView) {
                return true;
            } else if (childView instanceof ViewGroup) {
                if (containsWebView((ViewGroup) childView)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Depth-first search that returns the first F9HummerNodeLayout in child order, checking each
     * child before descending into it, or null when none exists. The argument must be a ViewGroup,
     * and the recursion only ever passes ViewGroups.
     */
    private static F9HummerNodeLayout getCustomF9Layout(View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 39883, new Class[]{View.class}, F9HummerNodeLayout.class);
        if (proxyResult.isSupported) {
            return (F9HummerNodeLayout) proxyResult.result;
        }
        F9HummerNodeLayout childView = null;
        ViewGroup container = (ViewGroup) view;
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof F9HummerNodeLayout) {
                return (F9HummerNodeLayout) container.getChildAt(i);
            } else if (container.getChildAt(i) instanceof ViewGroup) {
                childView = getCustomF9Layout(container.getChildAt(i));
                if (childView != null) {
                    return childView;
                }
            }
        }
        return childView;
    }
}
