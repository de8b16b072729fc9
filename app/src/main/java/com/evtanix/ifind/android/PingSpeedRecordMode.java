/*
 * Runs a network latency check about once per calendar day and posts the ping output to a server.
 * schedulePing returns if today's ping is done, runs a deferred ping at once, or schedules a
 * delayed one. pingGateway picks the addresses, and pingAndReport pings each one and uploads the
 * result with the client IP and user identity. The single instance keeps the executor, the current
 * delay and the volatile flags pingDone, pingRequested and lastPingTime across calls; worker
 * threads set the flags and schedulePing reads them.
 */
package com.evtanix.ifind.android;

import android.content.Context;

import com.evtanix.app.URLParse;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.ifind.login.CookieManager;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.login.UserInfoManager;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.apache.http.message.BasicNameValuePair;

public class PingSpeedRecordMode {
    /**
     * When true, schedulePing uses a delay of zero seconds instead of the random one.
     */
    private static boolean useCustomDelay = false;
    private static int secondsPerHour = 60 * 60;
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String speedTestHost = "speedtest.example";
    private static final String mobileDnsProperty = "net.rmnet0.dns1";
    private static final String wifiGatewayProperty = "dhcp.eth0.gateway";
    private static PingSpeedRecordMode instance;
    private ScheduledExecutorService executor = null;
    /**
     * The longest delay a new schedule may use. It starts at 180 and drops to each delay actually
     * scheduled, so later calls can only move the run earlier.
     */
    private long delaySeconds = 180;
    private TimeUnit timeUnit = TimeUnit.SECONDS;
    /**
     * Set after a completed round of pings; together with lastPingTime it blocks further runs on
     * the same calendar day.
     */
    private volatile boolean pingDone = false;
    /**
     * Set by the scheduled task when the communication service reports state 2; the next
     * schedulePing call then pings at once instead of waiting.
     */
    private volatile boolean pingRequested = false;
    private volatile long lastPingTime;

