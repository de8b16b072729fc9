/*
 * A tappable row in the trade first page that shows a title, an arrow, a bottom divider and an
 * optional tip text with a red dot. The tip is driven by a TipConfig: it can show every time, or
 * only until a per-key counter in SPUtils reaches a limit. setTipConfig decides whether the tip
 * appears, and each tap calls recordTipShown before forwarding to the outer listener, so tapping
 * is what counts toward the limit. If PatchProxy reports a call as supported, the method returns
 * without running its own body.
 */
package com.evtanix.ifind.weituo.firstpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * The child view fields are only filled in onFinishInflate, so every setter here must be called
 * after inflation or it hits a null view.
 */
public class ViewWeituoFirstPageItem extends RelativeLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView titleView;
    private TextView tipView;
    private ImageView redDotView;
    private ImageView arrowView;
    private View bottomLineView;
    /**
     * Null until setTipConfig is called; while it is null, no tip is shown and taps record
     * nothing.
     */
    private TipConfig tipConfig;

    /**
     * An optional outer listener. The row registers itself as its own click listener, so a caller
     * wanting clicks must use setOnWeituoItemClickListener rather than setOnClickListener, or the
     * tip counting is skipped.
     */
    private OnClickListener weituoItemClickListener;

    public ViewWeituoFirstPageItem(Context context) {
        super(context);
    }

    public ViewWeituoFirstPageItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewWeituoFirstPageItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92135, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        titleView = findViewById(R.id.text);
        tipView = findViewById(R.id.tip);
        redDotView = findViewById(R.id.reddot);
        arrowView = findViewById(R.id.image);
        bottomLineView = findViewById(R.id.line_bottom);
        // Registering the row itself is what routes every tap through onClick and recordTipShown.
        setOnClickListener(this);
    }

    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92136, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // All colours and drawables are looked up again here, so calling this after a skin change
        // repaints the row.
        setBackground(SkinManager.getInstance().getDrawable(R.drawable.selector_weituo_firstpage_item_bg));
        titleView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color));
        arrowView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.wt_firstpage_forward));
        // The fallback colour applies only when no TipConfig is set; a TipConfig's own default is
        // a different colour resource.
        int tipColor = R.color.wt_dryk_red_color;
        if (tipConfig != null) {
            tipColor = tipConfig.tipColor;
        }
        tipView.setTextColor(HxThemeManager.getSkinColor(getContext(), tipColor));
        bottomLineView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.wt_firstpage_line_color));
    }

    public void setTextValue(CharSequence text){
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 92137, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        titleView.setText(text);
    }

    /**
     * Decides whether the tip should be showing: never without a config, always when alwaysShow is
     * set, and otherwise only while the stored count is below maxShowCount. For example, with
     * maxShowCount 1 the stored count 0 gives true, and after one tap stores 1 it gives false.
     */
    private boolean shouldShowTip() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92142, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (tipConfig == null) {
            return false;
        }
        if (tipConfig.alwaysShow) {
            return true;
        }
        return SPUtils.getInt(tipConfig.spName, tipConfig.spKey, 0) < tipConfig.maxShowCount;
    }

    public void setTipConfig(TipConfig tipConfig) {
        if (PatchProxy.proxy(new Object[]{tipConfig}, this, changeQuickRedirect, false, 92139, new Class[]{TipConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // The config is kept even when the tip is not shown, so later initTheme and onClick calls
        // use it.
        this.tipConfig = tipConfig;
        // Only turns the tip on; when the check fails, any tip visibility left from before is not
        // changed here.
        if (shouldShowTip()) {
            tipView.setTextColor(HxThemeManager.getSkinColor(getContext(),tipConfig.tipColor));
            tipView.setText(tipConfig.tipText);
            tipView.setVisibility(VISIBLE);
            // The red dot follows the tip: it is shown only when the tip is shown and showReddot
            // is set.
            if (tipConfig.showReddot) {
                redDotView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Adds one to the stored count for the current config and hides the tip and dot once the new
     * count reaches the limit. For example, with maxShowCount 3 and a stored 2, the count becomes
     * 3, so both are hidden and 3 is written, and later shouldShowTip calls return false.
     */
    private void recordTipShown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92143, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This also covers a null config, because shouldShowTip returns false for it before
        // tipConfig is dereferenced below.
        if (!shouldShowTip()) {
            return;
        }
        // An always-shown tip is never counted, so a config built without SP name and key never
        // reaches SPUtils.
        if (tipConfig.alwaysShow) {
            return;
        }
        int count = SPUtils.getInt(tipConfig.spName, tipConfig.spKey, 0) + 1;
        if (count >= tipConfig.maxShowCount) {
            // INVISIBLE rather than GONE keeps the tip's space, so the row layout does not shift.
            tipView.setVisibility(INVISIBLE);
            redDotView.setVisibility(INVISIBLE);
        }
        SPUtils.putInt(tipConfig.spName, tipConfig.spKey, count);
    }

    public void setBottomLineVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 92138, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        bottomLineView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * Hides only the tip text: the red dot and the stored count are left unchanged.
     */
    public void dismissTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92140, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tipView.setVisibility(INVISIBLE);
    }

    public void setOnWeituoItemClickListener(OnClickListener listener) {
        weituoItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 92141, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The count is recorded before the outer listener runs.
        recordTipShown();
        if (weituoItemClickListener != null) {
            weituoItemClickListener.onClick(v);
        }
    }

    /**
     * Settings for one row's tip. The two-argument constructor makes a counted tip keyed by spName
     * and spKey, shown once by default; the no-argument one makes a tip that always shows and
     * never touches stored state.
     */
    public static class TipConfig {
        public static ChangeQuickRedirect changeQuickRedirect;
        String tipText;
        String spName;
        String spKey;
        boolean alwaysShow = false;
        int maxShowCount = 1;
        boolean showReddot = true;
        int tipColor = R.color.ifind_wt_dryk_red_color;

        /**
         * maxShowCount stays 1 unless setMaxShowCount changes it, so a counted tip is by default
         * hidden after the first tap.
         */
        TipConfig(String spName, String spKey) {
            this.spName = spName;
            this.spKey = spKey;
        }

        TipConfig() {
            this(null, null);
            // SP name and key stay null here; that is fine only because alwaysShow keeps both
            // shouldShowTip and recordTipShown from reading them.
            alwaysShow = true;
        }

        void setMaxShowCount(int showTipUpLimit) {
            this.maxShowCount = showTipUpLimit;
        }

        void setShowReddot(boolean showDot) {
            this.showReddot = showDot;
        }

        void setTipColor(int color) {
            this.tipColor = color;
        }

        public void setTipText(String tipText) {
            this.tipText = tipText;
        }
    }
}
