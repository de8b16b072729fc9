package com.evtanix.ifind.messagecenter;

/**
 * 全局配置文件
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");

    /**
     * 产品包名
     */
    public static final String APPLICATION_ID = "com.evtanix.ifind.messagecenter";

    /**
     * 构建类型，debug或release等
     */
    public static final String BUILD_TYPE = "release";

    /**
     * 产品id号
     */
    public static final String FLAVOR = "root";

    /**
     * git分支名
     */
    public static final String GIT_BRANCH = "master";

    /**
     * git commit的id
     */
    public static final String GIT_COMMIT = "f31e8fd";

    /**
     * 应用URL的公共前缀
     */
    public static final String API_BASE_URL = "http://mock.example:8082/api/";

    public static final String TCP_MOCK_BASE_URL = "http://mock.example:8082/tcpmock/";

    /**
     * 产品名称
     */
    public static final String PRODUCT_NAME = "thsifind";

    /**
     * 是否开启日志控制台输出
     */
    public static final boolean ENABLE_LOGGING = "false".equals("true");

}
