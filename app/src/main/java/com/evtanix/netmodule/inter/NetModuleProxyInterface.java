/*
 * Single entry point through which the net module reaches the host app. It covers contexts and the
 * main class, user id and cookie, version and app name, resources, actions and time, handlers,
 * login and frame state, popups, toasts and dialogs, stuff structures, page requests, network
 * type, and page nodes. It also hands out the other contracts in this package and the network
 * client. Only the interface is defined, so the host supplies every behaviour.
 */
package com.evtanix.netmodule.inter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.bean.node.EQNodeManager;
import com.evtanix.ifind.tool.bean.node.EQPageNode;
import com.evtanix.interfacemoudle.proxy.callback.net.UserBehaviorAnalysisInterface;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.middleware.session.CommunicationManager;

public interface NetModuleProxyInterface {

    Context getApplicationContext();

    Activity getActivity();

    Context getContext();

    Class getMainClass();

    String getUserId();

    void setUserId(String userId);

    String getCookie();

    void setCookie(String cookie);

    int getVersionCode();

    String getVersionName();

    String getAppName();

    /**
     * The app's own User-Agent part that HTTP requests send.
     */
    String getUserAgent();

    int getResourceId(String name);

    void startAction(int actionId, Context context, int flag);

    long getCurrentTime();

    boolean executeAction(EQAction action);

    Handler getUiHandler();

    Handler getHandler();

    boolean isLogin();

    /**
     * Both setState and updateState take the same key and value pair. The interface alone does not
     * define how they differ.
     */
    void setState(int key, int value);

    void updateState(int key, int value);

    int getMode();

    /**
     * The id of the frame now shown.
     */
    int getState();

    void showPopup(int x, int y, int dir, int duration,String msg);

    void showToast(CharSequence text, int duration);

    void showDialog(String msg,boolean show,boolean isSessionDialog);

    void handleTextStuff(StuffTextStruct struct);

    void handleResourceStuff(StuffResourceStruct struct);

    void sendPageRequest(int pageId, int GoalID, int jumpID);

    int getNetworkType();

    void setPageId(int pageId);

    void onStuffReceived(StuffBaseStruct struct);

    EQPageNode getCurrentPageNode();

    CommunicationManager getCommunicationManager();

    /**
     * Returns the RuntimeDataManagerInterface; together with getCommunicationService and
     * getAppFrame, this lets the module reach the other contracts in this package without separate
     * lookups.
     */
    RuntimeDataManagerInterface getRuntimeDataManager();

    /**
     * Takes an explicit Context, so the check can run against a context other than getContext.
     */
    boolean hasPermission(Context context, String permission);

    EQNodeManager getNodeManager();

    UserBehaviorAnalysisInterface getBehaviorAnalysis();

    boolean isUserInfoTemp();

    boolean isFeatureEnabled(int feature);

    CommunicationServiceInterface getCommunicationService();

    EQAppFrameInterface getAppFrame();

    NetWorkClinet getNetWorkClient();
}
