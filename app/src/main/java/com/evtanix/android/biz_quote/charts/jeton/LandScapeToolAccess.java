/*
 * Builds and shows the landscape chart's popup menu with a chip entry and a draw-line entry over a
 * blurred, tinted capture of the screen. The constructor treats the callback as the
 * LandScapeCurvePageContainer itself, taking its context and root view from it. showPopup creates
 * the PopupWindow and binds its views on first use. On newer SDKs it captures a quarter-size
 * screenshot, then blurs and tints it on a worker thread, and posts back to the page container to
 * set the background, show the popup and start JetonAnimators. Older SDKs show the popup at once
 * on a translucent theme color. release clears every reference, including the context that popup
 * creation reads.
 */
package com.evtanix.android.biz_quote.charts.jeton;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.core.component.LandScapeCurvePageContainer;
import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.tool.util.BitmapUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.evtanix.util.blur.StackBlurManager;
import com.landevex.utils.UIFrameworkConfig;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 横屏筹码、画线等按钮的弹出菜单
 */
public class LandScapeToolAccess {
    /**
     * Hot-patch hook checked by each PatchProxy.proxy call; a supporting patch replaces the method
     * body and, where one is returned, its result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView closeButton = null;
    private TextView chipText = null;
    private ImageView redDot = null;
    private TextView jetonTip = null;
    private TextView lineText;
    private TextView drawLineTip;
    /**
     * Taken from the page container in the constructor and used for inflation, theme colors and
     * drawables.
     */
    private Context context = null;
    private View popupView = null;
    private IToolAccessCallback callback;
    private LandScapeCurvePageContainer pageContainer;
    private PopupWindow popupWindow;
    private JetonAnimators animators;

    /**
     * Paint alpha on the 0–255 scale for the tint overlay: 60 (about 24%) when
     * ThemeManager.getCurrentTheme() returns 1, otherwise 50 (about 20%).
     */
    private static final int alphaNight = 60; // 透明度
    private static final int alphaDefault = 50; // 透明度

    public LandScapeToolAccess(IToolAccessCallback callback) {
        this.callback = callback;
        // The cast requires the callback to be a LandScapeCurvePageContainer; any other
        // implementation throws ClassCastException here.
        pageContainer = (LandScapeCurvePageContainer) callback;
        context = pageContainer.getContext();
    }

    /**
     * These getters return null until createPopupView runs; JetonAnimators reads them once when it
     * is constructed.
     */
    public ImageView getRedDot() {
        return redDot;
    }

    public ImageView getCloseButton() {
        return closeButton;
    }

    public TextView getChipText() {
        return chipText;
    }

    public TextView getLineText(){
        return lineText;
    }

    public TextView getJetonTip() {
        return jetonTip;
    }

    public TextView getDrawLineTip() {
        return drawLineTip;
    }

    public void showPopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10138, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Window and views are created once and reused for later calls until release clears them.
        if (popupWindow == null) {
            createPopup();
        }

