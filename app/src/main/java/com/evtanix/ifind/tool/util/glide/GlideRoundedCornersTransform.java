/*
 * Glide bitmap transformation that first shrinks the decoded bitmap to fit an optional maximum
 * box, keeping its aspect ratio. It then redraws the bitmap into an ARGB_8888 bitmap with the
 * chosen corners rounded. transform runs scaleBitmap and then roundCorners, which fills a
 * rounded-rectangle path with a shader of the source; drawCorners picks the per-corner radii from
 * cornerType. updateDiskCacheKey and equals both depend on the same four settings: radius, corner
 * type and the two maximum sizes.
 */
package com.evtanix.ifind.tool.util.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.MessageDigest;

public class GlideRoundedCornersTransform extends BitmapTransformation {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 缩放时的最大宽高（px）
    private int maxWidth = -1;
    private int maxHeight = -1;
    // 圆角半径
    private float radius;
    // 圆角类型
    private CornerType cornerType;

    /**
     * Names the corners that get rounded. DEFAULT rounds none, so the image is only redrawn with
     * square corners.
     */
    public enum CornerType {
        ALL,
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT,
        TOP,
        BOTTOM,
        LEFT,
        RIGHT,
        TOP_LEFT_BOTTOM_RIGHT,
        TOP_RIGHT_BOTTOM_LEFT,
        TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT,
        TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT,
        DEFAULT;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    // 磁盘缓存键
    private static final int VERSION = 1;
    /**
     * Changing VERSION changes the key prefix, so results cached under the old key no longer
     * match.
     */
    private static final String ID = "com.evtanix.ifind.androidGlideRoundedCornersTransform." + VERSION;
    private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    /**
     * 初始化
     *
     * @param radius 圆角半径
     */

    public GlideRoundedCornersTransform(float radius, CornerType cornerType) {
        super();
        this.radius = radius;
        this.cornerType = cornerType;
    }

    /**
     * 需要将dp转px时使用
     *
     * @param maxWidth  最大宽度（dp）
     * @param maxHeight 最大高度（dp）
     */
    public GlideRoundedCornersTransform(int maxWidth, int maxHeight, float radius, CornerType cornerType) {
        this.radius = radius;
        this.cornerType = cornerType;
        // Both sizes pass through HexinUtils.dpToPx with the app context and are truncated to
        // whole pixels.
        this.maxWidth = (int) HexinUtils.dpToPx(maxWidth, HXCommonContext.getAppContext());
        this.maxHeight = (int) HexinUtils.dpToPx(maxHeight, HXCommonContext.getAppContext());
    }

    private Bitmap scaleBitmap(Bitmap source) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 86331, new Class[]{Bitmap.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        if (source == null) {
            return null;
        }
        // 未设置最大宽高时不缩放
        if (maxWidth <= 0 || maxHeight <= 0) {
            return source;
        }
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        // Only downscaling happens: a bitmap already inside the box is returned unchanged.
        if (sourceWidth <= maxWidth && sourceHeight <= maxHeight) {
            return source;
        }
        double widthRatio = (double) sourceWidth / (double) maxWidth;
        double heightRatio = (double) sourceHeight / (double) maxHeight;
        // The larger ratio is used so that both sides end up inside the box. For example, fitting
        // 800x400 into 200x200 gives ratios 4 and 2, so both sides are divided by 4, giving
        // 200x100.
        double currentRatio = widthRatio > heightRatio ? widthRatio : heightRatio;
        // The divided sizes are truncated to int, and filter=false uses nearest-neighbour
        // sampling.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(source, (int) (sourceWidth / currentRatio),
                (int) (sourceHeight / currentRatio), false);
        if (source.isRecycled()) {
            source.recycle();
        }
        return scaledBitmap;
    }

