/*
 * A tech-indicator chart pane. It paints a grid, a cover, a button, a color-text header and a
 * cursor, and turns touches into numbered click actions for onCurveViewClickListener. Touches
 * enter through dispatchEvent: inside the pane, draw-line mode may swallow the event; otherwise it
 * goes to the GestureDetector, whose single-tap callback calls onTouchUp. onTouchUp tries each
 * sub-area handler in a fixed order and falls back to action 4. layoutGraphChildren places the
 * button and color text that draw later reads, and onMeasure rebuilds graph values and scales only
 * when the width changed. Most methods first let PatchProxy offer a patched result and return it
 * when isSupported.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.DrawLineManager;
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.interfaces.DrawLinePointInterface;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBean;
import com.evtanix.android.biz_quote.charts.curve.tech.system.TechConfig;
import com.evtanix.ifind.android.R;
import com.evtanix.uicomponents.toast.HXToast;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.b2c.android.drawline.export.DrawLineApi;

public class TechGraph extends CurveGraph {
    private static final int DEFAULT_GRID_GAP_A = 4;
    private static final int DEFAULT_GRID_GAP_B = 8;
    private static final int DEFAULT_GRID_GAP_C = 5;
    private static final int DEFAULT_GRID_GAP_D = 3;

    /**
     * Static hook passed to every PatchProxy.proxy call in TechGraph's own methods. When the proxy
     * reports isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bounds of the suggestion button that handleSuggestParamsClick tests. If this is null or not
     * enabled, taps there are never reported as action 36.
     */
    private SQDBOperationSuggestParameters suggestParams;
    /**
     * This flag only gates painting in draw. handleSeClick tests the screen switch button's own
     * visibility flag, so turning this off does not by itself stop that button's taps.
     */
    private boolean drawScreenButton = true;
    /**
     * Single taps are routed through onTouchUp. Returning true marks the tap as consumed by
     * the detector.
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 9495, new Class[]{MotionEvent.class}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            TechGraph.this.onTouchUp(e, e.getX(), e.getY(), TechGraph.this.getParentUnit());
            return true;
        }
    };
    /**
     * Field initializers run top to bottom, so gestureListener must stay declared above this line,
     * or the detector would be built with a null listener.
     */
    private GestureDetector gestureDetector = new GestureDetector(HexinApplication.getApplication(), gestureListener);

    /**
     * Holder for the suggestion button's hit box. It is an inner class with a package-private
     * constructor, so code in this package creates it through a TechGraph instance and passes it
     * in via setSuggestParameters. Its left is in the same x space as touch events, while its top
     * is relative to the pane's mTop.
     */
    public class SQDBOperationSuggestParameters {
        float left;
        float top;
        float width;
        float height;
        /**
         * Starts false, so a new instance matches no taps until a caller enables it.
         */
        boolean enabled = false;

        SQDBOperationSuggestParameters() {
        }
    }

    public TechGraph(CurveCursor.Mode cursorMode, int row, int col) {
        super(cursorMode, row, col);
    }

    @Override
    public void calculateAxisPos() {
    }

    @Override
    public void draw(int top, int left, Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{new Integer(top), new Integer(left), canvas}, this, changeQuickRedirect, false, 9477, new Class[]{Integer.TYPE, Integer.TYPE, Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // The painting order sets the stacking: grid and scales first, then cover, button, cursor
        // and floaters, color text, and the screen switch button on top.
        drawGridAndScales(top, left, canvas);
        if (this.curveCover != null) {
            // Both cover gaps come from mWidth: an eighth each for curve type 16, otherwise a
            // quarter across and a fifth down. Example: mWidth 400 gives 50 and 50 for type 16,
            // otherwise 100 and 80.
            boolean isModel16 = CurveConfig.isCurveType16(getParentUnit().mRid);
            int gapX = isModel16 ? this.mWidth / 8 : this.mWidth / 4;
            int gapY = isModel16 ? this.mWidth / 8 : this.mWidth / 5;
            this.curveCover.drawCover(this.mLeft, this.mTop, this.mWidth, this.mHeight, gapX, gapY, canvas);
        }
        if (this.curveButton != null) {
            this.curveButton.drawButtonOnly(canvas);
        }
        // Cursor and floaters are skipped while isZoneStatSwitch() is true.
        if (!isZoneStatSwitch()) {
            drawCursorAndFloaters(canvas);
        }
        if (this.curveColorText != null) {
            // The color text takes the full width unless the button exists and is visible. In
            // that case it shares the row with the button.
            if (this.curveButton == null || this.curveButton.getVisibleAblity() != View.VISIBLE) {
                this.curveColorText.setFullWidth(true);
            } else {
                this.curveColorText.setFullWidth(false);
            }
            this.curveColorText.drawOnCanvas(canvas);
        }
        if (this.drawScreenButton) {
            drawScreenSwitchButton(this.mLeft, this.mTop, canvas);
        }
    }

    @Override
    public boolean shouldDrawGrid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9478, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The base rule applies when there is no data model, no response message, or a response
        // type other than 2.
        CurveDataBean curveDataBean = getUnitDataModel();
        if (curveDataBean == null) {
            return super.shouldDrawGrid();
        }
        CurveDataBean.ResponseMessage responseMessage = curveDataBean.getResponseMessage();
        // For a type 2 response the grid is drawn only when the message is null or empty, so any
        // non-empty message turns the grid off.
        if (responseMessage != null && responseMessage.responseType == 2) {
            return TextUtils.isEmpty(responseMessage.message);
        }
        return super.shouldDrawGrid();
    }

    @Override
    public boolean dispatchEvent(MotionEvent motionEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 9479, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Touches outside the pane, or made while no click listener is attached, skip all handling
        // here and go straight to the base class.
        if (contain(motionEvent.getX(), motionEvent.getY()) && this.onCurveViewClickListener != null) {
            // In draw-line mode, an event that handleDrawLineTouch consumes never reaches the
            // gesture detector, so it cannot become a click.
            if (isDrawLineMode() && handleDrawLineTouch(motionEvent)) {
                return true;
            }
            this.gestureDetector.onTouchEvent(motionEvent);
            // ACTION_UP is consumed here after cleanup, so the base class never
            // receives it.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                onTouchEndCleanup();
                return true;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                onTouchEndCleanup();
            }
        }
        return super.dispatchEvent(motionEvent);
    }

    private boolean handleDrawLineTouch(MotionEvent motionEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 9481, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        DrawLineApi drawLineApi = DrawLineApi.INSTANCE;
        // This pane does not accept a drawing in progress. Each event shows the
        // draw_line_only_main_graph toast and is consumed, and the drawing is cancelled once the
        // gesture ends with UP or CANCEL.
        if (drawLineApi.getState().isDrawing()) {
            HXToast.makeTyped(this.appContext, this.appContext.getString(R.string.draw_line_only_main_graph), 2000, 0).show();
            if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                cancelDrawLine();
            }
            return true;
        }
        // While a line is selected, only moves are swallowed. Taps still reach the
        // gesture detector.
        return drawLineApi.getState().isLineSelected() && motionEvent.getAction() == MotionEvent.ACTION_MOVE;
    }

    @Override
    public boolean cancelDrawLine() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9482, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The state lives in the shared DrawLineApi.INSTANCE, not in this graph, so the reset
        // applies to every reader of that singleton. The point listener and the toolbar are each
        // notified only if present, and the result is always true.
        DrawLineApi.INSTANCE.getState().reset();
        DrawLinePointInterface pointInterface = DrawLineManager.INSTANCE.getPointInterface();
        if (pointInterface != null) {
            pointInterface.onPointCancel();
        }
        if (DrawLineManager.INSTANCE.getDrawContainer() != null) {
            DrawLineManager.INSTANCE.getDrawContainer().refreshToolBar();
        }
        return true;
    }

    private void onTouchEndCleanup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9480, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs when a gesture in this pane ends, so draw-line state is reset after any touch that
        // ends here.
        if (isDrawLineMode()) {
            cancelDrawLine();
        }
    }

    @Override
    public void layoutGraphChildren() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9476, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Children are placed after the base layout, pinned to the pane's mLeft and mTop and given
        // the same canvas size.
        super.layoutGraphChildren();
        if (this.curveButton != null) {
            CurveButton curveButton = this.curveButton;
            curveButton.setCanvasSize(this.mCanvasWidth, this.mCanvasHeight);
            curveButton.onMeasure(0, 0);
            curveButton.mLeft = this.mLeft;
            curveButton.mTop = this.mTop;
        }
        if (this.curveColorText != null) {
            this.curveColorText.setCanvasSize(this.mCanvasWidth, this.mCanvasHeight);
            this.curveColorText.onMeasure(0, this.mLeft);
            this.curveColorText.mLeft = this.mLeft;
            this.curveColorText.mTop = this.mTop;
            if (this.curveButton != null) {
                // A visible button pushes the text right by the button's width. The text width
                // shrinks by the button's width whether or not the button is visible.
                if (this.curveButton.getVisibleAblity() == View.VISIBLE) {
                    // Example: a pane at mLeft 20 that is 600 wide, with a visible button 120
                    // wide, puts the text at 140 with width 480. With the button hidden, the text
                    // starts at 20 and is still 480 wide.
                    this.curveColorText.mLeft = this.mLeft + this.curveButton.mWidth;
                }
                this.curveColorText.mWidth = this.mWidth - this.curveButton.mWidth;
            }
        }
    }

    public SQDBOperationSuggestParameters getSuggestParameters() {
        return this.suggestParams;
    }

    @Override
    public void onMeasure(int top, int left) {
        if (PatchProxy.proxy(new Object[]{new Integer(top), new Integer(left)}, this, changeQuickRedirect, false, 9493, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The width is saved before measuring so that graph values and scales are rebuilt only
        // when measuring changed it. A change of height alone rebuilds nothing.
        int orgWidth = this.mWidth;
        super.onMeasure(top, left);
        if (orgWidth != this.mWidth) {
            boolean bStartFixed = isBaseStartPositionForMeasure();
            // Small tech ids rebuild from graphModel with the curve object and call updateScale;
            // all other ids rebuild from platFormTechData and call updateTechScale. The return
            // keeps the two paths exclusive.
            if (TechConfig.INSTANCE.isSmallTechId(getParentUnit().mCurrentTechId)) {
                getParentUnit().setGraphValueForMeasure(this.graphModel, getCurveObj(), bStartFixed);
                for (CurveScale tempItemInfo : getCurveScaleList()) {
                    tempItemInfo.updateScale(this.graphModel);
                }
                return;
            }
            getParentUnit().setGraphValueForMeasure(this.platFormTechData, bStartFixed);
            for (CurveScale tempItemInfo2 : getCurveScaleList()) {
                tempItemInfo2.updateTechScale(this.platFormTechData);
            }
        }
    }

    public void setCoverVertical(boolean bVert) {
        if (!PatchProxy.proxy(new Object[]{new Byte(bVert ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9494, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            if (this.curveCover != null) {
                this.curveCover.setCoverVertical(bVert);
            }
        }
    }

    public void setSuggestParameters(SQDBOperationSuggestParameters suggestParams) {
        this.suggestParams = suggestParams;
    }

    public void setDrawScreenButton(boolean drawScreenButton) {
        this.drawScreenButton = drawScreenButton;
    }

    /**
     * Tries each clickable sub-area in turn; a tap that none of them handles is reported as action 4.
     */
    @Override
    public void onTouchUp(MotionEvent event1, float x, float y, CurveUnit unit) {
        // The handlers run in this order: history, color text (3), screen switch, suggest button
        // (36), cover (17), box (18), detail (31), then the goto rects (34, 35). The first one to
        // return true ends the chain, so a point inside curveColorText.contain is reported as 3
        // even if it also lies in a later text rect. This relies on onCurveViewClickListener being
        // set, which dispatchEvent checks before feeding the detector.
        if (!PatchProxy.proxy(new Object[]{event1, new Float(x), new Float(y), unit}, this, changeQuickRedirect, false, 9483, new Class[]{MotionEvent.class, Float.TYPE, Float.TYPE, CurveUnit.class}, Void.TYPE).isSupported && !handleKlineHistoryClick(event1, x, y, unit) && !handleTextClick3(x, y, event1) && !handleSeClick(x, y, event1) && !handleSuggestParamsClick(x, y, event1) && !handleCoverClick(event1, x, y) && !handleTextClick18(x, y, event1) && !handleTextClick31(x, y, event1) && !handleTextClick34(x, y, event1) && !handleTextClick35(x, y, event1)) {
            this.onCurveViewClickListener.onCurveViewClicked(this, 4, event1);
        }
    }

    private boolean handleKlineHistoryClick(MotionEvent ev, float x, float y, CurveUnit unit) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev, new Float(x), new Float(y), unit}, this, changeQuickRedirect, false, 9492, new Class[]{MotionEvent.class, Float.TYPE, Float.TYPE, CurveUnit.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The base onTouchUp takes the tap and ends the chain only when the surface view and its
        // getKlineUnit() exist, history is showing, and HexinUtils.isModuleEnabled() is false.
        // Otherwise the next handler gets the tap.
        if (getParentUnit().mCurveSurfaceView == null || getParentUnit().mCurveSurfaceView.getKlineUnit() == null || !getParentUnit().mCurveSurfaceView.getKlineUnit().isShowHistory() || HexinUtils.isModuleEnabled()) {
            return false;
        }
        super.onTouchUp(ev, x, y, unit);
        return true;
    }

    private boolean handleTextClick3(float x, float y, MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(x), new Float(y), ev}, this, changeQuickRedirect, false, 9484, new Class[]{Float.TYPE, Float.TYPE, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (this.curveColorText == null || !this.curveColorText.contain(x, y)) {
            return false;
        }
        this.onCurveViewClickListener.onCurveViewClicked(this, 3, ev);
        return true;
    }

    private boolean handleTextClick31(float x, float y, MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(x), new Float(y), ev}, this, changeQuickRedirect, false, 9485, new Class[]{Float.TYPE, Float.TYPE, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Here and in the box and goto handlers, the has-check runs before the hit test, so an
        // absent rect never matches.
        if (this.curveColorText == null || !this.curveColorText.hasDetailRect() || !this.curveColorText.isInDetailRect(x, y)) {
            return false;
        }
        this.onCurveViewClickListener.onCurveViewClicked(this, 31, ev);
        return true;
    }

    private boolean handleTextClick34(float x, float y, MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(x), new Float(y), ev}, this, changeQuickRedirect, false, 9486, new Class[]{Float.TYPE, Float.TYPE, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (this.curveColorText == null || !this.curveColorText.hasDingdiGotoRect() || !this.curveColorText.isInDingdiGotoRect(x, y)) {
            return false;
        }
        this.onCurveViewClickListener.onCurveViewClicked(this, 34, ev);
        return true;
    }

    private boolean handleTextClick35(float x, float y, MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(x), new Float(y), ev}, this, changeQuickRedirect, false, 9487, new Class[]{Float.TYPE, Float.TYPE, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (this.curveColorText == null || !this.curveColorText.hasBdldGotoRect() || !this.curveColorText.isInBdldGotoRect(x, y)) {
            return false;
        }
        this.onCurveViewClickListener.onCurveViewClicked(this, 35, ev);
        return true;
    }

    private boolean handleTextClick18(float x, float y, MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(x), new Float(y), ev}, this, changeQuickRedirect, false, 9488, new Class[]{Float.TYPE, Float.TYPE, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (this.curveColorText == null || !this.curveColorText.hasBoxBounds() || !this.curveColorText.isInBoxBounds(x, y)) {
            return false;
        }
        this.onCurveViewClickListener.onCurveViewClicked(this, 18, ev);
        return true;
    }

    private boolean handleSuggestParamsClick(float x, float y, MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(x), new Float(y), ev}, this, changeQuickRedirect, false, 9490, new Class[]{Float.TYPE, Float.TYPE, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Only y is made relative to mTop; suggestParams.left is compared with the raw x, and
        // edges are inclusive. Example: with mTop 300, top 20 and height 40, a tap at y 330
        // becomes 30 and hits, while y 365 becomes 65 and misses.
        float yNeedReduceTop = y - this.mTop;
        if (this.suggestParams != null && this.suggestParams.enabled) {
            float buttonLeft = this.suggestParams.left;
            float buttonTop = this.suggestParams.top;
            float buttonWidth = this.suggestParams.width;
            float buttonHeight = this.suggestParams.height;
            if (x >= buttonLeft && x <= buttonLeft + buttonWidth && yNeedReduceTop >= buttonTop && yNeedReduceTop <= buttonTop + buttonHeight) {
                this.onCurveViewClickListener.onCurveViewClicked(this, 36, ev);
                return true;
            }
        }
        return false;
    }

    private boolean handleSeClick(float x, float y, MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(x), new Float(y), ev}, this, changeQuickRedirect, false, 9491, new Class[]{Float.TYPE, Float.TYPE, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (this.screenSwitchButton != null && this.screenSwitchButton.mVisibleablity == View.VISIBLE) {
            int buttonWidth2 = this.screenSwitchButton.getWidth();
            int buttonHeight2 = this.screenSwitchButton.getHeight();
            int buttonLeft2 = this.screenSwitchButton.mLeft;
            int buttonTop2 = this.screenSwitchButton.mTop;
            // The hit area reaches a third of the button's size past its left and top edges, but
            // not past its right or bottom, using integer division. Example: left 500 and width 60
            // accept x from 480 to 560. The reported action is the button's own actionId.
            if (x >= (buttonLeft2 - (buttonWidth2 / 3)) && x <= buttonLeft2 + buttonWidth2 && y >= (buttonTop2 - (buttonHeight2 / 3)) && y <= buttonTop2 + buttonHeight2) {
                this.onCurveViewClickListener.onCurveViewClicked(this, this.screenSwitchButton.actionId, ev);
                return true;
            }
        }
        return false;
    }

    private boolean handleCoverClick(MotionEvent ev, float x, float y) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev, new Float(x), new Float(y)}, this, changeQuickRedirect, false, 9489, new Class[]{MotionEvent.class, Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (this.curveCover == null || this.curveCover.mVisibleablity != View.VISIBLE) {
            return false;
        }
        int coverWidth = this.curveCover.getWidth();
        int coverHeight = this.curveCover.getHeight();
        // Bounds come from the cover's own getCoverLeft and getCoverTop rather than the pane's
        // mLeft and mTop. Edges are inclusive, and a hit reports 17.
        int coverLeft = this.curveCover.getCoverLeft();
        int coverTop = this.curveCover.getCoverTop();
        if (x >= coverLeft && x <= coverLeft + coverWidth && y >= coverTop && y <= coverTop + coverHeight) {
            this.onCurveViewClickListener.onCurveViewClicked(this, 17, ev);
            return true;
        }
        return false;
    }
}
