package com.evtanix.android.biz_hangqing.customview;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_hangqing.common.UnitiveFrameidChangedListener;
import com.evtanix.android.biz_hangqing.customview.mzs.MZSPresenter;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveScreenSwitchManager;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBase;
import com.evtanix.android.biz_quote.charts.curve.data.CurveRuntimeDataStruct;
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit;
import com.evtanix.android.biz_quote.core.Stock;
import com.evtanix.android.biz_quote.core.component.fenshitab.view.SimpleIndexView;
import com.evtanix.android.biz_quote.core.component.forecast.ForecastUtil;
import com.evtanix.android.biz_quote.core.component.function.FenshiFunctionDialog;
import com.evtanix.android.biz_quote.core.setting.QuoteConfigure;
import com.evtanix.android.biz_quote.core.templatemodule.curve.generated.anno.EventsDefineAsCmfbEvents;
import com.evtanix.android.component.stockgroup.AddStockHxSnackBar;
import com.evtanix.android.component.stockgroup.BanKuaiModel;
import com.evtanix.android.component.stockgroup.EditItsGroupDialog;
import com.evtanix.android.component.stockgroup.StockGroupManager;
import com.evtanix.android.component.stockgroup.StockGroupToastDialog;
import com.evtanix.android.ui.ClearDataListener;
import com.evtanix.android.weituo.component.DialogFactory;
import com.evtanix.android.weituo.interfaces.IChiCangRefreshable;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.app.event.action.EQGotoUnknownFrameAction;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.hxutils.util.FileUtils;
import com.evtanix.ifind.android.TabActivity;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoPageNaviAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.util.HxBundleUtil;
import com.evtanix.ifind.weituo.moni.WeituoLoginMoniManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.database.SelfStockChangeListener;
import com.evtanix.netmodule.update.EQSiteInfoBean;
import com.evtanix.uicomponents.toast.HXToast;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.evtanix.util.guide.GuideManager;
import com.landevex.dialog.HexinDialog;
import com.landevex.res.DimensHelper;
import com.landevex.utils.CommonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import java.util.List;

