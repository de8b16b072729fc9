/*
 * Loads the native library "weituo" through ReLinker when the class is first initialized and
 * records the outcome in loadSuccess. It declares the native entry points for init, requests,
 * config notices and close. Its static methods are called back from native code, look up the
 * listeners held by MasterModuleBridgeManager, and forward config keys, data, logs and exceptions
 * to them, doing nothing when no listener is set. Most methods first call PatchProxy.proxy and
 * return its result when that reports isSupported.
 */
package com.evtanix.android.mastermodule;

import android.content.Context;

import com.getkeepsafe.relinker.ReLinker;
import com.evtanix.android.mastermodule.callback.IMasterJNICallBack;
import com.evtanix.android.mastermodule.callback.IMasterLoadCallBack;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MasterModuleBridge {

    public static ChangeQuickRedirect changeQuickRedirect;

    // 动态库加载成功/失败的标志
    static volatile boolean loadSuccess = false;

    static {
        // getContext throws RuntimeException if initContext has not stored a context, and that
        // makes this static block, and so the class, fail to initialize.
        ReLinker.loadLibrary(MasterModuleBridgeManager.getContext(), "weituo", new ReLinker.LoadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void success() {
                if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,41366,new Class[0],void.class).isSupported){
                    return;
                }
                loadSuccess = true;
                IMasterLoadCallBack callBack = MasterModuleBridgeManager.getLoadCallBack();
                if (callBack != null) {
                    callBack.onLoadStart();
                }
            }

            @Override
            public void failure(Throwable e) {
                if(PatchProxy.proxy(new Object[]{e},this,changeQuickRedirect,false,41367,new Class[]{Throwable.class},void.class).isSupported){
                    return;
                }
                // With loadSuccess false, initMasterModule2 refuses to start and reports an error
                // instead.
                loadSuccess = false;
                IMasterLoadCallBack callBack = MasterModuleBridgeManager.getLoadCallBack();
                if (callBack != null) {
                    callBack.onLoadSuccess();
                }
            }
        });
    }

    /**
     * A native method that is implemented by the 'weituo' native library,
     * which is packaged with this application.
     */
    public native String stringFromJNI();

    /**
     * 初始化 MasterModule
     */
    public native void initMasterModule(Context context, String config);

    /**
     * jni request
     */
    public native void jniRequest(Context context, byte[] data);

    /**
     * 通知配置更改了
     */
    public native void notifyConfigUpdated();

    /**
     * 关闭 MasterModule
     */
    public native void closeMasterModule();

    // ***************
    // 以下为JNI回调函数
    // ***************

    /**
     * 为了方便混淆时 jni 的函数不改变，该函数不允许更改名称，请不要随意修改产生崩溃
     */
    public static String getConfigInfo(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key},null,changeQuickRedirect,true,41363,new Class[]{String.class},String.class);
        if(result.isSupported){
            return (String)result.result;
        }
        IMasterJNICallBack callBack = MasterModuleBridgeManager.getInstance().getJniCallBack();
        // Defaults to the empty string, not null, when no JNI callback is registered; otherwise it
        // returns whatever handleRequest gives for the key.
        String methodName = "";
        if (callBack != null) {
            methodName = callBack.handleRequest(key);
        }

        return methodName;
    }

    /**
     * callback
     */
    public static void receive(byte[] data) {
        if(PatchProxy.proxy(new Object[]{data},null,changeQuickRedirect,true,41364,new Class[]{byte[].class},void.class).isSupported){
            return;
        }
        // The bytes are dropped when no JNI callback is set yet, for example before
        // initMasterModule2 has accepted one.
        IMasterJNICallBack callBack = MasterModuleBridgeManager.getInstance().getJniCallBack();
        if (callBack != null) {
            callBack.onReceive(data);
        }
    }


    /**
     * c 层日志回调
     */
    public static void receiveLog(byte[] log) {
        if(PatchProxy.proxy(new Object[]{log},null,changeQuickRedirect,true,41365,new Class[]{byte[].class},void.class).isSupported){
            return;
        }
        // Log bytes go to onSend on the same JNI callback used for responses.
        IMasterJNICallBack callBack = MasterModuleBridgeManager.getInstance().getJniCallBack();
        if (callBack != null) {
            callBack.onSend(log);
        }
    }

    /**
     * Passes the exception name and text to onLoadError on the load callback stored by
     * initContext, and does nothing if that callback is null.
     */
    public static void saveCustomException(String exceptionName, String exceptionStr) {
        if(PatchProxy.proxy(new Object[]{exceptionName,exceptionStr},null,changeQuickRedirect,true,41362,new Class[]{String.class,String.class},void.class).isSupported){
            return;
        }
        IMasterLoadCallBack callBack = MasterModuleBridgeManager.getLoadCallBack();
        if (callBack != null) {
            callBack.onLoadError(exceptionName, exceptionStr);
        }
    }

}
