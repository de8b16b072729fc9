/*
 * Supplies the push server address and mode from compile-time constants; with DEBUG false,
 * getPushHost and getPushPort always return the push host and its port, and getMode always returns
 * MODE_ONLINE.
 */
package com.evtanix.android.common.net;

public class ServerManager {

    /**
     * 服务器模式
     */
    public static final int MODE_ONLINE = 1;
    public static final int MODE_OFFLINE = 0;

    /**
     * 测试服务器
     */
    private static final String TEST_HOST = "test.server.example";
    private static final int TEST_PORT = 8887;

    private static final String PUSH_HOST = "push.server.example";
    private static final int PUSH_PORT = 8887;
    /**
     * Being a final constant, moving to the test host takes a rebuild; there is no runtime switch.
     */
    public static final boolean DEBUG = false;

    public static final int MODE_DEFAULT = MODE_ONLINE;

    public static int getMode() {
        return MODE_DEFAULT;
    }

    public static String getPushHost() {
        if (DEBUG) {
            return TEST_HOST;
        }
        return PUSH_HOST;
    }

    public static int getPushPort() {
        if (DEBUG) {
            return TEST_PORT;
        }
        return PUSH_PORT;
    }
}
