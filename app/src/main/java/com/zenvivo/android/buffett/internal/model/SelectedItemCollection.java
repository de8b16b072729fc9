/*
 * Keeps the picked items in picking order, with no duplicates, and the media kind of the
 * selection. It round-trips through a bundle under fixed keys, so the picker and preview screens
 * can pass the selection back and forth. prepare trims a carried-over selection to the current
 * maximum. add, remove and overwrite set a one-shot changed flag that hasChanged reads and clears.
 */
package com.zenvivo.android.buffett.internal.model;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.zenvivo.android.buffett.internal.entity.BuffettConfig;
import com.zenvivo.android.buffett.internal.entity.PicItem;
import com.zenvivo.android.buffett.internal.utils.PathUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The picked items in picking order, saved to and restored from a bundle.
 */
public class SelectedItemCollection {

    /**
     * Used by both onSaveInstanceState and onCreate, so bundles from getDataWithBundle can be fed
     * back into onCreate on another screen.
     */
    public static final String STATE_SELECTION = "state_selection";
    public static final String STATE_COLLECTION_TYPE = "state_collection_type";
    public static final int COLLECTION_UNDEFINED = 0;
    public static final int COLLECTION_IMAGE = 1;
    public static final int COLLECTION_VIDEO = 2;

    private final Context context;
    /**
     * A LinkedHashSet keeps insertion order for picking numbers and drops duplicates using
     * PicItem.equals.
     */
    private Set<PicItem> items = new LinkedHashSet<>();
    private int collectionType = COLLECTION_UNDEFINED;
    private boolean changed;

    public SelectedItemCollection(Context context) {
        this.context = context;
    }

    public void onCreate(Bundle bundle) {
        if (bundle == null) {
            items = new LinkedHashSet<>();
        } else {
            List<PicItem> saved = bundle.getParcelableArrayList(STATE_SELECTION);
            items = saved == null ? new LinkedHashSet<PicItem>() : new LinkedHashSet<>(saved);
            collectionType = bundle.getInt(STATE_COLLECTION_TYPE, COLLECTION_UNDEFINED);
        }
    }

    /**
     * A selection kept from an earlier launch may hold more items than this launch allows: the
     * oldest picks are kept.
     */
    public void prepare() {
        int max = BuffettConfig.getInstance().maxSelectable;
        if (items.size() > max) {
            // For example, with a maximum of 3 and 5 kept picks, the first 3 picks remain.
            items = new LinkedHashSet<>(new ArrayList<>(items).subList(0, max));
        }
        // Cleared so that restoring or trimming is not reported as a user change.
        changed = false;
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelableArrayList(STATE_SELECTION, new ArrayList<>(items));
        outState.putInt(STATE_COLLECTION_TYPE, collectionType);
    }

    public Bundle getDataWithBundle() {
        Bundle bundle = new Bundle();
        onSaveInstanceState(bundle);
        return bundle;
    }

    public boolean add(PicItem item) {
        // Refuses once full, returning false even for an item that is already picked.
        if (maxSelectableReached()) {
            return false;
        }
        boolean added = items.add(item);
        if (added) {
            // The type follows the last added item: adding a video to picked images makes it
            // COLLECTION_VIDEO.
            collectionType = item.isVideo() ? COLLECTION_VIDEO : COLLECTION_IMAGE;
            changed = true;
        }
        return added;
    }

    public boolean remove(PicItem item) {
        boolean removed = items.remove(item);
        if (removed) {
            // Only an emptied selection resets the type; removing one item of several keeps it.
            if (items.isEmpty()) {
                collectionType = COLLECTION_UNDEFINED;
            }
            changed = true;
        }
        return removed;
    }

    public void overwrite(ArrayList<PicItem> items, int collectionType) {
        this.items = items == null ? new LinkedHashSet<PicItem>() : new LinkedHashSet<>(items);
        this.collectionType = this.items.isEmpty() ? COLLECTION_UNDEFINED : collectionType;
        changed = true;
    }

    /**
     * True once after the selection changed.
     */
    public boolean hasChanged() {
        // Read-and-clear: a second call returns false until the next add, remove or overwrite.
        boolean result = changed;
        changed = false;
        return result;
    }

    public boolean isSelected(PicItem item) {
        return items.contains(item);
    }

    public boolean maxSelectableReached() {
        // Uses >=, so with a maximum of 3 the selection counts as full at 3 items.
        return items.size() >= BuffettConfig.getInstance().maxSelectable;
    }

    /**
     * The 1-based picking order of the item, or 0 when it is not picked.
     */
    public int checkedNumOf(PicItem item) {
        // For example, with picks A, B, C, item B gives 2; an unpicked item gives index -1, which
        // becomes 0.
        int index = new ArrayList<>(items).indexOf(item);
        return index + 1;
    }

    public int count() {
        return items.size();
    }

    public List<PicItem> asList() {
        return new ArrayList<>(items);
    }

    public List<Uri> asListOfUri() {
        ArrayList<Uri> uris = new ArrayList<>();
        for (PicItem item : items) {
            uris.add(item.getContentUri());
        }
        return uris;
    }

    public List<String> asListOfString() {
        ArrayList<String> paths = new ArrayList<>();
        for (PicItem item : items) {
            // One path per item in picking order, resolved through PathUtils from each content
            // URI.
            paths.add(PathUtils.getPath(context, item.getContentUri()));
        }
        return paths;
    }
}
