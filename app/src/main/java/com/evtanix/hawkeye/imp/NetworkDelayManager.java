/*
 * Keeps the latest HTTP and TCP delay and a network state derived from them, refreshed by two
 * tasks that a scheduled executor repeats at a fixed interval. startDetect replaces any running
 * executor with a new two-thread one, and stopDetect shuts it down; both are synchronized on the
 * singleton, while the getters read volatile fields without locking. Both tasks write
 * networkState, so it reflects whichever ping finished last.
 */
package com.evtanix.hawkeye.imp;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.ifind.android.CommunicationService;
import com.evtanix.ifind.tool.log.Log;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NetworkDelayManager {

    private static final String TAG = "NetworkDelayManager";

    private static final String BAIDU_HOST = "www.baidu.com";
    private static final int ERROR_UNREACHABLE = -2;
    private static final int DEFAULT_PING_INTERVAL_MS = 15000;
    private static final int DELAY_UNKNOWN = -1;
    private static final int MIN_PING_INTERVAL_MS = 5000;
    private static final int SLOW_DELAY_THRESHOLD_MS = 2000;
    /**
     * Double-checked locking in getInstance relies on this field being volatile, so other threads
     * never see a partly built instance.
     */
    private static volatile NetworkDelayManager instance;

    private ScheduledExecutorService executor;

    private volatile int networkState = DELAY_UNKNOWN;
    private volatile int tcpDelay = DELAY_UNKNOWN;
    private volatile int httpDelay = DELAY_UNKNOWN;

    private Runnable httpPingTask = this::pingHttp;
    private Runnable tcpPingTask = this::pingTcp;

    private NetworkDelayManager() {
    }

    private int pingServer(String host) {
        return ERROR_UNREACHABLE;
    }

    /**
     * Maps a delay to a state: any negative delay gives ERROR_UNREACHABLE, more than 2000 ms gives
     * 0, and otherwise the state is 2 when getNetworkType returns 1 and 1 for any other type; so
     * 2500 gives 0, and 300 gives 1 or 2.
     */
    private void updateNetworkState(int delay) {
        if (delay < 0) {
            networkState = ERROR_UNREACHABLE;
        } else {
            if (delay > SLOW_DELAY_THRESHOLD_MS) {
                networkState = 0;
            } else {
                int networkType = HXNetworkManager.getNetworkType();
                if (networkType == 1) {
                    networkState = 2;
                } else {
                    networkState = 1;
                }
            }
        }
    }

    private void pingHttp() {
        httpDelay = pingServer(BAIDU_HOST);
        updateNetworkState(httpDelay);
        Log.debug("AM_HAWKEYE", "NetworkDelayManager_executePingHttp delay is " + httpDelay + ", nts=" + networkState);
    }

    private void pingTcp() {
        CommunicationService service = CommunicationService.getInstance();
        // Without a CommunicationService instance, an empty string is passed as the host.
        tcpDelay = pingServer(service != null ? service.getServerIp() : "");
        updateNetworkState(tcpDelay);
        Log.debug("AM_HAWKEYE", "NetworkDelayManager_executePingTcp delay is " + tcpDelay + ", nts=" + networkState);
    }

    public static NetworkDelayManager getInstance() {
        NetworkDelayManager localInstance = instance;
        if (localInstance == null) {
            synchronized (NetworkDelayManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    localInstance = instance = new NetworkDelayManager();
                }
            }
        }
        return localInstance;
    }

    /**
     * shutdownNow interrupts any running ping; the last delay values and state can still be read
     * afterwards.
     */
    public synchronized void stopDetect() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    public int getHttpDelay() {
        return httpDelay;
    }

    public int getNetworkState() {
        return networkState;
    }

    public int getTcpDelay() {
        return tcpDelay;
    }

    /**
     * @param interval 检测时间间隔，小于MIN_PING_INTERVAL_MS将使用DEFAULT_PING_INTERVAL_MS作为轮询间隔
     */
    public synchronized void startDetect(int interval) {
        Log.debug("AM_HAWKEYE", "NetworkDelayManager_startDetect ping interval is " + interval);

        // For example, 3000 becomes 15000, while 5000 and above are kept.
        if (interval < MIN_PING_INTERVAL_MS) {
            interval = DEFAULT_PING_INTERVAL_MS;
        }

        if (executor != null && !executor.isShutdown()) {
            executor.shutdownNow();
            executor = null;
        }
        // Two core threads let the HTTP and TCP tasks run at the same time; both start at once,
        // and each waits the interval after it finishes before running again.
        executor = new ScheduledThreadPoolExecutor(2, r -> new Thread(r, "NDM-Thread"));
        executor.scheduleWithFixedDelay(httpPingTask, 0, interval, TimeUnit.MILLISECONDS);
        executor.scheduleWithFixedDelay(tcpPingTask, 0, interval, TimeUnit.MILLISECONDS);
    }
}
