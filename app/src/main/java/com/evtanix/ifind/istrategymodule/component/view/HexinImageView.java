/*
 * ImageView that can take over its own click handling and that loads images by URL or from
 * resources. When the clickable flag, taken from the HexinView styleable or from setClickable, is
 * set, onTouchEvent consumes the events and calls the listener saved by setOnClickListener on a
 * tap that stays within 20 pixels; otherwise touches go to ImageView. setImageDownloadUrl loads
 * through ImageLoader and keeps the URL, which expandImageView passes to an ImageDialog. The
 * resource helpers decode sampled bitmaps, and recycleBitmap frees the bitmap of the current
 * drawable.
 */
package com.evtanix.ifind.istrategymodule.component.view;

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

import com.evtanix.hexinuilib.component.bitmap.BitMapConfig;
import com.evtanix.hexinuilib.component.hexinlistview.ImageDialog;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedInputStream;
import java.io.InputStream;

public class HexinImageView extends ImageView {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int DEFAULT_VALUE = 1;

    // 点击事件
    private OnClickListener clickListener;
    /**
     * Set from the HexinView_valueId attribute or from setValueId; this class only stores it and
     * returns it.
     */
    private String valueId;

    // 是否可点击的标志位
    private boolean clickable;

    // 按下与抬起的坐标
    private int downX = 0;
    private int downY = 0;

    // 按下标志位
    private boolean pressed = false;

    // 图片下载路径
    private String imageDownloadUrl;

    public HexinImageView(Context context) {
        this(context, null);
    }

    public HexinImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // attrs is null through the one-argument constructor, leaving valueId null and clickable
        // false.
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.HexinView);

            this.valueId = a.getString(R.styleable.HexinView_valueId);

            this.clickable = a.getBoolean(R.styleable.HexinView_clickable, false);

            a.recycle();
        }
    }

    public void decodeSampledBitmapFromResource(int reqWidth, int reqHeight, int resId) {
        if (PatchProxy.proxy(new Object[]{reqWidth, reqHeight, resId}, this, changeQuickRedirect, false, 68956, new Class[]{int.class, int.class, int.class},
                void.class).isSupported) return;

        Bitmap bitmap = BitMapConfig.decodeSampledBitmapFromResource(getResources(), resId, reqWidth, reqHeight, false);
        // A null decode result leaves the current image unchanged.
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }

    public void expandImageView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68955, new Class[]{},
                void.class).isSupported) return;

        // The dialog receives this view and the stored URL, which is null if setImageDownloadUrl
        // never ran.
        ImageDialog imageDialog = new ImageDialog(getContext(), this, getImageDownloadUrl());
        imageDialog.show();
    }

    /*
     * 按给定采样率解码资源图片,返回的Bitmap对象需外边回收
	 */
    public Bitmap getBitmapAutoSize(final int resID, int targetWidth, int targetHeight,
                                    int defaultSize) {
        // Decodes the raw resource in one pass with inSampleSize = defaultSize and RGB_565.
        // Example: a 400x300 image with defaultSize 2 yields 200x150. Any exception yields null,
        // and both streams are closed in finally; the caller owns the returned bitmap.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{resID, targetWidth, targetHeight, defaultSize}, this, changeQuickRedirect, false, 68957, new Class[]{int.class, int.class, int.class, int.class},
                Bitmap.class);

        if (proxyResult.isSupported) return (Bitmap) proxyResult.result;

        InputStream is = getResources().openRawResource(resID);
        Bitmap result = null;
        BufferedInputStream bis = null;
        try {
            BitmapFactory.Options options;

            bis = new BufferedInputStream(is);
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inSampleSize = defaultSize;
            result = BitmapFactory.decodeStream(bis, null, options);

        } catch (Exception ex) {
            ex.printStackTrace();
            result = null;
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            bis = null;
            is = null;
        }
        return result;
    }

    public String getImageDownloadUrl() {
        return imageDownloadUrl;
    }


    public String getValueId() {
        return this.valueId;
    }

    @Override
    public boolean isClickable() {
        return clickable;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 68953, new Class[]{Canvas.class},
                void.class).isSupported) return;

        // An exception while drawing, such as a recycled bitmap, is logged instead of crashing the
        // draw pass.
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            Log.d("HexinFundImageView", "onDraw Cavas :trying to use a recycled bitmap");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 68960, new Class[]{MotionEvent.class},
                boolean.class);

        if (proxyResult.isSupported) return (boolean) proxyResult.result;

        // ACTION_DOWN arms the press and records the position, ACTION_MOVE may disarm it, and
        // ACTION_UP fires the listener only if the press is still armed.
        if (clickable) {
            // 可点击时自行处理点击，不再交给父类
            int curX = (int) event.getX();
            int curY = (int) event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.downX = curX;
                    this.downY = curY;
                    pressed = true;
                    break;

                case MotionEvent.ACTION_UP:
                    if (pressed && clickListener != null) {
                        clickListener.onClick(this);
                    }
                    pressed = false;
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Example: down at (100,100), move to (125,105); dx 25 > 20, so the press is
                    // cancelled and the following up does nothing.
                    if (Math.abs(curX - downX) > 20 || Math.abs(curY - downY) > 20) {
                        pressed = false;
                    }
                    break;

                default:
                    break;
            }
            // Returning true for every event keeps the move and up events coming to this view
            // after the down.
            return true;
        }
        // 默认处理方法
        return super.onTouchEvent(event);
    }

    /**
     * 回收位图资源
     */
    public void recycleBitmap() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68958, new Class[]{},
                void.class).isSupported) return;

        // Expects a BitmapDrawable; any other drawable type fails this cast.
        BitmapDrawable drawable = (BitmapDrawable) getDrawable();
        if (drawable != null) {
            // The callback is cleared before the bitmap is recycled, so the drawable no longer
            // refers back to this view.
            drawable.setCallback(null);
            Bitmap bm = drawable.getBitmap();
            if (bm != null && !bm.isRecycled()) {
                bm.recycle();
            }
        }
    }

    @Override
    public void setBackgroundResource(int resid) {
        if (PatchProxy.proxy(new Object[]{resid}, this, changeQuickRedirect, false, 68954, new Class[]{int.class},
                void.class).isSupported) return;

        Bitmap bitmap = BitMapConfig.decodeSampledBitmapFromResource(getResources(), resid, getWidth(), getHeight(), false);
        // When decoding returns null, the previous background stays.
        if (bitmap != null) {
            setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
        }
    }

    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        if (PatchProxy.proxy(new Object[]{bm}, this, changeQuickRedirect, false, 68952, new Class[]{Bitmap.class},
                void.class).isSupported) return;

        super.setImageBitmap(bm);
    }

    public void setImageDownloadUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 68959, new Class[]{String.class},
                void.class).isSupported) return;

        // A null URL or the URL already shown skips the ImageLoader call.
        if (url == null || url.equals(this.imageDownloadUrl)) {
            return;
        }
        this.imageDownloadUrl = url;
        ImageLoader.getInstance().displayImage(this.imageDownloadUrl, this);
    }

    public void setImageLocalFile(String path) {
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setValueId(String valueId) {
        this.valueId = valueId;
    }
}
