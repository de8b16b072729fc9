/*
 * Draws an image string into an ImageView by classifying it as a network URL, absolute file path,
 * relative path, base64 data, or drawable resource name. Most cases go to one shared
 * DefaultImageLoaderAdapter, which is created on first use. There are two entry points: the
 * resolved path reads resolvedUrl and uses the width-aware adapter calls, while the fallback path
 * reads imageUrl and uses the plain ones. When a size callback is given, the adapter is then asked
 * for the size of that same URL field after rendering.
 */
package com.zenvivo.android.b2c.dslrender.components.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;

import com.zenvivo.android.b2c.dslrender.Logger;
import com.zenvivo.android.b2c.dslrender.render.imageloader.IImageLoaderAdapter;
import com.zenvivo.android.b2c.dslrender.render.imageloader.ImageSizeCallback;
import com.zenvivo.android.b2c.dslrender.render.imageloader.impl.DefaultImageLoaderAdapter;
import com.zenvivo.android.b2c.dslrender.render.utility.YogaDrawableUtil;
import com.zenvivo.android.b2c.dslrender.render.utility.YogaResUtils;

/**
 * 图片渲染工具类，支持网络url、绝对路径、base64、资源图片，支持指定宽度
 */
public class ImageRenderUtil {

    private static final String LOG_TAG = "ImageRenderUtil";
    //ImageLoaderAdapter
    private static volatile DefaultImageLoaderAdapter defaultAdapter;

