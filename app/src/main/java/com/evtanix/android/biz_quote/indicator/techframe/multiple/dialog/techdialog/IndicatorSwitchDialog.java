/*
 * Builds a bottom-sheet dialog for picking how many indicator sub-charts to show and which
 * indicator each one uses. The constructor inflates a K-line or intraday layout, fills the title
 * list, wires the number tab and buttons, and builds the DialogPlus; nothing is visible until
 * show() is called. A tab click stores the new count in config, posts a setting event and resizes
 * the shared title list that IndicatorSquareAdapter renders. Close, settings and the
 * indicator-square entry all hide the dialog first and send a statistics event. Every method
 * begins with a PatchProxy guard that lets an installed patch replace its body.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.dialog.techdialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.generated.anno.EventsDefineAsQuickSettingEvent;
import com.evtanix.android.biz_quote.core.component.tech.TabCornerBar;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.helper.MultipleTechActionHelper;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.util.DpToPXUtil;
import com.evtanix.uicomponents.dialogplus.DefaultHolder;
import com.evtanix.uicomponents.dialogplus.DialogPlus;
import com.evtanix.uicomponents.dialogplus.DialogPlusBuilder;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.landevex.utils.CommonUtils;
import com.landevex.utils.UnifyUrlManager;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 多指标切换dialog
 */
public class IndicatorSwitchDialog {

    private static final String TAG = "IndicatorSwitchDialog";

    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;

    private ViewGroup settingContainer;

    private EQBasicStockInfo stockInfo;

    /**
     * Tab index i stands for i+1 sub-charts, so index 3 means four.
     */
    private static String[] tabItems = {"1", "2", "3", "4"};
    /**
     * subIndex and tab positions index into these four titles, so counts above four would make
     * subList throw.
     */
    private final String[] figureTitles = {"第一副图", "第二副图", "第三副图", "第四副图"};

    private int selectedIndex; //当前选中的多指标的属于第几个指标
    private DialogPlus dialog;
    private RelativeLayout rootLayout;
    private TabCornerBar numberTab;
    private View closeIcon;
    private RecyclerView switchRecyclerView;
    private List<String> figureNames = new ArrayList();
    private TextView quantityView, settingView;
    private ImageView squareIcon;
    private int subIndex; //副图数量
    private boolean kLineDialog; //是否是K线dialog
    private CurveSurfaceView curveSurfaceView;
    private int rid;
    private View fadeView;
    private TextView titleView;
    private IndicatorSquareAdapter squareAdapter;

    /**
     * %1$s is filled with selectedIndex, so selectedIndex 2 yields kxian_optzb_zbchart2.zbset.
     */
    private static final String KLINE_SETTING_FORMAT = "kxian_optzb_zbchart%1$s.zbset";
    private static final String FENSHI_SETTING_FORMAT = "fenshi_optzb_zbchart%1$s.zbset";
    private static final String ZBPT_FORMAT = "optzb_zbchart%1$s.ZBPT";
    private static final String FUTU_STAT_FORMAT = "optzb_zbchart%1$s.futu.%2$s"; //{optzb.zbchart {当前的多指标index}.futu.{副图数量}}

