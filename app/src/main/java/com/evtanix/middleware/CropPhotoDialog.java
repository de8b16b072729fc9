/*
 * Shows a full-screen popup where the user crops an image, and hands the result back through a
 * callback. The constructor builds the whole popup at once, so the setters and show can be called
 * right away. The image comes either from setImageBitmap or from loadImage, which fetches it
 * through ImageLoader and posts it to the Handler. show clears the stored bitmap before opening;
 * save fills it with the cropped image and cancel clears it. Every dismissal, including the back
 * key, an outside touch and dismiss(), passes the stored bitmap to the listener, so the listener
 * gets null unless save was pressed.
 */
package com.evtanix.middleware;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.edmodo.cropper.CropImageView;
import com.evtanix.ifind.android.R;
import com.evtanix.util.Log;
import com.landevex.utils.CommonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 编辑裁剪图片
 */
public class CropPhotoDialog {
    /**
     * Hook for the Robust patch runtime. Each method's PatchProxy.proxy call checks it, and when
     * the result's isSupported is true the method returns the patch's result and skips its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once in initView and reused for every show; dismissing hides it without rebuilding
     * it.
     */
    private PopupWindow popupWindow;
    private CropImageView cropImageView;
    private Button saveButton;
    private Button cancelButton;
    /**
     * Result of the current crop session: reset to null by show and cancel, set by save, and read
     * by the dismiss listener.
     */
    private Bitmap bitmap;
    private Context context;

    /**
     * Bound to the Looper of the thread that constructs the dialog, so loadImage's bitmap reaches
     * the crop view on that thread; construct the dialog on the UI thread.
     */
    private Handler handler = new Handler();

    /**
     * Optional; while null, dismissals deliver nothing.
     */
    private OnCropBackListener cropBackListener;

    /**
     * Receives the cropped bitmap after save, or null when the popup closed any other way.
     */
    public interface OnCropBackListener {
        void onCropBack(Bitmap bitmap);

    }

    public CropPhotoDialog(Context context) {
        this.context = context;
        initView();
    }

    /**
     * Returns the navigation bar height in pixels, or 0 when no bar is reported or the platform
     * dimen is missing (getIdentifier yields 0 then). For example, a 48dp bar at density 3 gives
     * 144.
     */
    private int getNavigationBarHeight(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 104900, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int result = 0;
        Resources res = context.getResources();
        // Both the existence of the config_showNavigationBar resource id and its boolean value are
        // checked, so a device that declares it as false gets no padding.
        if (CommonUtils.hasNavigationBar(context)) {//判断是否有虚拟按键
            int bottomHeightId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            if (bottomHeightId > 0) {//判断虚拟按键高度
                result = res.getDimensionPixelSize(bottomHeightId);
            }
        }
        return result;
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 104899, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View contentView = inflater.inflate(R.layout.crop_content_view, null);

        int bottomHeight = getNavigationBarHeight(context);//虚拟导航栏高度
        Log.info("CropPhotoDialog", "bottomHeight = " + bottomHeight);
        // Bottom padding equal to the bar height keeps the content above the navigation bar,
        // because the popup may extend past the normal screen bounds.
        contentView.setPadding(0, 0, 0, bottomHeight);
        cropImageView = (CropImageView) contentView.findViewById(R.id.crop_imageview);
        saveButton = (Button) contentView.findViewById(R.id.btn_save);
        // The cancel id comes from the com.evtanix.form R class, not this module's R, so the
        // inflated layout must carry that id.
        cancelButton = (Button) contentView
                .findViewById(com.evtanix.form.R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 104905, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Clearing the result before dismissing makes the dismiss listener report null.
                bitmap = null;
                popupWindow.dismiss();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 104906, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The crop must be stored before dismissing, because onDismiss reads this field;
                // swapping the two lines would deliver the previous value.
                bitmap = cropImageView.getCroppedImage();
                popupWindow.dismiss();
            }
        });
        // MATCH_PARENT in both directions makes the popup cover the whole window.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable plus outside-touchable lets the back key and outside touches close the popup,
        // which also ends in onDismiss with whatever bitmap is stored.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFF000000));
        // With clipping disabled the window may extend past the screen's normal bounds, which is
        // why the content gets bottom padding.
        popupWindow.setClippingEnabled(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 104907, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Runs on every close, not only after save.
                if (cropBackListener != null) {
                    cropBackListener.onCropBack(bitmap);
                }
            }
        });
    }

    /**
     * Only closes a showing popup, so calling it before show or twice does nothing extra;
     * onDismiss fires once per close.
     */
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 104902, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * @see CropImageView#setFixedAspectRatio(boolean)
     * @see CropImageView#setAspectRatio(int, int)
     */
    public void setCropAspectRatio(final int x, final int y, final boolean fixedAspectRatio) {
        if (PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y), new Byte(fixedAspectRatio ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 104898, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing when the crop view is null; x and y form a ratio, e.g. 1 and 1 for a
        // square.
        if (cropImageView != null) {
            cropImageView.setFixedAspectRatio(fixedAspectRatio);
            cropImageView.setAspectRatio(x, y);
        }
    }

    public void setOnCropBackListener(OnCropBackListener cropBackListener) {
        this.cropBackListener = cropBackListener;
    }

    /**
     * Sets the image directly on the caller's thread, without going through the Handler.
     */
    public void setImageBitmap(final Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 104903, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        cropImageView.setImageBitmap(bitmap);
    }

    public void loadImage(final String imageUrlPath) {
        if (PatchProxy.proxy(new Object[]{imageUrlPath}, this, changeQuickRedirect, false, 104904, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Failures and cancellations are ignored, so the crop view keeps its previous image in
        // those cases.
        ImageLoader.getInstance().loadImage(imageUrlPath, new ImageLoadingListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String s, View view, final Bitmap bitmap) {
                if (PatchProxy.proxy(new Object[]{s, view, bitmap}, this, changeQuickRedirect, false, 104908, new Class[]{String.class, View.class, Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Here bitmap names the loaded image parameter, which shadows the dialog's result
                // field, so the loaded image does not become the crop result.
                if (cropImageView != null && handler != null) {
                    handler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 104909, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            cropImageView.setImageBitmap(bitmap);
                        }
                    });
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
            }
        });
    }

    public void show(final View anchor) {
        if (PatchProxy.proxy(new Object[]{anchor}, this, changeQuickRedirect, false, 104901, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Opens only when not already showing. Resetting bitmap first keeps a previous session's
        // crop from being delivered again. The anchor supplies the window to attach to; the popup
        // itself is centred.
        if (popupWindow != null && !popupWindow.isShowing()) {
            bitmap = null;
            popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
    }


}
