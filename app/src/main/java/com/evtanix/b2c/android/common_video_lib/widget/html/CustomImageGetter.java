/*
 * Supplies drawables for images in HTML text. For each image source, an empty URLDrawable is
 * returned at once while Fresco fetches and decodes the image. When the bitmap arrives, it is
 * scaled and stored in that drawable with matching bounds. The TextView is then asked to lay out
 * again, so the reserved space grows to the image size. URLDrawable paints the scaled bitmap
 * itself, shifted down toward the middle of the text line. The size settings are read when each
 * download finishes, not when getDrawable is called.
 */
package com.evtanix.b2c.android.common_video_lib.widget.html;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.evtanix.b2c.android.common_video_lib.utils.VLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * <p/>
 * 加载 html 中的图片：
 * 1）先返回空的 URLDrawable
 * 2）图片下载OK回调后缩放， drawable.setBounds(bitmap.width,bitmap.height)，并请求 TextView 重新布局
 * 3）图片绘制 TextView.draw --> Html内容的draw --> 触发URLDrawable的draw
 */
public class CustomImageGetter implements Html.ImageGetter {

    public static ChangeQuickRedirect changeQuickRedirect;//patch热修复插桩全局变量

    private static final String TAG = CustomImageGetter.class.getSimpleName();

    @NonNull
    private final Context appContext;
    private final TextView textView;
    /**
     * Default scale: a 200x100 bitmap becomes 120x60 when no target size is set.
     */
    private static final float DEFAULT_SCALE = 0.6f;
    private float scale = DEFAULT_SCALE;

    /**
     * Bitmap drawable created without a bitmap. The scaled image is stored in sourceBitmap later
     * and painted by draw. The bounds set by the getter decide how much room the text layout gives
     * it.
     */
    public static class URLDrawable extends BitmapDrawable {
        public static ChangeQuickRedirect changeQuickRedirect;//patch热修复插桩全局变量

        /**
         * Pixels subtracted from the centring offset, which lifts the image by that much.
         */
        private static final int BASELINE_OFFSET = 5;
        // Source bitmap
        private Bitmap sourceBitmap;
        // TextView for line height
        private final TextView textView;

        public URLDrawable(Resources res, Bitmap bitmap, TextView textView) {
            super(res, bitmap);
            this.sourceBitmap = bitmap;
            this.textView = textView;
        }

        public Bitmap getSourceBitmap() {
            return sourceBitmap;
        }

        public void setSourceBitmap(Bitmap sourceBitmap) {
            this.sourceBitmap = sourceBitmap;
        }

        @Override
        public void draw(Canvas canvas) {
            if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 47696, new Class[]{Canvas.class}, void.class).isSupported) {
                return;
            }

            // With the null bitmap passed in by getDrawable, this paints nothing, so the visible
            // image comes from the code below.
            super.draw(canvas);
            if (sourceBitmap != null && !sourceBitmap.isRecycled() && textView != null) {
                // Centres the bitmap in one line, then lifts it by BASELINE_OFFSET, never above
                // the top of the bounds. Example: a line height of 60 and a bitmap height of 40
                // give (60-40)/2-5 = 5. A bitmap taller than the line gives 0.
                float baselineOffset = Math.max(0.0f, (textView.getLineHeight() - sourceBitmap.getHeight()) / 2.0f - BASELINE_OFFSET);
                canvas.save();
                canvas.translate(0.0f, baselineOffset);
                canvas.drawBitmap(sourceBitmap, 0, 0, getPaint());
                canvas.restore();
            }
        }
    }

    public CustomImageGetter(@NonNull Context context, @NonNull TextView textView) {
        this.textView = textView;
        // Resources and the Fresco fetch use the application context rather than the caller's.
        appContext = context.getApplicationContext();
    }


    /**
     * Target size in pixels. If either value is zero, the scale factor is used instead.
     */
    private int targetWidth;
    private int targetHeight;

    /**
     * scale factor when no target size is set
     */
    public CustomImageGetter setScale(float scale) {
        this.scale = scale;
        return this;
    }

    /**
     * Each image is scaled separately on each axis to exactly this size, so the aspect ratio is
     * not kept.
     */
    public CustomImageGetter setSize(int targetWidth, int targetHeight) {
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        return this;
    }

    @Override
    public Drawable getDrawable(@Nullable String source) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 47693, new Class[]{String.class}, Drawable.class);
        if (proxy.isSupported) {
            return (Drawable) proxy.result;
        }

        // Null or empty sources return null, leaving that image out.
        if (source != null && !TextUtils.isEmpty(source)) {
            URLDrawable urlDrawable = new URLDrawable(appContext.getResources(), null, textView);
            String url = source;
            // Any source not starting with "http" gets "https:" in front, so a source beginning
            // with // becomes an https address.
            if (!source.startsWith("http")) {
                url = "https:" + source;
            }
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(url))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, appContext);
            dataSource.subscribe(new BaseBitmapDataSubscriber() {

                @Override
                public void onNewResultImpl(@Nullable Bitmap bitmap) {
                    if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 47694, new Class[]{Bitmap.class}, void.class).isSupported) {
                        return;
                    }

                    VLog.getLogger().w(TAG, "onNewResultImpl(): img src = {}", source);
                    if (bitmap != null && !bitmap.isRecycled()) {
                        Matrix matrix = new Matrix();

                        // If either target dimension is zero, or the bitmap is empty, the uniform
                        // scale factor is used. Example: a 48x24 target with a 96x48 bitmap scales
                        // by 0.5 on each axis, giving 48x24.
                        if (targetWidth * targetHeight == 0 || bitmap.getWidth() * bitmap.getHeight() == 0) {
                            matrix.postScale(scale, scale);
                        } else {
                            matrix.postScale(1.0f * targetWidth / bitmap.getWidth(), 1.0f * targetHeight / bitmap.getHeight());
                        }
                        Bitmap scaledBitmap = Bitmap.createBitmap(
                                bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                        urlDrawable.setSourceBitmap(scaledBitmap);
                        // The image span reserves space from these bounds, which are empty until
                        // this point.
                        urlDrawable.setBounds(0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight());
                        if (textView != null) {
                            // The callback runs on whichever thread delivers the result, so the
                            // relayout is posted to the view. Without it, the text keeps its
                            // zero-size placeholder.
                            textView.post(textView::requestLayout);
                        }
                    }
                }

                @Override
                public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    if (PatchProxy.proxy(new Object[]{dataSource}, this, changeQuickRedirect, false, 47695, new Class[]{DataSource.class}, void.class).isSupported) {
                        return;
                    }

                    // On failure only a warning is logged. The drawable keeps empty bounds and
                    // shows nothing.
                    VLog.getLogger().w(TAG, "onFailureImpl(): img src = {}", source);
                }
            }, CallerThreadExecutor.getInstance());

            // Returned before the download finishes, so the parser places it right away and it
            // fills in later.
            return urlDrawable;
        } else {
            return null;
        }
    }
}
