/*
 * Lays out, draws and routes touches for a two-button strip on a chart canvas, placed one button
 * size in from the parent's top-left corner. createButtons adds left and right CursorCurveButton
 * children with action ids 23 and 24 and registers this group as their click listener; clicks are
 * forwarded to the group's own listener only while showing is true. notifyButtonStatusChanged
 * enables or disables the buttons, and the next dispatchDraw re-lays them out, swaps in the
 * matching enabled or disabled images and draws them if showing. setShowing toggles child
 * visibility between VISIBLE and GONE.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.ifind.android.R;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 游标模式下的横屏工具条，继承自CurveViewGroup
 * Description:  包含两个button
 */
public class CursorToolbar extends CurveViewGroup implements CurveView.OnCurveViewClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "CursorToolbar";

    /**
     * Touch margin as a fraction of buttonSize, added on each side in contain.
     */
    public static final float TOUCH_MARGIN_RATIO = 0.25f;

    /**
     * Horizontal step from one button's left edge to the next, in button sizes; WIDTH_RATIO adds
     * one more button width to give the strip's total width.
     */
    private static final double SPACING_RATIO = 2.5;
    private static final double WIDTH_RATIO = (SPACING_RATIO + 1);

    private CursorCurveButton leftButton;
    private CursorCurveButton rightButton;
    /**
     * Starts false, so the constructor hides the children and clicks are ignored until
     * setShowing(true).
     */
    private boolean showing = false;
    // Set while the chip (jeton) view is open over the chart.
    private boolean jetonShow = false;

    private Context context;
    private int buttonSize;

    public CursorToolbar(@Nullable Context context) {
        super();
        this.context = context;
        // buttonSize comes from the shared CurveConfig table and drives button width, height,
        // margins and spacing.
        buttonSize = CurveConfig.dimensionValues[11];
        createButtons();
        setChildrenVisible(showing);
    }

    private void layoutChildren() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7876, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Example with buttonSize 40, parent origin at (0,0) and no margin params: top 40, left
        // 40, width 140, height 40; the left button sits at x 40 and the right at 140, leaving a
        // 60-pixel gap.
        mTop = mParent.getTopOfCanvas() + buttonSize;
        int leftMargin = mParent.getLeftOfCanvas() + buttonSize + (mParams != null ? mParams.marginLeft : 0);
        mLeft = leftMargin;
        mWidth = (int) (buttonSize * WIDTH_RATIO);
        mHeight = buttonSize;

        CurveView rightChild = rightButton;
        if (rightChild != null) {
            rightChild.mTop = mTop;
            rightChild.mLeft = leftMargin + (int) (SPACING_RATIO * buttonSize);
        }
        CurveView leftChild = leftButton;
        if (leftChild != null) {
            leftChild.mTop = mTop;
            leftChild.mLeft = mLeft;
        }
    }

    private void createButtons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7870, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setVisibleablity(View.VISIBLE);
        // Both buttons share one params object with the square buttonSize dimensions.
        CurveViewGroup.CurveLayoutParams params = new CurveViewGroup.CurveLayoutParams();
        params.width = buttonSize;
        params.height = buttonSize;
        leftButton = new CursorCurveButton();
        leftButton.mWidth = buttonSize;
        leftButton.mHeight = buttonSize;
        leftButton.setBitmapResId(ThemeManager.getThemeResourceColor(context, R.drawable.land_jeton_left));
        leftButton.setHandleDownAction(true);
        leftButton.setParams(params);
        // These ids are what the click listener receives, and they match cases 23 and 24 in
        // notifyButtonStatusChanged.
        leftButton.actionId = 23;
        leftButton.setOnCurveViewClickListener(this);
        // Add order matters: dispatchDraw places children left to right in list order, so
        // leftButton has to be added first.
        addChild(leftButton);

        rightButton = new CursorCurveButton();
        rightButton.mWidth = buttonSize;
        rightButton.mHeight = buttonSize;
        rightButton.setBitmapResId(ThemeManager.getThemeResourceColor(context, R.drawable.land_jeton_right));
        rightButton.setHandleDownAction(true);
        rightButton.setParams(params);
        rightButton.actionId = 24;
        rightButton.setOnCurveViewClickListener(this);
        addChild(rightButton);

    }

    private void updateButtonImages() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7874, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs on every draw, so enable changes from notifyButtonStatusChanged show up on the next
        // dispatchDraw without any other call.
        if (leftButton.isButtonEnabled()) {
            leftButton.setBitmapResId(ThemeManager.getThemeResourceColor(context, R.drawable.land_jeton_left));
        } else {
            leftButton.setBitmapResId(ThemeManager.getThemeResourceColor(context, R.drawable.land_jeton_left_disable));
        }

        if (rightButton.isButtonEnabled()) {
            rightButton.setBitmapResId(ThemeManager.getThemeResourceColor(context, R.drawable.land_jeton_right));
        } else {
            rightButton.setBitmapResId(ThemeManager.getThemeResourceColor(context, R.drawable.land_jeton_right_disable));
        }
    }

    @Override
    public boolean contain(float x, float y) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Float.valueOf(x), Float.valueOf(y)}, this, changeQuickRedirect, false, 7878, new Class[]{Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Example with buttonSize 40 and mLeft 40: offset is 10, so x from 30 to 190 is accepted;
        // the bottom bound uses getBottomOfCanvas rather than the strip height.
        float offset = buttonSize * TOUCH_MARGIN_RATIO;
        return (x >= mLeft - offset)
                && x <= mLeft + (int) (WIDTH_RATIO * buttonSize) + offset
                && y >= mTop - offset
                && y <= getBottomOfCanvas() + offset;
    }

    @Override
    public void dispatchDraw(int topOfParent, int leftOfParent, Canvas canvas) {
        Object[] objects = {new Integer(topOfParent), new Integer(leftOfParent), canvas};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = Integer.TYPE;
        clsArr[2] = Canvas.class;
        if (PatchProxy.proxy(objects, this, changeQuickRedirect2, false, 7873, clsArr, Void.TYPE).isSupported) {
            return;
        }
        Log.verbose("curveview", "CursorToolbar dispatchDraw() called with: topOfCanvas = [" + topOfParent + "], leftOfCanvas = [" + leftOfParent + "], canvas = [" + canvas + "]");

        // Layout and images are refreshed before the showing check, so positions and enabled
        // images are already current when the strip is shown.
        layoutChildren();

        updateButtonImages();

        if (!showing) return;
        int top = mTop;
        int left = mLeft;

        // Each child is positioned and drawn at the running left, which then advances by 2.5
        // button sizes; the compound assignment truncates to int, so buttonSize 33 steps by 82,
        // not 82.5. Children are cast to CurveButton, so only CurveButton children may be added to
        // this group.
        final List<CurveView> children = getChilds();
        for (final CurveView child : children) {
            if (child == null) continue;
            CurveButton button = (CurveButton) child;
            button.mLeft = left;
            button.mTop = top;
            button.drawWithLayout(top, left, canvas, buttonSize, buttonSize, Gravity.LEFT | Gravity.TOP);
            left += SPACING_RATIO * buttonSize;
        }
    }

    /**
     * 显示时，落在工具条区域内的事件都被消费
     */
    @Override
    public boolean dispatchEvent(MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 7877, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Children see the event first; then, while showing, any event inside the enlarged strip
        // area is reported as consumed, even one that fell between the buttons.
        boolean superHandled = super.dispatchEvent(event);
        if (showing && contain(event.getX(), event.getY())) {
            return true;
        }
        return superHandled;
    }

    @Override
    public synchronized void dispatchMeasure(int topOfParent, int leftOfParent) {
        Object[] objects = new Object[]{new Integer(topOfParent), new Integer(leftOfParent)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = Integer.TYPE;
        if (PatchProxy.proxy(objects, this, changeQuickRedirect2, false, 7871, clsArr, Void.TYPE).isSupported) {
            return;
        }
        Log.verbose("curveview", "CursorToolbar dispatchMeasure() called with: topOfCanvas = [" + topOfParent + "], leftOfCanvas = [" + leftOfParent + "]");
        // Measures from the toolbar's own mTop and mLeft rather than the parent coordinates passed
        // in, then layoutChildren recomputes positions from the parent's canvas origin.
        super.dispatchMeasure(mTop, mLeft);
        layoutChildren();
    }

    public void setJetonShow(boolean jetonShow) {
        this.jetonShow = jetonShow;
    }

    public boolean isShowing() {
        return showing;
    }

    public boolean isTouchOnButtons(float x, float y) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Float.valueOf(x), Float.valueOf(y)}, this, changeQuickRedirect, false, 7875, new Class[]{Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Uses each button's enlarged hit area, so a touch up to a quarter of a button width
        // outside a button still counts.
        return (leftButton != null && leftButton.contain(x, y))
                || (rightButton != null && rightButton.contain(x, y));
    }

    public void setChildrenVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7881, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final List<CurveView> children = getChilds();
        final int visibility = visible ? View.VISIBLE : View.GONE;
        for (int i = 0; i < children.size(); i++) {
            final CurveView child = children.get(i);
            if (child != null) {
                child.setVisibleablity(visibility);
            }
        }
    }

    public void setShowing(boolean showing) {
        // Returns early when the value is unchanged, so repeated calls don't reset child
        // visibility.
        if (PatchProxy.proxy(new Object[]{new Byte(showing ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7880, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || this.showing == showing) {
            return;
        }
        this.showing = showing;
        setChildrenVisible(showing);
    }

    public void notifyButtonStatusChanged(int event, boolean status) {
        if (PatchProxy.proxy(new Object[]{new Integer(event), new Byte(status ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7879, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Events 9 and 23 update the left button, 10 and 24 the right, 25 both, and any other
        // value is ignored; case 23 breaks out of the switch to reach the left-button line below
        // it.
        if (9 == event) {
            leftButton.setButtonEnabled(status);
        } else if (10 == event) {
            rightButton.setButtonEnabled(status);
        } else {
            switch (event) {
                case 24:
                    rightButton.setButtonEnabled(status);
                    return;
                case 23:
                    break;
                case 25:
                    leftButton.setButtonEnabled(status);
                    rightButton.setButtonEnabled(status);
                    return;
                default:
                    return;
            }
            leftButton.setButtonEnabled(status);
        }
    }


    @Override
    public void onCurveViewClicked(CurveView view, int actionId, MotionEvent event) {
        Object[] objects = {view, new Integer(actionId), event};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = CurveView.class;
        clsArr[1] = Integer.TYPE;
        clsArr[2] = MotionEvent.class;
        if (PatchProxy.proxy(objects, this, changeQuickRedirect2, false, 7872, clsArr, Void.TYPE).isSupported) {
            return;
        }
        Log.verbose("curveview", "CursorToolbar onCurveViewClicked() called with: view = [" + view + "], actionId = [" + actionId + "], event = [" + event + "]");

        // Button clicks are dropped while the strip is hidden.
        if (!showing) return;
        if (onCurveViewClickListener != null) {
            onCurveViewClickListener.onCurveViewClicked(view, actionId, event);
        }
    }
}
