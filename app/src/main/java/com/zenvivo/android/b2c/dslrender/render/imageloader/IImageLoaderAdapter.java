/*
 * Loads images into an ImageView from a file path, a resource id or a network address, and reports
 * the size of a network image.
 */
package com.zenvivo.android.b2c.dslrender.render.imageloader;

import android.widget.ImageView;

import com.zenvivo.android.b2c.dslrender.components.imageview.ImageProperty;

/**
 * DSL 图片组件的图片加载：本地文件、资源图片、网络图片（可按宽度缩放）以及网络图片的尺寸查询
 */
public interface IImageLoaderAdapter {

    void displayFileImage(String filePath, ImageView view);

    void displayFileImageWithWidth(String filePath, int width, ImageView view);

    void displayResourceImage(int resId, ImageView view);

    void displayResourceImageWithWidth(int resId, int width, ImageView view);

    /**
     * imageUrl 加载，带占位图和错误图
     */
    void displayNetworkImage(ImageProperty imageProperty, ImageView view);

    /**
     * resolvedUrl 加载，按 ImageProperty 的宽高缩放
     */
    void displayResolvedNetworkImage(ImageProperty imageProperty, ImageView view);

    /**
     * The size arrives asynchronously through the callback instead of being returned.
     */
    void loadImageSize(String url, ImageSizeCallback callback);
}
