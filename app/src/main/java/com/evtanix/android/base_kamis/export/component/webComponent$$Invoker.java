/*
 * Gives the DSL renderer a BaseInvoker that builds HxWebComponent views under the name
 * "webComponent". createInstance returns a supported PatchProxy result if there is one. Otherwise
 * it creates the component from the DSLContext and view id.
 */
package com.evtanix.android.base_kamis.export.component;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.dslrender.DSLContext;
import com.zenvivo.android.b2c.dslrender.render.BaseInvoker;

public class webComponent$$Invoker extends BaseInvoker<HxWebComponent> {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public HxWebComponent createInstance(DSLContext dslContext, String viewId) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{dslContext, viewId}, this, changeQuickRedirect, false, 3468, new Class[]{DSLContext.class, String.class}, HxWebComponent.class);
    if (patchProxyResult.isSupported) {
      return (HxWebComponent) patchProxyResult.result;
    }
    return new HxWebComponent(dslContext, viewId);
  }

  @Override
  public String getName() {
    // This name is lower camel case and does not match the HxWebComponent class it builds.
    return "webComponent";
  }
}
