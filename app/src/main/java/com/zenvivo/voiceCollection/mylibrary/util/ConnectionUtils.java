/*
 * Gives the scene name that the response handler puts in front of its error messages, an empty
 * string for any type except 0.
 */
package com.zenvivo.voiceCollection.mylibrary.util;

/**
 * 连接相关的工具
 */
public class ConnectionUtils {

    private ConnectionUtils() {
    }

    /**
     * 会话类型的名称：只有类型0（声音采集）有名称，其他类型为空串（同ConnectionStatusHandler）
     */
    public static String getSceneName(int sessionType) {
        if (sessionType == 0) {
            return "\u58f0\u97f3\u91c7\u96c6";
        }
        return "";
    }
}
