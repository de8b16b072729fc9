/*
 * Lazily created singleton that hands out ExpressBarFragment builders. The nested Holder class
 * builds the instance on first access to getInstance. Code outside the package reaches it through
 * Expresses.getFragmentFactory.
 */
package com.evtanix.android.biz_quote.core.templatemodule.express;

import androidx.annotation.NonNull;

public final class FragmentFactory {

    @NonNull
    static FragmentFactory getInstance() {
        return Holder.INSTANCE;
    }

    @NonNull
    public ExpressBarFragment.Builder createExpressBuilder() {
        return ExpressBarFragment.newBuilder();
    }

    public static final class Holder {
        @NonNull
        static final FragmentFactory INSTANCE = new FragmentFactory();

        private Holder() {
        }
    }

    private FragmentFactory() {
    }
}
