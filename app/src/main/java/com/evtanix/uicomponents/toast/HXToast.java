/*
 * Builds and shows in-app toast windows in several looks: plain, icon-typed, VIP, uninstall and
 * search-style. A separate path hands a custom view to ToastUtils instead. The make* factories
 * cancel whichever toast is held in currentToast, construct a new instance with window layout
 * parameters, inflate and fill a layout, and return the instance unshown. The caller then calls
 * show() or showWithTimeout(), which posts the inherited dismissRunnable after mDuration
 * milliseconds; cancel() removes that pending dismissal and dismisses at once. Multi-line messages
 * get extra vertical margins through a one-shot pre-draw listener.
 */
package com.evtanix.uicomponents.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.evtanix.b2c.android.common_video_lib.widget.AlignTextView;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 全局toast，可关闭
 */
public class HXToast extends HXInteractionFrame {
    /**
     * Read by every PatchProxy.proxy guard in this class. When a guard reports isSupported, the
     * method returns at once, with the guard's result if it returns a value, and the rest of its
     * body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "HXToast";
    /**
     * Offset in dp used by the one-argument constructor; at density 3.0 it becomes y = 150 px.
     */
    public static final int DEFAULT_OFFSET = 50;

    /**
     * Type codes pick the layout and icon in showTypedToast and makeFull. NORMAL, SUCCEED, WARNING
     * and FAILURE show an icon, VIP swaps in vip_view_toast, and DEFAULT or any unlisted value
     * hides the icon.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_SUCCEED = 2;
    public static final int TYPE_WARNING = 3;
    public static final int TYPE_FAILURE = 4;
    public static final int TYPE_VIP = 5;

    /**
     * Most recently constructed toast. Every constructor stores itself here, and the make*
     * factories cancel the previous holder before building a new one.
     */
    private static HXToast currentToast = null;
    /**
     * Durations are in milliseconds and are used as the postDelayed delay for dismissRunnable.
     */
    public static final int DURATION_SHORT = 1000;
    public static final int DURATION_DEFAULT = 2000;
    public static final int DURATION_LONG = 4000;
    public static final int DURATION_MAX = 60000;
    /**
     * The make* factories all call setDuration, so their toasts never hold 0 here.
     */
    private int mDuration;
    /**
     * Shared by all instances: showTypedToast, makeFull and makeUninstallToast set it to the icon
     * of the last view they inflated, and setIconResource reads it.
     */
    private static ImageView iconView;

    /**
     * Read only by cancelDismissable. It is true by default, so a toast is cancelled there unless
     * setDismissOnStop(false) was called.
     */
    private boolean mDismissOnStop = true;

