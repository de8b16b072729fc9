package com.zenvivo.android.b2c.falcon.api.request;

import com.didi.hummer.adapter.http.HttpCallback;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Falcon JSAPI 的网络请求适配器：请求、下载、上传与取消
 */
public interface IHttpAdapter {

    /**
     * 请求前改写地址；返回空时沿用原地址
     */
    String resolveUrl(String url);

    <T> void request(String url, String method, int timeoutMillis, Map<String, Object> headers,
                     Map<String, Object> params, HttpCallback<T> callback, Type dataType);

    /**
     * 下载到本地路径 filePath
     */
    <T> void download(String filePath, String url, String method, int timeoutMillis,
                      Map<String, Object> headers, Map<String, Object> params,
                      HttpCallback<T> callback, Type dataType);

    /**
     * 以表单上传本地文件 filePath，params 作为表单字段
     */
    <T> void upload(String filePath, String url, String method, int timeoutMillis,
                    Map<String, Object> headers, Map<String, Object> params,
                    HttpCallback<T> callback, Type dataType);

    /**
     * 取消进行中的请求
     */
    void cancel();
}
