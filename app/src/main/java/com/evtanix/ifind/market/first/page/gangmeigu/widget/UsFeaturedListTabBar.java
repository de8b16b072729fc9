/*
 * A horizontally scrolling tab bar of plain TextView tabs that paints a shadow drawable over its
 * right edge while more content lies to the right. The shadow resource and width come from XML
 * attributes read in the constructors. The drawable is loaded from SkinManager after inflation and
 * reloaded in initTheme so it follows the skin. setTabBar rebuilds the tabs with margins, and
 * dispatchDraw draws the children before the shadow so the shadow lies on top of them.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.first.page.gangmeigu.GangMeiGuTabBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UsFeaturedListTabBar extends GangMeiGuTabBar {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A value of 0 means no shadow; it stays 0 when the attribute is missing or when the
     * one-argument constructor is used, since that path reads no attributes.
     */
    @DrawableRes
    private int shadowRes;
    /**
     * Pixel width; the shadow is drawn only when this is above zero.
     */
    private int shadowWidth;
    @Nullable
    private Drawable shadowDrawable;

    public UsFeaturedListTabBar(Context context) {
        super(context);
    }

    public UsFeaturedListTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        readShadowAttributes(context, attrs);
    }

    public UsFeaturedListTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readShadowAttributes(context, attrs);
    }

    private void readShadowAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 82927, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UsFeaturedListTabBar);
        // The hasValue checks keep the field defaults when an attribute is not set.
        if (typedArray.hasValue(R.styleable.UsFeaturedListTabBar_tbShadowRes)) {
            shadowRes = typedArray.getResourceId(R.styleable.UsFeaturedListTabBar_tbShadowRes, 0);
        }
        if (typedArray.hasValue(R.styleable.UsFeaturedListTabBar_tbShadowWidth)) {
            shadowWidth = typedArray.getDimensionPixelSize(R.styleable.UsFeaturedListTabBar_tbShadowWidth, 0);
        }
        // A TypedArray has to be recycled once reading is done.
        typedArray.recycle();
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82928, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Relies on shadowRes having already been read by a constructor.
        updateShadowDrawable();
    }

    private void updateShadowDrawable() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82929, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (shadowRes == 0) {
            shadowDrawable = null;
        } else {
            shadowDrawable = SkinManager.getInstance().getDrawable(shadowRes);
        }
    }

    @Override
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82930, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initTheme();
        updateShadowDrawable();
    }

    @Override
    public void setTabBar(String[] tabNames, @LayoutRes int layoutID) {
        if (PatchProxy.proxy(new Object[]{tabNames, new Integer(layoutID)}, this, changeQuickRedirect, false, 82931, new Class[]{String[].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        tabContainer.removeAllViews();
        Resources resource = getContext().getResources();
        tabViews = new TextView[tabNames.length];
        for (int i = 0; i < tabNames.length; i++) {
            // Inflated with a null parent, so the root's XML layout params are dropped; addView
            // then gives the view tabContainer's default params, which the cast below expects to
            // be LinearLayout params.
            TextView textView = (TextView)LayoutInflater.from(getContext()).inflate(layoutID, null);
            textView.setGravity(Gravity.CENTER);
            textView.setText(tabNames[i]);
            textView.setOnClickListener(this);
            tabViews[i] = textView;
            tabContainer.addView(textView);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
            // With three tabs the left/right margins come out as 16/8, 0/8 and 0/8 dp.
            if (i == 0) {
                layoutParams.setMargins(resource.getDimensionPixelSize(R.dimen.DP_16), 0,
                        resource.getDimensionPixelSize(R.dimen.DP_8), 0);
            } else {
                layoutParams.setMargins(0, 0, resource.getDimensionPixelSize(R.dimen.DP_8), 0);
            }
            textView.setLayoutParams(layoutParams);
        }
        setTabBarBackground();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 82932, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Drawing after super puts the shadow over the tab text rather than under it.
        super.dispatchDraw(canvas);
        drawShadow(canvas);
    }

    // Draws the shadow at the right edge while the tabs can still be scrolled further right.
    private void drawShadow(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 82933, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (shadowDrawable != null && shadowWidth > 0) {
            // At the end of the scroll range nothing is hidden on the right, so no shadow is
            // drawn; content that fits gives range 0 and never shows it.
            if (getScrollX() >= getScrollRange()) {
                return;
            }
            // Canvas coordinates include the scroll offset, so adding getScrollX keeps the shadow
            // at the visible right edge: width 1080, right padding 0, scrollX 200 and shadowWidth
            // 40 give bounds 1240..1280.
            int shadowRight = getWidth() - getPaddingRight() + getScrollX();
            int shadowLeft = shadowRight - shadowWidth;
            shadowDrawable.setBounds(shadowLeft, getPaddingTop(),
                    shadowRight, getHeight() - getPaddingBottom());
            shadowDrawable.draw(canvas);
        }
    }

    private int getScrollRange() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82934, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int scrollRange = 0;
        // Only the first child's width is measured: a child 1500 px wide in a 1080 px view with no
        // padding gives a range of 420, and a narrower child gives 0.
        if (getChildCount() > 0) {
            scrollRange = Math.max(0, getChildAt(0).getWidth()
                    - (getWidth() - getPaddingLeft() - getPaddingRight()));
        }
        return scrollRange;
    }
}
