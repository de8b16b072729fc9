/*
 * Holds one row of the album cursor that AlbumCollection builds: bucket id, cover content URI,
 * display name and item count. The id "-1" marks the all-items album. Instances travel between
 * screens as a Parcelable, written and read back field by field in the same order. Only the count
 * can change after construction, so a capture tile can be added to the total once loading is done.
 */
package com.zenvivo.android.buffett.internal.entity;

import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One album (a media-store bucket), or the "all" album that holds every item.
 */
public class Album implements Parcelable {

    /**
     * isAll compares with equals, so the album cursor must carry exactly this string in its
     * bucket_id column, as the first row of AlbumCollection.queryAlbums does.
     */
    public static final String ALBUM_ID_ALL = String.valueOf(-1);
    public static final String COLUMN_ID = "bucket_id";
    public static final String COLUMN_NAME = "bucket_display_name";
    /**
     * This column and COLUMN_COUNT exist only in the MatrixCursor built by
     * AlbumCollection.queryAlbums, not in the media-store query, so valueOf works only on that
     * cursor.
     */
    public static final String COLUMN_URI = "uri";
    public static final String COLUMN_COUNT = "count";

    private final String id;
    private final Uri coverUri;
    private final String displayName;
    private long count;

    public Album(String id, Uri coverUri, String displayName, long count) {
        this.id = id;
        this.coverUri = coverUri;
        this.displayName = displayName;
        this.count = count;
    }

    /**
     * Fields are read in the order writeToParcel writes them; changing one order without the other
     * shifts every later field.
     */
    private Album(Parcel source) {
        id = source.readString();
        coverUri = source.readParcelable(Uri.class.getClassLoader());
        displayName = source.readString();
        count = source.readLong();
    }

    /**
     * Reads the album at the cursor's current row (columns of AlbumCollection's cursor).
     */
    public static Album valueOf(Cursor cursor) {
        // The all album has a null cover when no item matched, so the string is checked before
        // Uri.parse.
        String uri = cursor.getString(cursor.getColumnIndex(COLUMN_URI));
        return new Album(
                cursor.getString(cursor.getColumnIndex(COLUMN_ID)),
                uri == null ? null : Uri.parse(uri),
                cursor.getString(cursor.getColumnIndex(COLUMN_NAME)),
                cursor.getLong(cursor.getColumnIndex(COLUMN_COUNT)));
    }

    public String getId() {
        return id;
    }

    public Uri getCoverUri() {
        return coverUri;
    }

    public long getCount() {
        return count;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * The capture tile counts as one more item of the "all" album.
     */
    public void addCaptureCount() {
        // For example, an all album loaded with 12 items shows 13 once the capture tile is
        // counted.
        count++;
    }

    public boolean isAll() {
        return ALBUM_ID_ALL.equals(id);
    }

    public boolean isEmpty() {
        return count == 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeParcelable(coverUri, 0);
        dest.writeString(displayName);
        dest.writeLong(count);
    }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel source) {
            return new Album(source);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
