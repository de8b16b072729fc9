package com.evtanix.ifind.istrategymodule.component.noteedittext.enter;

/**
 * 序号样式
 */

public interface IOrderIndex {
    /**
     * 获取序号字符串
     * @param number 序号
     * @return 序号前缀字符串
     */
    public String getIndexLabel(int number);
}
