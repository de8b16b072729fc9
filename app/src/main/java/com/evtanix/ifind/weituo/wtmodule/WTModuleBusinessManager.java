/*
 * Singleton holding trade-module business state: the branch list that decides whether to request
 * phone binding, app foreground/background logging, a session id, and a short-lived popup.
 * App-state logging stays off until the bridge forwards its first request and calls
 * enableAppStateLog. After that, each change between foreground and background writes one log line
 * through TradeLogManager. The inBackground flag ignores repeated calls for the same state, so
 * only changes are logged. The popup is shown on the current activity and dismissed two seconds
 * later by a main-thread handler.
 */
package com.evtanix.ifind.weituo.wtmodule;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.PopupWindow;

import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.UserBindPhoneNumNetworkClient;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.log.LogBean;
import com.evtanix.ifind.weituo.log.LogContent;
import com.evtanix.ifind.weituo.log.TradeLogManager;
import com.evtanix.ifind.weituo.log.TradeLogTools;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * WTModule业务相关管理
 */
public class WTModuleBusinessManager {
    /**
     * log tag
     */
    private static final String TAG = "WTModuleBusinessManager";

    /**
     * 消息：关闭弹窗
     */
    private static final int MSG_DISMISS_POPUP = 1;

    /**
     * 汇集日志类型
     */
    private static final String APP_STATE_TYPE = "AppState";

    /**
     * 前台标识
     */
    private static final String FOREGROUND_EVENT = "onAppForeGround";

    /**
     * 后台标识
     */
    private static final String BACKGROUND_EVENT = "onAppBackGround";

    /**
     * 默认值
     */
    private static final int DEFAULT_FLAG = 0;
    private static final int DEFAULT_STATUS = 0;

    /**
     * 普通弹窗
     */
    private PopupWindow popupWindow;

    /**
     * 是否启用 记录 后台状态
     */
    private boolean appStateLogEnabled = false;
    /**
     * Empty until setSessionId is called.
     */
    private String sessionId = "";

    /**
     * app前后台状态标识
     */
    private volatile boolean inBackground = false;


    public void updateYybInfos(List<WeituoYYBInfo> yybInfos) {
        // The list is cleared and refilled in place, which keeps the final field pointing to the
        // same list object.
        this.yybInfos.clear();
        this.yybInfos.addAll(yybInfos);
    }

    private final List<WeituoYYBInfo> yybInfos = new ArrayList<>();

    public static class SingletolHolder {
        private static final WTModuleBusinessManager INSTANCE = new WTModuleBusinessManager();

        private SingletolHolder() {
        }
    }

    public static WTModuleBusinessManager getInstance() {
        return SingletolHolder.INSTANCE;
    }

    private WTModuleBusinessManager() {

    }

    /**
     * Bound to the main looper, so dismissPopup runs on the UI thread whichever thread posted the
     * message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_DISMISS_POPUP) {
                dismissPopup();
            }
        }
    };

    /**
     * 构建 前后台日志
     *
     * @param state 状态
     */
    private String buildLogContent(String state) {
        String userid = TradeProxy.getUserId();
        // With no user id the content is empty, and logAppState writes nothing.
        if (TextUtils.isEmpty(userid)) {
            return "";
        }

        // The state string is the event value; status and flag are both 0, and the session comes
        // from TradeProxy.
        String content = TradeLogTools.buildQueryString(new LogContent(
                String.valueOf(3803),
                userid,
                "AF037.08.211.1.1",
                String.valueOf(DEFAULT_STATUS),
                String.valueOf(DEFAULT_FLAG),
                TradeProxy.getUserSid(),
                APP_STATE_TYPE,
                state, "", "", ""));
        return content;
    }

    /**
     * 记录 app前后台日志
     *
     * @param state 状态
     */
    private void logAppState(String state) {
        String content = buildLogContent(state);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The line is formatted at WARNING level and recorded with qsId 0 and type 48.
        String line = TradeLogTools.formatLogLine("WARNING", content);
        LogBean bean = new LogBean();
        bean.qsId = 0;
        bean.type = 48;
        bean.content = line;
        TradeLogManager.getInstance().recordLog(bean);
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }


    /**
     * 处理新的委托用户手机号：未绑定手机号时请求绑定
     */
    public void handleNewUserPhoneNum() {
        Log.debug(TAG, "handNewWTUserPhoneNum");
        UserInfo userInfo = TradeProxy.getUserInfo();
        // 1. 如果是mt用户返回
        // 2. 如果手机号为空 请求绑定手机号 否则不管
        if (userInfo == null || userInfo.isMtUser() || !TextUtils.isEmpty(userInfo.getCkMobile())) {
            return;
        }

        // The loop runs over a copy, so an updateYybInfos call during the loop does not change
        // what it iterates.
        final List<WeituoYYBInfo> infos = new ArrayList<>();
        infos.addAll(yybInfos);
        if (WeiTuoUtil.listSize(infos) > 0) {
            for (WeituoYYBInfo info : infos) {
                //遍历营业部列表,存在允许的营业部时请求绑定手机号
                if (WTModuleManager.getInstance().isYybAllowedNow(info)) {
                    // Binding is requested at most once per call, at the first branch allowed now;
                    // with no allowed branch nothing is sent.
                    requestBindPhoneNum();
                    return;
                }
            }
        }


    }

    private void requestBindPhoneNum() {
        UserBindPhoneNumNetworkClient queue = new UserBindPhoneNumNetworkClient();
        queue.sendRequest();
    }

    void enableAppStateLog() {
        // Once enabled, logging stays on; the shown code has no path that turns it off.
        if (appStateLogEnabled) {
            return;
        }
        appStateLogEnabled = true;
    }

    public void onAppBackground() {
        // Two background calls in a row log only once; the next log needs a foreground call first.
        if (inBackground) {
            return;
        }
        inBackground = true;
        if (appStateLogEnabled) {
            logAppState(BACKGROUND_EVENT);
        }
    }

    public void onAppForeground() {
        if (!inBackground) {
            return;
        }
        inBackground = false;
        if (appStateLogEnabled) {
            logAppState(FOREGROUND_EVENT);
        }
    }

    public void showPopup() {
        if (popupWindow == null) {
            // Created lazily; if creation gives null, the method returns without showing anything.
            popupWindow = WTModuleSwitchUtils.createNotSupportTip();
        }
        if (popupWindow == null) {
            return;
        }
        Activity activity = TradeProxy.getCurrentActivity();
        if (activity == null) {
            return;
        }
        // An already showing popup is not shown again and gets no second dismiss message;
        // otherwise it is dismissed after 2000 ms.
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            handler.sendEmptyMessageDelayed(MSG_DISMISS_POPUP, 2000);
        }
    }

    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
