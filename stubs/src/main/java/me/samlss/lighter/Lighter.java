/* Stand-in for Lighter (me.samlss.lighter; no registry serves it): a guide overlay that shows a tip view beside a highlighted view. */
package me.samlss.lighter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import me.samlss.lighter.parameter.LighterParameter;
import me.samlss.lighter.parameter.MarginOffset;

import java.util.ArrayList;
import java.util.List;

/**
 * A guide over the activity: a layer of the background colour holding each tip view beside its
 * highlighted view. Short names as its callers use them: h with, a add highlight, c background
 * colour, b auto-next, e intercept touches, d show tips at once, f click listener.
 */
public class Lighter {

    public interface OnLighterViewClickListener {
        void onClick(View view);
    }

    private final Activity activity;
    private final List<LighterParameter> parameters = new ArrayList<>();
    private int backgroundColor = Color.argb(0xb0, 0, 0, 0);
    private boolean autoNext = true;
    private boolean intercept = true;
    private OnLighterViewClickListener clickListener;
    private FrameLayout layer;

    private Lighter(Activity activity) {
        this.activity = activity;
    }

    public static Lighter h(Activity activity) {
        return new Lighter(activity);
    }

    public Lighter a(LighterParameter parameter) {
        parameters.add(parameter);
        return this;
    }

    public Lighter c(int color) {
        backgroundColor = color;
        return this;
    }

    public Lighter b(boolean autoNext) {
        this.autoNext = autoNext;
        return this;
    }

    public Lighter e(boolean intercept) {
        this.intercept = intercept;
        return this;
    }

    public Lighter d(boolean showNow) {
        return this;
    }

    public Lighter f(OnLighterViewClickListener listener) {
        clickListener = listener;
        return this;
    }

    public boolean isShowing() {
        return layer != null && layer.getParent() != null;
    }

    public void show() {
        if (activity == null || isShowing() || parameters.isEmpty()) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        layer = new FrameLayout(activity);
        layer.setBackgroundColor(backgroundColor);
        layer.setClickable(intercept);
        layer.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
            if (autoNext) {
                dismiss();
            }
        });
        decor.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LighterParameter p = parameters.get(0);
        if (p.getTipView() != null) {
            layer.addView(p.getTipView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layer.post(() -> place(p));
        }
    }

    /** Puts the tip beside the highlighted view on the chosen side, then shifts it by the offset. */
    private void place(LighterParameter p) {
        View anchor = p.getHighlightedView();
        View tip = p.getTipView();
        if (anchor == null || tip == null || layer == null) {
            return;
        }
        int[] a = new int[2];
        int[] l = new int[2];
        anchor.getLocationInWindow(a);
        layer.getLocationInWindow(l);
        int ax = a[0] - l[0];
        int ay = a[1] - l[1];
        float x;
        float y;
        switch (p.getTipViewRelativeDirection()) {
            case LighterParameter.LEFT:
                x = ax - tip.getWidth();
                y = ay;
                break;
            case LighterParameter.TOP:
                x = ax;
                y = ay - tip.getHeight();
                break;
            case LighterParameter.RIGHT:
                x = ax + anchor.getWidth();
                y = ay;
                break;
            default:
                x = ax;
                y = ay + anchor.getHeight();
                break;
        }
        MarginOffset o = p.getTipViewRelativeOffset();
        tip.setX(x + o.getLeftOffset() - o.getRightOffset());
        tip.setY(y + o.getTopOffset() - o.getBottomOffset());
    }

    public void dismiss() {
        if (layer != null && layer.getParent() instanceof ViewGroup) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
        if (layer != null) {
            layer.removeAllViews();
        }
        layer = null;
    }
}
