/*
 * Shows one album's items in a grid. The album comes from the fragment arguments, and the shared
 * selection comes from the host activity through SelectionProvider. The thumbnail size is derived
 * from the screen width or the configured size. Items are queried on a new thread and handed to
 * the adapter on the main thread, and the host receives the adapter's callbacks for whichever
 * listener interfaces it implements.
 */
package com.zenvivo.android.buffett.internal.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.hxutils.GlobalHandler;
import com.zenvivo.android.buffett.R;
import com.zenvivo.android.buffett.internal.entity.Album;
import com.zenvivo.android.buffett.internal.entity.BuffettConfig;
import com.zenvivo.android.buffett.internal.entity.PicItem;
import com.zenvivo.android.buffett.internal.model.AlbumCollection;
import com.zenvivo.android.buffett.internal.model.SelectedItemCollection;
import com.zenvivo.android.buffett.internal.ui.adapter.PicItemAdapter;

import java.util.List;

/**
 * The grid of one album's items; the hosting activity provides the selection and receives the
 * adapter's clicks.
 */
public class PicSelectionFragment extends Fragment {

    /**
     * The album is passed through the arguments so it survives fragment recreation.
     */
    public static final String EXTRA_ALBUM = "extra_album";

    private PicItemAdapter adapter;

    /**
     * The host activity must implement this; the cast in onViewCreated throws ClassCastException
     * otherwise.
     */
    public interface SelectionProvider {
        SelectedItemCollection getSelectedItemCollection();
    }

    public static PicSelectionFragment newInstance(Album album) {
        PicSelectionFragment fragment = new PicSelectionFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_ALBUM, album);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.buffett_fragment_media_selection, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Album album = requireArguments().getParcelable(EXTRA_ALBUM);
        BuffettConfig config = BuffettConfig.getInstance();
        // For example, with imageSize 0, a 1080-pixel-wide screen and spanCount 3, this gives 360,
        // and scale 0.5 then passes 180 to the adapter.
        int imageSize = config.imageSize > 0 ? config.imageSize
                : getResources().getDisplayMetrics().widthPixels / config.spanCount;
        adapter = new PicItemAdapter(album, ((SelectionProvider) requireActivity()).getSelectedItemCollection(),
                (int) (imageSize * config.scale));
        // Each listener is optional and is passed only when the host implements that interface;
        // otherwise null is passed.
        Object host = requireActivity();
        adapter.registerListeners(
                host instanceof PicItemAdapter.CheckStateListener ? (PicItemAdapter.CheckStateListener) host : null,
                host instanceof PicItemAdapter.OnPicClickListener ? (PicItemAdapter.OnPicClickListener) host : null,
                host instanceof PicItemAdapter.OnPhotoCapture ? (PicItemAdapter.OnPhotoCapture) host : null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        // The column count is the same spanCount used for the size above, so thumbnails fit the
        // cells.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), config.spanCount));
        recyclerView.setAdapter(adapter);
        final Context app = requireContext().getApplicationContext();
        // A new thread is started each time the view is created; results are applied on the main
        // thread, where adapter changes must happen.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<PicItem> items = AlbumCollection.queryItems(app, album);
                GlobalHandler.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setItems(items);
                    }
                });
            }
        }).start();
    }

    /**
     * Redraws the whole grid so check states follow selection changes made elsewhere; before the
     * view exists it does nothing.
     */
    public void refreshSelection() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
