package com.evtanix.ifind.android.burypoint.datadeal;

import android.text.TextUtils;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.ifind.android.CommunicationService;
import com.evtanix.middleware.session.CommunicationManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CBASActionBuilder {
    private static final String EMPTY = "";
    private static final String CARET_SEP = "^";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String HASH_SEP = "#";
    private static final char TAB = '\t';
    private static final char HASH_CHAR = '#';
    private static final String DOT = ".";
    private static final String FRAME_KEY = "f=";
    private static final String ADU_KEY = "adu=";
    private static final String CDU_KEY = "cdu=";
    private static final String DNS_KEY = "dns=";
    private static final String DIP_KEY = "dip=";
    private static final String OINF_KEY = "oinf=";
    private static final String NET_TYPE_KEY = "net_t=";
    private static final String IP_INDEX_KEY = "ip_i=";
    private static final String IP_CONNECTING_KEY = "ip_c=";
    private static final String NET_STATE_KEY = "net_s=";
    private static final String PROXY_TYPE_KEY = "p_t=";
    private static final String CROSS_KEY = "cross=";
    private static final String SWITCH_SERVER_KEY = "s_ser";
    private static final String DEFAULT_DNS = "dns1";

    public static String buildTapRecord(String action, int actionType, long time, int x, int y) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action, new Integer(actionType), new Long(time), new Integer(x), new Integer(y)}, (Object) null, changeQuickRedirect, true, 60789, new Class[]{String.class, Integer.TYPE, Long.TYPE, Integer.TYPE, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return time + "\t" + "af_" + action + "\t" + actionType + "\t" + x + "," + y + getRecordSeparator();
    }

    public static String alipayActionName(int actionType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(actionType)}, (Object) null, changeQuickRedirect, true, 60794, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder actionBuilder = new StringBuilder();
        actionBuilder.append("alipay").append(DOT);
        if (actionType == 0) {
            actionBuilder.append("install");
        } else if (actionType == 1) {
            actionBuilder.append("cancel");
        } else {
            actionBuilder.append("unknow error");
        }
        return actionBuilder.toString();
    }

    public static String buildActionRecord(String action, int actionType, long time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action, new Integer(actionType), new Long(time)}, (Object) null, changeQuickRedirect, true, 60788, new Class[]{String.class, Integer.TYPE, Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder actionBuilder = new StringBuilder();
        return actionBuilder.append(time).append(TAB).append(action.startsWith("af_") ? "" : "af_").append(action).append(TAB).append(actionType).append(TAB).append(getRecordSeparator()).toString();
    }

    public static String buildSimpleRecord(String action, int actionType, long time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action, new Integer(actionType), new Long(time)}, (Object) null, changeQuickRedirect, true, 60790, new Class[]{String.class, Integer.TYPE, Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return time + "\t" + action + "\t" + actionType + "\t" + getRecordSeparator();
    }

    public static String buildFrameRecord(int cbasType, int timeOutType, int subType, int frameId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(cbasType), new Integer(timeOutType), new Integer(subType), new Integer(frameId)}, (Object) null, changeQuickRedirect, true, 60793, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder erroCode = new StringBuilder();
        erroCode.append(UserBehaviorUtil.getElapsedSecondsSinceBase()).append(TAB).append("af_").append(frameId).append(timeOutType).append(".");
        CommunicationService communicationService = CommunicationService.getInstance();
        if (communicationService != null) {
            erroCode.append(communicationService.getErrorCode());
        } else {
            erroCode.append('0');
        }
        if (subType != -1) {
            erroCode.append(".").append(subType);
        } else if (timeOutType == 23 && communicationService != null) {
            CommunicationManager communicationManager = communicationService.getCommunicationManager();
            if (communicationManager != null) {
                erroCode.append(".").append(communicationManager.getSequenceId());
            }
        }
        return erroCode.append(EMPTY).append(TAB).append(cbasType).append(getRecordSeparator()).toString();
    }

    public static String buildConnectInfo(int connectType, int mobileConnectType, int mobileConnectedOperatorType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(connectType), new Integer(mobileConnectType), new Integer(mobileConnectedOperatorType)}, (Object) null, changeQuickRedirect, true, 60795, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder connectBuilder = new StringBuilder();
        connectBuilder.append(connectType);
        if (connectType == 2 || connectType == 3 || connectType == 4) {
            connectBuilder.append(".").append(mobileConnectType).append(".").append(mobileConnectedOperatorType);
        }
        return connectBuilder.toString();
    }

    public static String buildPushInfo(String pushId, int isConnect) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pushId, new Integer(isConnect)}, (Object) null, changeQuickRedirect, true, 60796, new Class[]{String.class, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder pushBuilder = new StringBuilder();
        String pushId2 = TextUtils.isEmpty(pushId) ? "0" : pushId;
        if (isConnect == 0 || isConnect == 1) {
            return pushBuilder.append("push").append('.').append(pushId2).append('.').append(isConnect).toString();
        }
        return pushBuilder.append("push").append('.').append(pushId2).append('.').append(-1).toString();
    }

    public static String buildDnsInfo(String[] dnsIpArr, String ipIndex, String ipConnecting, int crossDivision, String dns, boolean isSwitchSer) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dnsIpArr, ipIndex, ipConnecting, new Integer(crossDivision), dns, new Byte(isSwitchSer ? (byte) 1 : (byte) 0)}, (Object) null, changeQuickRedirect, true, 60791, new Class[]{String[].class, String.class, String.class, Integer.TYPE, String.class, Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder dnsBuilder = new StringBuilder();
        if (TextUtils.isEmpty(dns)) {
            dns = HXNetworkManager.getSystemProperty("net.dns1");
            if (TextUtils.isEmpty(dns)) {
                dns = DEFAULT_DNS;
            }
        }
        dnsBuilder.append(DNS_KEY).append(dns).append(CARET_SEP);
        StringBuilder dataBuilder = new StringBuilder();
        String dateStr = "";
        if (dnsIpArr != null && dnsIpArr.length > 0) {
            for (String dip : dnsIpArr) {
                dataBuilder.append(dip).append(HASH_CHAR);
            }
            dateStr = dataBuilder.substring(0, dataBuilder.lastIndexOf(HASH_SEP));
        }
        int oinf = HXNetworkManager.getOperatorInfo();
        int netState = HXNetworkManager.getNetworkState();
        return dnsBuilder.append(DIP_KEY).append(dateStr).append(CARET_SEP).append(OINF_KEY).append(oinf).append(CARET_SEP).append(IP_INDEX_KEY).append(ipIndex).append(CARET_SEP).append(IP_CONNECTING_KEY).append(ipConnecting).append(CARET_SEP).append(NET_STATE_KEY).append(netState).append(CARET_SEP).append(NET_TYPE_KEY).append(HXNetworkManager.getNetworkType()).append(CARET_SEP).append(PROXY_TYPE_KEY).append(0).append(CARET_SEP).append(CROSS_KEY).append(crossDivision).append(CARET_SEP).append(SWITCH_SERVER_KEY).append(isSwitchSer ? "1" : "0").append(CARET_SEP).append(TAB).append(25).append(TAB).append(getRecordSeparator()).toString();
    }

    public static String buildFlowRecord(int lastHour, long mobileFlow, long wifiFlow) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(lastHour), new Long(mobileFlow), new Long(wifiFlow)}, (Object) null, changeQuickRedirect, true, 60792, new Class[]{Integer.TYPE, Long.TYPE, Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder flowBuilder = new StringBuilder();
        flowBuilder.append(UserBehaviorUtil.getElapsedSecondsSinceBase()).append(TAB).append(FRAME_KEY).append(lastHour).append(CARET_SEP).append(ADU_KEY).append(mobileFlow).append(CARET_SEP).append(CDU_KEY).append(wifiFlow).append(CARET_SEP);
        return flowBuilder.toString();
    }

    private static String getRecordSeparator() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 60798, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        char[] separator = new char[]{'\u0001'};
        return new String(separator);
    }

    public static int getActionTimeLength(long time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(time)}, (Object) null, changeQuickRedirect, true, 60797, new Class[]{Long.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return (new StringBuilder()).append(time).append('\t').length();
    }
}
