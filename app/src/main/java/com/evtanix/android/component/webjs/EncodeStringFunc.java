/*
 * Base64-encodes several strings at once for a web page. onEventAction reads an encodeContent
 * object of key/value pairs and an encodeMethod. When the method is "base64", it encodes each
 * non-empty value and replies through onActionCallBack. Two getResponseJsonObj overloads shape the
 * reply. The String one is used for failures, with encodeContent set to "". The JSONObject one is
 * used for success, with encodeContent as an object keyed like the request. "code" is "1", "0" or
 * "2", and "2" also adds encodeMethod "base64".
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import com.evtanix.ifind.tool.util.DESCrypt;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 字符串编码，目前支持BASE64方式
 * 参数：encodeContent 键值对，value为待编码内容；encodeMethod 编码方式（base64）
 *
 */
public class EncodeStringFunc extends PrinterJavaScriptInterface {
    public static ChangeQuickRedirect changeQuickRedirect;//patch 使用
    private final static String ENCODE_CONTENT = "encodeContent";
    private final static String ENCODE_METHOD = "encodeMethod";
    private final static String CODE = "code";
    
    private final static int CODE_SUCCESS = 1; //加密成功
    private final static int CODE_ERROR = 0;//加密失败 
    private final static int CODE_ERROR_METHOD = 2;//不支持的加密方法 
    private final static String ENCODE_METHOD_BASE64 = "base64"; 
    /**
     * String overload. Null content becomes "", and the content is stored as is, without the
     * double URL encoding the decode reply uses. If a JSONException occurs, it is logged and the
     * object built so far is returned.
     */
    public JSONObject getResponseJsonObj(String content,int code) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content,code},this,changeQuickRedirect,false,37609,new Class[]{String.class,int.class},JSONObject.class);
		if(proxyResult.isSupported){
			return ((JSONObject)proxyResult.result);
		}
        JSONObject jsonObject = new JSONObject();
        if(content == null){
            content = "";
        }
        try {
        	jsonObject.put(CODE, ""+code);
            jsonObject.put(ENCODE_CONTENT,content);
            if(CODE_ERROR_METHOD == code){
            	jsonObject.put(ENCODE_METHOD, ENCODE_METHOD_BASE64); 
            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        return jsonObject;
    } 

    @Override
    public void onEventAction(WebView view, String eventId, String message) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view,eventId,message},this,changeQuickRedirect,false,37608,new Class[]{WebView.class,String.class, String.class},void.class);
		if(proxyResult.isSupported){
			return;
		}
        super.onEventAction(view, eventId, message);
        String encodeMethod = null;
        // Only non-empty values are kept. For example,
        // {"encodeContent":{"a":"","b":"x"},"encodeMethod":"base64"} encodes only "b". Non-string
        // values arrive as text through optString, so {"a":5} encodes "5".
        HashMap<String,String> encodeMap = new HashMap<String,String>();
        if(message != null && !"".equals(message)){
    		//解析参数       
    		try {
    			JSONObject jo = new JSONObject(message);
    			JSONObject encodeContent = jo.optJSONObject(ENCODE_CONTENT);
    			// A missing or non-object encodeContent leaves the map empty, which is answered
    			// with code 0.
    			if(encodeContent != null && encodeContent.keys()!= null && encodeContent.keys().hasNext()){
    				Iterator<String> keys = encodeContent.keys();
    				while (keys.hasNext()) {					
    					String key = keys.next();
    					String value = encodeContent.optString(key);
    					if(value != null && !"".equals(value)){
    						encodeMap.put(key, value);
    					}
					}
    			}
    			// If the message is malformed JSON, the exception skips this line. encodeMethod
    			// stays null and the map stays empty, and both lead to code 0.
    			encodeMethod = jo.optString(ENCODE_METHOD);			
    		} catch (JSONException e) {
    			Log.printStackTrace(e);
    		}
    		if(encodeMap.isEmpty() || encodeMethod == null|| "".equals(encodeMethod)){
    			onActionCallBack(getResponseJsonObj("",CODE_ERROR));
    			return;
    		}
    		// The comparison is exact and case-sensitive; any other spelling gets code 2.
    		if(ENCODE_METHOD_BASE64.equals(encodeMethod)){
    			// Iteration follows HashMap order, not the key order of the request.
    			Iterator<String> keys = encodeMap.keySet().iterator();
				JSONObject encodeContentJson = new JSONObject();
    			while (keys.hasNext()) {					
    				String key = keys.next();
    				String value = encodeMap.get(key);
    				try {
							encodeContentJson.put(key,DESCrypt.encodeBase64Nowrap(value.getBytes()));
    				} catch (JSONException e) {
						Log.printStackTrace(e);
					}
    			}
    			// Passing a JSONObject selects the overload below, so encodeContent stays a nested
    			// object in the reply.
    			onActionCallBack(getResponseJsonObj(encodeContentJson,CODE_SUCCESS));
    			return;
    			
    		}else{//采用未知加密方式
    			onActionCallBack(getResponseJsonObj("",CODE_ERROR_METHOD));
    			return;
    		}

    	}else{
			// Reached when the message is null or empty.
			onActionCallBack(getResponseJsonObj("",CODE_ERROR));
			return;
		}
}
    /**
     * JSONObject overload. Null content becomes an empty object, so encodeContent is always a JSON
     * object in this reply.
     */
    public JSONObject getResponseJsonObj(JSONObject content,int code) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content,code},this,changeQuickRedirect,false,37610,new Class[]{JSONObject.class,int.class},JSONObject.class);
		if(proxyResult.isSupported){
			return ((JSONObject)proxyResult.result);
		}
        JSONObject jsonObject = new JSONObject();
        JSONObject emptyJson = content;
        if(content == null){
        	emptyJson = new JSONObject();
        }
        try {
        	jsonObject.put(CODE, ""+code);
            jsonObject.put(ENCODE_CONTENT,emptyJson);
            if(CODE_ERROR_METHOD == code){
            	jsonObject.put(ENCODE_METHOD, ENCODE_METHOD_BASE64); 
            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        return jsonObject;
    }
}
