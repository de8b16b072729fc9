/*
 * Lays out and paints a tree of curve chart views that share one canvas, where a group holds child
 * CurveViews that each carry a CurveLayoutParams. dispatchMeasure offsets the group by its own
 * margins and measures the level-0 children. They are stacked downward when mOrientation is 1 and
 * placed side by side for any other value, or all given the group's preset height or width. The
 * last level-1 child is then anchored against the group's finished box. dispatchDraw paints the
 * background, then level-0 children in list order, then level-1 children on top; dispatchEvent
 * offers touches in the opposite order and stops at the first child that consumes one. clear
 * resets measured sizes recursively so the next measure starts from zero, and setCanvasSize pushes
 * the canvas size down to every child. Most methods first call PatchProxy.proxy and, when its
 * result reports isSupported, return that result instead of running their own body.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.ifind.android.R;
import com.evtanix.util.Log;
import com.landevex.utils.UIFrameworkConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 曲线库,view容器对象
 * 图形的宽高是由child决定，测量时递归处理子 view
 */
public class CurveViewGroup extends CurveView {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static, so one value is shared by every group instance. dispatchDraw overwrites it with the
     * description of each visible CurveHeadView it draws, and getmContentDes on any group returns
     * it; it stays empty until such a view is drawn.
     */
    private static String mCurve_HeadView_ContentDes = "";

    /**
     * When true, draw() paints the themed nine-patch behind the group before its children are
     * drawn.
     */
    private boolean mIsDrawBg = false;

    /**
     * Per-view layout settings read by the parent's measure code. Level-0 views are laid out one
     * after another, and level-1 views are overlaid and anchored to the parent's edges. The parent
     * writes into a child's width and height during measuring, so these objects are mutated, not
     * just read. All instance fields are primitives, so a clone is fully independent of the
     * original.
     */
    public static class CurveLayoutParams implements Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int     level            = 0;      // 0, first child; 1, parent's child
        public int     width;
        public int     height;
        /**
         * Used only on a group's own params, and only when it is nonzero and width is -1: the last
         * level-0 child is then sized to this percentage of the canvas width.
         */
        public int     widthPercent;
        public int     heightPercent;
        public boolean topOfParent;
        public boolean leftOfParent;
        public boolean rightOfParent;
        public boolean centerVertical;
        public boolean bottomOfParent;
        public int     marginLeft, marginTop, marginRight, marginBottom;
        public int paddingLeft, paddingRight, paddingTop, paddingBottom;

