/*
 * Declares the engine behind the native web view. It is initialised with a Context, checks for
 * local updates, and answers which businesses are usable, with their info and versions. It applies
 * updates from a JSON string or by spot, loads spots, businesses or a local business into a
 * WebView, and is released by destroy. Asynchronous results come back through ILoadLocsCallBack or
 * CallBack, and provideWebViewManager exposes the NwWebViewManager it works with.
 */
package com.evtanix.android.bank.nativewebview.engine;

import android.content.Context;
import android.webkit.WebView;

import com.evtanix.android.bank.nativewebview.api.Business;
import com.evtanix.android.bank.nativewebview.api.CallBack;
import com.evtanix.android.bank.nativewebview.manager.NwWebViewManager;

import java.util.List;

public interface INativeWebEngine {
    // 初始化
    void init(Context context);

    // 本地更新
    void checkUpdate();

    // 业务是否可以加载
    boolean isBusinessCanUse(String biz);

    // 获取所有此时可用的业务
    List<Business> getLoadBusiness();

    // 获取加载的业务信息
    Business getBusinessInfo(String biz);

    // 销毁并释放
    void destroy();

    // 业务更新
    void updateBizFileByJson(String updateInfo);

    // 通知后台更新
    void triggerUpdateByUrl(String spot, ILoadLocsCallBack loadCallBack);

    // 加载网页
    void triggerLoadSpot(String spotId);

    void triggerLoadSpot(String spot, ILoadLocsCallBack loadCallBack);


    // 使用原生加载
    void triggerBusiness(String biz, ILoadLocsCallBack loadCallBack);

    // 获取当前版本
    String getBusinessVersion(String biz);

    // 获取所有业务的包版本
    void getSyncAllBizVersionInfo(CallBack<String> callBack);


    boolean loadLocalBusiness(WebView webView, String biz);

    NwWebViewManager provideWebViewManager();
}
