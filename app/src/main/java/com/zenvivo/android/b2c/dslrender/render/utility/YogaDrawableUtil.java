/*
 * Resolves an image source and hands the result to a callback. An empty source or missing context
 * reports null at once, and a bare name is looked up synchronously as an app drawable. Anything
 * else loads through Glide asynchronously. loadImage instead passes a URL to a Fresco view, and
 * both turn a protocol-relative "//" address into https.
 */
package com.zenvivo.android.b2c.dslrender.render.utility;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenvivo.android.b2c.dslrender_api.provider.DSLRenderProvider;

/**
 * 按图片地址或 drawable 资源名取 Drawable，或把网络图片设给 SimpleDraweeView
 */
public class YogaDrawableUtil {

    /**
     * The callback may run inside loadDrawable itself or later from Glide, so callers must not
     * assume either.
     */
    public interface DrawableLoadCallback {
        /**
         * drawable 为 null 表示地址为空或加载失败
         */
        void onDrawableLoaded(@Nullable Drawable drawable);
    }

    public static void loadDrawable(String source, final DrawableLoadCallback callback) {
        Context context = DSLRenderProvider.Companion.getContext();
        if (TextUtils.isEmpty(source) || context == null) {
            callback.onDrawableLoaded(null);
            return;
        }
        if (!source.contains("/") && !source.contains(":")) {
            // A bare name is a drawable resource of the app.
            int res = YogaResUtils.getResourceId(source, "drawable", null);
            // A resource id of 0 is treated as not found.
            callback.onDrawableLoaded(res == 0 ? null
                    : context.getResources().getDrawable(res, null));
            return;
        }
        String url = source.startsWith("//") ? "https:" + source : source;
        Glide.with(context).load(url).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                callback.onDrawableLoaded(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                callback.onDrawableLoaded(null);
            }

            // Clearing the request reports nothing to the callback.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    public static void loadImage(SimpleDraweeView view, String url) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        view.setImageURI(Uri.parse(url.startsWith("//") ? "https:" + url : url));
    }
}
