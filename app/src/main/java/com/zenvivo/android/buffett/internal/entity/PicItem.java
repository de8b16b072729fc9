/*
 * Wraps one media-store row as a picture or video, with its content URI built once in the
 * constructor from the mime type and id and then carried through the parcel. Equality needs both
 * id and URI to match, and hashing uses the URI alone. This lets selection sets and indexOf
 * lookups match items rebuilt from a fresh query on another screen. The capture factory makes the
 * camera tile, which isCapture recognises only by its id.
 */
package com.zenvivo.android.buffett.internal.entity;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import androidx.annotation.Nullable;

import com.zenvivo.android.buffett.MimeType;

/**
 * One picture or video of the media store; the item of id ITEM_ID_CAPTURE is the camera tile.
 */
public class PicItem implements Parcelable {

    /**
     * The camera tile is recognised only by this id, in isCapture.
     */
    public static final long ITEM_ID_CAPTURE = -1;

    public final long id;
    public final String mimeType;
    public final long size;
    public final long duration;
    private final Uri uri;

    public PicItem(long id, String mimeType, long size, long duration) {
        this.id = id;
        this.mimeType = mimeType;
        this.size = size;
        this.duration = duration;
        Uri contentUri;
        // The collection follows the mime type. For example, "video/mp4" with id 42, when
        // MimeType.isHasImage rejects it, gives the video collection URI with "/42" appended.
        if (MimeType.isHasImage(mimeType)) {
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (mimeType != null && mimeType.startsWith("video")) {
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else {
            // A null mime type, or any type that is neither image nor video, falls back to the
            // generic files collection.
            contentUri = MediaStore.Files.getContentUri("external");
        }
        this.uri = ContentUris.withAppendedId(contentUri, id);
    }

    private PicItem(Parcel source) {
        id = source.readLong();
        mimeType = source.readString();
        size = source.readLong();
        duration = source.readLong();
        // The URI is read back as written, not rebuilt from the mime type, and this read stays
        // last to match writeToParcel.
        uri = source.readParcelable(Uri.class.getClassLoader());
    }

    public static PicItem capture() {
        return new PicItem(ITEM_ID_CAPTURE, "", 0, 0);
    }

    public Uri getContentUri() {
        return uri;
    }

    public boolean isCapture() {
        return id == ITEM_ID_CAPTURE;
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video");
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // An image and a video that share an id stay distinct here, because their collection URIs
        // differ.
        return obj instanceof PicItem && ((PicItem) obj).id == id && uri.equals(((PicItem) obj).uri);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: items that are equal always have equal URIs, so they always hash
        // alike.
        return uri.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(mimeType);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeParcelable(uri, 0);
    }

    public static final Creator<PicItem> CREATOR = new Creator<PicItem>() {
        @Override
        public PicItem createFromParcel(Parcel source) {
            return new PicItem(source);
        }

        @Override
        public PicItem[] newArray(int size) {
            return new PicItem[size];
        }
    };
}
