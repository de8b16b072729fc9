/*
 * Fragment that lists one row per NavigationFragment.Type in a vertical RecyclerView, backed by
 * NavigationBarAdapter. The stock comes from the "extra:stock" argument, which Builder sets. If
 * that argument is missing or null, the stock is taken from StockViewModel. Row fragments are
 * added to this fragment's child FragmentManager. Clearing the adapter in onDestroyView detaches
 * it and removes them.
 */
package com.evtanix.android.biz_quote.core.templatemodule.association;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.biz_quote.core.Stock;
import com.evtanix.android.biz_quote.core.StockViewModel;
import com.evtanix.ifind.android.R;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class NavigationBarFragment extends Fragment {
    @NonNull
    private static final String ARG_STOCK = "extra:stock";

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    @Nullable
    private RecyclerView recyclerView;

    @Nullable
    private Stock getStockArgument() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return null;
        }
        return arguments.getParcelable(ARG_STOCK);
    }

    @NonNull
    private Stock getStock() {
        Stock stock = getStockArgument();
        // No argument, or a null one written by a Builder without setStock, falls back to the
        // stock held by StockViewModel for this fragment.
        if (stock == null) {
            return StockViewModel.obtain(this).getStock();
        } else {
            return stock;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resolves the stock once during creation. The result is not kept, and onViewCreated
        // resolves it again.
        getStock();
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.quote_association_fragment_navigation_bar,
                container,
                false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(com.fennevex.R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Every Type, in declaration order, becomes one row.
        List<NavigationFragment.Type> types = Arrays.asList(NavigationFragment.Type.values());
        Stock stock = getStock();
        // The child FragmentManager ties the row fragments' lifetime to this fragment rather than
        // to its host.
        NavigationBarAdapter adapter = new NavigationBarAdapter(getChildFragmentManager(), types, stock);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Setting a null adapter triggers NavigationBarAdapter.onDetachedFromRecyclerView, which
        // removes the row fragments. requireNonNull throws if onViewCreated never assigned the
        // field.
        Objects.requireNonNull(recyclerView).setAdapter(null);
    }

    public static final class Builder {
        @Nullable
        private Stock stock;

        Builder() {
        }

        @NonNull
        public Builder setStock(@NonNull Stock stock) {
            this.stock = stock;
            return this;
        }

        @NonNull
        public NavigationBarFragment build() {
            Bundle args = new Bundle();
            // stock may still be null here, and then getStock falls back to StockViewModel.
            args.putParcelable(ARG_STOCK, stock);

            NavigationBarFragment fragment = new NavigationBarFragment();
            fragment.setArguments(args);

            return fragment;
        }
    }
}
