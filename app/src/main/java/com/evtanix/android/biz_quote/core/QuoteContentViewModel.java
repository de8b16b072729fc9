/*
 * Shares scroll and indexing state between fragments as a ViewModel. Scroll position plus its
 * stock goes out through scrollYLiveData, and the scroll direction through a separate LiveData.
 * Stock-id-to-index entries are held in a LiveData map and mirrored into MarketStateManager.
 * getInstanceWithParent resolves one instance from the nearest ancestor fragment's store and
 * caches it in each fragment's store on the way, so nested fragments see the same state.
 */
package com.evtanix.android.biz_quote.core;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.ViewModelStore;

import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.market.detail.manager.MarketStateManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class QuoteContentViewModel extends androidx.lifecycle.ViewModel {

    private static final String LOG_TAG = "QuoteContentShare";

    @NonNull
    private final MutableLiveData<ScrollYData> scrollYLiveData = new MutableLiveData<>();

    /**
     * Plain flag with no LiveData: set once by markScrolled and never cleared here.
     */
    private boolean hasScrolled = false;

    private final MutableLiveData<Boolean> upScrollLiveData = new MutableLiveData<>();

    /**
     * Starts holding an empty map, so readers of getIndexes see a non-null value until someone
     * calls setValue(null).
     */
    private MutableLiveData<Map<String, Integer>> indexesLiveData = new MutableLiveData<>();

    public QuoteContentViewModel() {

        indexesLiveData.setValue(new HashMap<>());
    }

    @NonNull
    public static QuoteContentViewModel getInstance(@NonNull Fragment fragment) {

        return ViewModelProviders.of(fragment).get(QuoteContentViewModel.class);
    }

    @NonNull
    public static QuoteContentViewModel getInstanceWithParent(@NonNull Fragment fragment) {

        // On a missing instance the factory recurses to the parent and stores the parent's object
        // here too. If no ancestor's store has one, it throws once a fragment without a parent is
        // reached.
        final ViewModelStore viewModelStore = fragment.getViewModelStore();
        return new ViewModelProvider(viewModelStore, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends androidx.lifecycle.ViewModel> T create(@NonNull Class<T> modelClass) {

                final Fragment parentFragment = fragment.getParentFragment();
                if (parentFragment == null) {
                    throw new UnsupportedOperationException("Cannot find the value of type:" + modelClass + " from fragment:" + fragment);
                }

                return Objects.requireNonNull(modelClass.cast(QuoteContentViewModel.getInstanceWithParent(parentFragment)));
            }
        }).get(QuoteContentViewModel.class);
    }

    public void putIndex(String stockId, int keyIndex) {
        // Copy-on-write: a new map is built and then set, so an observer comparing old and new
        // values never sees the earlier map change under it.
        Map<String, Integer> map = copyIndexes(indexesLiveData.getValue());
        map.put(stockId, keyIndex);
        MarketStateManager.putKeyIndex(stockId, keyIndex);
        indexesLiveData.setValue(map);
    }

    /**
     * Copies entries one by one; a null input gives an empty map, so putIndex works even if the
     * LiveData was cleared.
     */
    public Map<String, Integer> copyIndexes(Map<String, Integer> value) {
        Map<String, Integer> result = new HashMap<>();
        if (value != null) {
            for (Map.Entry<String, Integer> entry : value.entrySet()) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }

    @NonNull
    public LiveData<ScrollYData> getScrollYData() {
        return scrollYLiveData;
    }

    public MutableLiveData<Map<String, Integer>> getIndexes() {
        return indexesLiveData;
    }

    public boolean hasScrolledFlag() {
        return hasScrolled;
    }

    public void markScrolled() {
        hasScrolled = true;
    }

    public void observeUpScroll(@NonNull Observer<Boolean> observer) {

        // Clearing first means the new observer does not receive the last direction right away
        // from a previous scroll. setValue must run on the main thread.
        upScrollLiveData.setValue(null);
        // observeForever is not tied to a lifecycle, so the observer stays registered until
        // removeUpScrollObserver is called with the same instance.
        upScrollLiveData.observeForever(observer);
    }

    public void removeUpScrollObserver(Observer<Boolean> upScrollObserver) {
        upScrollLiveData.removeObserver(upScrollObserver);
    }

    public void setScrollY(ScrollYData scrollYData, boolean isUpScroll) {
        ScrollYData value = scrollYLiveData.getValue();
        // 数据未变化时不重复分发
        if (value == null || !value.equals(scrollYData)) {
            HXLog.quoteLogger().i(LOG_TAG,"setScrollY scrollYData  {}", scrollYData);
            scrollYLiveData.setValue(scrollYData);
        }
        // The direction is set on every call, even when the position was not re-sent.
        upScrollLiveData.setValue(isUpScroll);
    }

    public static class ScrollYData {

        private final int scrollY;

        @NonNull
        private final Stock stock;

        public ScrollYData(int scrollY, @NonNull Stock stock) {
            this.scrollY = scrollY;
            this.stock = stock;
        }

        public int getScrollY() {
            return scrollY;
        }

        @NonNull
        public Stock getStock() {
            return stock;
        }

        @Override
        public boolean equals(Object o) {

            if (this == o) return true;
            // Exact class match, so a subclass instance never equals a ScrollYData.
            if (o == null || getClass() != o.getClass()) return false;
            ScrollYData that = (ScrollYData) o;
            return scrollY == that.scrollY &&
                    stock.hasSameKey(that.stock);
        }

        @Override
        public int hashCode() {

            return Objects.hash(scrollY, stock);
        }

        @NonNull
        @Override
        public String toString() {

            return "ScrollYData{" +
                    "mScrollY=" + scrollY +
                    ", mStock=" + stock +
                    '}';
        }
    }
}
