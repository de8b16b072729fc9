/*
 * Registers two UGC implementations with the router's ServiceLoader when a() runs. UgcApiImpl goes
 * under IUgcWithContextApi with the key "IUgcApi", and UgcLocalStoreApiImpl goes under
 * ILocalStoreApi. Both pass false as the singleton flag.
 */
package com.sankuai.waimai.router.generated.service;

import com.zenvivo.android.ugc.UgcApiImpl;
import com.zenvivo.android.ugc.UgcLocalStoreApiImpl;
import com.zenvivo.android.ugc_api.ILocalStoreApi;
import com.zenvivo.android.ugc_api.IUgcWithContextApi;
import com.sankuai.waimai.router.service.ServiceLoader;

@SuppressWarnings("rawtypes")
public class ServiceInit_b436b92b058c4da751c08fbf60bdca99 {
    public static void a() {
        ServiceLoader.put(IUgcWithContextApi.class, "IUgcApi", UgcApiImpl.class, false);
        ServiceLoader.put(ILocalStoreApi.class, "ILocalStoreApi", UgcLocalStoreApiImpl.class, false);
    }
}