        @Override
        public Object clone() {
            // Falls through to Object.clone, which cannot throw here because the class implements
            // Cloneable; the AssertionError only satisfies the checked exception.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8975,
                    new Class[0], Object.class);
            if (result.isSupported) {
                return result.result;
            }
            try {
                return super.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError("Impossible!");
            }
        }

        // Setters for the fields above, for callers that build the params step by step.

        public void setLevel(int level) {
            this.level = level;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setHeightPercent(int heightPercent) {
            this.heightPercent = heightPercent;
        }

        public void setMarginLeft(int marginLeft) {
            this.marginLeft = marginLeft;
        }

        public void setMarginTop(int marginTop) {
            this.marginTop = marginTop;
        }

        public void setMarginRight(int marginRight) {
            this.marginRight = marginRight;
        }

        public void setMarginBottom(int marginBottom) {
            this.marginBottom = marginBottom;
        }

        public void setPaddingLeft(int paddingLeft) {
            this.paddingLeft = paddingLeft;
        }

        public void setPaddingRight(int paddingRight) {
            this.paddingRight = paddingRight;
        }

        public void setPaddingBottom(int paddingBottom) {
            this.paddingBottom = paddingBottom;
        }

        public void setTopOfParent(boolean topOfParent) {
            this.topOfParent = topOfParent;
        }

        public void setRightOfParent(boolean rightOfParent) {
            this.rightOfParent = rightOfParent;
        }

        public void setBottomOfParent(boolean bottomOfParent) {
            this.bottomOfParent = bottomOfParent;
        }
    }

    /**
     * Preset padding for scale views: the dp_6 dimension on left and right, plus the dp_4
     * dimension on the top or bottom chosen by align. An align other than the two constants leaves
     * top and bottom padding at zero. ApplicationUtil.getContext() must already be available when
     * the object is built.
     */
    public static class CurveScaleCommonParams extends CurveLayoutParams {
        public static final int ALIGN_TOP = 0;
        public static final int ALIGN_BOTTOM = 1;


        public CurveScaleCommonParams() {
            this(ALIGN_BOTTOM);
        }

        public CurveScaleCommonParams(int align) {
            Context context = ApplicationUtil.getContext();
            paddingLeft = context.getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_6);
            paddingRight = context.getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_6);
            switch (align) {
                case ALIGN_TOP:
                    paddingTop = context.getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_4);
                    break;
                case ALIGN_BOTTOM:
                    paddingBottom = context.getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_4);
                    break;
            }
        }
    }

    /**
     * List order matters: it sets draw order, decides which child is "last" for the match-parent
     * and right-anchoring rules, and gives the i - 1 neighbour that the horizontal pass resizes.
     * setChilds can replace this list with null; addChild recreates it, but dispatchMeasure and
     * dispatchDraw throw when it is null or empty.
     */
    private List<CurveView> mChilds     = new ArrayList<>();
    // 1: vertical, 2: horizontal
    public  int             mOrientation = 2;

    /**
     * Sums a view's margins along one axis, top and bottom for 1 and left and right otherwise, so
     * a match-parent child leaves room for them. A GONE view contributes 0.
     */
    private int getViewMargin(CurveView view, int orentation) {
        PatchProxyResult result = PatchProxy
                .proxy(new Object[]{view, new Integer(orentation)}, this, changeQuickRedirect, false, 8965,
                        new Class[]{CurveView.class, int.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (view.getVisibleAblity() == View.GONE) return 0;
        if (orentation == 1) {
            return view.mParams.marginTop + view.mParams.marginBottom;
        } else {
            return view.mParams.marginLeft + view.mParams.marginRight;
        }
    }

    /**
     * Runs only when mHeight and mWidth are both 0 or less, usually after clear(). It grows them
     * child by child from the group's own top and left. Level-1 children are skipped here and
     * placed later by measureLevel_Two.
     */
    private void measureLevel_One(int top, int left) {
        if (PatchProxy.proxy(new Object[]{new Integer(top), new Integer(left)}, this, changeQuickRedirect, false, 8963,
                new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        boolean isEndFlag = false;
        if (mOrientation == 1) {      // parent is vertical
            for (int i = 0; i < mChilds.size(); i++) {
                if (mChilds.get(i).mParams.level != 0) {
                    continue;
                }

                CurveView view = mChilds.get(i);
                // Only the last child in the list can fill the rest, and the trigger is the
                // group's own params, not the child's. Example: canvas height 1000 and
                // heightPercent 50 give parentHeight 500; with 120 already used and child margins
                // of 10, the child gets height 370.
                if (i == mChilds.size() - 1) {
                    // height == -1: match parent
                    if (mParams.heightPercent != 0 && mParams.height == -1) {
                        int parentHeight = mCanvasHeight * mParams.heightPercent / 100;
                        view.mParams.height = parentHeight - mHeight - getViewMargin(view, 1);
                        if (view instanceof CurveViewGroup) {
                            // A nested group also gets mHeight preset, so its own dispatchMeasure
                            // takes the fixed-size branch and passes this height on to its
                            // children.
                            view.mHeight = view.mParams.height;
                        }
                    }
                }

                // A nested group that isn't VISIBLE is neither measured nor counted, and the loop
                // skips the size update below. A plain view is measured whatever its visibility.
                if (view instanceof CurveViewGroup) {
                    if (view.getVisibleAblity() != View.VISIBLE) {
                        continue;
                    }
                    ((CurveViewGroup) view).dispatchMeasure(top + mHeight, left);
                } else {
                    view.onMeasure(top + mHeight, left);
                }
                // This is an assignment, not a max: mHeight becomes the distance from the group's
                // top to this child's bottom plus its bottom margin, and that is where the next
                // child starts. Example: mTop 100, child bottom 160 and marginBottom 5 give
                // mHeight 65.
                mHeight = view.getBottomOfCanvas() + view.mParams.marginBottom - mTop;
                // In vertical mode the group is as wide as its widest measured child.
                mWidth = mWidth > view.getWidth() ? mWidth : view.getWidth();
            }
            // center the children vertically
            for (int i = 0; i < mChilds.size(); i++) {
                // Stops at the first child whose level isn't 0, so centering only reaches the
                // leading run of level-0 children.
                if (mChilds.get(i).mParams.level != 0) {
                    break;
                }

                CurveView view = mChilds.get(i);
                if (view.mParams.centerVertical) {
                    // Example: mTop 100, group height 60 and child height 20 put the child's top
                    // at 120, so the child sits in the middle of the group.
                    view.mTop = mTop + mHeight / 2 - (view.mHeight / 2);
                }
            }
        } else {        // parent is horizontal
            for (int i = 0; i < mChilds.size(); i++) {
                if (mChilds.get(i).mParams.level != 0) {
                    continue;
                }

                CurveView view = mChilds.get(i);
                // Same fill-the-rest rule as the vertical branch, applied to width with the
                // group's widthPercent.
                if (i == mChilds.size() - 1) {
                    // width == -1: match parent
                    if (mParams.widthPercent != 0 && mParams.width == -1) {
                        int parentWidth = mCanvasWidth * mParams.widthPercent / 100;
                        view.mParams.width = parentWidth - mWidth - getViewMargin(view, 2);

                        if (view instanceof CurveViewGroup) {
                            view.mWidth = parentWidth - mWidth - getViewMargin(view, 2);
                        }
                    }
                    // A right-anchored last child is measured at left + mWidth. mWidth is
                    // therefore jumped so that the child ends at the canvas width, not the group's
                    // width. Example: canvas 1080, child width 200 and margins 10 give mWidth 870.
                    if (view.mParams.rightOfParent) {
                        mWidth = mCanvasWidth - view.mParams.width - getViewMargin(view, 2);
                        isEndFlag = true;
                    }
                }

                if (view instanceof CurveViewGroup) {
                    if (view.getVisibleAblity() != View.VISIBLE) {
                        continue;
                    }
                    ((CurveViewGroup) view).dispatchMeasure(top, left + mWidth);
                } else {
                    view.onMeasure(top, left + mWidth);
                }
                // mWidth only grows: it becomes this child's right edge plus right margin,
                // measured from left, when that is larger than the current value.
                mWidth = view.getRightOfCanvas() + view.mParams.marginRight - left > mWidth ?
                        view.getRightOfCanvas() + view.mParams.marginRight - left : mWidth;
                view.getBottomOfCanvas();
                // In horizontal mode the group is as tall as its tallest measured child.
                mHeight = view.mHeight > mHeight ? view.mHeight : mHeight;

                // the last child sticks to the right, so the previous child takes the remaining width
                if (isEndFlag) {
                    // This branch only runs on the last index, so i - 1 is valid whenever there
                    // are at least two children. The width is written after the previous child was
                    // already measured in this pass. Example: canvas 1080, pre.mLeft 20, pre
                    // margin 0, end child width 200 and margins 10 give 850.
                    if (mChilds.size() > 1) {
                        CurveView pre = mChilds.get(i - 1);
                        pre.mParams.width = mCanvasWidth - pre.mLeft - pre.mParams.marginRight - view.mWidth - getViewMargin(view, 2);
                    }
                }
            }
            // center the children vertically
            for (int i = 0; i < mChilds.size(); i++) {
                if (mChilds.get(i).mParams.level != 0) {
                    break;
                }

                CurveView view = mChilds.get(i);
                if (view.mParams.centerVertical) {
                    view.mTop = mTop + mHeight / 2 - (view.mHeight / 2);
                }
            }
        }
    }

    /**
     * Runs when the group already has a size, either preset by a parent or left over from a pass
     * without clear(). A positive height wins over width. Every level-0 child is measured at the
     * same top and left with no stacking, and receives the group's height (or width). The group
     * keeps the largest size the children report on the other axis. Children get onMeasure here,
     * not dispatchMeasure.
     */
    private void measureLevel_One_With_WidthOrHeight(int top, int left) {
        if (PatchProxy.proxy(new Object[]{new Integer(top), new Integer(left)}, this, changeQuickRedirect, false, 8962,
                new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeight > 0) {
            for (int i = 0; i < mChilds.size(); i++) {
                if (mChilds.get(i).mParams.level != 0) {
                    continue;
                }

                CurveView view = mChilds.get(i);
                view.mParams.height = mHeight;
                if (view instanceof CurveViewGroup) {
                    view.mHeight = mHeight;
                }
                view.onMeasure(top, left);
                mWidth = mWidth < view.getWidth() ? view.getWidth() : mWidth;
            }
        } else if (mWidth > 0) {
            for (int i = 0; i < mChilds.size(); i++) {
                if (mChilds.get(i).mParams.level != 0) {
                    continue;
                }

                CurveView view = mChilds.get(i);
                view.mParams.width = mWidth;
                view.onMeasure(top, left);
                mHeight = view.mHeight > mHeight ? view.mHeight : mHeight;
            }
        }
    }

    /**
     * Only the last level-1 child in the list is placed, because the loop keeps overwriting view.
     * It must run after the level-0 pass, since bottom and right anchoring read the group's
     * finished mHeight and mWidth.
     */
    private void measureLevel_Two(int top, int left) {
        if (PatchProxy.proxy(new Object[]{new Integer(top), new Integer(left)}, this, changeQuickRedirect, false, 8964,
                new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CurveView view = null;

        for (int i = 0; i < mChilds.size(); i++) {
            if (mChilds.get(i).mParams.level == 1) {
                view = mChilds.get(i);
            }
        }

        if (view == null || view.getParams() == null) {
            return;
        }

        CurveLayoutParams params = view.getParams();
        int dt = 0, dl = 0;
        // Conflicting anchors on the same axis are rejected before any position is computed.
        if (params.topOfParent && params.bottomOfParent) {
            throw new IllegalArgumentException("can not both topOfParent and bottomOfParent");
        }
        if (params.leftOfParent && params.rightOfParent) {
            throw new IllegalArgumentException("can not both leftOfParent and rightOfParent");
        }

        if (params.topOfParent) {
            dt = top + params.marginTop;
        } else if (params.bottomOfParent) {
            // Example: top 100, group height 300, child height 40 and marginBottom 8 place the
            // child's top at 352.
            dt = top + mHeight - params.height - params.marginBottom;
        }

        if (params.leftOfParent) {
            dl = left + params.marginLeft;
        } else if (params.rightOfParent) {
            dl = left + mWidth - params.width - params.marginRight;
        }

        // 0 means "no anchor", so an unanchored axis falls back to the group's top or left edge. A
        // computed offset of exactly 0 is treated the same way.
        dt = (dt == 0) ? top : dt;
        dl = (dl == 0) ? left : dl;

        if (view instanceof CurveViewGroup) {
            ((CurveViewGroup) view).dispatchMeasure(dt, dl);
        } else {
            view.onMeasure(dt, dl);
        }
    }

    /**
     * CurveScale children keep their size and position through clear(); a null view is not
     * skipped.
     */
    private boolean skipClearSize(CurveView view) {
        if (view == null) {
            return false;
        }
        if (view instanceof CurveScale) {
            return true;
        }
        return false;
    }

    /**
     * Appends without checking for duplicates, so a view added twice is measured, drawn and
     * offered events twice.
     */
    public void addChild(CurveView child) {
        if (PatchProxy.proxy(new Object[]{child}, this, changeQuickRedirect, false, 8971,
                new Class[]{CurveView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mChilds == null) {
            mChilds = new ArrayList<CurveView>();
        }

        mChilds.add(child);
    }

    /**
     * Needed before re-measuring. dispatchMeasure takes the fixed-size branch whenever mHeight or
     * mWidth is positive, and measureLevel_One builds on the current mHeight and mWidth instead of
     * starting from zero.
     */
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8966, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mHeight = 0;
        mWidth = 0;
        mLeft = 0;
        mTop = 0;

        // A toolbar still has its own box reset above; this also holds when the toolbar is reached
        // through a parent's recursive clear.
        if (this instanceof CurveZoomToolBar) {     // ToolBar 不清除子 view 的尺寸
            return;
        }

        if (mChilds != null) {
            for (CurveView view : mChilds) {
                if (view instanceof CurveViewGroup) {
                    ((CurveViewGroup) view).clear();
                } else {
                    if (skipClearSize(view)) {
                        continue;
                    }
                    view.mHeight = 0;
                    view.mWidth = 0;
                    view.mLeft = 0;
                    view.mTop = 0;
                }
            }
        }
    }

    /**
     * Throws if params or children are missing even when the group is invisible, because those
     * checks come before the visibility test. The same top and left are passed unchanged to every
     * child and nested group.
     */
    public void dispatchDraw(int top, int left, Canvas canvas) {
        if (PatchProxy
                .proxy(new Object[]{new Integer(top), new Integer(left), canvas}, this, changeQuickRedirect, false, 8960,
                        new Class[]{Integer.TYPE, Integer.TYPE, Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.verbose("AM_PS", "dispatchDraw() called with: topOfCanvas = [" + top
                + "], leftOfCanvas = [" + left + "], canvas = [" + canvas + "]"
                        + "width ==" + canvas.getWidth() + "height==" + canvas.getHeight());
        if (mParams == null) {
            throw new IllegalStateException("CurveLayoutParams 不能为空!");
        }

        if (mChilds == null || mChilds.size() == 0) {
            throw new IllegalStateException("mChilds 不能为空!");
        }

        // An invisible group draws nothing at all, including its background and level-1 overlays.
        if (getVisibleAblity() != View.VISIBLE) {
            Log.info("AM_PS","this getVisibleAblity don't equel VISIVLE");
            return;
        }

        draw(top, left, canvas);   // draw bg fill or something
        Log.info("AM_PS","mChilds.size == "+  mChilds.size());
        // Level-0 children paint in list order, so later ones cover earlier ones. Nested groups
        // check their own visibility inside dispatchDraw, and plain views are checked here.
        for (int i = 0; i < mChilds.size(); i++) {
            if (mChilds.get(i).mParams.level != 0) {
                continue;
            }

            CurveView view = mChilds.get(i);
            if (view instanceof CurveViewGroup) {
                Log.info("AM_PS","CurveViewGroup dispatchDraw childs");
                ((CurveViewGroup) view).dispatchDraw(top, left, canvas);
            } else if (view.mVisibleablity == View.VISIBLE) {
                view.draw(top, left, canvas);
                // Records the head view's description in the shared static field, so
                // getmContentDes on any group returns the most recently drawn one.
                if (view instanceof CurveHeadView){
                    mCurve_HeadView_ContentDes = view.getmContentDes();
                }
            }
        }

        // Level-1 children paint after every level-0 child, so they appear on top. Plain views
        // here are drawn without the mVisibleablity check applied in the first loop.
        for (int i = 0; i < mChilds.size(); i++) {
            if (mChilds.get(i).mParams.level != 1) {
                continue;
            }

            CurveView view = mChilds.get(i);
            if (view instanceof CurveViewGroup) {
                ((CurveViewGroup) view).dispatchDraw(top, left, canvas);
            } else {
                view.draw(top, left, canvas);
            }
        }

    }

    @Override
    public boolean dispatchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 8967,
                new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Children are ordered as level 1 first, then level 0 in reverse list order: the reverse
        // of paint order, so the topmost view gets the event first. Children with any other level
        // never see events.
        List<CurveView> dispathlist = new ArrayList<>();
        List<CurveView> pV = new ArrayList<>();
        List<CurveView> cV = new ArrayList<>();
        boolean dispathChild;

        for (CurveView view : mChilds) {
            if (view.getParams().level == 0) {
                pV.add(view);
            }
            if (view.getParams().level == 1) {
                cV.add(view);
            }
        }
        Collections.reverse(pV);
        dispathlist.addAll(cV);
        dispathlist.addAll(pV);

        for (CurveView view : dispathlist) {
            dispathChild = view.dispatchEvent(event);
            // The first child that returns true ends dispatch. If none does, the group reports
            // false and handles nothing itself.
            if (dispathChild) {
                return dispathChild;
            }
        }
        return false;
    }

    /**
     * measure size, will consider Layout Params
     */
    public synchronized void dispatchMeasure(int top, int left) {
        if (PatchProxy.proxy(new Object[]{new Integer(top), new Integer(left)}, this, changeQuickRedirect, false, 8961,
                new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mParams == null) {
            throw new IllegalStateException("CurveLayoutParams 不能为空!");
        }

        if (mChilds == null || mChilds.size() == 0) {
            throw new IllegalStateException("mChilds 不能为空!");
        }

        // The group's own margins shift its origin before mTop and mLeft are stored, and children
        // are positioned from this shifted origin.
        top += mParams.marginTop;
        left += mParams.marginLeft;
        mTop = top;
        mLeft = left;

        // A positive size left from an earlier pass also selects the fixed-size branch, which is
        // why callers clear() before a fresh measure.
        if (mHeight > 0 || mWidth > 0) {
            measureLevel_One_With_WidthOrHeight(top, left);
        } else {
            measureLevel_One(top, left);
        }

        // Level-1 placement uses the stored origin and the size the level-0 pass just produced.
        measureLevel_Two(mTop, mLeft);
    }

    @Override
    public void draw(int top, int left, Canvas canvas) {
        if (PatchProxy
                .proxy(new Object[]{new Integer(top), new Integer(left), canvas}, this, changeQuickRedirect, false, 8974,
                        new Class[]{Integer.TYPE, Integer.TYPE, Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        // The nine-patch is stretched from the canvas origin to the screen width and the group's
        // height; it ignores top, left and mTop. A null or recycled bitmap draws nothing.
        if (mIsDrawBg) {
            Bitmap bitmap = ThemeManager.getThemeBitmap(ApplicationUtil.getContext(), 0, R.drawable
                    .bg_kline_title);
            if (bitmap != null && !bitmap.isRecycled()) {
                NinePatch ninePatch = new NinePatch(bitmap, bitmap.getNinePatchChunk(), null);
                ninePatch.draw(canvas, new RectF(0, 0, UIFrameworkConfig.getScreenWidth(ApplicationUtil
                        .getContext()), mHeight));
            }
        }
    }

    public int getChildCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8972,
                new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null list counts as 0 children.
        return mChilds != null ? mChilds.size() : 0;
    }

    public int getChildIndex(CurveView curveView) {
        PatchProxyResult result = PatchProxy
                .proxy(new Object[]{curveView}, this, changeQuickRedirect, false, 8973,
                        new Class[]{CurveView.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Returns -1 when the view isn't a child. A null list causes a NullPointerException here,
        // unlike getChildCount.
        return mChilds.indexOf(curveView);
    }

    /**
     * Returns the live list, so changes made through it affect later measure and draw passes.
     */
    public List<CurveView> getChilds() {
        return mChilds;
    }

    public int getOrientation() {
        return mOrientation;
    }

    @Override
    public String getmContentDes() {
        // Overrides the per-view description with the static value that dispatchDraw shared across
        // all groups.
        return mCurve_HeadView_ContentDes;
    }

    public boolean isDrawBg() {
        return mIsDrawBg;
    }

    public void removeAllChild() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8970, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Leaves an empty list, which dispatchMeasure and dispatchDraw then reject with
        // IllegalStateException.
        if (mChilds == null) return;
        mChilds.clear();
    }

    public void removeChild(CurveView child) {
        if (PatchProxy
                .proxy(new Object[]{child}, this, changeQuickRedirect, false, 8968,
                        new Class[]{CurveView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mChilds == null) return;
        // Removes only the first occurrence of a child that was added more than once.
        mChilds.remove(child);
    }

    public void removeLastChild() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8969, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing when at most one child remains, so the last child can't be removed this
        // way.
        if (mChilds != null && mChilds.size() > 1) {
            mChilds.remove(mChilds.size() - 1);
        }
    }

    @Override
    public void setCanvasSize(int width, int height) {
        if (PatchProxy
                .proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 8959,
                        new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Call this before dispatchMeasure, because fill-the-rest sizing and right-anchoring read
        // mCanvasWidth and mCanvasHeight. Nested groups pass the size further down through this
        // same override.
        super.setCanvasSize(width, height);
        //设置子View的画布大小
        for (CurveView child : mChilds) {
            child.setCanvasSize(width, height);
        }
    }

    public void setChilds(List<CurveView> childs) {
        // Stores the caller's list itself, so later changes to that list change this group's
        // children.
        mChilds = childs;
    }

    public void setDrawBg(boolean mIsDrawBg) {
        this.mIsDrawBg = mIsDrawBg;
    }

    public void setOrientation(int orientation) {
        // 1 lays children out vertically; any other value is treated as horizontal by
        // measureLevel_One.
        mOrientation = orientation;
    }
}
