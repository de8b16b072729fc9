/*
 * Handles JavaScript bridge events from a web page that ask the native view to scroll to the top.
 * Each onEventAction overload runs the superclass handling first and then parses eventAction as
 * JSON; only the action "scrollToTop" goes further. Starting from the WebView, it searches the
 * view itself and up to six ancestors for a FenShiScrollModeListener and caches the first one it
 * finds. It then calls setScrollTopMode on the main thread and answers the page with code "1" only
 * when that call returns true. If no listener is found, the action is posted as a bus event and
 * success is answered at once. onInterfaceRemoved drops the cached listener.
 */
package com.evtanix.android.base_h5.component.webjs;

import android.view.View;
import android.view.ViewParent;
import android.webkit.WebView;

import com.evtanix.android.biz_quote.core.component.fenshitab.interfaces.FenShiScrollModeListener;
import com.evtanix.android.biz_quote.core.templatemodule.curve.generated.anno.EventsDefineAsQuoteScrollEvent;
import com.evtanix.android.component.webjs.PrinterJavaScriptInterface;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.hxutils.GlobalHandler;
import com.evtanix.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class FenShiScrollInterface extends PrinterJavaScriptInterface {

    public static final String SCROLL_TO_TOP_ACTION = "scrollToTop"; // 滚动s到顶吧
    public static final int SCROLL_TO_TOP_LEVEL = 6; // 向上查找监听器的最大父View层数


    /**
     * Once found, this listener is reused by every later event until onInterfaceRemoved, so the
     * ancestor search runs only while it is null.
     */
    private FenShiScrollModeListener scrollModeListener = null;

    private void sendSuccessCallback() {
        try {
            JSONObject json = new JSONObject();
            // The code is put as the string "1", not as a number.
            json.put("code", "1");
            onActionCallBack(json);
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
    }

    private void scrollToTopIfSupported() {
        if (this.scrollModeListener != null && this.scrollModeListener.setScrollTopMode()) {
            sendSuccessCallback();
        }
    }

    /**
     * The view itself is checked first, then at most maxParents ancestors. With maxParents 6, the
     * search covers the parent through the sixth ancestor. It returns null for a null view or a
     * limit of zero or below.
     */
    private static FenShiScrollModeListener findScrollModeListener(View view, int maxParents) {
        if (view == null || maxParents <= 0) {
            return null;
        }

        if (view instanceof FenShiScrollModeListener) {
            return (FenShiScrollModeListener) view;
        }

        ViewParent parent = view.getParent();
        for (int i = 0; i < maxParents; i++) {
            if (parent instanceof FenShiScrollModeListener) {
                return (FenShiScrollModeListener) parent;
            }

            // This stops at the top of the hierarchy instead of calling getParent on null.
            if (parent == null) {
                break;
            }

            parent = parent.getParent();
        }

        return null;
    }


    private void handleScrollAction(View view, String eventAction) {
        try {
            // A malformed payload throws JSONException, which is logged and ignored, so the page
            // gets no callback. optString returns "" for a missing key, so that payload is ignored
            // as well.
            JSONObject jsonObject = new JSONObject(eventAction);
            String action = jsonObject.optString("action");
            if (SCROLL_TO_TOP_ACTION.equals(action)) {
                scrollOrFallback(view, action);
            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
    }

    private void postScrollToTop() {
        // The listener call, and the success callback that follows it, run through
        // GlobalHandler.runOnMain rather than on the bridge's calling thread.
        GlobalHandler.runOnMain(()-> scrollToTopIfSupported());
    }


    private void scrollOrFallback(View view, String action) {
        if (this.scrollModeListener == null) {
            // The search runs only when nothing is cached. A found listener then serves every
            // later event.
            this.scrollModeListener = findScrollModeListener(view, SCROLL_TO_TOP_LEVEL);

        }
        if (this.scrollModeListener != null) {
            postScrollToTop();
        } else {
            // 兜底
            BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuoteScrollEvent.class).scrollStartObservable().post(action);
            // In the bus fallback, success is reported without any way to learn whether a
            // subscriber handled the event.
            sendSuccessCallback();
        }
    }


    @Override
    public void onEventAction(WebView view, String eventCallback, String eventAction) {
        super.onEventAction(view, eventCallback, eventAction);
        // The superclass handling runs before the scroll action for all three overloads.
        handleScrollAction(view, eventAction);
    }

    @Override
    public void onEventAction(WebView view, String onlineId, String eventCallback, String handlerName, String eventAction) {
        super.onEventAction(view, onlineId, eventCallback, handlerName, eventAction);
        handleScrollAction(view, eventAction);
    }

    @Override
    public void onEventAction(WebView view, String eventCallback, String handlerName, String eventAction) {
        super.onEventAction(view, eventCallback, handlerName, eventAction);
        handleScrollAction(view, eventAction);
    }


    @Override
    public void onInterfaceRemoved() {
        super.onInterfaceRemoved();
        // Clearing the cache makes the next scroll request search the hierarchy again.
        scrollModeListener = null;
    }
}
