/*
 * Runs the bottom toolbar under a K-line chart: fixed day, week and month cells, a minute cell and
 * an indicator cell that each open a one-row scrolling popup, and a settings cell that opens a
 * function dialog handled by the inner KlineFunction. Choices reach the
 * OnPeroidTechL2ButtonListListener through onClick or onSelectedIndexChange. updateSelection then
 * works out the minute cell's label and the selected cell from the chosen id. initPeriod and
 * setValue fill the index-aligned period and indicator arrays that the popups, getSelectedIndex
 * and onSelectedIndexChange read, so they must run first, and setValue also needs initViews to
 * have run. registerPopGuide queues two guides with GuideManager: a tap overlay over the chart,
 * shown at most once per process and gated by the attached and inBackground flags, and a BS point
 * detail step.
 */
package com.evtanix.android.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evtanix.hexinuilib.widget.bubblelayout.BubbleLayout;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_hangqing.customview.GGButton;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveScreenSwitchManager;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBase;
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig;
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil;
import com.evtanix.android.biz_quote.charts.curve.view.CurveView;
import com.evtanix.android.biz_quote.charts.curve.view.CurveViewGroup;
import com.evtanix.android.biz_quote.charts.curve.view.TechUnit;
import com.evtanix.android.biz_quote.charts.curve.view.listener.OnPeroidTechL2ButtonListListener;
import com.evtanix.android.biz_quote.core.component.forecast.ForecastUtil;
import com.evtanix.android.biz_quote.core.component.function.FenshiFunctionDialog;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.KlineBSPointUtils;
import com.evtanix.android.component.stockgroup.EditItsGroupDialog;
import com.evtanix.app.event.action.EQGotoUnknownFrameAction;
import com.evtanix.common.ui.component.EQMenuItem;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.android.TabActivity;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoPageNaviAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.weituo.hkustrade.HKUSTradeUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.navibar.NavigationManager;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.guide.GuideManager;
import com.evtanix.zntg.ZntgUIController;
import com.landevex.res.DimensHelper;
import com.landevex.utils.CommonUtils;
import com.landevex.utils.UIFrameworkConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import hux.m.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KlineVerticalToolBar extends LinearLayout implements Component,
        View.OnClickListener, KlineToolBarPopView.IndexChangeListener {

    /**
     * Hook passed to the PatchProxy.proxy calls at the top of most methods here and in the inner
     * classes; when a call reports isSupported, the method returns the proxied result and skips
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Minute-popup period ids for ordinary markets, index-aligned with periodNamesNormal: id 10 is
     * shown with the first label, id 8 with the last, and indexOfPeriod's result indexes both
     * arrays.
     */
    public static final int[] PERIOD_NAME_DEFAULT_DATAID =
            new int[]{10, 4, 3, 2, 1, 0, 9, 8};
    /**
     * Expanded-market ids, aligned with periodNamesExpanded; id 11 is added at the front, so every
     * other id sits one slot later than in the default list. Because this list holds every default
     * id, toPeriodGroup maps any minute id from either list to EXPANDDATA.
     */
    public static final int[] PERIOD_NAME_EXPAND_DATAID =
            new int[]{11, 10, 4, 3, 2, 1, 0, 9, 8};
    /**
     * Ids of the day, week and month cells; onClick sends these ids and getSelectedViews keys
     * those cells by 5, 6 and 7.
     */
    public static final int[] PERIOD_NAME_OTHER_DATAID = new int[]{5, 6, 7};

    /**
     * Labels are matched by exact text in getSelectedIndex, so the leading spaces in some entries
     * are part of the match and must equal what minutePeriodText shows.
     */
    protected static final String[] periodNamesNormal = {"120分", " 60分", "30分", "15分", "5分",
            "1分", "年", " 季"};

    /**
     * Nine labels for the nine expanded ids; the lengths must match because indexOfPeriod's index
     * is used in both arrays, and the trailing space of the last entry is part of its text match.
     */
    protected static final String[] periodNamesExpanded = {"240分", " 120分", "60分", "30分", "15分",
            "5分", "1分", "年", "季 "};

    /**
     * Style codes: they tell KlineToolBarPopView and the listener whether an index refers to
     * periods or indicators, and getSelectedIndex takes them as its method argument (1 and 2).
     */
    public static final int PEROID = 1;
    public static final int TECHLIST = 2;
    /**
     * Group codes returned by toPeriodGroup; they cannot collide with the day/week/month ids 5, 6
     * and 7 that share the same selection map.
     */
    public static final int DEFAULTDATA = 12;
    public static final int EXPANDDATA = 13;
    public static final int OTHERDATA = 14;
    public static final int FEEDBACK_TIMES = 3;
    /**
     * Shown in the minute cell when a day, week or month id is selected; no period label matches
     * it, so getSelectedIndex then returns -1 and the period popup opens unscrolled with no item
     * marked.
     */
    private static final String moreText = "更多";
    /**
     * Compared with the stored tap count under kline_cje_setting_yindao_tip; that count is written
     * only when the overlay is tapped, so the overlay stops after it has been tapped twice.
     */
    private static final int maxGuideShowCount = 2; // 涨跌箭头指引最大展示次数
    /**
     * Static, so once initAndShowGuidePopWindow sets it the overlay is blocked for every toolbar
     * instance for the rest of the process; nothing in this class resets it.
     */
    private static boolean guideShown = false; // 图层一次只显示一次

    private TextView minutePeriodText;
    private TextView dayPeriodText;
    private TextView weekPeriodText;
    private TextView monthPeriodText;
    private TextView techText;
    private RelativeLayout settingLayout;
    /**
     * Current minute-period ids and labels, swapped together by initPeriod; they must keep the
     * same length and order.
     */
    protected int[] periodDataIds = PERIOD_NAME_DEFAULT_DATAID;
    protected String[] periodNames = periodNamesNormal;
    /**
     * Filled by setValue: techIds[i], techNames[i] and techShortNames[i] describe the same
     * indicator, and the popup index picked by the user is used directly as i.
     */
    protected String[] techNames = null;// 全称
    protected String[] techShortNames = null; // 期望显示的简称
    protected int[] techIds = null;

    private LinearLayout minutePeriodLayout;
    private RelativeLayout techLayout;
    private ImageView redSpotImage;

    /**
     * Indicator id to short name, created in initViews and only added to by setValue, so ids from
     * earlier calls stay mapped.
     */
    private Map<Integer, String> techNameMap = null;
    private OnPeroidTechL2ButtonListListener periodTechListener;
    private PopupWindow popupWindow;
    private PopupWindow guidePopup;
    private EQBasicStockInfo stockInfo = null;
    /**
     * attached and inBackground gate the overlay; inBackground starts true, so nothing shows
     * before the first onForeground.
     */
    private boolean attached = false;
    private boolean inBackground = true;
    /**
     * True while the minute cell shows a minute label. notifyPeriodChanged sends nothing while it
     * is true, which is why the fixed-period clicks clear it first.
     */
    private boolean minuteExpanded = false;
    private ImageView periodArrow;
    private ImageView techArrow;
    private Dialog dialog;
    private FenshiFunctionDialog functionDialog;
    private OnCMFBFunctionClickListener cmfbFunctionClickListener;
    private GuideManager.HexinGuide popGuide;
    private GuideManager.HexinGuide bsPointGuide;
    /**
     * Dismiss callback of whichever queued guide is currently running; both guides overwrite it,
     * and onBackground clears it.
     */
    private GuideManager.OnGuideDismissListener guideDismissListener;
    /**
     * Runnable that closes guidePopup; the overlay's dismiss handler removes it from this view's
     * message queue.
     */
    private PopDismissCallback popDismissCallback;

    public KlineVerticalToolBar(Context context) {
        super(context);
    }

    public KlineVerticalToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(11)
    public KlineVerticalToolBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 根据stockInfo的市场判断是否为二档股票
     */
    private boolean isLevel2Stock(EQBasicStockInfo stockInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 45213, new Class[]{EQBasicStockInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null stock counts as not level 2, which makes initAndShowGuidePopWindow refuse the
        // overlay.
        if (stockInfo == null) {
            return false;
        }
        return StockMarketUtils.isLevel2Market(stockInfo.mMarket);
    }

    /**
     * 是否需要显示红点提醒
     *
     * @return true为需要显示红点提醒，false则不需要
     */
    private boolean isYindaoTipNeeded() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45173, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Nothing in this class writes this key, so the red spot shows whenever a stock is set and
        // the stored value is zero or below.
        int hasShow = SPUtils.getIntDefault("_sp_addtechguid_tip", "kline_prediction_yindao_tip_new", 0);
        return hasShow <= 0 && null != stockInfo;
    }

    /**
     * 支持BS点时打开BS点详情，否则通知指引结束
     */
    private void showGuide(GuideManager.OnGuideDismissListener listener) {
        if(PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 45214, new Class[]{GuideManager.OnGuideDismissListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored first, in the same field the overlay guide uses; in the supported branch this
        // method does not report the guide as dismissed itself.
        this.guideDismissListener = listener;
        if (KlineBSPointUtils.isSupportTradeDeal()) {
            KlineBSPointUtils.openBsPointDetail(this.getContext(), this.getStockInfo());
        } else {
            // notifyGuideDismissed reports to the listener that this guide has ended.
            notifyGuideDismissed();
        }
    }

    private void dismissDialog() {
        // Does nothing when dialog was never assigned or is already hidden.
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45199, new Class[0], Void.TYPE).isSupported || dialog == null || !dialog.isShowing()) {
            return;
        }
        dialog.dismiss();
    }

    /*显示功能弹出对话框*/
    private void showFunctionDialog() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45176, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The function dialog needs a GGButton from the host activity's base layout; the ids
        // bottom, bottom_bar and bottom1 are tried in that order, and the first view that is a
        // GGButton is used.
        TabActivity activity = MiddlewareProxy.getHexin();
        if (activity != null) {
            View root = activity.getBaseLayout();
            GGButton gGButton = null;
            View bottomView = root.findViewById(R.id.bottom);
            if (bottomView instanceof GGButton) {
                gGButton = (GGButton) bottomView;
            }
            if (gGButton == null) {
                View bottomViewBar = root.findViewById(com.evtanix.ifind.android.R.id.bottom_bar);
                if (bottomViewBar instanceof GGButton) {
                    gGButton = (GGButton) bottomViewBar;
                }
            }
            if (gGButton == null) {
                View bottomBar = root.findViewById(com.evtanix.ifind.android.R.id.bottom1);
                if (bottomBar instanceof GGButton) {
                    gGButton = (GGButton) bottomBar;
                }
            }
            // Without a button or a stock nothing is shown and nothing is reported.
            if (gGButton != null && stockInfo != null) {
                functionDialog = new FenshiFunctionDialog(getContext());
                // KlineFunction supplies the dialog items and receives their clicks; initItems
                // loads the items before the dialog is shown with this handler.
                KlineFunction klineFunction = new KlineFunction(functionDialog, stockInfo, gGButton);
                klineFunction.initItems();
                functionDialog.showWithClick(klineFunction);
                functionDialog.restoreDialog();
                ZntgUIController.getInstance().onFunctionDialogShown();
            }
        }
    }

    /*跳转交易页面*/
    private void gotoTradePage(EQBasicStockInfo info) {
        if(PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 45195, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Needs a non-empty code. The code is normalised by HKUSTradeUtils and wrapped in a new
        // info that keeps only name and code, so other fields of info are not passed on.
        if (info != null && !TextUtils.isEmpty(info.mStockCode)) {
            String stockCode = HKUSTradeUtils.toStandardStockCode(info.mStockCode);
            EQBasicStockInfo tradeInfo = new EQBasicStockInfo(info.mStockName, stockCode);
            // The goto action and its EQGotoParam are built, defaults are reset, and the action
            // runs against the activity behind this view's context.
            EQAction eQAction = new EQGotoUnknownFrameAction(1, 2216, (byte) 1, null);
            EQRunTimeParam runTimeParam = new EQGotoParam(1, tradeInfo);
            runTimeParam.resetDefaults();
            eQAction.setParam(runTimeParam);
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(this.getContext()), eQAction);
        }
    }

    /*是否显示红点*/
    private void updateRedSpot() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45172, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isYindaoTipNeeded()) {
            redSpotImage.setVisibility(View.VISIBLE);
        } else {
            redSpotImage.setVisibility(View.GONE);
        }
    }

    /*更新周期文字*/
    private void updatePeriodText(int tempPeriod, int tempKey) {
        if(PatchProxy.proxy(new Object[]{new Integer(tempPeriod), new Integer(tempKey)}, this, changeQuickRedirect, false, 45182, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Cases in order: an expanded-group id while the cell shows moreText gets its label; a
        // day/week/month id shows moreText; any other id found in periodDataIds gets its label.
        // Example with default lists: id 3 is at index 2, so the cell shows "30分". An expanded id
        // missing from the current list, such as 11 with default lists, falls back to index 0
        // through indexOfPeriod.
        if (tempPeriod == EXPANDDATA && !minuteExpanded) {
            minutePeriodText.setText(periodNames[indexOfPeriod(tempKey)]);
            minuteExpanded = true;
        } else if (isOtherPeriod(tempKey)) {
            minutePeriodText.setText(moreText);
            minuteExpanded = false;
        } else if (contains(periodDataIds, tempKey)) {
            minutePeriodText.setText(periodNames[indexOfPeriod(tempKey)]);
            minuteExpanded = true;
        }

    }

    /*更新选中周期控件的状态*/
    private void updateSelectedState(int tempPeriod, Map<Integer, View> selectedView) {
        if(PatchProxy.proxy(new Object[]{new Integer(tempPeriod), selectedView}, this, changeQuickRedirect, false, 45183, new Class[]{Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }

        // Each entry's view is selected only when its key equals the group code from
        // toPeriodGroup, so picking day (5) clears the week, month and minute cells.
        for (Map.Entry<Integer, View> entry : selectedView.entrySet()) {
            if (entry.getKey() == tempPeriod) {
                entry.getValue().setSelected(true);
            } else {
                entry.getValue().setSelected(false);
            }
        }
    }

    private void notifyGuideDismissed() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45187, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The listener is told the guide is closed, so the guide queue can move on.
        GuideManager.OnGuideDismissListener listener = guideDismissListener;
        if (listener != null) {
            listener.onShowStateChanged(false);
        }
    }

    @NonNull
    private PopupWindow createPeriodPopup(int techIndex, String[] techContent, boolean isForGuide,
                                          final PopupWindow.OnDismissListener callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(techIndex), techContent, new Byte(isForGuide ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, 45198, new Class[]{Integer.TYPE, String[].class, Boolean.TYPE, PopupWindow.OnDismissListener.class}, PopupWindow.class);
        if (result.isSupported) {
            return (PopupWindow) result.result;
        }
        // The popup content is inflated fresh on every call, and its KlineToolBarPopView reports
        // picks back through onSelectedIndexChange.
        View view =
                LayoutInflater.from(getContext()).inflate(com.evtanix.ifind.android.R.layout.view_kline_v_toolbar_detail, null);
        view.setBackgroundColor(getResources()
                .getColor(com.evtanix.ifind.android.R.color.kline_toolbar_item_backgroud));
        KlineToolBarPopView index =
                (KlineToolBarPopView) view.findViewById(com.evtanix.ifind.android.R.id.toolbar_index);
        HorizontalScrollView scrollView =
                (HorizontalScrollView) view.findViewById(com.evtanix.ifind.android.R.id.hscroll_period);
        index.initToolBarModel(techIndex, techContent);
        index.addStateChangeListener(this);
        // The popup is full width and one item row tall. showAsDropDown anchors it below this bar,
        // so the y offset of minus (popup height + bar height - 1) lifts it to sit just above the
        // toolbar, overlapping it by one pixel.
        int height = getResources()
                .getDimensionPixelOffset(com.evtanix.form.R.dimen.kline_toolbar_detail_item_height);
        // Replaces the shared popupWindow field, so callers dismiss the previous popup first (as
        // onClick does) or it can no longer be reached through the field.
        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, height, true);
        popupWindow.setFocusable(true);
        // Guide popups skip the step that scrolls to and marks the current selection.
        if (!isForGuide) {
            initItemStartPosition(techIndex, index, scrollView);
        }
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.showAsDropDown(this, 0, -(height + getHeight() - 1));
        // On dismiss the caller's callback runs first, then both arrows are reset to the up image,
        // whichever popup was open.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45218, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (null != callback) {
                    callback.onDismiss();
                }
                periodArrow.setBackgroundResource(com.evtanix.ifind.android.R.drawable.kline_toolbar_up);
                techArrow.setBackgroundResource(com.evtanix.ifind.android.R.drawable.kline_toolbar_up);
            }
        });
        return popupWindow;
    }

    private void showPeriodPopup(int techIndex, String[] techContent) {
        if(PatchProxy.proxy(new Object[]{new Integer(techIndex), techContent}, this, changeQuickRedirect, false, 45197, new Class[]{Integer.TYPE, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        createPeriodPopup(techIndex, techContent, false, null);
    }

    /*告诉l2，刷新指标，周期等*/
    private void notifyPeriodChanged(int item) {
        if(PatchProxy.proxy(new Object[]{new Integer(item)}, this, changeQuickRedirect, false, 45177, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Called only from the fixed-period clicks in onClick, which clear minuteExpanded first,
        // so each call reaches the listener when one is set; minute picks reach the listener
        // through onSelectedIndexChange instead.
        if (periodTechListener != null && !minuteExpanded) {
            periodTechListener.onPeroidOrTechChanage(PEROID, item);
            HexinCBASUtil.sendOperateCbas(1, HexinCBASUtil.getPeriodName(item), this.getStockInfo());
        }
    }

    /*更新各个区域布局*/
    private void updateSelection(int item) {
        if(PatchProxy.proxy(new Object[]{new Integer(item)}, this, changeQuickRedirect, false, 45179, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A fresh map is built for each call and cleared afterwards. The group code decides both
        // the minute label and the selected cell. Example: item 6 gives group 6, so the cell shows
        // moreText and the week cell is selected.
        Map<Integer, View> selectedView = getSelectedViews();
        int data = toPeriodGroup(item);
        updatePeriodText(data, item);
        updateSelectedState(data, selectedView);
        selectedView.clear();
    }

    /*根据坐标找到指标点击事件*/
    private void clickTechAt(float x, float y) {
        if(PatchProxy.proxy(new Object[]{new Float(x), new Float(y)}, this, changeQuickRedirect, false, 45190, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // y is shifted by the frame top offset and the status bar height before hit testing, while
        // x is used unchanged; a miss does nothing.
        TechUnit techUnit = getTechUnitAt(x,
                y - UIFrameworkConfig.getTopOffset(getContext()) - UIFrameworkConfig.getStatusBarHeight(HexinApplication.getApplication(), MiddlewareProxy.getCurrentActivity()));
        if (techUnit != null) {
            techUnit.onCurveViewClicked(techUnit, 4, null);
        }
    }

    /**
     * 创建指引图层
     */
    private View createGuideView(int width, int height,final int showBottom, final int showCount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height), new Integer(showBottom), new Integer(showCount)}, this, changeQuickRedirect, false, 45189, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Builds the overlay content at the popup's size: an animated ring (RoundGuideView)
        // centred horizontally, with a text bubble placed under its centre.
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(com.evtanix.ifind.android.R.layout.new_guide_layout, null);
        BubbleLayout bubbleLayout = view.findViewById(com.evtanix.ifind.weituo.R.id.guide_bottom);
        bubbleLayout.setVisibility(View.VISIBLE);
        TextView bottomTv = view.findViewById(com.evtanix.ifind.weituo.R.id.bottom_tv);
        RoundGuideView guideCenterRound = view.findViewById(com.evtanix.ifind.android.R.id.guide_center_round);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));

        // Bubble width is the sum of two dimension resources and its height a third, all read as
        // pixel sizes.
        int bubLayoutWidth = getResources().getDimensionPixelOffset(com.evtanix.ifind.android.R.dimen.firstpage_node_entrylist_item_out_margin_bottom) + getResources().getDimensionPixelOffset(com.evtanix.ifind.android.R.dimen.firstpage_node_ads_add_height);
        int bubLayoutHeight = getResources().getDimensionPixelOffset(com.evtanix.ifind.weituo.R.dimen.firstpage_node_survey_margin_top);

        // Example: a 400 px tall overlay puts the ring centre at y 153 (400 / 2.6 = 153.8,
        // truncated) and at half the given width.
        int guideCenterY = (int)((float)height / 2.6f);
        int guideCenterX = width / 2;
        Point guideCenterPoint = new Point(guideCenterX, guideCenterY);
        guideCenterRound.setCenter(guideCenterPoint);

        LinearLayout.LayoutParams centerRoundLp = (LinearLayout.LayoutParams) guideCenterRound.getLayoutParams();
        // The ring's container is made tall enough to hold the centre plus the outer radius, so
        // the ring is not clipped.
        centerRoundLp.height = guideCenterY + (int)guideCenterRound.getOuterMaxRadius2();

        LinearLayout.LayoutParams bottomLp = (LinearLayout.LayoutParams) bubbleLayout.getLayoutParams();
        // A left margin of centre minus half the width centres the bubble under the ring.
        bottomLp.leftMargin = guideCenterX - bubLayoutWidth / 2;
        bottomLp.width = bubLayoutWidth;
        bottomLp.height = bubLayoutHeight;
        // The arrow is 25/230 of the bubble width and 12/70 of its height and is centred: a 230 px
        // bubble gets a 25 px arrow starting at 115 - 12 = 103 px.
        bubbleLayout.setArrowPosition(bubLayoutWidth / 2 - (bubLayoutWidth * 25 / 230) / 2);
        bubbleLayout.setArrowWidth(bubLayoutWidth * 25 / 230);
        bubbleLayout.setArrowHeight(bubLayoutHeight * 12 / 70);
        bubbleLayout.requestLayout();
        bottomTv.setText(com.evtanix.ifind.android.R.string.pop_guide_cje_change);

        // A tap anywhere on the overlay closes it, then sends a click to the indicator unit under
        // the ring centre. y is shifted by showBottom, the popup's vertical offset, to give screen
        // coordinates, and showCount is stored so the overlay stops after maxGuideShowCount taps.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 45217, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismissPopUpWindow(guidePopup);
                clickTechAt(guideCenterX, guideCenterY + showBottom);
                SPUtils.commitIntDefault("_sp_addtechguid_tip", "kline_cje_setting_yindao_tip", showCount);
            }
        });
        return view;
    }

    /*根据坐标获取指标单位*/
    private TechUnit getTechUnitAt(float x, float y) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(x), new Float(y)}, this, changeQuickRedirect, false, 45191, new Class[]{Float.TYPE, Float.TYPE}, TechUnit.class);
        if (result.isSupported) {
            return (TechUnit) result.result;
        }
        // Hit testing works only when the listener is itself the CurveSurfaceView; any other
        // listener yields null.
        if (periodTechListener != null) {
            if (periodTechListener instanceof CurveSurfaceView) {
                return findTechUnit(((CurveSurfaceView) periodTechListener), x, y);
            }
        }
        return null;
    }

    /**
     * Linear scan; every array passed here has at most nine entries.
     */
    private boolean contains(int[] where, int data) {
        for (int w : where) {
            if (w == data) {
                return true;
            }
        }
        return false;
    }

    /*对周期和指标获取选中的值*/
    private int getSelectedIndex(int method) {
        // Finds the popup index to preselect by matching the text now shown against the label
        // arrays, so labels must match exactly, spaces included. Periods give -1 when nothing
        // matches (for example while the cell shows moreText); indicators fall back to 0.
        int index = -1;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(method)}, this, changeQuickRedirect, false, 45205, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (method == 1) {
            String minute = minutePeriodText.getText()
                    .toString();
            for (int i = 0; i < periodNames.length; i++) {
                if (periodNames[i].equals(minute)) {
                    index = i;
                    break;
                }
            }
        } else if (method == 2) {
            String tech = techText.getText()
                    .toString();
            if (techNames != null) {
                // Short names are compared because setValue and onSelectedIndexChange write short
                // names into techText.
                for (int i = 0; i < techShortNames.length; i++) {
                    if (techShortNames[i].equals(tech)) {
                        index = i;
                        break;
                    }
                }
            }
            // 指标未匹配时默认选中第一个
            if (index == -1) {
                index = 0;
            }
        }
        return index;
    }

    /**
     * Returns the first TechUnit child in getChilds order whose bounds contain the point, so
     * overlapping units resolve to the earlier one.
     */
    private TechUnit findTechUnit(CurveSurfaceView surfaceview, float x, float y) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{surfaceview, new Float(x), new Float(y)}, this, changeQuickRedirect, false, 45192, new Class[]{CurveSurfaceView.class, Float.TYPE, Float.TYPE}, TechUnit.class);
        if (result.isSupported) {
            return (TechUnit) result.result;
        }
        TechUnit techUnit = null;
        CurveViewGroup group = surfaceview.getCurveRootView();
        if (group != null) {
            for (CurveView view : group.getChilds()) {
                if (view instanceof TechUnit) {
                    if (view.isContain(x, y)) {
                        techUnit = (TechUnit) view;
                        break;
                    }
                }
            }
        }
        return techUnit;
    }

    /*计算可以用的区域*/
    private int[] computeGuidePosition(CurveSurfaceView surfaceView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{surfaceView}, this, changeQuickRedirect, false, 45193, new Class[]{CurveSurfaceView.class}, int[].class);
        if (proxyResult.isSupported) {
            return (int[]) proxyResult.result;
        }
        // Result is {overlay height, overlay top y}. With a surface view, the height is 18% of its
        // measured height and the top is status bar + title bar + 64% of it; a 1000 px view with a
        // 60 px status bar and a 120 px title bar gives {180, 820}.
        int[] result = {0, 0};
        int guideHeight = 0;
        int showBottom = 0;
        int stateBarHeight = UIFrameworkConfig.getStatusBarHeight(HexinApplication.getApplication(), MiddlewareProxy.getCurrentActivity());
        int titleHeight =
                DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.titlebar_height);
        if (surfaceView != null) {
            double surfaceViewHeight = surfaceView.getMeasuredHeight();
            // 位于整体区域的18%位置,
            guideHeight = (int) (surfaceViewHeight * 0.18);
            // 刚好位于副图区域底部打开64%的位置
            showBottom = (int) (stateBarHeight + titleHeight + (surfaceViewHeight * 0.64));
            result[0] = guideHeight;
            result[1] = showBottom;

        } else {
            // Without a surface view its height is estimated as the larger screen side minus the
            // status bar, the title bar, a 55 dp bottom bar and the area from computeBottomOffset.
            // Density is cast to int before multiplying, so a density of 2.75 counts as 2 and
            // gives 110 px.
            int bottomHeight =
                    ((int) UIFrameworkConfig.getDensity(MiddlewareProxy.getCurrentActivity())) * 55;
            int minHeight = UIFrameworkConfig.getScreenHeight(HexinApplication.getApplication()) > UIFrameworkConfig.getScreenWidth(HexinApplication.getApplication())
                    ? UIFrameworkConfig.getScreenHeight(HexinApplication.getApplication()) : UIFrameworkConfig.getScreenWidth(HexinApplication.getApplication());
            int surfaceViewHeight = minHeight - stateBarHeight - titleHeight - bottomHeight;
            View v = getRootView();
            if (v != null) {
                int bottomVirtualKeyBt = computeBottomOffset(v);
                surfaceViewHeight = surfaceViewHeight - bottomVirtualKeyBt;
            }
            int surfaceViewBott = (int) (surfaceViewHeight * 0.64);
            guideHeight = (int) (surfaceViewHeight * 0.18);
            showBottom = stateBarHeight + titleHeight + surfaceViewBott;
            result[0] = guideHeight;
            result[1] = showBottom;
        }
        return result;
    }

    /**
     * Negative or unknown ids map to index 0, so callers always get a usable label index: the
     * first label of the current list.
     */
    private int indexOfPeriod(int period) {
        if (period < 0) {
            return 0;
        }
        for (int i = 0; i < periodDataIds.length; i++) {
            if (periodDataIds[i] == period) {
                return i;
            }
        }
        return 0;
    }

    /*计算显示的宽度*/
    private int measureItemsWidth(KlineToolBarPopView pop, int childCount,
                                  int selectIndex) {
        // Adds up the estimated widths of the TextView children before the selected one to get the
        // scroll offset; other children are not counted. Each item adds its text width plus
        // kline_toolbar_detail_item_left on both sides plus 1, so two 40 px labels with 12 px
        // padding give (40+24+1)*2 = 130.
        int scrollWidth = 0;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pop, new Integer(childCount), new Integer(selectIndex)}, this, changeQuickRedirect, false, 45204, new Class[]{KlineToolBarPopView.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int index = 0;
        for (int i = 0; i < childCount; i++) {
            View childView = pop.getChildAt(i);
            if (childView instanceof TextView) {
                TextView child = (TextView) childView;
                if (index == selectIndex) {
                    break;
                }
                // child.getWidth()在第一次展示的时候，还没有size
                Paint paint = new Paint();
                paint.setTextSize(child.getTextSize());
                String text = (String) child.getText();
                float width = paint.measureText(text);
                int addWidth =
                        (int) (width + 2 * getResources().getDimension(
                                com.evtanix.ifind.android.R.dimen.kline_toolbar_detail_item_left) + 1);
                scrollWidth = scrollWidth + addWidth;
                index++;
            }
        }
        return scrollWidth;
    }

    /**
     * Gives the code used by updatePeriodText and updateSelectedState: ids in the expanded list
     * (which holds every default id) give EXPANDDATA, day/week/month ids give themselves, and
     * anything else gives DEFAULTDATA.
     */
    private int toPeriodGroup(int period) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(period)}, this, changeQuickRedirect, false, 45180, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (contains(PERIOD_NAME_EXPAND_DATAID, period)) {
            return EXPANDDATA;
        } else if (contains(PERIOD_NAME_OTHER_DATAID, period)) {
            return period;
        } else {
            return DEFAULTDATA;
        }

    }

    private int computeBottomOffset(View rootView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 45194, new Class[]{View.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int result;
        // Takes the system bar area as screen height minus the root view's longer side; a root
        // view not yet laid out has size 0, so the whole screen height comes back.
        int rh = rootView.getHeight() > rootView.getWidth() ? rootView.getHeight() : rootView.getWidth();
        result = UIFrameworkConfig.getScreenHeight(HexinApplication.getApplication()) - rh;
        return result;
    }

    private boolean isOtherPeriod(int tempKey) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(tempKey)}, this, changeQuickRedirect, false, 45181, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (contains(PERIOD_NAME_OTHER_DATAID, tempKey)) {
            return true;
        } else
            return false;
    }

    private Map<Integer, View> getSelectedViews() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45184, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // A new HashMap for each call; updateSelection clears it after use.
        Map<Integer, View> selectedView = new HashMap<Integer, View>();
        selectedView.put(5, dayPeriodText);
        selectedView.put(6, weekPeriodText);
        selectedView.put(7, monthPeriodText);
        selectedView.put(EXPANDDATA, minutePeriodLayout);
        selectedView.put(DEFAULTDATA, minutePeriodLayout);
        return selectedView;
    }

    /*周期布局初始化*/
    private void initViews() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45174, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Sizes come from DimensHelper and are set in code. The period layout is resized only when
        // present, while the views looked up below are used later without null checks.
        View commonPeriodLayout = findViewById(com.evtanix.ifind.android.R.id.periodlayout);
        if (commonPeriodLayout != null) {
            commonPeriodLayout.getLayoutParams().width = DimensHelper.Companion.getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.kline_toolbar_item_width);
            commonPeriodLayout.getLayoutParams().height = DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_24);
            if (commonPeriodLayout.getLayoutParams() instanceof MarginLayoutParams) {
                MarginLayoutParams commonPeriodLayoutParams = (ViewGroup.MarginLayoutParams) commonPeriodLayout.getLayoutParams();
                commonPeriodLayoutParams.leftMargin = DimensHelper.Companion.getDimensionPixelOffset(com.evtanix.ifind.android.R.dimen.kline_toolbar_item_period_left);
            }
        }

        final int periodItemWidth = DimensHelper.Companion.getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.kline_toolbar_period_item_width);
        final int periodItemFontSize = DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.font_24);

        // Day, week and month cells share one width and font size and send clicks to onClick; the
        // minute text has no listener of its own, because its parent minutePeriodLayout takes the
        // click.
        dayPeriodText = findViewById(com.evtanix.ifind.android.R.id.dayperiodtv);
        dayPeriodText.setOnClickListener(this);
        dayPeriodText.getLayoutParams().width = periodItemWidth;
        dayPeriodText.setTextSize(TypedValue.COMPLEX_UNIT_PX, periodItemFontSize);

        weekPeriodText = findViewById(com.evtanix.ifind.android.R.id.weekperiodtv);
        weekPeriodText.setOnClickListener(this);
        weekPeriodText.getLayoutParams().width = periodItemWidth;
        weekPeriodText.setTextSize(TypedValue.COMPLEX_UNIT_PX, periodItemFontSize);

        monthPeriodText = findViewById(com.evtanix.ifind.android.R.id.monthperiodtv);
        monthPeriodText.setOnClickListener(this);
        monthPeriodText.getLayoutParams().width = periodItemWidth;
        monthPeriodText.setTextSize(TypedValue.COMPLEX_UNIT_PX, periodItemFontSize);

        minutePeriodText = findViewById(com.evtanix.ifind.android.R.id.minuteperiodtv);
        minutePeriodText.setTextSize(TypedValue.COMPLEX_UNIT_PX, periodItemFontSize);
        if (minutePeriodText.getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams minutePeriodTextLayoutParams = (MarginLayoutParams) minutePeriodText.getLayoutParams();
            minutePeriodTextLayoutParams.rightMargin = DimensHelper.Companion.getDimensionPixelOffset(com.evtanix.ifind.android.R.dimen.kline_toolbar_padding);
        }

        techText = findViewById(com.evtanix.ifind.android.R.id.techtv);
        techText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.Companion.getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.kline_toolbar_fontsize));

        minutePeriodLayout = findViewById(com.evtanix.ifind.android.R.id.minuteperiodlayout);
        minutePeriodLayout.setOnClickListener(this);
        minutePeriodLayout.setContentDescription(this.getContext().getString(com.fennevex.R.string.minute_list));

        techLayout = findViewById(com.evtanix.ifind.android.R.id.techlayout);
        techLayout.setOnClickListener(this);
        techLayout.setContentDescription(this.getContext().getString(com.fennevex.R.string.tech_list));
        if (techLayout.getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams techLayoutParam = (MarginLayoutParams) techLayout.getLayoutParams();
            techLayoutParam.leftMargin = DimensHelper.Companion.getDimensionPixelOffset(com.evtanix.ifind.android.R.dimen.kline_toolbar_item_left);
        }

        settingLayout = findViewById(com.evtanix.ifind.android.R.id.setlayout);
        settingLayout.getLayoutParams().width = DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_59);

        redSpotImage = findViewById(com.evtanix.ifind.android.R.id.iv_red_spot);
        redSpotImage.setImageResource(ThemeManager.getThemeResourceColor(this.getContext(), com.evtanix.ifind.android.R.drawable.red_spot));
        settingLayout.setOnClickListener(this);

        // setValue puts into this map without a null check, so it must run after onFinishInflate
        // has called initViews.
        techNameMap = new HashMap<Integer, String>();

        periodArrow = findViewById(com.evtanix.ifind.android.R.id.periodimg);
        periodArrow.getLayoutParams().width = DimensHelper.Companion.getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.kline_toolbar_arrow_width);
        periodArrow.getLayoutParams().height = DimensHelper.Companion.getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.kline_toolbar_arrow_height);

        techArrow = findViewById(com.evtanix.ifind.android.R.id.techimg);
        techArrow.getLayoutParams().width = DimensHelper.Companion.getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.kline_toolbar_arrow_width);
        techArrow.getLayoutParams().height = DimensHelper.Companion.getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.kline_toolbar_arrow_height);

        setBackgroundColor(getResources().getColor(com.fennevex.R.color.gray_191919));
        periodArrow.setBackgroundResource(ThemeManager.getThemeResourceColor(this.getContext(), com.evtanix.ifind.android.R.drawable.kline_toolbar_set_arrow));
        techArrow.setBackgroundResource(ThemeManager.getThemeResourceColor(this.getContext(), com.evtanix.ifind.android.R.drawable.kline_toolbar_set_arrow));
    }

    /*取消弹出层*/
    public void dismissPopUpWindow(PopupWindow mPopWindow) {
        if(PatchProxy.proxy(new Object[]{mPopWindow}, this, changeQuickRedirect, false, 45206, new Class[]{PopupWindow.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or hidden popups are ignored.
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
    }

    /**
     * The most recent period or indicator popup, which may already be dismissed; null until one
     * has been created.
     */
    @Nullable
    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }

    @SuppressLint("NewApi")
    public void initAndShowGuidePopWindow() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45188, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each refusal below reports false to guideDismissListener: a stock that is not level 2 on
        // the chart, an overlay already used this process, a detached or backgrounded bar, the
        // stored tap count reached, landscape, or the runtime flag checked below.
        CurveSurfaceView curveSurfaceView = null;
        // With any other listener type the level-2 check is skipped, and computeGuidePosition
        // later falls back to its estimate.
        if (periodTechListener != null && periodTechListener instanceof CurveSurfaceView) {
            curveSurfaceView = ((CurveSurfaceView) periodTechListener);
            if(!isLevel2Stock(curveSurfaceView.getStockInfo())){
                //非二档股票不展示指引图层
                if (guideDismissListener != null) {
                    guideDismissListener.onShowStateChanged(false);
                }
                return;
            }
        }

        if (guideShown || !attached || inBackground) {
            if (guideDismissListener != null) {
                guideDismissListener.onShowStateChanged(false);
            }
            return;
        } else {
            // Set before the remaining checks, so a later refusal (count, orientation, runtime
            // flag) still uses up the one showing allowed per process.
            guideShown = true;
        }

        // 涨跌箭头指引图层显示次数
        int guideYindaoHasShowCount = SPUtils.getIntDefault("_sp_addtechguid_tip", "kline_cje_setting_yindao_tip", 0);
        boolean isYYTZYindaoShow = false;
        if (null != MiddlewareProxy.getRuntimeDataManager()) {
            isYYTZYindaoShow = MiddlewareProxy.getRuntimeDataManager().isYYTZYindaoShow();
        }
        if (guideYindaoHasShowCount >= maxGuideShowCount
                || !UIFrameworkConfig.isPortrait(HexinApplication.getApplication()) || isYYTZYindaoShow) {
            if (guideDismissListener != null) {
                guideDismissListener.onShowStateChanged(false);
            }
            return;
        }
        // An overlay already on screen returns without reporting to the listener.
        if (guidePopup != null && guidePopup.isShowing()) {
            return;
        }
        // showCount is the stored tap count plus one; it is saved only if the overlay is tapped.
        int showCount = ++guideYindaoHasShowCount;

        int[] guidePosition = computeGuidePosition(curveSurfaceView);
        int showBottom = guidePosition[1];
        int guideHeight = guidePosition[0];
        int width = UIFrameworkConfig.getScreenWidth(HexinApplication.getApplication());
        // Sized from computeGuidePosition, full screen width, and placed with
        // TOP|CENTER_HORIZONTAL at y = showBottom.
        guidePopup = new PopupWindow(this.getContext());
        guidePopup.setHeight(guideHeight);
        guidePopup.setWidth(width);
        // 导致popwindow点击外面不消失的参数，保证点击其他控件的时候popwindow依然存在
        guidePopup.setFocusable(false);
        guidePopup.setOutsideTouchable(false);
        guidePopup.setBackgroundDrawable(new BitmapDrawable());
        // Any dismissal, whether by a tap, onBackground or PopDismissCallback, removes the pending
        // callback and tells the listener that popGuide is finished.
        guidePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45216, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                removeCallbacks(popDismissCallback);
                // 移除图层，通知队列消失
                if (guideDismissListener != null) {
                    guideDismissListener.onGuideDismissed(popGuide);
                }
            }
        });

        View guideView = createGuideView(width, guideHeight, showBottom, showCount);
        RoundGuideView guideRound = (RoundGuideView) guideView.findViewById(com.evtanix.ifind.android.R.id.guide_center_round);
        guidePopup.setContentView(guideView);
        guidePopup.showAtLocation(KlineVerticalToolBar.this, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, showBottom);
        // 启动动画
        guideRound.start();
        // Created after the popup is shown; running it closes guidePopup.
        popDismissCallback = new PopDismissCallback();
    }

    @Override
    public int OnNotifyProcess(String arg0) {
        // Always returns 0.
        return 0;
    }

    public void initItemStartPosition(int currentMethod, KlineToolBarPopView pop,
                                      final HorizontalScrollView scrollView) {
        if(PatchProxy.proxy(new Object[]{new Integer(currentMethod), pop, scrollView}, this, changeQuickRedirect, false, 45203, new Class[]{Integer.TYPE, KlineToolBarPopView.class, HorizontalScrollView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Scrolls the popup so the selected item starts at the left edge and marks that item. The
        // scroll is posted so it runs after the scroll view has been laid out.
        int selectIndex = getSelectedIndex(currentMethod);
        final int offset = measureItemsWidth(pop, pop.getChildCount(), selectIndex);
        // Index 0 needs no scroll, and -1 (no match) skips scrolling.
        if (selectIndex > 0) {
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45219, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    scrollView.scrollTo(scrollView.getScrollX()
                            + offset, scrollView.getScrollY());
                }
            });
        }
        View showClickItem;
        // Item positions are taken as child 2i for periods and 2i+1 for indicators, so indicator
        // index 3 is child 7. An index of -1 gives child -2 or -1, which getChildAt returns as
        // null, so nothing is marked.
        if (currentMethod == 2) {
            showClickItem = pop.getChildAt(selectIndex * 2 + 1);
        } else {
            showClickItem = pop.getChildAt(selectIndex * 2);
        }

        if (showClickItem instanceof TextView) {
            pop.setShowClick((TextView) showClickItem);
        }
    }

    public void initPeriod(EQBasicStockInfo info) {
        if(PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 45185, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null info or a market that is not an expand-period market gets the default lists. This
        // must run before a period popup opens or updateSelection runs, since both index these
        // arrays.
        if (info != null && StockMarketUtils.isExpandPeriodMarket(info.mMarket)) {
            periodDataIds = PERIOD_NAME_EXPAND_DATAID;
            periodNames = periodNamesExpanded;
        } else {
            periodDataIds = PERIOD_NAME_DEFAULT_DATAID;
            periodNames = periodNamesNormal;
        }
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onAttachedToWindow() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45211, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        // Read by initAndShowGuidePopWindow, which refuses the overlay while detached.
        attached = true;
    }

    @Override
    public void onBackground() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45208, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // guidePopup is dismissed before the listener is cleared, so its dismiss handler can still
        // report the guide as finished.
        inBackground = true;
        dismissPopUpWindow(popupWindow);
        dismissPopUpWindow(guidePopup);
        dismissDialog();
        if (guideDismissListener != null) {
            guideDismissListener = null;
        }

        if(functionDialog != null && functionDialog.isShowing()){
            functionDialog.closeDialog();
        }
    }

    @Override
    public void onClick(View v) {
        if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 45175, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fixed periods clear minuteExpanded first so that notifyPeriodChanged reports, then
        // update the selection. The minute and indicator cells close any open popup before opening
        // a new one, because createPeriodPopup replaces popupWindow; their arrows point down until
        // the popup's dismiss handler resets them.
        if (v == dayPeriodText) {
            minuteExpanded = false;
            notifyPeriodChanged(5);
            updateSelection(5);
        } else if (v == weekPeriodText) {
            minuteExpanded = false;
            notifyPeriodChanged(6);
            updateSelection(6);
        } else if (v == monthPeriodText) {
            minuteExpanded = false;
            notifyPeriodChanged(7);
            updateSelection(7);
        } else if (v == minutePeriodLayout) {
            dismissPopUpWindow(popupWindow);
            showPeriodPopup(PEROID, periodNames);
            periodArrow.setBackgroundResource(com.evtanix.ifind.android.R.drawable.kline_toolbar_down);
        } else if (v == techLayout) {
            dismissPopUpWindow(popupWindow);
            showPeriodPopup(TECHLIST, techNames);
            techArrow.setBackgroundResource(com.evtanix.ifind.android.R.drawable.kline_toolbar_down);
            HexinCBASUtil.sendBehaviorCbas("kxian.optzb.bottom", false);
        } else if (v == settingLayout) { // 功能按钮
            HexinCBASUtil.sendBehaviorCbas("kxian.more", false);
            showFunctionDialog();
        }

    }

    @Override
    public void onDetachedFromWindow() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45212, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    public void onFinishInflate() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45171, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initViews();
    }

    @Override
    public void onForeground() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45209, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears inBackground, which allows the overlay, and reapplies themed colours and
        // backgrounds to the period and indicator cells each time the page returns.
        inBackground = false;
        final ColorStateList periodSelector = CommonThemeManager.getColorStateList(this.getContext(), com.evtanix.ifind.android.R.color.kline_toolbar_period_text_selector);
        final int backgroudRes = CommonThemeManager.getDrawableRes(this.getContext(), com.evtanix.ifind.android.R.drawable.kline_toolbar_period_item_selector);
        dayPeriodText.setTextColor(periodSelector);
        dayPeriodText.setBackgroundResource(backgroudRes);
        weekPeriodText.setTextColor(periodSelector);
        weekPeriodText.setBackgroundResource(backgroudRes);
        monthPeriodText.setTextColor(periodSelector);
        monthPeriodText.setBackgroundResource(backgroudRes);
        minutePeriodText.setTextColor(periodSelector);
        minutePeriodText.setBackgroundResource(backgroudRes);
        minutePeriodLayout.setBackgroundResource(backgroudRes);
        techText.setTextColor(periodSelector);
        Activity realContext = MiddlewareProxy.getActivity(this.getContext());
        // The navigation bar gets the same gray that initViews uses for the toolbar background.
        NavigationManager.setActivityNavigationBarColor(realContext, ContextCompat.getColor(this.getContext(), com.fennevex.R.color.gray_191919));
        NavigationManager.applyNavigationMode(realContext.getWindow()
                .getDecorView(), NavigationManager.Mode.LIGHT);
    }

    @Override
    public void onPageFinishInflate() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45207, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getLayoutParams() != null) {
            getLayoutParams().height = DimensHelper.Companion.getDimensionPixelSize(com.evtanix.form.R.dimen.stock_bottom_height);
        }
    }

    @Override
    public void onRemove() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45210, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The dialog reference is dropped after dismissal.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onSelectedIndexChange(int style, int newSelectedIndex,
                                      int oldSelectedIndex) {

        if(PatchProxy.proxy(new Object[]{new Integer(style), new Integer(newSelectedIndex), new Integer(oldSelectedIndex)}, this, changeQuickRedirect, false, 45202, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Ignored when no listener is set. For periods, the popup index maps through periodDataIds
        // to the id sent, and the same index picks the label: with default lists, index 2 sends id
        // 3 and shows "30分". updateSelection then writes the same label and selects the minute
        // cell.
        if (periodTechListener != null) {
            int selected = -1;
            switch (style) {
                case PEROID:
                    // Picking the current item again sends nothing; unlike the indicator branch,
                    // this branch does not dismiss the popup.
                    if (oldSelectedIndex != newSelectedIndex) {
                        selected = periodDataIds[newSelectedIndex];
                        periodTechListener.onPeroidOrTechChanage(
                                PEROID, periodDataIds[newSelectedIndex]);
                        minutePeriodText.setText(periodNames[newSelectedIndex]);
                        updateSelection(selected);
                        HexinCBASUtil.sendOperateCbas(1, HexinCBASUtil.getPeriodName(selected), this.getStockInfo());
                    }
                    break;
                case TECHLIST:
                    dismissPopUpWindow(popupWindow);
                    if (oldSelectedIndex != newSelectedIndex) {
                        // The bound check guards against popup items beyond the current techIds.
                        // Nothing is selected while techIds has not been set by setValue.
                        if (techIds != null && newSelectedIndex < techIds.length) {
                            selected = techIds[newSelectedIndex];
                            periodTechListener.onPeroidOrTechChanage(
                                    TECHLIST, selected);
                            // The text comes from the short-name map, so it matches what
                            // getSelectedIndex compares against later.
                            if (techNameMap != null) {
                                String shortName = techNameMap.get(selected);
                                techText.setText(shortName);
                                HexinCBASUtil.sendOperateCbas(1, HexinCBASUtil.getTechCbasName(selected), this.getStockInfo());
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    }


    /**
     * 注册显示周期指标操作指引
     */
    public void registerPopGuide() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45186, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both guide objects are created once and reused, but each call queues them again; the
        // overlay guide is queued before the BS point guide.
        if (popGuide == null) {
            popGuide = new GuideManager.HexinGuide() {

                @Override
                public void attachDismissListener(GuideManager.OnGuideDismissListener listener) {
                    if(PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 45215, new Class[]{GuideManager.OnGuideDismissListener.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Stored before showing, because the refusal paths in
                    // initAndShowGuidePopWindow report through this field.
                    guideDismissListener = listener;
                    initAndShowGuidePopWindow();
                }
            };
        }
        GuideManager.getInstance().addQueuedGuide(popGuide);

        if (bsPointGuide == null) {
            // The lambda implements the same listener-taking method and hands the listener to
            // showGuide.
            bsPointGuide = listener -> {
                KlineVerticalToolBar.this.showGuide(listener);
            };
        }

        GuideManager.getInstance().addQueuedGuide(bsPointGuide);
    }

    public void setOnCMFBFunctionClickListener(OnCMFBFunctionClickListener mOnCMFBFunctionClickListener) {
        this.cmfbFunctionClickListener = mOnCMFBFunctionClickListener;
    }

    /*设置周期指标切换监听*/
    public void setOnPeroidTechL2ButtonListListener(
            OnPeroidTechL2ButtonListListener list) {
        // Besides receiving changes, a CurveSurfaceView listener is used for hit testing, the
        // level-2 check, guide placement and the dialog's predict and landscape actions.
        periodTechListener = list;
    }

    /*设置指标显示值*/
    public void setShowText(int key) {

        if(PatchProxy.proxy(new Object[]{new Integer(key)}, this, changeQuickRedirect, false, 45201, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing before initViews; a key with no mapping sets the text to null, which shows
        // as empty.
        if (techText != null && techNameMap != null) {
            techText.setText(techNameMap.get(key));
        }

    }

    /*设置股票*/
    public void setStockInfo(EQBasicStockInfo stockInfo) {
        if(PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 45200, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The red spot depends on stockInfo being non-null, so it is refreshed on every set;
        // redSpotImage must already exist from initViews.
        this.stockInfo = stockInfo;
        updateRedSpot();
    }

    /*设置指标的值*/
    public void setValue(int secondTech, final int period,
                         List<Integer> techs, List<EQMenuItem> items) {

        if(PatchProxy.proxy(new Object[]{new Integer(secondTech), new Integer(period), techs, items}, this, changeQuickRedirect, false, 45178, new Class[]{Integer.TYPE, Integer.TYPE, List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty techs list keeps the previous indicator arrays and map entries.
        if (techs != null && !techs.isEmpty()) {
            int techCount = techs.size();
            techNames = new String[techCount];
            techIds = new int[techCount];
            // Names come from CurveUtil in list order: full names for the popup, short names for
            // techText and the map.
            techNames = CurveUtil.getTechNames(techs, false);
            techShortNames = CurveUtil.getTechNames(techs, true);
            for (int i = 0; i < techCount; i++) {
                techIds[i] = techs.get(i);
                techNameMap.put(techIds[i], techShortNames[i]);
            }
        }

        // Ids 5 to 9 clear minuteExpanded; for 5 to 7 this matches the state after a fixed-period
        // click, and for 8 and 9 updatePeriodText sets the label through its first branch.
        if (period > 4 && period < 10)
        {
            minuteExpanded = false;
        }
        updateSelection(period);
        // If secondTech has no non-empty short name, index 0 is selected as if picked with no
        // previous choice (-1), which also notifies the listener when a listener and techIds are
        // set.
        String techName = techNameMap.get(secondTech);
        if (!"".equals(techName) && techName != null) {
            techText.setText(techName);
        } else {
            onSelectedIndexChange(TECHLIST, 0, -1);
        }
    }

    /**
     * 显示指标选择弹层，供指引使用
     */
    public PopupWindow showTechSelectPopWindowGuide(final PopupWindow.OnDismissListener callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 45196, new Class[]{PopupWindow.OnDismissListener.class}, PopupWindow.class);
        if (result.isSupported) {
            return (PopupWindow) result.result;
        }
        // Same popup as the indicator cell but with no preselection scroll and with the caller's
        // dismiss callback; it also replaces popupWindow and leaves the arrow unchanged.
        return createPeriodPopup(TECHLIST, techNames, true, callback);
    }

    public interface OnCMFBFunctionClickListener {
        void onCMFBFunctionClick();
    }

    public class PopDismissCallback implements Runnable {
        /**
         * Private constructor, so only this toolbar creates it; closing guidePopup also runs that
         * popup's dismiss handler.
         */
        private PopDismissCallback() {
        }

        @Override
        public void run() {
            if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45226, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            dismissPopUpWindow(guidePopup);
        }
    }

    /**
     * Item handler for the function dialog opened by the settings cell; the qualified dialog.super
     * call binds it to that dialog instance, since the base class is an inner class of
     * FenshiFunctionDialog.
     */
    public class KlineFunction extends FenshiFunctionDialog.BaseFunctionClick {

        KlineFunction(FenshiFunctionDialog dialog, EQBasicStockInfo stockInfo,
                      GGButton button) {
            dialog.super(stockInfo, button);
        }

        void initItems() {
            if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45220, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            loadFunctions(1);
            loadExtraFunctions(1);
        }

        @Override
        public String getPageTag() {
            // onPrediction appends to this prefix, giving the tag kxian_more.forcast.
            return "kxian_more.";
        }

        @Override
        public String getShareTag() {
            return "kxian_more_share";
        }

        @Override
        public void onJetton() {
            if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45221, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Forwards to the listener set through setOnCMFBFunctionClickListener; without one it
            // does nothing.
            if (cmfbFunctionClickListener != null) {
                cmfbFunctionClickListener.onCMFBFunctionClick();
            }
        }

        @Override
        public void onLine() {
            if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45222, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // When user info is missing, the user is routed through openGotoActivity and nothing
            // else happens. Otherwise, outside predict mode, the screen is switched with a bundle
            // asking the other screen to show its function panel at once; in predict mode or with
            // another listener type nothing happens.
            if (MiddlewareProxy.isUserInfoMissing()) {
                MiddlewareProxy.openGotoActivity(KlineVerticalToolBar.this.getContext());
                return;
            }
            if (periodTechListener instanceof CurveSurfaceView) {
                if (!CurveConfig.isPredictMode(((CurveSurfaceView) periodTechListener).getmRid()))// 非预测模式的直接通知横屏
                {
                    MiddlewareProxy.onTabClickChanged(true);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("showFunctionNow", true);
                    bundle.putInt("landFunctionType", 4);
                    CurveScreenSwitchManager.switchScreen(KlineVerticalToolBar.this.stockInfo, bundle);
                }
            }
        }

        @Override
        public void onGroupEdit() {
            if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45223, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // A new dialog is built on each click, tagged kxian, for the current stock.
            EditItsGroupDialog dialog = new EditItsGroupDialog(KlineVerticalToolBar.this.getContext(),
                    "kxian", KlineVerticalToolBar.this.stockInfo, null, null);
            dialog.reset();
        }

        @Override
        public void onPrediction() {
            if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45224, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The behaviour event is sent before any check, so it is recorded even when the
            // forecast does not open. Then, in order: no network, a chart with no data or data for
            // another stock, the day cell not selected, and no K-line unit or a listener that is
            // not a surface view each end with a different toast.
            HexinCBASUtil.sendGotoCbasWithStockInfo(1, getPageTag()+"forcast", false, null, getStockInfo3(), new CbasJumpPageModel(String.valueOf(2216)));
            boolean isForcastOpen = CommonUtils.isNetworkConnected(HexinApplication.getApplication());
            if (!isForcastOpen) {
                ForecastUtil.showToastRes(KlineVerticalToolBar.this.getContext(), com.evtanix.ifind.android.R.string.forecast_no_network);
                return;
            }
            if (periodTechListener instanceof CurveSurfaceView) {// 图层
                CurveUnit curveUnit = ((CurveSurfaceView) periodTechListener).getKlineUnit();
                if (curveUnit != null) {// k线单位
                    CurveDataBase data = curveUnit.getCurveObj();
                    if (data != null && KlineVerticalToolBar.this.stockInfo != null
                            && TextUtils.equals(data.getStockCode(), KlineVerticalToolBar.this.stockInfo.mStockCode)) {// 数据存在
                        // The forecast opens only from the day period; dayPeriodText's selected
                        // flag is set by updateSelectedState.
                        if (!dayPeriodText.isSelected()) {
                            ForecastUtil.showToastRes(KlineVerticalToolBar.this.getContext(), com.evtanix.ifind.android.R.string.prediction_select_only_day);
                            return;
                        }
                        EQAction e = EQGotoUnknownFrameAction.createEQAction(2744, KlineVerticalToolBar.this.stockInfo.mMarket);
                        EQRunTimeParam runTimeParam = new EQGotoParam(1, KlineVerticalToolBar.this.stockInfo);
                        e.setParam(runTimeParam);
                        MiddlewareProxy.executeAction(ActivityUtil.getActivity(KlineVerticalToolBar.this.getContext()), e);

                        return;
                    }
                    ForecastUtil.showToastRes(KlineVerticalToolBar.this.getContext(), com.evtanix.ifind.android.R.string.prediction_select_no_data);
                    return;
                }
            }
            ForecastUtil.showToastRes(KlineVerticalToolBar.this.getContext(), com.evtanix.ifind.android.R.string.prediction_select_unknown);
        }

        @Override
        public void onStatus() {
            if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45225, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The base handling runs first, then a page for the current stock is opened and added
            // directly to the stack.
            super.onStatus();

            EQGotoPageNaviAction eqGotoPageNaviAction= new EQGotoPageNaviAction(1, 5389, 2835);
            eqGotoPageNaviAction.setAddToStackDirect(true);
            EQRunTimeParam params = new EQGotoParam(1,KlineVerticalToolBar.this.stockInfo);
            eqGotoPageNaviAction.setParam(params);
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(KlineVerticalToolBar.this.getContext()), eqGotoPageNaviAction);
        }
    }
}
