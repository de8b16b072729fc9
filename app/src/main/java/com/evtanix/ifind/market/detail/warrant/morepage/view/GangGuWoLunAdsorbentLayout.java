/*
 * Header row container for a horizontally sliding table. It takes its fixed width and sliding view
 * from the GangMeiGuListHeaderBar passed to setHeaderBar, and it shows or hides a right arrow
 * image as the table slides. onFinishInflate binds the arrow and applies the skin drawable to it.
 * After that, the sliding callbacks and setArrowVisibility act on that bound view.
 */
package com.evtanix.ifind.market.detail.warrant.morepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.scrollview.SlidingItem;
import com.evtanix.ifind.market.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.jetbrains.annotations.Nullable;

public class GangGuWoLunAdsorbentLayout extends LinearLayout implements SlidingItem {
    /**
     * Slide offset past which onSliding hides the right arrow. onSliding compares against the same
     * value, 50, written as a literal.
     */
    public static final int SHOW_ARROW_DIS = 50;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only through setHeaderBar. getSlidingView and onSliding call it without a null check, so
     * it must be set before the sliding callbacks run.
     */
    private GangMeiGuListHeaderBar headerBar;
    private ImageView rightArrow;

    public GangGuWoLunAdsorbentLayout(Context context) {
        super(context);
    }

    public GangGuWoLunAdsorbentLayout(Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GangGuWoLunAdsorbentLayout(Context context, @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override // com.evtanix.hexinuilib.component.scrollview.SlidingItem
    public int getFixedViewWidth() {
        // When the PatchProxy redirect reports the call as supported, its result is returned
        // instead of running the body. Every guarded method in these files follows this pattern.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79341, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Returns 0 while no header bar has been set, so a measure before setHeaderBar sees no
        // fixed column.
        GangMeiGuListHeaderBar gangMeiGuListHeaderBar = this.headerBar;
        if (gangMeiGuListHeaderBar != null) {
            return gangMeiGuListHeaderBar.getFixedViewWidth();
        }
        return 0;
    }

    @Override // com.evtanix.hexinuilib.component.scrollview.SlidingItem
    public boolean allowToSlid() {
        return true;
    }

    @Override // com.evtanix.hexinuilib.component.scrollview.SlidingItem
    @Nullable
    public View getSlidingView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79342, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return this.headerBar.getSlidingView();
    }

    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79344, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The drawable comes through SkinManager, so calling this again after a skin change swaps
        // the arrow image. rightArrow must already be bound by onFinishInflate.
        this.rightArrow.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_drawable_table_header_right_arrow));
    }

    @Override // android.view.ViewGroup, android.view.View
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79340, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.rightArrow = (ImageView) findViewById(R.id.right_arrow);
        initTheme();
    }

    @Override // com.evtanix.hexinuilib.component.scrollview.SlidingItem
    public void onSliding(int x) {
        if (PatchProxy.proxy(new Object[]{new Integer(x)}, this, changeQuickRedirect, false, 79343, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The arrow reacts to sliding only when the header bar asks for it; otherwise its
        // visibility is left as it was. Example: x = 51 hides it, and x = 50 or less shows it
        // again.
        if (this.headerBar.needShowRightArrow()) {
            if (x > 50) {
                this.rightArrow.setVisibility(View.GONE);
            } else {
                this.rightArrow.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override // com.evtanix.hexinuilib.component.scrollview.SlidingItem
    public int onPreIdle(int x) {
        return 0;
    }

    public void setArrowVisibility(int v) {
        if (PatchProxy.proxy(new Object[]{new Integer(v)}, this, changeQuickRedirect, false, 79345, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Takes a View visibility constant directly, such as View.GONE or View.VISIBLE, and
        // overrides whatever onSliding last chose.
        this.rightArrow.setVisibility(v);
    }

    public void setHeaderBar(GangMeiGuListHeaderBar headerBar) {
        this.headerBar = headerBar;
    }
}
