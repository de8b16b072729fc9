/*
 * Creates fragments the default way, but gives the next one it creates a staged argument Bundle.
 * attachFragmentArguments in EQActionExecutor sets that Bundle before starting a stack, and
 * instantiate applies it once and then clears it.
 */
package com.evtanix.app.event;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MyFragmentFactory extends FragmentFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null when nothing is staged; a second set before a fragment is created replaces the first.
     */
    private Bundle jumpArgument;

    public void setJumpArgument(Bundle jumpArgument) {
        this.jumpArgument = jumpArgument;
    }

    @NonNull
    @Override
    public Fragment instantiate(@NonNull ClassLoader classLoader, @NonNull String className) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{classLoader, className}, this, changeQuickRedirect, false, 46565, new Class[]{ClassLoader.class, String.class}, Fragment.class);
        if (proxyResult.isSupported) {
            return (Fragment) proxyResult.result;
        }
        Fragment result = super.instantiate(classLoader, className);
        // the pending arguments go to the next created fragment only
        if (this.jumpArgument != null) {
            result.setArguments(this.jumpArgument);
            this.jumpArgument = null;
        }
        return result;
    }
}
