package com.evtanix.android.component.supercall.util.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 拍照或选图的结果：图片文件路径，以及取图时希望的尺寸（0 表示原尺寸）。
 */
public class PhotoResult {

    public interface Listener {
        void onResult(PhotoResult result);
    }

    private final String path;
    private int width;
    private int height;

    public PhotoResult(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * 读出图片；宽高都设置了（大于 0）时缩放到该尺寸。读不出时返回 null。
     */
    public Bitmap getBitmap() {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null || width <= 0 || height <= 0
                || (bitmap.getWidth() == width && bitmap.getHeight() == height)) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
