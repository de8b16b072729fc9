/*
 * Builds a loading dialog in code: a vertical LinearLayout on a RoundDrawable rounded background,
 * with a LoadingProgressWheel above a single-line label. Each setter stores its value in a field
 * and applies it at once when the view or dialog already exists. Otherwise onCreateView applies
 * the label, colours and radius, and onStart applies outside-touch cancelling and dim, so these
 * can be set before or after show. createProgressWheel posts spinRunnable with a 100 ms delay to
 * start the wheel when it isn't spinning, and onDestroyView removes that post.
 */
package com.evtanix.android.component.supercall.util.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LoadingFragment extends DialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /** 内容 **/
    private LinearLayout rootLayout = null;
    private TextView labelView = null;
    private LoadingProgressWheel progressWheel = null;

    /** 属性以及默认值 **/
    private String label = "loading";
    private float dimAmount = 0.5f;
    private int radius = 20;
    private int loadingColor = Color.WHITE;
    private int backgroundColor = -1875692749;
    /** 属性规则 **/
    private boolean focusable = true;
    private boolean forceCancelable = false;

    public LoadingFragment() {
    }

    /** dp转px **/
    public int dpToPx(Context context, float dp) {
        // As in most methods here, a PatchProxy.proxy result marked isSupported replaces the body
        // below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(dp)}, this, changeQuickRedirect, false, 35849, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Rounds to the nearest pixel by adding 0.5 before truncating. At density 2.75, 30 dp
        // gives 82.5 + 0.5 = 83 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public String getLabel() {
        return this.label;
    }

    public TextView getLabelView() {
        return this.labelView;
    }

    /** 创建进度条 **/
    public LoadingProgressWheel createProgressWheel(Context context, int color) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(color)}, this, changeQuickRedirect, false, 35844, new Class[]{Context.class, Integer.TYPE}, LoadingProgressWheel.class);
        if (result.isSupported) {
            return (LoadingProgressWheel) result.result;
        }
        LoadingProgressWheel wheel = new LoadingProgressWheel(context);
        wheel.setBarColor(color);
        wheel.setRimColor(16777215);
        wheel.setRimWidth(5);
        wheel.setBarWidth(5);
        // The circle radius and the 10 dp top and bottom padding go through dpToPx, while the rim
        // and bar widths are passed as raw numbers.
        wheel.setCircleRadius(dpToPx(context, 30.0f));
        wheel.setPadding(0, dpToPx(context, 10.0f), 0, dpToPx(context, 10.0f));
        // spinRunnable reads progressWheel when it runs 100 ms later, not now; onCreateView
        // assigns that field from this return value.
        if (!wheel.isSpinning()) {
            this.handler.postDelayed(this.spinRunnable, 100);
        }
        return wheel;
    }

    /** 设置背景颜色 **/
    public void setBackgroundColor2(int color) {
        // A colour of -1 is skipped, which leaves the current background.
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 35846, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || color == -1) {
            return;
        }
        this.backgroundColor = color;
        if (this.rootLayout != null) {
            // The drawable is rebuilt with the current radius so the colour and the radius stay in
            // step.
            this.rootLayout.setBackgroundDrawable(new RoundDrawable(this.radius, this.backgroundColor));
        }
    }

    /** 设置背景变暗程度，限制在0到1之间 **/
    public void setDimAmount(float dimAmount) {
        if (PatchProxy.proxy(new Object[]{new Float(dimAmount)}, this, changeQuickRedirect, false, 35842, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Clamped to 0..1, so -0.2 becomes 0 and 1.7 becomes 1.
        if (dimAmount < 0.0f) {
            dimAmount = 0.0f;
        } else if (dimAmount > 1.0f) {
            dimAmount = 1.0f;
        }
        this.dimAmount = dimAmount;
        // Before the dialog window exists only the field changes, and onStart re-applies it later.
        // Failures writing the window attributes are swallowed.
        try {
            if (!(getDialog() == null || getDialog().getWindow() == null)) {
                Window window = getDialog().getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.dimAmount = dimAmount;
                window.setAttributes(params);
            }
        } catch (Exception e) {
        }
    }

    /** 设置点击外部是否取消 **/
    public void setForceCancelable(boolean forceCancelable) {
        if (PatchProxy.proxy(new Object[]{new Byte(forceCancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 35850, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With no dialog yet, onStart applies the stored flag.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(forceCancelable);
        }
        this.forceCancelable = forceCancelable;
    }
    
    /** 设置 Label **/
    public void setLabel(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 35840, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The label is kept even when no view exists, for onCreateView to apply.
        this.label = text;
        if (this.labelView != null) {
            this.labelView.setText(text);
            // Null and empty both hide the label with GONE; any other text shows it with
            // VISIBLE.
            if ("".equals(text) || text == null) {
                this.labelView.setVisibility(View.GONE);
            } else {
                this.labelView.setVisibility(View.VISIBLE);
            }
        }
    }

    /** 设置Loading的颜色 **/
    public void setLoadingColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 35848, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // -1 is skipped, so the wheel and label keep their colour; any other value recolours both
        // the bar and the label text.
        if (color != -1) {
            this.loadingColor = color;
            if (this.progressWheel != null) {
                this.progressWheel.setBarColor(this.loadingColor);
            }
            if (this.labelView != null) {
                this.labelView.setTextColor(this.loadingColor);
            }
        }
    }

    /** 设置背景圆角 **/
    public void setRadius(int newRadius) {
        if (PatchProxy.proxy(new Object[]{new Integer(newRadius)}, this, changeQuickRedirect, false, 35847, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Negative radii are ignored, and 0 gives square corners. The value is a pixel radius
        // passed straight to drawRoundRect, not converted from dp as the other sizes are.
        if (newRadius >= 0) {
            this.radius = newRadius;
            if (this.rootLayout != null) {
                this.rootLayout.setBackgroundDrawable(new RoundDrawable(this.radius, this.backgroundColor));
            }
        }
    }

    /** 获取焦点 **/
    public void setFocusable(boolean focusable) {
        // Only stored: onCreateView reads it, so calling this on a dialog already showing leaves
        // its window focus flag as it was.
        this.focusable = focusable;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 35843, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // FEATURE_NO_TITLE has to be requested before the dialog content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        /** 不支持获取焦点 **/
        if (!this.focusable) {
            // Touches and keys then go to the window behind.
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        
        Context context = inflater.getContext();
        /** 布局 **/
        this.rootLayout = new LinearLayout(context);
        // The layout grows past the 80dp minimum when the label is long.
        this.rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.rootLayout.setMinimumWidth(dpToPx(context, 80.0f));
        this.rootLayout.setMinimumHeight(dpToPx(context, 80.0f));
        // Centred and vertical, so the wheel sits above the label.
        this.rootLayout.setGravity(Gravity.CENTER);
        this.rootLayout.setOrientation(LinearLayout.VERTICAL);
        this.rootLayout.setPadding(dpToPx(context, 20.0f), dpToPx(context, 10.0f), dpToPx(context, 20.0f), dpToPx(context, 10.0f));
        // Built from the fields, so a colour or radius set before show takes effect here.
        this.rootLayout.setBackgroundDrawable(new RoundDrawable(this.radius, this.backgroundColor));
        /** 进度条 **/
        this.progressWheel = createProgressWheel(context, this.loadingColor);
        this.rootLayout.addView(this.progressWheel);
        /** Label文字描述 **/
        this.labelView = new TextView(getActivity());
        this.labelView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The label stays on one line, so a long label widens the box instead of wrapping.
        this.labelView.setSingleLine();
        this.labelView.setGravity(Gravity.CENTER);
        this.labelView.setTextSize(15.0f);
        this.labelView.setTextColor(this.loadingColor);
        this.labelView.setText(this.label);
        // Uses the same null-or-empty rule as setLabel.
        if ("".equals(this.label) || this.label == null) {
            this.labelView.setVisibility(View.GONE);
        } else {
            this.labelView.setVisibility(View.VISIBLE);
        }

        /** 添加文字描述 **/
        this.rootLayout.addView(this.labelView);
        return this.rootLayout;
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35845, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        // Drops a spin start that is still pending, so spinRunnable doesn't fire after the view is
        // torn down.
        this.handler.removeCallbacks(this.spinRunnable);
    }

    @Override
    public void onStart() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35841, new Class[0], Void.TYPE).isSupported) {
            super.onStart();
            Window window = getDialog().getWindow();
            // Applied here because forceCancelable may have been set before the dialog existed.
            getDialog().setCanceledOnTouchOutside(this.forceCancelable);
            // The decor view gets a fixed background colour in place of the theme's window
            // background.
            window.getDecorView().setBackgroundColor(16777215);
            // Re-runs the setter so the stored dim, already clamped, reaches the window attributes
            // now that the window exists.
            setDimAmount(this.dimAmount);
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * spinRunnable is posted on it.
     */
    private Handler handler = new Handler();
    private Runnable spinRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            // Starts the wheel once, and does nothing if progressWheel is still null.
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35851, new Class[0], Void.TYPE).isSupported && LoadingFragment.this.progressWheel != null) {
                LoadingFragment.this.progressWheel.spin();
            }
        }
    };

    /** 类 描 述：RoundDrawable */
    public static class RoundDrawable extends ColorDrawable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int round;

        public RoundDrawable(int round, int color) {
            super(color);
            this.round = round;
        }

        /**
         * Only drawRect(Rect, Paint) is overridden, and it forwards to the wrapped canvas as a
         * rounded rectangle with the same radius on both axes.
         */
        public class RoundCanvas extends Canvas {
            public static ChangeQuickRedirect changeQuickRedirect;
            private Canvas canvas;
            private int round;

            public RoundCanvas(Canvas canvas, int round) {
                this.round = round;
                this.canvas = canvas;
            }

            @Override
            public void drawRect(Rect r, Paint paint) {
                if (!PatchProxy.proxy(new Object[]{r, paint}, this, changeQuickRedirect, false, 35853, new Class[]{Rect.class, Paint.class}, Void.TYPE).isSupported) {
                    RectF rect = new RectF(r);
                    // Anti-aliasing is switched on in the paint passed in so the curved corners
                    // are smoothed, and it stays on for that paint.
                    paint.setAntiAlias(true);
                    this.canvas.drawRoundRect(rect, (float) this.round, (float) this.round, paint);
                }
            }
        }

        @Override
        public void draw(Canvas canvas) {
            if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 35852, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
                super.draw(new RoundCanvas(canvas, this.round));
            }
        }
    }
}
