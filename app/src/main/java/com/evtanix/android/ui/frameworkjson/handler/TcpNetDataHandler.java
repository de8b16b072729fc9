/*
 * Receives request results and forwards them to a UI listener on the main thread. onRequestFinish
 * lets the optional RequestConfigParser turn the raw result into a result model, uses that model's
 * result when one comes back, and passes the object to dispatchStruct. The base dispatchStruct
 * wraps it in a SimpleTcpDataModel and posts it to the main looper. There notifyUpdateUI hands it,
 * together with requestKey, to the listener; subclasses such as TcpDataReceiver override
 * dispatchStruct to build their own models.
 */
package com.evtanix.android.ui.frameworkjson.handler;

import android.os.Handler;
import android.os.Looper;

import com.evtanix.android.ui.frameworkjson.model.BaseDataModel;
import com.evtanix.android.ui.frameworkjson.model.IModel;
import com.evtanix.android.ui.frameworkjson.model.SimpleTcpDataModel;
import com.evtanix.request.ctrl.service.RequestConfigParser;
import com.evtanix.request.inter.OnRequestFinishListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

public class TcpNetDataHandler implements OnRequestFinishListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Held weakly so this handler does not keep the listener alive; the caller must keep a strong
     * reference for updates to arrive.
     */
    protected WeakReference<IModel.OnUpdateDataListener> listenerRef;
    /**
     * Passed back with every update so one listener can tell several handlers apart.
     */
    protected String requestKey;
    protected Handler handler = new Handler(Looper.getMainLooper()); // 此处 之所以new，是为了 防止非ui线程 post 过来数据
    protected RequestConfigParser requestParser;

    /**
     * Returns null when no parser is set, which makes onRequestFinish pass the raw result through
     * unchanged.
     */
    private RequestConfigParser.RequestResultModel parseResult(String frameRequestStr, Object result, int errorCode){
        RequestConfigParser.RequestResultModel requestResultModel = null;
        // If the changeQuickRedirect hook reports the call as supported, its result is returned
        // and the parser is not consulted.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{frameRequestStr, result, new Integer(errorCode)}, this, changeQuickRedirect, false, 44304, new Class[]{String.class, Object.class, Integer.TYPE}, RequestConfigParser.RequestResultModel.class);
        if(proxyResult.isSupported){
            return (RequestConfigParser.RequestResultModel) proxyResult.result;
        }
        if (requestParser != null) {
            requestResultModel = requestParser.createResultModel(frameRequestStr, result, errorCode);
        }
        return requestResultModel;
    }

    public void setRequestParser(RequestConfigParser requestParser){
        this.requestParser = requestParser;
    }

    public void setUpdateListener(IModel.OnUpdateDataListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 44302, new Class[]{IModel.OnUpdateDataListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces any earlier listener; passing null leaves a reference whose get() returns null,
        // so later updates are dropped.
        this.listenerRef = new WeakReference<IModel.OnUpdateDataListener>(listener);
    }

    public void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }

    public void dispatchStruct(final Object struct) {
        if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 44305, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The model is built inside the posted runnable, so both creating it and delivering it
        // happen on the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44307, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                SimpleTcpDataModel simpleTcpDataModel = new SimpleTcpDataModel();
                simpleTcpDataModel.tcpData = struct;
                notifyUpdateUI(simpleTcpDataModel);
            }
        });
    }

    public void notifyUpdateUI(BaseDataModel baseDataModel) {
        if (PatchProxy.proxy(new Object[]{baseDataModel}, this, changeQuickRedirect, false, 44306, new Class[]{BaseDataModel.class}, Void.TYPE).isSupported) {
            return;
        }
        WeakReference<IModel.OnUpdateDataListener> listenerRef = this.listenerRef;
        // get() is read once, so the listener cannot be collected between the check and the call.
        IModel.OnUpdateDataListener listener = listenerRef != null ? listenerRef.get() : null;
        if (listener != null) {
            listener.onUpdateUI(requestKey, baseDataModel);
        }
    }

    @Override
    public void onRequestFinish(String frameRequestStr, Object result, int errorCode) {
        if (PatchProxy.proxy(new Object[]{frameRequestStr, result, new Integer(errorCode)}, this, changeQuickRedirect, false, 44303, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // errorCode reaches only the parser; with no parser set, a failed request is still
        // dispatched with whatever result arrived.
        RequestConfigParser.RequestResultModel requestResultModel = parseResult(frameRequestStr, result, errorCode);
        if(requestResultModel != null){
            // A result model with a null result replaces the raw object with null, and
            // TcpDataReceiver ignores null.
            result = requestResultModel.result;
        }
        dispatchStruct(result);
    }
}
