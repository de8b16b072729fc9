/*
 * Holds one saved scroll state for a periods list, together with the period selection, period list
 * and stock it was saved for, so that fragments can share it through the ViewModel store.
 * saveScrollState replaces any earlier state. A reader calls getScrollSaveState, then matches with
 * its current selection, list and stock, and restores getState only on a match, so a state saved
 * for another stock or list is not applied. obtain finds or creates the instance in a fragment's
 * own store, while obtainWithParentFallback reuses an ancestor's instance.
 */
package com.evtanix.android.biz_quote.core.templatemodule.charts;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.ViewModelStore;

import com.evtanix.android.biz_quote.core.Stock;
import com.evtanix.android.biz_quote.core.templatemodule.curve.AbstractTab;

import java.util.List;
import java.util.Objects;

public class ChartsShareViewModel extends ViewModel {

    @NonNull
    public static ChartsShareViewModel obtain(@NonNull Fragment fragment) {
        return ViewModelProviders.of(fragment).get(ChartsShareViewModel.class);
    }

    @NonNull
    public static ChartsShareViewModel obtainWithParentFallback(@NonNull Fragment fragment) {
        ViewModelStore viewModelStore = fragment.getViewModelStore();
        // The factory runs only when this fragment's store has no instance. It then takes the
        // parent's instance, found the same way, and get stores it here, so child and parent share
        // one object. For example, take a child C of P, where P has no parent and obtain was never
        // called on P: C's factory asks P, and P's factory throws UnsupportedOperationException.
        ViewModelProvider viewModelProvider = new ViewModelProvider(viewModelStore, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                Fragment parentFragment = fragment.getParentFragment();
                if (parentFragment == null) {
                    throw new UnsupportedOperationException("Cannot find the value of type:" + modelClass +
                            " from fragment:" + fragment);
                }

                return Objects.requireNonNull(modelClass.cast(obtainWithParentFallback(parentFragment)));
            }
        });

        return viewModelProvider.get(ChartsShareViewModel.class);
    }

    public static class MorePeriodScrollSaveState {

        @NonNull
        private final Parcelable state;

        @NonNull
        private final SaveStatus status;

        MorePeriodScrollSaveState(@NonNull Parcelable state, @Nullable Integer morePeriodChoicePosition, @Nullable List<AbstractTab> morePeriodsDataList,
                                  @NonNull Stock stock) {
            this.state = state;
            status = new SaveStatus(morePeriodChoicePosition, morePeriodsDataList, stock);
        }

        @NonNull
        public Parcelable getState() {
            return state;
        }

        public boolean matches(@Nullable Integer morePeriodChoicePosition, @Nullable List<AbstractTab> morePeriodsDataList, @NonNull Stock stock) {
            return status.matches(morePeriodChoicePosition, morePeriodsDataList, stock);
        }

        public static class SaveStatus {

            @Nullable
            private Integer morePeriodChoicePosition;

            @Nullable
            private List<AbstractTab> morePeriodsDataList;

            @NonNull
            private Stock stock;

            SaveStatus(@Nullable Integer morePeriodChoicePosition, @Nullable List<AbstractTab> morePeriodsDataList, @NonNull Stock stock) {
                this.morePeriodChoicePosition = morePeriodChoicePosition;
                this.morePeriodsDataList = morePeriodsDataList;
                this.stock = stock;
            }

            /**
             * Objects.equals counts two null positions, or two null lists, as equal; the stock is
             * compared with hasSameKey rather than equals.
             */
            boolean matches(@Nullable Integer morePeriodChoicePosition, @Nullable List<AbstractTab> morePeriodsDataList, @NonNull Stock stock) {
                return Objects.equals(morePeriodChoicePosition, this.morePeriodChoicePosition)
                        && Objects.equals(this.morePeriodsDataList, morePeriodsDataList)
                        && stock.hasSameKey(this.stock);
            }

        }

    }

    /**
     * Null until the first saveScrollState call.
     */
    @Nullable
    private MorePeriodScrollSaveState scrollSaveState;

    @Nullable
    public MorePeriodScrollSaveState getScrollSaveState() {
        return scrollSaveState;
    }

    public void saveScrollState(@NonNull Parcelable state,
                                @Nullable Integer morePeriodChoicePosition,
                                @Nullable List<AbstractTab> morePeriodsDataList,
                                @NonNull Stock stock) {
        scrollSaveState = new MorePeriodScrollSaveState(state, morePeriodChoicePosition, morePeriodsDataList, stock);
    }
}
