/*
 * Fixed settings shared by the domain request code: a log switch, the timeout, a default user id,
 * a version string, two service endpoints and a cache lifetime. ttlSeconds works out to 2 * 60 =
 * 120 seconds.
 */
package com.zenvivo.android.b2c.http.domain.utils;

/**
 * describe：常量工具类
 */

public final class Constants {
    /* 是否需要打印日志*/
    public static final boolean loggingEnabled = true;

    //超时时间
    public static final int TIMEOUT_MS = 15 * 1000;

    //默认id
    public static final String defaultUserId = "nouser";

    //sdk版本号
    public static final String sdkVersion = "1.0.0";

    /**
     * Used for production; testUrl below has the same path on a test host.
     */
    public static final String releaseUrl = "https://dns.service.example/dns/v1/interface";

    public static final String testUrl = "https://dns-test.service.example/dns/v1/interface";

    // ttl
    public static final int ttlSeconds = 2 * 60;

    private Constants() {

    }
}
