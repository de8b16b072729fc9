/*
 * A static entry point that forwards middleware events to one shared UserBehaviorDataModel.
 * dispatchScenario maps event codes 0 to 7 onto model callbacks. handleOption passes records on to
 * be saved. handleCbasInfo parses a server string of "key=value" pairs separated by ";". From that
 * string it first applies the upload interval from GPInt, then starts the push connection with
 * SessId, Addr and Port.
 */
package com.evtanix.ifind.android.burypoint.datadeal;

import android.text.TextUtils;

import com.evtanix.ifind.android.service.PushConnect;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * 主要实现对中间件事件的记录
 */
public class CBASMiddlewareProxy {
    private static final String LOG_TAG = "CBASMiddlewareProxy";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 服务器连接成功
     */
    public static final int SCENARIO_0 = 0;
    /**
     * app 退出
     */
    public static final int SCENARIO_1 = 1;
    /**
     * app出现异常
     */
    public static final int SCENARIO_2 = 2;
    /**
     * 下发给服务器间隔不合法
     */
    public static final int SCENARIO_3 = 3;
    /**
     * 用户登录成功时调用
     */
    public static final int SCENARIO_4 = 4;
    /**
     * 中间件服务销毁
     */
    public static final int SCENARIO_5 = 5;
    /**
     * CBAS服务器断开
     */
    public static final int SCENARIO_6 = 6;
    /**
     * 用户名获取成功
     */
    public static final int SCENARIO_7 = 7;

    /**
     * Created when the class loads and shared by every static method here, so all events and
     * settings reach this one instance.
     */
    private static UserBehaviorDataModel dataModel = new UserBehaviorDataModel();

    /**
     * 对8种不同的场景进行分发
     */
    public static void dispatchScenario(int scenario) {
        if (PatchProxy.proxy(new Object[]{new Integer(scenario)}, (Object) null, changeQuickRedirect, true, 60818, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Codes outside 0 to 7 reach the empty default branch and are ignored.
        switch (scenario) {
            case SCENARIO_0:
                dataModel.onServerConnect();
                break;
            case SCENARIO_1:
                dataModel.onExitApp();
                break;
            case SCENARIO_2:
                dataModel.onAppException();
                break;
            case SCENARIO_3:
                dataModel.onServerPeriodInvalid();
                break;
            case SCENARIO_4:
                dataModel.onUserChecked();
                break;
            case SCENARIO_5:
                dataModel.onCommunicationServerDestroy();
                break;
            case SCENARIO_6:
                dataModel.onServerDisconnect();
                break;
            case SCENARIO_7:
                dataModel.onUserNameParseSuccess();
                break;
            default:
        }

    }

    public static void handleOption(String info) {
        if (PatchProxy.proxy(new Object[]{info}, (Object) null, changeQuickRedirect, true, 60814, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The record is passed on unchanged; any filtering happens in the model.
        dataModel.saveOperation(info);
    }

    public static void handleCbasInfo(String info) {
        if (PatchProxy.proxy(new Object[]{info}, (Object) null, changeQuickRedirect, true, 60816, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(info)) {
            return;
        }

        // Example: "GPInt=10;Port=80;x;a=b=c" gives {GPInt=10, Port=80}. "x" splits into one part
        // and "a=b=c" into three, so both are dropped. A repeated key keeps its last value.
        String[] cbasInfos = info.split(";");
        Map<String, String> infoMap = new HashMap<>();

        for (String cbasInfo : cbasInfos) {
            if (!TextUtils.isEmpty(cbasInfo)) {
                // split drops trailing empty strings, so "Port=" becomes one part and is skipped,
                // not stored as an empty value.
                String[] cbasSplit = cbasInfo.split("=");
                if (cbasSplit.length == 2) {
                    infoMap.put(cbasSplit[0], cbasSplit[1]);
                }
            }
        }

        // The interval is applied before the push connection starts, and both steps run even if
        // the map is empty.
        applySendInterval(infoMap);
        connectPushServer(infoMap);
    }

    private static void connectPushServer(Map<String, String> infoMap) {
        if (PatchProxy.proxy(new Object[]{infoMap}, (Object) null, changeQuickRedirect, true, 60819, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Missing keys give null, which is passed to PushConnect unchanged.
        String sessId = infoMap.get("SessId");
        String serverIp = infoMap.get("Addr");
        String port = infoMap.get("Port");
        int tcpPort = 0;
        // A missing port, or one that is not all digits, leaves tcpPort at 0.
        if (StringUtils.isDigits(port)) {
            tcpPort = Integer.valueOf(port);
        }

        PushConnect pushConnect = PushConnect.getInstance();
        pushConnect.updatePushServerAndStartPush(serverIp, tcpPort, sessId);
    }

    private static void applySendInterval(Map<String, String> infoMap) {
        if (PatchProxy.proxy(new Object[]{infoMap}, (Object) null, changeQuickRedirect, true, 60817, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // The default of 5 seconds is used when GPInt is missing or not all digits.
        int interval = 5;
        if (infoMap != null) {
            String time = infoMap.get("GPInt");
            if (StringUtils.isDigits(time)) {
                interval = Integer.parseInt(time);
            } else {
                Log.info("AM_CBAS", "CBASMiddlewareProxy setInterval interval is not all is digital");
            }
        } else {
            Log.info("AM_CBAS", "CBASMiddlewareProxy setInterval map is null or do not contains interval");
        }

        // A value of -1 first raises scenario 3, then is still passed on as the period.
        if (interval == -1) {
            dispatchScenario(3);
        }

        setSendPeriod(interval);
    }

    /**
     * Sets the model's period directly, without the -1 check done in applySendInterval.
     */
    public static void setSendPeriod(int interval) {
        if (PatchProxy.proxy(new Object[]{new Integer(interval)}, (Object) null, changeQuickRedirect, true, 60815, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dataModel.setPeriod(interval);
    }
}
