/*
 * Starts and binds the app's CommunicationService. Once the binding arrives, it wires the service
 * into the connection manager listeners, the middleware and the network operation manager. Callers
 * get the shared instance, call initCommunication with an activity to start and bind, and call
 * unbindCommunication to release the binding. The ServiceConnection is shared state: unbinding
 * clears it and the next initCommunication rebuilds it.
 */
package com.evtanix.ifind;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.evtanix.app.AppNetOperationManager;
import com.evtanix.ifind.android.CommunicationService;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.session.AMConnectionManager;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CommunicationLinkManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    String logTag = "CommunicationLinkManager";
    private ServiceConnection serviceConnection = null;
    private CommunicationService communicationService;

    private static CommunicationLinkManager instance = null;

    /**
     * Creates the shared instance lazily and checks again inside the class lock, so two threads
     * racing on first use do not both construct it.
     */
    public static CommunicationLinkManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 59745, new Class[0], CommunicationLinkManager.class);
        if(result.isSupported)return (CommunicationLinkManager) result.result;
        if (instance == null) {
            synchronized (CommunicationLinkManager.class) {
                if (instance == null) {
                    instance = new CommunicationLinkManager();
                }
            }
        }
        return instance;
    }

    public CommunicationLinkManager() {
        initServiceConnection();
    }

    private void initServiceConnection() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59747, new Class[0], void.class).isSupported)return ;
        serviceConnection = new ServiceConnection() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Nothing is reset on disconnect, so communicationService and the middleware keep the
            // last bound service.
            @Override
            public void onServiceDisconnected(ComponentName name) {
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if(PatchProxy.proxy(new Object[]{name, service}, this, changeQuickRedirect, false, 59749, new Class[]{ComponentName.class, IBinder.class}, void.class).isSupported)return ;
                // A null binder is ignored; any other binder is cast to
                // CommunicationServiceBinder, so binding to a different service type would throw
                // ClassCastException.
                if (service != null) {
                    communicationService = ((CommunicationService.CommunicationServiceBinder) service)
                            .getService();

                    // 在通信服务绑定成功之后再添加监听
                    if (AMConnectionManager.getInstance() != null) {
                        // Detaching before registering and attaching again means each new
                        // connection starts the listener from a detached state.
                        AMConnectionManager.getInstance().detachListener();
                        AMConnectionManager.getInstance().registerListener();
                        AMConnectionManager.getInstance().attachListener();
                    }

                    // The middleware gets the service before the listeners below are set on it.
                    MiddlewareProxy.setCommunicationService(communicationService);
                    communicationService
                            .setAuthProcessListener(AppNetOperationManager
                                    .getInstance());
                    AppNetOperationManager.getInstance()
                            .registerUserChangeListener();
                    communicationService.notifyActivityStateChanged(false);
                }
            }
        };
    }


    /**
     * With a null activity this only logs. Otherwise the service is started explicitly only when
     * no running instance is found, and is then bound with BIND_AUTO_CREATE. The connection is
     * rebuilt first if an earlier unbind cleared it.
     */
    public void initCommunication(Activity activity) {
        if(PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 59746, new Class[]{Activity.class}, void.class).isSupported)return ;
        if (activity != null) {
            Intent intent = new Intent(activity, CommunicationService.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("hexin_connect_hangqing_flag_key", "hexin_connect_hangqing_flag");
            if (CommunicationService.getInstance() == null) {
                CompatibilityMethod.startServiceCompat(activity, intent, logTag);
            }
            if (serviceConnection == null) {
                initServiceConnection();
            }
            activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }else {
            Log.infoLocal(logTag,"CommunicationLinkManager initCommunication param activity==null",true);
        }

    }

    /**
     * A successful unbind clears the connection, so the next initCommunication creates a fresh
     * one. With a null context this only logs and keeps the connection. If unbindService throws,
     * for example when nothing is bound, the stack trace is printed and the connection is also
     * kept.
     */
    public void unbindCommunication(Context context) {
        if(PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 59748, new Class[]{Context.class}, void.class).isSupported)return ;
        if (serviceConnection != null) {
            try {
                if (context!=null) {
                    context.unbindService(serviceConnection);
                    serviceConnection = null;
                }else {
                    Log.infoLocal(logTag,"CommunicationLinkManager unbindService param activity==null",true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
