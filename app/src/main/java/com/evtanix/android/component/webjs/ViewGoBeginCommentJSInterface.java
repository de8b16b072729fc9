/*
 * Opens the native comment input when a web page asks to begin a comment. onEventAction first
 * offers the message to the Browser's JS callback listeners under the beginComment protocol and
 * stops if one of them consumes it. Otherwise it reads placeHolder from the JSON and looks for a
 * host: an IStrategyDetailFrameLayout ancestor, a PersonalTabPage ancestor, or an
 * IStrategyViewDetailContainer direct parent. Each host found is stored in its field, and
 * beginComment posts a task that calls that host's beginComment with the placeholder and a reply
 * label.
 */
package com.evtanix.android.component.webjs;

import android.view.View;
import android.webkit.WebView;

import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.istrategymodule.component.personalHome.IStrategyViewDetailContainer;
import com.evtanix.ifind.istrategymodule.component.personalHome.view.PersonalTabPage;
import com.evtanix.ifind.istrategymodule.component.view.IStrategyDetailFrameLayout;
import com.evtanix.ifind.tool.keyboard.SimpleInputMethodManager;
import com.evtanix.istrategy.control.PublicInterface;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewGoBeginCommentJSInterface extends PrinterJavaScriptInterface {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ViewGoBeginCommentJSInterface";
    private static final String CHANGE_TITLE = "changeTitle";
    private static final String TRACEBACK = "traceBack";
    private static final String KEYBOARD = "keyboard";
    private IStrategyDetailFrameLayout iStrategyDetailFrameLayout;
    private PersonalTabPage personalTabPage;
    private IStrategyViewDetailContainer iStrategyViewDetailContainer;
    private SimpleInputMethodManager inputManager;

    public ViewGoBeginCommentJSInterface() {
    }

    @Override
    public void onEventAction(WebView webView, String callbackId, String handlerName, String message) {
        if (!PatchProxy.proxy(new Object[]{webView, callbackId, handlerName, message}, this, changeQuickRedirect, false, 38081, new Class[]{WebView.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            // handlerName is dropped; the call is handled as the three-argument overload.
            this.onEventAction(webView, callbackId, message);
        }
    }

    @Override
    public void onEventAction(final WebView webview, String callBackMsg, String message) {
        if (!PatchProxy.proxy(new Object[]{webview, callBackMsg, message}, this, changeQuickRedirect, false, 38076, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            // The superclass handler runs before any check here, including for null or blank
            // messages.
            super.onEventAction(webview, callBackMsg, message);
            if (webview != null && message != null && !"".equals(message.trim())) {
                Log.info("ViewGoBeginCommentJSInterface", "ViewGoCommentJSInterface onEventAction message=" + message);
                String addContent = null;
                if (webview instanceof Browser) {
                    Browser browser = (Browser)webview;
                    // The protocol name is set before the listeners are notified. A listener
                    // returning true consumes the message, so no comment input is opened here.
                    browser.setJsProtocolStr("beginComment");
                    if (browser.notifyAllJSCallBackListeners(message)) {
                        return;
                    }
                }

                try {
                    JSONObject jsonObject = new JSONObject(message);
                    Iterator keys = jsonObject.keys();

                    // Only placeHolder is used; other values are read and discarded.
                    while(keys.hasNext()) {
                        String key = String.valueOf(keys.next());
                        if ("id".equals(key)) {
                            Object id = jsonObject.get(key);
                        } else if ("placeHolder".equals(key)) {
                            // A JSON null placeHolder becomes a Java null, not the text "null", so
                            // the host gets no placeholder.
                            addContent = jsonObject.isNull(key) ? null : jsonObject.getString(key);
                        } else if ("cid".equals(key)) {
                            Object cid = jsonObject.get(key);
                        } else {
                            Object command = jsonObject.get(key);
                        }
                    }

                    // The three host checks are independent rather than else-if, so a web view
                    // inside more than one host starts one comment per host found.
                    View iStrategyDetailFrameLayout = this.findIStrategyDetailFrameLayout(webview);
                    if (iStrategyDetailFrameLayout != null) {
                        // The host is kept in a field because the posted runnable reads it later.
                        // A second message that arrives before the runnable runs replaces the
                        // field, and both runnables then use the newer host.
                        this.iStrategyDetailFrameLayout = (IStrategyDetailFrameLayout)iStrategyDetailFrameLayout;
                        this.beginComment(1, webview, addContent);
                    }

                    iStrategyDetailFrameLayout = this.findPersonalPage(webview);
                    if (iStrategyDetailFrameLayout != null) {
                        this.personalTabPage = (PersonalTabPage)iStrategyDetailFrameLayout;
                        this.beginComment(2, webview, addContent);
                    }

                    // Only the direct parent is tested for this host, unlike the recursive
                    // searches above.
                    if (webview.getParent() instanceof IStrategyViewDetailContainer) {
                        this.iStrategyViewDetailContainer = (IStrategyViewDetailContainer)webview.getParent();
                        this.beginComment(3, webview, addContent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Recursively walks up the parents and returns the first PersonalTabPage, or null when a null
     * or non-View parent ends the chain.
     */
    private View findPersonalPage(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 38079, new Class[]{View.class}, View.class);
        if (!result.isSupported) {
            if (view != null && view.getParent() != null && view.getParent() instanceof View) {
                View mView = (View)view.getParent();
                if (mView instanceof PersonalTabPage) {
                    return mView;
                } else {
                    return this.findPersonalPage(mView);
                }
            } else {
                return null;
            }
        } else {
            return (View)result.result;
        }
    }

    /**
     * Same parent walk as findPersonalPage, but it stops at the first IStrategyDetailFrameLayout.
     */
    private View findIStrategyDetailFrameLayout(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 38080, new Class[]{View.class}, View.class);
        if (!result.isSupported) {
            if (view != null && view.getParent() != null && view.getParent() instanceof View) {
                View mView = (View)view.getParent();
                if (mView instanceof IStrategyDetailFrameLayout) {
                    return mView;
                } else {
                    return this.findIStrategyDetailFrameLayout(mView);
                }
            } else {
                return null;
            }
        } else {
            return (View)result.result;
        }
    }

    /**
     * type selects the host: 1 for the detail frame layout, 2 for the personal tab page and 3 for
     * the detail container. Any other value posts a task that does nothing.
     */
    private void beginComment(final int type, final WebView webview, final String placeHolder) {
        if (!PatchProxy.proxy(new Object[]{new Integer(type), webview, placeHolder}, this, changeQuickRedirect, false, 38077, new Class[]{Integer.TYPE, WebView.class, String.class}, Void.TYPE).isSupported) {
            PublicInterface.getHandler().post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38082, new Class[0], Void.TYPE).isSupported) {
                        if (1 == type) {
                            ViewGoBeginCommentJSInterface.this.iStrategyDetailFrameLayout.beginComment(webview, placeHolder, "回复");
                        } else if (2 == type) {
                            MiddlewareProxy.reportBehavior("af_twzq_hf");
                            ViewGoBeginCommentJSInterface.this.personalTabPage.beginComment(webview, placeHolder, "回复");
                        } else if (3 == type) {
                            MiddlewareProxy.reportBehavior("af_gdxq_hf");
                            ViewGoBeginCommentJSInterface.this.iStrategyViewDetailContainer.beginComment(webview, placeHolder, "回复");
                        }

                    }
                }
            });
        }
    }

    private void openReplay(final String id, final String placeHolder, final String cid, final String cuserid) {
        if (!PatchProxy.proxy(new Object[]{id, placeHolder, cid, cuserid}, this, changeQuickRedirect, false, 38078, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            PublicInterface.getHandler().post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                }
            });
        }
    }
}
