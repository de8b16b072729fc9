/*
 * Sends either the collect request or the cancel request for a road-show or replay item as a form
 * POST, choosing by the locally held collected state. It then updates that state from the server's
 * reply. collectOrUncollect stores the listener, allows one request at a time through
 * isRequesting, and keeps the returned request index. NotifyHttpFinish matches that index to tell
 * which action finished, and checkResponse rejects a bad status or an empty body. parseResult sets
 * collected and notifies the listener when errno is "0". The context, URLs and parameters all come
 * from the CollectionBean passed to the constructor.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail.replay;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.middleware.MiddlewareNetworkProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 路演和回放 收藏管理类
 */
public class CollectionManager implements IHttpNofity {

    private static final String LOG_TAG = "CollectionManager";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts from the caller's value and changes only after a reply with errno "0"; it decides
     * whether the next call cancels or collects.
     */
    private boolean collected = false;
    /**
     * Set before a request is sent and cleared when any request finishes; while it is set,
     * collectOrUncollect sends nothing.
     */
    private boolean isRequesting = false;
    /**
     * Indexes returned by sendFormPost; NotifyHttpFinish compares the finished index with these to
     * tell the two actions apart.
     */
    private int collectRequestIndex;
    private int cancelRequestIndex;
    private CollectionBean bean;
    private OnCompleteListener completeListener;

    public interface OnCompleteListener {

        void onCollectStateChanged(boolean isCollection);
    }

    public static class CollectionBean {
        public Context context;
        public String collectUrl;
        public String cancelUrl;
        public Map<String, String> collectParams;
        public Map<String, String> cancelParams;
    }

    public CollectionManager(@NonNull CollectionBean bean,boolean isCollection) {
        this.bean = bean;
        this.collected = isCollection;
    }

    /**
     * Returns false for any status other than 200, showing the request-error toast only when the
     * network is reported available. It also returns false for a null or empty body, showing the
     * data-error toast. True lets the caller parse.
     */
    private boolean checkResponse(Object object, int status) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{object, new Integer(status)}, this, changeQuickRedirect, false, 66462, new Class[]{Object.class, Integer.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (200 != status) {
            if (MiddlewareNetworkProxy.isNetworkAvailable(getContext())) {
                ToastUtil.showTextToastOnMain(getContext(),
                        getContext().getResources().getString(R.string.http_request_error), Toast.LENGTH_SHORT);
            }
            return false;
        } else if (null == object || object.toString().equals("")) {
            ToastUtil.showTextToastOnMain(getContext(),
                    getContext().getResources().getString(R.string.http_data_error), Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    private Context getContext() {
        return bean.context;
    }

    /**
     * isCollectionAction says which request produced result. On errno "0" the state becomes true
     * after a collect and false after a cancel, and the listener receives it. A missing errno
     * defaults to "1" and counts as failure.
     */
    private void parseResult(String result, boolean isCollectionAction) {
        if (PatchProxy.proxy(new Object[]{result, new Byte(isCollectionAction ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 66463, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
            String errno = jsonObject.optString("errno", "1");
            String error = jsonObject.optString("error", "");
            if (errno.equals("0")) {
                if (isCollectionAction) {
                    this.collected = true;

                } else {
                    this.collected = false;
                }
                Log.i(LOG_TAG, "parseCollectionData: isCollection = " + collected);

                if (null != completeListener) {
                    completeListener.onCollectStateChanged(this.collected);
                }
            }
            // The server's error text is shown whatever errno is; when the field is absent it is
            // an empty string.
            ToastUtil.showTextToastOnMain(getContext(), error, 500);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showTextToastOnMain(getContext(),
                    getContext().getResources().getString(R.string.http_data_error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * The other IHttpNofity callbacks return null; this class reads only the final result in
     * NotifyHttpFinish.
     */
    @Override
    public Object onProcessControl(int nStatusCode) {
        return null;
    }

    @Override
    public Object onParse(int nIndex, String sRecvedData) {
        return null;
    }

    @Override
    public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(nIndex), ret, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 66461, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Cleared before the index check, so a finished request of either kind lets the next call
        // send again.
        isRequesting = false;
        if (nIndex == collectRequestIndex) {
            if (checkResponse(ret, nStatusCode)) {
                // The behavior report is sent only for a collect that passed checkResponse, never
                // for a cancel.
                PublicInterface.reportBehavior("af_lyhf_collection");
                parseResult(ret.toString(), true);
            }
        } else if (nIndex == cancelRequestIndex) {
            if (checkResponse(ret, nStatusCode)) {
                parseResult(ret.toString(), false);
            }
        }

    }

    @Override
    public HttpEntity getRequestParams(int nIndex) {
        return null;
    }

    /**
     * The listener replaces any earlier one, even when the call sends nothing because a request is
     * still in flight. Both requests use a 5000 timeout argument and the current page URL.
     */
    public void collectOrUncollect(OnCompleteListener completeListener) {
        if (PatchProxy.proxy(new Object[]{completeListener}, this, changeQuickRedirect, false, 66460, new Class[]{OnCompleteListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.completeListener = completeListener;
        Log.i(LOG_TAG, "collectOrUnCollect: isCollection = " + collected);
        if (!isRequesting) {
            isRequesting = true;
            if (collected) {
                this.cancelRequestIndex = EQHttpManager.sendFormPost(new EQHttpReqContent(bean.cancelUrl), bean.cancelParams, null, 5000,
                        PublicInterface.getCurrentPageUrl(), null, this);
            } else {
                this.collectRequestIndex = EQHttpManager.sendFormPost(new EQHttpReqContent(bean.collectUrl), bean.collectParams, null, 5000,
                        PublicInterface.getCurrentPageUrl(), null, this);
            }
        }
    }
}
