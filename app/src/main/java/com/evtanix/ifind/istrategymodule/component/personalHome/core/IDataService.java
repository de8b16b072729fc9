/*
 * Contract for services that load data of a numeric type from a parameter map, report the outcome
 * through a callback, and free their resources in release.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome.core;

import java.util.Map;

/**
 * 用来 ++ 获取 pagecontaier 中的组件的数据 ++ 转换数据（转换到view层）
 */

public interface IDataService {

    public void loadData(int type, Map<String,Object> map, OnDataServieceCallBack onDataServieceCallBack);

    public void release();

    /**
     * This is the same value, 1, as DataServiceFactory.TYPE_PAGE_CONTAINER, which maps it to
     * PageContainerService.
     */
    int TYPE_PAGE_CONTAINER = 1;

}
