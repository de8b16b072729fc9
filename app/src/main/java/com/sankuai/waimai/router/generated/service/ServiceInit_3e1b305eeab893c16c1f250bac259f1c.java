/*
 * Registers five implementation classes for three config and UGC interfaces with the router's
 * ServiceLoader when a() runs. Each call binds an interface to a class under a string key.
 * IUgcSupportApi and IUgcStrategyApi get two classes each, told apart by keys equal to each
 * class's fully qualified name. The UGC support classes pass true as the singleton flag, and the
 * rest pass false.
 */
package com.sankuai.waimai.router.generated.service;

import com.zenvivo.android.config_cloud.BizConfigApiImpl;
import com.zenvivo.android.config_cloud.basic.BasicHttpSupportApiImpl;
import com.zenvivo.android.config_cloud.basic.BasicUgcSupportApiImpl;
import com.zenvivo.android.config_cloud.collection.CollectionHttpSupportApiImpl;
import com.zenvivo.android.config_cloud.collection.CollectionUgcSupportApiImpl;
import com.zenvivo.android.config_cloud_api.IBizConfigWithContextApi;
import com.zenvivo.android.ugc_api.IUgcStrategyApi;
import com.zenvivo.android.ugc_api.IUgcSupportApi;
import com.sankuai.waimai.router.service.ServiceLoader;

@SuppressWarnings("rawtypes")
public class ServiceInit_3e1b305eeab893c16c1f250bac259f1c {
    public static void a() {
        ServiceLoader.put(IUgcSupportApi.class, "com.zenvivo.android.config_cloud.basic.BasicUgcSupportApiImpl", BasicUgcSupportApiImpl.class, true);
        ServiceLoader.put(IUgcSupportApi.class, "com.zenvivo.android.config_cloud.collection.CollectionUgcSupportApiImpl", CollectionUgcSupportApiImpl.class, true);
        // The interface is IBizConfigWithContextApi, but the key reads "IBizConfigApi", so a
        // lookup by key must use this exact string rather than the interface's name.
        ServiceLoader.put(IBizConfigWithContextApi.class, "IBizConfigApi", BizConfigApiImpl.class, false);
        ServiceLoader.put(IUgcStrategyApi.class, "com.zenvivo.android.config_cloud.basic.BasicHttpSupportApiImpl", BasicHttpSupportApiImpl.class, false);
        ServiceLoader.put(IUgcStrategyApi.class, "com.zenvivo.android.config_cloud.collection.CollectionHttpSupportApiImpl", CollectionHttpSupportApiImpl.class, false);
    }
}
