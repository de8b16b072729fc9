/*
 * Starts and tracks HTTP requests through one lazily created shared instance, and also forwards
 * plain POST requests to EQHttpManager. send builds an HttpRequestBean in startRequest, stores it
 * in a map under the index that prepareRequest returns, and then starts it. The bean reports
 * completion back to onTaskComplete, which removes the entry the same way cancelRequest does.
 * requestWithMessage shows a progress dialog and wraps the caller's callback in IHttpNotifyProxy,
 * so the dialog is dismissed when the request finishes. Most methods first let PatchProxy supply
 * their result.
 */
package com.evtanix.ifind.istrategymodule.proxy;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.interfacemoudle.proxy.callback.AbsHttpReqContent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;

/**
 * Acts as the completion listener of each bean it starts, so a finished index flows back to
 * onTaskComplete.
 */
public class EQHttpManagerProxy implements HttpRequestBean.OnHttpReqeustBeanTaskCompleteListener {
    /**
     * Patch hook read by the PatchProxy.proxy calls in this class; when a patch reports a call as
     * supported, its result is returned in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Live requests keyed by the index from prepareRequest. startRequest adds entries, and
     * cancelRequest removes them, including when called from onTaskComplete, so a request that
     * neither completes nor is cancelled stays here.
     */
    private Map<Integer,HttpRequestBean> httpRequests;
    private static EQHttpManagerProxy instance;

    private EQHttpManagerProxy(){
        httpRequests = new HashMap<Integer,HttpRequestBean>();
    }

