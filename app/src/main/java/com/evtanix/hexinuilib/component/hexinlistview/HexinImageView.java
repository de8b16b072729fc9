/*
 * Image view that does its own press tracking and click dispatch, and loads its picture from a
 * resource (down-sampled through BitMapConfig or BitmapFactory) or from a URL through Universal
 * Image Loader. Most methods first ask the Robust patch proxy whether a patch handles the call,
 * and if one does they return its result in place of running their own body. recycleBitmap and
 * onDraw work together: after the bitmap is recycled, an exception thrown by a later draw is
 * caught and logged instead of escaping.
 */
package com.evtanix.hexinuilib.component.hexinlistview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.bitmap.BitMapConfig;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedInputStream;
import java.io.InputStream;

@Deprecated
public class HexinImageView extends ImageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int defaultFlag = 1;
    /**
     * Last URL accepted by setImageDownloadUrl. It is used to skip reloading the same URL and is
     * passed to the expand dialog.
     */
    private String imageDownloadUrl;

    private View.OnClickListener clickListener;
    private String valueId;
    private String paramId;
    /**
     * Stands in for the platform clickable flag: isClickable and setClickable read and write only
     * this field, and onTouchEvent uses it to decide whether to consume touches.
     */
    private boolean clickable;
    /**
     * Set on touch-down and cleared on touch-up or when the finger strays more than 20 px from
     * touchDownX/touchDownY.
     */
    private boolean pressed;
    private int touchDownX;
    private int touchDownY;

    public HexinImageView(Context context) {
        this(context, null);
    }

    /**
     * valueId, paramId and clickable are read from the HexinView styleable, and clickable defaults
     * to false. The one-argument constructor passes null attrs, so all three stay unset.
     */
    public HexinImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HexinView);
            this.valueId = typedArray.getString(R.styleable.HexinView_valueId);
            this.paramId = typedArray.getString(R.styleable.HexinView_paramId);
            this.clickable = typedArray.getBoolean(R.styleable.HexinView_clickable, false);
            typedArray.recycle();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // When a Robust patch reports isSupported, it has handled the call and the original body
        // is skipped. The same guard opens most methods in these views.
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 54041, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Drawing a bitmap that recycleBitmap has already recycled throws here. Catching the
        // exception keeps the frame from crashing the view, and the failure is only logged.
        try {
            super.onDraw(canvas);
        } catch (Exception unused) {
            Log.d("HexinFundImageView", "onDraw Cavas :trying to use a recycled bitmap");
        }
    }

    public void decodeSampledBitmapFromResource(int reqWidth, int reqHeight, int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(reqWidth), new Integer(reqHeight), new Integer(resId)}, this, changeQuickRedirect, false, 54043, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The resource is decoded sampled to roughly reqWidth by reqHeight. A null result leaves
        // the current image in place.
        Bitmap bitmap = BitMapConfig.decodeSampledBitmapFromResource(getResources(), resId, reqWidth, reqHeight, false);
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }

    public void expandImageView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54048, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The dialog receives this view and the last accepted URL, which is null if no URL was
        // ever set.
        new ImageDialog(getContext(), this, getImageDownloadUrl()).show();
    }

    public Bitmap getBitmapAutoSize(int resId, int outWidth, int outHeight, int scale) {
        Object[] args = {new Integer(resId), new Integer(outWidth), new Integer(outHeight), new Integer(scale)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class cls = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, redirect, false, 54044, new Class[]{cls, cls, cls, cls}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        // The output size comes from scale, used as inSampleSize. For example, scale 4 on an
        // 800x600 resource gives about 200x150, and at the 2 bytes per pixel of RGB_565 that is
        // about 60,000 bytes.
        InputStream inputStream = getResources().openRawResource(resId);
        BufferedInputStream bufferedInputStream = null;
        try {
            bufferedInputStream = new BufferedInputStream(inputStream);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inSampleSize = scale;
            return BitmapFactory.decodeStream(bufferedInputStream, null, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Both streams are closed. An error while closing is printed and does not change the
            // bitmap already chosen for return.
            try {
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getImageDownloadUrl() {
        return this.imageDownloadUrl;
    }

    public String getParamId() {
        return this.paramId;
    }

    public String getValueId() {
        return this.valueId;
    }

    @Override
    public boolean isClickable() {
        return this.clickable;
    }

    public void recycleBitmap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54045, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BitmapDrawable bitmapDrawable = (BitmapDrawable) getDrawable();
        // Detaching the callback stops the drawable from asking this view to redraw. The bitmap is
        // recycled only when it exists and is not already recycled, so a second call does nothing.
        if (bitmapDrawable != null) {
            bitmapDrawable.setCallback(null);
            if (bitmapDrawable.getBitmap() == null || bitmapDrawable.getBitmap().isRecycled()) {
                return;
            }
            bitmapDrawable.getBitmap().recycle();
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 54042, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces the platform resource lookup: the resource is decoded sampled to the view's
        // current width and height, so the result depends on whether layout has already run. A
        // null bitmap leaves the background unchanged.
        Bitmap bitmap = BitMapConfig.decodeSampledBitmapFromResource(getResources(), resId, getWidth(), getHeight(), false);
        if (bitmap != null) {
            setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
        }
    }

    @Override
    public void setClickable(boolean flag) {
        this.clickable = flag;
    }

    @Override // android.widget.ImageView
    public void setImageBitmap(Bitmap bm) {
        if (PatchProxy.proxy(new Object[]{bm}, this, changeQuickRedirect, false, 54040, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setImageBitmap(bm);
    }

    public void setImageDownloadUrl(String imageDownloadUrl) {
        if (PatchProxy.proxy(new Object[]{imageDownloadUrl}, this, changeQuickRedirect, false, 54046, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        setImageDownloadUrl(imageDownloadUrl, Bitmap.Config.RGB_565);
    }

    public void setImageDownloadUrl(final String imageDownloadUrl, Bitmap.Config dconfig) {
        // A null URL, or the same URL as last time, returns early, so rebinding a view to its
        // current URL does not reload it.
        if (PatchProxy.proxy(new Object[]{imageDownloadUrl, dconfig}, this, changeQuickRedirect, false, 54047, new Class[]{String.class, Bitmap.Config.class}, Void.TYPE).isSupported || imageDownloadUrl == null || imageDownloadUrl.equals(this.imageDownloadUrl)) {
            return;
        }
        // The URL is recorded before checking whether the loader is initialised. If the loader is
        // not ready, a later call with the same URL is still skipped.
        this.imageDownloadUrl = imageDownloadUrl;
        final ImageLoader imageLoader = ImageLoader.getInstance();
        if (imageLoader.isInited()) {
            int i = R.drawable.image_loading_defalut;
            // The image is displayed with the chosen bitmap config; the one-argument overload
            // passes RGB_565.
            imageLoader.displayImage(imageDownloadUrl, this, HexinUtils.getDisplayImageOptions(i, i, 0, dconfig));
        }
    }

    public void setImageLocalFile(final String path) {
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        this.clickListener = l;
    }

    public void setParamId(String paramId) {
        this.paramId = paramId;
    }

    public void setValueId(String valueId) {
        this.valueId = valueId;
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 54049, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // While clickable, every event is consumed by returning true and the platform touch
        // handling is bypassed; otherwise super handles the event.
        if (this.clickable) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            int action = event.getAction();
            // Action codes 0, 1 and 2 are MotionEvent ACTION_DOWN, ACTION_UP and ACTION_MOVE.
            if (action == 0) {
                this.touchDownX = x;
                this.touchDownY = y;
                this.pressed = true;
            } else if (action == 1) {
                if (this.pressed && this.clickListener != null) {
                    this.clickListener.onClick(this);
                }
                this.pressed = false;
            } else if (action == 2 && (Math.abs(x - this.touchDownX) > 20 || Math.abs(y - this.touchDownY) > 20)) {
                this.pressed = false;
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
