/*
 * A pager page that loads one image by URL through the shared ImageLoader and answers the loader's
 * callbacks by switching visibility among three child views: the zoomable image, a progress bar
 * and a no-data view. setImageDownloadUrl starts a load. The callbacks then show either a
 * screen-fitted copy of the bitmap or the no-data view. The reload button repeats the load for the
 * stored URL. The child views are looked up in onFinishInflate, so the instance must come from an
 * inflated layout with those ids before any other method runs.
 */
package com.evtanix.android.zx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.form.R;
import com.evtanix.hexinuilib.component.view.IdeaScaleImageView;
import com.evtanix.hexinuilib.component.view.SingleOnClickListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 新闻标签的图片显示组件，供ViewPager使用
 * 
 */
public class NewsImageContent extends FrameLayout implements OnClickListener, ImageLoadingListener {

    /**
     * Shared by every instance. Each method below first offers its call to PatchProxy with this
     * field, and returns at once when the result reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private IdeaScaleImageView imageView;
    private ProgressBar progressBar;
    private Button reloadButton;

    private View noDataView;

    /**
     * Last non-null URL given to setImageDownloadUrl. While it is null, reload does nothing and
     * any first URL passes the equality check.
     */
    private String imageDownloadUrl;

    public NewsImageContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 46282, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Reload only acts once a URL was set. The progress bar is shown and the no-data view
        // hidden before the new load, so the callbacks start from a loading state.
        if (v.getId() == R.id.btn_reload && imageDownloadUrl != null) { // 如果一开始有URL
            progressBar.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            // resetView only resets zoom if the image view is still visible.
            resetView();
            // The loader reports back through this object's callbacks rather than drawing into a
            // target view.
            ImageLoader.getInstance().loadImage(imageDownloadUrl, this);
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46279, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        imageView = (IdeaScaleImageView) findViewById(com.evtanix.ifind.weituo.R.id.imageview);
        reloadButton = (Button) findViewById(R.id.btn_reload);

        noDataView = findViewById(R.id.nodataview);
        // Stays hidden until a load fails or yields an unusable bitmap.
        noDataView.setVisibility(View.GONE);
        reloadButton.setOnClickListener(this);
        // Returning true consumes every touch on the no-data view, so those events are not
        // dispatched further.
        noDataView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        if (PatchProxy.proxy(new Object[]{imageUri, view}, this, changeQuickRedirect, false, 46285, new Class[]{String.class,
                View.class}, Void.TYPE).isSupported) {
            return;
        }
        // All three views are hidden, so unlike a failure a cancelled load shows neither the image
        // nor the no-data view.
        imageView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, final Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{imageUri, view, bitmap}, this, changeQuickRedirect, false, 46284, new Class[]{String.class,
                View.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        // A null bitmap, or one with a zero side, takes the same path as a failure.
        if (bitmap != null && bitmap.getHeight() > 0 && bitmap.getWidth() > 0) {
            DisplayMetrics metrics = new DisplayMetrics();
            // Screen size comes from the current activity's default display.
            MiddlewareProxy.getCurrentActivity2().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            float w = metrics.widthPixels, h = metrics.heightPixels;
            float bw = bitmap.getWidth(), bh = bitmap.getHeight();
            Matrix matrix = new Matrix();
            // The bitmap is scaled uniformly to match the screen on its tighter side. For a
            // 1080x1920 screen (baseRatio 1.78), a 500x2000 bitmap has ratio 4, so scale is
            // 1920/2000 = 0.96, giving 480x1920. A 2000x1000 bitmap has ratio 0.5, so scale is
            // 1080/2000 = 0.54, giving 1080x540. Smaller bitmaps are scaled up the same way.
            float ratio = bh / bw, baseRatio = h / w;
            float scale;
            if (ratio >= baseRatio) {
                scale = h / (bitmap.getHeight());
            } else {
                scale = w / (bitmap.getWidth());
            }
            matrix.postScale(scale, scale);
            // Builds a filtered, scaled copy; the bitmap handed in by the loader is left as it is.
            Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            // The copy is shown only when judgeBitmapOOM with argument 4 returns false; otherwise
            // the page falls back to the no-data view.
            if(!AppProvider.instance.judgeBitmapOOM(newbm, 4)){
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageBitmap(newbm);
                noDataView.setVisibility(View.GONE);
            }else{
                imageView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }
        } else {
            imageView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (PatchProxy.proxy(new Object[]{imageUri, view, failReason}, this, changeQuickRedirect, false, 46283, new Class[]{String.class,
                View.class, FailReason.class}, Void.TYPE).isSupported) {
            return;
        }
        // A failure leaves the no-data view visible so the reload button can retry.
        progressBar.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
    }

    /**
     * 复位图片组件的缩放级别
     */
    public void resetView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46286, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Skipped when the image is hidden, or before inflation while imageView is still null.
        if (imageView != null && imageView.getVisibility() == View.VISIBLE) {
            imageView.resetScale();
        }
    }

    /**
     * 设置图片下载地址，并显示图片。图片显示的逻辑封装在该组件内部，调用者只需设置图片URL，剩下交由组件完成。
     */
    public void setImageDownloadUrl(String path) {
        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 46280, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // A null path, or the URL already set, starts nothing, so repeated calls with one URL load
        // it once. After a failure only the reload button retries it.
        if (path != null && !path.equals(imageDownloadUrl)) {
            imageDownloadUrl = path;
            ImageLoader.getInstance().loadImage(imageDownloadUrl, this);
        }
    }

    /**
     * 设置图片组件点击监听器
     */
    public void setSingleOnClickListener(SingleOnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 46281, new Class[]{SingleOnClickListener.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        // imageView is assigned in onFinishInflate, so this must be called after inflation.
        imageView.setSingleOnClickListener(listener);
    }

}
