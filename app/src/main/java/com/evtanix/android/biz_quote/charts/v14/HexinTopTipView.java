/*
 * A tip bar with an icon, scrolling text and a close icon, which hides itself when closed. After
 * inflation it looks up its children, applies a theme through setViewType and wires the close icon
 * to onCloseClick. onCloseClick hides the bar and then calls the optional CloseClickListener.
 * setTipText and setTipViewColors update the children later, skipping any child the layout lacks.
 * Colours and drawables go through CommonThemeManager, so they follow the current theme.
 */
package com.evtanix.android.biz_quote.charts.v14;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.evtanix.android.view.MarqueeTextView;
import com.evtanix.ifind.android.R;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class HexinTopTipView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Theme codes for setViewType. Only YELLOW (0) has colours attached; BLUE (1) leaves the
     * layout's own colours.
     */
    public static final int BLUE = 1;
    public static final int YELLOW = 0;
    private String tipText;
    @Nullable
    private ImageView tipIcon;
    @Nullable
    private MarqueeTextView tipTextView;
    @Nullable
    private ImageView closeIcon;
    @Nullable
    private CloseClickListener closeListener;
    @Nullable
    private HexinTopTipView topView;

    /**
     * Source-retained annotation for parameters. It lists no allowed values, so the compiler
     * checks nothing through it.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER})
    public @interface TipThemeType {
    }

    public HexinTopTipView(Context context) {
        super(context);
    }

    /**
     * Hides the bar before notifying, so a listener already sees it as GONE. With no listener set,
     * only the hide happens.
     */
    private void onCloseClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10337, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        setVisibility(View.GONE);
        CloseClickListener closeClickListener = this.closeListener;
        if (closeClickListener != null) {
            closeClickListener.onClose();
        }
    }

    @Override // android.view.View
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10333, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.closeIcon = (ImageView) findViewById(R.id.hushen_top_close_icon);
        this.tipTextView = (MarqueeTextView) findViewById(R.id.hushen_top_tip_text);
        this.tipIcon = (ImageView) findViewById(R.id.hushen_top_tip_icon);
        // topView is the view that gets the background colour in setTipViewColors. If hv_top_view
        // is missing, the background is left unchanged.
        this.topView = (HexinTopTipView) findViewById(R.id.hv_top_view);
        // Type 1 matches no branch in setViewType, so after inflation the colours from the layout
        // stay in place.
        setViewType(1);
        ImageView imageView = this.closeIcon;
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    HexinTopTipView.this.onCloseClick(view);
                }
            });
        }
    }

    public void setListener(@Nullable CloseClickListener closeClickListener) {
        this.closeListener = closeClickListener;
    }

    /**
     * The value is stored even when there is no text view. An empty string hides the whole bar,
     * but a later non-empty text does not make it visible again. text must be non-null whenever
     * the text view exists.
     */
    public void setTipText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 10334, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.tipText = text;
        if (this.tipTextView != null) {
            if (text.isEmpty()) {
                setVisibility(View.GONE);
            } else {
                this.tipTextView.setText(this.tipText);
            }
        }
    }

    /**
     * All four arguments are resource ids, resolved through CommonThemeManager for the current
     * theme. Both icons are set as backgrounds, not as image sources.
     */
    public void setTipViewColors(@ColorRes int backgroundColor, @ColorRes int textColor, @DrawableRes int tipDrawable, @DrawableRes int closeDrawable) {
        if (PatchProxy.proxy(new Object[]{new Integer(backgroundColor), new Integer(textColor), new Integer(tipDrawable), new Integer(closeDrawable)}, this, changeQuickRedirect, false, 10336, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LinearLayout linearLayout = this.topView;
        if (linearLayout != null) {
            linearLayout.setBackgroundColor(CommonThemeManager.getColor(getContext(), backgroundColor));
        }
        TextView textView = this.tipTextView;
        if (textView != null) {
            textView.setTextColor(CommonThemeManager.getColor(getContext(), textColor));
        }
        ImageView imageView = this.tipIcon;
        if (imageView != null) {
            imageView.setBackgroundResource(CommonThemeManager.getDrawableRes(getContext(), tipDrawable));
        }
        ImageView imageView2 = this.closeIcon;
        if (imageView2 != null) {
            imageView2.setBackgroundResource(CommonThemeManager.getDrawableRes(getContext(), closeDrawable));
        }
    }

    public void setViewType(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 10335, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only YELLOW (0) applies a palette, together with the notice and close icons; any other
        // type changes nothing.
        if (type == 0) {
            setTipViewColors(R.color.color_fff2e8_2a1d13, com.fennevex.R.color.orange_deep_FF801A, R.drawable.ic_hexin_icon_notice, R.drawable.ic_hexin_icon_close);
        }
    }

    public HexinTopTipView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public HexinTopTipView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Called after the close icon has already hidden the bar.
     */
    public interface CloseClickListener {
        void onClose();
    }
}
