package com.evtanix.android.biz_hangqing.customview;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_hangqing.common.UnitiveFrameidChangedListener;
import com.evtanix.android.biz_hangqing.customview.mzs.MZSPresenter;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit;
import com.evtanix.android.biz_quote.charts.curve.view.FenshiOverLayComponent;
import com.evtanix.android.biz_quote.core.QuoteDetailFragment;
import com.evtanix.android.biz_quote.core.Stock;
import com.evtanix.android.biz_quote.core.component.fenshitab.view.SimpleIndexView;
import com.evtanix.android.biz_quote.core.component.function.FenshiFunctionDialog;
import com.evtanix.android.biz_quote.core.templatemodule.toolbar.ToolbarViewModel;
import com.evtanix.android.component.GGButtonHelper;
import com.evtanix.android.component.JumpToFuturesDialog;
import com.evtanix.android.component.stockgroup.EditItsGroupDialog;
import com.evtanix.android.service.push.conditionorder.ConditionOrderShowModel;
import com.evtanix.android.ui.ClearDataListener;
import com.evtanix.android.ui.Page;
import com.evtanix.android.weituo.flashorder.FlashOrderManager;
import com.evtanix.android.weituo.flashorder.fastorder.card.FastOrderHelper;
import com.evtanix.android.weituo.interfaces.IChiCangRefreshable;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.EQGGTStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.util.HxBundleUtil;
import com.evtanix.ifind.weituo.moni.WeituoLoginMoniManager;
import com.evtanix.ifind.weituo.moni.gold.MoniGoldTradeUtils;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.database.SelfStockChangeListener;
import com.evtanix.quotes.core.config.NewTTOConfig;
import com.evtanix.uicomponents.toast.HXToast;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.guide.GuideManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class GGButton extends LinearLayout implements Component, View.OnClickListener, ClearDataListener, SelfStockChangeListener, OnThemeChangeListener,
        CurveUnit.OnCurveZoneClickListener, IChiCangRefreshable, WeituoLoginMoniManager.MoniGoldLoginSuccessListener, UnitiveFrameidChangedListener {

    public interface OnGuideShowListener {
        void onGuideShow();
    }

    public static final String TAG = "GGButton";
    public static final String KEY_SHOW_FLASH_ORDER = "show_flash_order";
    public static final String VALUE_IS_SHOW_FLASH_ORDER = "1";
    public static final String VALUE_NOT_SHOW_FLASH_ORDER = "0";

    public static final String KEY_HSGT_FLAG = "hsgt_flag";

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int FLASH_ORDER_STATE_A = 4;
    private static final int FLASH_ORDER_STATE_GGT = 5;

    private static final int RETRY_COUNT = 3;

    private static final int DELAY_MS = 200;

    private static final long SHORT_DELAY_MS = 1000L;

    private static final long DISMISS_DELAY_MS = 3000L;

    protected LinearLayout indexLayout;

    protected SimpleIndexView indexView;

    protected TabHandler tabHandler;

    protected View anchorView;

    protected EQBasicStockInfo stockInfo;

    private GuideManager.HexinGuide fenshiGuide;
    private GuideManager.HexinGuide equityPledgeGuide;
    private GuideManager.HexinGuide aiSignalGuide;
    private GuideManager.HexinGuide guide;

    private GuideManager.OnGuideDismissListener fenshiDismissListener;
    private GuideManager.OnGuideDismissListener equityPledgeDismissListener;
    private GuideManager.OnGuideDismissListener aiSignalDismissListener;
    private GuideManager.OnGuideDismissListener sqjzDismissListener;

    private OnGuideShowListener guideShowListener;

    private String marketCode;

    private String stockCode;

    private String industryCode;

    private String industryName;

    private View bottomView;

    private View dividerView;

    protected View containerView;

    protected View moreView;

    private View topView;

    private View lineView;

    private View iconView;

    private int cachedMarketType;

    private int flashOrderType;

    private boolean awaitingStockInfo;

    private ConditionOrderShowModel conditionOrderModel;

    private TextView addButtonText;

    private TextView titleText;

    private ImageView addButtonIcon;

    private Dialog dialog;

    private FenshiOverLayComponent fenshiOverLay;

    private List<String> blockCodes;

    @Nullable
    private ToolbarViewModel toolbarModel;

    private EditItsGroupDialog editGroupDialog;

    private FenshiFunctionDialog functionDialog;

    private DataHolder dataHolder;

    private IndustryClient industryClient;

    private PriceClient priceClient;

    private CommonThsFuturesDialog futuresDialog;

    private JumpToFuturesDialog jumpToFuturesDialog;

    private boolean goldTradeEnabled = true;

    private int functionClickType = 0;

    /**
     * Each code array lines up index for index with its type array, so both must keep the same
     * length and order.
     */
    private String[] INDEX_CODES_A = {"1A0001", "399001", "399006"};
    private String[] INDEX_TYPES_A = {"16", "32", "32"};

    private String[] INDEX_CODES_B = {"1A0001", "899001", "899002"};
    private String[] INDEX_TYPES_B = {"16", "144", "144"};

    private String[] INDEX_CODES_HK = {"HSI", "HSCEI", "HSCCI"};
    private String[] INDEX_TYPES_HK = {"176", "176", "176"};

    /**
     * 美股大盘 道指+那指+标普
     */
    private String[] usMarketCodes = {"DJI", "IXIC", "SPX"};

    private String[] usEtfCodes = {"DIA", "IXIC", "SPY"};
    private String[] INDEX_TYPES_US = {"88", "88", "88"};

    private String[] INDEX_FLAGS_CN = {"169", "88", "169"};

    private String[] exchangeCodes = {"FTSE", "AXX", "ASX"};

    private String[] INDEX_TYPES_OTHER = {"88", "216", "216"};

    private String lastVoiceText = "";

    private String classNameTo = "";

    private String className = "";

    private static final int MAX_ITEM_COUNT = 50;

    private static final int MAX_ROWS_D = 3;

    private static final int DEFAULT_VISIBLE = 3;

    private static final int DEFAULT_HIDDEN = 5;

    private static final int CLICK_COUNT = 3;

    private static final int MAX_ROWS_L = 4;

    private static final String CLASS_NAME_TO_KEY = "classNameTo";

    private static final String KEY_ACTION_FROM = "actionFrom";

    private static final String APP_PACKAGE = "com.evtanix.ifind.android";

    private boolean isFangdai = false;

    private int selectedPosition = -1;

    private boolean isRequestSent = false;

    private boolean curveClicked = false;

    private ImageView redSpotView;

    private CustomDialog confirmDialog;

    protected PopupWindow popupWindow;

    private PopupWindow moreMenuPopup;

    private PopupWindow guidePopup;

    private PopupWindow tipPopup;

    private PopupWindow hintPopup;

    protected View moniGoldView;

    private boolean isFirstShow = true;

    protected boolean isPaused = false;

    private boolean isGuideShown = false;

    private String appName;

    public static String mVoiceAssistantFirstQuery = "";

    private Stock stock;

    private Observer<Object> orderMarkObserver = o -> handleOrderMarkData(o);

    private Observer<String> showConditionObserver = text -> submitFlashOrderRequest(text);

    private static final int ANIMATION_DURATION_MS = 500;

    private Observer<Object> objectObserver = data -> onDataChanged(data);

    private FastOrderHelper fastOrderHelper = new FastOrderHelper();

    private DataHolder currentDataHolder = null;
    private List<DataHolder> dataHolderList = new ArrayList<>();
    public static final int[] DATAIDS_INDUSTRY = {55, 34818, 4, 36103};
    public static final int[] DATAIDS_DP_PRICE = {55, 10, 34318, 34315, 4, 36103};

    FlashOrderManager.OnFlashOrderViewShowListener flashOrderShowListener = new FlashOrderManager.OnFlashOrderViewShowListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onFlashOrderViewShow() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3821, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            HexinUtils.adjustForFlashOrder(GGButton.this);
        }
    };

    private String[] latestPrices = new String[3];

    private MZSPresenter mzsPresenter;

    public static class TabHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            // Every method starts with a PatchProxy check; when a hot patch claims this method it
            // runs instead and the body below is skipped.
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 3861, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only what == 2 is handled: msg.obj must be a Bundle carrying "toastBody", and other
            // codes are ignored.
            switch (msg.what) {
                case 2:
                    Bundle bd = (Bundle) msg.obj;
                    String body = HxBundleUtil.getString(bd, "toastBody");
                    // A null or empty body shows no toast at all, so senders must always fill
                    // "toastBody".
                    if (body == null || body.equals("")) {
                        return;
                    }
                    boolean inCenter = HxBundleUtil.getBoolean(bd, "toastInCenter", false);
                    // Duration defaults to 4000 ms, or 2000 ms when "toastLengthShort" is true;
                    // "toastInCenter" only changes gravity.
                    int duration = 4000;
                    if (HxBundleUtil.getBoolean(bd, "toastLengthShort", false)) {
                        duration = 2000;
                    }

                    // The toast attaches to the current activity, not this view, so it still shows
                    // if the view is detached; a null toast is skipped.
                    HXToast toast = HXToast.makeText(MiddlewareProxy.getCurrentActivity(), body, duration, 0);
                    if (toast != null) {
                        if (inCenter) {
                            toast.setGravity(Gravity.CENTER);
                        }
                        toast.show();
                    }
                // Case 2 has no break and falls through to default, which only breaks, so the
                // fall-through is harmless.
                default:
                    break;
            }
        }
    }

    public GGButton(Context context) {
        super(context);
    }

    private DataHolder buildDataHolder(StuffBaseStruct stuff, int[] key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stuff, key}, this, changeQuickRedirect, false, 3756, new Class[]{StuffBaseStruct.class, int[].class}, DataHolder.class);
        if (proxy.isSupported) {
            return (DataHolder) proxy.result;
        }
        // Only a StuffTableStruct yields a holder; any other struct type, or null, returns null,
        // so callers must null-check.
        if (stuff instanceof StuffTableStruct) {
            StuffTableStruct struct = (StuffTableStruct) stuff;
            int len = key.length;
            DataHolder dataHolder = new DataHolder();
            // For each data id only the first value and first color are kept, and only when both
            // arrays are non-empty; ids with missing data are simply absent from the holder, never
            // stored as empty.
            for (int i = 0; i < len; i++) {
                String[] values = struct.getData(key[i]);
                int[] colors = struct.getDataColor(key[i]);
                if (values != null && values.length != 0 &&
                        colors != null && colors.length != 0) {
                    dataHolder.setValue(key[i], values[0]);
                    dataHolder.setColor(key[i], colors[0]);
                }
            }
            return dataHolder;
        }
        return null;
    }

    private void updateZhengGuVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3732, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Zheng-gu is hidden when either check fails; Xia-dan is only ever hidden here, never made
        // visible, so a GONE set elsewhere stays.
        if (StockMarketUtils.isZhengGuUnsupported(stockInfo) || StockMarketUtils.isTradeUnsupported(stockInfo)) {
            setZhengGuVisibility(GONE);
        } else {
            setZhengGuVisibility(VISIBLE);
        }
        if (StockMarketUtils.isTradeUnsupported(stockInfo)) {
            setXiaDanVisibility(GONE);
        }
    }

    private void updateVisibilityForMarket() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3733, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // stockInfo must be non-null; it is dereferenced without a check.
        if (StockMarketUtils.isTradeUnsupportedMarket(stockInfo.mMarket)) {
            setXiaDanVisibility(GONE);
            setZhengGuVisibility(GONE);
        }
    }

    private void resetFenshiOverlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3787, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The arrow is reset before the overlay is torn down so the index bar never shows the
        // expanded state without an overlay.
        if (indexView != null) {
            indexView.setArrowRes(R.drawable.index_arrow_up_new);
        }
        if (fenshiOverLay != null) {
            // onBackground must run before onRemove so the overlay stops its work before
            // detaching; the field is then cleared so a new overlay is built next time.
            fenshiOverLay.onBackground();
            fenshiOverLay.onRemove();
            fenshiOverLay = null;
        }
        refreshQuoteCurve();
    }

    private void updateMoniGoldText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3731, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a stock code there is nothing to label, so the text is left as it is.
        if (stockInfo == null || TextUtils.isEmpty(stockInfo.mStockCode)) {
            return;
        }
        if (moniGoldView != null) {
            View v = moniGoldView.findViewById(R.id.moni_gold_jiaoyi_text);
            // The found view is type-checked, so a layout without that TextView id is ignored
            // quietly.
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                if (MoniGoldTradeUtils.isLiejin(stockInfo)) {
                    tv.setText(getResources().getString(R.string.moni_gold_fenshi_entance_liejin_text));
                } else {
                    tv.setText(getResources().getString(R.string.moni_gold_fenshi_entance_text));
                }
            }
        }
    }

    private void hideButtonsForSpecialMarket() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3730, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The same check guards both buttons, and like the other helpers it only hides and never
        // re-shows.
        if (StockMarketUtils.isTradeHiddenStock(stockInfo)) {
            setXiaDanVisibility(GONE);
        }
        if (StockMarketUtils.isTradeHiddenStock(stockInfo)) {
            setZhengGuVisibility(GONE);
        }
    }

    private void updateXiaDanVisibilityForFrame() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3728, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only frame 2360 with an anchor present changes Xia-dan visibility, following whether GM
        // trading is supported.
        if (getFrameId() == 2360 && anchorView != null) {
            if (MiddlewareProxy.isGmTradeSupported()) {
                setXiaDanVisibility(VISIBLE);
            } else {
                setXiaDanVisibility(GONE);
            }
        }
    }

    private void showFunctionDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3723, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Guards against stacking a second function dialog while one is already showing.
        if (functionDialog != null && functionDialog.isShowing()) {
            return;
        }

        if (stockInfo != null) {
            // A fresh dialog is built on each opening; the click handler gets the current hangqing
            // type before the dialog is shown and restored.
            functionDialog = new FenshiFunctionDialog(getContext());
            FenshiFunctionClick click = new FenshiFunctionClick(functionDialog, stockInfo,
                    this);
            click.onHangqingTypeChanged(functionClickType);
            functionDialog.showWithClick(click);
            functionDialog.restoreDialog();
        }
    }

    private ViewGroup getFenshiRootView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3743, new Class[0], ViewGroup.class);
        if (proxy.isSupported) {
            return (ViewGroup) proxy.result;
        }
        // Looks the root up from the whole view tree, so it returns null if this view is not under
        // a layout holding that id.
        return (ViewGroup) this.getRootView().findViewById(R.id.fenshirootview);
    }

    private void refreshQuoteCurve() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3678, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Context context = getContext();
        if (context instanceof Hexin) {
            Hexin hexin = (Hexin) context;
            // No refresh while the app is in background.
            if (hexin.isInBackground()) {
                return;
            }
            // A pending curve click consumes exactly one refresh request and resets the flag, so
            // the next request goes through.
            if (curveClicked) {
                curveClicked = false;
                return;
            }
            Page page = MiddlewareProxy.getCurrentPage();
            if (page != null) {
                Fragment fragment = page.getFragment();
                if (fragment instanceof QuoteDetailFragment) {
                    // Quote detail pages restart through their fragment lifecycle; any other page
                    // is cycled through background and foreground with argument 0.
                    refreshFragment(fragment);

                } else {
                    page.onBackground(0);
                    page.onForeground(0);
                }
            }
        }
    }

    private EQBasicStockInfo getStockInfoForMarket(int hsgtFlag) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(hsgtFlag)}, this, changeQuickRedirect, false, 3673, new Class[]{Integer.TYPE}, EQBasicStockInfo.class);
        if (proxy.isSupported) {
            return (EQBasicStockInfo) proxy.result;
        }
        // Side effect: flashOrderType is set here, 2 for a zero flag, otherwise 5, matching
        // FLASH_ORDER_STATE_GGT.
        if (hsgtFlag == 0) {
            flashOrderType = 2;
            // A zero flag returns a clone, so later edits to the result leave stockInfo unchanged;
            // a non-zero flag wraps stockInfo in a GGT info with that flag.
            return stockInfo.cloneStockInfo();
        } else {
            flashOrderType = 5;
            return new EQGGTStockInfo(stockInfo, hsgtFlag);
        }
    }

    private void updateTechGuideVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3717, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Returns early when the red-spot view is judged invalid by the helper, so it is never
        // touched then.
        if (GGButtonHelper.isInvalid(redSpotView)) {
            return;
        }
        int temp = SPUtils.getInt(
                "_sp_addtechguid_tip", "kline_prediction_yindao_tip_new", 0);
        // The spot shows while the stored tip count is zero or below, meaning the guide has not
        // been recorded as seen; any positive count hides it.
        if (temp <= 0) {
            redSpotView.setVisibility(VISIBLE);
        } else {
            redSpotView.setVisibility(GONE);
        }
    }

    private String getOrderType(EQParam param) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 3750, new Class[]{EQParam.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String orderType = null;
        // Only the four known order strings are accepted; anything else, a non-string or a missing
        // extra gives null.
        Object orderTypeRaw = param.getExtraValue("orderType");
        if (orderTypeRaw instanceof String) {
            String orderTypeStr = (String) orderTypeRaw;
            if (TextUtils.equals(orderTypeStr, "order_buy")
                    || TextUtils.equals(orderTypeStr, "order_sale")
                    || TextUtils.equals(orderTypeStr, "order_che")
                    || TextUtils.equals(orderTypeStr, "order_chicang")) {
                orderType = orderTypeStr;
            }
        }
        return orderType;
    }

    private void refreshFragment(@NonNull Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 3679, new Class[]{Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a fragment manager the fragment cannot be cycled, so only a warning is logged.
        FragmentManager fragmentManager = fragment.getFragmentManager();
        if (fragmentManager == null) {
            HXLog.getInstance().w(TAG, "refreshQuoteCurve fragmentManager is null");
            return;
        }
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        // Capping at STARTED and then RESUMED in one transaction pauses and resumes the fragment,
        // which makes it reload; state loss is allowed so this also works after the state has been
        // saved.
        beginTransaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
        beginTransaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
        beginTransaction.commitAllowingStateLoss();
    }

    private void jumpToApplication() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3767, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The launch is tried only when the app is installed; a missing app or a failed launch
        // both show the same error toast.
        boolean isOpen = isTargetAppInstalled(getContext());
        if (isOpen) {
            isOpen = launchTargetApp();
        }
        if (!isOpen) {
            HXToast.makeText(getContext(), getResources().getString(com.fennevex.R.string.jump_application_error), 0).show();
        }
    }

    private void showAiSignalGuide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3707, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // All conditions must hold: config enabled, user flag 27 set, a supported stock, and the
        // guide not yet read.
        if (NewTTOConfig.isEnabled()) {
            if (!(HexinUtils.isUserInfoFlagAt(27))) {
                return;
            }
            boolean isAiSignalReaded = SPUtils.getBoolean("sp_name_ai_signal_ad", "sp_key_ai_signal_ad", false);
            if (stockInfo == null || !StockMarketUtils.isGuideSupportedStock(stockInfo) || isAiSignalReaded) {
                return;
            }
            // One guide object is made lazily and reused, so repeat calls enqueue the same
            // instance.
            if (aiSignalGuide == null) {
                aiSignalGuide = new GuideManager.HexinGuide() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void attachDismissListener(GuideManager.OnGuideDismissListener onGuideDismissListener) {
                        if (PatchProxy.proxy(new Object[]{onGuideDismissListener}, this, changeQuickRedirect, false, 3794, new Class[]{GuideManager.OnGuideDismissListener.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The manager hands over its dismiss listener when it is this guide's
                        // turn; it is stored so the guide can report when it is done.
                        aiSignalDismissListener = onGuideDismissListener;
                        showAiSignalGuide2();
                    }
                };
            }
            GuideManager.getInstance().addQueuedGuide(aiSignalGuide);
        }
    }

    private void handleConditionOrderParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 3746, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // The extra is cast unchecked; a value of another type throws ClassCastException.
        ConditionOrderShowModel model = (ConditionOrderShowModel) param.getExtraValue("condi");
        if (model != null) {
            // A clone is kept so later edits to the passed model don't reach this view; any old
            // flash order is released before the new action starts.
            conditionOrderModel = (ConditionOrderShowModel) model.clone();
            FlashOrderManager.getInstance().release();
            triggerFlashOrderAction();
        }
    }

    private void showGuquanzhiyaGuide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3711, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs only with the config enabled while the middleware reports unavailable, then needs
        // user info, a supported stock, a tip count still below 1, and pledge data present.
        if (NewTTOConfig.isEnabled() && !MiddlewareProxy.isAvailable()) {
            if (MiddlewareProxy.isUserInfoMissing()) {
                return;
            }
            int tipCount = SPUtils.getInt("guquanzhiya_yindao_tip", "kline_guquanzhiya_yindao_tip", 0);
            if (stockInfo == null || !StockMarketUtils.isGuideSupportedStock(stockInfo)) {
                return;
            }
            if (tipCount >= 1) {
                return;
            }
            if (!haveGQZY()) {
                return;
            }
            if (equityPledgeGuide == null) {
                equityPledgeGuide = new GuideManager.HexinGuide() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void attachDismissListener(GuideManager.OnGuideDismissListener onGuideDismissListener) {
                        if (PatchProxy.proxy(new Object[]{onGuideDismissListener}, this, changeQuickRedirect, false, 3800, new Class[]{GuideManager.OnGuideDismissListener.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        equityPledgeDismissListener = onGuideDismissListener;
                        // With a non-null listener the guide reports itself not shown at once
                        // instead of displaying; only a null listener leads to showing it.
                        if (equityPledgeDismissListener != null) {
                            equityPledgeDismissListener.onShowStateChanged(false);
                        } else {
                            showEquityPledgeGuide();
                        }
                    }
                };
            }
            GuideManager.getInstance().addQueuedGuide(equityPledgeGuide);
        }
    }

    private void onXiaDanClick(View xiadan) {
        if (PatchProxy.proxy(new Object[]{xiadan}, this, changeQuickRedirect, false, 3656, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        HexinCBASUtil.sendOperateCbasWithPage(1, "fenshi.xiadan", stockInfo, false);
        // Without a trade account the weibang page opens instead of any order flow.
        if (hasNoTradeAccount()) {
            openWeibangPage();
        } else {
            if (isFangdai) {
                jumpToThirdqs(10, stockInfo, 1);
            } else {
                // A market type of -1 means flash ordering does not apply, and the popup is used
                // instead; the show listener is set first so layout is adjusted when the view
                // appears.
                flashOrderType = FlashOrderManager.getInstance().getStockMarketType(stockInfo);
                if (flashOrderType != -1) {
                    FlashOrderManager.getInstance().setOnFlashOrderViewShowListener(flashOrderShowListener);
                    startFlashOrder2(stockInfo);
                } else {
                    showXiadanPopup(xiadan);
                }
                // Only the non-fangdai path releases the WT module after starting the order.
                WTModuleManager.getInstance().release();
            }
        }
    }

    private void showSqjzGuide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3709, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The seen flag is read first, but the checks return in the order config, stock market
        // support, then seen.
        boolean isSqjzReaded = SPUtils.getBoolean("sp_name_sqjz_guide", "sp_key_sqjz_guide", false);
        if (!NewTTOConfig.isEnabled()) {
            return;
        }
        if (stockInfo == null || !StockMarketUtils.isMagicSeqSupported(stockInfo.mMarket)) {
            return;
        }
        if (isSqjzReaded) {
            return;
        }
        // Lazily built and reused, like the other guides, so the queue always receives the same
        // instance.
        if (guide == null) {
            guide = new GuideManager.HexinGuide() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void attachDismissListener(GuideManager.OnGuideDismissListener onGuideDismissListener) {
                    if (PatchProxy.proxy(new Object[]{onGuideDismissListener}, this, changeQuickRedirect, false, 3797, new Class[]{GuideManager.OnGuideDismissListener.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    sqjzDismissListener = onGuideDismissListener;
                    showSqjzGuide2();
                }
            };
        }
        GuideManager.getInstance().addQueuedGuide(guide);
    }

}
