/*
 * Records wall-clock start and end times in milliseconds as a ViewModel, so the measurement lives
 * as long as the owning ViewModelStore. The start time is taken at construction and reset by
 * restart; markEnd stamps the end, hasEnded tells whether that happened, and getElapsedTime
 * subtracts the two.
 */
package com.evtanix.android.biz_quote.core;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.ViewModelStore;

import java.util.Objects;

public class PerformanceViewModel extends androidx.lifecycle.ViewModel {

    private long startTime = System.currentTimeMillis();

    /**
     * Stays 0 until markEnd runs; hasEnded depends on that.
     */
    private long endTime;

    @NonNull
    public static PerformanceViewModel getInstance(@NonNull Fragment fragment) {

        return ViewModelProviders.of(fragment).get(PerformanceViewModel.class);
    }

    @NonNull
    public static PerformanceViewModel getInstanceWithParent(@NonNull Fragment fragment) {

        // The factory runs only when this fragment's store lacks an instance; it then resolves one
        // from the parent, which is stored here too, so every fragment on the path shares one
        // object. If no ancestor holds one, the walk reaches a fragment without a parent and
        // throws.
        final ViewModelStore viewModelStore = fragment.getViewModelStore();
        return new ViewModelProvider(viewModelStore, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends androidx.lifecycle.ViewModel> T create(@NonNull Class<T> modelClass) {

                final Fragment parentFragment = fragment.getParentFragment();
                if (parentFragment == null) {
                    throw new UnsupportedOperationException("Cannot find the value of type:" + modelClass + " from fragment:" + fragment);
                }

                return Objects.requireNonNull(modelClass.cast(PerformanceViewModel.getInstanceWithParent(parentFragment)));
            }
        }).get(PerformanceViewModel.class);
    }

    public void markEnd() {

        endTime = System.currentTimeMillis();
    }

    public long getElapsedTime() {

        // Check hasEnded first, because without markEnd this returns minus the start time; with
        // start 1000 and end 1350 it returns 350.
        return endTime - startTime;
    }

    public boolean hasEnded() {

        return endTime != 0;
    }

    public void restart() {

        startTime = System.currentTimeMillis();
    }
}
