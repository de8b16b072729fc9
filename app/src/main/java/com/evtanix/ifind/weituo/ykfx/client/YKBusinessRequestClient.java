/*
 * Sends one commission-sharing business request and hands its outcome to a
 * YKGetBusinessDataListener on the main thread. sendRequest starts the timeout timer and sends
 * through TradeProxy. receiveData turns a resource reply into text, decompressing it when isSnappy
 * is set, or takes a text reply as is, and posts the result to the main-looper handler; onTimeOut
 * posts a timeout message the same way. The handler calls the matching listener method with the
 * stored account and then removes the listener from YKManager. removeClient unregisters the
 * client, drops pending messages and clears the listener.
 */
package com.evtanix.ifind.weituo.ykfx.client;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.HexinDataParseUtil;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.networkclient.WeituoBaseNetworkClient;
import com.evtanix.ifind.weituo.ykfx.YKAccount;
import com.evtanix.ifind.weituo.ykfx.YKManager;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKGetBusinessDataListener;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 佣金分享的请求方法
 * 可以发出请求，并且返回给管理层
 */
public class YKBusinessRequestClient extends WeituoBaseNetworkClient {
    private static final String TAG = "YKBusinessRequestClient ";

    private static final int MSG_RESOURCE_DATA = 1;
    private static final int MSG_TEXT_DATA = 2;
    private static final int MSG_TIMEOUT = 3;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Bound to the main looper, so listener callbacks run on the main thread whichever thread
     * delivered the data or the timeout.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 99696, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_RESOURCE_DATA:
                    Log.info("ykfx_", TAG + "HANDLER_RECEIVE_RESOURCE_DATA");
                    // A null obj skips the callback, but the listener is still removed below.
                    if (listener != null && msg.obj != null) {
                        listener.receiveYKBusinessResouceData(account, String.valueOf(msg.obj));
                    }
                    YKManager.getInstance().removeYKGetBusinessDataListener(listener);
                    break;
                case MSG_TEXT_DATA:
                    Log.info("ykfx_", TAG + "HANDLER_RECEIVE_TEXT_DATA");
                    if (listener != null) {
                        listener.receiveYKBusinessTextData(account, (String) msg.obj);
                    }
                    YKManager.getInstance().removeYKGetBusinessDataListener(listener);
                    break;
                case MSG_TIMEOUT:
                    Log.info("ykfx_", TAG + "HANDLER_RECEIVE_TIME_OUT");
                    if (listener != null) {
                        listener.receiveYKBusinessTimeOut(account);
                    }
                    //每次回调，都移除当前的一次
                    YKManager.getInstance().removeYKGetBusinessDataListener(listener);
                    break;
                default:
                    break;
            }
        }
    };
    private YKAccount account;
    private YKGetBusinessDataListener listener;
    /**
     * When true, resource buffers are passed through HexinDataParseUtil.decompress before use.
     */
    private boolean isSnappy = false;

    public YKBusinessRequestClient(YKAccount account, boolean isSnappy, YKGetBusinessDataListener inlistener) {
        this.account = account;
        this.isSnappy = isSnappy;
        this.listener = inlistener;
    }

    /**
     * Returns false to the base class; unregistering is done in removeClient.
     */
    @Override
    public boolean isAutoRemoveNetworkClient() {
        return false;
    }

    public YKGetBusinessDataListener getListener() {
        return listener;
    }

    public void removeClient() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99695, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.info("ykfx_", TAG + "onRemove");
        // Unregisters from QueueManagement and drops queued handler messages, so no callback runs
        // after this. The listener is cleared last.
        QueueManagement.removeClient(this);
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    /**
     * 发起请求
     */
    public void sendRequest(int frameId, String requestText, boolean isRunBackground) {
        if (PatchProxy.proxy(new Object[]{new Integer(frameId), requestText, new Byte(isRunBackground ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 99694, new Class[]{Integer.TYPE, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        startOverTimeTask();
        int instanceId = QueueManagement.getInstanceId(this);
        Log.info("ykfx_", TAG + "request instanceId=" + instanceId);
        // Background requests use sendRequestWithWait and foreground ones use sendSimpleRequest;
        // both carry this client's QueueManagement id.
        if (isRunBackground) {
            TradeProxy.sendRequestWithWait(frameId, 1101, instanceId, requestText, true, true, false);
        } else {
            TradeProxy.sendSimpleRequest(frameId, 1101, instanceId, requestText);
        }
    }

    @Override
    public void onTimeOut() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99693, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.info("ykfx_", TAG + "requestTimeOut");
        // Posted through the handler rather than calling the listener directly, so timeouts reach
        // the listener on the main thread like data replies.
        handler.sendEmptyMessage(MSG_TIMEOUT);
    }

    @Override
    public void receiveData(StuffBaseStruct baseStruct) {
        if (PatchProxy.proxy(new Object[]{baseStruct}, this, changeQuickRedirect, false, 99692, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logs "0" in place of the id when baseStruct is null.
        Log.info("ykfx_", TAG + "receive instanceI=" + (baseStruct != null ? baseStruct.getInstanceId() : "0"));
        if (baseStruct instanceof StuffResourceStruct) {
            StuffResourceStruct resourceStruct = (StuffResourceStruct) baseStruct;
            byte[] buffer = resourceStruct.getBuffer();
            // A resource reply without a buffer is dropped, and no message is posted.
            if (buffer == null) {
                return;
            }
            String text;
            if (isSnappy) {
                text = HexinDataParseUtil.decompress(buffer);
            } else {
                // Without compression, the bytes are decoded with the platform default charset.
                text = new String(buffer);
            }
            Log.info("ykfx_", TAG + "receive");
            Message msg = new Message();
            msg.obj = text;
            msg.what = MSG_RESOURCE_DATA;
            handler.sendMessage(msg);
        } else if (baseStruct instanceof StuffTextStruct) {
            StuffTextStruct textStruct = (StuffTextStruct) baseStruct;
            String content = textStruct.getContent();
            Log.info("ykfx_", TAG + "receive");
            Message msg = new Message();
            msg.what = MSG_TEXT_DATA;
            msg.obj = content;
            handler.sendMessage(msg);
        }
    }
}
