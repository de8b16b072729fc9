package com.evtanix.interfacemoudle.proxy.callback;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;

/**
 * Url意图管理
 * 
 * 
 */
public interface HxURLIntentInterface {
    /**
     * Returns true if the url was handled here; callback receives the result.
     */
    boolean handleUrl(WebView sfWebView, Context activity, String url,
                      HandleCallback callback);
    /**
     * 支持筛选是URL的而不是目标页面的这条URL
     * @param url
     * @return
     */
    boolean isInnerUrl(String url) ;
    /**
     * 获取目标url
     * @param functionTitle
     */
    String getTargetUrl(String functionTitle) ;
    

    /**
     * Reports whether the current url requires login.
     */
    public boolean isNeedLogin() ;
    /**
     * 获取当前Url
     * @return
     */
    String getCurrentUrl() ;
    /**
     * 设置业务参数
     * @param pkgName
     * @param cls
     * @param params
     */
    void setUrlParams(String pkgName, String cls, String params);
    
    /**
     * 是否需要刷新页面
     * */
    public void setNeedRefresh(boolean paramboolean);
    /**
     * 获取URL的schema
     * */
    public String getUrlScheme();
    
    /**
     * Reports whether the last url was handled.
     */
    public boolean isHandled();

    /**
     *  微信支付，本地支付，H5支付对应的url地址全部在此实现
     */
    boolean handleNativeUrl(WebView view, String url, Activity baseNpView,Handler handler, boolean isFrame);


    /**
     *  支付相关
     */
    boolean handlePayWithCallback(WebView view, String url, PayListener payListener, HandleCallback callback, Activity baseNpView,  Handler handler, boolean isFrame,String paySrc);

    /**
     * 用于正常支付判断
     *
     *
     */
  boolean handlePayUrl(WebView view, String url, PayListener json , HandleCallback callback, Activity baseNpView,Handler handler, boolean isFrame);



    /**
     * 支付地址
     * @param view
     * @param url
     * @param payListener
     * @param callback
     * @param act
     * @param mHandler
     * @param isFrame
     * @param isAdd
     * @return
     */
    boolean handleWebPay(WebView view, String url, final PayListener payListener, final HandleCallback callback, final Activity act, Handler mHandler, boolean isFrame,boolean isAdd);

    /**
     *  判断是否为关闭页面的url
     */
    boolean isFinishUrl(String url);


    /**
     *  支付是否可用、 使用 true 可用，false 不可用
     */
    void setPayEnabled(boolean payable);
}
