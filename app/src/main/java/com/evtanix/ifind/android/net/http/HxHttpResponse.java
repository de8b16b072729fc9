package com.evtanix.ifind.android.net.http;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * 功能说明：
 * <ul>
 * <li>服务端返回的HTTP响应</li>
 * </ul>
 */
public class HxHttpResponse {
	
	/**
	 * HTTP响应状态码
	 */
	public int statusCode;

	/**
	 * HTTP返回的响应头
	 */
    public Map<String, List<String>> headers;
    
    /**
     * HTTP返回的相应内容。<font color="red">使用完毕后一定要使用{@link InputStream#close()}关闭流</font>
     */
    public InputStream body;
}
