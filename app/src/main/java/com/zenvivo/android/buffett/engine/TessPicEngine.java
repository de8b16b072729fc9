/*
 * Implements ImageEngine with Glide, starting a new request from Glide.with(context) on each call.
 * loadImage and loadWithPlaceholder run the same chain: a square override, a center crop and the
 * placeholder.
 */
package com.zenvivo.android.buffett.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

public class TessPicEngine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resizeX, int resizeY, ImageView imageView, Uri bitmapURI) {
        // Decodes as a bitmap at resizeX by resizeY with high priority and no crop.
        Glide.with(context).asBitmap().load(bitmapURI).override(resizeX, resizeY).priority(Priority.HIGH).into(imageView);
    }

    @Override
    public void loadImage(Context context, int resize, Drawable placeholder, ImageView imageView, Uri url) {
        Glide.with(context).asBitmap().load(url).placeholder(placeholder).override(resize, resize).centerCrop().into(imageView);
    }

    @Override
    public void loadBitmap(Context context, int resizeX, int resizeY, ImageView imageView, Uri bitmapURI) {
        // Has no asBitmap, so Glide loads a Drawable here, and the image is fitted inside resizeX
        // by resizeY rather than cropped.
        Glide.with(context).load(bitmapURI).override(resizeX, resizeY).fitCenter().priority(Priority.HIGH).into(imageView);
    }

    @Override
    public void loadWithPlaceholder(Context context, int resizeX, Drawable placeholderDrawable, ImageView imageView, Uri url) {
        Glide.with(context).asBitmap().load(url).placeholder(placeholderDrawable).override(resizeX, resizeX).centerCrop().into(imageView);
    }

    @Override
    public boolean isOriginalSupported() {
        return true;
    }
}
