/*
 * Abstract base for lightweight components that are laid out, hit-tested and drawn inside one
 * shared canvas rather than as Android Views. A parent first gives each component its canvas size
 * and layout params. onMeasure then turns the parent's offset plus margins into an absolute
 * mLeft/mTop and a size. contain and the get*OfCanvas methods read those bounds back for
 * hit-testing. Touches run in two passes over the component tree: components with zLevel 1 are
 * offered the event before those with zLevel 0, and each one checks its interception flag,
 * visibility and per-action flags before calling its listener. Subclasses provide model creation,
 * update, clearing and drawing.
 */
package com.evtanix.ifind.market.detail.newcurve.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.ifind.market.detail.curve.CurveComponentModel;
import com.evtanix.ifind.market.detail.curve.CurveObj;
import com.evtanix.ifind.market.detail.curve.CurveUnitModel;
import com.evtanix.ifind.market.detail.curve.TechLine;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public abstract class CurveBase {

    /**
     * Shared by every instance and passed to each PatchProxy.proxy call with a per-method number.
     * When the returned result reports isSupported, the guarded method returns that result instead
     * of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * mLeft and mTop are absolute canvas coordinates set by onMeasure as the parent's offset plus
     * this component's margin, and reset to 0 when the component is GONE.
     */
    public int mLeft;
    public int mTop;
    /**
     * 控件显示时 ，控件的宽高
     */
    public int mCanvasWidth;
    /**
     * mCanvasWidth and mCanvasHeight are written only by setCanvasSize, which rejects non-positive
     * values; onMeasure reads them when a params size is -1 (fill parent).
     */
    public int mCanvasHeight;

    protected Context context;

    private CurveView curveView;

    /**
     * 需要数据模型，每一个控件具体召唤这个数据模型
     */
    protected CurveDataSource dataSource;
    /**
     * 当前控件添加到父视图
     */
    public CurveBase mParent;
    /**
     * 当前控件在父视图中的布局参数
     */
    public CurveLayoutParams mParams = null;
    /**
     * 原始布局参数
     */
    public CurveLayoutParams mOriginalParams = null;
    /**
     * 显示状态 {@link View#VISIBLE}, {@link View#GONE}, {@link View#INVISIBLE}
     */
    protected int mVisibleablity = 0;

    /**
     * onMeasure overwrites mWidth and mHeight only when the params size is positive or -1; for any
     * other value the previous size is kept. The right and bottom edges and the hit area are
     * derived from these fields.
     */
    protected int mWidth, mHeight;
    /**
     * 默认画笔=抗锯齿
     */
    protected Paint mPaint;

    /**
     * The cursor position is only stored by setCursorXY; the shown methods do not read it.
     */
    protected float mCursorX;
    protected float mCursorY;

    protected CurveCtrlNew curveCtrlNew;

    /**
     * 是否需要重新计算宽度 默认为true，在measure 时 自动修改为false
     */
    public boolean isNeedReCountWidth = true;
    /**
     * 是否需要重新计算高度 默认为true，在measure 时 自动修改为false
     */
    public boolean isNeedReCountHeight = true;

    /**
     * 是否应该拦截TouchEvent事件  默认不拦截
     */
    public boolean isShouldInterceptTouchEvent = false;
    /**
     * 默认为false，是否处理 onMove 事件， //必须同时注册 isShouldInterceptTouchEvent 为true ,事件才会执行
     */
    public boolean isHandleMoveAction = false;
    /**
     * 默认为false，是否处理 onDown 事件，//必须同时注册 isShouldInterceptTouchEvent 为true ,事件才会执行
     */
    public boolean isHandleDownAction = false;

    /**
     * Assigning a non-null listener through setOnCurveViewClickListener also switches on
     * interception.
     */
    protected OnCurveViewClickListener onCurveViewClickListener;

    /**
     * 当前action事件id ，设置唯一值 {@link CurveBase.OnCurveViewClickListener} 此时取值
     */
    protected int actionId;

    /**
     * Invoked from both dispatch levels with this component, its actionId and the raw event.
     */
    public interface OnCurveViewClickListener {
        /**
         * 当点击指定位置时，将会响应这个事件
         *
         * @param view     View
         * @param actionId 当前控件的action事件id
         * @param action   MotionEvent
         */
        void onCurveViewClicked(CurveBase view, int actionId, MotionEvent action);
    }

    /**
     * Only the listener is cleared; isShouldInterceptTouchEvent stays true. A visible component at
     * the matching zLevel therefore still consumes touches inside its bounds, but notifies no one.
     */
    public void removeCurveViewListener() {
        this.onCurveViewClickListener = null;
    }

    /**
     * 当前控件是否应该拦截TouchEvent
     *
     * @return true / false
     */
    public boolean shouldInterceptTouchEvent() {
        return isShouldInterceptTouchEvent;
    }

    /**
     * Every component starts with an anti-aliased paint; context stays null unless the Context
     * constructor is used.
     */
    public CurveBase() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public CurveBase(Context context) {
        this();
        this.context = context;
    }

    /**
     * mParams must be set before onMeasure or either dispatch level runs, because those methods
     * read its fields without a null check.
     */
    public void setParams(CurveLayoutParams params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 74831, new Class[]{CurveLayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mParams = params;

        try {
            // The clone becomes the source for the default margins. If clone throws, including
            // when params is null, mOriginalParams simply refers to the same object as mParams.
            mOriginalParams = (CurveLayoutParams) params.clone();
        } catch (Exception e) {
            mOriginalParams = mParams;
        }
    }

    public void setVisibleablity(int visibleablity) {
        this.mVisibleablity = visibleablity;
    }

    public void setParent(CurveBase parent) {
        this.mParent = parent;
    }

    public CurveLayoutParams getParams() {
        return mParams;
    }

    public int getVisibleAblity() {
        return mVisibleablity;
    }

    public CurveBase getParent() {
        return mParent;
    }

    public String getmContentDes() {
        return "";
    }

    /**
     * Reads the margin from mOriginalParams rather than the live params, and falls back to 0 when
     * no params were ever set.
     */
    public int getDefaultRightMargin() {
        if (mOriginalParams != null) {
            return mOriginalParams.rightMargin;
        }
        return 0;
    }

    public Context getContext() {
        return context;
    }

    public int getDefaultLeftMargin() {
        if (mOriginalParams != null) {
            return mOriginalParams.leftMargin;
        }
        return 0;
    }

    /**
     * Public entry point for hit-testing; after the redirect check it gives the same answer as
     * contain.
     */
    public boolean isContain(float x, float y) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{x, y}, this, changeQuickRedirect, false, 74837, new Class[]{Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return contain(x, y);
    }

    public boolean contain(float x, float y) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{x, y}, this, changeQuickRedirect, false, 74836, new Class[]{Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // All four edges are inclusive. For example, with mLeft=10 and mWidth=50, both x=10 and
        // x=60 count as hits.
        return x >= mLeft && x <= getRightOfCanvas() && y >= mTop && y <= getBottomOfCanvas();
    }

    /**
     * 获取控件右边距，
     *
     * @return mLeft + mWidth
     */
    public int getRightOfCanvas() {
        return mLeft + mWidth;
    }

    /**
     * 获取控件左边距，
     *
     * @return mLeft
     */
    public int getLeftOfCanvas() {
        return mLeft;
    }

    /**
     * 获取控件底部距离父视图边距。
     *
     * @return mTop + mHeight
     */
    public int getBottomOfCanvas() {
        return mTop + mHeight;
    }

    /**
     * 获取控件顶部距离父视图边距。
     *
     * @return top
     */
    public int getTopOfCanvas() {
        return mTop;
    }

    /*
    * 在此方法中计算视图的大小和本身的位置
    * */
    public void onMeasure(int heightMeasureSpec, int widthMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{heightMeasureSpec, widthMeasureSpec}, this, changeQuickRedirect, false, 74840, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mVisibleablity != View.GONE) {
            //正常设值
            mLeft = widthMeasureSpec + mParams.leftMargin;
            mTop = heightMeasureSpec + mParams.topMargin;
            // A positive params size is taken as-is and clears the recount flag. A size of 0, or
            // any negative value other than -1, leaves both the size and its flag unchanged.
            if (mParams.width > 0) {
                mWidth = mParams.width;
                isNeedReCountWidth = false;
            }
            if(mParams.height > 0){
                mHeight = mParams.height;
                isNeedReCountHeight = false;
            }
            //处理 fill_parent
            if(mParams.width == -1){
                // Fill-parent width stretches to the canvas edge, minus this component's right
                // margin and the parent's right margin plus right padding. Example: canvas 400,
                // mLeft 25, rightMargin 5, parent margin 10 and padding 4 give 400-25-5-14=356.
                int mMg = 0;
                if(getParent() != null && getParent().getParams() != null){
                    mMg = getParent().getParams().rightMargin + getParent().getParams().paddingRight;
                }
                mWidth = mCanvasWidth - mLeft - mParams.rightMargin - mMg;
                isNeedReCountWidth = false;
            }
            if(mParams.height == -1){
                // Same rule vertically: the canvas height minus mTop, this component's bottom
                // margin, and the parent's bottom margin plus bottom padding.
                int mMg = 0;
                if(getParent() != null && getParent().getParams() != null){
                    mMg = getParent().getParams().bottomMargin + getParent().getParams().paddingBottom;
                }
                mHeight = mCanvasHeight - mTop - mParams.bottomMargin - mMg;
                isNeedReCountHeight = false;
            }
        } else {
            //size =0
            mLeft = mTop = mWidth = mHeight = 0;
        }
    }

    /*
   * 视图大小发生改变时调用
   * */
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
    }

    /**
     * 在此方法的draw函数
     *
     * @param offsetY offsetY
     * @param offsetX offsetX
     * @param canvas  canvas
     */
    public void draw(int offsetY, int offsetX, Canvas canvas) {
    }

    /**
     * The padding getters fall back to 0 when no params have been set.
     */
    public int getPaddingTop() {
        return mParams != null ? mParams.paddingTop : 0;
    }

    public int getPaddingLeft() {
        return mParams != null ? mParams.paddingLeft : 0;
    }

    public int getPaddingBottom() {
        return mParams != null ? mParams.paddingBottom : 0;
    }

    public int getPaddingRight() {
        return mParams != null ? mParams.paddingRight : 0;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    /**
     * Cannot be overridden and always returns mWidth, even if a subclass overrides getWidth.
     */
    public final int getMeasuredWidth() {
        return mWidth;
    }

    public CurveLayoutParams getOriginalParams() {
        return mOriginalParams;
    }

    public void setCursorXY(float cursorX, float cursorY) {
        this.mCursorX = cursorX;
        this.mCursorY = cursorY;
    }

    /**
     * 设置画布的宽高
     *
     * @param width  width
     * @param height height
     */
    public void setCanvasSize(int width, int height) {
        if (PatchProxy.proxy(new Object[]{width, height}, this, changeQuickRedirect, false, 74835, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Non-positive sizes throw before either field is written, so the previous canvas size
        // survives a rejected call.
        if (width <= 0 || height <= 0) {
            throw new IllegalStateException(" width, " + " height 不能为空!");
        }
        this.mCanvasHeight = height;
        this.mCanvasWidth = width;
    }

    public void setTextSize(float textSize) {
        if (PatchProxy.proxy(new Object[]{textSize}, this, changeQuickRedirect, false, 74838, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Non-positive sizes are ignored, and the paint is touched only when the size actually
        // differs from its current value.
        if (!(textSize <= 0) && mPaint.getTextSize() != textSize) {
            //仅改变时才改变textSize 以提高性能
            mPaint.setTextSize(textSize);
        }
    }

    public void setTextTypeface(Typeface typeface) {
        if (PatchProxy.proxy(new Object[]{typeface}, this, changeQuickRedirect, false, 74839, new Class[]{Typeface.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null typeface is ignored, so the previous typeface stays on the paint.
        if (typeface == null) {
            return;
        }
        mPaint.setTypeface(typeface);
    }

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public boolean isHandleDownAction() {
        return isHandleDownAction;
    }

    public void setHandleDownAction(boolean handleDownAction) {
        isHandleDownAction = handleDownAction;
    }

    public boolean isHandleMoveAction() {
        return isHandleMoveAction;
    }

    public void setHandleMoveAction(boolean handleMoveAction) {
        isHandleMoveAction = handleMoveAction;
    }

    public void setOnCurveViewClickListener(OnCurveViewClickListener onCurveViewClickListener) {
        // Passing null does nothing, so this method cannot clear the listener;
        // removeCurveViewListener does that. Once set, interception stays enabled.
        if (onCurveViewClickListener != null) {
            //声明此控件可以拦截事件
            this.onCurveViewClickListener = onCurveViewClickListener;
            isShouldInterceptTouchEvent = true;
        }
    }

    /**
     * 正常流程1，2级分发
     *
     * @param event 单击事件MotionEvent
     * @return true / false
     */
    public boolean dispatchEvent(MotionEvent event) {
        // Level 2 is tried over the whole subtree before level 1. So a view whose mParams.zLevel is 1
        // receives the event ahead of any overlapping view whose B is 0, even when the B-0 view is
        // deeper in the tree. In level 1 each child call re-enters this method, so the child also
        // runs both levels.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 74832, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Level 2 walks the whole subtree first; level 1 runs only if no component at zLevel 1
        // took the event.
        boolean b = dispatchEvent_level2(event);
        if (b) {
            return true;
        }
        b = dispatchEvent_level1(event);
        if (b) {
            return true;
        }
        return false;
    }

    /**
     * 第1级分发，处理层级参数为0的控件
     *
     * @param event ACTION_UP or ACTION_DOWN or ACTION_MOVE
     * @return true / false
     */
    public boolean dispatchEvent_level1(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 74834, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        //判断事件坐标是否在当前控件区域内
        float x = event.getX();
        float y = event.getY();
        // Children are reached only through a parent whose bounds contain the point, so a child
        // drawn outside its parent never receives events.
        if (this.contain(x, y)) {
            if (this instanceof CurveBaseGroup) {
                //如果是由子视图的，由子视图优先分发
                List<CurveBase> views = ((CurveBaseGroup) this).getChilds();
                for (CurveBase childView : views) {
                    // Each child gets the full two-level dispatch, and the first child in list
                    // order that consumes the event stops the loop, so earlier children take
                    // precedence over later overlapping ones.
                    boolean b = childView.dispatchEvent(event);
                    if (b) {
                        return true;
                    }
                }
            }
            //在区域内，判断当前控件是否应该拦截事件
            if (shouldInterceptTouchEvent()) {
                // Only components at zLevel 0 that are VISIBLE consume events in this pass; an
                // INVISIBLE or GONE component lets the event fall through to return false.
                if (this.mParams.zLevel == 0 && this.mVisibleablity == View.VISIBLE) {
                    if (onCurveViewClickListener != null) {
                        // ACTION_MASK strips the pointer index. UP always notifies the listener,
                        // while DOWN and MOVE notify only when their handle flags are set. Any
                        // other action, or a flag that is off, breaks out of the switch and still
                        // returns true.
                        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_DOWN:
                                if (isHandleDownAction) {
                                    onCurveViewClickListener.onCurveViewClicked(this, this.actionId, event);
                                    return true;
                                }
                                break;
                            case MotionEvent.ACTION_MOVE:
                                if (isHandleMoveAction) {
                                    onCurveViewClickListener.onCurveViewClicked(this, this.actionId, event);
                                    return true;
                                }
                                break;
                            case MotionEvent.ACTION_UP:
                                onCurveViewClickListener.onCurveViewClicked(this, this.actionId, event);
                                return true;
                            default:
                                break;
                        }
                    }
                    //拦截的控件总是消费事件
                    return true;
                }
            }
        }
        // False when the point is outside the bounds, when interception is off, or when zLevel or
        // visibility does not match, which lets the caller try the next sibling or level.
        return false;
    }

    /**
     * 第2级分发，处理层级参数为1的控件，先于第1级执行
     *
     * @param event ACTION_UP or ACTION_DOWN or ACTION_MOVE
     * @return true / false
     */
    public boolean dispatchEvent_level2(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 74833, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        //判断事件坐标是否在当前控件区域内
        float x = event.getX();
        float y = event.getY();
        if (this.contain(x, y)) {
            if (this instanceof CurveBaseGroup) {
                //如果是由子视图的，由子视图优先分发
                List<CurveBase> views = ((CurveBaseGroup) this).getChilds();
                for (CurveBase childView : views) {
                    // Unlike level 1, this pass recurses only into level 2, so a nested component
                    // at zLevel 1 is found before any level-1 handling starts anywhere in the
                    // tree.
                    boolean b = childView.dispatchEvent_level2(event);
                    if (b) {
                        return true;
                    }
                }
            }
            //在区域内，判断当前控件是否应该拦截事件
            if (shouldInterceptTouchEvent()) {
                // Mirrors the level-1 checks, but accepts only zLevel 1 components; any other
                // zLevel value is never consumed by either pass.
                if (this.mParams.zLevel == 1 && this.mVisibleablity == View.VISIBLE) {
                    if (onCurveViewClickListener != null) {
                        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_DOWN:
                                if (isHandleDownAction) {
                                    onCurveViewClickListener.onCurveViewClicked(this, this.actionId, event);
                                    return true;
                                }
                                break;
                            case MotionEvent.ACTION_MOVE:
                                if (isHandleMoveAction) {
                                    onCurveViewClickListener.onCurveViewClicked(this, this.actionId, event);
                                    return true;
                                }
                                break;
                            case MotionEvent.ACTION_UP:
                                onCurveViewClickListener.onCurveViewClicked(this, this.actionId, event);
                                return true;
                            default:
                                break;
                        }
                    }
                    //拦截的控件总是消费事件
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取当前画笔字体的高度
     *
     * @return height
     */
    public float getFontHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74841, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        // Ascent is negative, so descent minus ascent is the full line height, rounded up.
        // Example: ascent -11.2 and descent 2.9 give 14.1, which becomes 15.
        return (float) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
    }

    /**
     * 获取画笔
     *
     * @return Paint
     */
    public Paint getPaint() {
        return mPaint;
    }

    /**
     * 创建模型
     *
     * @param lines        指标线
     * @param unitModel    单元模型
     * @param isUpUnitLine 是否为上方单元
     */
    public abstract void createModel(List<TechLine> lines, CurveUnitModel unitModel, boolean isUpUnitLine);

    /**
     * Returns the component's current model, which subclasses build in createModel or receive
     * through setModel.
     */
    public abstract CurveComponentModel getModel();

    public abstract void setModel(CurveComponentModel model);

    /**
     * 空实现，由子类按需重写
     */
    public void updateModelData(int index, CurveObj model, float mScrollOffsetX, float mScaleWidth, int mScaleIndex) {
    }

    /**
     * Subclasses recompute their model here; the base class supplies no default.
     */
    public abstract void updateModel();

    /**
     * 清除数据模型
     */
    public abstract void clearModel(boolean isNotify);

    /**
     * 强制刷新控件
     */
    public void forceUpdate() {
    }

    /**
     * Stores the controller reference for subclasses; the base class does not read it.
     */
    public void setCurveCtrl(CurveCtrlNew kLineCtrl) {
        this.curveCtrlNew = kLineCtrl;
    }

    /**
     * 是否应该切换坐标单位
     */
    public void setUpUnit(boolean isUpUnit) {
    }

    /**
     * Stores the data source that subclasses read their model data from; it is not checked for
     * null.
     */
    public void setDataSource(CurveDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Subclasses must implement this; the base class never calls it itself.
     */
    public abstract void onBackGround();

}