    private void drawRoundRect(float[] radius, Canvas canvas, Paint paint, Path path, int width, int height) {
        if (PatchProxy.proxy(new Object[]{radius, canvas, paint, path, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 86334, new Class[]{float[].class, Canvas.class, Paint.class, Path.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The radii come as x/y pairs running clockwise: top-left, top-right, bottom-right,
        // bottom-left. The path spans the whole bitmap, so only the corners are trimmed.
        path.addRoundRect(new RectF(0, 0, width, height), radius, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    private void drawCorners(Canvas canvas, Paint paint, Path path, int width, int height) {
        if (PatchProxy.proxy(new Object[]{canvas, paint, path, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 86333, new Class[]{Canvas.class, Paint.class, Path.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null cornerType makes the switch throw NullPointerException. The default branch is
        // reached only by a constant not listed here.
        switch (cornerType) {
            case ALL:
                drawRoundRect(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, canvas, paint, path, width, height);
                break;
            case TOP_LEFT:
                drawRoundRect(new float[]{radius, radius, 0, 0, 0, 0, 0, 0}, canvas, paint, path, width, height);
                break;
            case TOP_RIGHT:
                drawRoundRect(new float[]{0, 0, radius, radius, 0, 0, 0, 0}, canvas, paint, path, width, height);
                break;
            case BOTTOM_LEFT:
                // BOTTOM_LEFT sets the last pair, indices 6 and 7, because the array runs
                // clockwise from top-left.
                drawRoundRect(new float[]{0, 0, 0, 0, 0, 0, radius, radius}, canvas, paint, path, width, height);
                break;
            case BOTTOM_RIGHT:
                drawRoundRect(new float[]{0, 0, 0, 0, radius, radius, 0, 0}, canvas, paint, path, width, height);
                break;
            case TOP:
                drawRoundRect(new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, canvas, paint, path, width, height);
                break;
            case BOTTOM:
                drawRoundRect(new float[]{0, 0, 0, 0, radius, radius, radius, radius}, canvas, paint, path, width, height);
                break;
            case LEFT:
                drawRoundRect(new float[]{radius, radius, 0, 0, 0, 0, radius, radius}, canvas, paint, path, width, height);
                break;
            case RIGHT:
                drawRoundRect(new float[]{0, 0, radius, radius, radius, radius, 0, 0}, canvas, paint, path, width, height);
                break;
            case TOP_LEFT_BOTTOM_RIGHT:
                // Diagonal case: the first and third pairs, which are top-left and bottom-right.
                drawRoundRect(new float[]{radius, radius, 0, 0, radius, radius, 0, 0}, canvas, paint, path, width, height);
                break;
            case TOP_RIGHT_BOTTOM_LEFT:
                drawRoundRect(new float[]{0, 0, radius, radius, 0, 0, radius, radius}, canvas, paint, path, width, height);
                break;
            case TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT:
                drawRoundRect(new float[]{radius, radius, radius, radius, radius, radius, 0, 0}, canvas, paint, path, width, height);
                break;
            case TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT:
                drawRoundRect(new float[]{0, 0, radius, radius, radius, radius, radius, radius}, canvas, paint, path, width, height);
                break;
            case DEFAULT:
                // With all radii at 0, the source is still redrawn through the shader, as a plain
                // rectangle.
                drawRoundRect(new float[]{0, 0, 0, 0, 0, 0, 0, 0}, canvas, paint, path, width, height);
                break;
            default:
                throw new RuntimeException("RoundedCorners type not belong to CornerType");
        }
    }

    private Bitmap roundCorners(BitmapPool pool, Bitmap source) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pool, source}, this, changeQuickRedirect, false, 86332, new Class[]{BitmapPool.class, Bitmap.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        if (source == null) {
            return null;
        }
        // The output takes the scaled source's size; Glide's outWidth and outHeight are not used.
        int width = source.getWidth();
        int height = source.getHeight();
        // A pooled bitmap of the same size and config is reused when one is returned; otherwise a
        // new one is allocated.
        Bitmap bitmap = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // The shader paints the source pixels wherever the path is filled. CLAMP never comes into
        // play, because the path stays inside the bitmap.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Anti-aliasing smooths the curved edges of the corners.
        paint.setAntiAlias(true);
        drawCorners(canvas, paint, new Path(), width, height);
        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        if (PatchProxy.proxy(new Object[]{messageDigest}, this, changeQuickRedirect, false, 86336, new Class[]{MessageDigest.class}, Void.TYPE).isSupported) {
            return;
        }
        messageDigest.update(ID_BYTES);
        // For example, radius 8 with TOP and no maximum appends the text 8.0_TOP_-1_-1 after the
        // ID bytes.
        messageDigest.update((radius + "_" + cornerType + "_" + maxWidth + "_" + maxHeight).getBytes(CHARSET));
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pool, toTransform, new Integer(outWidth), new Integer(outHeight)}, this, changeQuickRedirect, false, 86330, new Class[]{BitmapPool.class, Bitmap.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // Scaling runs first, so the corners are cut on the final size and the radius keeps its
        // pixel size.
        return roundCorners(pool, scaleBitmap(toTransform));
    }

    @Override
    public boolean equals(Object object) {
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0. The fields
        // compared are the same ones written into the disk cache key.
        return object instanceof GlideRoundedCornersTransform
                && Float.compare(((GlideRoundedCornersTransform) object).radius, radius) == 0
                && ((GlideRoundedCornersTransform) object).cornerType == cornerType
                && ((GlideRoundedCornersTransform) object).maxWidth == maxWidth
                && ((GlideRoundedCornersTransform) object).maxHeight == maxHeight;
    }

    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86335, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Every instance returns the same constant, which keeps equal objects on equal hash codes,
        // as equals requires.
        return 116095073;
    }
}
