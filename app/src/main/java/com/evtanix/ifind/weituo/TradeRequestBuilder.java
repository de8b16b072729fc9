/*
 * Builds a TCPRequestModel through a fluent chain and passes it to TradeProxy for sending. Each
 * builder creates its own model in the private constructor with fixed defaults. Setters each
 * overwrite one or a few fields on that model and return the builder for chaining. The needAccount
 * flag chosen at creation is forwarded by send, and sendInBackground marks the model as background
 * before delegating to send.
 */
package com.evtanix.ifind.weituo;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.request.model.TCPRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TradeRequestBuilder {
    public static final int DEFAULT_FLAG = 0;
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String logTag = "TradeRequestBuilder";
    /**
     * Overwritten by create right after construction, so createDefault yields false. It is
     * forwarded to TradeProxy.sendTcpRequest in send.
     */
    private boolean needAccount = true;
    /**
     * Created once per builder; getRequest returns this same object, so setter calls made after
     * getRequest still change what the caller holds.
     */
    private TCPRequestModel request;

    /**
     * Private so that instances come only from the static factories, which always set needAccount.
     */
    private TradeRequestBuilder() {
        initRequest();
    }

    public static TradeRequestBuilder createDefault() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 86855, new Class[0], TradeRequestBuilder.class);
        if (result.isSupported) return (TradeRequestBuilder) result.result;
        return create(false);
    }

    public static TradeRequestBuilder create(boolean needAccount) {
        // The boolean is passed to the hook as a Byte of 1 or 0, because the argument array holds
        // objects.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(needAccount ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 86856, new Class[]{boolean.class}, TradeRequestBuilder.class);
        if (result.isSupported) return (TradeRequestBuilder) result.result;
        TradeRequestBuilder builder = new TradeRequestBuilder();
        builder.needAccount = needAccount;
        return builder;
    }

    @Deprecated
    public static TradeRequestBuilder createLegacy(boolean needAccount) {
        return create(needAccount);
    }

    /**
     * Frame and page start at -1 and the request text starts empty until setRequestTarget,
     * setNetWorkTarget or the single-field setters replace them; the remaining values are defaults
     * that the matching setters can change.
     */
    private void initRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86857, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        request = new TCPRequestModel();
        request.setFrameId(-1);
        request.setPageId(-1);
        request.setReqStr("");
        request.setRequestInBackground(false);
        request.setAutoRequest(false);
        request.setRequestType(65536);
        request.setSessionType(0);
        request.setPriority(4);
    }

    public TradeRequestBuilder putExtParam(String key, Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, obj}, this, changeQuickRedirect, false, 86871, new Class[]{String.class, Object.class}, TradeRequestBuilder.class);
        if (result.isSupported) return (TradeRequestBuilder) result.result;
        request.addExtParam(key, obj);
        return this;
    }

    @Deprecated
    public TradeRequestBuilder putExtParamLegacy(String key, Object obj) {
        return putExtParam(key, obj);
    }

    public TradeRequestBuilder setAutoRequest(boolean autoRequest) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(autoRequest ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 86866, new Class[]{boolean.class}, TradeRequestBuilder.class);
        if (result.isSupported) return (TradeRequestBuilder) result.result;
        request.setAutoRequest(autoRequest);
        return this;
    }

    public TradeRequestBuilder setRequestInBackground(boolean requestInBackground) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(requestInBackground ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 86865, new Class[]{boolean.class}, TradeRequestBuilder.class);
        if (result.isSupported) return (TradeRequestBuilder) result.result;
        request.setRequestInBackground(requestInBackground);
        return this;
    }

    /**
     * Sets frame, page, instance and request text in one call; any text set earlier through
     * setRequestText or setRawRequest is replaced.
     */
    public TradeRequestBuilder setRequestTarget(int frameId, int pageId, int instanceId, String requestText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{frameId, pageId, instanceId, requestText}, this, changeQuickRedirect, false, 86859, new Class[]{int.class, int.class, int.class, String.class}, TradeRequestBuilder.class);
        if (result.isSupported) return (TradeRequestBuilder) result.result;
        request.setFrameId(frameId);
        request.setPageId(pageId);
        request.setInstanceId(instanceId);
        request.setReqStr(requestText);
        return this;
    }


    /**
     * Like setRequestTarget, but the instance id is looked up from the network client through
     * QueueManagement when this method runs.
     */
    public TradeRequestBuilder setNetWorkTarget(int frameId, int pageId, NetWorkClinet netWorkClient, String requestText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{frameId, pageId, netWorkClient, requestText}, this, changeQuickRedirect, false, 86858, new Class[]{int.class, int.class, NetWorkClinet.class, String.class}, TradeRequestBuilder.class);
        if (result.isSupported) return (TradeRequestBuilder) result.result;
        request.setFrameId(frameId);
        request.setPageId(pageId);
        request.setInstanceId(QueueManagement.getInstanceId(netWorkClient));
        request.setReqStr(requestText);
        return this;
    }

    /**
     * The length follows the array, e.g. a 16-byte buffer stores 16. With null, only the buffer
     * field is set and the stored length is left as it was.
     */
    public TradeRequestBuilder setBuffer(byte[] buffer) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{buffer}, this, changeQuickRedirect, false, 86869, new Class[]{byte[].class}, TradeRequestBuilder.class);
        if (result.isSupported) return (TradeRequestBuilder) result.result;
        request.setBuffer(buffer);
        if (buffer != null) {
            request.setBufLength(buffer.length);
        }
        return this;
    }

    public TradeRequestBuilder setOverTime(int overTime) {
        return this;
    }

    public TradeRequestBuilder setRequestId(int requestId) {
        return this;
    }

    public TradeRequestBuilder setFrameId(int frameId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{frameId}, this, changeQuickRedirect, false, 86860, new Class[]{int.class}, TradeRequestBuilder.class);
        if (result.isSupported) return (TradeRequestBuilder) result.result;
        request.setFrameId(frameId);
        return this;
    }

    public TCPRequestModel getRequest() {
        return this.request;
    }

    public TradeRequestBuilder setInstanceId(int instanceId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{instanceId}, this, changeQuickRedirect, false, 86862, new Class[]{int.class}, TradeRequestBuilder.class);
        if (result.isSupported) return (TradeRequestBuilder) result.result;
        request.setInstanceId(instanceId);
        return this;
    }

    public TradeRequestBuilder setPageId(int pageId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageId}, this, changeQuickRedirect, false, 86861, new Class[]{int.class}, TradeRequestBuilder.class);
        if (result.isSupported) return (TradeRequestBuilder) result.result;
        request.setPageId(pageId);
        return this;
    }

    public TradeRequestBuilder setPriority(int priority) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{priority}, this, changeQuickRedirect, false, 86868, new Class[]{int.class}, TradeRequestBuilder.class);
        if (result.isSupported) return (TradeRequestBuilder) result.result;
        request.setPriority(priority);
        return this;
    }

    /**
     * Only the build flag is switched off here; setRequestText and the target setters overwrite
     * the same request string but leave the flag alone. As a result, a later call to either
     * replaces this raw string while the flag stays false.
     */
    public TradeRequestBuilder setRawRequest(String pszBuffer) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pszBuffer}, this, changeQuickRedirect, false, 86870, new Class[]{String.class}, TradeRequestBuilder.class);
        if (result.isSupported) return (TradeRequestBuilder) result.result;
        //使用传入的串来buildbuffer。
        request.setBuildPszBuffer(false);
        request.setReqStr(pszBuffer);
        return this;
    }

    /**
     * Hands the live model and the creation-time needAccount flag to TradeProxy; the builder keeps
     * its reference to the model afterwards.
     */
    public void send() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86872, new Class[0], Void.TYPE).isSupported) return;
        TradeProxy.sendTcpRequest(request, needAccount);
    }

    /**
     * Passes only the model's background flag to TradeProxy.sendFlushRequest; the model itself,
     * with its text and buffer, is not passed.
     */
    public void sendWithBackgroundFlag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86874, new Class[0], Void.TYPE).isSupported) return;
        TradeProxy.sendFlushRequest(request.isRequestInBackground());
    }

    /**
     * The background flag is written to the model before send, so it stays set for any later send
     * from this builder.
     */
    public void sendInBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86873, new Class[0], Void.TYPE).isSupported) return;
        setRequestInBackground(true);
        send();
    }

    public TradeRequestBuilder setRequestText(String requestText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestText}, this, changeQuickRedirect, false, 86863, new Class[]{String.class}, TradeRequestBuilder.class);
        if (result.isSupported) return (TradeRequestBuilder) result.result;
        request.setReqStr(requestText);
        return this;
    }

    /**
     * Overrides the request type chosen in initRequest.
     */
    public TradeRequestBuilder setRequestType(int requestType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestType}, this, changeQuickRedirect, false, 86864, new Class[]{int.class}, TradeRequestBuilder.class);
        if (result.isSupported) return (TradeRequestBuilder) result.result;
        request.setRequestType(requestType);
        return this;
    }

    /**
     * Overrides the session type chosen in initRequest.
     */
    public TradeRequestBuilder setSessionType(int sessionType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sessionType}, this, changeQuickRedirect, false, 86867, new Class[]{int.class}, TradeRequestBuilder.class);
        if (result.isSupported) return (TradeRequestBuilder) result.result;
        request.setSessionType(sessionType);
        return this;
    }
}
