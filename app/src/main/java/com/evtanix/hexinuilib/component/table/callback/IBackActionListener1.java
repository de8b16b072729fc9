package com.evtanix.hexinuilib.component.table.callback;

/**
 * 对IBackActionListener的扩展，增加的对于是否进行边缘触摸判定
 */

public interface IBackActionListener1 extends IBackActionListener {

    /**
     * 重新点击事件监听类
     */
    void setBackActionListener(IBackActionListener1 listener);

    /**
     * 获取是否进行边缘触摸的判定
     *
     * @return true: 进行边缘触摸判定
     * false: 不进行边缘触摸判定
     */
    boolean onBackWithTouchJudge();
}
