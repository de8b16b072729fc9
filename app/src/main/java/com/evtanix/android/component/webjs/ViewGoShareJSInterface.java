/*
 * Shows a share dialog for a view-detail page when page script sends a JSON message with an id, a
 * title and a link. onEventAction parses the message and calls showWeixinDialog once every key has
 * been read. showWeixinDialog runs directly on the calling thread: it reports two behaviour
 * events, fills a ShareModel and opens ShareManager's default dialog. It does nothing when there
 * is no current Activity. The message is never offered to Browser callback listeners.
 */
package com.evtanix.android.component.webjs;

import android.app.Activity;
import android.webkit.WebView;

import com.evtanix.ifind.share.ShareManager;
import com.evtanix.ifind.share.WeiXinShare;
import com.evtanix.ifind.share.WeiXinShowPopWindow;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.istrategy.control.PublicInterface;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewGoShareJSInterface extends PrinterJavaScriptInterface {
    private static final String TAG = "ViewGoShareJSInterface";
    private static final String CHANGE_TITLE = "changeTitle";
    private static final String TRACEBACK = "traceBack";
    private static final String KEYBOARD = "keyboard";
    /**
     * When a PatchProxy.proxy guard here reports isSupported, the guarded method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onEventAction(final WebView webview, String id, String message) {
        if (PatchProxy.proxy(new Object[]{webview, id, message}, this, changeQuickRedirect, false, 38100, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webview, id, message);
        // The superclass has already seen the message; a null WebView or a null or whitespace-only
        // message stops here.
        if (webview == null || message == null || "".equals(message.trim()))
            return;

        Log.info(TAG, "ViewGoShareJSInterface onEventAction message=" + message);
        JSONObject json = null;
        try {
            json = new JSONObject(message);
            Iterator<String> iterator = json.keys();
            String comment_id = null;
            String title = null;
            String url = "";
            // Every key other than id and title is taken as url. For example,
            // {"id":"9","link":"u"} gives url "u"; with several such keys the last one iterated
            // wins.
            while (iterator.hasNext()) {
                String nextValue = String.valueOf(iterator.next());
                if ("id".equals(nextValue)) {
                    comment_id = json.getString(nextValue);
                } else if ("title".equals(nextValue)) {
                    title = json.getString(nextValue);
                } else {
                    // url
                    url = json.getString(nextValue);
                }
            }
            // Runs even when id or title is missing; a null title leaves only the suffix in the
            // share title.
            showWeixinDialog(comment_id, title, url);
        } catch (JSONException e) {
            // A parse failure is only printed, so no dialog appears for malformed JSON.
            e.printStackTrace();

        }

    }

    /**
     * Needs MiddlewareProxy.getCurrentActivity2() to return an Activity; when it returns null,
     * nothing is reported and no dialog is built.
     */
    private void showWeixinDialog(String istrategyId, String title, String url) {

        if (PatchProxy.proxy(new Object[]{istrategyId, title, url}, this, changeQuickRedirect, false, 38101, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Activity activity = MiddlewareProxy.getCurrentActivity2();
        if (activity != null) {
            MiddlewareProxy.reportBehavior("af_gd_fx");
            WeiXinShare.reportBehavior("wx_onclick");
            ShareManager shareManager = new ShareManager(activity);
            ShareModel shareModel = new ShareModel();
            shareModel.mediaType = 3;

            shareModel.title = (title == null ? "" : title) + "——i策略观点详情";
            shareModel.setBitmap(WeiXinShowPopWindow.getDefaultBitmap(PublicInterface.getContext()));
            shareModel.description = "";
            // The same url serves as both contentId and urlFriendster, and the id reaches the
            // model only through useStrategyDetailTag.
            shareModel.contentId = url;
            shareModel.shareWay = 5;
            shareModel.urlFriendster = url;
            shareModel.useStrategyDetailTag(istrategyId);
            shareManager.setShareModel(shareModel);
            shareManager.showDefaultShareDialog();
        }
    }


    /**
     * Drops the third argument and forwards to the three-argument handler, with callbackIid as its
     * id.
     */
    @Override
    public void onEventAction(WebView modifier, String callbackIid, String ignoreId, String msg) {
        if (PatchProxy.proxy(new Object[]{modifier, callbackIid, ignoreId, msg}, this, changeQuickRedirect, false, 38102, new Class[]{WebView.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        onEventAction(modifier, callbackIid, msg);
    }
}
