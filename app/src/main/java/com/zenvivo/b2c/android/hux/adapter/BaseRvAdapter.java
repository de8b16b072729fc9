/*
 * A generic RecyclerView adapter that keeps a context and a list of items and binds each row
 * through the subclass's bindItem. The list passed in is stored as the same reference, not copied.
 * Its mutators change that list in place and then post change notifications, so the list must be
 * modifiable.
 */
package com.zenvivo.b2c.android.hux.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRvAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected final void setItems(@NonNull List<T> items) {
        this.items = items;
    }

    private Context context;
    private List<T> items;

    protected Context getContext() {
        return context;
    }

    @NonNull
    protected final List<T> getItemList() {
        return items;
    }

    /**
     * Appends, then refreshes the whole list instead of posting a single insert.
     */
    public final void addItem(T value) {
        getItemList().add(value);
        notifyDataSetChanged();
    }

    public final void addItemAt(T t, int i) {
        getItemList().add(i, t);
        notifyItemInserted(i);
    }

    public final void addAllItems(@NonNull List<T> list) {
        // The size is taken before addAll so the inserted range starts at the old end; for
        // example, 3 items plus 2 new ones gives notifyItemRangeInserted(3, 2).
        int oldSize = getItemList().size();
        getItemList().addAll(list);
        notifyItemRangeInserted(oldSize, list.size());
    }

    public final void clearItems() {
        getItemList().clear();
        notifyDataSetChanged();
    }

    public final void getItem(int i) {
        getItemList().get(i);
    }

    @Nullable
    public final List<T> getItems() {
        return items;
    }

    public final void removeItem(int i) {
        // Changes the list without telling the RecyclerView; removeItemAt below also posts a full
        // refresh.
        getItemList().remove(i);
    }

    public final void removeItemAt(int i) {
        getItemList().remove(i);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Returns 0 rather than throwing when the list is null.
        return getItemList() == null ? 0 : getItemList().size();
    }

    /**
     * Package-private, so subclasses must live in this package; it receives the item already
     * fetched for the position.
     */
    abstract void bindItem(VH vh, T t, int i);

    public BaseRvAdapter(@NonNull Context context, @NonNull List<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        bindItem(holder, getItemList().get(position), position);
    }
}
