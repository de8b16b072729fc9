/*
 * RecyclerView adapter that hosts one fragment per row. Each created holder adds a
 * NavigationFragment to the given FragmentManager without a container, capped at STARTED. It then
 * wraps that fragment's view in a FrameLayout. Attaching an item lifts its fragment to RESUMED and
 * detaching drops it back to STARTED. Every fragment this adapter creates is queued, and all of
 * them are removed in one transaction once the adapter leaves its RecyclerView.
 */
package com.evtanix.android.biz_quote.core.templatemodule.association;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.biz_quote.core.Stock;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public final class NavigationBarAdapter extends RecyclerView.Adapter<NavigationBarAdapter.ViewHolder> {

    @NonNull
    private final FragmentManager fragmentManager;
    @NonNull
    private final List<NavigationFragment.Type> types;
    @NonNull
    private final Stock stock;
    @NonNull
    private final Queue<Fragment> fragments = new LinkedList<>();

    NavigationBarAdapter(@NonNull FragmentManager fragmentManager,
                         @NonNull List<NavigationFragment.Type> types,
                         @NonNull Stock stock) {
        this.fragmentManager = fragmentManager;
        this.types = types;
        this.stock = stock;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type is the ordinal of the navigation type
        NavigationFragment.Type type = NavigationFragment.Type.values()[viewType];
        // A fragment is built per created holder, not per bound position. A recycled holder keeps
        // its fragment, which is why onBindViewHolder is empty.
        NavigationFragment fragment = NavigationFragment.newBuilder()
                .setStock(stock)
                .setType(type)
                .build();
        fragments.add(fragment);

        return ViewHolder.create(fragmentManager, fragment);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        holder.moveToResumed();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        holder.moveToStarted();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Using the ordinal gives each Type its own view pool and lets onCreateViewHolder rebuild
        // it. For example, a type with ordinal 2 comes back as values()[2].
        return types.get(position).ordinal();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);

        // Only fragments that are still added are removed. The queue is emptied either way, so a
        // later detach finds nothing. commitAllowingStateLoss avoids an exception if state has
        // already been saved.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        while (!fragments.isEmpty()) {
            Fragment fragment = fragments.poll();
            if (fragment != null && fragment.isAdded()) {
                transaction.remove(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        @NonNull
        private final Fragment fragment;

        private ViewHolder(@NonNull Fragment fragment) {
            super(createItemView(fragment));

            this.fragment = fragment;
        }

        @NonNull
        private static View createItemView(@NonNull Fragment fragment) {
            FrameLayout root = new FrameLayout(fragment.requireContext());
            ViewGroup.LayoutParams rootLayoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            root.setLayoutParams(rootLayoutParams);
            // Keeps the item at least one pixel tall even when the fragment's view measures zero
            // height.
            root.setMinimumHeight(1);

            // requireView throws unless the fragment's view already exists. create commits
            // synchronously before this constructor runs, which makes this safe.
            root.addView(fragment.requireView(),
                    new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));

            return root;
        }

        @NonNull
        public static ViewHolder create(@NonNull FragmentManager fragmentManager,
                                        @NonNull Fragment fragment) {
            // Add the fragment without a container and cap it at STARTED until its item is attached
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Adding with no container id means the FragmentManager never places the view, so
            // createItemView attaches it to the row by hand.
            transaction.add(fragment, null);
            transaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
            // Committing now, rather than later, creates the fragment's view before the ViewHolder
            // constructor calls requireView. A STARTED cap still allows onCreateView but holds
            // back onResume.
            transaction.commitNowAllowingStateLoss();

            return new ViewHolder(fragment);
        }

        private void moveToResumed() {
            // A fragment already removed by onDetachedFromRecyclerView has no FragmentManager, so
            // requireFragmentManager would throw.
            if (!fragment.isAdded()) {
                return;
            }

            fragment.requireFragmentManager()
                    .beginTransaction()
                    .setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
                    .commitNowAllowingStateLoss();
        }

        private void moveToStarted() {
            if (!fragment.isAdded()) {
                return;
            }

            fragment.requireFragmentManager()
                    .beginTransaction()
                    .setMaxLifecycle(fragment, Lifecycle.State.STARTED)
                    .commitNowAllowingStateLoss();
        }
    }
}
