/*
 * Brings up an incoming-call entry point without the full app. Once voice permission is granted, a
 * named background thread registers a SimpleUIManager, initialises resources and runs a
 * LogoProcess whose callbacks use a main-looper Handler. When the logo step finishes, the IM SDK
 * is initialised. On its success the class waits 800 ms, listens for an authentication success and
 * then logs in to SuperCall on the main thread. A 200 status reports completion through
 * IOnStartFinishListener; any other status shows a toast, resets call state, opens Hexin and
 * finishes the activity. Every method first lets PatchProxy.proxy answer, and when it reports
 * isSupported, its result replaces the body.
 */
package com.evtanix.ifind.android.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.evtanix.android.component.supercall.activity.CallInActivity;
import com.evtanix.android.component.supercall.im.ImCallSdk;
import com.evtanix.android.component.supercall.im.ImSdkInit;
import com.evtanix.android.component.supercall.util.OnRequestFinishListener;
import com.evtanix.android.component.supercall.util.ToastUtil;
import com.evtanix.android.component.supercall.util.loading.Loading;
import com.evtanix.android.ui.framework.SimpleUIManager;
import com.evtanix.app.AndroidAppFrame;
import com.evtanix.app.AppEntryHolder;
import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.module.SuperCallUtil;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.start.LogoProcess;
import com.evtanix.ifind.start.LogoSettingTheme;
import com.evtanix.ifind.start.logointerface.OnLogoProcessListener;
import com.evtanix.imsdk.ipc.exception.IpcExcption;
import com.evtanix.imsdk.ipc.listener.OnIpcActionListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.session.AuthProcessListener;
import com.evtanix.permissionlibrary.SimpleCheckPermissions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HexinCallPhoneStart {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String LOG_TAG = "CallIn_PhoneStart";
    /**
     * Built in the constructor but started only from the permission success callback. A Thread can
     * be started only once, so a second successful grant on the same instance makes
     * startConnectThread throw IllegalThreadStateException.
     */
    private Thread startThread;
    /**
     * Must be a FragmentActivity at run time, because the loading dialog calls cast it. It is also
     * the screen finished when login fails.
     */
    private Activity activity;
    /**
     * Bound to the main looper; it carries the LogoProcess callbacks, the 800 ms auth delay and
     * the SuperCall login, so that work leaves startThread.
     */
    private Handler mainHandler;
    /**
     * May be null, and is checked before onFinish is called.
     */
    private IOnStartFinishListener finishListener;

    public HexinCallPhoneStart(Activity activity, IOnStartFinishListener finishListener) {
        // The runnable reads the activity parameter directly and mainHandler through the field at
        // run time. The thread starts only from start(), after the constructor has assigned
        // mainHandler, so getHandler does not return null.
        this.startThread = new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60689, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Any exception while registering the UI manager or loading resources ends the
                // thread here, so LogoProcess never runs and finishListener is never called.
                try {
                    // 实例化无壳框架的UI管理器，注册到应用框架并初始化资源
                    SimpleUIManager simpleUIManager = new SimpleUIManager(activity, null, 0, "");
                    // The cast assumes the app frame is an AndroidAppFrame; a ClassCastException
                    // is caught below like any other failure.
                    AndroidAppFrame androidAppFrame = (AndroidAppFrame) AppEntryHolder.getAppFrame();
                    androidAppFrame.registerUIManager(simpleUIManager);
                    androidAppFrame.initRes();
                }catch (Exception ex){
                    ex.printStackTrace();
                    return;
                }


                LogoProcess logoProcess = new LogoProcess(activity, new OnLogoProcessListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Handler getHandler() {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60691, new Class[0], Handler.class);
                        return proxy.isSupported ? (Handler) proxy.result : mainHandler;
                    }

                    // 初始化后处理LogoProcess，在回调中初始化ImSdk插件
                    @Override
                    public void onLogoProcessFinished() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60690, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        Log.i(LOG_TAG, "LogoProcess processCompleted: ");
                        ImSdkInit.initImSdk(HXCommonContext.getAppContext(), new OnIpcActionListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onSuccess(Bundle bundle) {
                                if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 60692, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // Only a successful IPC initialisation continues to listenAuth;
                                // onFailure is empty, so after a failed init no later step or
                                // callback runs.
                                listenAuth();
                            }

                            @Override
                            public void onFailure(IpcExcption ipcExcption) {
                            }
                        });
                    }
                });
                // Reached only when the UI manager registration above succeeded; the chain
                // continues in onLogoProcessFinished.
                logoProcess.advanceStep();
            }
        }, LOG_TAG);
        this.activity = activity;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.finishListener = finishListener;
    }

    private void checkPermissions() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60679, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The library may answer at once or later (isSync). In either case only onSuccess starts
        // the connect thread, while a refusal returns false and the sequence ends without calling
        // finishListener.
        SimpleCheckPermissions.Companion.getInstance().requestVoicePermission(this.activity, new SimpleCheckPermissions.OnRequestListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onSuccess(boolean isSync) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isSync ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 60684, new Class[]{Boolean.TYPE}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                startConnectThread();
                return true;
            }

            @Override
            public boolean onFailed(boolean isSync) {
                return false;
            }
        });
    }

    private void applyLogoTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60680, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new LogoSettingTheme(this.activity);
    }

    private void listenAuth() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60682, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both the delay and the listener registration run on the main looper, after the IM SDK
        // has reported success.
        this.mainHandler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60685, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Log.i(LOG_TAG, "startListenAuth");
                // A listener is added each time this runnable runs, and it detaches after the
                // first success it receives, so later authentications do not repeat the login.
                MiddlewareProxy.addAuthListener(new AuthProcessListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onAuthSuccess(boolean isRefreshPassport) {
                        if (PatchProxy.proxy(new Object[]{new Byte(isRefreshPassport ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 60686, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        Log.i(LOG_TAG, "onAuthSuccess");
                        // 认证成功后在主线程登录SuperCall
                        mainHandler.post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60687, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                Log.i(LOG_TAG, "start loginSuperCall");
                                // The cast requires a FragmentActivity. The loader is dismissed
                                // only on status 200; on other statuses the activity is finished
                                // instead.
                                Loading.showCancelable((FragmentActivity) activity, "正在登录SuperCall", true, false);
                                // Login and the float window below are started back to back, and
                                // showCallFloatAndConnect does not wait for this callback.
                                SuperCallUtil.loginWithAuthSession(new OnRequestFinishListener() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onRequestFinish(String request, Object result, int statusCode) {
                                        if (PatchProxy.proxy(new Object[]{request, result, Integer.valueOf(statusCode)}, this, changeQuickRedirect, false, 60688, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        // Only status 200 counts as success, and only that branch
                                        // calls finishListener; every other code takes the failure
                                        // branch.
                                        if (statusCode == 200) {
                                            Log.i(LOG_TAG, "onRequestFinish: statusCode==200");
                                            Log.i(LOG_TAG, "start connectMQTT");
                                            Loading.dismiss((FragmentActivity) activity);
                                            if (HexinCallPhoneStart.this.finishListener != null) {
                                                HexinCallPhoneStart.this.finishListener.onFinish();
                                            }
                                        } else {
                                            // The toast goes to the middleware's current activity,
                                            // so it still appears when this activity is already
                                            // gone; the reset and relaunch below are then skipped.
                                            ToastUtil.showToast(MiddlewareProxy.getCurrentActivity2(), R.string.logind_fail);
                                            if (activity == null || activity.isFinishing()) {
                                                return;
                                            }
                                            // Starts Hexin before finishing, so another screen is
                                            // launched before this one closes.
                                            handleLogoFailed(activity);
                                            activity.finish();
                                        }
                                    }
                                });
                                // 显示通话悬浮窗并建立连接
                                SuperCallUtil.showCallFloatAndConnect(activity);
                            }
                        });
                        // The listener removes itself through removeAuthProcessListener from
                        // inside its own success callback.
                        MiddlewareProxy.removeAuthProcessListener(this);
                    }
                });
            }
        }, 800L);
    }

    /**
     * Clears call state on ImCallSdk, and also calls reset on the instance for the activity when
     * the failing screen is a CallInActivity. It then starts Hexin with the extra "from" set to
     * "call".
     */
    private void handleLogoFailed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 60683, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i(LOG_TAG, "logoFailed");
        ImCallSdk.getInstance(null).resetCallState();
        if (activity instanceof CallInActivity) {
            ImCallSdk.getInstance(activity).reset();
        }
        Intent intent = new Intent(activity, Hexin.class);
        intent.putExtra("from", "call");
        activity.startActivity(intent);
    }

    private void startConnectThread() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60681, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.startThread.start();
    }

    /**
     * Entry point: it only requests permission, and every later step follows from that callback
     * chain.
     */
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60678, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        checkPermissions();
    }

    /**
     * Invoked only when the SuperCall login reports status 200, never on failure or refused
     * permission.
     */
    public interface IOnStartFinishListener {
        void onFinish();
    }
}