    /**
     * 主题色应用
     * 带图标的toast
     */
    public static void showTyped(Context context, CharSequence message, int type, int gravity, int offset) {
        // The same offset is used for both x and y, so offset 20 yields setGravity(gravity, 20,
        // 20).
        if (PatchProxy.proxy(new Object[]{context, message, new Integer(type), new Integer(gravity), new Integer(offset)}, null, changeQuickRedirect, true, 110534, new Class[]{Context.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        showTypedToast(context, message, type, gravity, offset, offset);
    }

    /**
     * 主题色应用
     * 带图标的toast
     */
    public static void showTypedToast(final Context context, CharSequence message, int type, int gravity, int offsetX, int offsetY) {
        if (PatchProxy.proxy(new Object[]{context, message, new Integer(type), new Integer(gravity), new Integer(offsetX), new Integer(offsetY)}, null, changeQuickRedirect, true, 110535, new Class[]{Context.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Goes through ToastUtils rather than an HXToast window, so currentToast is not touched
        // and cancel() or cancelDismissable cannot hide this toast. Gravity is set on the maker
        // before show(v) below.
        ToastUtils.getDefaultMaker().setGravity(gravity, offsetX, offsetY);

        @SuppressLint("InflateParams")
        View v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_toast, null);
        // Looked up before the switch because the non-VIP cases configure this view. For TYPE_VIP,
        // v is replaced by the VIP layout while iconView keeps pointing into the first inflated
        // view.
        iconView = v.findViewById(com.fennevex.R.id.icon);
        switch (type) {
            case TYPE_VIP:
                v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.vip_view_toast, null);
                break;
            case TYPE_SUCCEED:
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(CommonThemeManager.getDrawableRes(context, R.drawable.toast_image_succeed));
                break;
            case TYPE_FAILURE:
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(CommonThemeManager.getDrawableRes(context, R.drawable.toast_image_failure));
                break;
            case TYPE_WARNING:
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(CommonThemeManager.getDrawableRes(context, R.drawable.toast_image_warning));
                break;
            case TYPE_NORMAL:
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(CommonThemeManager.getDrawableRes(context, R.drawable.toast_image_normal));
                break;
            default:
                iconView.setVisibility(View.GONE);
                break;
        }

        // Found in whichever layout v holds now, so for TYPE_VIP the message goes into the VIP
        // layout.
        AlignTextView messageView = v.findViewById(com.fennevex.R.id.message);
        messageView.setSingleLineAlign(AlignTextView.Align.ALIGN_CENTER);
        // Registered before setText, so on the first pre-draw the text is already laid out. A
        // message that wraps to two or more lines gets dp_11 top and bottom margins; a one-line
        // message keeps the layout's own margins.
        messageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 110552, new Class[0], Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                if (messageView.getLineCount() > 1) {
                    setMargins(messageView, context.getResources().getDimensionPixelSize(R.dimen.dp_11), context.getResources().getDimensionPixelSize(R.dimen.dp_11));
                }
                // Removing itself makes the check run only once. Returning false cancels this draw
                // pass, so the next pass draws with the new margins.
                messageView.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
        messageView.setText(message);
        messageView.setTextColor(CommonThemeManager.getColor(context, R.color.toast_new_text_color));
        ToastUtils.getDefaultMaker().show(v);
    }

    /**
     * 主题色应用
     */
    public static void showMessageRes(int msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(msg)}, null, changeQuickRedirect, true, 110543, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Resolves the string through the application context, so no Activity is needed.
        showMessage(Utils.getApp().getString(msg));
    }

    /**
     * 主题色应用
     */
    public static void showMessage(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 110544, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds a centred, icon-less toast via makeText with DURATION_DEFAULT (2000 ms); show()
        // then skips it while the app is in the background.
        makeText(Utils.getApp(), msg, DURATION_DEFAULT).show();
    }

    /**
     * The cast requires the message view's parent to be a LinearLayout in every layout passed
     * here. Left and right margins are overwritten with 0. Setting the params again makes the view
     * lay out with the new margins.
     */
    private static void setMargins(TextView textView, int top, int bottom) {
        if (PatchProxy.proxy(new Object[]{textView, new Integer(top), new Integer(bottom)}, null, changeQuickRedirect, true, 110550, new Class[]{TextView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.setMargins(0, top, 0, bottom);
        textView.setLayoutParams(layoutParams);
    }

    public static void cancelDismissable() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 110545, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancels only when a toast exists and its mDismissOnStop is still true. Toasts shown
        // through showTypedToast are never held here.
        if (currentToast != null && currentToast.mDismissOnStop) {
            currentToast.cancel();
        }
    }

    /**
     * Only y is set, so x stays 0 and horizontal placement comes from gravity alone. NOT_FOCUSABLE
     * plus NOT_TOUCHABLE keep the window from taking key focus or touches.
     */
    public static WindowManager.LayoutParams createLayoutParams(int gravity, int offsetY, int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(gravity), new Integer(offsetY), new Integer(type)}, null, changeQuickRedirect, true, 110530, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, WindowManager.LayoutParams.class);
        if (result.isSupported) {
            return (WindowManager.LayoutParams) result.result;
        }
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity = gravity;
        params.y = offsetY;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        params.format = PixelFormat.TRANSPARENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.type = type;
        params.windowAnimations = R.style.hxToast;

        return params;
    }

    /**
     * Inflates search_toast with the icon always hidden and centred text. Unlike makeFull, it adds
     * no multi-line margin listener and sets no text colour.
     */
    private static View createSearchView(Context context, CharSequence message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, message}, null, changeQuickRedirect, true, 110531, new Class[]{Context.class, CharSequence.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        final LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams")
        View v = inflate.inflate(R.layout.search_toast, null);

        ImageView view = v.findViewById(com.fennevex.R.id.icon);
        view.setVisibility(View.GONE);

        AlignTextView messageView = v.findViewById(com.fennevex.R.id.message);
        messageView.setSingleLineAlign(AlignTextView.Align.ALIGN_CENTER);
        messageView.setText(message);

        return v;
    }

    /**
     * Icon-less toast at the given gravity with zero offset. Note that duration comes before
     * message here, unlike in makeText.
     */
    public static HXToast makeTextWithGravity(Context context, int duration, CharSequence message, int gravity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(duration), message, new Integer(gravity)}, null, changeQuickRedirect, true, 110542, new Class[]{Context.class, Integer.TYPE, CharSequence.class, Integer.TYPE}, HXToast.class);
        if (result.isSupported) {
            return (HXToast) result.result;
        }
        return makeFull(context, message, duration, TYPE_DEFAULT, gravity, 0);
    }

    /**
     * x and y go into the window params unscaled, unlike makeFull's offset, which the constructor
     * multiplies by display density.
     */
    public static HXToast makeViewAt(Context context, View contentView, int duration, int x, int y, int gravity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, contentView, new Integer(duration), new Integer(x), new Integer(y), new Integer(gravity)}, null, changeQuickRedirect, true, 110532, new Class[]{Context.class, View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, HXToast.class);
        if (result.isSupported) {
            return (HXToast) result.result;
        }
        // 销毁已有
        if (currentToast != null) {
            currentToast.cancel();
        }

        currentToast = new HXToast(context, x, y, gravity);
        currentToast.setView(contentView);
        currentToast.setDuration(duration);

        return currentToast;
    }

