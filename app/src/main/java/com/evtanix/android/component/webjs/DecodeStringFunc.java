/*
 * Decodes a string for a web page. onEventAction parses a JSON message holding decodeContent and
 * decodeMethod. It Base64-decodes the content when the method is "base64", then replies through
 * onActionCallBack with an object built by getResponseJsonObj. Unless a hot patch takes over, each
 * path makes exactly one callback. Its "code" field is "1" for success, "0" for failure or bad
 * input, and "2" for an unsupported method. The parsed parameters live in two instance fields that
 * are reset on every call.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import com.evtanix.ifind.tool.util.DESCrypt;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 字符串解码，目前支持BASE64方式
 * 参数：decodeContent 待解码内容，decodeMethod 解码方式（base64）
 *
 */
public class DecodeStringFunc extends PrinterJavaScriptInterface {
    /**
     * Filled in by the hot-patch runtime. When PatchProxy.proxy reports isSupported at the top of
     * a method, the patched code has already run and the method returns at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;//patch 使用
    private String mDecodeContent = null;
    private String mDecodeMethod = null;
    
    private  final static String DECODE_CONTENT = "decodeContent";
    private  final static String DECODE_METHOD = "decodeMethod";
    private  final static String CODE = "code";
    
    private  final static int CODE_SUCCESS = 1; //解密成功
    private  final static int CODE_ERROR = 0;//解密失败 
    private  final static int CODE_ERROR_METHOD = 2;//不支持的加密方法 
    private  final static String DECODE_METHOD_BASE64 = "base64"; 
    
    
    /**
     * Null content becomes "". It is then URL-encoded twice as UTF-8, with "+" turned into "%20"
     * after each pass. For example, "a b" becomes "a%20b" after the first pass and "a%2520b" after
     * the second, so the page must URL-decode twice. If an exception occurs, it is logged and the
     * partly filled object is returned.
     */
    public JSONObject getResponseJsonObj(String content,int code) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content,code},this,changeQuickRedirect,false,37588,new Class[]{String.class,int.class},JSONObject.class);
		if(proxyResult.isSupported){
			return((JSONObject)proxyResult.result);
		}
        JSONObject jsonObject = new JSONObject();
        if(content == null){
            content = "";
        }
        try {
        	jsonObject.put(CODE, "" + code);
        	//URLEncoder 会把空格编码为"+"，这里替换为"%20"，并以utf-8编码两次
        	jsonObject.put(DECODE_CONTENT,URLEncoder.encode(URLEncoder.encode(content,"utf-8").replaceAll("[+]","%20"),"utf-8").replaceAll("[+]","%20")); 
        	// Only the unsupported-method reply names the method that is accepted.
        	if (code == CODE_ERROR_METHOD) {
        		jsonObject.put(DECODE_METHOD,DECODE_METHOD_BASE64);
			}
         
        } catch (JSONException e) {
            Log.printStackTrace(e);
        } catch (UnsupportedEncodingException e) {
			Log.printStackTrace(e);
		}
        return jsonObject;
    }
    
    /**
     * The message must be JSON such as {"decodeContent":"...","decodeMethod":"base64"}. A null or
     * empty message is answered with code 0 before any parsing.
     */
    @Override
    public void onEventAction(WebView view, String eventId, String message) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view,eventId,message},this,changeQuickRedirect,false,37587,new Class[]{WebView.class,String.class, String.class},void.class);
		if(proxyResult.isSupported){
			return;
		}
        super.onEventAction(view, eventId, message);
		if(message == null || "".equals(message)){
			onActionCallBack(getResponseJsonObj(null,CODE_ERROR));
			return;
		}
		
		//解析参数       
		try {
			// Both fields are cleared before parsing so values from an earlier call cannot
			// survive. If the message is malformed JSON, they stay null and the check below
			// answers with code 0.
			mDecodeContent = null;
			mDecodeMethod = null;
			JSONObject jo = new JSONObject(message);
			// optString returns "" for a missing key, so the null checks below rarely fire and the
			// empty checks do the work.
			mDecodeContent = jo.optString(DECODE_CONTENT);
			mDecodeMethod = jo.optString(DECODE_METHOD);
			
		} catch (JSONException e) {
			Log.printStackTrace(e);
		}
		//入参错误的处理
		if(mDecodeContent == null|| "".equals(mDecodeContent)|| mDecodeMethod == null|| "".equals(mDecodeMethod)){
			onActionCallBack(getResponseJsonObj(null,CODE_ERROR));
			return;
		}

		//base64方式解密
		if(DECODE_METHOD_BASE64.equals(mDecodeMethod) ){
			try {
				// A null result from the decoder is reported as success with empty content. An
				// IOException or IllegalArgumentException while decoding falls through to the code
				// 0 reply after the catch blocks.
				byte[] decodeContent = DESCrypt.decodeBase64Nowrap(mDecodeContent);
				onActionCallBack(getResponseJsonObj(decodeContent != null ?new String(decodeContent): "",CODE_SUCCESS));
				return;
			} catch (IOException e) {
				Log.printStackTrace(e);
			} catch (IllegalArgumentException e) {
				Log.printStackTrace(e);
			}
			onActionCallBack(getResponseJsonObj(null,CODE_ERROR));
			return;
		}
		else{
			// The match above is exact and case-sensitive, so a method such as "BASE64" also gets
			// code 2.
			onActionCallBack(getResponseJsonObj(null,CODE_ERROR_METHOD));
			return;
		}
    }
}
