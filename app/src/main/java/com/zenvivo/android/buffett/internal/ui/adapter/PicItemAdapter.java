/*
 * Turns a list of PicItem rows into a RecyclerView grid with two view types: a capture tile whose
 * click goes to the OnPhotoCapture listener, and a media cell with a thumbnail and a check view.
 * Each bind reads the check state and its number from the shared SelectedItemCollection. Toggling
 * a check changes that collection and then rebinds the whole list, so every cell reads its state
 * again. Listeners are set after construction through registerListeners, and each call checks for
 * null, so the adapter works with none set.
 */
package com.zenvivo.android.buffett.internal.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenvivo.android.buffett.R;
import com.zenvivo.android.buffett.internal.entity.Album;
import com.zenvivo.android.buffett.internal.entity.BuffettConfig;
import com.zenvivo.android.buffett.internal.entity.PicItem;
import com.zenvivo.android.buffett.internal.model.SelectedItemCollection;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of one album: the camera tile, then thumbnails with their check marks (the picking
 * order when countable).
 */
public class PicItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns these values and onCreateViewHolder reads them back to choose a
     * layout, so they only need to differ.
     */
    private static final int VIEW_TYPE_CAPTURE = 1;
    private static final int VIEW_TYPE_MEDIA = 2;

    private final Album album;
    private final SelectedItemCollection selectedCollection;
    /**
     * Side length passed as both width and height of every thumbnail load.
     */
    private final int imageSize;
    /**
     * Starts empty, so getItemCount is 0 until setItems runs. setItems keeps the given list object
     * itself, so later changes to that list are shown only after another notify.
     */
    private List<PicItem> items = new ArrayList<>();
    private CheckStateListener checkStateListener;
    private OnPicClickListener onPicClickListener;
    private OnPhotoCapture onPhotoCapture;

    public interface CheckStateListener {
        void onUpdate();
    }

    public interface OnPicClickListener {
        void onPicClick(Album album, PicItem picItem, int index);
    }

    public interface OnPhotoCapture {
        void onPhotoCapture();
    }

    public PicItemAdapter(Album album, SelectedItemCollection selectedCollection, int imageSize) {
        this.album = album;
        this.selectedCollection = selectedCollection;
        this.imageSize = imageSize;
    }

    public void setItems(List<PicItem> items) {
        this.items = items;
        // A full refresh, because the new list can differ in length and order.
        notifyDataSetChanged();
    }

    public void registerListeners(CheckStateListener checkStateListener, OnPicClickListener onPicClickListener,
                                  OnPhotoCapture onPhotoCapture) {
        this.checkStateListener = checkStateListener;
        this.onPicClickListener = onPicClickListener;
        this.onPhotoCapture = onPhotoCapture;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is chosen per row, so a capture tile is recognised at any position, not only
        // the first.
        return items.get(position).isCapture() ? VIEW_TYPE_CAPTURE : VIEW_TYPE_MEDIA;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == VIEW_TYPE_CAPTURE ? R.layout.buffett_photo_capture_item : R.layout.buffett_media_grid_item;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract. Views are
        // found by id on each bind instead of being cached in the holder.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final PicItem item = items.get(position);
        View view = holder.itemView;
        if (item.isCapture()) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPhotoCapture != null) {
                        onPhotoCapture.onPhotoCapture();
                    }
                }
            });
            // Capture rows have no thumbnail or check view, so binding stops here.
            return;
        }
        // Read once at bind time and captured by the click listener below. Every check toggle
        // calls notifyDataSetChanged, which rebinds the rows and refreshes this value.
        final int index = holder.getAdapterPosition();
        loadThumbnail(view.getContext(), (ImageView) view.findViewById(R.id.media_thumbnail), item.getContentUri());
        TextView check = view.findViewById(R.id.check_view);
        boolean selected = selectedCollection.isSelected(item);
        check.setSelected(selected);
        // The text is cleared when no number applies, because a recycled view keeps the text of
        // the item it showed before.
        check.setText(selected && BuffettConfig.getInstance().countable
                ? String.valueOf(selectedCollection.checkedNumOf(item)) : "");
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle logic: a selected item is removed, otherwise add is tried. When add
                // returns false, nothing has changed, so neither the grid nor the listener is
                // notified.
                if (selectedCollection.isSelected(item)) {
                    selectedCollection.remove(item);
                } else if (!selectedCollection.add(item)) {
                    return;
                }
                // Refreshes every cell rather than this one alone, so each check view reads its
                // state and number from the collection again.
                notifyDataSetChanged();
                if (checkStateListener != null) {
                    checkStateListener.onUpdate();
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPicClickListener != null) {
                    onPicClickListener.onPicClick(album, item, index);
                }
            }
        });
    }

    private void loadThumbnail(Context context, ImageView imageView, Uri uri) {
        BuffettConfig config = BuffettConfig.getInstance();
        // A configured image engine is used first. Otherwise Glide loads the image, center-cropped
        // to a square of imageSize by imageSize.
        if (config.imageEngine != null) {
            config.imageEngine.loadThumbnail(context, imageSize, imageSize, imageView, uri);
        } else {
            Glide.with(context).load(uri).override(imageSize, imageSize).centerCrop().into(imageView);
        }
    }
}
