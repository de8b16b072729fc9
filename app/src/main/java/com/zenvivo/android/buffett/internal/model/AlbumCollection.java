/*
 * Builds album and item lists from the external files collection of the media store, filtered by
 * the accepted mime types from BuffettConfig and ordered newest-modified first. loadAlbums runs
 * queryAlbums on a shared single-thread executor and posts the resulting cursor to the main thread
 * for the registered callbacks. onCreate must come first, because it stores the activity reference
 * that loadAlbums needs. queryItems is called directly by the screens from their own threads. The
 * selected album position is kept in a field and round-trips through the saved-state bundle.
 */
package com.zenvivo.android.buffett.internal.model;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.evtanix.hxutils.CommonLog;
import com.evtanix.hxutils.GlobalHandler;
import com.zenvivo.android.buffett.MimeType;
import com.zenvivo.android.buffett.internal.entity.Album;
import com.zenvivo.android.buffett.internal.entity.BuffettConfig;
import com.zenvivo.android.buffett.internal.entity.PicItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the albums of the media store off the main thread and hands them to its callbacks as a
 * cursor (one row per album, the "all" album first), keeping the selected album position.
 */
public class AlbumCollection {

    private static final String STATE_CURRENT_SELECTION = "state_current_selection";
    /**
     * Static and single-threaded, so album loads from all instances run one at a time in
     * submission order.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Held weakly so a pending load does not keep the activity alive; loadAlbums quietly does
     * nothing once the activity is gone.
     */
    private WeakReference<Context> context;
    private AlbumCallbacks callbacks;
    private int currentSelection;

    public interface AlbumCallbacks {
        void onAlbumLoad(Cursor cursor);

        void onAlbumReset();
    }

    public void onCreate(FragmentActivity activity, AlbumCallbacks callbacks) {
        this.context = new WeakReference<>(activity);
        this.callbacks = callbacks;
    }

    /**
     * Clearing the callbacks makes a load that finishes later post a result that nobody receives.
     */
    public void onDestroy() {
        if (callbacks != null) {
            callbacks.onAlbumReset();
        }
        callbacks = null;
    }

