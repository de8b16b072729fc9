/*
 * Hosts a stock K-line chart with a draggable shaded window that selects a run of bars, and
 * switches between four states: loading, chart, retry prompt and add-stock prompt.
 * parseRuntimeParam stores the stock, and onForeground then either reuses cached data, reloads,
 * shows the retry prompt when offline, or shows the add-stock prompt when there is no stock.
 * sectionPage delivers results to onDataReceive, which cancels the 30-second timeout, enables or
 * disables the registered ICurveClickable listeners, applies a default window over the latest
 * bars, and may show a guide popup. Drag and zoom callbacks from touchShadeLayout are turned into
 * chart coordinates, resolved to bar positions by sectionPage, and fed back through
 * updateVisibleRange. boundaryApplied is cleared on each new load so that the default window is
 * applied again.
 */
package com.evtanix.android.biz_quote.core.component.formstock.section;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.base_common_util.CompatibleRoundedColorDrawable;
import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.base_common_util.UICreateUtils;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlNew;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBase;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBean;
import com.evtanix.android.biz_quote.charts.curve.view.DynamicKlineWidthUtil;
import com.evtanix.android.biz_quote.core.component.forecast.ForecastUtil;
import com.evtanix.android.biz_quote.core.component.formstock.FormStockUtil;
import com.evtanix.hexinuilib.widget.bubblelayout.BubbleLayout;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.Log;
import com.landevex.utils.CommonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as a frame Component for lifecycle hooks, as the data receiver for sectionPage, and as the
 * drag and zoom listener for touchShadeLayout.
 */
