/*
 * Wraps the landscape page's bottom bar and a lazily created landscape tool popup, forwarding show
 * and hide requests for the bar's buttons only after a bar has been bound. Until bindBottomBar
 * runs with a non-null bar, every visibility method does nothing.
 */
package com.evtanix.android.biz_quote.core.component.land;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.evtanix.android.base_common_ui.LandCurvePageBottomBar;
import com.evtanix.android.biz_quote.charts.jeton.IToolAccessCallback;
import com.evtanix.android.biz_quote.charts.jeton.LandScapeToolAccess;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.util.HexinCBASUtil;

public class BottomStateHolder {

    @Nullable
    private LandScapeToolAccess toolAccess;

    @Nullable
    private LandCurvePageBottomBar bottomBar;

    private final LandQuotePageStateHolder pageStateHolder;

    public BottomStateHolder(LandQuotePageStateHolder pageStateHolder) {
        super();
        this.pageStateHolder = pageStateHolder;
    }
    /**
     * 根据五档显示状态控制底部编辑按钮
     */
    public void applyJetonVisibility(boolean isJetonShow) {
        if (bottomBar != null) {
            bottomBar.hideEditGraphButtons(isJetonShow);
        }
    }

    public void hideJetonAndTechButtons() {
        if (bottomBar != null) {
            bottomBar.hideJetonAndTechButton();
        }
    }
    /**
     * Wires both listeners and the page state holder into the bar; in landscape full screen it
     * also removes any LEFT_OF rule from the bar's RelativeLayout params so the bar is no longer
     * laid out to the left of another view.
     */
    public void bindBottomBar(LandCurvePageBottomBar bottomBar, LandCurvePageBottomBar.OnChipButtonClickedListener chipCLickListener,
                              LandCurvePageBottomBar.OnStockGroupUpdateListener stockGroupUpdateListener) {
        this.bottomBar = bottomBar;
        if (bottomBar != null) {
            bottomBar.setOnChipButtonClickedListener(chipCLickListener);
            bottomBar.setOnStockGroupUpdateListener(stockGroupUpdateListener);
            bottomBar.setPageStateHolder(pageStateHolder);
            if (pageStateHolder.isLandscapeFullScreen()) {
                ViewGroup.LayoutParams layoutParams = bottomBar.getLayoutParams();
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) layoutParams).removeRule(RelativeLayout.LEFT_OF);
                }
            }
        }
    }

    /**
     * Clearing the field makes the next startToolAccess build a new instance with the callback it
     * is given.
     */
    public void releaseToolAccess() {
        if (toolAccess != null) {
            toolAccess.release();
            toolAccess = null;
        }
    }

    public void showEditButtons() {
        if (bottomBar != null) {
            bottomBar.showEditGraphButtons();
        }
    }

    public void showJetonAndTechButtons() {
        if (bottomBar != null) {
            bottomBar.showJetonAndTechButton();
        }
    }

    /**
     * 发送统计后展示横屏工具入口
     */
    public void startToolAccess(EQBasicStockInfo stockInfo, IToolAccessCallback toolAccessCallback) {
        HexinCBASUtil.sendOperateCbas(1, "added", stockInfo);
        // The instance is reused across calls, so a callback passed while one already exists is
        // ignored, while the statistics event above is sent on every call.
        if (toolAccess == null) {
            toolAccess = new LandScapeToolAccess(toolAccessCallback);
        }
        toolAccess.showPopup();

    }
}
