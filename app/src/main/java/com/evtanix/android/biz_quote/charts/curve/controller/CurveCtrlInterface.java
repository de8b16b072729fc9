/*
 * Contract for the K-line controller, driven by a string page key. Each page gets a unit
 * container, listener sets and request structs registered under its key, and is then refreshed,
 * sent actions, asked for history, or destroyed. Most add methods return boolean, while some
 * removals return void, so success can only be checked where a boolean is declared.
 */
package com.evtanix.android.biz_quote.charts.curve.controller;

import android.content.Context;

import com.evtanix.android.biz_quote.charts.curve.view.ActionEvent;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

import java.util.ArrayList;
import java.util.HashMap;

public interface CurveCtrlInterface {
    /**
     * The meaning of the returned int is left to implementations.
     */
    int init();

    /**
     * 绑定默认容器
     */
    void bindDefaultContainer(CurveUnitContainerInterface unitContainer);

    /**
     * 注册监听
     */

    void bindUnitContainer(String pageKey, CurveUnitContainerInterface unitContainerInterface);

    void unbindUnitContainer(String pageKey, CurveUnitContainerInterface unitContainerInterface);

    boolean addClickedListener(String pageKey, CurveEventActionListener clickedListener);

    void removeClickedListener(String pageKey, CurveEventActionListener clickedListener);


    boolean addTechListener(String pageKey, CurveEventActionListener techChangerListener);

    boolean removeTechListener(String pageKey, CurveEventActionListener techChangerListener);

    boolean addTweenListener(String pageKey, CurveEventActionListener tweenChangerListener);

    boolean removeTweenListener(String pageKey, CurveEventActionListener tweenChangerListener);

    /**
     * Takes a listener argument as well as the page key.
     */
    void clearTweenListeners(String pageKey, CurveEventActionListener result);

    void clearAll();

    boolean addOverScrollListener(String pageKey, CurveEventActionListener eventActionListener);

    /**
     * 页面中尚无数据监听的请求交给该监听
     */
    boolean addDataListener(String pageKey, OnReceiveDataListener dataListener);

    /**
     * 监听周期切换与指标切换
     */
    boolean addEventActionListener(String pageKey, CurveEventActionListener eventActionListener);

    /**
     * 监听光标移动
     */
    boolean addMoveListener(String pageKey, CurveEventActionListener moveListener);



    /**
     * Unlike the page methods, this one is keyed by a request id rather than a page key.
     */
    void loadStockInfo(Context context, int requestId, EQBasicStockInfo stockInfo);

    void refreshPage(String key);

    void destroyPage(String key);


    /**
     * Passes an int action code and its event to the page registered under key.
     */
    boolean dispatchAction(String key, int action, ActionEvent event);

    /**
     * 添加请求
     */
    boolean addRequest(String key, RequestStruct request);

    /**
     * 替换请求
     */
    boolean replaceRequest(String key, RequestStruct request);

    /**
     * 获取参数请求
     */
    HashMap<Integer, HashMap<Integer, ArrayList<Integer>>> getStructParams();

    /**
     * 获取请求的个数
     */
    int getRequestCount(String key);


    /**
     * prevTime and requestCount describe the history window wanted for the page under key. The int
     * returned is set by the implementation.
     */
    int requestHistoryKline(String key, long prevTime, int requestCount);
}