    /**
     * Builds the whole view tree and dialog right away; later calls assume dialog and
     * squareAdapter are non-null.
     */
    public IndicatorSwitchDialog(Context context, EQBasicStockInfo mStockInfo, boolean isKLineDialog, int subIndex, CurveSurfaceView curveSurfaceView, int currentSelectIndex, int rid) {
        this.context = context;
        this.stockInfo = mStockInfo;
        this.kLineDialog = isKLineDialog;
        this.subIndex = subIndex;
        this.curveSurfaceView = curveSurfaceView;
        this.selectedIndex = currentSelectIndex;
        this.rid = rid;
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,16184,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        // Only the K-line layout has the square icon and settingContainer, so both stay null in
        // the intraday variant and bindSettingEntry runs only here.
        if (!kLineDialog) {
            rootLayout = (RelativeLayout) View.inflate(context, com.evtanix.ifind.android.R.layout.multiple_figure_indicators_dialog, null);
        } else {
            rootLayout = (RelativeLayout) View.inflate(context, com.evtanix.ifind.android.R.layout.kline_multiple_map_indicators_dialog, null);
            squareIcon = (ImageView) rootLayout.findViewById(com.evtanix.ifind.android.R.id.indicator_square_icon);
            squareIcon.setBackgroundResource(CommonThemeManager.getDrawableRes(context,com.evtanix.ifind.android.R.drawable.indicator_square_2));
            settingContainer = rootLayout.findViewById(com.evtanix.ifind.android.R.id.indicator_square_setting);
            bindSettingEntry();
        }
        rootLayout.setBackgroundResource(CommonThemeManager.getDrawableRes(context, com.evtanix.ifind.android.R.drawable.figure_indicator_pop_bg));

        // Takes the first subIndex titles; subIndex 2 gives the first two, and the values are
        // copied into figureNames.
        figureNames.addAll(Arrays.asList(figureTitles).subList(0, subIndex));
        switchRecyclerView = (RecyclerView) rootLayout.findViewById(com.evtanix.ifind.android.R.id.figure_indicator_switch_recyclerview);
        switchRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // figureNames is shared with the adapter; refreshFigureList mutates it in place.
        squareAdapter = new IndicatorSquareAdapter(context, figureNames, curveSurfaceView, rid, kLineDialog, selectedIndex);
        switchRecyclerView.setAdapter(squareAdapter);
        // selectedIndex is treated as one-based here: 3 scrolls to row 2, and 0 or below leaves
        // the list at the top.
        if (selectedIndex > 0) {
            scrollToPosition(selectedIndex - 1);
        }
        titleView = (TextView) rootLayout.findViewById(com.evtanix.ifind.android.R.id.stock_index_switch_dialog_title);
        titleView.setTextColor(CommonThemeManager.getColor(context, R.color.gray_323232));
        quantityView = (TextView) rootLayout.findViewById(com.evtanix.ifind.android.R.id.figure_quantity_indicators_text);
        quantityView.setTextColor(CommonThemeManager.getColor(context,com.evtanix.ifind.android.R.color.figure_quantity_color));
        settingView = (TextView) rootLayout.findViewById(com.evtanix.ifind.android.R.id.indicator_setting);
        settingView.setTextColor(CommonThemeManager.getColor(context, com.evtanix.ifind.android.R.color.indicator_setting_color));
        rootLayout.findViewById(com.evtanix.ifind.android.R.id.indicator_setting_ll).setOnClickListener(v -> onSettingClick(v));
        closeIcon = rootLayout.findViewById(com.evtanix.ifind.android.R.id.figure_indicator_pop_dialog_close_icon);
        closeIcon.setOnClickListener(v -> onCloseClick(v));
        fadeView = rootLayout.findViewById(com.evtanix.ifind.android.R.id.figure_indicator_index_dialog_fade);
        fadeView.setBackgroundResource(CommonThemeManager.getDrawableRes(context, com.evtanix.ifind.android.R.drawable.shape_stock_index_dialog_bottom));
        numberTab = (TabCornerBar) rootLayout.findViewById(com.evtanix.ifind.android.R.id.figure_indicator_number_tab);
        numberTab.setBackground();
        numberTab.setTextSize(context.getResources().getDimension(R.dimen.dp_16));
        // Preselects the tab for the current count; subIndex 3 selects tab "3" at index 2.
        numberTab.setItems(tabItems, subIndex-1);
        numberTab.setOnTabClickListener((index, name) -> onTabSelected(index, name));
        // Runs last, so the holder wraps a fully wired rootLayout.
        setupDialog(rootLayout);
    }

