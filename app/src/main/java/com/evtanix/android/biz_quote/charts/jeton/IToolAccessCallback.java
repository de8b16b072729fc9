package com.evtanix.android.biz_quote.charts.jeton;

/**
 * 横屏工具条回调接口
 */
public interface IToolAccessCallback {

    /**
     * 显示筹码界面
     */
    void showJetonView();

    /**
     * 隐藏筹码界面
     */
    void hideJetonView();
}
