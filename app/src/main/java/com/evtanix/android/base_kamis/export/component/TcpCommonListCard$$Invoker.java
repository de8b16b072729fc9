/*
 * Gives the DSL renderer a BaseInvoker that builds TCPCommonListCard views under the name
 * "TcpCommonListCard". createInstance lets a supported PatchProxy result replace the instance.
 * Otherwise it constructs the card from the context and view id.
 */
package com.evtanix.android.base_kamis.export.component;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.dslrender.DSLContext;
import com.zenvivo.android.b2c.dslrender.render.BaseInvoker;

public class TcpCommonListCard$$Invoker extends BaseInvoker<TCPCommonListCard> {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public TCPCommonListCard createInstance(DSLContext dslContext, String viewId) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{dslContext, viewId}, this, changeQuickRedirect, false, 3465, new Class[]{DSLContext.class, String.class}, TCPCommonListCard.class);
    if (patchProxyResult.isSupported) {
      return (TCPCommonListCard) patchProxyResult.result;
    }
    return new TCPCommonListCard(dslContext, viewId);
  }

  @Override
  public String getName() {
    // Note the casing: the name says Tcp while the built class says TCP, so the two strings are
    // not interchangeable.
    return "TcpCommonListCard";
  }
}
