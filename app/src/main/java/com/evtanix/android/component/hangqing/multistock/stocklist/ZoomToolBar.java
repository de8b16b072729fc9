/*
 * Zoom button bar for the multi-stock chart list. It takes every touch itself, decides by screen
 * position whether the touch landed on the zoom-up or zoom-down button, and replays it on each
 * visible row's view holder. The list and adapter come from the OnGetMultiStockPageParams given to
 * setPageParams; until both are available, touches are consumed and nothing happens. On release
 * each visible row adjusts its zoom, and 80 ms later every visible row is stepped to the adapter's
 * saved zoom index. A behavior event is sent for the zoom direction.
 */
package com.evtanix.android.component.hangqing.multistock.stocklist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.component.hangqing.multistock.MultiStockCBASUtil;
import com.evtanix.ifind.market.R;
import com.evtanix.util.HexinCBASUtil;

/**
 * des:缩放的view
 */
public class ZoomToolBar extends LinearLayout {
    @Nullable
    private LinearLayout zoomUpView;
    @Nullable
    private LinearLayout zoomDownView;
    @Nullable
    private OnGetMultiStockPageParams pageParams;

    public ZoomToolBar(Context context) {
        super(context);
    }

    public ZoomToolBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setPageParams(@Nullable OnGetMultiStockPageParams pageParams) {
        this.pageParams = pageParams;
    }


    /**
     * Only DOWN and UP act; MOVE and CANCEL return early. On DOWN, zoom-up forwards the event with
     * forwardKlineActionDown and zoom-down with forwardKlineActionUp. On UP each holder gets
     * adjustZoomIndex with the direction. Positions in the visible range with no bound holder are
     * skipped.
     */
    private void dispatchZoom(@NonNull MotionEvent event, boolean isZoomUp) {
        if (pageParams == null || pageParams.getStockCurve() == null || pageParams.getStockCurveAdapter() == null) {
            return;
        }
        if (event.getAction() != MotionEvent.ACTION_DOWN && event.getAction() != MotionEvent.ACTION_UP) {
            return;
        }
        StockCurveAdapter adapter = pageParams.getStockCurveAdapter();
        RecyclerView stockCurve = pageParams.getStockCurve();
        for (int i = adapter.getFirstVisiblePosition(); i <= adapter.getLastVisiblePosition(); i++) {
            StockCurveAdapter.ViewHolder holder = (StockCurveAdapter.ViewHolder) stockCurve.findViewHolderForLayoutPosition(i);
            if (holder != null) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (isZoomUp) {
                        holder.forwardKlineActionDown(event);
                    } else {
                        holder.forwardKlineActionUp(event);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    holder.adjustZoomIndex(isZoomUp);
                }
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {


            // The delayed pass reads the visible range again when it runs, so rows scrolled in
            // during the delay are aligned too. Example: a holder at index 5 with a saved index of
            // 3 gives isZoomOut true and two calls to zoomOutIfPossible. At index 1 it gets two
            // calls to zoomInIfPossible, and equal indexes do nothing.
            GlobalHandler.postDelayed(() -> {
                // 将可见项的缩放级别统一到保存的缩放级别
                int savedZoomIndex = adapter.getSavedZoomIndex();
                for (int j = adapter.getFirstVisiblePosition(); j <= adapter.getLastVisiblePosition(); j++) {

                    StockCurveAdapter.ViewHolder holder = (StockCurveAdapter.ViewHolder) stockCurve.findViewHolderForLayoutPosition(j);
                    if (holder != null) {
                        boolean isZoomOut = holder.getZoomIndex() > savedZoomIndex;
                        int steps = Math.abs(holder.getZoomIndex() - savedZoomIndex);
                        for (int k = 0; k < steps; k++) {
                            if (isZoomOut) {
                                holder.zoomOutIfPossible();
                            } else {
                                holder.zoomInIfPossible();
                            }
                        }
                    }
                }
            }, 80);

            if (isZoomUp) {
                HexinCBASUtil.sendBehaviorCbas(MultiStockCBASUtil.buildFangdaPath(), false);
            } else {
                HexinCBASUtil.sendBehaviorCbas(MultiStockCBASUtil.buildSuoxiaoPath(), false);
            }
        }
    }

    /**
     * Compares raw screen coordinates with the view's on-screen box, edges included, using its
     * measured size. Example: a 50 by 40 button at (100, 200) accepts x from 100 to 150 and y from
     * 200 to 240. A null button never matches.
     */
    private boolean isTouchInView(@Nullable View view, float touchX, float touchY) {
        if (view == null) {
            return false;
        }
        boolean inView = false;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        int x2 = x + view.getMeasuredWidth();
        int y2 = y + view.getMeasuredHeight();
        if (touchX >= x && touchX <= x2 && touchY >= y && touchY <= y2) {
            inView = true;
        }

        return inView;
    }

    /**
     * Does not call super, so child views never receive touches. Returning true for every event
     * keeps the whole gesture coming here, and touches on neither button are simply swallowed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isTouchInView(zoomUpView, ev.getRawX(), ev.getRawY())) {
            dispatchZoom(ev, true);
        } else if (isTouchInView(zoomDownView, ev.getRawX(), ev.getRawY())) {
            dispatchZoom(ev, false);
        }
        return true;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        zoomUpView = findViewById(R.id.zoom_up);//不一定有
        zoomDownView = findViewById(R.id.zoom_down);
    }

    /**
     * Queried on each touch rather than cached, so the toolbar always uses the current list and
     * adapter. A null from either method makes dispatchZoom do nothing.
     */
    public interface OnGetMultiStockPageParams {
        @Nullable
        RecyclerView getStockCurve();


        @Nullable
        StockCurveAdapter getStockCurveAdapter();

    }
}
