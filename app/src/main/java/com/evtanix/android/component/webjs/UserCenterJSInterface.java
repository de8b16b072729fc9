/*
 * Handles JSON messages that a web page sends to the native side from a user-center web view.
 * onEventAction first lets isBack close the page when pageClose is "1". Otherwise it walks up the
 * view hierarchy with findIStrategyDetailFrameLayout to decide which message format applies.
 * Outside a strategy-detail container or PersonalTabPage, the message may carry ifindid, which
 * opens a user page through goUserCenter, or a type of traceBack, changeTitle or keyboard; inside
 * one, only ifindid is read. Back navigation, keyboard display and frame switches are posted to
 * handlers rather than run on the calling thread.
 */
package com.evtanix.android.component.webjs;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.PersonalCenterBrowser;
import com.evtanix.ifind.istrategymodule.component.personalHome.IStrategyViewDetailContainer;
import com.evtanix.ifind.istrategymodule.component.personalHome.view.PersonalTabPage;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.istrategy.control.PublicInterface;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterJSInterface extends PrinterJavaScriptInterface {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "UserCenterJSInterface";
    private static final String CHANGE_TITLE = "changeTitle";
    private static final String TRACEBACK = "traceBack";
    private static final String KEYBOARD = "keyboard";
    private ViewParent parent;

    public UserCenterJSInterface() {
    }

    /**
     * Drops handlerName and handles the call exactly like the three-argument overload.
     */
    @Override
    public void onEventAction(WebView webView, String callbackId, String handlerName, String message) {
        // The PatchProxy check lets an installed patch take over the method; the body below runs
        // only when no patch reports isSupported.
        if (!PatchProxy.proxy(new Object[]{webView, callbackId, handlerName, message}, this, changeQuickRedirect, false, 38066, new Class[]{WebView.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            this.onEventAction(webView, callbackId, message);
        }
    }

    @Override
    public void onEventAction(final WebView webview, String callbackId, String message) {
        if (!PatchProxy.proxy(new Object[]{webview, callbackId, message}, this, changeQuickRedirect, false, 38062, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            // The superclass handling runs first, before the blank-message check, so it is reached
            // even for null or blank messages.
            super.onEventAction(webview, callbackId, message);
            if (webview != null && message != null && !"".equals(message.trim())) {
                Log.info("UserCenterJSInterface", "UserCenterJSInterface onEventAction message=" + message);
                // A pageClose message is consumed by isBack, which has already posted the back
                // action, so nothing else in the message is looked at.
                if (!this.isBack(webview, message)) {
                    this.parent = webview.getParent();
                    // Despite its name, the lookup returns the nearest PersonalTabPage ancestor,
                    // or null; together with the direct-parent test below it selects which message
                    // format applies.
                    View iStrategyDetailFrameLayout = this.findIStrategyDetailFrameLayout(webview);
                    Object command = null;
                    JSONObject jsonObj;
                    String ifindid;
                    String prop;
                    // This branch is for a page hosted in neither container, and the message is
                    // read as a command with type, navTitle and ifindid. optString yields "" for
                    // missing keys, so absent fields fall through to the empty checks.
                    if (!(webview.getParent() instanceof IStrategyViewDetailContainer) && !(iStrategyDetailFrameLayout instanceof PersonalTabPage)) {
                        ifindid = null;
                        prop = null;

                        try {
                            jsonObj = new JSONObject(message);
                            prop = jsonObj.optString("type");
                            // navTitle is kept in the ifindid variable and is only used as the new
                            // title for changeTitle.
                            ifindid = jsonObj.optString("navTitle");
                            String ifindId = jsonObj.optString("ifindid");
                            // A non-empty ifindid wins over type: for
                            // {"type":"keyboard","ifindid":"42"} only the user page opens.
                            if (ifindId != null && !ifindId.equals("")) {
                                this.goUserCenter(ifindId);
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // prop stays null when the message is not valid JSON, so a parse failure
                        // ends here without running a command.
                        if (prop == null || prop.equals("")) {
                            return;
                        }

                        if (prop.equals("traceBack")) {
                            // Unlike isBack, this path does nothing when the UI handler is
                            // missing, instead of falling back to the main looper.
                            if (MiddlewareProxy.getUiHandler() != null) {
                                MiddlewareProxy.getUiHandler().post(new Runnable() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    public void run() {
                                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38067, new Class[0], Void.TYPE).isSupported) {
                                            EQBackAction action = new EQBackAction(1);
                                            MiddlewareProxy.executeAction(ActivityUtil.getActivity(webview.getContext()), action);
                                        }
                                    }
                                });
                            }
                        } else if (prop.equals("changeTitle")) {
                            // Only the direct parent is checked, so a PersonalCenterBrowser
                            // further up the hierarchy is not found; the title change runs on the
                            // calling thread.
                            ViewParent prop1 = webview.getParent();
                            if (prop1 instanceof PersonalCenterBrowser) {
                                PersonalCenterBrowser header1 = (PersonalCenterBrowser)prop1;
                                header1.changeTitle(ifindid);
                            }
                        } else if (prop.equals("keyboard")) {
                            if (MiddlewareProxy.getUiHandler() != null) {
                                MiddlewareProxy.getUiHandler().post(new Runnable() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    public void run() {
                                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38068, new Class[0], Void.TYPE).isSupported) {
                                            // The activity is fetched when the runnable runs, not
                                            // when the message arrives.
                                            InputMethodManager imm = (InputMethodManager)MiddlewareProxy.getCurrentActivity2().getSystemService("input_method");
                                            // The keyboard stays up until it is hidden explicitly.
                                            imm.showSoftInput(webview, InputMethodManager.SHOW_FORCED);
                                        }
                                    }
                                });
                            }
                        }
                    } else {
                        // Inside a container only ifindid is honoured; type commands such as
                        // traceBack are ignored here.
                        try {
                            jsonObj = new JSONObject(message);
                            Iterator header1 = jsonObj.keys();

                            while(header1.hasNext()) {
                                prop = String.valueOf(header1.next());
                                if ("ifindid".equals(prop)) {
                                    // A non-string ifindid is read in its string form, as in the
                                    // branch above.
                                    command = jsonObj.optString(prop);
                                }
                            }

                            if (command != null && !command.equals("")) {
                                this.goUserCenter((String)command);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        }
    }

    /**
     * Returns true after posting a back action when the message is a JSON object whose pageClose
     * equals "1" (a string, or the number 1, since optString converts it). Any parse error or
     * other value returns false, so the caller goes on.
     */
    private boolean isBack(WebView webview, String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{webview, message}, this, changeQuickRedirect, false, 38065, new Class[]{WebView.class, String.class}, Boolean.TYPE);
        if (!result.isSupported) {
            // The leading-brace test skips JSON parsing for messages that cannot be objects.
            if (message != null && message.trim().startsWith("{")) {
                try {
                    JSONObject dataJsonObject = new JSONObject(message);
                    String pageClose = dataJsonObject.optString("pageClose", "-1");
                    if (pageClose != null && pageClose.equals("1")) {
                        Handler myHandler = MiddlewareProxy.getUiHandler();
                        // Falls back to a main-looper handler so the back action still runs when
                        // the shared UI handler is unavailable.
                        if (myHandler == null) {
                            myHandler = new Handler(Looper.getMainLooper());
                        }

                        myHandler.post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void run() {
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38070, new Class[0], Void.TYPE).isSupported) {
                                    EQBackAction action = new EQBackAction(1);
                                    MiddlewareProxy.executeAction(ActivityUtil.getActivity(webview.getContext()), action);
                                }
                            }
                        });
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return false;
        } else {
            return (Boolean)result.result;
        }
    }

    /**
     * Walks up the parent chain recursively and returns the first PersonalTabPage ancestor. It
     * returns null when the chain ends at a null or non-View parent, such as the view root;
     * recursion depth equals the hierarchy depth.
     */
    private View findIStrategyDetailFrameLayout(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 38064, new Class[]{View.class}, View.class);
        if (!result.isSupported) {
            if (view != null && view.getParent() != null && view.getParent() instanceof View) {
                View mView = (View)view.getParent();
                if (mView instanceof PersonalTabPage) {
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
     * Posts a frame switch on the PublicInterface handler that opens the page for ifindid, passed
     * in an EQParam.
     */
    private void goUserCenter(final String ifindid) {
        if (!PatchProxy.proxy(new Object[]{ifindid}, this, changeQuickRedirect, false, 38063, new Class[]{String.class}, Void.TYPE).isSupported) {
            PublicInterface.getHandler().post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38069, new Class[0], Void.TYPE).isSupported) {
                        EQAction action = null;
                        // When the current frame name equals ifindid, frame 6039 is used;
                        // otherwise, including a null or empty frame name, frame 10079 is used.
                        // For example, current frame "abc" with ifindid "abc" picks 6039, and
                        // ifindid "xyz" picks 10079.
                        if (PublicInterface.getCurrentFrameName() != null && !"".equals(PublicInterface.getCurrentFrameName())) {
                            if (PublicInterface.getCurrentFrameName().equals(ifindid)) {
                                action = new EQGotoFrameAction(1, 6039, false);
                            } else {
                                action = new EQGotoFrameAction(1, 10079, false);
                            }
                        } else {
                            action = new EQGotoFrameAction(1, 10079, false);
                        }

                        ((EQAction)action).setParam(new EQParam(0, ifindid));
                        PublicInterface.gotoFrameAction((EQAction)action);
                    }
                }
            });
        }
    }
}
