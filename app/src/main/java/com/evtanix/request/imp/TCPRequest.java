/*
 * Sends a request string for a frame and page over the network module and receives the reply in
 * receive, which passes it to the listener with status 200. The module is reached through
 * NetModuleManager's listener, and if none is registered, starting or sending does nothing. An
 * instance id identifies this client in each request; it comes from the model, or from
 * QueueManagement when the model gives -1. Depending on model flags, startRequest can buffer the
 * request, send it immediately, or both. cancel resets the page status and removes this client
 * from the queue.
 */
package com.evtanix.request.imp;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.inter.NetModuleActionListener;
import com.evtanix.inter.NetModuleManager;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.request.inter.IRequest;
import com.evtanix.request.inter.IRequestModel;
import com.evtanix.request.inter.OnRequestFinishListener;
import com.evtanix.request.model.TCPRequestModel;

public class TCPRequest implements IRequest, NetWorkClinet {

    private TCPRequestModel requestModel;
    private String requestId;
    private OnRequestFinishListener listener;

    /**
     * @see IRequest#cancel()
     */
    @Override
    public void cancel() {
        // Status is reset only when there is a model and a valid id; the queue removal below runs
        // in every case.
        int reqId = resolveInstanceId();
        if (requestModel != null && reqId != -1) {
            int pageId = requestModel.getPageId();
            NetModuleActionListener actionListener = NetModuleManager.getListener();
            if (actionListener != null) {
                actionListener.setStatus(pageId, reqId);
            }
        }

        QueueManagement.removeClient(this);
    }

    @Override
    public IRequestModel getRequestModel() {
        return requestModel;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    @Override
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void sendRequest() {
        // Resends using the stored model; it needs both a model and a listener, and does nothing
        // if the module is missing.
        if (requestModel != null && listener != null) {
            NetModuleActionListener actionListener = NetModuleManager.getListener();
            if (actionListener == null) {
                return;
            }
            TCPRequestModel model = requestModel;
            actionListener.sendRequest(model.getFrameId(), model.getPageId(),
                    resolveInstanceId(), model.getReqStr(), model.isRequestInBackground(), model.isAutoRequest(), model.isNeedWaitAck());
        }
    }

    /**
     * @see IRequest#startRequest(String, IRequestModel, OnRequestFinishListener)
     */
    @Override
    public void startRequest(String requestId, IRequestModel requestModel, OnRequestFinishListener listener) {
        this.requestId = requestId;
        // A model of another type keeps the earlier model.
        if (requestModel != null && requestModel instanceof TCPRequestModel) {
            this.requestModel = (TCPRequestModel) requestModel;
        }
        this.listener = listener;

        NetModuleActionListener actionListener = NetModuleManager.getListener();
        if (actionListener == null) {
            return;
        }

        TCPRequestModel model = this.requestModel;
        // Uses the listener parameter, which holds the same value just stored in the field.
        if (model != null && listener != null) {
            // Buffering and flushing are independent, so one call can do both, either or neither.
            if (model.isAddRequestToBuffer()) {
                actionListener.addRequestToBuffer(this.requestModel.getFrameId(), this.requestModel.getPageId(),
                        resolveInstanceId(), this.requestModel.getReqStr());
            }
            if (this.requestModel.isShouldFlush()) {
                actionListener.sendRequest(this.requestModel.getFrameId(), this.requestModel.getPageId(),
                        resolveInstanceId(), this.requestModel.getReqStr(), this.requestModel.isRequestInBackground(),
                        this.requestModel.isAutoRequest(), this.requestModel.isNeedWaitAck());
            }
        }
    }

    @Override
    public void request() {
        // do nothing
    }

    /**
     * Returns the model's instance id; when it has none, registers this client with the queue instead
     */
    public final int resolveInstanceId() {
        // -1 means the model has no instance id.
        int instanceId = requestModel != null ?
                requestModel.getInstanceId() : -1;
        if (instanceId == -1) {
            try {
                // If the queue is full, the exception is printed and -1 is returned; cancel then
                // skips the status reset, and the send paths pass -1 on as the id.
                instanceId = QueueManagement.getInstanceId(this);
            } catch (QueueFullException e) {
                e.printStackTrace();
            }
        }
        return instanceId;
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (listener != null) {
            // Every reply is reported as 200, since this path has no error status.
            listener.onRequestFinish(requestId, stuffBaseStruct, 200);
        }
    }

    public OnRequestFinishListener getListener() {
        return listener;
    }
}
