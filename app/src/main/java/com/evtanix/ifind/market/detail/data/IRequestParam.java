/*
 * Supplies the parameter map for a request, looked up by that request's key.
 */
package com.evtanix.ifind.market.detail.data;

import java.util.Map;

public interface IRequestParam {
    /**
     * 获取请求参数
     * @param requestKey 作为请求的参数被传出就可以
     */
    Map<String,Object> getRequestParam(String requestKey);
}
