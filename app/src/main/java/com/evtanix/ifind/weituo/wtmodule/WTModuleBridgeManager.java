/*
 * Singleton wrapper around the native WTModuleBridge. It initialises the module once, on a
 * background thread, and forwards requests, config-change notices and close calls only after that.
 * Construction builds the bridge and registers for phone-number events, so a change to either
 * phone number leads to notifyConfigChanged. The static initialized flag gates every forwarding
 * method; calls made before it is true are dropped.
 */
package com.evtanix.ifind.weituo.wtmodule;

import android.content.Context;

import com.evtanix.android.weituo.wtmodule.WTModuleBridge;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.login.UserInfoManager;
import com.evtanix.ifind.login.listener.UserPhoneNumListener;
import com.evtanix.ifind.tool.log.Log;

import org.jetbrains.annotations.Nullable;

/**
 * Jni 调用和初始化管理类
 */
public class WTModuleBridgeManager implements UserPhoneNumListener {

    /**
     * log tag
     */
    private static final String TAG = "WTModuleBridgeManager";

    /**
     * 初始化标识
     */
    private static volatile boolean initialized = false;

    private WTModuleBridge bridge;

    private IWTModuleInitCallBack initCallBack;

    /**
     * Limits the "not initialised" warning in sendJniRequest to a single log.
     */
    private boolean canLogJniWarning = true;
    /**
     * Serialises the threads started by initWTModule2 so that concurrent calls initialise the
     * module only once.
     */
    private final Object lock = new Object();

    public interface IWTModuleInitCallBack {
        void onBeforeInit();

        void onInitSuccess();
    }

    public static class SingletonHolder {
        private static final WTModuleBridgeManager INSTANCE = new WTModuleBridgeManager();

        private SingletonHolder() {
        }
    }

    public static WTModuleBridgeManager getInstance() {

        return SingletonHolder.INSTANCE;
    }

    /**
     * 关闭WTModule
     */
    public void closeModule() {
        if (initialized) {
            getBridge().closeWTModule();
        }
    }

    private WTModuleBridgeManager() {
        // The bridge exists before the listener is registered, so phone callbacks always find a
        // bridge.
        ensureBridge();
        UserInfoManager.Companion.getInstance().addUserPhoneNumListener(this);
    }

    private void ensureBridge() {
        if (bridge == null) {
            bridge = new WTModuleBridge();
        }
    }

    private WTModuleBridge getBridge() {
        return bridge;
    }

    @Override
    public void onPhoneNumLoaded(@Nullable String phoneNum) {
        //手机号发生改变
        getInstance().notifyConfigChanged();
    }

    @Override
    public void onWtPhoneNumLoaded(@Nullable String wtPhoneNum) {
        //手机号发生改变
        getInstance().notifyConfigChanged();
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void initWTModule2(final String moduleName) {
        Log.debug(TAG, "initWTModule");
        new Thread("wt_module_init") {
            public void run() {
                synchronized (lock) {
                    // The check sits inside the lock, so a second thread waits for the first to
                    // finish, then sees true and skips.
                    if (!initialized) {
                        if (initCallBack != null) {
                            initCallBack.onBeforeInit();
                        }
                        getBridge().initWTModule(HXCommonContext.getAppContext(), moduleName);
                        // Set only after native init returns, so requests are dropped until then;
                        // onInitSuccess runs after the flag is set.
                        initialized = true;
                        if (initCallBack != null) {
                            initCallBack.onInitSuccess();
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * 把请求转发到jni中
     *
     * @param context context
     * @param request 数据
     */
    public void sendJniRequest(Context context, byte[] request) {
        if (initialized) {
            // The first forwarded request turns on foreground/background logging in
            // WTModuleBusinessManager.
            WTModuleBusinessManager.getInstance().enableAppStateLog();
            getBridge().jniRequest(context, request);
        } else {
            if (canLogJniWarning) {
                canLogJniWarning = false;
                Log.error(TAG, "When send jniRequest, WTModuleBridge.loadSuccess is " + WTModuleBridge.loadSuccess + ", hasInitWtModule is " + initialized);
            }
        }
    }

    /**
     * 通知文件变更
     */
    public void notifyConfigChanged() {
        if (initialized) {
            getBridge().notifyConfigUpdated();
        }
    }

    /**
     * Callbacks fire only if this is set before an init thread reaches its check.
     */
    public void setInitCallBack(IWTModuleInitCallBack initCallBack) {
        this.initCallBack = initCallBack;
    }
}
