/*
 * Holds the quote detail screen's selected stock and the list it belongs to as LiveData, and
 * derives the selected position from both. A caller builds it through Builder with a required
 * selected stock and an optional list. The constructor seeds the list with the selection, merges
 * the given list via trySetStocks, and only then creates the index MediatorLiveData. A selection
 * change, from selectStock or from an added LiveData source, replaces the list entry with the same
 * key, and each accepted selection is also pushed to LastedStockInfoManager. setStocks rejects
 * lists without the selected stock, while trySetStocks inserts the selection and logs failures
 * instead of throwing.
 */
package com.evtanix.android.biz_quote.core;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.evtanix.ifind.market.detail.manager.LastedStockInfoManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class QuoteDetailViewModel extends ViewModel {


    @NonNull
    private static final String TAG = "QuoteDetailViewModel";
    /**
     * A MediatorLiveData, so LiveData sources added by addStockSource can drive the selection; its
     * value is set in the constructor and never cleared, which currentStock relies on.
     */
    @NonNull
    private final MediatorLiveData<Stock> selectedStock = new MediatorLiveData<>();
    /**
     * Every path that writes it stores a non-empty unmodifiable list that contains an entry with
     * the selected stock's key.
     */
    @NonNull
    private final MutableLiveData<List<Stock>> stocks = new MutableLiveData<>();

    public static final class Builder  {

        @Nullable
        private Stock selectedStock;
        @NonNull
        private List<Stock> stocks = Collections.emptyList();

        Builder() {
        }

        @NonNull
        public QuoteDetailViewModel build() {

            return new QuoteDetailViewModel(this);
        }

        @NonNull
        public Builder setSelectedStock(@NonNull final Stock stock) {
            this.selectedStock = stock;
            return this;
        }

        /**
         * Hands this::build to the factory obtained for the fragment, so that factory, not this
         * method, decides when the model is constructed.
         */
        @NonNull
        public QuoteDetailViewModel buildFor(@NonNull final Fragment fragment) {

            return AbstractViewModelFactory.forFragment(fragment)
                    .getViewModel(this::build);
        }

        /**
         * Rejects null at once; the list is kept as given and copied only when the model applies
         * it through setStocks.
         */
        @NonNull
        public Builder setStocks(@NonNull final List<Stock> stocks) {

            Objects.requireNonNull(stocks);
            this.stocks = stocks;
            return this;
        }
    }

    /**
     * Fails with NullPointerException when the builder has no selected stock. The selection and a
     * one-element list must be set first because trySetStocks reads currentStock and
     * currentStocks. LiveData.setValue must run on the main thread, so the model has to be built
     * there.
     */
    QuoteDetailViewModel(@NonNull final Builder builder) {

        final Stock stock = Objects.requireNonNull(builder.selectedStock);
        this.selectedStock.setValue(stock);
        this.stocks.setValue(Collections.singletonList(stock));
        // With the builder's default empty list, the selection is inserted at position 0, giving
        // [stock], which equals the current list and changes nothing; a list missing the selection
        // gets it at index 0, e.g. [A, B] becomes [S, A, B].
        trySetStocks(builder.stocks);
        this.selectedIndex = createSelectedIndexLiveData();
        // Seeded directly because a MediatorLiveData delivers source values only while it has
        // active observers.
        this.selectedIndex.setValue(indexOfStock(currentStocks(), stock));
        LastedStockInfoManager.Companion.getInstance().updateStockInfo(
                stock.getCode(),
                stock.getMarketId(),
                stock.getName(),
                stock.getHexinCode(),
                null,
                stock.getTemplate(),
                stock.getTemplateExt());
        // indexMap is already initialised here even though it is declared further down, since
        // field initialisers run before constructor statements.
        indexMap.setValue(new HashMap<>());

    }

    @NonNull
    static QuoteDetailViewModel.Builder newBuilder() {

        return new QuoteDetailViewModel.Builder();
    }

    /**
     * Matches by key. If no entry shares the stock's key, the whole list collapses to [stock]. If
     * the matching entry already equals it, the same list instance is returned. Otherwise the
     * result is an unmodifiable copy with that slot replaced, e.g. [A, B, C] with a newer B' gives
     * [A, B', C].
     */
    @NonNull
    @VisibleForTesting
    static List<Stock> replaceStock(@NonNull final Stock stock,
                                    @NonNull final List<Stock> stocks) {

        final int index = indexOfStock(stocks, stock);
        if (index < 0) {
            return Collections.singletonList(stock);
        } else {
            if (!stock.equals(stocks.get(index))) {
                final List<Stock> newList = new ArrayList<>(stocks);
                newList.set(index, stock);
                return Collections.unmodifiableList(newList);
            } else {
                return stocks;
            }
        }
    }

    /**
     * Throws if selectedIndex has no value, which the constructor prevents by seeding it.
     */
    private int currentIndex() {
        return Objects.requireNonNull(selectedIndex.getValue());
    }

    /**
     * Compares keys rather than equals, so an updated copy of a stock still finds its old slot;
     * gives the first matching position or -1.
     */
    static int indexOfStock(@NonNull final List<Stock> stocks, @NonNull final Stock stock) {

        return Quotes.mapList(stocks, Stock::getKey).indexOf(stock.getKey());
    }

    @NonNull
    private MediatorLiveData<Integer> createSelectedIndexLiveData() {

        final MediatorLiveData<Integer> data = new MediatorLiveData<>();
        // Both sources recompute the index, so a change to either the selection or the list keeps
        // the position consistent while the index is observed.
        data.addSource(this.selectedStock, stock -> {
            onSelectedStockChanged(stock);
        });
        data.addSource(this.stocks, stocks -> {
            onStocksChanged(stocks);
        });
        return data;
    }

    private void onSelectedStockChanged(final Stock stock) {
        // 将选中stock对应的index
        setSelectedIndex(indexOfStock(currentStocks(), stock));
    }

    private void onStocksChanged(final List<Stock> stocks) {
        // stocks 更新，设置下index
        setSelectedIndex(indexOfStock(stocks, currentStock()));
    }

    /**
     * Looks the model up in the fragment's ViewModel store; the class has no public no-argument
     * constructor, so an instance stored there by Builder.buildFor is what this returns.
     */
    @NonNull
    static QuoteDetailViewModel obtain(@NonNull final Fragment fragment) {
        return ViewModelProviders.of(fragment).get(QuoteDetailViewModel.class);
    }

    /**
     * Writes stocks only when replaceStock yields a different list, avoiding a needless emission
     * and index recalculation.
     */
    private void syncStocksWithSelection(@NonNull final Stock stock) {

        final List<Stock> stocks = currentStocks();
        final List<Stock> replacedStocks = replaceStock(stock, stocks);
        if (!stocks.equals(replacedStocks)) {
            this.stocks.setValue(replacedStocks);
        }
    }

    /**
     * Each value the source emits goes through selectStock, so equal repeats are ignored, and list
     * syncing and the stock-info update apply as for a direct call.
     */
    public void addStockSource(@NonNull final LiveData<Stock> source) {

        this.selectedStock.addSource(source, this::selectStock);
    }

    @NonNull
    public LiveData<Integer> getSelectedIndexLiveData() {
        return this.selectedIndex;
    }

    /**
     * Set to an empty HashMap in the constructor and exposed mutable; nothing else in this class
     * reads or writes it.
     */
    @NonNull
    private final MutableLiveData<Map<String, Integer>> indexMap = new MutableLiveData<>();

    @NonNull
    public MutableLiveData<Map<String, Integer>> getIndexMap() {
        return indexMap;
    }

    @NonNull
    private final MediatorLiveData<Integer> selectedIndex;

    @NonNull
    public LiveData<Stock> getSelectedStockLiveData() {
        return this.selectedStock;
    }

    @NonNull
    public LiveData<List<Stock>> getStocksLiveData() {
        return this.stocks;
    }

    @NonNull
    public Stock currentStock() {

        return Objects.requireNonNull(this.selectedStock.getValue());
    }

    /**
     * Returns null instead of throwing for positions outside 0 to size - 1.
     */
    @Nullable
    public Stock getStockAt(final int position) {
        final List<Stock> stocks = currentStocks();
        if (position >= 0 && position < stocks.size()) {
            return stocks.get(position);
        } else {
            return null;
        }
    }

    @NonNull
    public List<Stock> currentStocks() {

        return Objects.requireNonNull(this.stocks.getValue());
    }

    public void removeStockSource(@NonNull final LiveData<Stock> source) {

        this.selectedStock.removeSource(source);
    }

    /**
     * Skips setValue when the index is unchanged, so observers are not notified again; -1 from a
     * failed lookup is stored like any other value.
     */
    public void setSelectedIndex(final int index) {
        if (currentIndex() == index) {
            return;
        }
        this.selectedIndex.setValue(index);
    }

    public void selectStock(@NonNull final Stock stock) {

        boolean equals = Objects.equals(currentStock(), stock);
        if (equals) {
            return;
        }
        // The selection is published before the list is synced, so an observed index is first
        // computed against the old list and then recomputed by onStocksChanged if the list
        // changes. A stock whose key is not in the list replaces the whole list with [stock].
        this.selectedStock.setValue(stock);
        syncStocksWithSelection(stock);
        LastedStockInfoManager.Companion.getInstance().updateStockInfo(
                stock.getCode(),
                stock.getMarketId(),
                stock.getName(),
                stock.getHexinCode(),
                null,
                stock.getTemplate(),
                stock.getTemplateExt());
    }

    /**
     * The equality check comes first, so passing the current list is a no-op. An empty list, or
     * one lacking the selected stock's key, throws IllegalArgumentException. An accepted list is
     * stored as an unmodifiable copy, so later edits to the caller's list do not leak in.
     */
    public void setStocks(@NonNull final List<Stock> stocks) {
        if (currentStocks().equals(stocks)) {
            return;
        }
        if (stocks.isEmpty()) {
            throw new IllegalArgumentException("Stock list cannot be empty.");
        }
        final Stock stock = this.currentStock();
        if (!Quotes.mapList(stocks, Stock::getKey).contains(stock.getKey())) {
            throw new IllegalArgumentException(stock + " is not int " + stocks);
        } else {
            final List<Stock> copy = Collections.unmodifiableList(new ArrayList<>(stocks));
            this.stocks.setValue(copy);
        }
    }

    public void trySetStocks(@NonNull List<Stock> stocks) {
        try {
            final Stock stock = this.currentStock();
            final List<Stock> current = currentStocks();
            // If the new list lacks the selected stock, it is inserted at its old position, or at
            // the end when the new list is shorter, e.g. current [A, S, B] with new [C, D] gives
            // [C, S, D].
            boolean contains = Quotes.mapList(stocks, Stock::getKey).contains(stock.getKey());
            if (!contains) {
                int index = indexOfStock(current, stock);
                if (index < 0) {
                    throw new IllegalStateException(
                            "Cannot find " + stock + " from " + current);
                } else {
                    final List<Stock> fakedStocks = new ArrayList<>(stocks);
                    fakedStocks.add(Math.min(index, fakedStocks.size()), stock);
                    stocks = fakedStocks;
                }
            }
            // Any RuntimeException raised here, including setStocks rejecting the list or the
            // selection missing from the current list, is logged and leaves the current list
            // unchanged.
            setStocks(stocks);
        } catch (RuntimeException e) {
            // stocks may already hold the inserted selection, so the log shows the list that was
            // attempted.
            Log.w(TAG, "Fail to set stocks:" + stocks, e);
        }
    }

}