    private void bindSettingEntry() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,16187,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        settingContainer.setOnClickListener(v -> openIndicatorSquarePage(v));
        // Sends the entry's exposure statistic when the dialog is built, not when the entry is
        // clicked.
        HexinCBASUtil.sendFrameGotoCbas(String.format(ZBPT_FORMAT, selectedIndex), 2804, false);
    }

    private void setupDialog(View view) {
        if (PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,16191,new Class[]{View.class},Void.TYPE).isSupported) {
            return;
        }
        DefaultHolder defaultHolder = new DefaultHolder(view);
        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newBuilder(context).setOnCancelListener((dialogPlus, cancelType) -> onDialogCancel(dialogPlus));
        dialogPlusBuilder.setHolder(defaultHolder);
        int screenHeight = DpToPXUtil.getScreenHeight(context);
        // A 2400-pixel screen gives a 1584-pixel dialog.
        dialogPlusBuilder.setHeight((int) (screenHeight * 0.66));
        dialogPlusBuilder.setBackgroundColorRes(R.color.clip_title_bg_color);
        dialogPlusBuilder.setCancelable(true);
        // An item click reports a close before hiding, the reverse of the order onCloseClick uses.
        dialogPlusBuilder.setOnItemClickListener((dialogPlus, position) -> onDialogItemClick(dialogPlus, position));
        dialog = dialogPlusBuilder.build();
        DpToPXUtil.getScreenHeight(context);
    }

    private void onDialogCancel(com.evtanix.ifind.dialog.dialogplus.DialogPlus dialogPlus) {
        if (PatchProxy.proxy(new Object[]{dialogPlus},this,changeQuickRedirect,false,16194,new Class[]{com.evtanix.ifind.dialog.dialogplus.DialogPlus.class},Void.TYPE).isSupported) {
            return;
        }
        hideDialog();
    }

    private void onDialogItemClick(com.evtanix.ifind.dialog.dialogplus.DialogPlus dialogPlus, int positon) {
        if (PatchProxy.proxy(new Object[]{dialogPlus,Integer.valueOf(positon)},this,changeQuickRedirect,false,16193,new Class[]{com.evtanix.ifind.dialog.dialogplus.DialogPlus.class,Integer.TYPE},Void.TYPE).isSupported) {
            return;
        }
        reportClose();
        hideDialog();
    }

    private void onTabSelected(int position, String name) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(position),name},this,changeQuickRedirect,false,16197,new Class[]{Integer.TYPE,String.class},Void.TYPE).isSupported) {
            return;
        }
        // Each mode writes its own config key and posts its own event code: 20 for K-line and 19
        // otherwise. Tab 0 stores a count of 1.
        if (kLineDialog) {
            CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_modifyIntConfig ("kline_multiTechCount", position + 1);
            BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).techCountSetting().post(20);
        } else {
            CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_modifyIntConfig ("fenshi_multiTechCount", position + 1);
            BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).techCountSetting().post(19);
        }
        // Tab position 2 leaves three titles in the list.
        refreshFigureList(position);
        // Scrolls to the last row now shown; tab 0 leaves one row, so no scroll is needed.
        if (position != 0) {
            scrollToPosition(position);
        }
        // Records both the selected index and the new count; selectedIndex 1 with tab 2 gives
        // optzb_zbchart1.futu.3.
        HexinCBASUtil.sendBehaviorCbas(String.format(FUTU_STAT_FORMAT, selectedIndex, position+1), true);
    }

    private void onCloseClick(View view) {
        if (PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,16198,new Class[]{View.class},Void.TYPE).isSupported) {
            return;
        }
        hideDialog();
        reportClose();
    }

    private void onSettingClick(View view) {
        if (PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,16199,new Class[]{View.class},Void.TYPE).isSupported) {
            return;
        }
        // Hides before navigating to the tech frame.
        hideDialog();
        MultipleTechActionHelper.INSTANCE.gotoTechFrame(1, !kLineDialog);
        // Picks the statistic format that matches the dialog mode; both formats are filled with
        // selectedIndex.
        String STAT = kLineDialog ? KLINE_SETTING_FORMAT : FENSHI_SETTING_FORMAT;
        HexinCBASUtil.sendFrameGotoCbas(String.format(STAT, selectedIndex), 20004, false);
    }
    private void openIndicatorSquarePage(View view) {
        if (PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,16196,new Class[]{View.class},Void.TYPE).isSupported) {
            return;
        }
        hideDialog();
        CbasJumpPageModel model = new CbasJumpPageModel();
        model.setmFrameId(String.valueOf(2804));
        model.setmWebResourceId("zbpt_gc");
        // The page is opened in the current activity under frame id 2804, the same id the exposure
        // statistic in bindSettingEntry uses.
        String url = UnifyUrlManager.getInstance().getUrl(com.evtanix.ifind.android.R.string.indicator_square_url);
        CurveNeedProxyUtil.curveNeedProxyApi.HxURLIntent_clientUrlLoading(url, ActivityUtil.getCurrentActivity(), 2804);
        HXLog.multipleSubsLogger().i(TAG, url);
    }
    private void scrollToPosition(int anchor) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(anchor)},this,changeQuickRedirect,false,16185,new Class[]{Integer.TYPE},Void.TYPE).isSupported) {
            return;
        }
        switchRecyclerView.scrollToPosition(anchor);
    }
    private void reportClose() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,16192,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        HexinCBASUtil.sendOperateCbas(1, "optzb.zbchart.close", stockInfo);
    }
    /**
     * dialog展示
     */
    private void showDialog() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,16195,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        dialog.show();
    }
    private void hideDialog() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,16189,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        // Does nothing when the dialog was never built or is already hidden, so the several
        // callers can each call it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    /**
     * subTechCount is a zero-based tab index (0 to 3): tab 1 leaves two titles. The shared list is
     * cleared and refilled, so the adapter sees the change after the notify call.
     */
    private void refreshFigureList(int subTechCount) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(subTechCount)},this,changeQuickRedirect,false,16186,new Class[]{Integer.TYPE},Void.TYPE).isSupported) {
            return;
        }
        figureNames.clear();
        figureNames.addAll(Arrays.asList(figureTitles).subList(0, subTechCount+1));
        squareAdapter.notifyDataSetChanged();
    }
    /**
     * Public counterpart of hideDialog with the same guard against a missing or hidden dialog.
     */
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,16190,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    public void show() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,16188,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        // Skips a finished activity or an already-showing dialog; the show itself is posted to the
        // UI thread, so this may be called from any thread.
        if (!CommonUtils.isActivityFinished(ActivityUtil.getCurrentActivity()) && !dialog.isShowing()) {
            GlobalHandler.runOnUiThread(() -> showDialog());
        }
    }
}
