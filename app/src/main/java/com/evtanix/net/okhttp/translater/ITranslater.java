package com.evtanix.net.okhttp.translater;

import java.io.IOException;

import okhttp3.Response;

/**
 * Turns an okhttp response into a typed result; implementations return null instead of throwing
 * for unusable responses.
 */
public interface ITranslater<T> {
    /**
     * 响应体大小告警阈值为1M，超过该大小将打印警告日志
     */
    int MAX_BODY_SIZE = 1 * 1024 * 1024;
    /**
     * 转换响应内容
     * <p>
     * {@link TextTranslater} ： 内容转String
     * <p>{@link JsonObjTranslater} ： 内容转JsonObject
     *
     * @param response okhttp响应体
     * @return result
     * @throws IOException IO异常
     */
    T translate(Response response) throws IOException;
}
