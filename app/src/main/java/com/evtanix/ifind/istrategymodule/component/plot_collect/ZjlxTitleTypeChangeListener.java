package com.evtanix.ifind.istrategymodule.component.plot_collect;

/**
 * 资金流向左上角分类的选择事件
 */

public interface ZjlxTitleTypeChangeListener {
    /**
     * 点击事件
     *
     * @param titleType 点击的左上角分类type
     */
    public void requestClassic(int titleType, String url);
}
