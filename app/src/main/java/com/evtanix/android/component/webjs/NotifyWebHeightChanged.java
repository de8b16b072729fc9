/*
 * Reads a page's reported content height from a JSON message with a "height" field, scales it by
 * EQConstants.density and applies it. For NewF10WebView and TTOTabCommonWebView, the value plus a
 * fixed offset is sent to the nearest IBrowserHeightChangeListener among the first three
 * ancestors. For a Browser with height updates enabled, the WebView's layout height is set
 * instead, never below its minimum. Messages from other WebView types, malformed JSON and
 * non-positive heights change nothing.
 */
package com.evtanix.android.component.webjs;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.market.detail.template.newf10.NewF10WebView;
import com.evtanix.ifind.market.detail.template.newf10.listener.IBrowserHeightChangeListener;
import com.evtanix.ifind.market.detail.template.ttotabweb.TTOTabCommonWebView;
import com.evtanix.ifind.tool.constants.EQConstants;
import com.evtanix.ifind.tool.util.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifyWebHeightChanged extends PrinterJavaScriptInterface {

    public static final String HEIGHT = "height";
    public static final int MAX_TOP_LEVEL = 3;
    /**
     * Added to the reported height in page units before density scaling, only on the listener
     * path; the Browser path does not add it.
     */
    private static final int MEI_ZU_DAMPING_BOTTOM_OFFSET = 15;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns the height in pixels, or 0 for a null message or malformed JSON. If "120.9" is
     * accepted by StringUtils.isNumeric and density is 3.0, it truncates to 120 and yields 360.
     */
    private int getBrowserHeightByMessage(String message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 37906, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int height = 0;
        if (message != null) {
            try {
                JSONObject messageObject = new JSONObject(message);
                String heightText = messageObject.optString(HEIGHT);
                if (StringUtils.isNumeric(heightText)) {
                    height = Float.valueOf(heightText).intValue();
                    // Zero or negative values skip scaling and are returned unchanged, which
                    // updateWebViewHeight treats as no update.
                    if (height > 0) {
                        height = (int) (height * EQConstants.density);
                    }
                }
            } catch (JSONException e) {
                com.evtanix.util.Log.debug("NotifyWebHeightChanged", Log.getStackTraceString(e));
            }
            return height;
        }
        return 0;
    }

    /**
     * For "height":"120" and density 3.0 the listener receives (120 + 15) * 3 = 405 pixels; if no
     * listener is found within three ancestors, the height is dropped.
     */
    private void handleMessageAndNotify(WebView webView, String message) {
        if (PatchProxy.proxy(new Object[]{webView, message}, this, changeQuickRedirect, false, 37903, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (message != null) {
            try {
                String heightText = new JSONObject(message).optString(HEIGHT);
                if (StringUtils.isNumeric(heightText)) {
                    int intValue = Float.valueOf(heightText).intValue();
                    if (intValue > 0) {
                        int heightPx = (int) ((intValue + MEI_ZU_DAMPING_BOTTOM_OFFSET) * EQConstants.density);
                        IBrowserHeightChangeListener pickListener = pickListener(webView, 3);
                        if (pickListener != null) {
                            pickListener.onTabBrowserHeightChanged(heightPx);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Walks up from the view's parent and checks at most level ancestors; the view itself is not
     * tested. With level 3 a listener at the great-grandparent is found, but one four levels up is
     * not. Returns null for a null view, a level of zero or less, or a parent chain that ends
     * first.
     */
    private IBrowserHeightChangeListener pickListener(View view, int level) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, new Integer(level)}, this, changeQuickRedirect, false, 37904, new Class[]{View.class, Integer.TYPE}, IBrowserHeightChangeListener.class);
        if (proxyResult.isSupported) {
            return (IBrowserHeightChangeListener) proxyResult.result;
        }
        if (view != null && level > 0) {
            ViewParent parent = view.getParent();
            for (int depth = 0; depth < level; depth++) {
                if (parent instanceof IBrowserHeightChangeListener) {
                    return (IBrowserHeightChangeListener) parent;
                }
                if (parent == null) {
                    return null;
                }
                parent = parent.getParent();
            }
            return null;
        }
        return null;
    }

    /**
     * Sets the layout height to the larger of height and minHeight, so 360 and 500 give 500. The
     * change runs in a task posted through GlobalHandler, not within this call.
     */
    private void updateBrowserHeight(final WebView webView, int height, int minHeight) {
        if (PatchProxy.proxy(new Object[]{webView, new Integer(height), new Integer(minHeight)}, this, changeQuickRedirect, false, 37907, new Class[]{WebView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final int max = Math.max(height, minHeight);
        GlobalHandler.post(() -> {
            if (PatchProxy.proxy(new Object[]{webView, new Integer(max)}, null, changeQuickRedirect, true, 37908, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (webView != null) {
                ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
                layoutParams.height = max;
                webView.setLayoutParams(layoutParams);
            }
        });
    }

    private void updateWebViewHeight(WebView webView, String message) {
        if (PatchProxy.proxy(new Object[]{webView, message}, this, changeQuickRedirect, false, 37905, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only Browser instances whose isOpenBrowserHeight() is true are resized; other WebViews
        // are ignored.
        if (webView instanceof Browser) {
            Browser browser = (Browser) webView;
            if (!browser.isOpenBrowserHeight()) {
                return;
            }
            int browserHeightByMessage = getBrowserHeightByMessage(message);
            if (browserHeightByMessage > 0) {
                updateBrowserHeight(webView, browserHeightByMessage, browser.getMinHeightForHeightChanged());
            } else {
                com.evtanix.util.Log.debug("NotifyWebHeightChanged", "height <= 0");
            }
        }
    }

    /**
     * Lets the parent handle the call first, then applies the height message.
     */
    @Override
    public void onEventAction(WebView webView, String callbackId, String message) {
        if (PatchProxy.proxy(new Object[]{webView, callbackId, message}, this, changeQuickRedirect, false, 37900, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, callbackId, message);
        onEventAction(webView, message);
    }

    @Override
    public void onEventAction(WebView webView, String callbackId, String handlerName, String message) {
        if (PatchProxy.proxy(new Object[]{webView, callbackId, handlerName, message}, this, changeQuickRedirect, false, 37901, new Class[]{WebView.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, callbackId, handlerName, message);
        onEventAction(webView, message);
    }

    /**
     * NewF10WebView and TTOTabCommonWebView are checked first and report to an ancestor listener;
     * every other WebView goes to the resize path, which acts only on Browser.
     */
    private void onEventAction(WebView webView, String message) {
        if (PatchProxy.proxy(new Object[]{webView, message}, this, changeQuickRedirect, false, 37902, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (webView instanceof NewF10WebView) {
            ((NewF10WebView) webView).getWebViewContentHeight();
            handleMessageAndNotify(webView, message);
        } else if (webView instanceof TTOTabCommonWebView) {
            ((TTOTabCommonWebView) webView).getWebViewContentHeight();
            handleMessageAndNotify(webView, message);
        } else {
            updateWebViewHeight(webView, message);
        }
    }
}
