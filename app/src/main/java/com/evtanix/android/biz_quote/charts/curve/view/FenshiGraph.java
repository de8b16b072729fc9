/*
 * Specializes the curve graph for the intraday price chart. It draws a screen switch button over
 * the base graph and tints the price floater when a trade helper reports state 1. It spreads the
 * data points evenly across the width and handles touches on order-mark lines and their text
 * boxes. dispatchEvent sends each MotionEvent through the switch button and the action-20
 * shortcut, then draw-line exit, then, when default marks are enabled, the text boxes and mark
 * buttons, and only then to the base class. The mark handlers share orderMarkState and
 * orderMarkDragged across the DOWN, MOVE, UP and CANCEL events of one gesture, so they depend on
 * seeing those events in order.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.weituo.flashorder.FlashOrderManager;
import com.evtanix.android.weituo.flashorder.FlashTradeHSStockView;
import com.evtanix.android.weituo.ordermark.WTOrderMarkHandler;
import com.evtanix.android.weituo.ordermark.WTOrderMarkUtils;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.util.ListUtils;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class FenshiGraph extends CurveGraph {

    private static final String LOG_TAG2 = "FenshiGraph";

    /**
     * Static hook passed to every PatchProxy.proxy guard in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Order-mark gesture state shared by the DOWN, MOVE, UP and CANCEL handlers: -1 none, 0
     * pressed on cancel, 1 second move button selected, 2 dragging the move button, 3 pressed on
     * close, 4 dragging the second move button, 5 set after the mark is closed.
     */
    public int orderMarkState = -1;
    /**
     * Set once the second move button is dragged or released on; while true, resetOrderMarkLine
     * keeps coordinates and state, and an UP in state 1 away from that button is still consumed.
     */
    public boolean orderMarkDragged = false;

    /**
     * Read by draw to decide whether the switch button is painted; the two-argument form of the
     * base constructor receives the same value.
     */
    private boolean drawShoupanLine = true;
    // Paint for the order mark text that is drawn again when its folded box is tapped.
    private final Paint orderMarkTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Same as the four-argument form with drawShoupanLine true, which is also the field's default.
     */
    public FenshiGraph(CurveCursor.Mode surfaceCursor, int horiCount, int verticalCount) {
        super(surfaceCursor, horiCount, verticalCount, true);
    }

    public FenshiGraph(CurveCursor.Mode surfaceCursor, int horiCount, int verticalCount, boolean drawShoupanLine) {
        super(surfaceCursor, horiCount, verticalCount, drawShoupanLine);
        this.drawShoupanLine = drawShoupanLine;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When PatchProxy reports the call as supported, the method returns at once and its own
        // body is skipped; the same guard, with a distinct index, heads most methods here.
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this,
                changeQuickRedirect, false, 9060,
                new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void draw(int totalLeft, int totalTop, Canvas superCanvas) {
        if (PatchProxy.proxy(new Object[]{totalLeft, totalTop, superCanvas}, this,
                changeQuickRedirect, false, 9048,
                new Class[]{int.class, int.class, Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base graph is painted first so the switch button is drawn on top of it.
        super.draw(totalLeft, totalTop, superCanvas);
        if (drawShoupanLine) {
            drawScreenSwitchButton(mLeft, mTop, superCanvas);
        }
    }

    @Override
    public int getPriceFloaterColor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9049,
                new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int bgColor = CommonThemeManager.getColor(HexinApplication.getApplication(), R.color.curve_floater_bg);
        // Trade state 1 swaps in the buy background; any other state, or a null helper, keeps the
        // default floater color.
        if(drawLineTradeHelp != null && drawLineTradeHelp.getTradeState() == 1){
            bgColor =  CommonThemeManager.getColor(HexinApplication.getApplication(), R.color.curve_floater_buy_bg);
        }
        return bgColor;
    }

    @Override
    public boolean dispatchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 9050,
                new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        float x = event.getX();
        float y = event.getY();
        // Only a finished tap (ACTION_UP) inside the graph with a listener attached can hit the
        // switch button or the action-20 shortcut; every other event skips both.
        if (this.contain(x, y)
                && event.getAction() == MotionEvent.ACTION_UP
                && onCurveViewClickListener != null) {
            // 切换全屏按钮
            if (screenSwitchButton != null && screenSwitchButton.mVisibleablity == View.VISIBLE) {
                int width = screenSwitchButton.getWidth();
                int height = screenSwitchButton.getHeight();
                int left = screenSwitchButton.mLeft;
                int top = screenSwitchButton.mTop;
                // The hit area reaches a third of the button's size past its left and top edges:
                // for left 900, top 20, width 60, height 30, x must lie in 880..960 and y in
                // 10..50, and a hit reports action 21.
                if (x >= left - width / 3
                        && x <= left + width
                        && y >= top - height / 3
                        && y <= top + height) {
                    onCurveViewClickListener.onCurveViewClicked(this, 21, event);
                    return true;
                }
            }

            // 当前动作为20时直接回调
            if (actionId == 20) {
                onCurveViewClickListener.onCurveViewClicked(this, actionId, event);
                return true;
            }
        }

        // A touch outside the graph bounds can end draw-line mode here, and the event still goes
        // on to the order-mark and base handling.
        if (!this.contain(x, y)) {
            handleTouchRelease(event);
        }

        // 分时页支持下单标记
        if (WTOrderMarkHandler.getInstance().isDefaultMarkEnabled()) {
            // Text boxes are tested before mark buttons; when either consumes the event the cursor
            // is hidden and the base class never receives it.
            if (handleOrderMarkTextTouch(x, y, event)
                    || handleOrderMarkTouch(x, y, event)) {
                getParentUnit().mCurveSurfaceView.setCursorVisible(false);
                return true;
            } else {
                // Any event both mark handlers decline calls resetOrderMarkLine, so the mark
                // coordinates are cleared on such events unless orderMarkDragged is set.
                resetOrderMarkLine();
            }
        }

        return super.dispatchEvent(event);
    }

    /**
     * 画线模式下抬起或取消时退出画线
     */
    private void handleTouchRelease(MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 9051,
                new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Because of the grouping, any CANCEL calls cancelDrawLine whatever the mode, while an UP
        // does so only in draw-line mode.
        boolean confirmExitDrawLine = (this.isDrawLineMode()
                && event.getAction() == MotionEvent.ACTION_UP)
                || event.getAction() == MotionEvent.ACTION_CANCEL;
        if (confirmExitDrawLine) {
            this.cancelDrawLine();
        }
    }

    /**
     * 标记线点击touch事件处理
     */
    private boolean handleOrderMarkTouch(float x, float y, MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{x, y, event}, this, changeQuickRedirect, false, 9052,
                new Class[]{float.class, float.class, MotionEvent.class},
                Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Mark buttons respond only while a flash-order price line with at least one button is
        // present; otherwise the event is declined.
        if (getFlashOrderPriceLineModel() != null
                && !ListUtils.isEmptyList(getFlashOrderPriceLineModel().buttons)) {
            final MotionEvent wrapEvent = event;
            // CANCEL is checked first and always declined after the state is rolled back.
            if (wrapEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                return resetOrderMarkState();
            }

            if (wrapEvent.getAction() == MotionEvent.ACTION_DOWN) {
                return onOrderMarkDown(x, y);
            } else if (wrapEvent.getAction() == MotionEvent.ACTION_MOVE) {
                return onOrderMarkMove(x, y, wrapEvent);
            } else if (wrapEvent.getAction() == MotionEvent.ACTION_UP) {
                return onOrderMarkUp(x, y, wrapEvent);
            }
        }
        return false;
    }

    /**
     * 重置标记线状态
     */
    private boolean resetOrderMarkState() {
        // A cancelled move drag goes back to -1 and a cancelled second-button drag goes back to 1,
        // keeping that button selected; other states stay unchanged.
        if (orderMarkState == 2) {
            orderMarkState = -1;
        }
        if (orderMarkState == 4) {
            orderMarkState = 1;
        }
        return  false;
    }

    private boolean onOrderMarkDown(float x, float y) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(x), new Float(y)}, this,
                changeQuickRedirect, false, 9053,
                new Class[]{float.class, float.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Buttons are tested in a fixed order, so where hit areas overlap the move button wins
        // over cancel, second move and close. Both drag states turn fling off until the UP handler
        // turns it back on.
        if(WTOrderMarkUtils.isPointInButton(orderMarkMoveButton, x, y)) { //点在买线的移动区域
            orderMarkState = 2;
            getParentUnit().getCurveSurfaceView().setIsAbleFling(false);
        }else if (WTOrderMarkUtils.isPointInButton(orderMarkCancelButton, x, y)) {
            orderMarkState = 0;
        }else if (WTOrderMarkUtils.isPointInButton(orderMarkSecondMoveButton, x, y)) {
            // The second move button starts a drag only when it is already selected: the first
            // press gives state 1, a later press gives 4 and marks the line as dragged.
            if (orderMarkState == 1) {
                orderMarkState = 4;
                getParentUnit().getCurveSurfaceView().setIsAbleFling(false);
                orderMarkDragged = true;
            } else {
                orderMarkState = 1;
            }
        }else if (WTOrderMarkUtils.isPointInButton(orderMarkCloseButton, x, y)) {
            orderMarkState = 3;
        } else {
            return false; //允许滑动
        }
        return true;
    }

    private boolean onOrderMarkMove(float x, float y, MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(x), new Float(y), event}, this,
                changeQuickRedirect, false, 9054,
                new Class[]{float.class, float.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The cursor follows the finger in every state, whether or not the move is consumed.
        moveCursorTo(x, y);
        // During a drag each move is reported as action 38 with the event; in the pressed-button
        // states the move is consumed so it never reaches the base dispatch.
        if (orderMarkState == 2
                || orderMarkState == 4) {
            onCurveViewClickListener.onCurveViewClicked(this, 38, event);
            return true;
        } else if (orderMarkState == 0
                || orderMarkState == 1
                || orderMarkState == 3) {
            return true;
        }
        return false;
    }

    private boolean onOrderMarkUp(float x, float y, MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(x), new Float(y), event}, this,
                changeQuickRedirect, false, 9055,
                new Class[]{float.class, float.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        moveCursorTo(x, y);
        if (orderMarkState == 2
                || orderMarkState == 4) {
            // The drag ends here: fling is restored, the final position is reported once more as
            // action 38, and a second-button drag drops back to the selected state 1.
            getParentUnit().getCurveSurfaceView().setIsAbleFling(true);
            onCurveViewClickListener.onCurveViewClicked(this, 38, event);
            if(orderMarkState == 4) {
                orderMarkState = 1;
            }
        } else if (orderMarkState == 0
                && WTOrderMarkUtils.isPointInButton(orderMarkCancelButton, x, y)) {
            // Cancel runs only if the finger is still over the cancel button on release; releasing
            // elsewhere in state 0 reaches the final else and declines the event.
            WTOrderMarkUtils.drawOrderMark(getFlashOrderPriceLineModel().coordinate.orderInfo, getParentUnit());
        } else if (orderMarkState == 1) {
            // Releasing on the second move button draws the text at the line coordinate; releasing
            // elsewhere clears the selection unless the line has been dragged, in which case the
            // event is still consumed.
            if(WTOrderMarkUtils.isPointInButton(orderMarkSecondMoveButton, x, y)) {
                WTOrderMarkUtils.drawTextCoordinate(getFlashOrderPriceLineModel().coordinate, getParentUnit());
                orderMarkDragged = true;
            } else if (!orderMarkDragged) {
                orderMarkState = -1;
                return false;
            }
        } else if (orderMarkState == 3
                && WTOrderMarkUtils.isPointInButton(orderMarkCloseButton, x, y)) {
            FlashOrderPriceLineModel model = getFlashOrderPriceLineModel();
            CurveUnit unit = getParentUnit();
            // needRedraw is cleared only when the parent is a FenshiUnit; notifyDrawNow below runs
            // for any unit.
            if (unit instanceof FenshiUnit) {
                ((FenshiUnit) unit).needRedraw = false;
            }
            // The stored mark is cleared and the order price set back to the coordinate price
            // before the button list is rebuilt.
            WTOrderMarkUtils.clearOrderMark(model.coordinate.orderInfo);
            model.setOrderPrice(model.coordinate.price);
            initOrderMarkButtons();
            // After closing, only the cancel and second move buttons remain, and state 5 matches
            // none of the MOVE or UP branches, so those events are declined until a DOWN on a
            // button sets a new state.
            model.buttons.clear();
            model.buttons.add(orderMarkCancelButton);
            model.buttons.add(orderMarkSecondMoveButton);
            setFlashOrderPriceLineModel(model);
            orderMarkState = 5;
            unit.notifyDrawNow();
        } else {
            return false;
        }
        return true;
    }

    /**
     * 处理标记线文字点击touch事件
     */
    private boolean handleOrderMarkTextTouch(float x, float y, MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(x), new Float(y), event}, this, changeQuickRedirect, false, 9056, new Class[]{Float.TYPE, Float.TYPE, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (orderMarkModel != null) {
            List<WTTextCoordinate> sellCoordinateList = orderMarkModel.coordinates;
            // coordinates is iterated without a null check. Any event inside a box is
            // consumed, but drawing happens only on release. Overlapped boxes redraw the text; the
            // others redraw the rectangle.
            for (WTTextCoordinate coordinate : sellCoordinateList) {
                float begin_x = coordinate.left;
                float end_x = coordinate.right;
                float begin_y = coordinate.top;
                float end_y = coordinate.bottom;
                // Bounds are inclusive on all four edges, and the first matching box in list order
                // takes the event.
                if (x >= begin_x && x <= end_x && y >= begin_y && y <= end_y) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (coordinate.folded) {
                            WTOrderMarkUtils.drawFenshiText(this, coordinate, orderMarkTextPaint);
                        } else {
                            WTOrderMarkUtils.drawFenshiRect(this, coordinate);
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }

    public void resetOrderMarkLine() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9057, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OrderMarkModel model = getOrderMarkModel();
        // A dragged mark is left as it is: coordinates, state and the flash-order line are kept,
        // and only fling is re-enabled.
        if (!orderMarkDragged) {
            if (model != null) {
                // Emptying coordinates leaves handleOrderMarkTextTouch with no boxes to hit, and
                // alignLeft goes back to true.
                model.coordinates.clear();
                model.alignLeft = true;
                setOrderMarkModel(model);
            }
            orderMarkState = -1;

            refreshFlashOrderLine();
        }
        getParentUnit().getCurveSurfaceView().setIsAbleFling(true);
    }
    private void refreshFlashOrderLine(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9058, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FlashTradeHSStockView  l2View = FlashOrderManager.getInstance().getHsStockView();
        // With no stock view the flash-order line is removed, which also makes
        // handleOrderMarkTouch decline every event, since it needs a model with buttons.
        if(l2View == null){
            setFlashOrderPriceLineModel(null);
            return;
        }
        final CurveGraph.FlashOrderPriceLineModel m = new CurveGraph.FlashOrderPriceLineModel(); //刷新新的画线
        m.setOrderPrice(l2View.getStockPrice());
        m.setBuy(l2View.isBuy());
        // The move button is attached only while the confirm layout is hidden; when it is shown
        // the new line has no buttons and handleOrderMarkTouch declines every event.
        if(!l2View.isConfirmLayoutViewShow()) {
            initOrderMarkButtons();
            m.buttons.add(orderMarkMoveButton);
        }
        setFlashOrderPriceLineModel(m);
    }

    @Override
    public void calculateAxisPos() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9059, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A graph with zero or negative size keeps whatever positions the list already holds.
        if (this.mWidth <= 0 || this.mHeight <= 0) {
            return;
        }

        int mPageZoomIndex = getParentUnit().getPageZoomIndex();
        //横坐标位置列表
        List<float[]>  mAxisPosList =  getParentUnit().getAixsPosList();
        int  horiPoints  = 0;

        horiPoints = CurveUtil.getActiveDuration(getCurveObj());//获取分时数据点个数
        // A count of 0 from the data falls back to 242 points, so positions are still produced.
        if(horiPoints==0){  //取不到时默认用242个
            horiPoints = 242;
            Log.info("AM_CURVE","FenshiGraphcalculateAxisPos: horiPoints get fenshi Defualt data point="+horiPoints);
        }else {
            Log.info("AM_CURVE","FenshiGraphcalculateAxisPos: horiPoints get fenshi data point="+horiPoints);
        }

        if(null!=mAxisPosList && horiPoints == mAxisPosList.size()){
            Log.info("AM_CURVE","FenshiGraph_horiPoints == mAxisPosList.size=="+horiPoints);
            return;
        }
        //保存绘制点数
        getParentUnit().saveDrawCount(mPageZoomIndex, horiPoints);


        float[] fArrays = new float[horiPoints];

        float rightEdge = 0.0F;
        int perPaddingTemp = 0;

        // Width is split into horiPoints + 2 steps, kept in hundredths of a pixel by integer
        // division, and the first point sits one step in: for mWidth 1000 and 242 points the step
        // is 100000 / 244 = 409, that is 4.09 px, giving points at 4.09, 8.18 and so on up to
        // 989.78. With one point the step stays 0 and that point sits at 0.
        if (horiPoints > 1) {
            perPaddingTemp = this.mWidth * 100 / (horiPoints + 2);
            rightEdge = perPaddingTemp / 100.0F;
        }

        for (int i = 0; i < horiPoints; ++i) {
            fArrays[i] = rightEdge;
            rightEdge += perPaddingTemp / 100.0F;
        }

        Log.info("AM_CURVE","FenshiGraph calculateAxisPos(), fenshi: horiPoints="+
                    horiPoints+", mWidth="+mWidth);

        // The list's contents are replaced in place, so afterwards it holds exactly this one
        // array.
        if(mAxisPosList!=null) {
            mAxisPosList.clear();
            mAxisPosList.add(fArrays);
        }
    }

    /**
     * Changes only this class's field, which draw reads to paint or skip the switch button.
     */
    public void setDrawShoupanLine(boolean drawShoupanLine) {
        this.drawShoupanLine = drawShoupanLine;
    }

}
