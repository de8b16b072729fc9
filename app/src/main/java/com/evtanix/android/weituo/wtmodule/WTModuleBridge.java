/*
 * Java side of the native trade module "weituo". loadLibrary loads it through ReLinker, records
 * the outcome in loadSuccess, and tells WTModuleManager on success. The native methods start,
 * feed, notify and close the module. The static methods read config values and take incoming byte
 * buffers. receive dismisses the progress dialog and passes trade data to TradeProxy. receiveLog
 * parses a log record and hands it to TradeLogManager.
 */
package com.evtanix.android.weituo.wtmodule;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.getkeepsafe.relinker.ReLinker;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.dialog.ProgressDialogProxy;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.log.LogBean;
import com.evtanix.ifind.weituo.log.TradeLogManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleConfigManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.evtanix.util.data.HXDataInputStream;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class WTModuleBridge {
    /**
     * volatile so a value written in the ReLinker callback is seen by threads that read it later.
     */
    public static volatile boolean loadSuccess = false;

    public WTModuleBridge() {
    }

    // The progress dialog may only be dismissed on the main thread
    private static void cancelDialog() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ProgressDialogProxy.getInstance().dismiss();
        } else {
            GlobalHandler.post(new Runnable() {
                @Override
                public void run() {
                    ProgressDialogProxy.getInstance().dismiss();
                }
            });
        }
    }

    public native String stringFromJNI();

    public native void jniRequest(Context context, byte[] request);

    public native void notifyConfigUpdated();

    /**
     * Looks the key up in WTModuleConfigManager and returns the result unchanged, logging both key
     * and result.
     */
    public static String getConfigInfo(String key) {
        Log.i("AM_TRADE", "getConfigInfo: config = " + key);
        String configResult = WTModuleConfigManager.getInstance().getConfig(key);
        Log.i("AM_TRADE", "getConfigInfo: configResult = " + configResult);
        return configResult;
    }

    public native void closeWTModule();

    public native void initWTModule(Context context, String host);

    /**
     * On success the flag is set before WTModuleManager is notified, so code run by that notice
     * sees loadSuccess as true. On failure the flag is cleared and the manager is not notified.
     */
    public static void loadLibrary(Context context) {
        ReLinker.loadLibrary(context, "weituo", new ReLinker.LoadListener() {
            @Override
            public void success() {
                Log.i("AM_TRADE", "WTModuleBridge:ReLinker loadLibrary success");
                WTModuleBridge.loadSuccess = true;
                WTModuleManager.getInstance().notifyInit(null);
            }

            @Override
            public void failure(Throwable throwable) {
                WTModuleBridge.loadSuccess = false;
                Log.e("AM_TRADE", "WTModuleBridge:ReLinker loadLibrary failure");
                throwable.printStackTrace();
            }
        });
    }

    /**
     * buffer must not be null: its length is read for the log before anything else.
     */
    public static void receive(byte[] buffer) {
        Log.i("AM_TRADE", "receive: buffer = " + buffer.length);
        // The dialog is dismissed before the buffer is forwarded, so it closes even if forwarding
        // fails.
        cancelDialog();
        TradeProxy.sendBufferEvent65537(buffer);
    }

    // Layout: type (int), qsId (int), content length (int), then GBK content starting at offset 12
    public static void receiveLog(byte[] buffer) {
        if (buffer == null) {
            return;
        }
        HXDataInputStream stream = new HXDataInputStream(new ByteArrayInputStream(buffer));
        LogBean bean = new LogBean();
        try {
            int type = stream.readInt();
            int qsId = stream.readInt();
            // type and qsId are only logged; only the content goes into the bean.
            int length = stream.readInt();
            // The content starts after three 4-byte ints, so length must fit in buffer.length -
            // 12. For a 20-byte buffer, length 8 passes but 9 returns without recording. A
            // negative length is rejected as well, so the String constructor never gets an
            // out-of-range span.
            if (length < 0 || length > buffer.length - 12) {
                return;
            }
            // Decodes straight from the raw array at offset 12 rather than reading through the
            // stream.
            bean.content = new String(buffer, 12, length, "GBK");
            Log.i("AM_TRADE",
                    "type = " + type + "_qsId = " + qsId + "_len = " + length + "_content = " + bean.content);
            TradeLogManager.getInstance().recordLog(bean);
        } catch (IOException e) {
            com.evtanix.ifind.tool.log.Log.printStackTrace(e);
        } finally {
            try {
                // The finally block runs on every path, including the early return after a bad
                // length.
                stream.close();
            } catch (IOException e) {
                com.evtanix.ifind.tool.log.Log.printStackTrace(e);
            }
        }
    }
}
