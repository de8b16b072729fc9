/*
 * Wraps an OnIpcActionListener so that a send failing with an "Invalid ClientHandle" error is
 * retried once after reconnecting. Successes and all other failures pass straight to the wrapped
 * delegate. On that error, retrySend runs on the main handler and checks that reconnecting is
 * allowed and the network is up. It then reconnects through ConnectManager.connectMqtt and
 * re-dispatches the stored send through HXIMClient2 with the original delegate.
 */
package com.evtanix.android.component.supercall.im;

import android.os.Bundle;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.util.HexinUtils;
import com.evtanix.android.component.supercall.util.IMApplication;
import com.evtanix.android.component.supercall.util.ToastUtil;
import com.evtanix.android.component.supercall.util.download.tools.NetUtils;
import com.evtanix.imsdk.ipc.exception.IpcExcption;
import com.evtanix.imsdk.ipc.listener.OnIpcActionListener;
import com.evtanix.imsdk.protocol.message.MessagePayload;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RetryIpcActionListener implements OnIpcActionListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives the final callbacks; when it is null, both onSuccess and onFailure return without
     * doing anything.
     */
    private OnIpcActionListener delegate;
    private String msgId;
    private MessagePayload payload;
    private long time;
    private String to;
    private String type;

    public RetryIpcActionListener(OnIpcActionListener delegedListener) {
        this.delegate = delegedListener;
    }

    /**
     * Stores what retrySend re-dispatches. Call it before the listener is used for a send, since a
     * retry reads these fields as they are at that moment.
     */
    public void setRetryParams(String msgId, String type, String to, MessagePayload payload, long time) {
        this.msgId = msgId;
        this.payload = payload;
        this.time = time;
        this.type = type;
        this.to = to;
    }

    public void onFailure(IpcExcption ipcExcption) {
        if (PatchProxy.proxy(new Object[]{ipcExcption}, this, changeQuickRedirect, false, 35028, new Class[]{IpcExcption.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.delegate == null) {
            return;
        } else if (ipcExcption.getMessage() != null && ipcExcption.getMessage().contains("Invalid ClientHandle")) {
            HexinUtils.getMainHandler().post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35030, new Class[0], Void.TYPE).isSupported) {
                        RetryIpcActionListener.this.retrySend();
                    }
                }
            });
        } else {
            this.delegate.onFailure(ipcExcption);
        }
    }

    public void onSuccess(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 35027, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.delegate == null) {
            return;
        }
        this.delegate.onSuccess(bundle);
    }

    private void retrySend() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35029, new Class[0], Void.TYPE).isSupported) {
            if (!ConnectManager.getInstance().isAllowReConnect()) {
                // In this branch and in the no-network branch below, the user sees a toast and the
                // delegate receives no callback.
                ToastUtil.showToast(IMApplication.getHxApplication(), R.string.im_kick_content_simple);
            } else if (!NetUtils.isNetworkConnected()) {
                ToastUtil.showToast(IMApplication.getHxApplication(), R.string.download_error_network);
            } else {
                ConnectManager.getInstance().connectMqtt(new OnIpcActionListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onSuccess(Bundle bundle) {
                        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 35031, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                            HexinUtils.getMainHandler().post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                public void run() {
                                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35033, new Class[0], Void.TYPE).isSupported) {
                                        // Passes delegate rather than this wrapper, so if the
                                        // re-sent message fails again, even with Invalid
                                        // ClientHandle, the failure reaches the delegate and no
                                        // further retry happens.
                                        HXIMClient2.getInstance().dispatchMessage(IMApplication.getHxApplication(), RetryIpcActionListener.this.msgId, RetryIpcActionListener.this.type, RetryIpcActionListener.this.to, RetryIpcActionListener.this.payload, RetryIpcActionListener.this.time, RetryIpcActionListener.this.delegate);
                                    }
                                }
                            });
                        }
                    }

                    public void onFailure(IpcExcption ipcExcption) {
                        if (!PatchProxy.proxy(new Object[]{ipcExcption}, this, changeQuickRedirect, false, 35032, new Class[]{IpcExcption.class}, Void.TYPE).isSupported) {
                            // A failed reconnect is reported to the delegate with the connect
                            // error, not the original send error.
                            RetryIpcActionListener.this.delegate.onFailure(ipcExcption);
                        }
                    }
                });
            }
        }
    }
}