    /**
     * A null bundle leaves the current position unchanged.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            currentSelection = savedInstanceState.getInt(STATE_CURRENT_SELECTION);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(STATE_CURRENT_SELECTION, currentSelection);
    }

    public void loadAlbums() {
        final Context ctx = context == null ? null : context.get();
        if (ctx == null) {
            return;
        }
        // The worker gets the application context so the query does not hold on to the activity.
        final Context app = ctx.getApplicationContext();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Cursor cursor = queryAlbums(app);
                GlobalHandler.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        // Checked on the main thread because onDestroy may have run while the
                        // query was in progress.
                        if (callbacks != null) {
                            callbacks.onAlbumLoad(cursor);
                        }
                    }
                });
            }
        });
    }

    public int getCurrentSelection() {
        return currentSelection;
    }

    public void setStateCurrentSelection(int currentSelection) {
        this.currentSelection = currentSelection;
    }

    /**
     * The albums of the accepted media, newest cover first; the "all" album heads the list.
     */
    static Cursor queryAlbums(Context context) {
        // the list adapter needs a row id column
        MatrixCursor albums = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID,
                Album.COLUMN_ID, Album.COLUMN_NAME, Album.COLUMN_URI, Album.COLUMN_COUNT});
        // A LinkedHashMap keeps buckets in first-seen order. Rows arrive newest first, so each
        // album is placed by its newest item, and that item becomes its cover.
        Map<String, Object[]> buckets = new LinkedHashMap<>();
        List<PicItem> all = new ArrayList<>();
        Cursor cursor = query(context, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    PicItem item = itemOf(cursor);
                    all.add(item);
                    String bucketId = cursor.getString(cursor.getColumnIndex(Album.COLUMN_ID));
                    Object[] bucket = buckets.get(bucketId);
                    if (bucket == null) {
                        // Row ids start at 1 so they never clash with the all row's 0. For
                        // example, items in buckets A, B, A give rows {1, A, …, 2} and {2, B, …,
                        // 1}.
                        bucket = new Object[]{buckets.size() + 1L, bucketId,
                                cursor.getString(cursor.getColumnIndex(Album.COLUMN_NAME)),
                                item.getContentUri().toString(), 0L};
                        buckets.put(bucketId, bucket);
                    }
                    // The count starts at 0 and is incremented here for every row, including the
                    // one that created the bucket.
                    bucket[4] = (Long) bucket[4] + 1;
                }
            } finally {
                cursor.close();
            }
        }
        // The all album always comes first, with row id 0. Its cover is the newest item overall,
        // or null when nothing matched, and its count does not include a capture tile.
        albums.addRow(new Object[]{0L, Album.ALBUM_ID_ALL, "All",
                all.isEmpty() ? null : all.get(0).getContentUri().toString(), (long) all.size()});
        for (Object[] bucket : buckets.values()) {
            albums.addRow(bucket);
        }
        return albums;
    }

    /**
     * The items of one album, newest first; a capture tile leads the "all" album when capture is on.
     */
    public static List<PicItem> queryItems(Context context, Album album) {
        List<PicItem> items = new ArrayList<>();
        // The capture tile is put first, ahead of every media item, and only in the all album.
        if (album.isAll() && BuffettConfig.getInstance().capture) {
            items.add(PicItem.capture());
        }
        // A null bucket id drops the album filter, so the all album lists every accepted item.
        Cursor cursor = query(context, album.isAll() ? null : album.getId());
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    items.add(itemOf(cursor));
                }
            } finally {
                cursor.close();
            }
        }
        return items;
    }

    private static PicItem itemOf(Cursor cursor) {
        // A missing duration column gives index -1, which is read as a duration of 0.
        int durationIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION);
        return new PicItem(
                cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID)),
                cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)),
                cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)),
                durationIndex < 0 ? 0 : cursor.getLong(durationIndex));
    }

    /**
     * Builds the SQL selection with one placeholder per value. For example, two accepted types and
     * bucket "7" give "_size>0 AND mime_type IN (?,?) AND bucket_id=?" with args type1, type2,
     * "7".
     */
    private static Cursor query(Context context, String bucketId) {
        Set<MimeType> types = BuffettConfig.getInstance().mimeTypeSet;
        // Rows with a size of zero are always excluded, whatever the filters.
        StringBuilder selection = new StringBuilder(MediaStore.MediaColumns.SIZE + ">0");
        List<String> args = new ArrayList<>();
        // A null or empty type set adds no mime filter, which matches BuffettConfig.accepts
        // accepting everything in that case.
        if (types != null && !types.isEmpty()) {
            selection.append(" AND ").append(MediaStore.MediaColumns.MIME_TYPE).append(" IN (");
            boolean first = true;
            for (MimeType type : types) {
                selection.append(first ? "?" : ",?");
                args.add(type.getMimeTypeName());
                first = false;
            }
            selection.append(")");
        }
        if (bucketId != null) {
            selection.append(" AND ").append(Album.COLUMN_ID).append("=?");
            args.add(bucketId);
        }
        // The files collection holds both images and videos, so a single query covers either kind.
        Uri uri = MediaStore.Files.getContentUri("external");
        try {
            // The DATE_MODIFIED DESC order makes lists newest first, and queryAlbums depends on it
            // for covers and album order.
            return context.getContentResolver().query(uri, new String[]{
                            MediaStore.MediaColumns._ID, MediaStore.MediaColumns.MIME_TYPE,
                            MediaStore.MediaColumns.SIZE, MediaStore.Video.VideoColumns.DURATION,
                            Album.COLUMN_ID, Album.COLUMN_NAME},
                    selection.toString(), args.toArray(new String[0]),
                    MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        } catch (Exception e) {
            // A failed query is logged and returns null, which callers treat as no rows: empty
            // item lists, and an all album with count 0.
            CommonLog.logException(e);
            return null;
        }
    }
}
