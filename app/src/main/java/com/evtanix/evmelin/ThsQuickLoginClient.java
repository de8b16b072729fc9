/*
 * Sends a login request carrying an app key, a user id and a JWT over the app's TCP request
 * channel, and relays the outcome to a LoginAuthNetWorkCallBack. loginByJwt announces this client
 * to the "ifind" module, registers it as a user-change listener, builds a length-prefixed payload
 * and dispatches it inside a TCPRequestModel event. The base task's later calls to handleError or
 * markAuthSuccess post onAuthError or onAuthSuccess to the global handler, and both then run the
 * superclass markAuthSuccess. cancel undoes the listener registration and removes the client from
 * QueueManagement.
 */
package com.evtanix.evmelin;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.login.UserInfoManager;
import com.evtanix.ifind.login.listener.UserChangeListener;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.session.AuthNetWorkClientTask;
import com.evtanix.request.model.TCPRequestModel;
import com.evtanix.util.data.HXDataOutputStream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;

/**
 * 通过userid和jwt进行快速登录的客户端。
 */
public class ThsQuickLoginClient extends AuthNetWorkClientTask implements LoginCall, UserChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    String tag = "ThsQuickLoginClient";
    /**
     * Written first in the payload; the _SPECIAL key replaces it when AppProvider reports the pro
     * app.
     */
    public static final String APP_KEY_NORMAL = "YOUR_APP_KEY";
    public static final String APP_KEY_SPECIAL = "YOUR_PRO_APP_KEY";
    /**
     * May be null; each relay checks it before use, and with a null callback, results are only
     * logged.
     */
    private LoginAuthNetWorkCallBack callBack;

    public ThsQuickLoginClient(LoginAuthNetWorkCallBack callBack) {
        // Login type 2 is handed to the base task before any request.
        setLoginType(2);
        this.callBack = callBack;
    }

    @Override
    public void request() {
    }

    @Override
    public void onSidChanged(String oldSid, String newSid) {
    }

    @Override
    public void onReceiveSid(String setSid) {
    }

    /***
     * 添加用户状态改变的回调
     */
    private void addUserChangeListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59090, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The user object comes back from a module query; a null result means no listener is
        // added.
        UserInfo userInfo = (UserInfo) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(
                86
        ));
        if (userInfo != null) {
            userInfo.addUserChangeListener(this);
        }
    }

    /***
     * 移除该回调监听
     */
    public void removeUserChangeListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59091, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UserInfo userInfo = (UserInfo) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(
                86
        ));
        // Removal goes through UserInfoManager's instance, and only when the module query returns
        // a UserInfo.
        if (userInfo != null) {
            UserInfoManager.Companion.getInstance().removeUserChangeListener(this);
        }
    }

    @Override
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59089, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops user-change callbacks first, then takes the client out of the request queue.
        removeUserChangeListener();
        QueueManagement.removeClient(this);
    }

    public void onPageChanged(int pageId) {

    }


    @Override
    public void onNameChanged(String oldUserName, String userName) {

    }

    public void loginByJwt(String userId, String jwtToken) {
        if (PatchProxy.proxy(new Object[]{userId, jwtToken}, this, changeQuickRedirect, false, 59085, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i(tag, "sub2");
        reportLoginLog();
        // Hands this client to the "ifind" module before the request is built and sent.
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(65555, this));
        addUserChangeListener();
        Log.i(tag, "loginByJwt=userid=" + userId);
        String machine = APP_KEY_NORMAL;
        if (AppProvider.Companion.isProApp()) {
            machine = APP_KEY_SPECIAL;
        }
        // If building fails this is null, and the model below is still given that buffer.
        byte[] data = buildLoginPayload(machine, userId, jwtToken);
        TCPRequestModel model = new TCPRequestModel();
        model.setFrameId(2054);
        model.setPageId(1001);
        model.setRequestType(458754);
        model.setBuffer(data);
        // Sent once in the background: no acknowledgement wait and no automatic re-request.
        model.setNeedWaitAck(false);
        model.setAutoRequest(false);
        model.setRequestInBackground(true);
        ModuleEvent event = new ModuleEvent(65619, model);
        HxModuleManager.getInstance().dispatch("ifind", event);
        Log.i(tag, "loginByJwt");
    }

    /**
     * Writes appKey, userId and jwt in order, each as a short holding String.length() and then
     * writeBytes of the string; for example, userId "ab" becomes short 2 then "ab". A null
     * argument throws inside the try and yields null.
     */
    private byte[] buildLoginPayload(String appKey, String userId, String jwt) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{appKey, userId, jwt}, this, changeQuickRedirect, false,
                59086, new Class[]{String.class, String.class, String.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        HXDataOutputStream hxDataOutputStream = new HXDataOutputStream(baos);
        byte[] byteArray = null;
        try {
            hxDataOutputStream.writeShort(appKey.length());
            hxDataOutputStream.writeBytes(appKey);
            hxDataOutputStream.writeShort(userId.length());
            hxDataOutputStream.writeBytes(userId);
            hxDataOutputStream.writeShort(jwt.length());
            hxDataOutputStream.writeBytes(jwt);
            byteArray = baos.toByteArray();
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            try {
                hxDataOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return byteArray;
    }

    @Override
    public boolean handleError(final int field, final String message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(field), message}, this, changeQuickRedirect, false,
                59088, new Class[]{Integer.TYPE, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        Log.i(tag, "THS onAuthError");
        // With a callback set, onAuthError(-100, field, message) is posted to GlobalHandler and
        // runs later on that handler's thread, which is why field and message are final.
        if (callBack != null) {
            Log.i(tag, "THS onAuthError11");
            com.evtanix.ifind.biz.common_utils.GlobalHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59094, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    Log.i(tag, "THS onAuthError2");
                    callBack.onAuthError(-100, field, message);
                }
            });
        }
        // After posting the error, the base success path still runs, and true is returned.
        super.markAuthSuccess();
        return true;
    }

    @Override
    public void markAuthSuccess() {
        // Overrides the base method so the callback gets onAuthSuccess through GlobalHandler; the
        // superclass version runs afterwards in all cases.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59087, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.i(tag, "THS onAuthSuccess");
        if (callBack != null) {
            Log.i(tag, "THS onAuthSuccess111");
            com.evtanix.ifind.biz.common_utils.GlobalHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59093, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    Log.i(tag, "THS onAuthSuccess2");
                    callBack.onAuthSuccess();
                }
            });
        }
        super.markAuthSuccess();

    }

    @Override
    public boolean onDialogInfo(final String detail) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{detail}, this, changeQuickRedirect, false,
                59092, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Unlike the auth results, the tip dialog is shown on the caller's thread rather than
        // posted, and false is returned whether or not a callback exists.
        if (callBack != null) {
            callBack.showTipDialogNew(detail);
        }
        return false;
    }

}
