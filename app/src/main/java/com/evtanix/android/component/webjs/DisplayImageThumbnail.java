/*
 * Opens an image preview screen for images a web page lists. onEventAction logs the message and,
 * if the message is non-empty, passes it to gotoDisplayActivity. That method posts work to the
 * handler obtained from MiddlewareProxy.getHexin(). There the JSON is read for a starting index
 * and a URL array, which are wrapped in ImageInfoEntity and then ImagePreviewModel. They are sent
 * as the parameter of an EQGotoFrameAction run against the WebView's activity. Nothing is returned
 * to the page.
 */
package com.evtanix.android.component.webjs;

import android.os.Handler;
import android.webkit.WebView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.zx.ImageInfoEntity;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.commonservice.approvider.model.ImagePreviewModel;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DisplayImageThumbnail extends PrinterJavaScriptInterface {

    private static final String THUMBNAIL_IMG_URL = "";

    /**
     * Primary key for the URL array; DETAIL_IMG_URL is read only when this key is absent.
     */
    private static final String ORIGINAL_IMG_URL = "imgUrls";

    private static final String DETAIL_IMG_URL = "detailImages";

    /**
     * "current" is read first, and "currentIndex" only when "current" is absent.
     */
    private static final String CURRENT_INDEX = "current";
    private static final String CURRENT_INDEX_EX = "currentIndex";

    public static ChangeQuickRedirect changeQuickRedirect;//patch 使用

    /**
     * If no handler is available, the request is dropped without any message.
     */
    public void gotoDisplayActivity(final WebView view, final String msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, msg}, this, changeQuickRedirect, false, 37593, new Class[]{WebView.class, String.class}, void.class);
        if (result.isSupported) {
            return;
        }
        Handler handler = MiddlewareProxy.getHexin().getHandler();
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37594, new Class[]{}, void.class);
                if (result.isSupported) {
                    return;
                }
                // Both defaults survive a parse failure. A JSONException after the index is read
                // keeps that index. For example, {"current":2,"imgUrls":"x"} leaves current 2 and
                // a null array, which then goes to ImageInfoEntity.
                int currentInt = 0;
                JSONArray stringsJson = null;
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    if (jsonObject.has(CURRENT_INDEX)) {
                        currentInt = jsonObject.getInt(CURRENT_INDEX);
                    } else if (jsonObject.has(CURRENT_INDEX_EX)) {
                        currentInt = jsonObject.getInt(CURRENT_INDEX_EX);
                    }

                    // 优先取 imgUrls，没有时取 detailImages
                    if (jsonObject.has(ORIGINAL_IMG_URL)) {
                        stringsJson = jsonObject.getJSONArray(ORIGINAL_IMG_URL);
                    } else if (jsonObject.has(DETAIL_IMG_URL)) {
                        stringsJson = jsonObject.getJSONArray(DETAIL_IMG_URL);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                final int current = currentInt;
                ImageInfoEntity imgEntity = new ImageInfoEntity(stringsJson);
                // The preview opens only when parseStrings reports success. Its strings field then
                // supplies the URL list.
                if (!imgEntity.parseStrings()) {
                    return;
                }
                RuntimeDataManager manager = MiddlewareProxy.getRuntimeDataManager();
                if (manager != null) {
                    // Set only when a manager exists; navigation goes ahead either way.
                    manager.setViewDetailNotRefresh(true);
                }
                EQAction act = new EQGotoFrameAction(1,11083);
                ImagePreviewModel paramEntity = new ImagePreviewModel();
                paramEntity.setImageUrls(imgEntity.strings);
                paramEntity.setSelectedIndex(current);
                EQParam eqParam = new EQParam(0, paramEntity);
                act.setParam(eqParam);
                // The activity is resolved from the WebView's context when the posted task runs,
                // not when the event arrived.
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(view.getContext()), act);
            }
        });
    }

    @Override
    public void onEventAction(WebView view, String eventId, String msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, eventId, msg}, this, changeQuickRedirect, false, 37592, new Class[]{WebView.class, String.class, String.class}, void.class);
        if (result.isSupported) {
            return;
        }
        super.onEventAction(view, eventId, msg);
        Log.i("HXJSInterface", "protocol name: displayImageThumbnail");
        Log.i("HXJSInterface", "DisplayImageThumbnail onEventAction message=" + msg);
        // Null or empty messages are dropped before any handler work.
        if (msg == null || msg.equals("")) {
            return;
        }
        gotoDisplayActivity(view, msg);
    }
}