    /**
     * Uses the caller's params unchanged, for example ones built by createLayoutParams.
     */
    public static HXToast makeView(Context context, View contentView, int duration, WindowManager.LayoutParams params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, contentView, new Integer(duration), params}, null, changeQuickRedirect, true, 110541, new Class[]{Context.class, View.class, Integer.TYPE, WindowManager.LayoutParams.class}, HXToast.class);
        if (result.isSupported) {
            return (HXToast) result.result;
        }
        // 销毁已有
        if (currentToast != null) {
            currentToast.cancel();
        }

        currentToast = new HXToast(context, params);
        currentToast.setView(contentView);
        currentToast.setDuration(duration);

        return currentToast;
    }

    /**
     * Chain: makeText → makeTyped with TYPE_DEFAULT → makeFull with Gravity.CENTER and offset 0,
     * giving a centred toast without an icon.
     */
    public static HXToast makeText(Context context, CharSequence message, int duration) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, message, new Integer(duration)}, null, changeQuickRedirect, true, 110539, new Class[]{Context.class, CharSequence.class, Integer.TYPE}, HXToast.class);
        if (result.isSupported) {
            return (HXToast) result.result;
        }
        return makeTyped(context, message, duration, TYPE_DEFAULT);
    }

    public static HXToast makeTyped(Context context, CharSequence message, int duration, int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, message, new Integer(duration), new Integer(type)}, null, changeQuickRedirect, true, 110537, new Class[]{Context.class, CharSequence.class, Integer.TYPE, Integer.TYPE}, HXToast.class);
        if (result.isSupported) {
            return (HXToast) result.result;
        }
        return makeFull(context, message, duration, type, Gravity.CENTER, 0);
    }

    /**
     * Offset is in dp, because the constructor scales it by density: offset 40 at density 2.0 sets
     * window y to 80 px.
     */
    public static HXToast makeTypedOffset(Context context, CharSequence message, int duration, int type, int offset) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, message, new Integer(duration), new Integer(type), new Integer(offset)}, null, changeQuickRedirect, true, 110538, new Class[]{Context.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, HXToast.class);
        if (result.isSupported) {
            return (HXToast) result.result;
        }
        return makeFull(context, message, duration, type, Gravity.CENTER, offset);
    }

    /**
     * Shared builder behind makeText, makeTyped, makeTypedOffset and makeTextWithGravity. Unlike
     * showTypedToast, it returns an unshown HXToast, and the caller must still call show().
     */
    public static HXToast makeFull(final Context context, CharSequence message, int duration, int type, int gravity, int offset) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, message, new Integer(duration), new Integer(type), new Integer(gravity), new Integer(offset)}, null, changeQuickRedirect, true, 110533, new Class[]{Context.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, HXToast.class);
        if (result.isSupported) {
            return (HXToast) result.result;
        }
        // 销毁已有
        if (currentToast != null) {
            currentToast.cancel();
        }

        // The constructor also stores itself in currentToast and turns the dp offset into window y
        // in pixels.
        currentToast = new HXToast(context, gravity, offset);
        final LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams")
        View v = inflate.inflate(R.layout.view_toast, null);
        iconView = v.findViewById(com.fennevex.R.id.icon);
        // Same type-to-icon mapping as in showTypedToast; keep both switches in step when adding a
        // type.
        switch (type) {
            case TYPE_VIP:
                v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.vip_view_toast, null);
                break;
            case TYPE_SUCCEED:
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(CommonThemeManager.getDrawableRes(context, R.drawable.toast_image_succeed));
                break;
            case TYPE_FAILURE:
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(CommonThemeManager.getDrawableRes(context, R.drawable.toast_image_failure));
                break;
            case TYPE_WARNING:
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(CommonThemeManager.getDrawableRes(context, R.drawable.toast_image_warning));
                break;
            case TYPE_NORMAL:
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(CommonThemeManager.getDrawableRes(context, R.drawable.toast_image_normal));
                break;
            default:
                iconView.setVisibility(View.GONE);
                break;
        }

        AlignTextView messageView = v.findViewById(com.fennevex.R.id.message);
        messageView.setSingleLineAlign(AlignTextView.Align.ALIGN_CENTER);
        // Same one-shot multi-line margin check as in showTypedToast.
        messageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                PatchProxyResult result1 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 110551, new Class[0], Boolean.TYPE);
                if (result1.isSupported) {
                    return (Boolean) result1.result;
                }
                if (messageView.getLineCount() > 1) {
                    setMargins(messageView, context.getResources().getDimensionPixelSize(R.dimen.dp_11), context.getResources().getDimensionPixelSize(R.dimen.dp_11));
                }
                messageView.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
        messageView.setText(message);
        messageView.setTextColor(CommonThemeManager.getColor(context, R.color.toast_new_text_color));

        // setDuration maps 0 or negative durations to 2000 ms, so makeFull(…, -1, …) still
        // dismisses after two seconds.
        currentToast.setView(v);
        currentToast.setDuration(duration);

        return currentToast;
    }

    /**
     * Uses its own layout with a fixed success drawable that does not go through
     * CommonThemeManager, and reads the text colour straight from resources. The type switch does
     * not apply here.
     */
    public static HXToast makeUninstallToast(final Context context, CharSequence message, int duration, int gravity, int offset) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, message, new Integer(duration), new Integer(gravity), new Integer(offset)}, null, changeQuickRedirect, true, 110536, new Class[]{Context.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, HXToast.class);
        if (result.isSupported) {
            return (HXToast) result.result;
        }
        // 销毁已有
        if (currentToast != null) {
            currentToast.cancel();
        }

        currentToast = new HXToast(context, gravity, offset);
        @SuppressLint("InflateParams")
        View v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_uninstall_platform_tech_toast, null);
        iconView = v.findViewById(com.fennevex.R.id.icon);
        iconView.setImageResource(R.drawable.success);

        AlignTextView messageView = v.findViewById(com.fennevex.R.id.message);
        messageView.setSingleLineAlign(AlignTextView.Align.ALIGN_CENTER);
        messageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                PatchProxyResult result1 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 110553, new Class[0], Boolean.TYPE);
                if (result1.isSupported) {
                    return (Boolean) result1.result;
                }
                if (messageView.getLineCount() > 1) {
                    setMargins(messageView, context.getResources().getDimensionPixelSize(R.dimen.dp_11), context.getResources().getDimensionPixelSize(R.dimen.dp_11));
                }
                messageView.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
        messageView.setText(message);
        messageView.setTextColor(context.getResources().getColor(R.color.color_ffffff_b3ffffff));

        currentToast.setView(v);
        currentToast.setDuration(duration);

        return currentToast;
    }

    /**
     * Notifies the HXToastIntercept listener before the toast is built, so the listener runs even
     * if show() later skips the toast in the background. A null message reaches the listener as
     * the string "null" via String.valueOf.
     */
    public static HXToast makeInterceptable(Context context, CharSequence message, int duration,
                                            WindowManager.LayoutParams params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, message, new Integer(duration), params}, null, changeQuickRedirect, true, 110540, new Class[]{Context.class, CharSequence.class, Integer.TYPE, WindowManager.LayoutParams.class}, HXToast.class);
        if (result.isSupported) {
            return (HXToast) result.result;
        }
        final View v = createSearchView(context, message);
        HXToastIntercept.getInstance().intercept(String.valueOf(message));
        return makeView(context, v, duration, params);
    }

    /**
     * Bottom-anchored, DEFAULT_OFFSET dp from the edge.
     */
    public HXToast(Context context) {
        this(context, Gravity.BOTTOM, DEFAULT_OFFSET);
    }

    /**
     * Stores itself in currentToast without cancelling the previous toast; only the make*
     * factories do that.
     */
    public HXToast(Context context, int gravity, int offset) {
        super(context);
        currentToast = this;

        final DisplayMetrics dm = new DisplayMetrics();
        // Display density is needed to turn the dp offset into pixels.
        windowManager.getDefaultDisplay().getMetrics(dm);

        int layoutParamsType = WindowManager.LayoutParams.TYPE_TOAST;
        // Android 8.0专用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParamsType = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
        }
        // The (int) cast truncates: offset 11 at density 1.75 gives 19.25, stored as y = 19.
        setLayoutParams(createLayoutParams(gravity, (int) (offset * dm.density), layoutParamsType));
    }

    /**
     * The supplied params are used as they are; nothing here picks the window type by SDK level.
     */
    public HXToast(Context context, WindowManager.LayoutParams params) {
        super(context);
        currentToast = this;

        setLayoutParams(params);
    }

    /**
     * Unlike createLayoutParams, this window is touchable and watches outside touches. It also
     * keeps the screen on while shown and uses the sub-panel type at every SDK level.
     */
    public HXToast(Context context, int x, int y, int gravity) {
        super(context);
        currentToast = this;

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity = gravity;
        params.x = x;
        params.y = y;
        params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.TRANSPARENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
        params.windowAnimations = R.style.hxToast;
        setLayoutParams(params);
    }

    /**
     * Affects only cancelDismissable; cancel() dismisses regardless of this flag.
     */
    public void setDismissOnStop(boolean dismissOnStop) {
        mDismissOnStop = dismissOnStop;
    }

    /**
     * Examples: 0 or -500 become 2000 ms, while 1500 stays 1500.
     */
    public void setDuration(int duration) {
        // mDuration不能<=0
        mDuration = (duration <= 0) ? DURATION_DEFAULT : duration;
    }

    /**
     * Acts on the shared iconView. That is the icon of whichever view showTypedToast, makeFull or
     * makeUninstallToast inflated last, not necessarily this instance's view. Does nothing before
     * any of them has run.
     */
    public void setIconResource(int icRes) {
        if (PatchProxy.proxy(new Object[]{new Integer(icRes)}, this, changeQuickRedirect, false, 110549, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (iconView != null) {
            iconView.setImageResource(icRes);
        }
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 110547, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When AppUtils.isAppForeground() returns false, the toast is neither shown nor scheduled to hide.
        if (!AppUtils.isAppForeground()) return;
        super.show();
        // Each call posts dismissRunnable once more, mDuration ms later; cancel() removes every
        // pending post of it.
        handler.postDelayed(dismissRunnable, mDuration);
    }

    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 110546, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The pending dismissal is removed before dismiss(), so a scheduled dismissRunnable cannot
        // fire later on this instance, for example after it is shown again.
        handler.removeCallbacks(dismissRunnable);
        dismiss();
    }

    /**
     * Like show(), but without the AppUtils.isAppForeground() check, so it always shows and schedules the hide.
     */
    public void showWithTimeout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 110548, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.show();
        handler.postDelayed(dismissRunnable, mDuration);
    }
}
