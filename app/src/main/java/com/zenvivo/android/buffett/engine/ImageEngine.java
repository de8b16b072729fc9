/*
 * Contract for loading a Uri into an ImageView at a given pixel size. loadImage takes one size,
 * which both shown engines apply to width and height alike, plus an optional placeholder, and
 * isOriginalSupported reports a per-engine flag.
 */
package com.zenvivo.android.buffett.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {
    void loadThumbnail(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);

    void loadImage(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    void loadBitmap(Context context, int resizeX, int resizeY, ImageView imageView, Uri bitmapURI);

    void loadWithPlaceholder(Context context, int resizeX, Drawable placeholderDrawable, ImageView imageView, Uri url);

    boolean isOriginalSupported();
}
