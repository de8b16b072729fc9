package com.evtanix.net.okhttp.builder;

import java.util.Map;

/**
 * A builder whose request carries key/value params.
 */
public interface HasParamsable {

    OkHttpRequestBuilder params(Map<String, String> params);

    OkHttpRequestBuilder addParams(String key, String val);
}
