/*
 * Declares what the super-call component needs from its host app: SDK setup, user and session
 * identity, resources and streams, navigation to pages, activities and URLs, dialogs, toasts and
 * loading indicators, call control and call state, and lifecycle callbacks. An implementation is
 * registered with SuperCallModuleProxy.setProxy and read back through getProxy, which returns null
 * until then. Open-ended operations go through invokeAction, which pairs an int action code and
 * payload with an IOnActionListener callback.
 */
package com.evtanix.android.component.supercall.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;

import com.evtanix.android.component.supercall.base.SuperCallPage;
import com.evtanix.android.component.supercall.voice.NetStatusChangeListener;
import com.evtanix.android.theme.BaseThemeInflaterFactory;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.imsdk.msg.model.Message;

import java.io.InputStream;
import java.util.Map;

/**
 * 超级通话模块代理接口
 */
public interface SuperCallModuleProxyInterface {
    /**
     * Mode constants for setMode; other values are not defined here.
     */
    int MODE_ONE = 1;
    int MODE_TWO = 2;

    /**
     * 初始化SDK
     */
    void initSdk(Context context);

    /**
     * setPageIds and addPages file page-id arrays under a key, while removePages and updateParams
     * take ids without a key.
     */
    void setPageIds(String key, int[] pageIds);
    void setUserId(String userId);

    Context getContext();
    int getStatusBarHeight();
    String getCookie();
    void addPages(String key, int[] pageIds);

    String getDeviceId();
    String getAppId();
    String getToken();
    String getUserAgent();
    String getShareUrl(Map<String, String> params);

    String getSessionId();
    boolean isLogin();
    Resources getResourcesFor(Activity activity);
    boolean isSupportedUrl(String url);
    InputStream openStream(String path);
    boolean isDebug();
    String getLocalizedText(String text);
    boolean isAudioPlaying();
    void startService(Context context);
    boolean isNetworkAvailable();
    void sendEqParam(EQParam param);
    String getVersionName();
    void resetLuyan();
    void setEnvironment(String environment);
    Activity getTopActivity();
    Class getMainActivityClass();
    Class getCallActivityClass();
    void openPdf(Context context, Intent intent);
    BaseThemeInflaterFactory getThemeFactory();
    Class getDialogClass(DialogInterface.OnClickListener listener, int type);
    Dialog createDialog(Context context, int type, String message);
    boolean openRoadShowPage(Context context, String url, Class pageClass, boolean flag);
    void goBack(Context context);
    void showToast(Context context, String text);
    Dialog showConfirmDialog(Context context, String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener);
    Dialog showAlertDialog(Context context, String title, String message, String buttonText, DialogInterface.OnClickListener listener);
    void showLoading(Context context);
    void dismissLoading(Context context);
    void showCallPanel(Context context);
    /**
     * Both this return value and the listener's result are plain Object, so callers must cast them
     * according to the action code.
     */
    Object invokeAction(int action, Object data, IOnActionListener listener);
    SuperCallPage getCurrentPage();
    void openWebPage(Context context, String url, String title, String extra);
    void openSchemeUrl(Context context, Map<String, String> params);
    /**
     * Unlike most methods here, this one takes the Context after the string arguments, so the
     * argument order must be followed exactly.
     */
    void startCallPage(String query, String msgID, String extra, Context context, boolean isSmsCall, int[] activityFlags);
    void openCallUrl(String url, String title, String extra, Context context, boolean flag);
    void sendMessage(Message message);
    boolean isCalling();
    void setMode(int mode);
    int getThemeId();
    void removePages(int[] pageIds);
    void addNetStatusListener(NetStatusChangeListener listener);
    void updateParams(Map<String, Object> params, int[] pageIds);
    void stopCall();
    void onResume(Context context);
    void onPause(Context context);
    /**
     * The state set here is separate from ImCallSdk.CallState, which PhoneStateReceiver reads when
     * deciding how to end a call.
     */
    void setCallState(int state);
    int getCallStatus();
    void setFloatingEnabled(boolean enabled);
    void setVisible(boolean visible);
    boolean isInCall();

    void openPage(Context context, Map<String, String> params);


    /**
     * 操作类型回调接口
     */
    public interface IOnActionListener {
        /**
         * Receives the same kind of action code and payload that invokeAction takes, and returns
         * an untyped result.
         */
        Object onAction(int action, Object data);
    }


}
