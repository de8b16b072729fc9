/*
 * Builds a RequestParams object through chained setters and sends it through MiddlewareProxy. The
 * constructor fills defaults through initParams; callers then set the target (frame, page,
 * instance, text) and flags, and finish with one of the send methods. Each send first runs
 * prepareAndSend, which passes the params to RequestProcessorHolder's pending-request step. It
 * then registers a RequestParam whose frame id the processors may change and which is copied back,
 * so the target must be set before sending. getParams returns the same params object the send
 * uses.
 */
package com.evtanix.middleware.session;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evtanix.android.ui.ITCPClient;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.lib.communication.request.IRequestManager;
import com.evtanix.lib.communication.request.RequestParams;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.session.process.RequestParam;
import com.evtanix.middleware.session.process.RequestProcessorHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.tools.loggerupload.utils.TraceIDUtils;

public class AbsRequestBuilder {

    private static final int FLAG_ZERO = 0;

    /**
     * These -1 sentinels mark an unset target; initParams uses NO_FRAME and NO_PAGE as the default
     * frameId and pageId.
     */
    public static final int NO_FRAME = -1;

    public static final int NO_TYPE = -1;

    public static final int NO_INSTANCE = -1;

    public static final int NO_PAGE = -1;

    public static final int FLAG_ONE = 1;

    /**
     * Uses -2, which differs from the -1 requestId that initParams sets as the default.
     */
    public static final int NO_REQUEST_ID = -2;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 请求参数
     */
    protected RequestParams requestParams;

    /**
     * 持有的requestManager
     */
    private IRequestManager requestManager;


    public AbsRequestBuilder(int requestType) {
        initParams(requestType);
    }

