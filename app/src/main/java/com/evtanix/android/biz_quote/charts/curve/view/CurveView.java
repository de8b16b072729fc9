/*
 * Base node for a small tree of views drawn onto one shared Canvas. Each node keeps a
 * canvas-relative rectangle, a visibility value, layout params, a text Paint and an optional click
 * listener. A parent passes its offset into onMeasure, which resolves margins and fixed or FILL
 * sizes against the canvas size from setCanvasSize, so setParams and setCanvasSize must come
 * before measuring. Touches enter through dispatchEvent, which walks the tree twice, first for
 * LEVEL_2 handlers and then for LEVEL_1, hit-testing with contain and recursing into
 * CurveViewGroup children before a node handles the event itself. Several methods first offer the
 * call to the Robust PatchProxy hook and return its result instead when it reports isSupported.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galdabex.utils.PSConfig;

public abstract class CurveView {
    /**
     * Sentinel sizes for the params' width and height. onMeasure turns FILL into the canvas space
     * left after the margins, while WRAP, like zero, leaves the current size and the recount flag
     * untouched.
     */
    public final static int FILL = -1;
    public final static int WRAP = -2;

    /**处理的事件的 优先级别, level_1优先级低于level_2*/
    public final static int LEVEL_1 = 0;
    /**
     * Compared with mParams.level in the two dispatch passes. dispatchEvent runs the LEVEL_2 pass
     * over the whole subtree first, so a LEVEL_2 handler under the touch wins over any LEVEL_1
     * handler.
     */
    public final static int LEVEL_2 = 1;

    /**绘制基准点*/
    public static final int DRAW_TOP_LEFT = Gravity.LEFT | Gravity.TOP;
    public static final int DRAW_BOTTOM_LEFT = Gravity.LEFT | Gravity.BOTTOM;
    public static final int DRAW_BOTTOM_RIGHT = Gravity.RIGHT | Gravity.BOTTOM;
    public static final int DRAW_TOP_RIGHT = Gravity.RIGHT | Gravity.TOP;
    public static final int DRAW_CENTER = Gravity.CENTER;

    public static final int HORIZONTAL = 2;
    public static final int VERTICAL = 1;

    /**
     * Hook passed to every PatchProxy.proxy call in this class; being static, it is shared by all
     * instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**canvas 距 屏幕顶边的 长度*/
    public int mTop;
    /**canvas 距 屏幕左边的 长度*/
    public int mLeft;

    /**canvas 的宽度*/
    public int mWidth;
    /**canvas 的高度*/
    public int mHeight;

    /**view可视属性*/
    public int mVisibleablity = View.VISIBLE;

    /**父节点*/
    public CurveView mParent;

    /**当前所对应的 LayoutParams*/
    public CurveViewGroup.CurveLayoutParams mParams = null;

    /**初始化得到的参数*/
    public CurveViewGroup.CurveLayoutParams mOriginalParams = null;

    /**光标的坐标*/
    public float mCursorX;
    public float mCursorY;

    /**画笔*/
    protected Paint mPaint = new Paint();

    protected OnCurveViewClickListener onCurveViewClickListener;

    /**
     * Handed back unchanged to the listener with every callback, so one listener can tell several
     * views apart.
     */
    protected int actionId;

    /** parent canvas的宽度*/
    public int mCanvasWidth;
    /** parent canvas的高度*/
    public int mCanvasHeight;

    /**
     * Both start true and are cleared only by onMeasure, when the size is a fixed positive value
     * or FILL; nothing in this class sets them back to true.
     */
    public boolean isNeedReCountWidth = true;
    public boolean isNeedReCountHeight = true;

    public void setTextTypeface(Typeface tf) {
        if (PatchProxy.proxy(new Object[]{tf}, this, changeQuickRedirect, false, 8956, new Class[]{Typeface.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null typeface is ignored, so the paint keeps its current one.
        if (tf == null) {
            return;
        }
        mPaint.setTypeface(tf);
    }

    public float getFontHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8957, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        // ascent is negative, so descent minus ascent is the full line height, rounded up; for
        // example ascent -27.8 and descent 7.3 give 35.1, returned as 36.
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        return (float) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
    }

    public void setTextSize(float textSize) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(textSize)}, this, changeQuickRedirect, false, 8955, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Resources resources = HexinApplication.getApplication().getResources();
        // While this flag is set, the argument is ignored and the size always comes from the
        // view_ps_ten dimension resource.
        if (PSConfig.isGaldaBex) {
            mPaint.setTextSize((float) resources.getDimensionPixelSize(R.dimen.view_ps_ten));
        } else {
            // Non-positive sizes are ignored, and an unchanged size skips the paint setter.
            if (textSize <= 0) {
                return;
            }
            if (mPaint.getTextSize() != textSize) {
                mPaint.setTextSize(textSize);
            }
        }
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public int getActionId() {
        return actionId;
    }

    public void setParent(CurveView parent) {
        this.mParent = parent;
    }

    public CurveView getParent() {
        return mParent;
    }

    /**
     * 画图
     *
     * @param top  父节点距 canvas 顶边的长度
     * @param left 父节点距 canvas 左边的长度
     */
    public void draw(int top, int left, Canvas canvas) {
    }

    /**
     * 计算 view 的位置和大小， 主要是给 ViewGroup 用来计算 子 view 的宽度
     */
    public void onMeasure(int top, int left) {
        // A GONE view collapses to an empty box at the origin, so its right and bottom edges are 0
        // and contain never matches it.
        if (mVisibleablity == View.GONE) {
            mLeft = 0;
            mTop = 0;
            mWidth = 0;
            mHeight = 0;
            return;
        }

        // top and left are the parent's offsets and the margins are added to them, so mTop and
        // mLeft are absolute canvas coordinates; mParams must be set by now.
        mTop = top + mParams.marginTop;

        mLeft = left + mParams.marginLeft;

        int w = mParams.width;
        // A positive width is a fixed pixel size and needs no later recount.
        if (w>0){
            mWidth=w;
            isNeedReCountWidth=false;
        }


        int h = mParams.height;
        if (h>0){
            mHeight=h;
            isNeedReCountHeight=false;
        }

         // FILL stretches to the canvas edge, not the parent's: with a canvas width of 1080, a
         // parent left of 20, marginLeft 10 and marginRight 30, mLeft is 30 and mWidth is 1080 -
         // 30 - 30 = 1020.
         if (w==FILL){
             mWidth = mCanvasWidth - mLeft - mParams.marginRight;
             isNeedReCountWidth=false;
         }


        // Same rule vertically, using mCanvasHeight and marginBottom; without setCanvasSize the
        // canvas size is 0 and the result is negative.
        if (h==FILL){
            mHeight = mCanvasHeight - mTop - mParams.marginBottom;
            isNeedReCountHeight=false;
        }
    }

    /**获取 宽度*/
    public int getWidth(){
        return mWidth;
    }
    /**获取 高度*/
    public int getHeight(){
        return mHeight;
    }

    /**触摸事件响应(会拦截向下传递的触摸映射)*/
    //return 是否消化 事件统计
    public boolean shouldInterceptTouchEvent() {
        // Becomes true once a listener is set; only such views reach the level check and consume
        // events.
        return isShouldInterceptTouchEvent;
    }

    /**
     * 触摸事件 return true:表示点击到范围内
     */
    public boolean dispatchEvent(MotionEvent event){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 8949, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Two full passes over the tree: LEVEL_2 first, then LEVEL_1. The LEVEL_2 pass calls
        // dispatchEvent_level2 on the children and the LEVEL_1 pass calls dispatchEvent on them,
        // so children are always tried before their parent.
        if (dispatchEvent_level2(event)) {//先--判断 level2
            return true;
        }

        if (dispatchEvent_level1(event)) {
            return true;
        }
        return false;
    }

    /**
     * 触摸事件 return true:表示点击到范围内
     */
    public boolean dispatchEvent_level1(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 8951, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Hit-tests the raw event coordinates against this view's canvas rectangle; a miss rejects
        // the whole subtree at once.
        float x = event.getX();
        float y = event.getY();
        boolean isContain = contain(x, y);

        //遍历所有的child  (view/viewgroup)
        if (!isContain) {
            return false;
        }

        if (!(this instanceof CurveViewGroup)) {

        } else {
            // Children get the full dispatchEvent, so each child subtree runs its own LEVEL_2 pass
            // again before LEVEL_1. The first child returning true stops the loop, so earlier
            // entries in getChilds win where children overlap.
            for (CurveView curveView : ((CurveViewGroup) this).getChilds()) {
                if (curveView.dispatchEvent(event)) {
                    return true;
                }
            }
        }

        // A view that does not intercept returns false, letting its parent's loop try the next
        // sibling.
        if (!shouldInterceptTouchEvent()) {
            return false;//不拦截则return false
        }

        if (mParams.level != LEVEL_1) {
            return false;//不是第level1则不处理
        }

        // A view that still intercepts but has no listener consumes the event without a callback;
        // this happens after removeCurveViewListener, which leaves the intercept flag set.
        if (onCurveViewClickListener == null) {
            return true;
        }
        if (mVisibleablity != View.VISIBLE) {
            return true;//不拦截则终止分发
        }

        // Masking drops the pointer-index bits, so multi-touch variants compare by their base
        // action.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (isHandleDownAction) {
                    onCurveViewClickListener.onCurveViewClicked(this, actionId, event);
                }
                break;
            case MotionEvent.ACTION_UP:
                // UP is always reported, while DOWN and MOVE are reported only when their flags
                // are on; CANCEL and other actions are consumed silently.
                onCurveViewClickListener.onCurveViewClicked(this, actionId, event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (isHandleMoveAction) {
                    onCurveViewClickListener.onCurveViewClicked(this, actionId, event);
                }
                break;
            default:
                break;
        }
        return true;//不拦截则终止分发
    }

    /**
     * 触摸事件 return true:表示点击到范围内
     */
    public boolean dispatchEvent_level2(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 8950, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        float x = event.getX();
        float y = event.getY();
        boolean isContain = contain(x, y);

        //遍历所有的child  (view/viewgroup)
        if (!isContain) {
            return false;
        }
        if (!(this instanceof CurveViewGroup)) {

        } else {
            for (CurveView curveView : ((CurveViewGroup) this).getChilds()) {
                // Unlike the LEVEL_1 pass, children here recurse only through
                // dispatchEvent_level2, so this pass never fires LEVEL_1 handlers.
                if (curveView.dispatchEvent_level2(event)) {
                    return true;
                }
            }
        }

        if (!shouldInterceptTouchEvent()) {
            return false;//不拦截则return false
        }

        // A matching intercepting view at the other level returns false, so its ancestors may
        // still claim the event in this pass.
        if (mParams.level != LEVEL_2) {
            return false;//不是第level2则不处理
        }

        if (onCurveViewClickListener == null) {
            return true;
        }
        if (mVisibleablity != View.VISIBLE) {
            return true;//不拦截则终止分发
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (isHandleDownAction) {
                    onCurveViewClickListener.onCurveViewClicked(this, actionId, event);
                }
                break;
            case MotionEvent.ACTION_UP:
                onCurveViewClickListener.onCurveViewClicked(this, actionId, event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (isHandleMoveAction) {
                    onCurveViewClickListener.onCurveViewClicked(this, actionId, event);
                }
                break;
            default:
                break;
        }
        return true;//不拦截则终止分发
    }

    public boolean isContain(float x, float y) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Float.valueOf(x), Float.valueOf(y)}, this, changeQuickRedirect, false, 8954, new Class[]{Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Same result as contain, under its own patch hook.
        return contain(x, y);
    }

    /**
     * 判断点是否在范围内
     */
    public boolean contain(float x, float y) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Float.valueOf(x), Float.valueOf(y)}, this, changeQuickRedirect, false, 8953, new Class[]{Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Edges are inclusive: with mLeft 30 and mWidth 100, x from 30 through 130 matches. Any
        // visibility other than VISIBLE fails the test.
        if (mVisibleablity == View.VISIBLE && x >= mLeft && x <= getRightOfCanvas() && y >= mTop && y <= getBottomOfCanvas()) {
            return true;
        }
        return false;
    }

    /**设置CurveView 的 布局参数*/
    public void setParams(CurveViewGroup.CurveLayoutParams params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 8948, new Class[]{CurveViewGroup.CurveLayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        mParams = params;
        //初始化时候 备份一下 params;
        try {
            // The clone is a backup that later edits to mParams do not reach. If cloning throws,
            // the backup is the same object and follows those edits; for null params the thrown
            // NullPointerException is caught and both fields end up null.
            mOriginalParams = (CurveViewGroup.CurveLayoutParams) params.clone();
        } catch (Exception e) {
            mOriginalParams = mParams;
        }
    }

    /**获取 CurveView 的 布局参数*/
    public CurveViewGroup.CurveLayoutParams getParams() {
        return mParams;
    }

    public CurveViewGroup.CurveLayoutParams getOriginalParams() {
        return mOriginalParams;
    }

    public int getDefaultLeftMargin() {
        // Reads the backup, not mParams, so margins changed after setParams do not affect these
        // defaults when the clone succeeded.
        if (mOriginalParams != null) {
            return mOriginalParams.marginLeft;
        }
        return 0;
    }

    public int getDefaultRightMargin() {
        if (mOriginalParams != null) {
            return mOriginalParams.marginRight;
        }
        return 0;
    }

    public int getLeftOfCanvas() {
        return mLeft;
    }

    public int getTopOfCanvas() {
        return mTop;
    }

    public int getRightOfCanvas() {
        // Right and bottom edges are derived from the last onMeasure result, so they are stale
        // until the next measure.
        return mLeft + mWidth;
    }

    public int getBottomOfCanvas() {
        return mTop + mHeight;
    }

    public void setCursorXY(float x, float y) {
        mCursorX = x;
        mCursorY = y;
    }

    public void setCanvasSize(int canvasWidth, int canvasHeight) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(canvasWidth), Integer.valueOf(canvasHeight)}, this, changeQuickRedirect, false, 8952, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Either dimension at zero or below throws, and neither field is changed.
        if (canvasWidth <= 0 || canvasHeight <= 0) {
            throw new IllegalStateException(" width,  height 不能为空!");
        }
        this.mCanvasHeight = canvasHeight;
        this.mCanvasWidth = canvasWidth;
    }

    /**
     * 设置 监听
     */
    public void setOnCurveViewClickListener(OnCurveViewClickListener l) {
        // A null listener is ignored, so it cannot clear the current one; setting one also turns
        // interception on.
        if (l != null) {
            onCurveViewClickListener = l;
            isShouldInterceptTouchEvent = true;
        }
    }

    public void removeCurveViewListener() {
        // Only drops the listener; interception stays on, so the view keeps consuming touches that
        // reach it.
        onCurveViewClickListener = null;
    }

    public boolean isShouldInterceptTouchEvent = false;

    /**
     * Both default to false, so by default only ACTION_UP reaches the listener.
     */
    public boolean isHandleMoveAction = false;
    public boolean isHandleDownAction = false;

    public boolean isHandleDownAction() {
        return isHandleDownAction;
    }

    public boolean isHandleMoveAction() {
        return isHandleMoveAction;
    }

    public void setHandleDownAction(boolean handleDownAction) {
        isHandleDownAction = handleDownAction;
    }

    public void setHandleMoveAction(boolean handleMoveAction) {
        isHandleMoveAction = handleMoveAction;
    }

    public void setVisibleablity(int mVisibleablity) {
        // Takes effect in contain and dispatch right away, but GONE resizing applies only at the
        // next onMeasure.
        this.mVisibleablity = mVisibleablity;
    }

    public int getVisibleAblity(){
        return mVisibleablity;
    }


    public CurveView() {

    }

    /**
     * Called from both dispatch passes with the view, its actionId and the current event.
     */
    public static interface OnCurveViewClickListener {
        public void onCurveViewClicked(CurveView curveView, int actionId, MotionEvent event);
    }

    public String getmContentDes() {
        return "";
    }

    public void checkTextSize(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8958, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Re-applies the resource size that setTextSize forces under this flag; otherwise the
        // paint is left alone.
        if (PSConfig.isGaldaBex) {
            Resources resources = HexinApplication.getApplication().getResources();
            mPaint.setTextSize((float) resources.getDimensionPixelSize(R.dimen.view_ps_ten));
        }
    }
}
