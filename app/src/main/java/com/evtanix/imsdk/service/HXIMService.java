/*
 * Handles requests that reach this IPC service: it reads the "action" string from the request
 * Bundle and forwards the matching call to the HXIMConnection instance for the application. Each
 * request gets its own listener bound to its requestCode, so a result that arrives later from the
 * MQ layer is returned through onActionSuccess or onActionFailure under the code the caller sent.
 * Configuration carried in a request is stored in the shared HXIMConfigure instance before the
 * connection uses it. Every method first asks the Robust PatchProxy whether a loaded patch
 * replaces it, and if so returns the patched result instead of running its own body.
 */
package com.evtanix.imsdk.service;

import android.os.Bundle;
import android.text.TextUtils;

import com.evtanix.imsdk.config.HXIMConfigure;
import com.evtanix.imsdk.ipc.exception.IpcExcption;
import com.evtanix.imsdk.ipc.service.IpcService;
import com.evtanix.imsdk.mq.exceptions.MQException;
import com.evtanix.imsdk.mq.exceptions.MQToken;
import com.evtanix.imsdk.mq.listeners.OnMQActionListener;
import com.evtanix.imsdk.mq.listeners.OnMQActionListenerWithBundle;
import com.evtanix.imsdk.msg.pojo.LoginExtraInfo;
import com.evtanix.imsdk.utils.HXIMLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class HXIMService extends IpcService {
    /**
     * Robust hook passed to each PatchProxy.proxy call in this class; while no patch is loaded the
     * proxy result is unsupported and the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The request code is captured as a final local, so each request needs its own listener and
     * its callbacks always answer that one request.
     */
    private OnMQActionListener createActionListener(final int requestCode) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, 101752, new Class[]{int.class}, OnMQActionListener.class);
        if (patchResult.isSupported) {
            return (OnMQActionListener) patchResult.result;
        }

        return new OnMQActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(MQToken token) {
                if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 101754, new Class[]{MQToken.class}, Void.TYPE).isSupported) {
                    return;
                }

                // A plain action has no result data, so success is reported with a null Bundle.
                HXIMLogger.get().error("HXIMService:createActionListener->onSuccess! requestCode=" + requestCode, null);
                onActionSuccess(requestCode, null);
            }

            @Override
            public void onFailure(MQToken token, MQException exception) {
                if (PatchProxy.proxy(new Object[]{token, exception}, this, changeQuickRedirect, false, 101755, new Class[]{MQToken.class, MQException.class}, Void.TYPE).isSupported) {
                    return;
                }

                // When the MQ layer supplies an exception, its reason code becomes the IPC error
                // code; otherwise code 0 is sent.
                if (exception != null) {
                    HXIMLogger.get().error("HXIMService:createActionListener->onFailure11! requestCode=" + requestCode, exception.getCause());
                    onActionFailure(requestCode, new IpcExcption(exception.getReasonCode(), exception));
                } else {
                    HXIMLogger.get().error("HXIMService:createActionListener->onFailure22! requestCode=" + requestCode, exception);
                    onActionFailure(requestCode, new IpcExcption(0, exception));
                }

            }
        };
    }

    /**
     * Same routing as createActionListener, plus a success overload that carries a Bundle;
     * onRequest uses it only for get_login_status, where the answer is data rather than a bare
     * success.
     */
    private OnMQActionListenerWithBundle createActionWithBundleListener(final int requestCode) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, 101753, new Class[]{int.class}, OnMQActionListenerWithBundle.class);
        if (patchResult.isSupported) {
            return (OnMQActionListenerWithBundle) patchResult.result;
        }
        return new OnMQActionListenerWithBundle() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(MQToken token) {
                if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 101756, new Class[]{MQToken.class}, Void.TYPE).isSupported) {
                    return;
                }
                HXIMLogger.get().error("HXIMService:createActionWithBundleListener->onSuccess! requestCode=" + requestCode, null);
                onActionSuccess(requestCode, null);
            }

            @Override
            public void onFailure(MQToken token, MQException exception) {
                if (PatchProxy.proxy(new Object[]{token, exception}, this, changeQuickRedirect, false, 101758, new Class[]{MQToken.class, MQException.class}, Void.TYPE).isSupported) {
                    return;
                }
                HXIMLogger.get().error("HXIMService:createActionWithBundleListener->onFailure! requestCode=" + requestCode, exception);
                onActionFailure(requestCode, new IpcExcption(exception.getReasonCode(), exception));
            }

            @Override
            public void onSuccess(MQToken token, Bundle result) {
                if (PatchProxy.proxy(new Object[]{token, result}, this, changeQuickRedirect, false, 101757, new Class[]{MQToken.class, Bundle.class}, Void.TYPE).isSupported) {
                    return;
                }
                HXIMLogger.get().error("HXIMService:createActionWithBundleListener->onSuccess with bundle! requestCode=" + requestCode, null);
                onActionSuccess(requestCode, result);
            }
        };
    }

    /**
     * The body is read without a null check, so callers must always send a Bundle. An unknown
     * action is only logged and no callback fires, so the caller gets no reply for that
     * requestCode.
     */
    @Override
    public void onRequest(int requestCode, Bundle body) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), body}, this, changeQuickRedirect, false, 101750, new Class[]{int.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        String action = body.getString("action");
        // Created for every action, including get_login_status, which ignores it and builds the
        // Bundle-aware listener instead.
        OnMQActionListener actionListener = createActionListener(requestCode);

        if ("login".equals(action)) {

            HXIMLogger.get().error("HXIMService->onSystemMessage:onRequest action=login ", null);
            String userName = body.getString("username");
            String password = body.getString("password");

            String pushType = body.getString("push_type");
            String pushToken = body.getString("push_token");

            // The config is optional for login. When present it is stored in HXIMConfigure before
            // login runs, so the connection reads the new values. The cast throws
            // ClassCastException if some other Serializable is sent.
            Object serializableConfigure = body.getSerializable("config");
            if (serializableConfigure != null) {
                HXIMConfigure configure = (HXIMConfigure) serializableConfigure;

                HXIMLogger.get().error("HXIMService:onRequest->login configure=" + configure.toString(), null);
                HXIMConfigure.get().setData(configure);
            }

            // Parsed only when non-empty; a missing or empty "extra" passes null login extra info.
            String extra = body.getString("extra");
            LoginExtraInfo loginExtraInfo = null;
            if (!TextUtils.isEmpty(extra)) {
                loginExtraInfo = LoginExtraInfo.fromString(extra);
            }

            HXIMConnection.get(getApplication()).login(this, userName, password, pushType, pushToken, loginExtraInfo, actionListener);

        } else if ("logout".equals(action)) {

            HXIMConnection.get(getApplication()).logout(this, actionListener);

        } else if ("set_push_token".equals(action)) {

            String pushType = body.getString("push_type");
            String pushToken = body.getString("push_token");

            HXIMConnection.get(getApplication()).push(this, pushType, pushToken, actionListener);

        } else if ("send".equals(action)) {

            String topic = body.getString("topic");
            byte[] content = body.getByteArray("body");
            HXIMConnection.get(getApplication()).publish(this, topic, content, actionListener);

        } else if ("init_config".equals(action)) {

            // Unlike login, setData runs even when "config" is absent, so null is passed to it.
            // Success is reported synchronously right after storing.
            Serializable serializable = body.getSerializable("config");
            HXIMConfigure configure = (HXIMConfigure) serializable;

            HXIMLogger.get().error("HXIMService:onRequest->configure=" + (configure == null ? "" : configure.toString()), null);
            HXIMConfigure.get().setData(configure);
            actionListener.onSuccess(null);

        } else if ("add_state_notice".equals(action)) {

            String userName = body.getString("username");
            // Bundle.getInt returns 0 when the key is missing, so an absent type is sent as 0.
            int stateNoticeType = body.getInt("state_notice_type");
            HXIMConnection.get(getApplication()).addStateNotice(userName, stateNoticeType, actionListener);

        } else if ("remove_state_notice".equals(action)) {

            String userName = body.getString("username");
            int stateNoticeType = body.getInt("state_notice_type");
            HXIMConnection.get(getApplication()).removeStateNotice(userName, stateNoticeType, actionListener);

        } else if ("get_login_status".equals(action)) {
            HXIMLogger.get().error("HXIMService:onRequest->get_login_status", null);
            // checkConnectStatus is static and reports through the Bundle-aware listener, so the
            // status comes back to the caller as data.
            HXIMConnection.checkConnectStatus(createActionWithBundleListener(requestCode));

        } else {
            HXIMLogger.get().error("HXIMService:onRequest->error action =" + action, null);
        }

    }

    @Override
    public void onDestroy() {
        // Apart from the patch check, shutdown is left entirely to IpcService.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101751, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onDestroy();
    }
}
