/*
 * Receives the pixel width and height found for an image.
 */
package com.zenvivo.android.b2c.dslrender.render.imageloader;

/**
 * 图片原始尺寸的回调；取不到尺寸时宽高为 0
 */
public interface ImageSizeCallback {
    void onSizeReady(int width, int height);
}
