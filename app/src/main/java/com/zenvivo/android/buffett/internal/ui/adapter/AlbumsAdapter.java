/*
 * Binds rows of the album cursor from AlbumCollection to list items, reading each row through
 * Album.valueOf and showing its cover, name and count. The CursorAdapter base supplies the row
 * positions and ids.
 */
package com.zenvivo.android.buffett.internal.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.zenvivo.android.buffett.R;
import com.zenvivo.android.buffett.internal.entity.Album;

/**
 * Rows of the album list: cover, name and item count.
 */
public class AlbumsAdapter extends CursorAdapter {

    public AlbumsAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.buffett_album_list_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Reads the row the cursor is positioned on; the count shown excludes any capture tile
        // added later.
        Album album = Album.valueOf(cursor);
        ((TextView) view.findViewById(R.id.album_name)).setText(album.getDisplayName());
        ((TextView) view.findViewById(R.id.album_media_count)).setText(String.valueOf(album.getCount()));
        ImageView cover = view.findViewById(R.id.album_cover);
        // The all album's cover is null when no item matched.
        cover.setImageURI(album.getCoverUri());
    }
}
