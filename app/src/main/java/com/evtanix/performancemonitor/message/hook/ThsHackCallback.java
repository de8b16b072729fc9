/*
 * Wraps an existing Handler.Callback. Each message whose what code ThsMessageCheck recognises is
 * first turned into a ThsServerMessage and passed to the listener; then the original callback, if
 * there is one, handles the message as before.
 */
package com.evtanix.performancemonitor.message.hook;

import android.os.Handler;
import android.os.Message;

import com.evtanix.performancemonitor.message.listener.ThsSystemMessageListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ThsHackCallback implements Handler.Callback{
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Handler.Callback mOriginalCallback;
    private final ThsSystemMessageListener listener;

    public ThsHackCallback(Handler.Callback callback, ThsSystemMessageListener listener){
        this.mOriginalCallback = callback;
        this.listener = listener;
    }

    /**
     * The listener sees the message before the wrapped callback runs. Returning false when there
     * is no original callback lets Handler go on to its own handleMessage, just as an unwrapped
     * Handler without a callback would.
     */
    @Override
    public boolean handleMessage(Message msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 107121, new Class[]{Message.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            if (ThsMessageCheck.containsMessage(msg)){
                if (listener != null){
                    listener.transData(ThsMessageCheck.getServerMessage(msg));
                }
            }

            if (mOriginalCallback != null){
                return mOriginalCallback.handleMessage(msg);
            }
            return false;
        }
    }
}
