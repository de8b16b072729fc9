/*
 * Shows a bottom-anchored dialog with a lock button that lets the user stop screen rotation, and
 * manages the gravity sensor subscription that goes with it. register() builds the SensorManager,
 * gravity sensor and GravitySensorListener once and subscribes; unregister() and reset() undo
 * that. showRotateDialog() checks canAutoRotate() and the front activity, then builds the dialog
 * through createDialog() for each new owner activity and tilts its image with rotateLockImage().
 * All state is static: lockDialog, canRotateScreen and the stored "sp_key_rotate_screen" flag are
 * shared by the button, the dismiss listener and canAutoRotate(). Every method except the plain
 * getters and setters first asks PatchProxy and returns early when the redirect supports the call.
 */
package com.tordabex.Exe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.EQScreenManager;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.weituo.R;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.router.frame.UIController;
import com.evtanix.util.HexinCBASUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.privacy.plugin.sdk.PrivacyProxy;

/**
 * 处理屏幕的方向切换问题
 */
public class GravitySensorManager {

    public static final int DEFAULT_FLAG = 0;

    /**
     * 判断当前页面是否可以弹出横竖屏切换的锁屏提示
     */
    private static boolean canAutoRotate(Activity context) {
        // When PatchProxy reports the call as supported, its boxed Boolean replaces the whole
        // check below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 257, new Class[]{Activity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        UIController controller = MiddlewareProxy.getCurrentPage();
        // Without a current page there is no page id to check against EQScreenManager, so the
        // prompt is refused.
        if (controller == null) {
            return false;
        }
        // The prompt is allowed only when system auto-rotate is on (setting value 1), no lock is
        // stored (flag false) and EQScreenManager does not exclude the page id.
        if (Settings.System.getInt(context.getContentResolver(), "accelerometer_rotation", 0) == 1) {
            return !SPConfig.readBoolean(MiddlewareProxy.getAppContext(), "sp_hexin_rotate_screen", "sp_key_rotate_screen", false) && !EQScreenManager.isPageExcluded(controller.getId());
        }
        // With system auto-rotate off, any saved lock is cleared and the activity is pinned to
        // portrait, so the prompt never appears.
        SPConfig.writeBoolean(MiddlewareProxy.getAppContext(), "sp_hexin_rotate_screen", "sp_key_rotate_screen", false);
        context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return false;
    }

