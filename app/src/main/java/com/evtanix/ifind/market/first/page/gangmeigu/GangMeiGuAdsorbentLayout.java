/*
 * Container for a slidable list header. It passes the fixed width and the sliding view on to the
 * attached GangMeiGuListHeaderBar, and shows or hides a right arrow based on the slide position.
 * setHeaderBar must be called before getSlidingView or onSliding, because those two methods use
 * headerBar without a null check.
 */
package com.evtanix.ifind.market.first.page.gangmeigu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.scrollview.SlidingItem;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.warrant.morepage.view.GangMeiGuListHeaderBar;

import org.jetbrains.annotations.Nullable;

/**
 * <pre>
 * 功能 根据滑动距离控制右侧箭头的显示
 * </pre>
 */
public class GangMeiGuAdsorbentLayout  extends LinearLayout implements SlidingItem {
    /**
     * Slide distance in pixels above which the arrow hides.
     */
    public static final int SHOW_ARROW_DIS = 50;
    private ImageView arrowView;
    private GangMeiGuListHeaderBar headerBar;

    public GangMeiGuAdsorbentLayout(Context context) {
        super(context);
    }

    public GangMeiGuAdsorbentLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GangMeiGuAdsorbentLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getFixedViewWidth() {
        // Returns 0 while no header bar is attached.
        return headerBar != null ? headerBar.getFixedViewWidth() : 0;
    }

    @Nullable
    @Override
    public View getSlidingView() {
        return headerBar.getSlidingView();
    }

    @Override
    public boolean allowToSlid() {
        return true;
    }

    @Override
    public int onPreIdle(int slidingDirection) {
        return 0;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        arrowView = findViewById(R.id.right_arrow);
        // arrowView must be found first, because initTheme sets its drawable.
        initTheme();
    }

    @Override
    public void onSliding(int position) {
        // Only acts when the header bar reports that the arrow is needed. Example: position 60 is
        // above 50, so the arrow hides; position 50 shows it.
        if (headerBar.needShowRightArrow()) {
            if (position > SHOW_ARROW_DIS) {
                arrowView.setVisibility(GONE);
            } else {
                arrowView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 设置右侧箭头是否显示
     */
    public void setArrowVisibility(int visibility) {
        arrowView.setVisibility(visibility);
    }

    /**
     * 主题变更时，刷新箭头图标
     */
    public void initTheme() {
        arrowView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.ifind_drawable_table_header_right_arrow));
    }

    public void setHeaderBar(GangMeiGuListHeaderBar headerBar) {
        this.headerBar = headerBar;
    }
}
