/*
 * Singleton that hands out STIBFragment builders and is reached through
 * AHTrades.getFragmentFactory.
 */
package com.evtanix.android.biz_quote.core.templatemodule.aht;

import androidx.annotation.NonNull;

public final class FragmentFactory {

    @NonNull
    static FragmentFactory getInstance() {
        return Holder.INSTANCE;
    }

    public @NonNull
    STIBFragment.Builder newBuilder() {
        return STIBFragment.newBuilder();
    }

    private FragmentFactory() {
    }

    /**
     * The JVM creates INSTANCE when Holder is first loaded, so creation is lazy and thread-safe.
     */
    public static final class Holder {
        @NonNull
        static final FragmentFactory INSTANCE = new FragmentFactory();

        private Holder() {
        }
    }
}