    /**
     * 初始化锁屏图片布局以及逻辑实现创建dialog方法
     */
    private static Dialog createDialog(final Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 258, new Class[]{Activity.class}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        Dialog dialog = new Dialog(activity, R.style.gravity_dialog_style);
        // Recording the owner lets showRotateDialog() tell whether the cached dialog belongs to
        // the front activity, and lets dismissDialog() check that the owner is not finishing.
        dialog.setOwnerActivity(activity);
        View inflate = View.inflate(activity, R.layout.alert_dialog_gravity, null);
        dialog.setContentView(inflate);
        // Back-press cancel is off, so the dialog closes only through a dismiss call such as
        // dismissDialog().
        dialog.setCancelable(false);
        final ImageView imageView = (ImageView) dialog.findViewById(R.id.gravity_lock_image);
        Button button = (Button) inflate.findViewById(R.id.gravity_lock);
        Window window = dialog.getWindow();
        if (window != null) {
            // y lifts the dialog by 51dp plus 44dp above the bottom
            // edge.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.y = activity.getResources().getDimensionPixelSize(com.evtanix.ifind.market.R.dimen.global_51dp) + activity.getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.global_44dp);
            window.setAttributes(attributes);
        }
        button.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 263, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Toggle: while rotation is allowed, a tap shows the lock icon, stores true (so
                // canAutoRotate() refuses later prompts) and sends the "dierctionunlock" operation
                // event; the next tap shows unlock and stores false.
                if (GravitySensorManager.canRotateScreen) {
                    GravitySensorManager.updateLockImage(activity, true, imageView);
                    GravitySensorManager.canRotateScreen = false;
                    HexinCBASUtil.sendOperateCbas(1, "dierctionunlock", null);
                    return;
                }
                GravitySensorManager.updateLockImage(activity, false, imageView);
                GravitySensorManager.canRotateScreen = true;
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 264, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Each dismissal restores the unlock icon, canRotateScreen and a 0-degree image,
                // but leaves the stored flag as the button last set it.
                imageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.unlock));
                GravitySensorManager.canRotateScreen = true;
                GravitySensorManager.rotateLockImage(0);
            }
        });
        return dialog;
    }

    public static void dismissDialog() {
        Activity ownerActivity;
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 261, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Dialog dialog = lockDialog;
        // Only a showing dialog whose owner activity exists and is not finishing is dismissed;
        // otherwise the call does nothing.
        if (dialog == null || !dialog.isShowing() || (ownerActivity = lockDialog.getOwnerActivity()) == null || ownerActivity.isFinishing()) {
            return;
        }
        lockDialog.dismiss();
    }

    public static GravitySensorListener getSensorListener() {
        return sensorListener;
    }

    public static boolean isRegistered() {
        return registered;
    }

    public static void reset() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 256, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Detaches the listener's vertical callback and drops the cached dialog, manager and
        // sensor; since sensorManager becomes null, the next register() rebuilds all three plus a
        // new listener.
        GravitySensorListener gravitySensorListener = sensorListener;
        if (gravitySensorListener != null) {
            gravitySensorListener.setVerticalListener(null);
        }
        registered = false;
        lockDialog = null;
        sensorManager = null;
        gravitySensor = null;
    }

    public static void register(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 254, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Setup runs only while sensorManager is null; later calls reuse the same manager, sensor
        // and listener. The listener is created even when no manager is returned.
        if (sensorManager == null) {
            SensorManager manager = (SensorManager) context.getSystemService("sensor");
            sensorManager = manager;
            if (manager != null) {
                gravitySensor = PrivacyProxy.getDefaultSensor(manager, Sensor.TYPE_GRAVITY);
            }
            sensorListener = new GravitySensorListener();
        }
        GravitySensorListener gravitySensorListener = sensorListener;
        // Without a gravity sensor nothing is subscribed and isListening keeps its previous value.
        if (gravitySensorListener == null || gravitySensor == null || sensorManager == null) {
            return;
        }
        // isListening turns true only after this subscription at the UI delay rate.
        sensorManager.registerListener(gravitySensorListener, gravitySensor, SensorManager.SENSOR_DELAY_UI);
        isListening = true;
    }

    /**
     * 更新按钮的锁、解锁布局图片
     *
     * @param isCanRotateScreen 是否锁屏 true 是，false 否
     */
    private static void updateLockImage(Context context, boolean isCanRotateScreen, ImageView gravitylockImgView) {
        if (PatchProxy.proxy(new Object[]{context, Byte.valueOf(isCanRotateScreen ? (byte) 1 : (byte) 0), gravitylockImgView}, null, changeQuickRedirect, true, 260, new Class[]{Context.class, Boolean.TYPE, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // true shows the lock icon and stores true, which canAutoRotate() reads as a saved lock;
        // false shows unlock and clears it.
        gravitylockImgView.setImageDrawable(isCanRotateScreen ? SkinManager.getInstance().getDrawable(R.drawable.lock) : SkinManager.getInstance().getDrawable(R.drawable.unlock));
        SPConfig.writeBoolean(MiddlewareProxy.getAppContext(), "sp_hexin_rotate_screen", "sp_key_rotate_screen", isCanRotateScreen);
    }

    public static void rotateLockImage(int degree) {
        if (PatchProxy.proxy(new Object[]{new Integer(degree)}, null, changeQuickRedirect, true, 259, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Dialog dialog = lockDialog;
        if (dialog != null) {
            ImageView imageView = (ImageView) dialog.findViewById(R.id.gravity_lock_image);
            if (imageView != null) {
                // The pivot sits at the image center so it turns in place, e.g. a 120x80 px image
                // pivots at (60, 40); integer division drops the half pixel on odd sizes.
                imageView.setPivotX(imageView.getWidth() / 2);
                imageView.setPivotY(imageView.getHeight() / 2);
                // Rotation is absolute, not cumulative: 90, -90 and 0 each set the final angle.
                imageView.setRotation(degree);
            }
        }
    }

    public static void setRegistered(boolean isRegistered) {
        registered = isRegistered;
    }

    /**
     * 展示锁横竖屏切换dialog判断逻辑
     */
    public static boolean showRotateDialog(final Activity context, int turnDirection) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, Integer.valueOf(turnDirection)}, null, changeQuickRedirect, true, 262, new Class[]{Activity.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            // Refused when suppressed, when canAutoRotate() says no (which may also pin the
            // activity to portrait) or when the caller is not the current activity.
            if (isSuppressed || !canAutoRotate(context) || context != MiddlewareProxy.getCurrentActivity()) {
                return false;
            }
            Dialog dialog = lockDialog;
            // A dialog already on screen is not shown a second time.
            if (dialog != null && dialog.isShowing()) {
                return false;
            }
            // A dialog is bound to its owner's window, so a new one is built whenever the front
            // activity differs from the cached owner.
            if (lockDialog == null || lockDialog.getOwnerActivity() != context) {
                lockDialog = createDialog(context);
            }
            if (context != null && !context.isFinishing()) {
                // turnDirection 3 tilts the lock image to 90 degrees and 4 to -90; any other value
                // keeps its current angle, which is 0 after a dismissal.
                if (turnDirection == 3) {
                    rotateLockImage(DEGREES_RIGHT);
                } else if (turnDirection == 4) {
                    rotateLockImage(DEGREES_LEFT);
                }
                lockDialog.show();
                return true;
            }
            return false;
        } catch (WindowManager.BadTokenException e) {
            // A bad window token is rethrown as a RuntimeException whose message names the caller,
            // the dialog's owner and the current activity.
            throw new RuntimeException("该异常为收集传感器dialog崩溃信息 activity = " + context + "------------getOwnerActivity() = " + lockDialog.getOwnerActivity() + "------------TradeProxy.getHexin() = " + MiddlewareProxy.getCurrentActivity());
        }
    }

    public static void unregister() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 255, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SensorManager manager = sensorManager;
        if (manager != null) {
            manager.unregisterListener(sensorListener, gravitySensor);
        }
        // isListening is cleared even when no manager was ever obtained.
        isListening = false;
    }

    private static final int ROTATE_FLAG = 1;
    private static final int NO_ROTATE_FLAG = 0;
    /**
     * Null until register() fills them, and null again after reset().
     */
    private static SensorManager sensorManager = null;
    private static Sensor gravitySensor = null;
    private static GravitySensorListener sensorListener = null;
    /**
     * Cached across calls, replaced per owner activity and dropped by reset().
     */
    private static Dialog lockDialog = null;
    private static final int DEGREES_RIGHT = 90;
    private static final int DEGREES_LEFT = -90;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only through setRegistered() and cleared by reset(); isRegistered() is its only reader
     * here.
     */
    private static boolean registered = false;
    /**
     * True from a successful register() until the next unregister().
     */
    public static boolean isListening = false;
    /**
     * True means the button shows unlock and the next tap locks; the dismiss listener restores
     * true.
     */
    private static boolean canRotateScreen = true;
    /**
     * While true, showRotateDialog() returns false before any of its other checks.
     */
    public static boolean isSuppressed = false;
}
