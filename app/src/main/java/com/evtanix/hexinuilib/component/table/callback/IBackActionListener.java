package com.evtanix.hexinuilib.component.table.callback;

/**
 * Contract for views that can intercept back actions.
 */
public interface IBackActionListener {

    /**
     * 重新点击事件监听类
     */
    public void setBackActionListener(IBackActionListener listener);

    /**
     *
     * @return true: 消耗掉back事件
     * false: 透传throughput
     */
    public boolean onBack();

}