    /**
     * Replaces requestParams with a new object, so calling this again after any setter discards
     * everything set before. instanceId, instanceIds, isEmpty and needWaitAck are not set here and
     * keep the initial values RequestParams gives them until a setter runs.
     */
    public void initParams(int requestType) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestType)}, this, changeQuickRedirect, false, 106457,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        requestParams = new RequestParams();
        requestParams.bizType = requestType;
        requestParams.frameId = NO_FRAME;
        requestParams.pageId = NO_PAGE;
        requestParams.requestText = "";
        requestParams.requestInBackground = false;
        requestParams.autoRequest = false;
        requestParams.requestType = 65536;
        requestParams.priority = 0;
        // registerState 0 lets registerParam register these params at send time; only a value of 1
        // skips that step.
        requestParams.registerState = 0;
        // The remaining defaults (retry count, send mode, request type, priority) are sent as they
        // are unless a setter replaces them.
        requestParams.retryCount = 4;
        requestParams.sendMode = 1;
        requestParams.requestId = -1;
        requestParams.needResponse = true;
    }

    /**
     * 设置instanceId
     *
     * @return
     */
    public AbsRequestBuilder setInstanceId(int instanceId) {
        requestParams.instanceId = instanceId;
        return this;
    }


    /**
     * @return
     */
    public AbsRequestBuilder setInstanceIds(int[] instanceIds) {
       requestParams.instanceIds = instanceIds;
        return this;
    }

    public AbsRequestBuilder setPageId(int pageId) {
        this.requestParams.pageId = pageId;
        return this;
    }

    /**
     * 立即发送请求
     */
    public void sendNow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106459, new Class[0], void.class).isSupported) {
            return;
        }
        // Preparation runs before the send so the processors see the final target; any frame id
        // they hand back replaces the one set on the builder.
        prepareAndSend(null);
        // Unlike sendNowAlt, the params go through MiddlewareProxy.sendRequestParams.
        MiddlewareProxy.sendRequestParams(requestParams);
    }

    public void sendNowAlt() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106462, new Class[0], void.class).isSupported) {
            return;
        }
        prepareAndSend(null);
        // Same preparation as sendNow, but the params go through MiddlewareProxy.sendRequest
        // instead.
        MiddlewareProxy.sendRequest(requestParams);
    }

    public AbsRequestBuilder setFrameId(int frameId) {
        this.requestParams.frameId = frameId;
        return this;
    }

    public AbsRequestBuilder setRequestType(int requestType) {
        this.requestParams.requestType = requestType;
        return this;
    }

    /**
     * 在后台进行发送
     */
    public void sendInBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106460, new Class[0], void.class).isSupported) {
            return;
        }
        prepareAndSend(null);
        // Background is set after prepareAndSend, so the processors see requestInBackground as false
        // while clearing and registering.
        setBackground(true);
        MiddlewareProxy.sendRequestParams(requestParams);
    }

    public void sendInBackgroundWithContext(@NonNull Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 106461,
                new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // Unlike sendInBackground, the context reaches registerParam and is stored on the
        // RequestParam that the processors receive.
        prepareAndSend(context);
        setBackground(true);
        MiddlewareProxy.sendRequestParams(requestParams);
    }

    public AbsRequestBuilder setBackground(boolean background) {
        this.requestParams.requestInBackground = background;
        return this;
    }

    public AbsRequestBuilder setEmpty(boolean empty) {
        this.requestParams.isEmpty = empty;
        return this;
    }

    public AbsRequestBuilder setAutoRequest(boolean autoRequest) {
        this.requestParams.autoRequest = autoRequest;
        return this;
    }

    /**
     * Marks a real-time subscription: after this request the server sends the data on by itself
     * (autoRequest, 是否自动发包), so a closed session is not reconnected just for it.
     */
    public AbsRequestBuilder setRealtime(boolean realtime) {
        return setAutoRequest(realtime);
    }

    public AbsRequestBuilder setRequestText(String requestText) {
        this.requestParams.requestText = requestText;
        return this;
    }

    public AbsRequestBuilder setRequestId(int requestId) {
        this.requestParams.requestId = requestId;
        return this;
    }

    /**
     * Whether the server answers this request (needResponse, on by default); an unsubscription
     * that expects no reply sets it off.
     */
    public AbsRequestBuilder setNeedResponse(boolean needResponse) {
        this.requestParams.needResponse = needResponse;
        return this;
    }

    /**
     * Whether the send waits for the server's acknowledgement (needWaitAck, on by default); a
     * subscription that is answered by pushes sets it off.
     */
    public AbsRequestBuilder setBlocking(boolean blocking) {
        this.requestParams.needWaitAck = blocking;
        return this;
    }

    public AbsRequestBuilder setTargetWithClient(int frameId, int pageId, ITCPClient client, String requestText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(frameId), new Integer(pageId), client, requestText},
                this, changeQuickRedirect, false, 106458,
                new Class[]{int.class, int.class, ITCPClient.class, String.class}, AbsRequestBuilder.class);
        if (result.isSupported) {
            return (AbsRequestBuilder) result.result;
        }
        this.requestParams.frameId = frameId;
        this.requestParams.pageId = pageId;
        // The instance id is not passed in; it is whatever QueueManagement reports for this
        // client.
        this.requestParams.instanceId = QueueManagement.getInstanceId(client);
        this.requestParams.requestText = requestText;
        return this;
    }

    public AbsRequestBuilder setTarget(int frameId, int pageId, int instanceId, String requestText) {
        this.requestParams.frameId = frameId;
        this.requestParams.pageId = pageId;
        this.requestParams.instanceId = instanceId;
        this.requestParams.requestText = requestText;
        return this;
    }

    public RequestParams getParams() {
        // Returns the builder's own object, so changes made through it affect the next send.
        return this.requestParams;
    }


    private void prepareAndSend(@NonNull Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 106464,
                new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // The pending-request step runs before registration; both go through the
        // RequestProcessorHolder singleton.
        clearPendingRequest();
        registerParam(context);
    }

    private void clearPendingRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106465, new Class[0], void.class).isSupported) {
            return;
        }
        RequestProcessorHolder.getInstance().dispatchRequest(getParams());
    }

    private void registerParam(@NonNull Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 106466,
                new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // A registerState of 1 skips registration, so the frame id set on the builder is sent
        // unchanged.
        if (getParams().registerState == 1) {
            return;
        }

        RequestProcessorHolder instance = RequestProcessorHolder.getInstance();
        // Built from the current frame and instance ids, so setTarget or setFrameId must be called
        // before any send method.
        RequestParam param = new RequestParam(getParams().frameId, getParams().instanceId);
        param.setPageId(getParams().pageId);
        param.setContext(context);
        instance.dispatchParam(param);
        // Processors may change the param's frame id, and copying it back makes the sent params
        // carry that value. Example: a builder still at NO_FRAME (-1) is sent with whatever frame
        // id the processors put on the param.
        getParams().setFrameId(param.getFrameId());
    }

    public void setRequestManager(IRequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public String getTraceId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106463,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // If generation throws, the message is logged and an empty string is returned, so the
            // failure does not reach the caller.
            return TraceIDUtils.generateShortTraceId(3 ,24578);
        } catch (Exception e) {
            Log.error("AbsRequestBuilder","AbsRequestBuilder getTraceId error:" + e.getMessage());
        }
        return "";
    }
}
