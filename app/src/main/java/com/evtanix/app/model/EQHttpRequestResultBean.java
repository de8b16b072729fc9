/*
 * Holds one network request's id, return code and unparsed result data.
 */
package com.evtanix.app.model;

public class EQHttpRequestResultBean {
    /**网络请求返回码 */
    public int resultCode;
    /**网络请求返回内容，交给相应的网络请求模块进行解析 */
    public Object resultData;
    /**网络请求id*/
    public int requestId;
}