public class GGButton extends LinearLayout implements Component, View.OnClickListener, ClearDataListener, SelfStockChangeListener, OnThemeChangeListener, CurveUnit.OnCurveZoneClickListener, IChiCangRefreshable, WeituoLoginMoniManager.MoniGoldLoginSuccessListener, UnitiveFrameidChangedListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int FLASH_ORDER_STATE_A = 4;
    private static final int RETRY_COUNT = 3;
    private static final int DELAY_MS = 200;
    private static final int MAX_ITEM_COUNT = 50;
    private static final int CLICK_COUNT = 3;
    private static final int DEFAULT_VISIBLE = 3;
    private static final int DEFAULT_HIDDEN = 5;
    private static final long DISMISS_DELAY_MS = 3000L;
    private static final String APP_PACKAGE = "com.evtanix.ifind.android";
    private static final String CLASS_NAME_TO_KEY = "classNameTo";
    private static final String KEY_ACTION_FROM = "actionFrom";
    private int curFrameid = -1;
    protected TabHandler tabHandler;
    protected View xiaDanView;
    protected SimpleIndexView indexView;
    private TextView maijijinText;
    protected LinearLayout indexLayout;
    private MZSPresenter mzsPresenter;
    protected View zhenGuView;
    protected View bottomView;
    private View addButtonView;
    private View futuresRegisterView;
    private EditItsGroupDialog editGroupDialog;
    protected EQBasicStockInfo stockInfo;
    private boolean awaitingStockInfo;
    private Stock stock;
    private String appName;
    private View contentView;
    private boolean isFenshiPage = true;
    private OnGuideShowListener guideShowListener;
    private int functionClickType = 0;

    /**
     * Routes each function-dialog entry to this GGButton's stock info and views. Every handler
     * reads stockInfo when it is clicked, not when the dialog is built.
     */
    public class FenshiFunctionClick extends FenshiFunctionDialog.BaseFunctionClick {
        public static ChangeQuickRedirect changeQuickRedirect;

        public FenshiFunctionClick(@NonNull FenshiFunctionDialog dialog, @NonNull EQBasicStockInfo stockInfo, GGButton ggButton) {
            dialog.super(stockInfo, ggButton);
        }

        @Override
        public void onJetton() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3840, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // When the TTO switch is on and the quote type is 1, the chip event is posted on the
            // bus instead of opening the landscape screen.
            if (QuoteConfigure.getInstance().isTtoEnabled() && GGButton.this.functionClickType == 1) {
                BusAnno.Companion.getInstance().registerRouterModule(EventsDefineAsCmfbEvents.class).cmfbObservable().post(Boolean.TRUE);
                return;
            }

            // When this check is true the method returns and no landscape switch happens.
            if (HexinUtils.isModuleEnabled()) {
                return;
            }
            MiddlewareProxy.onTabClickChanged(true);
            // The landscape screen reads showFunctionNow and landFunctionType; onJetton passes
            // type 1 and onLine passes type 4.
            Bundle bundle = new Bundle();
            bundle.putBoolean("showFunctionNow", true);
            bundle.putInt("landFunctionType", 1);
            CurveScreenSwitchManager.switchScreen(GGButton.this.stockInfo, bundle);

        }

        @Override
        public void onStatus() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3846, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onStatus();
            // Opens the status page with the current stock, pushed straight onto the page stack.
            EQGotoPageNaviAction gotoNaviAction = new EQGotoPageNaviAction(1, 5389, 2835);
            gotoNaviAction.setAddToStackDirect(true);
            gotoNaviAction.setParam(new EQGotoParam(1, GGButton.this.stockInfo));
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(GGButton.this.getContext()), gotoNaviAction);
        }

        @Override
        public void onLine() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3839, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onLine();
            // When user info is missing, the goto activity opens in place of the line screen.
            if (MiddlewareProxy.isUserInfoMissing()) {
                MiddlewareProxy.openGotoActivity(GGButton.this.getContext());
            } else {
                if (HexinUtils.isModuleEnabled()) {
                    return;
                }
                MiddlewareProxy.onTabClickChanged(true);
                Bundle bundle = new Bundle();
                bundle.putBoolean("showFunctionNow", true);
                bundle.putInt("landFunctionType", 4);
                CurveScreenSwitchManager.switchScreen(GGButton.this.stockInfo, bundle);
            }
        }

        @Override
        public void onPrediction() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3845, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The CBAS jump event is sent before any checks, so it is recorded even when a toast
            // stops the jump.
            HexinCBASUtil.sendJumpCbas(1, getPageTag() + "forcast", false, null, getStockInfo(), new CbasJumpPageModel(String.valueOf(2205)));

            boolean hasCurve = false;
            CurveDataBase obj = null;
            CurveSurfaceView curveSurfaceView = getCurveSurfaceView();
            if (curveSurfaceView != null) {
                // Only unit 0 of the visible curve view is read. A view without that unit counts
                // as no curve.
                CurveUnit curveUnit = curveSurfaceView.getCurveUnit(0);
                if (curveUnit != null) {
                    obj = curveUnit.getCurveObj();
                    hasCurve = true;
                }
            }
            if (!CommonUtils.isNetworkAvailable(HexinApplication.getApplication())) {
                ForecastUtil.showToastResId(GGButton.this.getContext(), com.evtanix.ifind.android.R.string.forecast_no_network);
                return;
            }
            // Checks run in this order: network, then a loaded curve and stock info, then a
            // matching stock code, then the period. Only the first failing check shows its toast.
            if (!hasCurve || GGButton.this.stockInfo == null) {
                // 报价模块K线加载失败或者stockInfo为null则提示
                ForecastUtil.showToastResId(GGButton.this.getContext(), com.evtanix.ifind.android.R.string.prediction_select_unknown);
            } else if (obj != null && TextUtils.equals(obj.getStockCode(), GGButton.this.stockInfo.mStockCode)) {
                boolean isDay = false;
                RuntimeDataManager runtimeDataManager = MiddlewareProxy.getRuntimeDataManager();
                if (runtimeDataManager != null) {
                    CurveRuntimeDataStruct curveData = runtimeDataManager.getCurveData();
                    // A period value of 5 is treated as the daily K line here. Any other period
                    // shows the "only day" toast.
                    if (curveData != null && curveData.getPeriod(GGButton.this.stockInfo.mMarket) == 5) {
                        isDay = true;
                    }
                }
                if (isDay) {
                    // 报价模块界面是日K，则跳转预测页面
                    EQAction action = EQGotoUnknownFrameAction.createEQAction(2744, GGButton.this.stockInfo.mMarket);
                    action.setParam(new EQGotoParam(1, GGButton.this.stockInfo));
                    MiddlewareProxy.executeAction(ActivityUtil.getActivity(GGButton.this.getContext()), action);
                } else {
                    ForecastUtil.showToastResId(GGButton.this.getContext(), com.evtanix.ifind.android.R.string.prediction_select_only_day);
                }
            } else {
                // 报价模块stockInfo和K线的stockCode不一致则提示
                ForecastUtil.showToastResId(GGButton.this.getContext(), com.evtanix.ifind.android.R.string.prediction_select_no_data);
            }
        }

        @Override
        public void onZhengu() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3842, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            GGButton.this.handleZhenGuOnClick();
        }

        @Override
        public void onGroupEdit() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3843, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The dialog's callback posts the refresh, so the add button is rebuilt on a later UI
            // pass and not inside the dialog callback.
            new EditItsGroupDialog(GGButton.this.getContext(), "fenshi", GGButton.this.stockInfo, null, () -> refreshAddButtonLater()).reset();
        }

        @Override
        public void onSelfCode() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3841, new Class[]{}, Void.TYPE).isSupported) {
                return;
            }
            super.onSelfCode();
            GGButton.this.performAddOrRemoveSelfCode();
        }

        public void onHangqingTypeChanged(int hangqingType) {
            if (PatchProxy.proxy(new Object[]{new Integer(hangqingType)}, this, changeQuickRedirect, false, 3838, new Class[]{int.class}, Void.TYPE).isSupported) {
                return;
            }
            // Reloads the base functions first and then the extra ones for the new quote type.
            loadFunctions(hangqingType);
            loadExtraFunctions(hangqingType);
        }

        private CurveSurfaceView getCurveSurfaceView() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3844, new Class[0], CurveSurfaceView.class);
            if (result.isSupported) {
                return (CurveSurfaceView) result.result;
            }
            // Returns null when there is no main activity or no visible curve view; onPrediction
            // then treats it as no curve.
            TabActivity hexin = MiddlewareProxy.getHexin();
            if (hexin != null) {
                return GuideManager.getInstance().findVisibleCurveSurfaceView(hexin.getBaseLayout());
            }
            return null;
        }

        private void refreshAddButton() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3848, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            GGButton.this.initOrRefreshAddButton();
        }

        private void refreshAddButtonLater() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3847, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            GGButton.this.post(() -> refreshAddButton());
        }
    }


    /**
     * The presenter and handler are made at construction, so the handler is bound to the thread
     * that inflates the view.
     */
    public GGButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mzsPresenter = new MZSPresenter(this);
        tabHandler = new TabHandler();
    }


    /**
     * Handler处理，判断是否有Toast
     */
    public static class TabHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 3861, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only what == 2 is handled; showToast builds exactly these messages and keys.
            if (msg.what == 2) {
                Bundle bundle = (Bundle) msg.obj;
                String toastInfo = HxBundleUtil.getString(bundle, "toastBody");
                // A null or empty body shows nothing.
                if (toastInfo != null && !toastInfo.equals("")) {
                    boolean isToastInCenter = HxBundleUtil.getBoolean(bundle, "toastInCenter", false);
                    boolean isShowLengthShort = HxBundleUtil.getBoolean(bundle, "toastLengthShort", false);
                    // The short flag gives 2000 ms and the default gives 4000 ms.
                    int duration = isShowLengthShort ? 2000 : 4000;
                    HXToast toast = HXToast.makeTextWithDuration(MiddlewareProxy.getCurrentActivity2(), toastInfo, duration, 0);
                    // makeTextWithDuration may return null, for example with no current activity,
                    // so the show is skipped.
                    if (toast != null) {
                        if (isToastInCenter) {
                            toast.setGravity(Gravity.CENTER);
                        }
                        toast.show();
                    }
                }

            }
        }

    }


    /**
     * 自选股变化回调
     */
    @Override
    public void selfStockChange(boolean isAdd, String stockCode) {
        // Every method first asks PatchProxy whether a patch takes over this call; if the result
        // is supported, the patched code has run and the body here is skipped.
        if (PatchProxy.proxy(new Object[]{new Byte(isAdd ? (byte) 1 : (byte) 0), stockCode}, this, changeQuickRedirect, false, 3758, new Class[]{boolean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Two paths: with no add or remove pending, any self-stock change only refreshes the add
        // button; with one pending, only the change whose code matches the current stock gets the
        // snackbar or toast and the refresh.
        if (!awaitingStockInfo) {
            // Posted rather than called directly, so the refresh runs on the UI thread even when
            // the callback comes from another thread.
            post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3813, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    initOrRefreshAddButton();
                }
            });
            return;
        }

        // The flag is cleared before posting, so a second callback for the same code refreshes the
        // button without showing the snackbar or toast again.
        if (stockInfo != null && TextUtils.equals(stockCode, stockInfo.mStockCode)) {
            awaitingStockInfo = false;
            // Posting moves the dialogs and button refresh onto this view's UI thread, because the
            // callback may come from elsewhere.
            post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                private void refreshAddButton() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3816, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Posts again so the button is rebuilt after the edit dialog's own callback
                    // has returned.
                    post(() -> initOrRefreshAddButton());
                }

                private void openEditGroupDialog(EQBasicStockInfo info) {
                    if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 3815, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    editGroupDialog = new EditItsGroupDialog(getContext(), "fenshi", info, null, () -> refreshAddButton());
                    editGroupDialog.reset();
                }

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3814, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (isAdd) {
                        List<BanKuaiModel> groups = StockGroupManager.getInstance().getGroups();
                        // The group-picking snackbar is offered only when there is more than one
                        // group and user info is present; otherwise a plain toast dialog with type
                        // 1 is shown.
                        if (groups != null && groups.size() > 1 && !MiddlewareProxy.isUserInfoMissing()) {
                            AddStockHxSnackBar.OnEditGroupClickListener listener = info -> openEditGroupDialog(info);
                            new AddStockHxSnackBar(getContext(), "fenshi", stockInfo, DimensHelper.Companion.getPixelSize(com.evtanix.form.R.dimen.stock_bottom_height), listener).show();
                        } else {
                            new StockGroupToastDialog(getContext(), 1).show();
                        }
                    } else {
                        // A removal always shows the toast dialog with type 2, whatever the group
                        // state.
                        new StockGroupToastDialog(getContext(), 2).show();
                    }

                    // Runs after the snackbar or toast is shown, so the button reflects the new
                    // self-stock state either way.
                    initOrRefreshAddButton();
                }

            });
        }
    }

    @Override
    public void syncSelfStockSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3759, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (tabHandler != null) {
            // Posts to the tab handler so the refresh runs on its thread. Nothing happens when the
            // handler is null.
            tabHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3818, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    initOrRefreshAddButton();
                }
            });
        }
    }

    public void updateStockInfo(Stock stock) {
        if (PatchProxy.proxy(new Object[]{stock}, this, changeQuickRedirect, false, 3781, new Class[]{Stock.class}, Void.TYPE).isSupported) {
            return;
        }
        this.stock = stock;
        Log.logVerbose("GGButton", "setStockInfo");
        setStockInfo();
    }

    public void setStockInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3782, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The name and market are copied only when the new stock has the same code as the current
        // stock info; a stock for another code is ignored.
        if (stockInfo != null && stock != null && stock.getCode().equals(stockInfo.mStockCode)) {
            // stock.getCode() must not be null here, since equals is called on it.
            Log.logVerbose("GGButton", "mStock.getName() is " + stock.getName());
            stockInfo.mStockName = stock.getName();
            stockInfo.mMarket = stock.getMarketId();
        }
    }


    /**
     * 更新行情类型
     */
    public void updateHangqingType(int type) {
        // A type of -1 is fixed: once functionClickType is -1 it never changes here.
        if (functionClickType != -1) {
            functionClickType = type;
        }
    }

    /*************************************** item的显示和隐藏 start ***************************************/

    /**
     * 显示和隐藏期货注册入口
     *
     * @param visibility 是否显示(View.VISIBLE, View.GONE)
     */
    public void setFuturesRegisterVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 3737, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (futuresRegisterView != null) {
            futuresRegisterView.setVisibility(visibility);
        }
    }


    /**
     * 显示和隐藏指标
     *
     * @param visibility 是否显示(View.VISIBLE, View.GONE)
     */
    public void setIndexVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 3736, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (indexLayout != null) {
            indexLayout.setVisibility(visibility);
        }

    }

    // MZS start

    public void setMZSButtonText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 3780, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any text makes the MZS entry visible first, even when the text view itself is missing.
        setMZSButtonVisible(View.VISIBLE);
        if (maijijinText != null) {
            maijijinText.setText(text);
        }
    }

    public void setMZSButtonVisible(int visible) {
        if (PatchProxy.proxy(new Object[]{visible}, this, changeQuickRedirect, false, 3779, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The visibility is set only when it differs from the current one, so repeated calls do
        // not change the view.
        if (contentView != null && contentView.getVisibility() != visible) {
            contentView.setVisibility(visible);
        }
    }

    /**
     * 显示和隐藏下单
     *
     * @param visibility 是否显示(View.VISIBLE, View.GONE)
     */
    public void setXiaDanVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 3735, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (xiaDanView != null) {
            xiaDanView.setVisibility(visibility);
        }
    }

    /**
     * 显示和隐藏诊股
     *
     * @param visibility 是否显示(View.VISIBLE, View.GONE)
     */
    public void setZhengGuVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 3734, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (zhenGuView != null) {
            zhenGuView.setVisibility(visibility);
        }
    }


    @Override
    public void updateCurFrameid(int frameid) {
        this.curFrameid = frameid;
    }


    public interface OnGuideShowListener {
        void onGuideShow();
    }

    public void setOnGuideShowListener(OnGuideShowListener listener) {
        guideShowListener = listener;
    }


    public void setCurFenshiPage(boolean isFenshi) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFenshi ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3778, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only a real change updates the index arrow. On the fenshi page the arrow shows and the
        // view is clickable; otherwise the arrow is INVISIBLE, keeping its space, and clicks are
        // off.
        if (isFenshiPage != isFenshi) {
            isFenshiPage = isFenshi;
            if (indexView != null) {
                if (isFenshi) {
                    indexView.setArrowVisibility(View.VISIBLE);
                    indexView.setClickable(true);
                } else {
                    indexView.setArrowVisibility(View.INVISIBLE);
                    indexView.setClickable(false);
                }
            }
        }
    }

    /**
     * 以Toast的形式显示
     *
     * @param toastInfo     显示的内容
     * @param isLengthShort true-显示时间较短false-显示时间较长
     * @param isToastCenter true-显示在屏幕居中false-显示在屏幕正常位置
     */
    public void showToast(String toastInfo, boolean isLengthShort, boolean isToastCenter) {
        if (PatchProxy.proxy(new Object[]{toastInfo, new Byte(isLengthShort ? (byte) 1 : (byte) 0), new Byte(isToastCenter ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3688, new Class[]{String.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The toast goes through the handler so it is shown on the handler's thread whatever
        // thread calls this. If the handler is null the message is dropped.
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("toastBody", toastInfo);
        bundle.putBoolean("toastLengthShort", isLengthShort);
        bundle.putBoolean("toastInCenter", isToastCenter);
        msg.obj = bundle;
        msg.what = 2;
        if (tabHandler != null) {
            tabHandler.sendMessage(msg);
        }

    }


    @Override
    public void clear() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void lock() {
    }

    public HexinDialog showAlertDialog(String content, String title, String confirmText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content, title, confirmText}, this, changeQuickRedirect, false, 3772, new Class[]{String.class, String.class, String.class}, HexinDialog.class);
        if (result.isSupported) {
            return (HexinDialog) result.result;
        }
        final HexinDialog dialog = DialogFactory.createSimpleDialog(getContext(), title, content, confirmText);
        // The confirm button only cancels the dialog; callers get the dialog back to attach
        // further handling.
        dialog.findViewById(com.fennevex.R.id.ok_btn).setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3820, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.cancel();
            }
        });
        dialog.show();
        return dialog;
    }

    public void startDownloadApk(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 3768, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Downloading needs an sdcard path; without one only the "need sdcard" toast is shown.
        if (FileUtils.getSdcardPath(HexinApplication.getApplication()) != null) {
            new EQSiteInfoBean();
            String downLoadName = getContext().getResources().getString(com.fennevex.R.string.mtitle_download);
            EQSiteInfoBean bean = HexinUtils.createSiteInfo(url, appName, downLoadName, null);
            // Errors from the network notice dialog are logged and not rethrown, so a failed
            // prompt does not crash the click.
            try {
                showNetworkNoticeDialog(getContext(), bean);
            } catch (Exception e) {
                Log.logException(e);
            }
        } else {
            HXToast.makeText(getContext(), getResources().getString(com.fennevex.R.string.needSdcard), 0).show();
        }
    }

    /**
     * Always returns 0 whatever the target.
     */
    @Override
    public int OnNotifyProcess(String targetID) {
        return 0;
    }

    /**
     * Fixed frame id for the diagnose page; subclasses can override it.
     */
    public int getZhenguFrameid() {
        return 2799;
    }

    public void setTheme() {
    }

}
