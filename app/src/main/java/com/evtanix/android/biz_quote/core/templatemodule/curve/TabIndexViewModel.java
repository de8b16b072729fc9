/*
 * Keeps a tab index in a ViewModel held in a fragment's ViewModelStore. A tab-level fragment
 * creates the instance with its index through getInstanceForTab. Nested fragments reach that same
 * object through getInstanceFromParent, which climbs parent fragments until one whose store
 * already holds it, so the tab fragment must register first.
 */
package com.evtanix.android.biz_quote.core.templatemodule.curve;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import java.util.Objects;

public final class TabIndexViewModel extends ViewModel {
    @NonNull
    private Integer tabIndex;

    @NonNull
    public static TabIndexViewModel getInstanceForTab(@NonNull Fragment fragment, @NonNull Integer tabIndex) {
        // The factory runs only when this store has no TabIndexViewModel yet, so a later call with
        // another tabIndex returns the first instance unchanged; setTabIndex is the way to change
        // it.
        return new ViewModelProvider(fragment.getViewModelStore(), new ViewModelProvider.Factory() {
            @Override
            public @NonNull
            <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                ViewModel result = modelClass.cast(new TabIndexViewModel(tabIndex));
                return Objects.requireNonNull((T) result);
            }
        }).get(TabIndexViewModel.class);
    }

    @NonNull
    public static TabIndexViewModel getInstanceFromParent(@NonNull final Fragment fragment) {
        final ViewModelStore viewModelStore = fragment.getViewModelStore();
        return new ViewModelProvider(viewModelStore, new ViewModelProvider.Factory() {
            @Override
            public @NonNull
            <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                // Reached only on a miss in this fragment's store; the ancestor's instance is then
                // kept in this store too, so later calls skip the climb and share one object.
                Fragment parentFragment = fragment.getParentFragment();
                if (parentFragment == null) {
                    throw new UnsupportedOperationException(
                            "Cannot find the value of type:" + modelClass + " from fragment:" + fragment
                    );
                }
                ViewModel result = modelClass.cast(getInstanceFromParent(parentFragment));
                return Objects.requireNonNull((T) result);
            }
        }).get(TabIndexViewModel.class);
    }

    TabIndexViewModel(@NonNull Integer tabIndex) {
        this.tabIndex = tabIndex;
    }

    @NonNull
    public Integer getTabIndex() {
        return tabIndex;
    }

    @NonNull
    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }
}