    /**
     * Creates the instance on first call, without locking. startRequest and cancelRequest both
     * reach the map through it, so all requests share one registry.
     */
    public static EQHttpManagerProxy getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, EQHttpManagerProxy.changeQuickRedirect, true, 69240, new Class[0], EQHttpManagerProxy.class);
        if (result.isSupported) {
            return (EQHttpManagerProxy) result.result;
        }
        if (EQHttpManagerProxy.instance == null) {
            EQHttpManagerProxy.instance = new EQHttpManagerProxy();
        }
        return EQHttpManagerProxy.instance;
    }

    public static int send(final AbsHttpReqContent urlContent, final Map<String,String> postParams, final String encodeType, final int timeout, final String cookie,
                final Map<String,Object> otherParams, final IHttpNofity httpNofity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { urlContent, postParams, encodeType, new Integer(timeout), cookie, otherParams, httpNofity }, null, EQHttpManagerProxy.changeQuickRedirect, true, 69243, new Class[] { AbsHttpReqContent.class, Map.class, String.class, Integer.TYPE, String.class, Map.class, IHttpNofity.class }, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Resolves the real URL and alert time from the request content before handing off. The
        // returned index is the key cancelRequest expects.
        return EQHttpManagerProxy.getInstance().startRequest(urlContent.getRealUrl(), postParams, encodeType, timeout, cookie, otherParams, urlContent.getAlertTime(), httpNofity);
    }

    private int startRequest(final String urlString, final Map<String,String> postParams, final String encodeType, final int timeout, final String cookie,
                final Map<String,Object> otherParams, final int alartTime, final IHttpNofity httpNofity) {
            PatchProxyResult result = PatchProxy.proxy(new Object[] { urlString, postParams, encodeType, new Integer(timeout), cookie, otherParams, new Integer(alartTime), httpNofity }, this, EQHttpManagerProxy.changeQuickRedirect, false, 69244, new Class[] { String.class, Map.class, String.class, Integer.TYPE, String.class, Map.class, Integer.TYPE, IHttpNofity.class }, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // The bean carries the caller's arguments and callback. The shared manager is set as
            // its completion listener.
            final HttpRequestBean request = new HttpRequestBean();
            request.requestContent = urlString;
            request.headers = postParams;
            request.serverUrl = encodeType;
            request.cacheTime = timeout;
            request.funcId = alartTime;
            request.charset = cookie;
            request.requestOptions = otherParams;
            request.notifyListener = httpNofity;
            request.taskCompleteListener = EQHttpManagerProxy.getInstance();
            // The index is taken and stored before startRequest runs, so the bean is registered
            // before it can complete; registering after starting could let onTaskComplete run
            // first and leave a stale entry behind.
            final int index = request.prepareRequest();
        
            final Map<Integer,HttpRequestBean> httpRequests = EQHttpManagerProxy.getInstance().httpRequests;
            if (httpRequests != null) {
                httpRequests.put(index, request);
            }
            request.startRequest();
            return index;
        
    }

    public static void cancelRequest(final int httpIndex) {
        if (PatchProxy.proxy(new Object[] { new Integer(httpIndex) }, (Object)null, EQHttpManagerProxy.changeQuickRedirect, true, 69246, new Class[] { Integer.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        final Map<Integer,HttpRequestBean> httpRequests = EQHttpManagerProxy.getInstance().httpRequests;
        if (httpRequests != null) {
            final HttpRequestBean httpRequestBean = httpRequests.get(httpIndex);
            if (httpRequestBean != null) {
                // The flag lets the bean itself stop reporting. The entry is removed below whether
                // or not it was found, so cancelling an unknown or already finished index only
                // costs the lookup.
                httpRequestBean.canceled = true;
            }
        }
        if (httpRequests != null) {
            httpRequests.remove(httpIndex);
        }
    }

    @Override
    public void onTaskComplete(final int httpIndex) {
        if (PatchProxy.proxy(new Object[] { new Integer(httpIndex) }, (Object)this, EQHttpManagerProxy.changeQuickRedirect, false, 69245, new Class[] { Integer.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        // A finished request is handled like a cancelled one: its bean is flagged and dropped from
        // the map.
        cancelRequest(httpIndex);
    }

    /**
     * Returns the index from EQHttpManager.sendPost. A null message shows the dialog with its
     * default text.
     */
    public int requestWithMessage(final String urlString, final List<NameValuePair> params, final int timeout, final String cookie, final IHttpNofity httpNofity, final String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { urlString, params, new Integer(timeout), cookie, httpNofity, message }, this, EQHttpManagerProxy.changeQuickRedirect, false, 69241, new Class[] { String.class, List.class, Integer.TYPE, String.class, IHttpNofity.class, String.class }, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        //处理弹框
        if (message == null) {
            PublicInterface.showProgressDialog();
        }
        else {
            PublicInterface.showProgressDialog(message);
        }
        // Wrapping the callback ties the dialog's lifetime to the request, because
        // IHttpNotifyProxy dismisses it in NotifyHttpFinish.
        return EQHttpManager.sendPost(new EQHttpReqContent(urlString), params, timeout, cookie, (IHttpNofity)new IHttpNotifyProxy(httpNofity));
    }

    public int request(final String urlString, final List<NameValuePair> params, final int timeout, final String cookie, final IHttpNofity httpNofity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { urlString, params, new Integer(timeout), cookie, httpNofity }, this, EQHttpManagerProxy.changeQuickRedirect, false, 69242, new Class[] { String.class, List.class, Integer.TYPE, String.class, IHttpNofity.class }, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Same POST but with no dialog and with the caller's callback unwrapped, so status codes
        // reach it unchanged.
        return EQHttpManager.sendPost(new EQHttpReqContent(urlString), params, timeout, cookie, httpNofity);
    }

    /**
     * Forwards callbacks to the wrapped target, except NotifyHttpFinish, which first dismisses the
     * progress dialog and may drop or rewrite the result.
     */
    public class IHttpNotifyProxy implements IHttpNofity
    {

        public static ChangeQuickRedirect changeQuickRedirect;
        private IHttpNofity target;

        @Override
        public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
            if (PatchProxy.proxy(new Object[] { new Integer(nIndex), ret, new Integer(nStatusCode) }, this, changeQuickRedirect, false, 69247, new Class[] { Integer.TYPE, Object.class, Integer.TYPE }, Void.TYPE).isSupported) {
                return;
            }
            PublicInterface.dismissProgressDialog();
            // A null result with status -1 still dismisses the dialog, but it is not passed on, so
            // the target never hears about that request.
            if ((ret == null) && (nStatusCode == -1)) {
                return;
            }
            // any status other than -5 or 200 is reported as -10
            if ((nStatusCode != -5) && (nStatusCode != 200)) {
                nStatusCode = -10;
            }
            // For example, status 404 reaches the target as -10, while 200 and -5 arrive
            // unchanged.
            this.target.NotifyHttpFinish(nIndex, ret, nStatusCode);
        }

        @Override
         public HttpEntity getRequestParams(final int nIndex) {
            PatchProxyResult result = PatchProxy.proxy(new Object[] { new Integer(nIndex) }, this, changeQuickRedirect, false, 69249, new Class[] { Integer.TYPE }, HttpEntity.class);
            if (result.isSupported) {
                return (HttpEntity) result.result;
            }
            return this.target.getRequestParams(nIndex);
         }

        @Override
        public Object onParse(final int nIndex, final String content) {
            PatchProxyResult result = PatchProxy.proxy(new Object[] { new Integer(nIndex), content }, this, changeQuickRedirect, false, 69248, new Class[] { Integer.TYPE, String.class }, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return this.target.onParse(nIndex, content);
        }

        @Override
        public Object onProcessControl(int nIndex) {
            // Does not consult the target and returns null in every case.
            return null;
        }

        /**
         * Private, so within this class only requestWithMessage creates wrappers. The target is
         * used later without a null check.
         */
        private IHttpNotifyProxy(final IHttpNofity nofity) {

            this.target =nofity;
        }


    }
}
