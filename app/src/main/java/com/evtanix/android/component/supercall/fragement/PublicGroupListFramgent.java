/*
 * Reuses GroupListFramgent in public mode, turning isPublicMode on and titling the screen with the
 * public-group string.
 */
package com.evtanix.android.component.supercall.fragement;

import com.evtanix.android.component.supercall.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PublicGroupListFramgent extends GroupListFramgent {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Always true here, which switches the inherited list into its public behaviour.
     */
    @Override
    public boolean isPublicMode() {
        return true;
    }

    @Override
    public String getTitle4() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34582, new Class[0], String.class);
        return result.isSupported ? (String) result.result : getFlowActivity().getString(R.string.im_group_public);
    }
}
