/*
 * Registers three drawing-line implementations with the router's ServiceLoader when a() runs: the
 * main API, a shared-preferences API and a cache API. Each binds to its own interface under an
 * upper-case constant-style key, such as "DRAW_LINE_CACHE_KEY" for the cache class. All three pass
 * true as the singleton flag, and callers must use these exact key strings.
 */
package com.sankuai.waimai.router.generated.service;

import com.zenvivo.b2c.android.drawline.api_impl.DrawLineApiImpl;
import com.zenvivo.b2c.android.drawline.api_impl.DrawLineCacheImpl;
import com.zenvivo.b2c.android.drawline.api_impl.DrawLineSpImpl;
import com.zenvivo.b2c.android.drawline.export.api.IApi;
import com.zenvivo.b2c.android.drawline.export.api.ICacheApi;
import com.zenvivo.b2c.android.drawline.export.api.ISPApi;
import com.sankuai.waimai.router.service.ServiceLoader;

@SuppressWarnings("rawtypes")
public class ServiceInit_b8a07f5efd47ab962c236382f441fb4e {
    public static void a() {
        ServiceLoader.put(IApi.class, "DRAW_LINE_API_KEY", DrawLineApiImpl.class, true);
        ServiceLoader.put(ISPApi.class, "DRAW_LINE_SP_KEY", DrawLineSpImpl.class, true);
        ServiceLoader.put(ICacheApi.class, "DRAW_LINE_CACHE_KEY", DrawLineCacheImpl.class, true);
    }
}
