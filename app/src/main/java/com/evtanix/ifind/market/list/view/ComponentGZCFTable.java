/*
 * Shows a simple table for one stock code and fetches its rows over the TCP request path. show
 * turns on auto requests and, through resetAdapter, clears the adapter on the handler thread and
 * raises needsRefresh; the next handleDataChanged then calls request once and lowers the flag.
 * request packs the frame, page and instance ids with the request text into a TCPRequestModel and
 * dispatches it to the ifind module. onBackground and onForeground save and restore the first
 * visible row. setRequestAndCode should run before show so the request carries the intended ids
 * and code.
 */
package com.evtanix.ifind.market.list.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import com.evtanix.exception.QueueFullException;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.request.model.TCPRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ComponentGZCFTable extends ComponentSimpleTable {
    public static ChangeQuickRedirect changeQuickRedirect;

    String logTag11 = "ComponentGZCFTable";
    private Handler handler;
    private int firstVisiblePosition = 0;
    private boolean needsRefresh = false;
    private String stockCode;

    public ComponentGZCFTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The Handler binds to the looper of the constructing thread, so resetAdapter's work runs
        // there. 5204 and 1683 are defaults that setRequestAndCode can replace.
        this.handler = new Handler();
        this.mFrameId = 5204;
        this.mPageId = 1683;
    }

    private void resetAdapter(){
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,83206,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        // The model is cleared and needsRefresh raised in one posted task; the request itself
        // waits for the next handleDataChanged.
        this.handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,83212,new Class[0],Void.TYPE).isSupported) {
                    return;
                }
                ComponentGZCFTable.this.adapter.setModel(null);
                ComponentGZCFTable.this.adapter.notifyDataSetChanged();
                ComponentGZCFTable.this.needsRefresh = true;
            }
        });
    }

    @Override
    public String getRequestIdText(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,83208,new Class[0],String.class);
        if (result.isSupported) {
            return (String)result.result;
        }
        // With stockCode unset the result reads stockcode=null followed by a newline.
        return "stockcode="+this.stockCode+"\n";
    }

    @Override
    public void handleDataChanged() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,83209,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        super.handleDataChanged();
        // Runs request at most once per resetAdapter, and only after the base class has handled
        // the change.
        if (this.needsRefresh) {
            request();
            this.needsRefresh = false;
        }
    }

    @Override
    public void onBackground(){
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,83210,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        this.firstVisiblePosition = getFirstVisiblePosition();
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,83211,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        setSelection(this.firstVisiblePosition);
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,83207,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        if (mIsAutoRequest) {
            // If the queue is full the exception is only logged and the request still goes out
            // with instance id -1.
            int instanceId = -1;
            try {
                instanceId = QueueManagement.getInstanceId(this);
            } catch (QueueFullException e) {
                e.printStackTrace();
            }
            TCPRequestModel tcpModel = new TCPRequestModel();
            tcpModel.setFrameId(this.mFrameId);
            tcpModel.setPageId(this.mPageId);
            tcpModel.setInstanceId(instanceId);
            tcpModel.setReqStr(getRequestText());
            tcpModel.setAddRequestToBuffer(true);
            tcpModel.setShouldFlush(true);
            tcpModel.setRequestInBackground(true);
            tcpModel.setAutoRequest(false);
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4113, tcpModel));
        }
    }

    /**
     * Stores the values read by request and getRequestIdText; call before show so the first
     * request uses them.
     */
    public void setRequestAndCode(int frameid, int pageid, String stockcode) {
        this.mFrameId = frameid;
        this.mPageId = pageid;
        this.stockCode = stockcode;
    }

    public void show(){
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,83205,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        this.mIsAutoRequest = true;
        resetAdapter();
    }
}
