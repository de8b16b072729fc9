/*
 * Puts a view into its own system overlay window and lets the user drag it. A touch listener on
 * the view moves the window by each pointer delta through WindowManager, and on release reports a
 * drag past the touch slop to IOnTouchListener. add and remove attach and detach the view, tracked
 * by attached, and moving or setX only work while attached. Static helpers check and request the
 * overlay permission this window type needs.
 */
package com.evtanix.android.component.supercall.window;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.evtanix.android.component.supercall.R;
import com.evtanix.ifind.dialog.CustomDialog;

public class DraggableFloatWindow {

    public static final int DEFAULT_OFFSET = 16;
    private Context context;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View popView;
    private WindowParams windowParams;
    private IOnTouchListener touchListener;
    private boolean attached = false;
    private int touchSlop;

    public DraggableFloatWindow(@NonNull Context context, @NonNull View popView) {
        this(context, popView, null);
    }

    public DraggableFloatWindow(@NonNull Context context, @NonNull View popView, WindowParams windowParams) {
        this.context = context;
        this.popView = popView;
        this.windowParams = windowParams;
        // Scaled slop in pixels; a gesture ending farther than this from its start on either axis
        // counts as a drag.
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        initLayoutParams();
        setupTouchListener();
    }

    /**
     * Raw screen coordinates are used so positions stay correct while the window under the finger
     * moves. Down only records positions and returns false, and every move is consumed. A release
     * within the slop, such as 5 px with an 8 px slop, returns false so the view can still treat
     * it as a tap.
     */
    private void setupTouchListener() {
        popView.setOnTouchListener(new View.OnTouchListener() {

            float lastX;
            float lastY;
            float downX;
            float downY;
            float rawX;

            float rawY;


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        downX = lastX;
                        downY = lastY;


                        break;
                    case MotionEvent.ACTION_MOVE:
                        rawX = event.getRawX();
                        rawY = event.getRawY();
                        // The delta is taken from the previous event, not from the down point, so
                        // each move adds only the newest step.
                        moveBy(rawX - lastX, rawY - lastY);
                        lastX = rawX;
                        lastY = rawY;
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        rawX = event.getRawX();
                        rawY = event.getRawY();
                        if ((Math.abs(rawY - downY) > touchSlop || Math.abs(rawX - downX) > touchSlop)) {
                            if (touchListener != null) {
                                touchListener.onTouchEvent();
                            }
                            return true;
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * The WindowManager comes from the application context. windowParams is read only here, so
     * later changes to it have no effect; without it the window wraps its content at 0,0.
     */
    private void initLayoutParams() {
        windowManager = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();

        layoutParams.packageName = context.getPackageName();
        if (windowParams != null) {
            layoutParams.width = windowParams.width;
            layoutParams.height = windowParams.height;
            layoutParams.x = windowParams.x;
            layoutParams.y = windowParams.y;
        } else {
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        // Top-left gravity makes x and y plain offsets from the top-left corner, which moveBy and
        // setX rely on.
        layoutParams.gravity = Gravity.START | Gravity.TOP;

        // NOT_FOCUSABLE leaves key and IME input to the window underneath, and NOT_TOUCH_MODAL
        // lets touches outside the view reach other windows.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }


        layoutParams.format = PixelFormat.RGBA_8888;

    }


    /**
     * 按偏移量移动浮窗
     */
    private void moveBy(float offsetX, float offsetY) {
        if (layoutParams != null && isAttached()) {
            // Each new position is truncated to int: x 100 with offset 2.7 becomes 102.
            layoutParams.x = (int) (layoutParams.x + offsetX);
            layoutParams.y = (int) (layoutParams.y + offsetY);
            windowManager.updateViewLayout(popView, layoutParams);
        }


    }

    /**
     * The attached check prevents adding the same view twice, which WindowManager rejects.
     */
    public void add() {
        if (windowManager == null || layoutParams == null || isAttached()) {
            return;
        }

        windowManager.addView(popView, layoutParams);
        attached = true;
    }

    public void remove() {
        if (windowManager == null || !isAttached()) {
            return;
        }
        windowManager.removeView(popView);
        attached = false;
    }

    /**
     * 悬浮窗是否添加成功
     *
     * @return boolean
     */
    public boolean isAttached() {
        return attached;
    }


    /**
     * Only the close button forwards to onClickListener; the open button goes to
     * checkOverlayPermission instead.
     */
    public static void showPermissionDialog(final Activity activity, final DialogInterface.OnClickListener onClickListener) {

       new CustomDialog.Builder(activity)
                .setCancelable(true)
                .setOutsideCancelable(true)
                .setTitleRes(R.string.im_tip_tip)
                .setMessageRes(R.string.im_string_overlay_permission_tip)
                .setPositiveButtonRes(R.string.im_string_open, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        checkOverlayPermission(activity);
                    }
                }).setNegativeButtonRes(R.string.im_string_close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(dialog, which);
                }
            }
        }).create().show();

    }

    /**
     * 检测悬浮窗权限
     *
     * @return true表示已经开启悬浮窗权限，false表示没有开启；低于 Android 6.0 时总是 false
     */
    public static boolean checkOverlayPermission(Activity activity) {
        // When permission is missing it opens the overlay settings for this package and returns
        // false at once without waiting, so callers must check again later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean canDraw = Settings.canDrawOverlays(activity);
            if (!canDraw) {//获取悬浮窗权限
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
                return false;
            }
            return true;
        }
        return false;
    }


    /**
     * Ignored while detached, so it cannot place the window before add; only x changes.
     */
    public void setX(int x) {
        if (layoutParams != null && isAttached()) {
            layoutParams.x = x;
            windowManager.updateViewLayout(popView, layoutParams);
        }
    }

    public int getX() {
        if (layoutParams != null) {
            return layoutParams.x;
        }
        return 0;
    }

    public void setOnTouchListener(IOnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * Copied into the layout params only in the constructor.
     */
    public static class WindowParams {
        public int width;
        public int height;
        public int x;
        public int y;
    }

    public interface IOnTouchListener {
        void onTouchEvent();
    }
}
