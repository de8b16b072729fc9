/*
 * Lays out a small screenshot toast: a thumbnail of an image file next to a LoaddingView ring.
 * setImg decodes the file at a reduced sample size and scales it to 35 dp wide.
 * getWindowLayoutParams places a window of 91 by 44 dp at the right edge, centred vertically.
 * startAnimator(toast) remembers the toast and starts the ring. When the ring's animator ends,
 * onAnimationEnd calls stopAnimator, which stops the ring and dismisses that toast. The link
 * between the two exists because initViews registers this view as the ring's listener once
 * inflation is done.
 */
package com.evtanix.android.component.photoedit;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.b2c.android.common_video_lib.utils.DensityUtil;
import com.evtanix.ifind.android.R;
import com.evtanix.middleware.MiddlewareProxy;
import com.landevex.utils.UIFrameworkConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ScreenShotToast extends LinearLayout implements Animator.AnimatorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView scaleImage;
    private LoaddingView loadingView;
    /**
     * The toast to close when the ring ends; startAnimator sets it, and stopAnimator clears it
     * after dismissing so it is closed only once.
     */
    private PhotoEditToast toast;

    public ScreenShotToast(Context context) {
        super(context);
    }

    public ScreenShotToast(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScreenShotToast(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28189, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Children are looked up only here, so a ScreenShotToast built in code without its layout
        // has no loadingView.
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundResource(R.drawable.screen_toast_bg);
        loadingView = findViewById(com.evtanix.form.R.id.loadingView);
        scaleImage = findViewById(R.id.scale_iv);
        // Makes onAnimationEnd below run when the ring's sweep ends.
        loadingView.setAnimatorListener(this);
    }

    /**
     * 按固定宽度缩放图片并显示
     *
     * @param path 图片路径
     * @return 图片加载成功时返回 true
     */
    public boolean setImg(String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 28191, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            // When the redirect handles the call, its boolean result is returned as it is.
            return (boolean) proxyResult.result;
        }
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        int desBitmapWidth = getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_35);
        Bitmap decodedBitmap = decodeBitmap(desBitmapWidth, path);
        // Fails when the file could not be decoded.
        if (decodedBitmap == null) {
            return false;
        }
        // Keeps the aspect ratio, e.g. a decoded 270x480 image scaled to 105 px wide gives a ratio
        // of about 0.389 and a height of (int) 186.67 = 186.
        double ratio = desBitmapWidth * 1.0 / decodedBitmap.getWidth();
        Bitmap result = Bitmap.createScaledBitmap(decodedBitmap, desBitmapWidth, (int) (decodedBitmap.getHeight() * ratio), true);
        scaleImage.setImageBitmap(result);
        return true;
    }

    /**
     * 按目标宽度计算采样率并解码图片
     *
     * @param desBitmapWidth 目标宽度
     * @param path 图片路径
     * @return 解码后的图片，失败时为 null
     */
    private Bitmap decodeBitmap(int desBitmapWidth, String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{desBitmapWidth, path}, this, changeQuickRedirect, false, 28192, new Class[]{Integer.TYPE, String.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int inSampleSize = 1;
        int screenWidth = UIFrameworkConfig.getScreenWidth(HexinApplication.getApplication());
        // Starts from half the screen width and doubles the sample size while that width is still
        // above the target. For example, a 1080 screen and a 105 target give temp 540, 270, 135,
        // 67, so the sample size becomes 8.
        if (desBitmapWidth < screenWidth) {
            int temp = screenWidth / 2;
            while (temp > desBitmapWidth) {
                inSampleSize *= 2;
                temp /= 2;
            }
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        // Pixels are decoded in one pass at that sample size, without reading the image bounds
        // first.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap;
    }

    public void startAnimator(PhotoEditToast toast) {
        if (PatchProxy.proxy(new Object[]{toast}, this, changeQuickRedirect, false, 28193, new Class[]{PhotoEditToast.class}, Void.TYPE).isSupported) {
            return;
        }
        this.toast = toast;
        // Any sweep already running is cancelled and restarted from zero.
        loadingView.startAnimator();
    }

    public void stopAnimator() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28195, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Also reached from onAnimationEnd; toast is then set to null, so a second call only stops
        // the ring.
        loadingView.stopAnimator();
        if (toast != null) {
            toast.dismissToast();
            toast = null;
        }
    }

    public WindowManager.LayoutParams getWindowLayoutParams() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28196, new Class[0], WindowManager.LayoutParams.class);
        if (proxyResult.isSupported) {
            return (WindowManager.LayoutParams) proxyResult.result;
        }
        int width = getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_91);
        int height = getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_44);
        // With LEFT|TOP gravity this puts the window flush with the right edge of the screen.
        int x = UIFrameworkConfig.getScreenWidth(HexinApplication.getApplication()) - width;
        // For example, a screen 1920 high and a window 132 high give y = 894.
        int y = (DensityUtil.getScreenHeight(MiddlewareProxy.getCurrentActivity(), false) - height) / 2; // 垂直居中
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;    // 以屏幕左上角为坐标原点
        layoutParams.x = x; // 控制横坐标的位置
        layoutParams.y = y; // 控制纵坐标的位置
        // NOT_FOCUSABLE leaves key input with the window below; WATCH_OUTSIDE_TOUCH delivers
        // ACTION_OUTSIDE for touches elsewhere; KEEP_SCREEN_ON keeps the display lit while the
        // window is shown.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;  // 不获取焦点
        layoutParams.format = PixelFormat.TRANSPARENT;
        layoutParams.width = width; // 宽度
        layoutParams.height = height;
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;  // 窗体的类型
        layoutParams.windowAnimations = com.fennevex.R.style.hxToast;
        return layoutParams;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 28194, new Class[]{Animator.class}, Void.TYPE).isSupported) {
            return;
        }
        // Android also calls onAnimationEnd after a cancel, so a cancelled sweep closes the toast
        // as well as a finished one.
        stopAnimator();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
