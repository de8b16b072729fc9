/*
 * Sends one text request for a stock through the middleware and shows the first value of one reply
 * column in a TextView. Callers chain the setters to fill the frame id, page id, request text,
 * stock code, column id and target view, then call request(). The middleware later hands the reply
 * to receive(). receive() posts the text update through a Handler bound to the thread that
 * constructed this client, so the view is only touched on that thread.
 */
package com.evtanix.android.component.hangqingcenter;

import android.os.Handler;
import android.widget.TextView;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * description 内部使用的独立的网络请求组件
 */
public class ComponentInvisibleNetClient implements NetWorkClinet {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int frameId;
    private int pageId;
    private String stockCode = "";
    /**
     * A value of -1 means no column is chosen; receive() then shows nothing.
     */
    private int dataId = -1;
    private String requestStr;
    private TextView textView;
    private Handler handler = new Handler();

    public ComponentInvisibleNetClient setTextView(TextView textView) {
        this.textView = textView;
        return this;
    }

    public ComponentInvisibleNetClient setDataId(int dataId) {
        this.dataId = dataId;
        return this;
    }

    /**
     * requestStr is used as-is ahead of the "stockcode=" line, so any separator it needs must
     * already be in it.
     */
    public ComponentInvisibleNetClient setRequestParams(int frameId, int pageId, String requestStr) {
        this.frameId = frameId;
        this.pageId = pageId;
        this.requestStr = requestStr;

        return this;
    }

    public ComponentInvisibleNetClient setStockCode(String stockCode) {
        this.stockCode = stockCode;
        return this;
    }


    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        // When the patch hook reports the call as handled, the original body is skipped; the same
        // check opens every hooked method in these classes.
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 24483, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stuffBaseStruct != null) {
            // Only table replies are read; any other reply type, or null, is dropped silently.
            if (stuffBaseStruct instanceof StuffTableStruct) {
                StuffTableStruct temp = (StuffTableStruct) stuffBaseStruct;

                if (dataId != -1) {
                    // Only the first entry of the column is shown; a null or empty column leaves
                    // the view unchanged.
                    final String[] data = temp.getData(dataId);
                    if (data != null && data.length != 0) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24484, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                if (textView != null) {
                                    textView.setText(data[0]);
                                }
                            }
                        });
                    }

                }
            }
        }
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24482, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int queue = -1;
        try {
            // If the queue is full, the exception is only printed, queue stays -1 and the request
            // is still sent with that id.
            queue = QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }

        // For example, requestStr "a=1\n" and stock code "600000" give "a=1\nstockcode=600000\n";
        // a null requestStr is appended by StringBuffer as the text "null".
        StringBuffer sb = new StringBuffer();
        sb.append(requestStr);
        sb.append("stockcode=").append(stockCode).append("\n");

        MiddlewareProxy.sendRequestText2(frameId, pageId, queue, sb.toString());

    }
}
