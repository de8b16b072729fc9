/*
 * Contract for runtime app data: user and device ids, the last update time, connection, refresh
 * and run flags, display and time-share modes, theme, token, account, debug and notification
 * settings, actions and screen density.
 */
package com.evtanix.netmodule.inter;

import android.content.Context;

public interface RuntimeDataManagerInterface {
    String getUserId();

    String getDeviceId();

    long getLastUpdateTime();

    void setLastUpdateTime(long time);

    boolean isConnected();

    boolean isRefreshing();

    int getDisplayMode();

    boolean isFirstRun();

    boolean isInteractive();

    boolean isRunning();

    boolean isTimeShareMode();

    void setTheme(int theme);

    void setToken(String token);

    void setAccount(String account);

    void setDeviceId(String deviceId);

    void setDebugMode(boolean debug);

    void setNotificationEnabled(boolean enable);

    void startAction(int actionId, Context context, int flag);

    int getDensityDpi(Context context);
}
