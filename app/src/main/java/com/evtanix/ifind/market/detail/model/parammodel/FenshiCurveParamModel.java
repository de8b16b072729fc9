/*
 * Extends CurveParamModel with settings for one curve page: the stock shown, a grid column count,
 * and flags for the price button, multi-day mode and the technical-indicator tab. The defaults are
 * col 4 and techTabVisible true, while the other two flags start false and stockInfo starts null.
 */
package com.evtanix.ifind.market.detail.model.parammodel;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 分时曲线页面关联带参实体
 */
public class FenshiCurveParamModel extends CurveParamModel {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Default for col; setCol accepts any int, including zero or negative values.
     */
    public final static int FENSHI_DEFAULT_COL = 4;

    /**
     * 股票信息
     */
    private EQBasicStockInfo stockInfo;

    /**
     * 分时宫格布局列数
     */
    private int col = FENSHI_DEFAULT_COL;

    /**
     * 是否显示价格按钮
     */
    private boolean show_price_button;

    /**
     * 是否多日分时
     */
    private boolean is_fenshi_days;
    
    /**
     * 是否显示技术指标tab
     */
    private boolean techTabVisible = true;

    public boolean isTechTabVisible() {
        return techTabVisible;
    }

    public void setTechTabVisible(boolean techTabVisible) {
        this.techTabVisible = techTabVisible;
    }

    public int getCol() {
        return col;
    }

    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }

    public boolean isShow_price_button() {
        return show_price_button;
    }

    /**
     * This getter keeps the field's own name, while the setter for the same flag is
     * setIs_fenshi_days.
     */
    public boolean is_fenshi_days() {
        return is_fenshi_days;
    }

    public void setCol(int col) {
        this.col = col;
    }

    public void setIs_fenshi_days(boolean is_fenshi_days) {
        this.is_fenshi_days = is_fenshi_days;
    }

    public void setShow_price_button(boolean show_price_button) {
        this.show_price_button = show_price_button;
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }
}
