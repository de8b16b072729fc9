/*
 * HTTP request sender contract. Its variants differ in which inputs they take: alias parameters,
 * an HttpEntity body, the real URL, caller, cache name, Context and a content flag. The
 * int-returning methods take an IHttpNofity callback and, as documented on sendRequestWithContext,
 * return a request id that cancelRequest accepts. sendRequestSync instead returns its result as an
 * EQHttpRequestResultBean.
 */
package com.evtanix.app.model;

import android.content.Context;

import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;

public interface IHttpReq {
	
	/**
	 * 
	 * @param requestUrl 请求的url
	 * @param aliasEntryList 请求的参数
	 * @param cacheProcess 使用哪一个缓存
	 * @param httpNotify 回调函数
	 * @return 返回唯一的requestId，取消请求用
	 */
    public int sendRequestWithContext(String requestUrl, List<NameValuePair> aliasEntryList, HttpEntity httpEntity, String realUrl, String caller, String cacheProcess, Context context, IHttpNofity httpNotify);

    /**
     * 发送一个Request请求
     */
    public int sendSimpleRequest(String requestUrl, List<NameValuePair> aliasEntryList, String realUrl, String caller, IHttpNofity httpNotify);

    /**
     * Takes the same inputs as sendSimpleRequest plus hasContent, which sendRequestSync documents
     * as whether an md5 check is added.
     */
    public int sendRequestWithFlag(String requestUrl, List<NameValuePair> aliasEntryList, String realUrl, String caller, IHttpNofity httpNotify, boolean hasContent);


    /**
    * 取消某个请求id对应的请求
    * @param requestId
    */
    public void cancelRequest(int requestId);
    
    
    /**
     * The widest variant, which adds a cache bookmark alongside the cache name.
     */
    public int sendRequestWithEntity(String requestUrl, List<NameValuePair> aliasEntryList, HttpEntity listEntry,  String realUrl, String caller, String cacheProcess, String cacheBookmark, Context context, IHttpNofity httpNotify, boolean hasContent);

    /**
     * 
     * @param cacheProcess 使用的缓存
     * @param notifyListener 网络包回来的回调
     */
    public int sendPostRequest(String contextStr, List<NameValuePair> aliasNameValue, HttpEntity listNameValue, String realUrl, String caller, String cacheProcess, IHttpNofity notifyListener);
    
    
    /**
	 * 
	 * @param requestUrl 请求的地址
	 * @param cacheProcess 使用的缓存
	 * @param notifyListener 网络包回来的回调
	 */
    public int sendGetRequest(String requestUrl, List<NameValuePair> aliasNameValue, HttpEntity listNameValue, String realUrl, String cacheProcess, IHttpNofity notifyListener);
    
    
    /**
	 * 
	 * @param hasContent 是否需要加入md5的验证
	 */
    public EQHttpRequestResultBean sendRequestSync(String requestUrl, List<NameValuePair> aliasEntryList, HttpEntity listEntry, String realUrl, String caller, String cacheProcess, IHttpNofity httpNotify, boolean hasContent);
    


}
