/*
 * Builds a Glide request for each image source. Network requests get placeholder and error
 * drawables, optional size overrides, and no memory or disk cache when caching is off. Size
 * lookups load into a target that holds no view and only forwards the drawable's intrinsic size,
 * or 0 by 0 on failure.
 */
package com.zenvivo.android.b2c.dslrender.render.imageloader.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zenvivo.android.b2c.dslrender.components.imageview.ImageProperty;
import com.zenvivo.android.b2c.dslrender.render.imageloader.IImageLoaderAdapter;
import com.zenvivo.android.b2c.dslrender.render.imageloader.ImageSizeCallback;
import com.zenvivo.android.b2c.dslrender_api.provider.DSLRenderProvider;

import java.io.File;

/**
 * 默认图片加载：交给 Glide
 */
public class DefaultImageLoaderAdapter implements IImageLoaderAdapter {

    @Override
    public void displayFileImage(String filePath, ImageView view) {
        // Glide.with(view) ties the request to the lifecycle of the view's host.
        Glide.with(view).load(new File(filePath)).into(view);
    }

    @Override
    public void displayFileImageWithWidth(String filePath, int width, ImageView view) {
        // Height is passed as 0, so only the width is fixed and the height becomes SIZE_ORIGINAL.
        withWidth(Glide.with(view).load(new File(filePath)), width, 0).into(view);
    }

    @Override
    public void displayResourceImage(int resId, ImageView view) {
        Glide.with(view).load(resId).into(view);
    }

    @Override
    public void displayResourceImageWithWidth(int resId, int width, ImageView view) {
        withWidth(Glide.with(view).load(resId), width, 0).into(view);
    }

    @Override
    public void displayNetworkImage(ImageProperty imageProperty, ImageView view) {
        RequestBuilder<Drawable> builder = Glide.with(view).load(imageProperty.getImageUrl())
                .placeholder(imageProperty.getPlaceholderDrawable())
                .error(imageProperty.getErrorDrawable());
        // With no override, Glide sizes the result to the view.
        cache(builder, imageProperty).into(view);
    }

    @Override
    public void displayResolvedNetworkImage(ImageProperty imageProperty, ImageView view) {
        RequestBuilder<Drawable> builder = Glide.with(view).load(imageProperty.getResolvedUrl())
                .placeholder(imageProperty.getPlaceholderDrawable())
                .error(imageProperty.getErrorDrawable());
        // The cache policy is applied before the override, and both come from the same
        // ImageProperty. Width 300 with height 0 gives override(300, SIZE_ORIGINAL).
        withWidth(cache(builder, imageProperty), imageProperty.getWidth(), imageProperty.getHeight()).into(view);
    }

    @Override
    public void loadImageSize(String url, final ImageSizeCallback callback) {
        // With no callback there is nothing to report to, so nothing is loaded.
        if (callback == null) {
            return;
        }
        // Uses the provider's context rather than a view, so the load is not tied to any screen.
        Context context = DSLRenderProvider.Companion.getContext();
        if (TextUtils.isEmpty(url) || context == null) {
            // An empty URL or a missing context reports 0 by 0 at once, the same result as a
            // failed load.
            callback.onSizeReady(0, 0);
            return;
        }
        Glide.with(context).load(url).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                callback.onSizeReady(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                callback.onSizeReady(0, 0);
            }

            // Nothing keeps the drawable, so there is nothing to release here.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    private static RequestBuilder<Drawable> cache(RequestBuilder<Drawable> builder, ImageProperty imageProperty) {
        // With caching off, the result is neither read from nor written to the memory or disk
        // cache.
        return imageProperty.isCacheEnabled() ? builder
                : builder.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    /**
     * A width or height of 0 keeps that side to the image's aspect ratio.
     */
    private static RequestBuilder<Drawable> withWidth(RequestBuilder<Drawable> builder, int width, int height) {
        // With neither side positive, there is no override and the target's size decides.
        if (width <= 0 && height <= 0) {
            return builder;
        }
        // A side that is not positive becomes SIZE_ORIGINAL: width 0 with height 200 gives
        // override(SIZE_ORIGINAL, 200).
        return builder.override(width > 0 ? width : com.bumptech.glide.request.target.Target.SIZE_ORIGINAL,
                height > 0 ? height : com.bumptech.glide.request.target.Target.SIZE_ORIGINAL);
    }
}
