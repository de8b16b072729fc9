/*
 * Contract for saving and reading the list of opened data ids, testing a single id, and supplying
 * the default id array; DxjlSettingManager implements it.
 */
package com.evtanix.ifind.market.detail.handicap.dxjl.interfaces;

import java.util.List;

public interface IDxjlSettingManager {
        /**
         * 设置打开数据id列表
         * @param openedDataIds 数据id列表
         */
        void setOpenedDataIds(List<Integer> openedDataIds);


        /**
         * 获取打开的数据id列表
         */
        List<Integer> getOpenedDataIds();


        /**
         * 根据数据id判定是否已打开
         */
        boolean isOpened(int dataId);

        /**
         * 获取默认值的数据id列表
         */
        int[] getDefaultDataIds();
}
