/*
 * Skins this guide each time it is attached to a window and turns a tap on its enter button into a
 * one-time dismissal. Each method first hands its arguments to PatchProxy with the shared
 * changeQuickRedirect field, and when the result reports isSupported the body below is skipped.
 * The enter button gets this class as its click handler during attach, not in the constructors.
 * The optional OnGuideClickListener is told last, after the flag, visibility and title bar are
 * updated.
 */
package com.evtanix.ifind.weituo.conditionorder;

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
import com.evtanix.ifind.weituo.TradeProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Full-screen guide shown before the voice condition-order entry. Dismissing it through the enter
 * button stores a flag so the guide counts as seen, hides this view and shows the host title bar
 * again.
 */
public class VoiceConditionGuide extends RelativeLayout implements View.OnClickListener{
    /**
     * Shared by every PatchProxy.proxy call in this class; being static, one value applies to all
     * instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until setOnGuideClickListener is called; onClick checks it before use, so a listener is
     * optional.
     */
    private OnGuideClickListener guideClickListener;

    public VoiceConditionGuide(Context context) {
        super(context);
    }

    public VoiceConditionGuide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceConditionGuide(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Every id looked up here must exist among this view's descendants, since each result is cast
     * or used without a null check; colours and drawables come from the skin current at the moment
     * of the call.
     */
    private void applyTheme() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90684, new Class[0], Void.TYPE).isSupported) {
            setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
            ((ImageView) findViewById(R.id.bg)).setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.bg_voice_cond_guide));
            ((ImageView) findViewById(R.id.iv_btn_voice)).setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.ic_voice_cond_ying));
            findViewById(R.id.center).setBackground(SkinManager.getInstance().getDrawable(R.drawable.bg_voice_cond_guide_center));
            // Set again on every attach; setting the same listener twice just replaces the
            // previous one.
            findViewById(R.id.btn_enter).setOnClickListener(this);
            findViewById(R.id.btn_enter).setBackground(SkinManager.getInstance().getDrawable(R.drawable.bg_voice_condition_guide_btn));
            ((TextView) findViewById(R.id.tv_guide_support1)).setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
            ((TextView) findViewById(R.id.tv_guide_support1_express)).setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));
            ((TextView) findViewById(R.id.tv_guide_support2)).setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
            ((TextView) findViewById(R.id.tv_guide_support2_express)).setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));
            ((TextView) findViewById(R.id.btn_enter_text)).setTextColor(SkinManager.getInstance().getColor(R.color.ifind_white_FFFFFF));
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90683, new Class[0], Void.TYPE).isSupported) {
            // The superclass runs its attach logic before the children are themed.
            super.onAttachedToWindow();
            applyTheme();
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Only the enter button's id triggers dismissal; clicks from any other view routed here do
        // nothing.
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 90685, new Class[]{View.class}, Void.TYPE).isSupported && view.getId() == R.id.btn_enter) {
            // The flag is written before the view hides and before the listener runs, so it is
            // stored even if the listener below throws.
            SPUtils.putBoolean("sp_name_condition_config", "sp_key_first_enter_voice_condition", false);
            setVisibility(GONE);
            // The host title bar, hidden while the guide shows, is shown again; it may be null for this
            // context, in which case only the guide is hidden.
            if (TradeProxy.getTitleBar(getContext()) != null) {
                TradeProxy.getTitleBar(getContext()).setVisibility(VISIBLE);
            }
            // Runs after the hide and the title bar change, so the listener sees the guide already
            // gone.
            if (this.guideClickListener != null) {
                this.guideClickListener.onClick();
            }
        }
    }

    /**
     * A later call replaces the earlier listener; passing null stops the callback.
     */
    public void setOnGuideClickListener(OnGuideClickListener onGuideClickListener) {
        this.guideClickListener = onGuideClickListener;
    }

    public interface OnGuideClickListener {
        void onClick();
    }
}