public class FormKlineContain extends RelativeLayout implements Component,
        FormSectionKlineUnit.OnKlineUnitDataReceive, TouchShadeLayout.ShadeMoveAction {
    private static final String TAG = "FormKlineContain";
    /**
     * Robust patch hook: when a patch is installed, every method guarded by PatchProxy.proxy
     * returns the patched result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 分段图跟k线图重合区域组件
     */
    private VerticalKlineSectionPage sectionPage;
    /**
     * 数据请求花轮
     */
    private ProgressBar loadingBar;
    /**
     * 缺少添加股票view
     */
    private RelativeLayout addStockContain;
    /**
     * 添加股票layout
     */
    private LinearLayout addLayout;
    /**
     * 添加股票tip
     */
    private TextView addTip;
    /**
     * 数据访问失败view
     */
    private RelativeLayout dataRetryContain;
    /**
     * 数据请求失败tip
     */
    private TextView retryTip;
    /**
     * 时间元素
     */
    private PeriodShowLayout sectionLayout;
    /**
     * 拖动阴影区域
     */
    private TouchShadeLayout touchShadeLayout;
    /**
     * 堆叠区域所使用的股票信息
     */
    private EQBasicStockInfo stockInfo;
    /**
     * 外部坐标系到内部坐标系的位移，外检元素的位置坐标相对于整个view,内部的坐标系都是相对于分时图左y轴的
     * <p/>
     * 均为k及对应的左右边距
     */
    private int leftPadding;
    /**
     * rightPadding is read from dp_8 and leftPadding from dp_16 in onFinishInflate. Together they
     * convert x positions between this view and the chart, for example 32 and 16 px at density 2.
     */
    private int rightPadding;

    /**
     * Created lazily by addCurveClicked. After inflation it holds touchShadeLayout and
     * sectionPage, so one notifyCurveClickable call toggles both.
     */
    private List<ICurveClickable> curveClickables;

    /**
     * 是否已设置初始可见区间
     */
    private boolean boundaryApplied = false;

    /**
     * Created on first use in showGuidePopup and then reused. onBackground dismisses it if it is
     * showing.
     */
    private PopupWindow guidePopup;

    /**
     * 请求超时后隐藏花轮并显示重试view
     */
    private Runnable hideLoadingRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            // Runs 30 seconds after showLoading unless onDataReceive or onBackground removes it
            // first. It replaces the spinner with the retry prompt.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12479, new Class[0], void.class).isSupported) {
                return;
            }
            loadingBar.setVisibility(GONE);
            showRetryView();
        }
    };

    public FormKlineContain(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FormKlineContain(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FormKlineContain(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12451, new Class[0], void.class).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Every id must exist in the inflated layout. If one is missing, its field stays null and
        // the setup calls below throw.
        sectionPage = (VerticalKlineSectionPage) findViewById(R.id.kline_page);
        loadingBar = (ProgressBar) findViewById(R.id.request_loading);
        addStockContain = (RelativeLayout) findViewById(R.id.add_stock_contain);
        addLayout = (LinearLayout) findViewById(R.id.add_layout);
        addTip = (TextView) findViewById(R.id.add_tip);
        dataRetryContain = (RelativeLayout) findViewById(R.id.data_retry_contain);
        retryTip = (TextView) findViewById(R.id.retry_tip);
        sectionLayout = (PeriodShowLayout) findViewById(R.id.section_layout);
        touchShadeLayout = (TouchShadeLayout) findViewById(R.id.touch_shade_layout);
        // Registers this view so that sectionPage calls onDataReceive when a K-line result
        // arrives.
        sectionPage.setKlineDataReceive(this);
        addLayout.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12480, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // Records a behavior event with the current stock, then opens the frame whose id
                // matches the one passed in the event model.
                HexinCBASUtil.sendGotoCbasWithStockInfo(1, "add", true, null, getStockInfo(), new CbasJumpPageModel(String.valueOf(5391)));
                EQGotoFrameAction gotoFrameAction = new EQGotoFrameAction(1, 5391);
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(v.getContext()), gotoFrameAction);
            }
        });
        dataRetryContain.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12481, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                //retry request data
                HexinCBASUtil.sendBehaviorCbas("retry", true);
                // Clearing the flag before reloading lets zoomToRecent apply the default window to
                // the new data. Otherwise the previous window would remain.
                boundaryApplied = false;
                onForeground();
            }
        });
        touchShadeLayout.setShadeMoveAction(this);
        // touchShadeLayout reports drags to this view and is also handed to the page. Both sides
        // of the shade are therefore wired before any data arrives.
        sectionPage.setKlineGraphSettled(touchShadeLayout);
        leftPadding = getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_16);
        rightPadding = getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_8);
        // Registration order does not matter, because addCurveClicked ignores a listener that is
        // already in the list.
        addCurveClicked(touchShadeLayout);
        addCurveClicked(sectionPage);
    }

    private int getDimenPixel(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 12455, new Class[]{int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return getResources().getDimensionPixelOffset(id);
    }


    /**
     * Maps a chart x to a view x. For example, with leftPadding 32 and rightPadding 16, chart x
     * 100 becomes 116.
     */
    private int toViewX(int xKlinePos) {
        return xKlinePos + leftPadding - rightPadding;
    }

    /**
     * Returns a chart x as a distance from the right edge of this view. For example, with width
     * 720 and x 600 the result is 720 - 32 - 600 - 16 = 72.
     */
    private int toViewXFromRight(int xKlinePos) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(xKlinePos)}, this, changeQuickRedirect, false, 12471, new Class[]{int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return getWidth() - leftPadding - xKlinePos - rightPadding;
    }

    /**
     * Sets the starting window once per load. It requires valid data with at least 30 bars and a
     * zoom index inside getxPosList. The window covers the last positions, at most 16 of them (15
     * intervals). With 40 positions it spans indexes 24 to 39. With 10 positions kCount becomes 9,
     * so it spans 0 to 9.
     */
    private void zoomToRecent(CurveDataBean curveDataBean) {
        if (PatchProxy.proxy(new Object[]{curveDataBean}, this, changeQuickRedirect, false, 12456, new Class[]{CurveDataBean.class}, void.class).isSupported) {
            return;
        }
        if (!this.boundaryApplied && curveDataBean != null && curveDataBean.isValid() && curveDataBean.getCurveObj() != null) {
            // The same 30-bar minimum is used by updateClickable and showGuidePopup. Below it, the
            // shade and the period label stay hidden.
            if (curveDataBean.getCurveObj().getItemCount() >= 30) {
                this.touchShadeLayout.setVisibility(VISIBLE);
                this.sectionLayout.setVisibility(VISIBLE);
                if (this.sectionPage.getZoomIndex() >= 0) {
                    VerticalKlineSectionPage verticalKlineSectionPage = this.sectionPage;
                    if (verticalKlineSectionPage.getZoomIndex() < verticalKlineSectionPage.getxPosList().size()) {
                        float[] xPos = (float[]) this.sectionPage.getxPosList().get(this.sectionPage.getZoomIndex());
                        if (xPos != null && xPos.length > 0) {
                            int kCount = 15;
                            if (xPos.length <= 15) {
                                kCount = xPos.length - 1;
                            }
                            int leftPoint = (xPos.length - 1) - kCount;
                            int rightPoint = xPos.length - 1;
                            updateVisibleRange((int) xPos[leftPoint], (int) xPos[rightPoint], leftPoint, rightPoint, false);
                            // Set only after a range has actually been applied. Data that fails
                            // any check leaves the flag false, so the next data delivery tries
                            // again.
                            this.boundaryApplied = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Two stocks match only if name, code and market are all equal. TextUtils.equals treats two
     * null fields as equal. If either info is null, the result is false.
     */
    private boolean isSameStock(EQBasicStockInfo oldInfo, EQBasicStockInfo newInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{oldInfo, newInfo}, this, changeQuickRedirect, false, 12473, new Class[]{EQBasicStockInfo.class, EQBasicStockInfo.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (oldInfo != null && newInfo != null && TextUtils.equals(oldInfo.mStockName, newInfo.mStockName) && TextUtils.equals(oldInfo.mStockCode, newInfo.mStockCode) && TextUtils.equals(oldInfo.mMarket, newInfo.mMarket)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Handles four cases. Valid data with at least 30 bars enables the listeners. Valid data with
     * no curve object shows the retry prompt and a no-data toast. Valid data with fewer than 30
     * bars shows a not-enough toast and leaves the chart visible. Invalid data with no curve
     * object or zero items disables the listeners and shows the retry prompt. Invalid data that
     * still has items changes nothing here.
     */
    private void updateClickable(CurveDataBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 12459, new Class[]{CurveDataBean.class}, void.class).isSupported) {
            return;
        }
        if (data != null && data.isValid()) {
            CurveDataBase base = data.getCurveObj();
            if (base != null && base.getItemCount() >= 30) {
                notifyCurveClickable(true);
                return;
            }
            if (base == null) {
                showRetryView();
                ForecastUtil.showToastRes(getContext(), R.string.prediction_select_no_data);
            } else if (base.getItemCount() < 30) {
                ForecastUtil.showToastRes(getContext(), R.string.prediction_select_count_notenough);
            }
            notifyCurveClickable(false);
        } else if (data == null || data.getCurveObj() == null || data.getCurveObj().getItemCount() == 0) {
            notifyCurveClickable(false);
            showRetryView();
        }
    }

    /**
     * Shows only the add-stock container and hides the chart, spinner, shade, period label and
     * retry prompt.
     */
    private void showAddStockView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12475, new Class[0], void.class).isSupported) {
            return;
        }
        sectionPage.setVisibility(GONE);
        loadingBar.setVisibility(GONE);
        addStockContain.setVisibility(VISIBLE);
        touchShadeLayout.setVisibility(GONE);
        dataRetryContain.setVisibility(GONE);
        sectionLayout.setVisibility(GONE);
    }

    /**
     * Shows the guide only for valid data with at least 30 bars, while the stored counter is still
     * below 1, and when no guide is already showing. The counter rises on each dismiss, so after
     * the first dismiss the guide stops appearing.
     */
    private void showGuidePopup(CurveDataBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 12454, new Class[]{CurveDataBean.class}, void.class).isSupported) {
            return;
        }
        if (data == null || !data.isValid() || data.getCurveObj() == null) {
        } else {
            if (data.getCurveObj().getItemCount() < 30 || SPUtils.getIntDefault("_sp_addtechguid_tip", "kline_formstock_yindao_tip", 0) >= 1) {
                return;
            }
            if (this.guidePopup == null || !this.guidePopup.isShowing()) {
                if (this.guidePopup == null) {
                    // -2 is WRAP_CONTENT for both sizes. A background drawable is set so that a
                    // touch outside the popup can dismiss it.
                    this.guidePopup = new PopupWindow(-2, -2);
                    this.guidePopup.setAnimationStyle(R.style.guideAnim);
                    this.guidePopup.setFocusable(false);
                    this.guidePopup.setOutsideTouchable(true);
                    this.guidePopup.setBackgroundDrawable(new BitmapDrawable());
                    this.guidePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onDismiss() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12482, new Class[0], void.class).isSupported) {
                                return;
                            }
                            // Runs on every dismiss, including the dismiss made by onBackground,
                            // so a guide hidden when the page goes to the background still counts
                            // as seen.
                            SPUtils.commitIntDefault("_sp_addtechguid_tip", "kline_formstock_yindao_tip", SPUtils.getIntDefault("_sp_addtechguid_tip", "kline_formstock_yindao_tip", 0) + 1);
                        }
                    });
                }
                BubbleLayout bubbleLayout = FormStockUtil.createGuidePopView(getContext());
                this.guidePopup.setContentView(bubbleLayout);
                int dp_1 = getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_1);
                // Places the bubble arrow's center under the shade's left edge. For example,
                // leftMargin 200 px at dp_1 = 2 gives 200 - 32 + 16 = 184. With arrowPosition 20
                // and arrowWidth 12, 20 + 6 = 26 is subtracted, leaving 158.
                float f = ((((float) this.touchShadeLayout.getLeftMargin()) - ((float) (dp_1 * 16))) + ((float) (dp_1 * 8))) - (((float) bubbleLayout.getArrowPosition()) + (((float) bubbleLayout.getArrowWidth()) / 2.0f));
                // In dp terms this is (260 - 30 - 24) / 2 + 24 = 127. The popup is then lifted by
                // 127 - 8 = 119 dp above the bottom of the page.
                int offsetHeight = (((getDimenPixel(com.fennevex.R.dimen.dp_260) - getDimenPixel(com.fennevex.R.dimen.dp_30)) - getDimenPixel(com.fennevex.R.dimen.dp_24)) / 2) + getDimenPixel(com.fennevex.R.dimen.dp_24);
                PopupWindow popupWindow = this.guidePopup;
                VerticalKlineSectionPage verticalKlineSectionPage = this.sectionPage;
                popupWindow.showAsDropDown(verticalKlineSectionPage, (int) f, -(offsetHeight - (getDimenPixel(com.fennevex.R.dimen.dp_16) / 2)));
            }
        }
    }

    private void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12476, new Class[0], void.class).isSupported) {
            return;
        }
        sectionPage.setVisibility(VISIBLE);
        loadingBar.setVisibility(VISIBLE);
        // Starts the 30-second timeout. onDataReceive and onBackground remove it.
        GlobalHandler.postDelayed(hideLoadingRunnable, 30 * 1000L);
        addStockContain.setVisibility(GONE);
        sectionLayout.setVisibility(GONE);
        touchShadeLayout.setVisibility(GONE);
        dataRetryContain.setVisibility(GONE);
    }

    /**
     * Leaves only the retry container visible. Tapping it sends a retry event and reloads through
     * onForeground.
     */
    private void showRetryView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12460, new Class[0], void.class).isSupported) {
            return;
        }
        sectionPage.setVisibility(GONE);
        loadingBar.setVisibility(GONE);
        sectionLayout.setVisibility(GONE);
        addStockContain.setVisibility(GONE);
        dataRetryContain.setVisibility(VISIBLE);
        touchShadeLayout.setVisibility(GONE);
    }

    /**
     * viewLeft and viewRight are chart x positions, and the kIndex values are bar indexes. For
     * example, with width 720, leftPadding 32, rightPadding 16, viewLeft 100 and viewRight 600:
     * the label gets left 132, right 88 and width 500, and the shade gets 116 from the left and 72
     * from the right.
     */
    private void updateVisibleRange(int viewLeft, int viewRight, int kIndexLeft, int kIndexRight, boolean zoomDown) {
        Object[] objArr = {new Integer(viewLeft), new Integer(viewRight), new Integer(kIndexLeft), new Integer(kIndexRight), new Byte(zoomDown ? (byte) 1 : 0)};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 12457, new Class[]{int.class, int.class, int.class, int.class, boolean.class}, void.class).isSupported) {
            return;
        }
        this.sectionLayout.setDateZone(kIndexRight - kIndexLeft);
        setPadding((float) (this.leftPadding + viewLeft), (float) ((getWidth() - this.leftPadding) - viewRight), viewRight - viewLeft);
        this.touchShadeLayout.updateBoundary(toViewX(viewLeft), toViewXFromRight(viewRight), kIndexLeft, kIndexRight, this.sectionPage.getStockKlineCount(), zoomDown);
    }

    @Override
    public void parseRuntimeParam(EQParam eQParam) {
        if (PatchProxy.proxy(new Object[]{eQParam}, this, changeQuickRedirect, false, 12478, new Class[]{EQParam.class}, void.class).isSupported) {
            return;
        }
        // Resets the window flag and empties the page for each new parameter. If the value is not
        // an EQBasicStockInfo, the previous stockInfo is kept.
        this.boundaryApplied = false;
        this.sectionPage.emptyView();
        if (eQParam != null && (eQParam.getValue() instanceof EQBasicStockInfo)) {
            this.stockInfo = (EQBasicStockInfo) eQParam.getValue();
        }
    }

    @Override
    public void onActivity() {
    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12477, new Class[0], void.class).isSupported) {
            return;
        }
        // Clearing the page's stock makes isSameStock return false on the next onForeground, so
        // the data is loaded again.
        this.sectionPage.onRemove();
        this.sectionPage.setStockInfo(null);
        this.sectionPage.initViews();
        this.stockInfo = null;
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    /**
     * Duplicates are detected with List.contains, which uses equals.
     */
    public void addCurveClicked(ICurveClickable curveClickable) {
        if (PatchProxy.proxy(new Object[]{curveClickable}, this, changeQuickRedirect, false, 12461, new Class[]{ICurveClickable.class}, void.class).isSupported) {
            return;
        }
        if (this.curveClickables == null) {
            this.curveClickables = new ArrayList<>();
        }
        if (!this.curveClickables.contains(curveClickable)) {
            this.curveClickables.add(curveClickable);
        }
    }

    public double getSectionEndtime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12465, new Class[0], double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        // The page receives the stock's bar count minus the shade's right point. For example, with
        // 100 bars and right point 99 it receives 1.
        return this.sectionPage.getSectionTime(getStockKlineCount() - this.touchShadeLayout.getRightPoint());
    }

    public int getSectionKlineCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12467, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The number of bars between the shade's edges, for example 99 - 84 = 15.
        return this.touchShadeLayout.getRightPoint() - this.touchShadeLayout.getLeftPoint();
    }

    public double getSectionStartTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12466, new Class[0], double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        // Uses count minus left point minus 1. With 100 bars and left point 84 the page receives
        // 15.
        return this.sectionPage.getSectionTime((getStockKlineCount() - this.touchShadeLayout.getLeftPoint()) - 1);
    }

    public double getStockEndtime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12463, new Class[0], double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        return this.sectionPage.getStockEndtime();
    }

    public EQBasicStockInfo getStockInfo() {
        return this.stockInfo;
    }

    public int getStockKlineCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12464, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return this.sectionPage.getStockKlineCount();
    }

    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12452, new Class[0], void.class).isSupported) {
            return;
        }
        // The same drawable instance is set as the background of both prompt containers.
        int gridColor = ThemeManager.getThemeColor(HexinApplication.getApplication(), com.fennevex.R.color.curve_grid);
        CompatibleRoundedColorDrawable drawable = UICreateUtils.createRoundedDrawable(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.gray_F5F5F5), 0, gridColor, 1);
        // View.setBackground exists only from API 16 (JELLY_BEAN). Older devices use the
        // deprecated setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            addStockContain.setBackgroundDrawable(drawable);
            dataRetryContain.setBackgroundDrawable(drawable);
        } else {
            addStockContain.setBackground(drawable);
            dataRetryContain.setBackground(drawable);
        }
        addTip.setTextColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.gray_666666));
        retryTip.setTextColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.gray_666666));
    }

    /**
     * Does nothing before onFinishInflate has registered any listener, because the list is still
     * null.
     */
    public void notifyCurveClickable(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 12462, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (this.curveClickables != null) {
            for (ICurveClickable curveClickable : this.curveClickables) {
                curveClickable.onCurveClickable(enable);
            }
        }
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12472, new Class[0], void.class).isSupported) {
            return;
        }
        // Removing the timeout keeps the retry prompt from appearing while the page is in the
        // background. Dismissing the guide also raises its stored counter.
        GlobalHandler.removeCallback(this.hideLoadingRunnable);
        this.sectionPage.onBackground();
        DynamicKlineWidthUtil.resetWidths();
        if (this.guidePopup != null && this.guidePopup.isShowing()) {
            this.guidePopup.dismiss();
        }
    }


    @Override
    public void onDataReceive(CurveDataBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 12453, new Class[]{CurveDataBean.class}, void.class).isSupported) {
            return;
        }
        // Steps run in this order: stop pending requests for this page, cancel the timeout, hide
        // the spinner, then decide clickability. That decision may switch to the retry prompt
        // before the window and popup are applied.
        CurveCtrlNew.getInstance().stopRequests(this.sectionPage.getPageKey());
        GlobalHandler.removeCallback(this.hideLoadingRunnable);
        this.loadingBar.setVisibility(GONE);
        updateClickable(data);
        zoomToRecent(data);
        showGuidePopup(data);
        this.sectionPage.notifyDraw();
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12474, new Class[0], void.class).isSupported) {
            return;
        }
        // Chooses among four cases: no stock shows the add-stock prompt, no network shows the
        // retry prompt, same stock with data already received reuses the cached data, and anything
        // else reloads.
        if (this.stockInfo != null) {
            // Compared before setStockInfo overwrites the page's stock. Comparing afterwards would
            // always find the same stock.
            boolean sameStock = isSameStock(this.sectionPage.getStockInfo(), this.stockInfo);
            this.sectionPage.setStockInfo(this.stockInfo);
            this.touchShadeLayout.setStockInfo(this.stockInfo);
            if (!CommonUtils.isNetworkAvailable(HexinApplication.getApplication())) {
                showRetryView();
                notifyCurveClickable(false);
                this.sectionPage.clearModel();
                ForecastUtil.showToastRes(getContext(), R.string.forecast_no_network);
            } else if (this.sectionPage.dataReceived() && sameStock) {
                // Redraws from the page's existing data without showing the spinner or the
                // timeout.
                this.sectionPage.restore();
                this.sectionPage.onForeground();
                this.sectionPage.setDataSelf();
                this.sectionPage.notifyDraw();
            } else {
                notifyCurveClickable(false);
                // A reload clears the window flag so the default window is applied to the new data
                // when it arrives.
                this.boundaryApplied = false;
                showLoading();
                this.sectionPage.initViews();
                this.sectionPage.onForeground();
            }
        } else {
            notifyCurveClickable(false);
            this.sectionPage.emptyView();
            showAddStockView();
        }
    }


    @Override
    public void onLeftMove(float leftposition, float rightposition, float distance, float delta) {
        if (PatchProxy.proxy(new Object[]{new Float(leftposition), new Float(rightposition), new Float(distance), new Float(delta)}, this, changeQuickRedirect, false, 12468, new Class[]{float.class, float.class, float.class, float.class}, void.class).isSupported) {
            return;
        }
        // Reverses the view-to-chart mapping. The left edge becomes leftposition + rightPadding -
        // leftPadding + distance, for example 116 + 16 - 32 + 10 = 110. The right edge becomes
        // width - leftPadding - rightposition - rightPadding. The page returns viewLeft,
        // viewRight, kIndexLeft and kIndexRight, or null for no change.
        int[] points = this.sectionPage.getRealpositionLeft(((float) this.rightPadding) + leftposition - ((float) this.leftPadding) + distance, (((float) (getWidth() - this.leftPadding)) - rightposition) - ((float) this.rightPadding));
        Log.debug(TAG, "onLeftMove leftposition=" + leftposition + " rightposition=" + rightposition + " delta=" + delta);
        if (points != null) {
            // A positive delta on the left edge is passed on as zoomDown = true.
            updateVisibleRange(points[0], points[1], points[2], points[3], delta > 0.0f);
        }
    }

    @Override
    public void onRightMove(float leftposition, float rightposition, float distance, float delta) {
        if (PatchProxy.proxy(new Object[]{new Float(leftposition), new Float(rightposition), new Float(distance), new Float(delta)}, this, changeQuickRedirect, false, 12469, new Class[]{float.class, float.class, float.class, float.class}, void.class).isSupported) {
            return;
        }
        float left = (((float) this.rightPadding) + leftposition) - ((float) this.leftPadding);
        // Same mapping as onLeftMove, but here distance is added to the right edge instead of the
        // left.
        float right = (((float) (getWidth() - this.leftPadding)) - rightposition) - ((float) this.rightPadding) + distance;
        int[] points = this.sectionPage.getRealpositionRight(left, right);
        Log.debug(TAG, "onRightMove leftposition=" + leftposition + " rightposition=" + rightposition + " delta=" + delta + " left=" + left + " right=" + right);
        if (points != null) {
            // On the right edge it is a negative delta that sets zoomDown to true.
            updateVisibleRange(points[0], points[1], points[2], points[3], delta < 0.0f);
        }
    }

    @Override
    public void onZoomChange(int oldLeft, int oldRight, int oldTotal, boolean zoomUp) {
        if (PatchProxy.proxy(new Object[]{new Integer(oldLeft), new Integer(oldRight), new Integer(oldTotal), new Byte(zoomUp ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 12470, new Class[]{int.class, int.class, int.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // The page turns the old bounds and total into a new array with the same four-value layout
        // as the drag results. Null leaves the window unchanged.
        int[] points = this.sectionPage.getProperPosition(oldLeft, oldRight, oldTotal);
        if (points != null) {
            updateVisibleRange(points[0], points[1], points[2], points[3], zoomUp);
        }
    }


    /**
     * 设置横向padding
     */
    public void setPadding(float left, float right, int width) {
        if (PatchProxy.proxy(new Object[]{new Float(left), new Float(right), new Integer(width)}, this, changeQuickRedirect, false, 12458, new Class[]{float.class, float.class, int.class}, void.class).isSupported) {
            return;
        }
        // If the window is narrower than the label's content, the label is widened to the content
        // and centered. For example, width 80 with content 120 gives a delta of 20, so left 132
        // becomes 112 and right 88 becomes 68, and the divider is hidden. If the window is
        // narrower than content + 2 × dp_8 + 2 (154 px when content is 120 and dp_8 is 16),
        // goneHorizontal is called instead. Otherwise the divider is shown.
        int contentWidth = this.sectionLayout.getContentWidth();
        if (width < contentWidth) {
            int delta = (contentWidth - width) / 2;
            left -= (float) delta;
            right -= (float) delta;
            width = contentWidth;
            this.sectionLayout.setDividerVisibility(false);
        } else if (width < contentWidth + (getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_8) * 2) + 2) {
            this.sectionLayout.goneHorizontal();
        } else {
            this.sectionLayout.setDividerVisibility(true);
        }
        RelativeLayout.LayoutParams params = (LayoutParams) this.sectionLayout.getLayoutParams();
        params.leftMargin = (int) left;
        params.rightMargin = (int) right;
        params.width = width;
        this.sectionLayout.setLayoutParams(params);
    }
}
