/*
 * A RelativeLayout that lives in its own window; it moves or resizes that window by editing a
 * shared WindowManager.LayoutParams and passes every change to a FloatViewCtrler to apply.
 * setWindowManagerParams must come before setWindowManager, which reads the window height to work
 * out maxY, and a controller must be set before touches, button clicks or configuration changes
 * arrive. A press on the scale icon sets isDragging, so the moves that follow resize the window at
 * a fixed aspect ratio instead of moving it. Moves are clamped to the screen width and to maxY.
 * Lifting the finger saves the new position and width as the starting point for the next gesture.
 */
package com.evtanix.ifind.android.burypoint;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.ifind.android.R;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 行为数据view
 */
public class CBASFloatInfoView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Height is always width times this; e.g. a width of 400 gives a height of 300.
     */
    private static final float ASPECT_RATIO = 0.75F; // 宽高比
    /**
     * Read from display metrics in setWindowManager and swapped between the longer and shorter
     * side on orientation changes.
     */
    private float screenWidth; //屏幕宽
    private float screenHeight;//屏幕高
    private WindowManager.LayoutParams windowParams;
    /**
     * Set by ACTION_DOWN on the scale icon and cleared on up or cancel; it decides whether moves
     * resize or reposition the window.
     */
    private boolean isDragging = false;//是否正在缩放

    /**
     * The window position when the current gesture started; each move adds its total offset to
     * these values, not to the last position.
     */
    private int startX; //手指按下时窗口x坐标
    private int startY; //手指按下时窗口y坐标
    /**
     * Raw screen coordinates of the finger at ACTION_DOWN; offsets are measured from here.
     */
    private float downRawX;
    private float downRawY;
    /**
     * Lowest allowed window top. It shifts whenever the window height or the screen height
     * changes, so the bottom limit stays in place.
     */
    private float maxY;

    /**
     * maxWidth follows the screen width, and minWidth comes from setMinSizeParams. baseWidth is
     * taken from the window width whenever a gesture ends, and resizing adds to it.
     */
    private int maxWidth; //窗口最大宽度
    private int minWidth; //窗口最小宽度
    private int baseWidth; //窗口基础宽度

    private FloatViewCtrler floatViewCtrler;

    /**
     * The view only reports events; the implementer applies the layout params and handles the
     * exit, close and clean buttons.
     */
    public interface FloatViewCtrler {
        void notifyUpateFloatViewParams(WindowManager.LayoutParams windowParams);

        // 关闭view
        void closeView();

        void exitView();

        void cleanInfo();
    }

    public CBASFloatInfoView(Context context) {
        super(context);
    }

    public CBASFloatInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CBASFloatInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void resizeWindow(int xChange, int yChange) {
        if (PatchProxy.proxy(new Object[]{xChange, yChange}, this, changeQuickRedirect, false, 60755, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The larger of the two offsets drives the size. E.g. +50 right and +20 down grows the
        // width by 50, while -30 left and +10 down grows it by 10.
        int changeToastSize = Math.max(xChange, yChange); // 变化的尺寸
        int oldHeight = windowParams.height;
        windowParams.width = baseWidth + changeToastSize;
        if (windowParams.width < minWidth) { // 不小于最小宽度
            windowParams.width = minWidth;
        } else if (windowParams.width > maxWidth) {
            windowParams.width = maxWidth;
        }
        windowParams.height = (int) (windowParams.width * ASPECT_RATIO); // 等比例缩放
        // Shifting maxY by the height change keeps the same bottom limit; e.g. when the height
        // goes from 300 to 240, maxY rises by 60.
        maxY += oldHeight - windowParams.height;

        floatViewCtrler.notifyUpateFloatViewParams(windowParams);
    }

    /**
     * 屏幕横竖屏切换时回调
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 60753, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);

        // The new size comes from swapping the stored width and height, not from reading the
        // display again. In landscape the window's y is clamped so its bottom fits the shorter
        // height; in portrait its x is clamped so its right edge fits the narrower width.
        float oldScreenW = screenWidth;
        float oldScreenH = screenHeight;
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE: { // 横屏
                screenWidth = Math.max(oldScreenW, oldScreenH);
                screenHeight = Math.min(oldScreenW, oldScreenH);

                if (windowParams.y + windowParams.height > screenHeight) {
                    windowParams.y = (int) (screenHeight - windowParams.height);
                }
                break;
            }
            case Configuration.ORIENTATION_PORTRAIT: { // 竖屏
                screenHeight = Math.max(oldScreenW, oldScreenH);
                screenWidth = Math.min(oldScreenW, oldScreenH);

                if (windowParams.x + windowParams.width > screenWidth) {
                    windowParams.x = (int) (screenWidth - windowParams.width);
                }
                break;
            }
        }
        maxWidth = (int) screenWidth;
        // E.g. portrait 1080x1920 turning to landscape lowers the screen height by 840, so maxY
        // drops by 840. The start position is then reset, so the next drag continues from the
        // clamped spot.
        maxY += screenHeight - oldScreenH;
        setStartPosition(windowParams.x, windowParams.y);
        floatViewCtrler.notifyUpateFloatViewParams(windowParams);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60752, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onFinishInflate();
        // Each button only forwards its click to the controller.
        ImageView exit = (ImageView) findViewById(R.id.cbas_exit);
        ImageView close = (ImageView) findViewById(R.id.cbas_close);
        ImageView resize = (ImageView) findViewById(R.id.cbas_scale);
        TextView clean = (TextView) findViewById(R.id.cbas_clean);

        exit.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 60759, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                floatViewCtrler.exitView();
            }
        });

        close.setOnClickListener(new OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 60760, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                floatViewCtrler.closeView();
            }
        });

        clean.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 60761, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                floatViewCtrler.cleanInfo();
            }
        });

        // 拉伸功能
        resize.setOnTouchListener(new OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 60762, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
                // Only ACTION_DOWN matters here. The listener returns false, so it does not
                // consume the gesture itself.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        isDragging = true;
                    }
                    default:
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 60754, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        // Move offsets are measured from the down point for the whole gesture, so they are added
        // to the fixed startX/startY or baseWidth, not to the previous frame.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE: // 触屏移动事件
                float xOffset = event.getRawX() - downRawX;
                float yOffset = event.getRawY() - downRawY;

                if (isDragging) {
                    resizeWindow((int) xOffset, (int) yOffset);
                } else {
                    updateWindowPosition((int) xOffset, (int) yOffset);
                }
                break;
            case MotionEvent.ACTION_UP: // 触屏抬起事件
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                // Saving the final position and width here lets the next gesture start from where
                // this one ended.
                setStartPosition(windowParams.x, windowParams.y); // 更新窗口起始位置
                baseWidth = windowParams.width; // 更新基础尺寸
                break;
        }
        // Returning true claims the gesture, so the move and up events keep arriving here.
        return true;
    }

    public void setFloatViewCtrler(FloatViewCtrler floatViewCtrler) {
        this.floatViewCtrler = floatViewCtrler;
    }

    public void setMinSizeParams(int minWidth) {
        this.minWidth = minWidth;
    }

    public void setStartPosition(int x, int y) {
        this.startX = x;
        this.startY = y;
    }

    public void setWindowManager(WindowManager wm) {
        if (PatchProxy.proxy(new Object[]{wm}, this, changeQuickRedirect, false, 60758, new Class[]{WindowManager.class}, Void.TYPE).isSupported) {
            return;
        }

        // maxWidth starts as the full display width.
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        maxWidth = (int) screenWidth;
        // 计算窗口可移动到的最大y坐标
        Activity activity = MiddlewareProxy.getCurrentActivity2();
        Rect frame = new Rect();
        if (null != activity) {
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            maxY = frame.height() - windowParams.height;
        } else {
            maxY = screenHeight - windowParams.height;
        }
    }

    public void setWindowManagerParams(WindowManager.LayoutParams windowParams) {
        if (PatchProxy.proxy(new Object[]{windowParams}, this, changeQuickRedirect, false, 60757, new Class[]{WindowManager.LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }

        // Keeps the reference, so every later move or resize edits this same object, which is then
        // passed to the controller.
        this.windowParams = windowParams;
        setStartPosition(windowParams.x, windowParams.y);
    }

    /**
     * 更新窗口位置（防止超出屏幕边界）
     *
     */
    public void updateWindowPosition(int xOffset, int yOffset) {
        if (PatchProxy.proxy(new Object[]{xOffset, yOffset}, this, changeQuickRedirect, false, 60756, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // x is clamped to 0..screenWidth-width; e.g. screen 1080, width 400, startX 600 and offset
        // +200 give 800, which is clamped to 680. y is clamped to 0..maxY.
        windowParams.x = startX + xOffset;
        if (windowParams.x < 0) { // 不超过左边界
            windowParams.x = 0;
        } else if (windowParams.x > screenWidth - windowParams.width) { // 不超过右边界
            windowParams.x = (int) (screenWidth - windowParams.width);
        }

        windowParams.y = startY + yOffset;
        if (windowParams.y < 0) { // 不超过上边界
            windowParams.y = 0;
        } else if (windowParams.y > maxY) { // 不超过下边界
            windowParams.y = (int) maxY;
        }

        floatViewCtrler.notifyUpateFloatViewParams(windowParams);
    }

}
