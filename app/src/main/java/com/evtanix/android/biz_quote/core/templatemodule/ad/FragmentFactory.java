/*
 * Singleton, built lazily through a holder class, that only hands out new AdvertisementBarFragment
 * builders; getInstance is package-private, so it cannot be reached outside this package.
 */
package com.evtanix.android.biz_quote.core.templatemodule.ad;

import androidx.annotation.NonNull;

public final class FragmentFactory {
    public static final class Holder {
        @NonNull
        static final FragmentFactory INSTANCE = new FragmentFactory();

        private Holder() {
        }
    }

    @NonNull
    static FragmentFactory getInstance() {
        return FragmentFactory.Holder.INSTANCE;
    }

    private FragmentFactory() {
    }

    @NonNull
    public AdvertisementBarFragment.Builder createBuilder() {
        return AdvertisementBarFragment.newBuilder();
    }
}
