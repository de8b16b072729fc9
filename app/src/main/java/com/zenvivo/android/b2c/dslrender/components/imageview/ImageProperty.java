/*
 * Mutable, chainable description of one image to render: source URL, optional resolved URL,
 * placeholder and error drawables, target width or height, and cache and rounding flags.
 * ImageRenderUtil reads it to choose a loader and writes back into it. It normalizes resolvedUrl
 * or imageUrl for network loads, and it fills in the placeholder and error drawables. Because of
 * that, one instance is changed by rendering and is not a fixed input.
 */
package com.zenvivo.android.b2c.dslrender.components.imageview;

import android.graphics.drawable.Drawable;

/**
 * 图片属性类
 */
public class ImageProperty {

    private String imageUrl;// 图片原始url
    private Drawable placeholderDrawable;// 占位图
    private Drawable errorDrawable;// 错误图
    private int width;// 图片宽度
    private int height;// 图片高度
    /**
     * Defaults are rounded off and caching on, so factory-built instances start that way until a
     * setter changes them.
     */
    private boolean rounded = false;
    private boolean cacheEnabled = true;
    /**
     * In ImageRenderUtil.loadNetworkImage this value is passed to YogaDrawableUtil.loadDrawable,
     * and the drawable it yields becomes the placeholder, so it also acts as a placeholder source
     * there.
     */
    private String cacheKey;
    /**
     * loadNetworkImage passes this to YogaDrawableUtil.loadDrawable and stores the result as the
     * error drawable.
     */
    private String fallbackUrl;
    /**
     * Read instead of imageUrl on the renderImageWithCallback path. For network sources it is
     * rewritten in place with an "https:" prefix when it starts with "//".
     */
    private String resolvedUrl;

    /**
     * Sets only width, so height stays 0 unless setHeight is called later.
     */
    public static ImageProperty createWithWidth(String imageUrl, Drawable placeholderDrawable, Drawable errorDrawable, int width) {
        ImageProperty imageProperty = new ImageProperty();
        imageProperty.imageUrl = imageUrl;
        imageProperty.placeholderDrawable = placeholderDrawable;
        imageProperty.errorDrawable = errorDrawable;
        imageProperty.width = width;
        return imageProperty;
    }

    /**
     * Sets only height, so width stays 0. ImageRenderUtil passes only width to file and resource
     * loaders.
     */
    public static ImageProperty createWithHeight(String imageUrl, Drawable placeholderDrawable, Drawable errorDrawable, int height) {
        ImageProperty imageProperty = new ImageProperty();
        imageProperty.imageUrl = imageUrl;
        imageProperty.placeholderDrawable = placeholderDrawable;
        imageProperty.errorDrawable = errorDrawable;
        imageProperty.height = height;
        return imageProperty;
    }

    public int getHeight() {
        return height;
    }

    public Drawable getErrorDrawable() {
        return errorDrawable;
    }

    public String getFallbackUrl() {
        return fallbackUrl;
    }

    public int getWidth() {
        return width;
    }

    public String getResolvedUrl() {
        return resolvedUrl;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public Drawable getPlaceholderDrawable() {
        return placeholderDrawable;
    }
    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isRounded() {
        return rounded;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    /**
     * Each setter returns this so calls can be chained, as loadNetworkImage does.
     */
    public ImageProperty setHeight(int height) {
        this.height = height;
        return this;
    }

    public ImageProperty setErrorDrawable(Drawable errorDrawable) {
        this.errorDrawable = errorDrawable;
        return this;
    }

    public ImageProperty setFallbackUrl(String fallbackUrl) {
        this.fallbackUrl = fallbackUrl;
        return this;
    }

    public ImageProperty setWidth(int width) {
        this.width = width;
        return this;
    }

    public ImageProperty setResolvedUrl(String resolvedUrl) {
        this.resolvedUrl = resolvedUrl;
        return this;
    }

    public ImageProperty setRounded(boolean rounded) {
        this.rounded = rounded;
        return this;
    }

    public ImageProperty setPlaceholderDrawable(Drawable placeholderDrawable) {
        this.placeholderDrawable = placeholderDrawable;
        return this;
    }

    public ImageProperty setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }

    public ImageProperty setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public ImageProperty setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }
}
