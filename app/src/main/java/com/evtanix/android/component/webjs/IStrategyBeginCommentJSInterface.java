/*
 * Lets a page inside a strategy detail screen open the native comment input. It reads placeHolder
 * from the JSON message, walks up the WebView's parent chain to the nearest
 * IStrategyDetailFrameLayout, and calls beginComment on it with a fixed reply title. Nothing
 * happens when the view is null, the message is null or blank, or no such layout encloses the
 * WebView.
 */
package com.evtanix.android.component.webjs;

import android.view.View;
import android.webkit.WebView;

import com.evtanix.android.webviewjsinterface.BaseJavaScriptInterface;
import com.evtanix.ifind.istrategymodule.component.view.IStrategyDetailFrameLayout;
import com.evtanix.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 让所在的IStrategyDetailFrameLayout开始评论的js接口
 */
public class IStrategyBeginCommentJSInterface extends BaseJavaScriptInterface {

    private static final String TAG = "IStrategyBeginCommentJSInterface";

    private static final String KEYBOARD = "keyboard";

    private static final String CHANGE_TITLE = "changeTitle";


    private static final String TRACEBACK = "traceBack";

    /**
     * Climbs one parent per recursive call and returns null at the root or when a parent is not a
     * View.
     */
    private View findIStrategyDetailFrameLayout(View childView) {
        if (childView != null && childView.getParent() != null && childView.getParent() instanceof View) {
            View parent = (View) childView.getParent();
            if (parent instanceof IStrategyDetailFrameLayout) {
                return parent;
            } else {
                return findIStrategyDetailFrameLayout(parent);
            }
        }
        return null;
    }

    @Override
    public void onEventAction(WebView view, String paramName, String param) {
        super.onEventAction(view, paramName, param);

        // A blank or whitespace-only message is ignored once the base class has handled the event.
        if (view != null && param != null && !"".equals(param.trim())) {
            Log.info(TAG, "IStrategyBeginCommentJSInterface onEventAction message=" + param);
            String placeHolder = null;
            String id = null;
            String cid = null;
            String cUserId = null;
            try {
                JSONObject jsonMessageObject = new JSONObject(param);
                id = jsonMessageObject.optString("id");
                placeHolder = jsonMessageObject.optString("placeHolder");
                cid = jsonMessageObject.optString("cid");
                cUserId = jsonMessageObject.optString("cuserid");

            } catch (JSONException e) {
                // If parsing fails, placeHolder stays null and the comment box still opens with a
                // null placeholder.
                e.printStackTrace();
            }

            // The search starts at the WebView's parent, so the WebView itself is never matched.
            View iStrategyDetailFrameLayout = findIStrategyDetailFrameLayout(view);
            if (iStrategyDetailFrameLayout != null) {
                String title = "回复";
                ((IStrategyDetailFrameLayout) iStrategyDetailFrameLayout).beginComment(view, placeHolder, title);
            }
        }
    }

    @Override
    public void onEventAction(WebView view, String paramName, String paramName1, String param) {
        // The handler name is dropped, so both overloads behave the same.
        this.onEventAction(view, paramName, param);
    }
}
