/*
 * Builds an IDataService from a numeric type. Type 1 yields a new PageContainerService on each
 * call and any other value yields null, unless a Robust patch handles the call first.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome.factory;

import com.evtanix.ifind.istrategymodule.component.personalHome.core.IDataService;
import com.evtanix.ifind.istrategymodule.component.personalHome.service.PageContainerService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 用来生产 数据服务
 */

public class DataServiceFactory {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int TYPE_PAGE_CONTAINER = 1;

    public static IDataService createService(int type){

        // 热修复补丁入口
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 67659, new Class[]{int.class}, IDataService.class);
        // When an installed patch supports this method, its result is returned and the body below
        // is skipped.
        if (result.isSupported){
            return (IDataService) result.result;
        }

        if (type == TYPE_PAGE_CONTAINER){
            return new PageContainerService();
        }

        // Callers must check for null; for example, createService(2) returns null.
        return null;
    }

}
