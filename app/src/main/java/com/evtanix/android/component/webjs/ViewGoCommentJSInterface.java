/*
 * Handles JSON messages from page script and opens a native view-detail or comment-detail page for
 * them. onEventAction first offers the message to a Browser's script callback listeners and stops
 * if one consumes it. Otherwise it parses the JSON: a non-empty "id" leads to goViewDetail, and
 * failing that, a "pid" plus "cid" pair leads to goCommentDetail. Both helpers post their work to
 * the handler from PublicInterface, so the frame change happens later on that handler rather than
 * inside the script call. The last WebView received is kept in a field, and the posted view-detail
 * task walks its parents to choose which analytics event to report.
 */
package com.evtanix.android.component.webjs;

import android.view.View;
import android.webkit.WebView;

import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.istrategymodule.component.view.IStrategyDetailFrameLayout;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.istrategy.control.PublicInterface;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewGoCommentJSInterface extends PrinterJavaScriptInterface {
    private static final String TAG = "ViewGoCommentJSInterface";
    private static final String CHANGE_TITLE = "changeTitle";
    private static final String TRACEBACK = "traceBack";
    private static final String KEYBOARD = "keyboard";
    /**
     * Every PatchProxy.proxy guard in this class and its anonymous tasks is checked against a
     * redirect like this one. When the result reports isSupported, the guarded body is skipped;
     * findIStrategyDetailFrameLayout returns the result's value instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * webview copy
     */
    private WebView webview;

    /**
     * Handles three-argument calls. The superclass sees every message first; the method then does
     * nothing more when the WebView is null or the message is null or only whitespace.
     */
    @Override
    public void onEventAction(final WebView webView, String id, String message) {
        if (PatchProxy.proxy(new Object[]{webView, id, message}, this, changeQuickRedirect, false, 38083, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, id, message);
        // The field is stored before the null check, so a null WebView clears it. The task posted
        // by goViewDetail reads this field when it runs, not when it is posted.
        webview = webView;
        if (webview == null || message == null || "".equals(message.trim()))
            return;
        Log.info(TAG, "ViewGoCommentJSInterface onEventAction message=" + message);

        if (webview instanceof Browser) {
            Browser browser = (Browser) webview;
            // 存入协议的名称
            browser.setJsProtocolStr("gotoComment");
            // When notifyAllJSCallBackListeners returns true, the message counts as consumed and
            // no parsing or navigation happens.
            if (browser.notifyAllJSCallBackListeners(message))
                return;
        }

        JSONObject json = null;
        try {
            // Malformed JSON or a failing getString ends in the catch below, where the error is
            // only printed and no page is opened.
            json = new JSONObject(message);
            Iterator<String> iterator = json.keys();
            String comment_id = null;
            String content = "";
            //robot 为 "1" 时打开 robot 详情页，默认 "0"
            String robot = "0";
            String placeHolder = null;
            // Every key other than id, placeHolder and robot is written into content, and the last
            // such key iterated wins. For example, {"id":"7","text":"hi"} gives comment_id "7" and
            // content "hi".
            while (iterator.hasNext()) {
                String nextValue = String.valueOf(iterator.next());
                if ("id".equals(nextValue)) {
                    // A value of any non-string JSON type is read as its string form.
                    comment_id = json.getString(nextValue);
                } else if ("placeHolder".equals(nextValue)) {
                    placeHolder = json.getString(nextValue);
                } else if ("robot".equals(nextValue)) {
                    robot = json.getString(nextValue);
                } else {
                    // content
                    content = json.getString(nextValue);
                }
            }
            // A non-empty id selects the view-detail page; the pid and cid keys are then never
            // examined.
            if (comment_id != null && !comment_id.equals("")) {
                goViewDetail(comment_id, placeHolder, content, robot);
            } else {
                // 没有观点 id 时按评论详情解析
                Iterator<String> commentIterator = json.keys();
                String pid = "";
                String cid = "";
                String commentPlaceHolder = "";
                while (commentIterator.hasNext()) {
                    String nextValue = String.valueOf(commentIterator.next());
                    if ("pid".equals(nextValue)) {
                        pid = json.getString(nextValue);
                    } else if ("placeHolder".equals(nextValue)) {
                        commentPlaceHolder = json.getString(nextValue);
                    } else if ("robot".equals(nextValue)) {
                        // robot 在评论详情中只读取，不使用
                        String unusedRobot = json.getString(nextValue);
                    } else if ("cid".equals(nextValue)) {
                        cid = json.getString(nextValue);
                    }
                }
                // Both ids must be non-empty, so {"pid":"5"} alone opens nothing, and neither does
                // an explicit empty string.
                if ("".equals(pid) || "".equals(cid)) {
                    return;
                }
                goCommentDetail(pid, cid, commentPlaceHolder);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The posted task fills the localized istrategy_comment_detail template with pid and then cid
     * through String.format. The template's first two placeholders therefore receive them in that
     * order. The resulting url and the placeholder text go to the goto-frame action as a string
     * map.
     */
    private void goCommentDetail(final String pid, final String cid, final String placeHolder) {
        if (PatchProxy.proxy(new Object[]{pid, cid, placeHolder}, this, changeQuickRedirect, false, 38084, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        PublicInterface.getHandler().post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38088, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                String url = String.format(PublicInterface.getLocalizedValue("istrategy_comment_detail"), pid, cid);
                Map<String, String> params = new HashMap<String, String>();
                params.put("url", url);
                params.put("placeHolder", placeHolder);
                EQAction action = new EQGotoFrameAction(1, 10094, false);
                EQParam param = new EQParam(111, params);
                action.setParam(param);
                PublicInterface.gotoFrameAction(action);


            }
        });
    }

    /**
     * The task uses robot_view_detail_url only when robot is exactly "1"; any other value,
     * including the default "0", uses istrategy_view_detail_url. Either template gets postid as
     * its single format argument, and robot and content are also passed on as parameters.
     */
    private void goViewDetail(final String postid, String placeHolder, final String content, final String robot) {
        if (PatchProxy.proxy(new Object[]{postid, placeHolder, content, robot}, this, changeQuickRedirect, false, 38085, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        PublicInterface.getHandler().post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38089, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Evaluated at run time from the stored field. The result is null when that field
                // is null or when no ancestor is an IStrategyDetailFrameLayout.
                View istrategyDetailLayout = findIStrategyDetailFrameLayout(webview);
                // 位于策略详情页内时上报不同的埋点
                if (istrategyDetailLayout != null) {
                    MiddlewareProxy.reportCbasModel(new CbasModel("af_clxq_mrgd_gdxq", new CbasJumpPageModel(String.valueOf(10082))));
                } else {
                    MiddlewareProxy.reportCbasModel(new CbasModel("af_gd_gdxq", new CbasJumpPageModel(String.valueOf(10082))));
                }
                String url = String.format("1".equals(robot) ? PublicInterface.getLocalizedValue("robot_view_detail_url") : PublicInterface.getLocalizedValue("istrategy_view_detail_url"), postid);
                Map<String, String> params = new HashMap<String, String>();
                params.put("url", url);
                params.put("postid", postid);
                params.put("keybord", content);
                params.put("robot", robot);
                EQAction action = new EQGotoFrameAction(1, 10082, false);
                EQParam param = new EQParam(0, params);
                action.setParam(param);
                PublicInterface.gotoFrameAction(action);
            }
        });
    }

    /**
     * Recursively climbs getParent() while each parent is a View and returns the first
     * IStrategyDetailFrameLayout found; the starting view itself is never tested. It returns null
     * at a null view, at a null parent, or at a parent that is not a View.
     */
    private View findIStrategyDetailFrameLayout(View v) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 38086, new Class[]{View.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (v != null && v.getParent() != null && v.getParent() instanceof View) {
            View parentView = (View) v.getParent();
            if (parentView instanceof IStrategyDetailFrameLayout) {
                return parentView;
            } else {
                return findIStrategyDetailFrameLayout(parentView);
            }
        } else {
            return null;
        }
    }

    /**
     * Drops the third argument and forwards to the three-argument handler, with callbackid as its
     * id.
     */
    @Override
    public void onEventAction(WebView webView, String callbackid, String ignoreId, String message) {
        if (PatchProxy.proxy(new Object[]{webView, callbackid, ignoreId, message}, this, changeQuickRedirect, false, 38087, new Class[]{WebView.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        onEventAction(webView, callbackid, message);
    }


}
