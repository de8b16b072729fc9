/*
 * Applies a font size requested by a web page to the WebView hosting it. parceJson turns the JSON
 * parameter into a two-entry list holding "fontsize" and "switch" as integers, with -1 for any
 * value that is missing or not all digits, or when the JSON itself does not parse. onEventAction
 * then posts the size to the main thread, where it is set on whichever of the two Browser types
 * the view is. onInterfaceRemoved clears pending posts and sets browserRemoved, so queued and
 * later events no longer touch the view.
 */
package com.evtanix.android.component.webjs;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.android.component.Browser;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewFontControllerNew extends PrinterJavaScriptInterface {

    private static final String FONT_PARAM1 = "fontsize";
    private static final String FONT_PARAM2 = "switch";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bound to the main looper because the WebView must only be changed on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Checked both before posting and inside the posted task, since removal can happen between the
     * two.
     */
    private boolean browserRemoved = false;

    private com.evtanix.ifind.tool.data.List parceJson(String json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 38145, new Class[]{String.class}, com.evtanix.ifind.tool.data.List.class);
        if (result.isSupported) {
            return (com.evtanix.ifind.tool.data.List) result.result;
        }
        com.evtanix.ifind.tool.data.List mlist = new com.evtanix.ifind.tool.data.List();
        try {
            JSONObject obj = new JSONObject(json);
            String param1 = obj.optString(FONT_PARAM1);
            String param2 = obj.optString(FONT_PARAM2);
            // Entries that fail the digit check become -1 rather than being parsed.
            if (TextUtils.isEmpty(param1) || !HexinUtils.isDigitsOnly(param1)) {
                mlist.add(-1);
            } else {
                mlist.add(Integer.parseInt(param1));
            }
            if (TextUtils.isEmpty(param2) || !HexinUtils.isDigitsOnly(param2)) {
                mlist.add(-1);
            } else {
                mlist.add(Integer.parseInt(param2));
            }
        } catch (JSONException e) {
            // On bad JSON both entries are -1, so onEventAction does nothing.
            Log.printStackTrace(e);
            mlist.add(-1);
            mlist.add(-1);
        }
        return mlist;
    }

    @Override
    public void onEventAction(final WebView browser, String clientID, final String param) {
        if (PatchProxy.proxy(new Object[]{browser, clientID, param}, this, changeQuickRedirect, false, 38144, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(browser, clientID, param);
        if (!TextUtils.isEmpty(param)) {
            final com.evtanix.ifind.tool.data.List mlist = parceJson(param);
            // Entry 0 is the font size and entry 1 is the switch value, in the order parceJson
            // adds them.
            final int size = ((Integer) mlist.getElement(0)).intValue();
            final int type = ((Integer) mlist.getElement(1)).intValue();
            // The switch value only decides whether to post. For example, {"switch":"1"} with no
            // fontsize posts a task that then does nothing, because size is -1.
            if (size != -1 || type != -1) {
                if (!this.browserRemoved) {
                    this.mHandler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38147, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // Re-checked here because the interface may have been removed after
                            // the task was queued.
                            if (!WebViewFontControllerNew.this.browserRemoved && size != -1) {
                                if (browser instanceof Browser) {
                                    ((Browser) browser).setFontSize(size);
                                }
                                // This is a separate check, not an else, so a view matching both
                                // Browser types gets the size set twice.
                                if (browser instanceof com.evtanix.hexinuilib.component.webview.Browser) {
                                    ((com.evtanix.hexinuilib.component.webview.Browser) browser).setFontSize(size);
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onInterfaceRemoved() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38146, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onInterfaceRemoved();
        // A null token removes every pending callback and message on this handler, so queued font
        // changes are dropped.
        this.mHandler.removeCallbacksAndMessages(null);
        this.browserRemoved = true;
    }
}
