/*
 * Shows one photo at full size, with a progress bar while it loads. loadImage turns the model's
 * path into a file URI and asks the image loader for a bitmap. The callback then puts the bitmap,
 * or a load-failed drawable, into the image view and hides the progress bar. Taps on the image are
 * relayed to the listener given through setOnClickListener, which is overridden to store the
 * listener rather than register it on this layout. The Component and ComponentContainer callbacks
 * are all empty or return false, null or 0.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 展示大图的VIEW
 */


public class PhotoPreview extends RelativeLayout implements
        View.OnClickListener, ComponentContainer, Component {
    /**
     * Read by every PatchProxy check here: a supported redirect makes the method or callback
     * return before its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView imageView;
    private ProgressBar progressBar;
    private OnClickListener clickListener;

    /**
     * The two- and three-argument constructors delegate here and drop attrs and defStyle, so
     * attributes given in XML have no effect.
     */
    public PhotoPreview(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_photopreview_temp, this, true);
        progressBar = (ProgressBar) findViewById(R.id.pb_loading_vpp);
        imageView = (ImageView) findViewById(R.id.iv_content_vpp);
        // The image view, not this layout, carries the click listener, so onClick only ever sees
        // taps on the photo.
        imageView.setOnClickListener(this);
    }

    public PhotoPreview(Context context, AttributeSet attrs) {
        this(context);
    }

    public PhotoPreview(Context context, AttributeSet attrs, int defStyle) {
        this(context);

    }

    /**
     * Uses loadImage rather than displayImage, so the loader does not bind to the view; the
     * callbacks below set the image themselves.
     */
    private void loadUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 67435, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (PatchProxy.proxy(new Object[]{imageUri, view, loadedImage}, this, changeQuickRedirect, false, 67437, new Class[]{String.class, View.class, Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                imageView.setImageBitmap(loadedImage);
                // The bar is hidden on success and on failure alike; a cancelled load reaches
                // neither callback and leaves it showing.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (PatchProxy.proxy(new Object[]{imageUri, view, failReason}, this, changeQuickRedirect, false, 67438, new Class[]{String.class, View.class, FailReason.class}, Void.TYPE).isSupported) {
                    return;
                }
                imageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.ic_picture_loadfailed));
                progressBar.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Load image.
     */
    public void loadImage(PhotoModel photoModel) {
        if (PatchProxy.proxy(new Object[]{photoModel}, this, changeQuickRedirect, false, 67434, new Class[]{PhotoModel.class}, Void.TYPE).isSupported) {
            return;
        }
        String url = "file://" + photoModel.getOriginalPath();
        loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 67436, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The id check keeps only taps on the photo, and the view handed to the listener is the
        // image view.
        if (v.getId() == R.id.iv_content_vpp) {
            if (clickListener != null) {
                clickListener.onClick(imageView);

            }
        }
    }

    /**
     * Sets on click listener.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        // Stores the listener instead of calling super, so this layout gets no click listener of
        // its own and only taps on the image are reported.
        clickListener = l;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        // Claims neither menu selections nor back presses, returning false for both.
        return false;
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public TitleBarStruct getTitleStruct() {
        return null;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionbar) {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {


    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public int OnNotifyProcess(String code) {
        // Returns 0 for every code, without looking at it.
        return 0;
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {

    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {
    }


}
