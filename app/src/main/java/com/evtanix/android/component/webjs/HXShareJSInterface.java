/*
 * Receives a page's share data as JSON and pushes it to the views around the WebView. A
 * SelfWebView two levels up gets the summary, download links, file name, scene id and collected
 * state. An HXWebInitShareInterface parent gets url, title and summary for sharing, and the url
 * also goes to WXUtil. A Browser can claim the message first through its JS callback listeners, in
 * which case nothing else runs.
 */
package com.evtanix.android.component.webjs;

import android.view.ViewParent;
import android.webkit.WebView;

import com.evtanix.android.component.v14.SelfWebView;
import com.evtanix.android.component.webjs.listener.HXWebInitShareInterface;
import com.evtanix.android.webviewjsinterface.BaseJavaScriptInterface;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.android.wxapi.WXUtil;
import com.evtanix.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class HXShareJSInterface extends BaseJavaScriptInterface {
    
    private final static String STRING_NO_CONTENT = "暂无摘要信息";
    @Override
    public void onEventAction(WebView webView, String url, String reqParam) {
        super.onEventAction(webView, url, reqParam);
        if(webView instanceof Browser){
            // This runs before the null and blank checks, so Browser listeners see every raw
            // message.
            if(((Browser)webView).notifyAllJSCallBackListeners(reqParam)){
                return;
            }
        }
        if(webView == null || reqParam == null || "".equals(reqParam.trim()) ){
            return;
        }
        Log.debug("AM_SHARE", "HXShareJSInterface onEventAction message="+reqParam);
        String annouceString = null;
        String downloadString = null;
        String downloadtwo =null;
        String fleName =null;
        String shareWebUrl = null;
		//情景再现使用
		String informationId =null;
		String annouceIsColuse =null;
        // optString gives an empty string for a missing key. Only malformed JSON leaves these
        // fields null, and the method still carries on with them.
        try {
            JSONObject jo = new JSONObject(reqParam);
            annouceString = jo.optString("content");//摘要
            downloadString = jo.optString("download");//url
            downloadtwo = jo.optString("downloadtwo");//url
            fleName = jo.optString("fileName");
            shareWebUrl = jo.optString("url");
            informationId = jo.optString("informationId");//情景再现id
            annouceIsColuse = jo.optString("isCollected");//收藏状态
            Log.debug("AM_SHARE", shareWebUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ViewParent parent = webView.getParent().getParent();
        if(parent instanceof SelfWebView){
            ((SelfWebView)parent).setAnnounceContentAndDownLoadUrl(annouceString, downloadString , downloadtwo,fleName,informationId,annouceIsColuse);
        }
        String titleString = null;
        try {
            JSONObject jo = new JSONObject(reqParam);
            titleString =jo.optString("title");
            Log.debug("AM_SHARE", titleString);
        } catch (Exception e) {
            Log.debug("AM_SHARE", "titleString 获取失败");
        }
        
        ViewParent pp = webView.getParent();
        if(pp instanceof HXWebInitShareInterface ){
            // The placeholder summary text is swapped for an empty string in the share payload,
            // while SelfWebView above already received the original text.
            if(STRING_NO_CONTENT.equals(annouceString))
            {
            	annouceString = "";
            	
            }
            ((HXWebInitShareInterface)pp).setJSCallBackShareInfo(shareWebUrl, titleString, annouceString, "", 0);
            
        }
        WXUtil.setUrl( shareWebUrl);

    }

}
