/*
 * Singleton front for MasterModuleBridge. It keeps the Context and load callback in static fields
 * and the JNI and init callbacks on the instance. The needed order is initContext first, because
 * the bridge's static loader reads the context, then getInstance, whose constructor creates the
 * bridge and so starts library loading, then initMasterModule2, which stores the callbacks and
 * runs native init on a background thread. sendJniRequest, notifyConfigChanged and close reach
 * native code only while initialized is true, and otherwise they just log an error.
 */
package com.evtanix.android.mastermodule;

import android.content.Context;

import com.evtanix.android.mastermodule.callback.IMasterInitCallBack;
import com.evtanix.android.mastermodule.callback.IMasterJNICallBack;
import com.evtanix.android.mastermodule.callback.IMasterLoadCallBack;
import com.evtanix.android.mastermodule.log.MasterModuleLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MasterModuleBridgeManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "MasterModuleBridgeManager";
    /**
     * Serializes the background init runs, so overlapping initMasterModule2 calls run native init
     * at most once while initialized stays true.
     */
    private final Object lock = new Object();
    /**
     * Static and volatile, so a value set by the init thread is visible to callers on other
     * threads; only run() reads it under lock.
     */
    private static volatile boolean initialized = false;

    private static Context context;

    static Context getContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,41369,new Class[0],Context.class);
        if(result.isSupported){
            return (Context)result.result;
        }
        // Throws instead of returning null, so a missing initContext call fails at the first use
        // of the context.
        if (context == null) {
            throw new RuntimeException("When use library, context must not be null!");
        }
        return context;
    }

    /**
     * 静态内部类，JVM本身机制保证多线程下的单例
     */
    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Built when the JVM first initializes this holder, which happens on the first getInstance
         * call.
         */
        private static final MasterModuleBridgeManager INSTANCE = new MasterModuleBridgeManager();

        private SingletonHolder() {
        }
    }

    public static MasterModuleBridgeManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,41370,new Class[0],MasterModuleBridgeManager.class);
        if(result.isSupported){
            return (MasterModuleBridgeManager)result.result;
        }
        return SingletonHolder.INSTANCE;
    }

    private static IMasterLoadCallBack loadCallBack;

    static IMasterLoadCallBack getLoadCallBack() {
        return loadCallBack;
    }

    private static MasterModuleBridge bridge;

    /**
     * new MasterModuleBridge() initializes that class, which starts the library load, so
     * initContext must already have set the context.
     */
    private MasterModuleBridgeManager() {
        createBridge();
    }

    private MasterModuleBridge getBridge() {
        return bridge;
    }

    public static void initContext(Context cont, IMasterLoadCallBack callBack) {
        context = cont;
        loadCallBack = callBack;
    }

    public static void createBridge() {
        if(PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,41368,new Class[0],void.class).isSupported){
            return;
        }
        // bridge is static, so only the first call creates it and later calls reuse it.
        if (MasterModuleBridgeManager.bridge == null) {
            bridge = new MasterModuleBridge();
        }
    }

    public static boolean isLoadSuccess() {
        // Reading this static field also initializes MasterModuleBridge if nothing has yet, which
        // starts the library load.
        return MasterModuleBridge.loadSuccess;
    }

    // 回调
    private IMasterInitCallBack initCallBack;
    private IMasterJNICallBack jniCallBack;

    IMasterJNICallBack getJniCallBack() {
        return jniCallBack;
    }

    /**
     * 对外接口，是否初始化了
     */
    public boolean isInitialized() {
        return initialized;
    }

    public void initMasterModule2(final String config, IMasterJNICallBack jniCallBack, IMasterInitCallBack initCallBack) {
        if(PatchProxy.proxy(new Object[]{config,jniCallBack,initCallBack},this,changeQuickRedirect,false,41372,new Class[]{String.class,IMasterJNICallBack.class,IMasterInitCallBack.class},void.class).isSupported){
            return;
        }
        // On this path the callbacks are not stored, so native callbacks still find no JNI
        // listener afterwards.
        if (!isLoadSuccess()) {
            MasterModuleLog.debug(MasterModuleBridgeManager.TAG, "When init master module, library has not load success!");
            if (initCallBack != null) {
                initCallBack.onError("When init master module, library has not load success!");
            }
            return;
        }

        // The callbacks are replaced on every accepted call, even after native init has already
        // run.
        this.jniCallBack = jniCallBack;
        this.initCallBack = initCallBack;

        MasterModuleLog.debug(MasterModuleBridgeManager.TAG, "initMasterModule");
        Thread thread = new Thread("master_module_init") {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,41375,new Class[0],void.class).isSupported){
                    return;
                }
                synchronized (lock) {
                    // A repeat call after a successful init skips native init, and its init
                    // callback gets no notification.
                    if (!initialized) {
                        getBridge().initMasterModule(getContext(), config);

                        // Set only after native init returns, so requests made during init are
                        // rejected.
                        initialized = true;
                        if (MasterModuleBridgeManager.this.initCallBack != null) {
                            // onInitFinished and onInitSuccess both fire after the native init
                            // call.
                            MasterModuleBridgeManager.this.initCallBack.onInitFinished();
                            MasterModuleBridgeManager.this.initCallBack.onInitSuccess();
                        }
                    }
                }
            }
        };
        thread.start();
    }

    /**
     * jni 向 c 请求的 api
     */
    public void sendJniRequest(byte[] request) {
        if(PatchProxy.proxy(new Object[]{request},this,changeQuickRedirect,false,41371,new Class[]{byte[].class},void.class).isSupported){
            return;
        }
        // Read without the lock, so a request made while init is still running on the background
        // thread is logged and dropped.
        if (initialized) {
            getBridge().jniRequest(getContext(), request);
        } else {
            MasterModuleLog.error(MasterModuleBridgeManager.TAG, "when sending jni request, master module has not init!");
        }
    }

    /**
     * 通知 c，配置更改了
     */
    public void notifyConfigChanged() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,41374,new Class[0],void.class).isSupported){
            return;
        }
        if (initialized) {
            getBridge().notifyConfigUpdated();
        } else {
            MasterModuleLog.error(MasterModuleBridgeManager.TAG, "when notifying config changed, master module has not init!");
        }
    }


    /**
     * 关闭 MasterModule
     */
    public void close() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,41373,new Class[0],void.class).isSupported){
            return;
        }
        if (initialized) {
            // initialized is reset afterwards, so later requests are dropped and a new init runs
            // again.
            getBridge().closeMasterModule();
            initialized = false;
        } else {
            MasterModuleLog.error(MasterModuleBridgeManager.TAG, "when closing master module, master module has not init!");
        }
    }


}
