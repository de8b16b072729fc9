/*
 * Static helpers for the buttons and touch handling around order marks on the chart. createButton
 * builds a square themed CurveButton, and getButtonX places it beside a mark's text rectangle,
 * depending on whether the mark is visible on the chart. isPointInButton hit-tests touches against
 * a button with a widened target. onGraphTouch pushes the cursor price into the flash-order price
 * line and floating region, then forces an immediate redraw. Each method with a body first lets
 * the Robust patch proxy supply the result.
 */
package com.evtanix.android.weituo.ordermark;

import android.content.Context;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_hstrade.after_trade.order.bean.OrderInfo;
import com.evtanix.android.biz_quote.charts.curve.view.CurveButton;
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit;
import com.evtanix.android.biz_quote.charts.curve.view.CurveViewGroup;
import com.evtanix.android.biz_quote.charts.curve.view.FenshiGraph;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 委托标记绘制方法集合类
 */
public class WTOrderMarkUtils {

    // Robust : changeQuickRedirect
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void clearOrderMark(OrderInfo info) {
    }

    public static void drawOrderMark(OrderInfo info, CurveUnit fenshiUnit) {
    }

    public static void drawFenshiRect(FenshiGraph graph, CurveGraph.WTTextCoordinate rect) {
    }

    public static void drawFenshiText(FenshiGraph graph, CurveGraph.WTTextCoordinate rect, Paint textPaint) {
    }

    public static void showRectDetail(FenshiGraph graph, CurveGraph.WTTextCoordinate rect, Context context) {
    }

    public static void drawTextCoordinate(CurveGraph.WTTextCoordinate info, CurveUnit fenshiUnit) {

    }

    public static void refreshRects(View view, List<CurveGraph.WTTextCoordinate> currentDrawRect) {
    }

    /**
     * 获取按钮的x坐标
     */
    public static int getButtonX(CurveButton button, int x, CurveGraph.WTTextCoordinate info) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{button,new Integer(x),info}, null, changeQuickRedirect, true, 46056,
                new Class[]{CurveButton.class,Integer.TYPE,CurveGraph.WTTextCoordinate.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Only action ids 39, 40 and 41 read info, so other ids may pass a null info. For those
        // other ids the x is one button width left of the given x: x 300 with width 20 gives 280.
        switch (button.getActionId()) {
            case 41:
            case 40:
            case 39:
                int btnWidth;
                // When the mark is on the chart, buttons go right of the rectangle: 40 two widths
                // out, the others half a width. With width 20 and right 100: 40 gives 140, 39
                // and 41 give 110.
                if (info.visible) {
                    if (button.getActionId() == 40) {
                        // The float edge is cast to int before the addition, so a fractional edge
                        // is truncated: right 100.7 with width 20 gives 140, not 140.7.
                        return (int) info.right + button.getWidth() * 2;
                    }
                    return (int) info.right + button.getWidth() / 2;
                } else {
                    // Off-chart, buttons go left of left: 39 and 41 at 1.5 widths, 40 at 3
                    // widths. With width 20 and left 200: 170 and 140.
                    if (button.getActionId() == 39) {
                        btnWidth = button.getWidth();
                        return (int) info.left - (button.getWidth() / 2) - btnWidth;
                    } else if (button.getActionId() == 40) {
                        btnWidth = button.getWidth() * 3;
                        return (int) info.left - btnWidth;
                    } else {
                        btnWidth = button.getWidth();
                        return (int) info.left - (button.getWidth() / 2) - btnWidth;
                    }
                }
            default:
                return x - button.getWidth();
        }
    }

    public static CurveButton createButton(int id, int res, boolean isVisible){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id),new Integer(res),new Byte(isVisible?(byte)1:(byte)0)}, null, changeQuickRedirect, true, 46055, new Class[]{Integer.TYPE,Integer.TYPE,Boolean.TYPE}, CurveButton.class);
        if (result.isSupported) {
            return (CurveButton) result.result;
        }
        final CurveButton mCb = new CurveButton();
        mCb.setActionId(id);
        mCb.setBitmapResId(ThemeManager.getThemeResourceColor(HexinApplication.getApplication(), res));
        //设置父类参数
        CurveViewGroup.CurveLayoutParams p = new CurveViewGroup.CurveLayoutParams();
        // Width and height on both the layout params and the button's own fields come from the
        // same config entry, so the button is square and its laid-out and stored sizes agree.
        p.width = CurveConfig.dimensionValues[11];
        p.height = CurveConfig.dimensionValues[11];
        mCb.mWidth = CurveConfig.dimensionValues[11];
        mCb.mHeight = CurveConfig.dimensionValues[11];
        mCb.setParams(p);
        // A hidden button is GONE rather than INVISIBLE; isPointInButton treats any state other
        // than VISIBLE as no hit.
        mCb.setVisibleablity(isVisible ? View.VISIBLE : View.GONE);
        return mCb;
    }

    /**
     * 按光标价格更新闪电下单价格线与浮层，并立即重绘
     */
    public static void onGraphTouch(CurveGraph graph, MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{graph,event}, null, changeQuickRedirect, true, 46058, new Class[]{CurveGraph.class,MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == graph) {
            return;
        }

        // The model is fetched, updated and set back before the redraw, so the redraw below picks
        // up the new order price.
        CurveGraph.FlashOrderPriceLineModel flashOrderModel = graph.getFlashOrderPriceLineModel();
        flashOrderModel.setOrderPrice(graph.getCursorPriceText());
        graph.setFlashOrderPriceLineModel(flashOrderModel);

        // The flag is true only for ACTION_UP, while down, move and cancel events pass false.
        // event must be non-null, because only graph is checked.
        graph.getDrawLineTradeHelp().updateFloatRegion(graph.getCursorPriceText(),event.getAction() == MotionEvent.ACTION_UP);

        // draw
        graph.getCurveUnit().notifyDrawNow();
    }

    /**
     * 判断事件坐标是否在按钮内
     */
    public static boolean isPointInButton(CurveButton button, float x, float y) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{button,new Float(x),new Float(y)}, null, changeQuickRedirect, true, 46057, new Class[]{CurveButton.class,Float.TYPE,Float.TYPE}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        boolean result = false;
        if (button != null && button.getVisibleAblity() == View.VISIBLE) {
            int left = button.mLeft;
            int right = left + button.getWidth();
            int top = button.mTop;
            int bottom = top + button.getHeight();
            // The hit area reaches a third of the width to the left and a third of the height
            // above the button, and all edges are inclusive. For example, left 100, top 50 and
            // size 30 accept x from 90 to 130 and y from 40 to 80. The thirds use integer
            // division, so width 31 also widens by 10.
            if (x >= left - (button.getWidth() / 3) && x <= right && y >= top - (button.getHeight() / 3) && y <= bottom) {
                result = true;
            }
        }
        return result;
    }
}