        // API 12 and above take the blurred, animated path; API 11 and below use a plain color
        // background.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            prepareBackground();
        } else {
            ColorDrawable drawable = new ColorDrawable(ThemeManager.getThemeColor(context, com.evtanix.ifind.android.R.color.popup_background));
            popupWindow.setBackgroundDrawable(drawable);
            // 125 of 255 gives a roughly half-transparent backdrop.
            popupWindow.getBackground().setAlpha(125);
            // No animators run on this path, so every item is made visible directly before
            // showing.
            jetonTip.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
            chipText.setVisibility(View.VISIBLE);
            lineText.setVisibility(View.VISIBLE);
            drawLineTip.setVisibility(View.VISIBLE);
            popupWindow.showAtLocation(pageContainer.getRootView(), Gravity.CENTER, 0, 0);
        }

    }

    /**
     * 弹出菜单的背景
     */
    private void prepareBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10141, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Quarter scale keeps the blur input small; true keeps the tab bar strip uncropped.
        final Bitmap screenBitmap = captureScreen(0.25f, true);
        // When no capture is available the method returns and the popup is not shown on this path.
        if (screenBitmap == null || screenBitmap.isRecycled()) {
            return;
        }
        // Blurring and scaling run off the UI thread; only the final show is posted back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10150, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                showBlurredBackground(screenBitmap);
            }
        }).start();

    }

    private void showBlurredBackground(Bitmap screenBitmap) {
        if (PatchProxy.proxy(new Object[]{screenBitmap}, this, changeQuickRedirect, false, 10142, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            StackBlurManager stackBlurManager = new StackBlurManager(screenBitmap);
            // Radius 16 on the quarter-size capture, which is then scaled up, so the blur spreads
            // about four times wider on screen.
            Bitmap blurredBitmap = stackBlurManager.applyBlur(16);

            int sizes[] = {UIFrameworkConfig.getScreenWidth(MiddlewareProxy.getHexin()),
                    UIFrameworkConfig.getScreenHeight(MiddlewareProxy.getHexin())};
            int width = sizes[0];
            int height = sizes[1];
            // Scaling to the full screen size, e.g. a 480x270 blur becomes 1920x1080, so the
            // drawable fills the full-screen popup.
            blurredBitmap = BitmapUtils.scaleBitmap(blurredBitmap, width, height);
            // Solid overlay in the theme's text color, blended onto the blur below at low alpha to
            // tint it.
            Bitmap filter = Bitmap.createBitmap(width, height, blurredBitmap.getConfig());
            filter.eraseColor(ThemeManager.getThemeColor(context, R.color.land_curve_normal_text_color));
            filter.setHasAlpha(true);
            Canvas canvas = new Canvas(blurredBitmap);
            Paint paint = new Paint();
            paint.setAlpha(ThemeManager.getCurrentTheme() == 1 ? alphaNight : alphaDefault);
            paint.setFlags(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(filter, 0, 0, paint);
            final Drawable drawable = new BitmapDrawable(blurredBitmap);
            // PopupWindow must be shown from the UI thread, so the result is posted through the
            // page container.
            pageContainer.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10151, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // The popup may have been released while the blur ran; then nothing is shown.
                    if (popupWindow == null) {
                        return;
                    }
                    popupWindow.setBackgroundDrawable(drawable);
                    popupWindow.showAtLocation(pageContainer.getRootView(), Gravity.CENTER, 0, 0);
                    // Created here, after the views are bound, and reused for each later entrance.
                    if (animators == null) {
                        animators = new JetonAnimators(LandScapeToolAccess.this);
                    }
                    animators.playEntrance();
                }
            });
        } catch (Exception e) {
            Log.printStackTrace(e);
            // Only the source capture is recycled on failure; no popup is shown.
            if (screenBitmap != null) {
                screenBitmap.recycle();
            }
        }
    }

    private void createPopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10139, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        popupWindow = new PopupWindow(createPopupView());
        // Full display height plus full width makes the popup cover the screen, so a tap anywhere
        // lands on popupView.
        popupWindow.setHeight(UIFrameworkConfig.getDisplayHeight(HexinApplication.getApplication()));
        popupWindow.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // Focusable and outside-touchable let the window take key events and dismiss on outside
        // touches.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * 创建PopupView，注意进行view的bindings和action的监听
     */
    private View createPopupView() {
        // Inflates the layout once, binds every child view to a field and attaches the click
        // handlers.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10140, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        if (popupView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            popupView = inflater.inflate(com.evtanix.ifind.android.R.layout.land_chip_popup, null);
        }
        // Tapping the background outside the items dismisses the popup.
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10146, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        closeButton = (ImageView) popupView.findViewById(com.evtanix.ifind.android.R.id.iv_land_popup_close);
        // The close icon is resolved through CommonThemeManager so it matches the current theme.
        Drawable closeDrawable = context.getResources().getDrawable(
                CommonThemeManager.getDrawableRes(context, com.evtanix.ifind.android.R.drawable.land_jeton_close));
        closeButton.setImageDrawable(closeDrawable);

        chipText = (TextView) popupView.findViewById(com.evtanix.ifind.android.R.id.iv_land_popup_chip);
        redDot = (ImageView) popupView.findViewById(com.evtanix.ifind.android.R.id.iv_land_popup_red);
        jetonTip = (TextView) popupView.findViewById(com.evtanix.ifind.android.R.id.tv_tip_jeton);
        lineText = (TextView) popupView.findViewById(com.evtanix.ifind.android.R.id.iv_land_popup_line);
        drawLineTip = (TextView) popupView.findViewById(com.evtanix.ifind.android.R.id.tv_tip_draw_line);
        drawLineTip.setTextColor(ThemeManager.getThemeColor(context, com.evtanix.ifind.android.R.color.popup_textColor));
        jetonTip.setTextColor(ThemeManager.getThemeColor(context, com.evtanix.ifind.android.R.color.popup_textColor));
        // end of getting bindings

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10147, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                popupWindow.dismiss();
            }
        });

        chipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10148, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Dismisses before calling back so the chip view appears without the popup over
                // it.
                popupWindow.dismiss();
                callback.showJetonView();
            }
        });

        lineText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10149, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Acts as a toggle: finishes drawing when drawing is active, otherwise starts it
                // and sends the page container's draw-line event.
                if (com.zenvivo.b2c.android.drawline.export.DrawLineApi.INSTANCE.getState().isDrawing()) {
                    pageContainer.finishDrawLine();
                } else {
                    pageContainer.startDrawLine(true);
                    pageContainer.sendDrawLineCbas();
                }
                popupWindow.dismiss();
            }
        });
        return popupView;
    }

    /**
     * Nulls every reference; afterwards showPopup would rebuild the popup from a null context.
     */
    public void release() {
        closeButton = null;
        chipText = null;
        redDot = null;
        jetonTip = null;
        pageContainer = null;
        callback = null;
        context = null;
        popupView = null;
        popupWindow = null;
        animators = null;
        lineText = null;
        drawLineTip = null;
    }

    /**
     * Returns null when nothing is cut, i.e. containTabWidget is true or the tab bar height is 0;
     * callers treat null as keep the original.
     */
    private Bitmap cropTabBar(boolean containTabWidget, Bitmap bitmap, Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(containTabWidget ? (byte) 1 : (byte) 0), bitmap, activity}, this, changeQuickRedirect, false, 10145, new Class[]{boolean.class, Bitmap.class, Activity.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        Bitmap result = null;
        int origHeight = bitmap.getHeight();
        if (!containTabWidget) {
            int tabBarHeight = activity.getResources().getDimensionPixelSize(R.dimen.tabbar_height);
            // Drops the bottom strip: a 1080 px tall capture with a 144 px tab bar becomes 936 px
            // tall.
            origHeight -= tabBarHeight;
        }
        if (origHeight != bitmap.getHeight()) {
            result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), origHeight - 0);
        }
        return result;
    }

    /**
     * Fallback capture used when the view has no drawing cache; returns null for a null view.
     */
    private Bitmap drawViewToBitmap(View v) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10144, new Class[]{View.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        if (v == null) {
            return null;
        }
        // RGB_565 has no alpha channel and uses half the memory of ARGB_8888.
        Bitmap screenshot = Bitmap.createBitmap(v.getWidth(),
                v.getHeight(), Bitmap.Config.RGB_565);
        Canvas c = new Canvas(screenshot);
        // Shifting by the scroll offset draws the visible part of the view rather than its scroll
        // origin.
        c.translate(-v.getScrollX(), -v.getScrollY()); // relative offset of scroll position
        v.draw(c);
        return screenshot;
    }

    /**
     * Returns null for a factor of 0 or below, when the current activity is not Hexin, or when it
     * has no content view.
     */
    public Bitmap captureScreen(float factor, boolean hasTabBar) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{factor, new Byte(hasTabBar ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10143, new Class[]{float.class, boolean.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        if (factor <= 0) {
            return null;
        }
        Bitmap resultBitmap = null;
        Activity activity = MiddlewareProxy.getCurrentActivity();
        if (activity instanceof Hexin) {
            View view = ((Hexin) activity).getContentView();
            if (view != null) {
                // Discarding the old cache first makes getDrawingCache render the current screen
                // content.
                view.destroyDrawingCache();
                view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
                view.setDrawingCacheEnabled(true);

                // Factors above 1 are clamped, so the capture is never upscaled.
                if (factor > 1) {
                    factor = 1;
                }

                Bitmap temp = view.getDrawingCache();
                if (temp == null) {
                    temp = drawViewToBitmap(view);
                }
                Bitmap cropTabBar = cropTabBar(hasTabBar, temp, activity);
                // When cropped, the uncropped source is recycled and the cropped copy is used
                // instead.
                if (cropTabBar != null) {
                    temp.recycle();
                    temp = cropTabBar;
                    view.destroyDrawingCache();
                }
                if (factor == 1) {
                    // At factor 1 the capture, possibly the view's own drawing cache bitmap, is
                    // returned unscaled.
                    resultBitmap = temp;
                } else {
                    // Truncating scale, e.g. 1920x1080 at 0.25 gives 480x270.
                    int w = (int) (temp.getWidth() * factor);
                    int h = (int) (temp.getHeight() * factor);
                    Bitmap newBitmap = BitmapUtils.scaleBitmap(temp, w, h);
                    resultBitmap = newBitmap;
                    view.destroyDrawingCache();
                    view.setDrawingCacheEnabled(false);
                }
            }
        }

        return resultBitmap;
    }

}