    /**
     * Uses the Wi-Fi gateway property when the network type is 1 and the mobile DNS property
     * otherwise, then adds the fixed test host. Does nothing when no CommunicationService instance
     * exists.
     */
    private void pingGateway() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60496, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CommunicationService communicationService = CommunicationService.getInstance();
        if (communicationService == null) {
            return;
        }
        String systemProperty = getSystemProperty(communicationService.getCommunicationManager().getNetworkManager().getNetworkType() == 1 ? wifiGatewayProperty : mobileDnsProperty);
        Log.debug("KOP", "gatewareIP==>" + systemProperty);
        // An empty or null property leaves only the test host; otherwise the trimmed property is
        // pinged first, then the host.
        pingAndReport((systemProperty == null || "".equals(systemProperty)) ? new String[]{speedTestHost} : new String[]{systemProperty.trim(), speedTestHost});
    }

    /**
     * Creates the single instance on the first call and returns that same instance afterwards.
     */
    public static PingSpeedRecordMode getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 60492, new Class[0], PingSpeedRecordMode.class);
        if (patchProxyResult.isSupported) {
            return (PingSpeedRecordMode) patchProxyResult.result;
        }
        if (instance == null) {
            instance = new PingSpeedRecordMode();
        }
        return instance;
    }

    private PingSpeedRecordMode() {
    }

    /**
     * Returns the first non-loopback address across all interfaces in enumeration order, which may
     * be IPv4 or IPv6. Returns null when there is none or when the lookup throws SocketException.
     */
    private String getLocalIpAddress() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60498, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress address = inetAddresses.nextElement();
                    if (!address.isLoopbackAddress()) {
                        return address.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException e) {
            Log.error("PingSpeedRecordMode", e.toString());
        }
        return null;
    }

    /**
     * Runs getprop for the key and joins its output lines with no separator. Any exception yields
     * an empty string, which pingGateway treats like an unset property.
     */
    private String getSystemProperty(String key) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 60493, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        StringBuffer stringBuffer = new StringBuffer();
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"/system/bin/getprop", key});
            InputStreamReader inputStreamReader = new InputStreamReader(process.getInputStream());
            LineNumberReader lineNumberReader = new LineNumberReader(inputStreamReader);
            try {
                while (true) {
                    String line = lineNumberReader.readLine();
                    if (line == null) {
                        return stringBuffer.toString();
                    }
                    stringBuffer.append(line);
                }
            } finally {
                lineNumberReader.close();
                process.destroy();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Pings each address 20 times in quiet mode, which prints only the summary, and builds one
     * record per address. Each record has a ClientIP prefix when the address is known, then each
     * output line after a space, then CRLF.
     */
    private void pingAndReport(String[] addresses) {
        if (PatchProxy.proxy(new Object[]{addresses}, this, changeQuickRedirect, false, 60494, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        String localIpAddress = getLocalIpAddress();
        StringBuffer stringBuffer = new StringBuffer();
        try {
            for (int i = 0; i < addresses.length; i++) {
                Process process = Runtime.getRuntime().exec(new String[]{"/system/bin/ping", "-c", "20", "-q", addresses[i]});
                LineNumberReader lineNumberReader = new LineNumberReader(new InputStreamReader(process.getInputStream()));
                if (localIpAddress != null) {
                    stringBuffer.append("ClientIP:" + localIpAddress);
                }
                try {
                    while (true) {
                        String line = lineNumberReader.readLine();
                        if (line == null) {
                            break;
                        }
                        stringBuffer.append(" ");
                        stringBuffer.append(line);
                    }
                } finally {
                    lineNumberReader.close();
                    process.destroy();
                }
                stringBuffer.append("\r\n");
            }
            // The day is marked done only after every ping has finished. An IOException from exec
            // or from reading skips both the marking and the upload, so the next schedulePing call
            // can try again.
            this.lastPingTime = System.currentTimeMillis();
            this.pingDone = true;
            Log.debug("KOP", stringBuffer.toString());
            ArrayList params = new ArrayList();
            UserInfo userInfo = UserInfoManager.Companion.getInstance().getUserInfo();
            // Without user info, both the name and the id are sent as empty strings.
            String userName = "";
            String userId = userName;
            if (userInfo != null) {
                String rawUserName = userInfo.getUserName();
                userId = userInfo.getUserId();
                userName = rawUserName.trim();
            }
            params.add(new BasicNameValuePair("username", userName));
            params.add(new BasicNameValuePair("userid", userId));
            params.add(new BasicNameValuePair("speedinfo", stringBuffer.toString()));
            params.add(new BasicNameValuePair("User-Agent", "ifind_gphone"));
            // Posts to the URL registered as ping_speed_url, with the default cookie.
            EQHttpManager.sendPost(new EQHttpReqContent("caibao_detail_btn_count", URLParse.getInstance().getServerUrl("ping_speed_url")), params, 0, CookieManager.Companion.getInstance().getCookieForDefault(), null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the stream to its end in 1024-byte chunks, closes both streams and returns the
     * collected bytes; an empty stream gives an empty array.
     */
    public static byte[] readStreamBytes(InputStream inputStream) throws Exception {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inputStream}, null, changeQuickRedirect, true, 60495, new Class[]{InputStream.class}, byte[].class);
        if (patchProxyResult.isSupported) {
            return (byte[]) patchProxyResult.result;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (true) {
            int read = inputStream.read(buffer);
            if (read == -1) {
                break;
            }
            byteArrayOutputStream.write(buffer, 0, read);
        }
        byteArrayOutputStream.close();
        inputStream.close();
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Meant to be called repeatedly. Each call does nothing, runs a deferred ping right away, or
     * replaces any pending schedule with one whose delay is shorter or equal.
     */
    public void schedulePing(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 60497, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // A ping from an earlier day clears both flags, so today's check starts over.
        if (this.pingDone) {
            Calendar lastPing = Calendar.getInstance();
            lastPing.setTimeInMillis(this.lastPingTime);
            // Fields 1 and 6 are YEAR and DAY_OF_YEAR, so only the same calendar day counts as
            // already done.
            Calendar now = Calendar.getInstance();
            if (now.get(1) == lastPing.get(1) && now.get(6) == lastPing.get(6)) {
                return;
            }
            this.pingDone = false;
            this.pingRequested = false;
        }
        // Replacing the executor cancels anything it had pending before the immediate run is
        // submitted. pingRequested stays true until the day changes, so after a run whose pings
        // fail, each call submits the run again.
        if (this.pingRequested) {
            ScheduledExecutorService scheduledExecutorService = this.executor;
            if (scheduledExecutorService != null) {
                scheduledExecutorService.shutdownNow();
            }
            this.executor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // java.util.concurrent.ThreadFactory
                public Thread newThread(Runnable runnable) {
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 60499, new Class[]{Runnable.class}, Thread.class);
                    return patchProxyResult.isSupported ? (Thread) patchProxyResult.result : new Thread(runnable, "SingleThreadPool_PingSpeedRecordMode_1");
                }
            });
            this.executor.submit(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // java.lang.Runnable
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60500, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    PingSpeedRecordMode.this.pingGateway();
                }
            });
            return;
        }
        // Field 11 is HOUR_OF_DAY, the 24-hour clock (0-23).
        int hour = Calendar.getInstance().get(11);
        int hoursLeft = 0;
        // Between 9 and 18 o'clock, delay by the remaining hours minus a random 0-3
        if (hour > 8 && hour < 19 && (hoursLeft = 19 - hour - new Random().nextInt(4)) < 0) {
            hoursLeft = 0;
        }
        // At 10 o'clock with a random 2, hoursLeft is 7 and the delay is 25200 plus 0-179 seconds.
        // Outside 9-18, hoursLeft stays 0 and the delay is 0-179. At 18 with a random 3, 19-18-3
        // is -2, which is clamped to 0.
        long randomDelay = (hoursLeft * secondsPerHour) + new Random().nextInt(180);
        long candidateDelay = useCustomDelay ? 0L : randomDelay;
        // Only a delay no longer than the current limit is scheduled, and it becomes the new
        // limit. With the initial 180, any delay of an hour or more is dropped and nothing is
        // scheduled.
        if (candidateDelay > this.delaySeconds) {
            return;
        }
        this.delaySeconds = candidateDelay;
        // Any pending run is cancelled before the new one is scheduled.
        ScheduledExecutorService scheduledExecutorService2 = this.executor;
        if (scheduledExecutorService2 != null) {
            scheduledExecutorService2.shutdownNow();
        }
        this.executor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.util.concurrent.ThreadFactory
            public Thread newThread(Runnable runnable) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 60501, new Class[]{Runnable.class}, Thread.class);
                return patchProxyResult.isSupported ? (Thread) patchProxyResult.result : new Thread(runnable, "SingleThreadPool_PingSpeedRecordMode_2");
            }
        });
        this.executor.schedule(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60502, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                CommunicationService communicationService = CommunicationService.getInstance();
                // When the service is absent or in any state other than 2, the ping runs now. In
                // state 2 it is deferred by setting pingRequested for the next schedulePing call.
                if (communicationService == null || communicationService.getCommunicationState() != 2) {
                    PingSpeedRecordMode.this.pingGateway();
                } else {
                    PingSpeedRecordMode.this.pingRequested = true;
                }
            }
        }, this.delaySeconds, this.timeUnit);
    }
}