    // 处理url以"//"开头的情况，补充https:前缀
    private static String normalizeUrl(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("//")) {
            return "https:" + url;
        }
        return url;
    }

    /**
     * Uses double-checked locking on the class together with the volatile field, so concurrent
     * first calls build only one adapter.
     */
    private static IImageLoaderAdapter getImageLoaderAdapter() {
        if (defaultAdapter == null) {
            synchronized (ImageRenderUtil.class) {
                if (defaultAdapter == null) {
                    defaultAdapter = new DefaultImageLoaderAdapter();
                }
            }
        }
        return defaultAdapter;
    }

    // 判断是否为 base64 编码图片
    private static boolean isBase64Image(String imageString) {
        // Matches "base64" anywhere in the string. renderImageInternal checks network and
        // absolute-path forms first, so a URL containing "base64" is still loaded as a network
        // image.
        return imageString != null && (imageString.contains("base64") || imageString.contains("BASE64"));
    }

    // 判断是否为绝对路径
    private static boolean isAbsolutePath(String imageString) {
        // A "//host" URL also starts with "/", but renderImageInternal tests isNetworkUrl before
        // this, so such a URL never reaches the file branch.
        return imageString != null && imageString.startsWith("/");
    }

    // 判断是否为相对路径
    private static boolean isRelativePath(String imageString) {
        return imageString != null && imageString.startsWith("./");
    }

    // 判断是否为网络图片
    private static boolean isNetworkUrl(String imageString) {
        return imageString != null && (imageString.startsWith("//") || imageString.toLowerCase().startsWith("http"));
    }

    private static void renderBase64Image(ImageView view, String imageString) {
        try {
            // 解码 Base64 字符串
            String imageDataBytes = imageString.split(",")[1];
            // Takes the text after the first comma, as in "data:...;base64,<payload>". Input with
            // no comma throws ArrayIndexOutOfBoundsException, which is caught below and leaves the
            // view untouched.
            byte[] decodedBytes = Base64.decode(imageDataBytes, Base64.DEFAULT);

            // 将解码后的字节数组转换为 Bitmap
            Bitmap bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
            // BitmapFactory returns null for bytes it cannot decode, and that null is passed to
            // the view as it is.
            view.setImageBitmap(bitmap);
        } catch (Exception e) {
            // Decode failures are only logged and never reach the caller.
            Logger.INSTANCE.e(LOG_TAG, "renderBase64Image exception: " + Log.getStackTraceString(e));
        }
    }

    /**
     * Render runs before the size query so that, for network URLs, loadNetworkImageWithSize has
     * already normalized resolvedUrl and the query gets the "https:" form.
     */
    public static void renderImageWithCallback(Context context, ImageView view, ImageProperty imageProperty, ImageSizeCallback callback) {
        renderImageInternal(context, view, imageProperty, true);
        if (callback != null) {
            IImageLoaderAdapter adapter = getImageLoaderAdapter();
            adapter.loadImageSize(imageProperty.getResolvedUrl(), callback);
        }
    }

    /**
     * Same as renderImageWithCallback, but it renders and queries the size of imageUrl with the
     * adapter calls that take no width.
     */
    public static void renderFallbackImage(Context context, ImageView view, ImageProperty imageProperty, ImageSizeCallback callback) {
        renderImageInternal(context, view, imageProperty, false);
        if (callback != null) {
            IImageLoaderAdapter adapter = getImageLoaderAdapter();
            adapter.loadImageSize(imageProperty.getImageUrl(), callback);
        }
    }

    private static void renderImageInternal(Context context, ImageView view, ImageProperty imageProperty, boolean isResolved) {
        if (view == null || imageProperty == null) {
            // A null view or property renders nothing, and so does an empty selected URL below.
            return;
        }
        String imageUrl = imageProperty.getImageUrl();
        if(isResolved){
            imageUrl = imageProperty.getResolvedUrl();
        }
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        // Only the file and resource branches use this width. Network loads pass the whole
        // property to the adapter, and height is never read here.
        int orderWidth = imageProperty.getWidth();
        // Order matters: network is checked before absolute path because "//" also starts with
        // "/", and both come before base64 detection.
        if (isNetworkUrl(imageUrl)) {
            if(isResolved){
                loadNetworkImageWithSize(view, imageProperty);
            }else{
                loadNetworkImage(view, imageProperty);
            }
        } else if (isAbsolutePath(imageUrl)) {
            if(isResolved){
                loadFileImageWithSize(view, imageUrl, orderWidth);
            }else{
                loadFileImage(view, imageUrl);
            }
        } else if (isRelativePath(imageUrl)) {
            // "./" paths are only logged and the view is left as it was.
            Logger.INSTANCE.w(LOG_TAG, "renderImage : not support localRelativeImage");
        } else if (isBase64Image(imageUrl)) {
            // Base64 is decoded the same way in both modes and ignores width.
            renderBase64Image(view, imageUrl);
        } else {
            // Anything that matched none of the tests above is looked up as a drawable resource
            // name.
            if(isResolved) {
                loadResourceImageWithSize(view, imageUrl, orderWidth);
            } else{
                loadResourceImage(view, imageUrl);
            }
        }
    }

    private static void loadFileImageWithSize(ImageView view, final String imageUrl, int width) {
        IImageLoaderAdapter adapter = getImageLoaderAdapter();
        adapter.displayFileImageWithWidth(imageUrl, width, view);
    }

    private static void loadFileImage(ImageView view, final String imageUrl) {
        IImageLoaderAdapter adapter = getImageLoaderAdapter();
        adapter.displayFileImage(imageUrl, view);
    }

    private static void loadNetworkImageWithSize(ImageView view, ImageProperty imageProperty) {
        if (imageProperty != null && !TextUtils.isEmpty(imageProperty.getResolvedUrl())) {
            // Writes the normalized URL back into the property, so the adapter and any later size
            // query read the same value.
            imageProperty.setResolvedUrl(normalizeUrl(imageProperty.getResolvedUrl()));
            IImageLoaderAdapter adapter = getImageLoaderAdapter();
            adapter.displayResolvedNetworkImage(imageProperty, view);
        }
    }

    private static void loadNetworkImage(ImageView view, ImageProperty imageProperty) {
        if (imageProperty != null && !TextUtils.isEmpty(imageProperty.getImageUrl())) {
            // 加载PlaceHolder和ErrorImage
            YogaDrawableUtil.loadDrawable(imageProperty.getCacheKey(), placeholderDrawable -> {
                YogaDrawableUtil.loadDrawable(imageProperty.getFallbackUrl(), errorDrawable -> {
                    imageProperty.setImageUrl(normalizeUrl(imageProperty.getImageUrl()))
                            .setPlaceholderDrawable(placeholderDrawable)
                            .setErrorDrawable(errorDrawable);
                    IImageLoaderAdapter adapter = getImageLoaderAdapter();
                    adapter.displayNetworkImage(imageProperty, view);
                });
            });
        }
    }

    private static void loadResourceImageWithSize(ImageView view, String imageUrl, int width) {
        // Looks up imageUrl as a name in the "drawable" resource type and hands the resulting id
        // to the adapter along with the requested width.
        int res = YogaResUtils.getResourceId(imageUrl, "drawable", null);
        IImageLoaderAdapter adapter = getImageLoaderAdapter();
        adapter.displayResourceImageWithWidth(res, width, view);
    }

    private static void loadResourceImage(ImageView view, String imageUrl) {
        int res = YogaResUtils.getResourceId(imageUrl, "drawable", null);
        IImageLoaderAdapter adapter = getImageLoaderAdapter();
        adapter.displayResourceImage(res, view);
    }
}
