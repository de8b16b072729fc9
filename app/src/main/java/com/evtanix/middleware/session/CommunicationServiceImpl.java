/*
 * Hooks the communication service lifecycle to set up request handling and monitoring. onStart
 * installs a package-info callback and a business process handler on the communication manager.
 * onStop installs the DNS and TCP connect log monitors. onStartCommand passes intents that carry
 * the apply-notice flag to the notification alarm manager.
 */
package com.evtanix.middleware.session;

import android.content.Intent;

import com.evtanix.android.tcpmonitor.monitor.DnsLogMonitor;
import com.evtanix.android.tcpmonitor.monitor.TCPConnectLogMonitor;
import com.evtanix.ifind.android.BizProcessImp;
import com.evtanix.ifind.android.CommunicationService;
import com.evtanix.ifind.android.OnCommunicationServerListener;
import com.evtanix.ifind.tool.util.HxBundleUtil;
import com.evtanix.ifind.weituo.apply.notification.WeituoApplyNotificationAlarmManager;
import com.evtanix.middleware.bizlayer.RequestPackageInfoImp;
import com.evtanix.tcpmonitor.TCPLogMonitorHolder;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommunicationServiceImpl implements OnCommunicationServerListener {

    private final static String LOG_TAG = "ServiceImpl";

    public static ChangeQuickRedirect changeQuickRedirect;

    private void initMonitors() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106638, new Class[0], void.class).isSupported) {
            return;
        }
        // dns上报监测
        TCPLogMonitorHolder.setDnsLogMonitor(DnsLogMonitor.getInstance());

        // tcp上报
        TCPLogMonitorHolder.setTcpConnectMonitor(TCPConnectLogMonitor.getInstance());
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106636, new Class[0], void.class).isSupported) {
            return;
        }
        Log.info(LOG_TAG, "CommunicationServiceImpl_onCreateStart: ");
        // A new handler object is created on each onStart, and both handlers go to the manager
        // obtained from the CommunicationService singleton.
        CommunicationService.getInstance().getCommunicationManager().setPackageInfoCallBack(new RequestPackageInfoImp());
        CommunicationService.getInstance().getCommunicationManager().setBizProcessHandle(new BizProcessImp());
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106637, new Class[0], void.class).isSupported) {
            return;
        }
        Log.info(LOG_TAG, "CommunicationServiceImpl_onCreateEnd: ");

        // The DNS and TCP connect monitors are installed only from onStop, not from onStart.
        initMonitors();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106640, new Class[0], void.class).isSupported) {
            return;
        }
        Log.info(LOG_TAG, "CommunicationServiceImpl_onDestroy: ");
    }

    @Override
    public void onStartCommand(Intent intent, int flags, int startId) {
        if (PatchProxy.proxy(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, changeQuickRedirect, false, 106639,
                new Class[]{Intent.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        if (intent == null) {//intent为null时直接return
            Log.verbose(LOG_TAG, "ServiceImpl_onStartCommand(): hexin_connect_push_flag");
            return;
        }
        // 根据intent中的标记判断是否交给申购通知处理
        String flag = HxBundleUtil.getStringFromIntent(intent, "hexin_connect_apply_notice_key");
        if ("hexin_connect_apply_notice_flag".equals(flag)) {
            WeituoApplyNotificationAlarmManager.getInstance().onAlarmIntent(intent);
        }
    }
}
