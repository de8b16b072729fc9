/*
 * Gives the DSL renderer a BaseInvoker that builds BondInterestRateBondCard views and names itself
 * "BondInterestRateBond". createInstance first offers the call to PatchProxy and returns its
 * result when isSupported is set. Otherwise it constructs the card from the DSLContext and view
 * id.
 */
package com.evtanix.android.base_kamis.export.component;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.dslrender.DSLContext;
import com.zenvivo.android.b2c.dslrender.render.BaseInvoker;

public class BondInterestRateBond$$Invoker extends BaseInvoker<BondInterestRateBondCard> {
   /**
    * Redirect slot that PatchProxy reads on every createInstance call.
    */
   public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public BondInterestRateBondCard createInstance(DSLContext context, String viewId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, viewId}, this, changeQuickRedirect, false, 3447, new Class[]{DSLContext.class, String.class}, BondInterestRateBondCard.class);
        if (result.isSupported) {
            return (BondInterestRateBondCard)result.result;
        } else {
            return new BondInterestRateBondCard(context, viewId);
        }
    }

    @Override
    public String getName() {
        // The reported name drops the Card suffix of the class this invoker builds.
        return "BondInterestRateBond";
    }
}
