package com.evtanix.ifind.weituo.conditionorder.neworder.interfaces;

import android.util.SparseArray;

/**
 * Description:新建条件单 — 第一个页面相关
 */

public interface INewOrderFirstPage {

    /**
     * 设置使用次数情况
     *
     * @param useNum 使用次数
     */
    void setUseNum(SparseArray<String> useNum);
}
