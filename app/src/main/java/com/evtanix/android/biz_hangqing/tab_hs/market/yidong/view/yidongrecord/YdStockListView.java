/*
 * Lays out YdStockInfoView cells in two columns of a RelativeLayout and keeps them in step with a
 * list of stocks. setmStockInfos stores the list and binds it, reusing existing children by
 * position, adding missing ones and removing any surplus. onZDFDataRecived copies change values
 * and colours from incoming entries into the stored list, then binds again so the cells redraw.
 * Cells get fixed ids counting up from BASE_VIEW_ID, and each cell's layout rules point at the ids
 * of earlier cells.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.view.yidongrecord;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.YidongStockInfo;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.view.IZDFDataReceiveListener;
import com.evtanix.ifind.android.R;
import com.landevex.res.DimensHelper;

import java.util.List;

/**
 * 这里使用RelativeLayout布局
 */

public class YdStockListView extends RelativeLayout implements IZDFDataReceiveListener {


    /**
     * Child i gets id BASE_VIEW_ID + i; layout rules find neighbours by subtracting 1 or 2 from
     * that id.
     */
    private static final int BASE_VIEW_ID = 10000001;

    private String preCbas = "";

    private List<YidongStockInfo> stockInfos;

    /**
     * The same value is passed to every cell as its index.
     */
    private int listIndex;

    public YdStockListView(Context context) {
        super(context);
    }

    public YdStockListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YdStockListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Even i go in the left column and odd i in the right; cells 0 and 1 align to the top. For i =
     * 3 the cell sits BELOW id BASE_VIEW_ID + 1 (cell 1, above it in the right column) and
     * RIGHT_OF BASE_VIEW_ID + 2 (cell 2, its left partner), with top and left margins.
     */
    private YdStockInfoView createItemView(boolean isLeft, int width, int i) {

        YdStockInfoView yidongItem = new YdStockInfoView(getContext());
        LayoutParams params = new LayoutParams(width, getResources().getDimensionPixelSize(R.dimen.dpyd_stockinfo_item_height));
        if (isLeft) {
            //对齐父容器左侧
            params.addRule(ALIGN_PARENT_LEFT);
        }
        //上一个的布局方式
        if (i == 0 || i == 1) {
            //第一个的情况
            params.addRule(ALIGN_PARENT_TOP);
        } else {
            //非第一
            int preId = i + BASE_VIEW_ID - 2;
            params.addRule(BELOW, preId);
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.dpyd_stockinfo_item_margintop);
        }

        if ((i + 1) % 2 == 0) {
            params.addRule(RIGHT_OF, i + BASE_VIEW_ID - 1);
            params.leftMargin = getResources().getDimensionPixelSize(R.dimen.dpyd_stockinfo_item_marginleft);
        }
        yidongItem.setLayoutParams(params);

        int id = i + BASE_VIEW_ID;

        yidongItem.setId(id);
        return yidongItem;
    }

    /**
     * A null or empty list removes all cells. Existing children are updated in place, so the ids
     * and rules set at creation stay; new cells are inserted at index i, so child order matches
     * list order.
     */
    private void bindItems() {
        if (stockInfos == null || stockInfos.size() == 0) {
            removeAllViews();
            return;
        }
        int width = DimensHelper.Companion.getDimensionPixelSize(R.dimen.dpyd_stockinfo_item_width);
        boolean isLeft = true;
        int childCount = getChildCount();
        int count = stockInfos.size();
        for (int i = 0; i < count; i++) {
            YidongStockInfo stockInfo = stockInfos.get(i);
            if (i < childCount) {

                View child = getChildAt(i);
                if (child instanceof YdStockInfoView) {
                    YdStockInfoView view = (YdStockInfoView) child;
                    view.setmPreCbas(preCbas);
                    view.setmStockInfo(stockInfo);
                    view.setmIndex(listIndex);
                } else {
                    // A child of any other type aborts binding with an exception.
                    throw new IllegalArgumentException("child is not PanKouIndustryItem ");
                }
            } else {
                isLeft = i % 2 == 0;
                YdStockInfoView view = createItemView(isLeft, width, i);
                if (view != null) {
                    view.setmPreCbas(preCbas);
                    view.setmStockInfo(stockInfo);
                    view.setmIndex(listIndex);
                    addView(view, i);
                }
            }
        }
        // Children beyond the list size are removed so stale stocks disappear.
        if (count < childCount && count > 0) {
            removeViews(count, childCount - count);
        }

    }

    public String getPreCbas() {
        return preCbas;
    }

    public int getmIndex() {
        return listIndex;
    }

    /**
     * Only redraws the cells; each cell reads its theme colours in onDraw.
     */
    public void initTheme() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child != null && child instanceof YdStockInfoView) {
                child.invalidate();
            }
        }

    }

    @Override
    public void onZDFDataRecived(List<YidongStockInfo> stockZDFTuples) {

        // Nothing changes while either list is null or empty.
        if (stockZDFTuples == null || stockZDFTuples.size() == 0)
            return;
        if (stockInfos == null || stockInfos.size() == 0)
            return;

        for (YidongStockInfo stockInfo : stockInfos) {
            for (YidongStockInfo stockZDFTuple : stockZDFTuples) {
                // Only the first matching incoming entry is used for each stored stock; stocks
                // with no match keep their old values.
                if (stockInfo.isSameStockInfo(stockZDFTuple)) {
                    stockInfo.mZDFValue = stockZDFTuple.mZDFValue;
                    stockInfo.mZDFColor = stockZDFTuple.mZDFColor;
                    break;
                }
            }
        }
        // Rebinding pushes the updated entries to the cells, and setmStockInfo invalidates each
        // one.
        bindItems();

    }

    public void setPreCbas(String preCbas) {
        this.preCbas = preCbas;
    }

    public void setmIndex(int mIndex) {
        this.listIndex = mIndex;
    }

    public void setmStockInfos(List<YidongStockInfo> stockInfos) {
        // The list is kept by reference, so onZDFDataRecived later writes into the caller's
        // entries.
        this.stockInfos = stockInfos;
        bindItems();
    }
}
