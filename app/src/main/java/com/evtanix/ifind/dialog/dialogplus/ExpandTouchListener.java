/*
 * Lets a bottom-aligned content container grow and shrink with vertical drags over a list. The
 * constructor applies the starting height and gravity. During moves, onTouch resizes the
 * container's own LayoutParams between defaultHeight and fullHeight, and it snaps the height to
 * one end when the finger lifts. Events are consumed only while resizing, so the list scrolls
 * normally otherwise.
 */
package com.evtanix.ifind.dialog.dialogplus;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/**
 * 可展开的列表内容：内容区先以默认高度显示，列表在顶部时向上拖动可把内容区拉高到整屏，
 * 松手时按拖过的位置停在整屏或默认高度。只用于贴底显示的对话框。
 */
final class ExpandTouchListener implements View.OnTouchListener {

    private final AbsListView absListView;
    private final View contentContainer;
    private final FrameLayout.LayoutParams params;
    private final int fullHeight;
    private final int defaultHeight;
    /**
     * Raw Y of the previous event, or -1 between gestures.
     */
    private float lastY = -1;

    private ExpandTouchListener(AbsListView absListView, View contentContainer, int gravity, int fullHeight,
                                int defaultHeight) {
        this.absListView = absListView;
        this.contentContainer = contentContainer;
        this.params = (FrameLayout.LayoutParams) contentContainer.getLayoutParams();
        this.fullHeight = fullHeight;
        this.defaultHeight = defaultHeight;
        params.height = defaultHeight;
        params.gravity = gravity;
        contentContainer.setLayoutParams(params);
    }

    static ExpandTouchListener newListener(Activity activity, AbsListView absListView, View contentContainer,
                                           int gravity, int fullHeight, int defaultHeight) {
        return new ExpandTouchListener(absListView, contentContainer, gravity, fullHeight, defaultHeight);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any vertical gravity other than BOTTOM turns resizing off and lets every event through.
        if ((params.gravity & Gravity.VERTICAL_GRAVITY_MASK) != Gravity.BOTTOM) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                return false;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    lastY = event.getRawY();
                }
                // Positive when the finger moved up; growing needs no list position, but shrinking
                // waits until the list is scrolled to its top.
                float delta = lastY - event.getRawY();
                lastY = event.getRawY();
                boolean atTop = absListView.getChildCount() == 0
                        || (absListView.getFirstVisiblePosition() == 0 && absListView.getChildAt(0).getTop() >= 0);
                boolean growing = delta > 0 && params.height < fullHeight;
                boolean shrinking = delta < 0 && atTop && params.height > defaultHeight;
                if (growing || shrinking) {
                    // Clamped to the range: with default 600, full 1800 and height 1750, a delta
                    // of 100 gives 1800.
                    params.height = (int) Math.max(defaultHeight, Math.min(fullHeight, params.height + delta));
                    contentContainer.setLayoutParams(params);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (params.height != fullHeight && params.height != defaultHeight) {
                    // Snaps to the nearer end around the midpoint: with 600 and 1800 the split is
                    // 1200, so 1300 becomes 1800 and 1200 becomes 600.
                    params.height = params.height > (fullHeight + defaultHeight) / 2 ? fullHeight : defaultHeight;
                    contentContainer.setLayoutParams(params);
                }
                return false;
            default:
                return false;
        }
    }
}
