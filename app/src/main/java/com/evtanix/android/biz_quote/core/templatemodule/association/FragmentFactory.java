/*
 * Lazily creates one shared FragmentFactory using a holder class, which the JVM loads on the first
 * getInstance call. Its one method returns a new NavigationBarFragment builder on each call.
 */
package com.evtanix.android.biz_quote.core.templatemodule.association;

import androidx.annotation.NonNull;

public final class FragmentFactory {

    @NonNull
    static FragmentFactory getInstance() {
        return Holder.INSTANCE;
    }

    private FragmentFactory() {
    }

    @NonNull
    public NavigationBarFragment.Builder createBuilder() {
        return NavigationBarFragment.builder();
    }

    public static final class Holder {
        @NonNull
        static final FragmentFactory INSTANCE = new FragmentFactory();

        private Holder() {
        }
    }
}
