/*
 * Declares what a trade log presenter does: restores and persists queued logs, sends them now,
 * accepts new entries and attaches a log view.
 */
package com.evtanix.ifind.weituo.log.presenter;

import android.content.Context;

import com.evtanix.ifind.weituo.log.LogBean;

public interface ILogPresenter {
    /**
     * 加载数据
     */
    void load();

    /**
     * 保存数据
     */
    void save();

    /**
     * 刷新
     */
    void flush();

    /**
     * 添加日志
     */
    void addLog(LogBean log);

    /**
     * 添加日志视图
     */
    void attachView(Context context);
}
