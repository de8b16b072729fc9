/*
 * Receives HTTP request results, optionally rewrites them through a RequestConfigParser, and hands
 * them as a SimpleHttpDataModel to a weakly held listener keyed by vmId. onRequestFinish may be
 * called on any thread, and postResult moves delivery onto the main Looper.
 */
package com.evtanix.android.ui.frameworkjson.handler;

import android.os.Handler;
import android.os.Looper;

import com.evtanix.android.ui.frameworkjson.model.IModel;
import com.evtanix.android.ui.frameworkjson.model.SimpleHttpDataModel;
import com.evtanix.request.ctrl.service.RequestConfigParser;
import com.evtanix.request.inter.OnRequestFinishListener;

import java.lang.ref.WeakReference;

/**
 * http 专用的数据接收器，非http的数据接收器稍有不同
 *
 */

public class HttpDataReceiver implements OnRequestFinishListener {
    protected Handler handler;
    protected WeakReference<IModel.OnUpdateDataListener> listenerRef;
    protected String vmId;
    protected int tabIndex;
    protected RequestConfigParser parser;

    public HttpDataReceiver() {
        // Bound to the main Looper, so posted results run on the UI thread whatever thread
        // finished the request.
        handler = new Handler(Looper.getMainLooper());
    }

    private RequestConfigParser.RequestResultModel parseResult(String content, Object res, int resultCode) {
        if (parser != null)
            return parser.createResultModel(content, res, resultCode);
        return null;
    }

    public void setParser(RequestConfigParser parser) {
        this.parser = parser;
    }

    public void setTabIndex(int index) {
        tabIndex = index;
    }

    public void setUpdateListener(IModel.OnUpdateDataListener m) {
        listenerRef = new WeakReference<>(m);
    }

    public void setVmId(String vmId) {
        this.vmId = vmId;
    }

    @Override
    public void onRequestFinish(String url, Object res, int resultCode) {

        RequestConfigParser.RequestResultModel model = parseResult(url, res, resultCode);
        // Without a parser, or when it returns null, the raw url, result and code pass through
        // unchanged; otherwise the parsed request, result and status code replace them.
        if (model != null) {
            url = model.request;
            res = model.result;
            resultCode = model.statusCode;
        }

        postResult(url, res, resultCode);
    }

    public void postResult(final String url, final Object res, final int resultCode) {

        handler.post(new Runnable() {
            @Override
            public void run() {
                deliverResult(url, res, resultCode);
            }
        });
    }

    public void deliverResult(String content, final Object o, int resultCode) {
        SimpleHttpDataModel m = new SimpleHttpDataModel();
        m.totalSize = 1;
        // The result must be a String or null; any other type throws ClassCastException here, on
        // the main thread.
        m.result = (String) o;
        m.resultCode = resultCode;
        IModel.OnUpdateDataListener listener = listenerRef != null ? listenerRef.get() : null;
        // If no listener was set or it has been collected, the result is dropped.
        if (listener != null)
            listener.onUpdateUI(vmId, m);
    }
}
