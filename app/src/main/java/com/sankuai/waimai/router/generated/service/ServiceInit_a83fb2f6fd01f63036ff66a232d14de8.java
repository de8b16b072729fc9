/*
 * Registers DslRenderImpl with the router's ServiceLoader as the IDslRenderApi implementation
 * under the key "dsl_render_key", with the singleton flag true.
 */
package com.sankuai.waimai.router.generated.service;

import com.zenvivo.android.b2c.dslrender.DslRenderImpl;
import com.zenvivo.android.b2c.dslrender_api.api.IDslRenderApi;
import com.sankuai.waimai.router.service.ServiceLoader;

@SuppressWarnings("rawtypes")
public class ServiceInit_a83fb2f6fd01f63036ff66a232d14de8 {
    public static void a() {
        ServiceLoader.put(IDslRenderApi.class, "dsl_render_key", DslRenderImpl.class, true);
    }
}
