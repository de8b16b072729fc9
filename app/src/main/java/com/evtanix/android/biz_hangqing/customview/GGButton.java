/*
 * Implements a LinearLayout of action buttons for one stock's quote page, and shows a live price
 * for a related index beside them. The host drives it through Component callbacks:
 * parseRuntimeParam stores a clone of the stock and acts on its launch extras, onForeground sets
 * button visibility, queues guide bubbles and starts index requests, and onBackground and onRemove
 * dismiss popups and unregister listeners and clients. Index prices come from PriceClient and
 * IndustryClient, which register with QueueManagement, receive StuffTableStruct replies and post
 * DataHolder snapshots to the UI thread for indexView and the overlay popup. Order taps end in
 * FlashOrderManager or the lighter FlashOrder entry, chosen by isQuoteConfigEnabled, with
 * flashOrderType holding the market type of the order in progress. Most methods first ask
 * PatchProxy whether a replacement is supported and, if so, return its result instead of running
 * their own body.
 */
package com.evtanix.android.biz_hangqing.customview;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import com.evtanix.android.HXNetworkManager;
import com.evtanix.hexinuilib.widget.bubblelayout.BubbleLayout;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_hangqing.browser.merge.BrowserHelper;
import com.evtanix.android.biz_hangqing.common.UnitiveFrameidChangedListener;
import com.evtanix.android.biz_hangqing.customview.mzs.MZSPresenter;
import com.evtanix.android.biz_hangqing.subbiz.zhengu.ZhenguEntity;
import com.evtanix.android.biz_hangqing.tab_container.ThsFuturesUtils;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveScreenSwitchManager;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBase;
import com.evtanix.android.biz_quote.charts.curve.data.CurveRuntimeDataStruct;
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit;
import com.evtanix.android.biz_quote.charts.curve.view.FenshiOverLayComponent;
import com.evtanix.android.biz_quote.charts.curve.zonestat.bean.ZoneStatNotifyType;
import com.evtanix.android.biz_quote.core.QuoteDetailFragment;
import com.evtanix.android.biz_quote.core.Stock;
import com.evtanix.android.biz_quote.core.component.fenshitab.FenshiOutScrollView;
import com.evtanix.android.biz_quote.core.component.fenshitab.view.SimpleIndexView;
import com.evtanix.android.biz_quote.core.component.forecast.ForecastUtil;
import com.evtanix.android.biz_quote.core.component.function.FenshiFunctionDialog;
import com.evtanix.android.biz_quote.core.component.function.FuncProvider;
import com.evtanix.android.biz_quote.core.component.function.model.FenshiKlineEntrance;
import com.evtanix.android.biz_quote.core.setting.QuoteConfigure;
import com.evtanix.android.biz_quote.core.templatemodule.curve.generated.anno.EventsDefineAsCmfbEvents;
import com.evtanix.android.biz_quote.core.templatemodule.toolbar.ToolbarViewModel;
import com.evtanix.android.component.GGButtonHelper;
import com.evtanix.android.component.JumpAppUtils;
import com.evtanix.android.component.JumpToFuturesDialog;
import com.evtanix.android.component.base.ElkLogUploadManager;
import com.evtanix.android.component.hangqingcenter.HQDataModel;
import com.evtanix.android.component.hq.kcb.KCBZStockInfoManager;
import com.evtanix.android.component.stockgroup.AddStockHxSnackBar;
import com.evtanix.android.component.stockgroup.BanKuaiModel;
import com.evtanix.android.component.stockgroup.EditItsGroupDialog;
import com.evtanix.android.component.stockgroup.StockGroupManager;
import com.evtanix.android.component.hangqing.selfstock.StockGroupToastDialog;
import com.evtanix.android.font.view.FontUIProvider;
import com.evtanix.android.service.push.conditionorder.ConditionOrderShowModel;
import com.evtanix.android.service.usercontrol.HeXinUserControlKeys;
import com.evtanix.android.ui.ClearDataListener;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.android.ui.Page;
import com.evtanix.android.ui.framework.AbstractUIManager;
import com.evtanix.android.weituo.component.DialogFactory;
import com.evtanix.android.weituo.flashorder.FlashOrderManager;
import com.evtanix.android.weituo.flashorder.fastorder.card.FastOrderHelper;
import com.evtanix.android.weituo.flashorder.fastorder.util.FastOrderUtils;
import com.evtanix.android.weituo.flashorder.fragment.FlashOrder;
import com.evtanix.android.weituo.flashorder.fragment.FragmentLifeCycleHelper;
import com.evtanix.android.weituo.flashorder.fragment.eventbus.FlashOrderFragmentLifeCycleEvents;
import com.evtanix.android.weituo.hstrade.feature.login.TransLoginInfo;
import com.evtanix.android.weituo.hstrade.feature.login.bindlogin.keeplogin.OnKeepLoginFinishListener;
import com.evtanix.android.weituo.hstrade.feature.login.bindlogin.keeplogin.PublicKeep;
import com.evtanix.android.weituo.hstrade.util.UserInfoUtil;
import com.evtanix.android.weituo.interfaces.IChiCangRefreshable;
import com.evtanix.android.weituo.kh.FenshiKHGuideController;
import com.evtanix.android.weituo.ordermark.OrderMarkEvent;
import com.evtanix.android.weituo.yyb.WeituoAccountUtils;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.app.event.action.EQGotoUnknownFrameAction;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity;
import com.evtanix.hexinuilib.util.DialogQueueHandler;
import com.evtanix.hexinuilib.widget.bubblelayout.ArrowDirection;
import com.evtanix.hxutils.util.FileUtils;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.android.JumpFromOtherAppReceiver;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.TabActivity;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.action.EQGotoPageNaviAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.EQGGTStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.constants.HQDataConstant;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.util.HxBundleUtil;
import com.evtanix.ifind.weituo.control.GGTUtils;
import com.evtanix.ifind.weituo.control.JumpToSupportThirdqsControl;
import com.evtanix.ifind.weituo.moni.AccountMoni;
import com.evtanix.ifind.weituo.moni.AccountMoniRZRQ;
import com.evtanix.ifind.weituo.moni.WeituoLoginMoniManager;
import com.evtanix.ifind.weituo.moni.gold.MoniGoldDataManager;
import com.evtanix.ifind.weituo.moni.gold.MoniGoldOpenAccountUtil;
import com.evtanix.ifind.weituo.moni.gold.MoniGoldTradeUtils;
import com.evtanix.ifind.weituo.moni.gold.MoniGoldWeituoDialogManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.liveeventbus.LiveEventBus;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.database.SelfStockChangeListener;
import com.evtanix.middleware.session.RequestEmitter;
import com.evtanix.netmodule.update.EQSiteInfoBean;
import com.evtanix.plat.android.navibar.NavigationManager;
import com.evtanix.quotes.core.config.NewTTOConfig;
import com.evtanix.uicomponents.toast.HXToast;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.evtanix.util.business.BusinessUtils;
import com.evtanix.util.data.JumpFromOtherAppDataMode;
import com.evtanix.util.guide.GuideManager;
import com.evtanix.zntg.ZntgUIController;
import com.landevex.dialog.HexinDialog;
import com.landevex.res.DimensHelper;
import com.landevex.utils.CommonUtils;
import com.landevex.utils.StringUtils;
import com.landevex.utils.UIFrameworkConfig;
import com.landevex.utils.UnifyUrlManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import com.tordabex.actions.ActionParamForTrade;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class GGButton extends LinearLayout implements Component, View.OnClickListener, ClearDataListener, SelfStockChangeListener, OnThemeChangeListener,
        CurveUnit.OnCurveZoneClickListener, IChiCangRefreshable, WeituoLoginMoniManager.MoniGoldLoginSuccessListener, UnitiveFrameidChangedListener {

    /**
     * Callback run from onForeground right after the guides are queued; it fires only on the
     * branch where FontUIProvider returned no font dialog.
     */
    public interface OnGuideShowListener {
        void onGuideShow();
    }

    public static final String TAG = "GGButton";
    /**
     * Launch extra read by handleLaunchParams from the application-wide EQParam; a value equal to
     * VALUE_IS_SHOW_FLASH_ORDER opens the flash order once and is then overwritten with
     * VALUE_NOT_SHOW_FLASH_ORDER.
     */
    public static final String KEY_SHOW_FLASH_ORDER = "show_flash_order";
    public static final String VALUE_IS_SHOW_FLASH_ORDER = "1";
    public static final String VALUE_NOT_SHOW_FLASH_ORDER = "0";

    /**
     * Extra read in parseRuntimeParam; its string is passed with the stock code to
     * RuntimeDataManager.setPeriodRange when both are present.
     */
    public static final String KEY_HSGT_FLAG = "hsgt_flag";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These two values double as SimpleIndexView market types in updateMarketType and
     * showOverLayPopup, and FLASH_ORDER_STATE_GGT is also compared against flashOrderType in
     * onFlashOrderClick.
     */
    private static final int FLASH_ORDER_STATE_A = 4;
    private static final int FLASH_ORDER_STATE_GGT = 5;

    private static final int RETRY_COUNT = 3;

    private static final int DELAY_MS = 200;

    private static final long SHORT_DELAY_MS = 1000L;

    /**
     * Lifetime of the AI-signal and equity-pledge guide bubbles; a delayed runnable dismisses each
     * bubble after this many milliseconds if it is still showing.
     */
    private static final long DISMISS_DELAY_MS = 3000L;

    /**
     * Container toggled by setIndexVisibility; indexView inside it shows the name and price of the
     * index chosen by stockCode and marketCode.
     */
    protected LinearLayout indexLayout;

    protected SimpleIndexView indexView;

    /**
     * Created only by the AttributeSet constructor and bound to the thread that builds the view;
     * it carries toasts from showToast and delayed UI work, and onRemove clears its queue.
     */
    protected TabHandler tabHandler;

    /**
     * The xiadan button found by initViews; null when the inflated layout lacks it, which several
     * visibility rules test before changing the button.
     */
    protected View anchorView;

    /**
     * Clone of the stock from parseRuntimeParam; onClick and most handlers return early or skip
     * their work while it is null.
     */
    protected EQBasicStockInfo stockInfo;

    /**
     * Guide objects are created lazily and reused, so GuideManager is handed the same instance on
     * each foreground; guide belongs to the sqjz bubble.
     */
    private GuideManager.HexinGuide fenshiGuide;
    private GuideManager.HexinGuide equityPledgeGuide;
    private GuideManager.HexinGuide aiSignalGuide;
    private GuideManager.HexinGuide guide;

    /**
     * Each is set by GuideManager through attachDismissListener and called back from the matching
     * popup's dismiss listener, so the manager learns when that guide is gone.
     */
    private GuideManager.OnGuideDismissListener fenshiDismissListener;
    private GuideManager.OnGuideDismissListener equityPledgeDismissListener;
    private GuideManager.OnGuideDismissListener aiSignalDismissListener;
    private GuideManager.OnGuideDismissListener sqjzDismissListener;

    private OnGuideShowListener guideShowListener;

    /**
     * Code and market of the index whose price is requested, not of the page's own stock; cleared
     * in onActivity and onRemove, then refilled by onForeground, onStockChange or IndustryClient.
     */
    private String marketCode;

    private String stockCode;

    /**
     * Industry block code delivered by IndustryClient; while it is empty for a stock in an
     * industry-index market, onForeground requests the industry before any price.
     */
    private String industryCode;

    private String industryName;

    private View bottomView;

    private View dividerView;

    protected View containerView;

    protected View moreView;

    private View topView;

    private View lineView;

    private View iconView;

    /**
     * Market type reported by FlashOrderManager for the order being opened; -1 means no flash
     * order, which falls back to the xiadan popup. getStockInfoForMarket overwrites it with 2 or 5
     * as a side effect.
     */
    private int flashOrderType;

    /**
     * Set by performAddOrRemoveSelfCode so that the selfStockChange callback for the same code
     * shows add or remove feedback once; other callbacks only refresh the button.
     */
    private boolean awaitingStockInfo;

    /**
     * Clone of the "condi" extra from parseRuntimeParam; triggerFlashOrderAction needs it
     * non-null, and onRemove clears it.
     */
    private ConditionOrderShowModel conditionOrderModel;

    private TextView addButtonText;

    private TextView titleText;

    private ImageView addButtonIcon;

    /**
     * The font dialog shown through DialogQueueHandler; onBackground dismisses it if it is still
     * showing.
     */
    private Dialog dialog;

    /**
     * Overlay held inside moreMenuPopup; non-null from showOverLayPopup until the popup's dismiss
     * listener runs, so data callbacks test it before pushing updates.
     */
    private FenshiOverLayComponent fenshiOverLay;

    /**
     * Codes of the index set picked by onForeground for the current index type; price handling and
     * handleGushiRedianClick test membership, and buildOverLayData appends it after the industry
     * code.
     */
    private List<String> blockCodes;

    @Nullable
    private ToolbarViewModel toolbarModel;

    private EditItsGroupDialog editGroupDialog;

    private FenshiFunctionDialog functionDialog;

    /**
     * Last price snapshot applied to indexView; showOverLayPopup seeds the overlay with it, and it
     * stays null until the first reply is applied.
     */
    private DataHolder dataHolder;

    /**
     * Both are created in onFinishInflate and removed from QueueManagement in onActivity and
     * onBackground; onRemove removes only the industry client.
     */
    private IndustryClient industryClient;

    private PriceClient priceClient;

    private CommonThsFuturesDialog futuresDialog;

    private JumpToFuturesDialog jumpToFuturesDialog;

    /**
     * Gate for gold-account outcomes in checkMoniGoldAccount: refreshGoldTradeVisibility sets it
     * from the stock's eligibility, and onBackground clears it so replies arriving later take no
     * action.
     */
    private boolean goldTradeEnabled = true;

    /**
     * Quote type handed to the function dialog before it shows; updateHangqingType leaves it
     * unchanged once it holds -1.
     */
    private int functionClickType = 0;

    /**
     * Parallel arrays: entry i of each code array pairs with entry i of its type array, and the
     * overlay and price requests rely on that alignment.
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

    /**
     * Used with INDEX_FLAGS_CN when NewTTOConfig.isUseUsEtfIndex holds; otherwise usIndexCodes
     * with INDEX_TYPES_US fill the same role.
     */
    private String[] usEtfCodes = {"DIA", "IXIC", "SPY"};
    private String[] INDEX_TYPES_US = {"88", "88", "88"};

    private String[] INDEX_FLAGS_CN = {"169", "88", "169"};

    /**
     * Not fixed: PriceClient.receive overwrites up to MAX_ROWS_D entries of this array and of
     * INDEX_TYPES_OTHER from each reply for the UK index bar.
     */
    private String[] exchangeCodes = {"FTSE", "AXX", "ASX"};

    private String[] INDEX_TYPES_OTHER = {"88", "216", "216"};

    /**
     * Holds the package-name string resource loaded in handleGushiRedianClick; together with
     * className it is passed to getActivityExportState, and it is the package for
     * getLaunchIntentForPackage.
     */
    private String lastVoiceText = "";

    private String classNameTo = "";

    private String className = "";

    private static final int MAX_ITEM_COUNT = 50;

    /**
     * Row cap for the UK list: buildHolders and receive read at most three rows, matching the
     * three slots of exchangeCodes, INDEX_TYPES_OTHER and latestPrices.
     */
    private static final int MAX_ROWS_D = 3;

    private static final int DEFAULT_VISIBLE = 3;

    private static final int DEFAULT_HIDDEN = 5;

    private static final int CLICK_COUNT = 3;

    private static final int MAX_ROWS_L = 4;

    private static final String CLASS_NAME_TO_KEY = "classNameTo";

    /**
     * Extra key that launchTargetApp puts into the launch intent, with this app's package name as
     * its value.
     */
    private static final String KEY_ACTION_FROM = "actionFrom";

    private static final String APP_PACKAGE = "com.evtanix.ifind.android";

    /**
     * Refreshed only in updateXiadanText; when true, onXiaDanClick calls jumpToThirdqs with type
     * 10 instead of opening a flash order.
     */
    private boolean isFangdai = false;

    private int selectedPosition = -1;

    /**
     * Keeps onForeground from registering the "showMoreFunc" observer twice; onBackground removes
     * that observer and resets this flag, so the next foreground registers it again.
     */
    private boolean isRequestSent = false;

    /**
     * Set by onCurveClick; the next refreshQuoteCurve consumes it, clearing it and skipping that
     * single refresh.
     */
    private boolean curveClicked = false;

    private ImageView redSpotView;

    private CustomDialog confirmDialog;

    protected PopupWindow popupWindow;

    /**
     * Shared by the index overlay and the xiadan menu; showOverLayPopup dismisses whatever is
     * showing first, and showXiadanPopup does nothing while either is open.
     */
    private PopupWindow moreMenuPopup;

    private PopupWindow guidePopup;

    private PopupWindow tipPopup;

    private PopupWindow hintPopup;

    protected View moniGoldView;

    private boolean isFirstShow = true;

    /**
     * Read from preferences on each onForeground; handleZhenGuOnClick uses it to pick
     * jumpToPersonalZhenGu over jumpToNomalZhenGu.
     */
    protected boolean isPaused = false;

    private boolean isGuideShown = false;

    private String appName;

    /**
     * Static, so code outside this view can read the query prepared when the voice assistant guide
     * shows; dismissVoiceGuidePopup resets it to an empty string.
     */
    public static String mVoiceAssistantFirstQuery = "";

    /**
     * Quote object from updateStockInfo; setStockInfo copies its name and market into stockInfo
     * only when the two codes match.
     */
    private Stock stock;

    /**
     * Kept in fields so onDetachedFromWindow can remove the very instances it added;
     * orderMarkObserver serves both the "OrderMark" and "showFlashTradeViewDirectly" keys.
     */
    private Observer<Object> orderMarkObserver = o -> handleOrderMarkData(o);

    private Observer<String> showConditionObserver = text -> submitFlashOrderRequest(text);

    private static final int ANIMATION_DURATION_MS = 500;

    /**
     * Observes "showMoreFunc"; any value opens the function dialog through onMoreClick.
     */
    private Observer<Object> objectObserver = data -> onDataChanged(data);

    /**
     * Initialised per stock in parseRuntimeParam, hidden on attach, shown on detach and destroyed
     * on removal, each step gated by a quote-config check.
     */
    private FastOrderHelper fastOrderHelper = new FastOrderHelper();

    /**
     * Snapshot of the UK index the user last picked; PriceClient.receive keeps the row with the
     * same name so a refresh does not jump back to the first row.
     */
    private DataHolder currentDataHolder = null;
    private List<DataHolder> dataHolderList = new ArrayList<>();
    /**
     * Field ids read from the industry reply; IndustryClient uses slot 0 as the name, slot 1 as
     * price and color, slot 2 as the industry code and slot 3 as its market.
     */
    public static final int[] DATAIDS_INDUSTRY = {55, 34818, 4, 36103};
    /**
     * Keys of price snapshots: slot 0 is the index name, slot 1 the price shown for UK and
     * blockCodes indexes, slot 3 the price shown for others, such as an industry index.
     */
    public static final int[] DATAIDS_DP_PRICE = {55, 10, 34318, 34315, 4, 36103};

    /**
     * Registered on FlashOrderManager before an order view opens, so the quote scroll view scrolls
     * to its top mode once the view appears.
     */
    FlashOrderManager.OnFlashOrderViewShowListener flashOrderShowListener = new FlashOrderManager.OnFlashOrderViewShowListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onFlashOrderViewShow() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3821, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            scrollFenshiToTop();
        }
    };

    /**
     * Filled by buildHolders with each row's id-55 value, the same field shown as the index name,
     * and used as the overlay names for the UK bar.
     */
    private String[] latestPrices = new String[3];

    private MZSPresenter mzsPresenter;

    /**
     * Handles only message code 2, as built by showToast; the Bundle carries the toast text and
     * two flags.
     */
    public static class TabHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                Bundle bundle = (Bundle) msg.obj;
                String toastContent = HxBundleUtil.getStringFromBundle(bundle, "toastBody");
                // A missing or empty text shows nothing, so callers may pass an empty message
                // safely without a blank toast.
                if (toastContent == null || toastContent.equals("")) {
                    return;
                }
                boolean toastInCenter = HxBundleUtil.getBooleanFromBundleOrDefault(bundle,
                        "toastInCenter", false);
                boolean lengthShort = HxBundleUtil.getBooleanFromBundleOrDefault(bundle,
                        "toastLengthShort", false);
                // Flags default to false, so a bundle without them gives a 4000 ms toast at normal
                // gravity; a short toast lasts 2000 ms.
                int toastDuration = lengthShort ? 2000 : 4000;
                HXToast toast = HXToast.makeTyped(MiddlewareProxy.getCurrentActivity2(), toastContent,
                        toastDuration, 0);
                if (toast != null) {
                    if (toastInCenter) {
                        toast.setGravity(Gravity.CENTER);
                    }
                    toast.show();
                }
            }
        }
    }

    /**
     * This constructor creates neither mzsPresenter nor tabHandler; both come only from the
     * AttributeSet constructor used for XML inflation.
     */
    public GGButton(Context context) {
        super(context);
    }

    /**
     * Copies the first value and first color of each requested id from a table reply into a
     * DataHolder. Ids lacking either a value or a color are skipped, so getCount can be below
     * key.length; a struct that is not a StuffTableStruct yields null, which IndustryClient reads
     * as no industry data.
     */
    private DataHolder buildDataHolder(StuffBaseStruct stuff, int[] key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stuff, key}, this, changeQuickRedirect, false, 3756, new Class[]{StuffBaseStruct.class, int[].class}, DataHolder.class);
        if (proxy.isSupported) {
            return (DataHolder) proxy.result;
        }
        if (stuff instanceof StuffTableStruct) {
            StuffTableStruct struct = (StuffTableStruct) stuff;
            int len = key.length;
            DataHolder dataHolder = new DataHolder();
            for (int i = 0; i < len; i++) {
                String[] values = struct.getData(key[i]);
                int[] colors = struct.getDataColor(key[i]);
                // Both arrays must be non-empty; for example an id with values but an empty color
                // array is left out entirely rather than stored with color 0.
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

    /**
     * The zhengu button shows only for tradable stocks that pass isShOrSzStock. A non-tradable
     * stock also hides xiadan, but nothing here shows xiadan again, so a later rule must restore
     * it.
     */
    private void updateZhengGuVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3732, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!StockMarketUtils.isShOrSzStock(stockInfo) || !StockMarketUtils.isTradableStock(stockInfo)) {
            setZhengGuVisibility(GONE);
        } else {
            setZhengGuVisibility(VISIBLE);
        }
        if (!StockMarketUtils.isTradableStock(stockInfo)) {
            setXiaDanVisibility(GONE);
        }
    }

    /**
     * Runs last among the visibility rules in onForeground, so a restricted market hides xiadan
     * and zhengu whatever the earlier calls chose.
     */
    private void updateVisibilityForMarket() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3733, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (StockMarketUtils.isRestrictedMarket(stockInfo.mMarket)) {
            setXiaDanVisibility(GONE);
            setZhengGuVisibility(GONE);
        }
    }

    /**
     * Dismiss handler of the overlay popup: flips the arrow back up, tells the overlay it left the
     * foreground and was removed, drops the reference so price callbacks stop updating it, then
     * asks the page to refresh its curve.
     */
    private void resetFenshiOverlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3787, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (indexView != null) {
            indexView.setArrowRes(R.drawable.index_arrow_up_new);
        }
        if (fenshiOverLay != null) {
            fenshiOverLay.onBackground();
            fenshiOverLay.onRemove();
            fenshiOverLay = null;
        }
        refreshQuoteCurve();
    }

    /**
     * Picks the label of the gold trade button from MoniGoldTradeUtils.isLiejin; returns early
     * without a stock code or when the layout has no such button.
     */
    private void updateMoniGoldText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3731, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (stockInfo == null || TextUtils.isEmpty(stockInfo.mStockCode)) {
            return;
        }
        if (moniGoldView != null) {
            View v = moniGoldView.findViewById(R.id.moni_gold_jiaoyi_text);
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

    /**
     * Hides xiadan and zhengu for any market that StockMarketUtils.isAnyRestrictedMarket flags;
     * other stocks keep whatever visibility was set before.
     */
    private void hideButtonsForSpecialMarket() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3730, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (StockMarketUtils.isAnyRestrictedMarket(stockInfo)) {
            setXiaDanVisibility(GONE);
        }
        if (StockMarketUtils.isAnyRestrictedMarket(stockInfo)) {
            setZhengGuVisibility(GONE);
        }
    }

    /**
     * Only frame 2360 with an xiadan button is touched; there the button follows
     * MiddlewareProxy.isGmTradeSupported. getFrameId returns curFrameid when set, otherwise the
     * current page id.
     */
    private void updateXiaDanVisibilityForFrame() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3728, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getFrameId() == 2360 && anchorView != null) {
            if (MiddlewareProxy.isGmTradeSupported()) {
                setXiaDanVisibility(VISIBLE);
            } else {
                setXiaDanVisibility(GONE);
            }
        }
    }

    /**
     * A tap while the dialog is showing is ignored; otherwise a fresh dialog and click handler are
     * built, and the current functionClickType is loaded before showing so the list matches the
     * quote type.
     */
    private void showFunctionDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3723, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (functionDialog != null && functionDialog.isShowing()) {
            return;
        }

        if (stockInfo != null) {
            functionDialog = new FenshiFunctionDialog(getContext());
            FenshiFunctionClick click = new FenshiFunctionClick(functionDialog, stockInfo,
                    this);
            // Loads both the main and the extra function lists for this quote type before
            // showWithClick displays them.
            click.onHangqingTypeChanged(functionClickType);
            functionDialog.showWithClick(click);
            functionDialog.restoreDialog();
        }
    }

    /**
     * Looks the fenshi root up from the window's root view; the result is null when that id is
     * absent, and it is handed to fastOrderHelper.init.
     */
    private ViewGroup getFenshiRootView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3743, new Class[0], ViewGroup.class);
        if (proxy.isSupported) {
            return (ViewGroup) proxy.result;
        }
        return (ViewGroup) this.getRootView().findViewById(R.id.fenshirootview);
    }

    /**
     * Refreshes the page after the overlay closes. It does nothing when the activity is
     * backgrounded or the close followed a curve tap; a QuoteDetailFragment is cycled through
     * refreshFragment, any other page gets onBackground then onForeground.
     */
    private void refreshQuoteCurve() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3678, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Context context = getContext();
        if (context instanceof Hexin) {
            Hexin hexin = (Hexin) context;
            if (hexin.getActivityState().isBackground()) {
                return;
            }
            // onCurveClick sets this flag; clearing it here means exactly one refresh is skipped
            // per curve tap.
            if (curveClicked) {
                curveClicked = false;
                return;
            }
            Page page = MiddlewareProxy.getCurrentPage();
            if (page != null) {
                // QuoteDetailFragment is refreshed through its FragmentManager, since toggling
                // page callbacks is used only for other fragment types.
                Fragment fragment = page.getFragment();
                if (fragment instanceof QuoteDetailFragment) {
                    refreshFragment(fragment);

                } else {
                    page.onBackground(0);
                    page.onForeground(0);
                }
            }
        }
    }

    /**
     * Flag 0 keeps an ordinary order on a clone of stockInfo with flashOrderType 2; any other flag
     * wraps the stock as EQGGTStockInfo and sets flashOrderType 5. Callers read flashOrderType
     * after this, so the side effect is part of the result.
     */
    private EQBasicStockInfo getStockInfoForMarket(int hsgtFlag) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(hsgtFlag)}, this, changeQuickRedirect, false, 3673, new Class[]{Integer.TYPE}, EQBasicStockInfo.class);
        if (proxy.isSupported) {
            return (EQBasicStockInfo) proxy.result;
        }
        if (hsgtFlag == 0) {
            flashOrderType = 2;
            return stockInfo.cloneStockInfo();
        } else {
            flashOrderType = 5;
            return new EQGGTStockInfo(stockInfo, hsgtFlag);
        }
    }

    /**
     * Nothing happens when GGButtonHelper.isRedSpotMissing reports the dot missing. Otherwise the
     * dot shows while the stored counter is 0 or below (default 0), and any positive count hides
     * it.
     */
    private void updateTechGuideVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3717, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (GGButtonHelper.isRedSpotMissing(redSpotView)) {
            return;
        }
        int temp = SPUtils.getIntDefault(
                "_sp_addtechguid_tip", "kline_prediction_yindao_tip_new", 0);
        if (temp <= 0) {
            redSpotView.setVisibility(VISIBLE);
        } else {
            redSpotView.setVisibility(GONE);
        }
    }

    /**
     * Accepts only the four listed order strings; any other value, or a non-String extra, yields
     * null, which makes handleJumpFromOtherApp do nothing.
     */
    private String getOrderType(EQParam param) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 3750, new Class[]{EQParam.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String orderType = null;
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

    /**
     * Lowers the fragment's max lifecycle to STARTED and raises it back to RESUMED in a single
     * transaction; commitAllowingStateLoss does not throw if the state was already saved. A
     * fragment without a manager is only logged.
     */
    private void refreshFragment(@NonNull Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 3679, new Class[]{Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        FragmentManager fragmentManager = fragment.getFragmentManager();
        if (fragmentManager == null) {
            HXLog.hqMarketLogger().w(TAG, "refreshQuoteCurve fragmentManager is null");
            return;
        }
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
        beginTransaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * isOpen starts as the installed check and is replaced by the launch result; the error toast
     * shows when either step fails.
     */
    private void jumpToApplication() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3767, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean isOpen = isTargetAppInstalled(getContext());
        if (isOpen) {
            isOpen = launchTargetApp();
        }
        if (!isOpen) {
            HXToast.makeText(getContext(), getResources().getString(com.fennevex.R.string.jump_application_error), 0).show();
        }
    }

    /**
     * Queues the AI-signal bubble only if NewTTOConfig is on, user info flag 27 is set, the stock
     * passes isShOrSzStock and the stored read flag is false. GuideManager later calls
     * attachDismissListener on this guide's turn, which shows the bubble.
     */
    private void showAiSignalGuide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3707, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (NewTTOConfig.isEnabled()) {
            if (!(HexinUtils.isUserInfoFlagAt(27))) {
                return;
            }
            boolean isAiSignalReaded = SPUtils.getBooleanDefault("sp_name_ai_signal_ad", "sp_key_ai_signal_ad", false);
            if (stockInfo == null || !StockMarketUtils.isShOrSzStock(stockInfo) || isAiSignalReaded) {
                return;
            }
            if (aiSignalGuide == null) {
                aiSignalGuide = new GuideManager.HexinGuide() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void attachDismissListener(GuideManager.OnGuideDismissListener onGuideDismissListener) {
                        if (PatchProxy.proxy(new Object[]{onGuideDismissListener}, this, changeQuickRedirect, false, 3794, new Class[]{GuideManager.OnGuideDismissListener.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        aiSignalDismissListener = onGuideDismissListener;
                        showAiSignalGuide2();
                    }
                };
            }
            GuideManager.getInstance().addQueuedGuide(aiSignalGuide);
        }
    }

    /**
     * A condition order in the "condi" extra releases the current flash order state through
     * FlashOrderManager and then opens the order view through triggerFlashOrderAction.
     */
    private void handleConditionOrderParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 3746, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        ConditionOrderShowModel model = (ConditionOrderShowModel) param.getExtraValue("condi");
        if (model != null) {
            conditionOrderModel = (ConditionOrderShowModel) model.clone();
            FlashOrderManager.getInstance().release();
            triggerFlashOrderAction();
        }
    }

    /**
     * Queues the equity-pledge bubble only with NewTTOConfig on and MiddlewareProxy.isAvailable
     * false, user info present, a stock passing isShOrSzStock, a shown-count below 1 and a
     * matching function entry from haveGQZY.
     */
    private void showGuquanzhiyaGuide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3711, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (NewTTOConfig.isEnabled() && !MiddlewareProxy.isAvailable()) {
            if (MiddlewareProxy.isUserInfoMissing()) {
                return;
            }
            int tipCount = SPUtils.getIntDefault("guquanzhiya_yindao_tip", "kline_guquanzhiya_yindao_tip", 0);
            if (stockInfo == null || !StockMarketUtils.isShOrSzStock(stockInfo)) {
                return;
            }
            // showEquityPledgeGuide raises this stored count each time the bubble shows, so with
            // this test the bubble is queued at most until it has shown once.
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
                        // The listener is kept so the guide can report its dismissal once shown.
                        showEquityPledgeGuide();
                    }
                };
            }
            GuideManager.getInstance().addQueuedGuide(equityPledgeGuide);
        }
    }

    /**
     * Checks run in order: without a trade account the weibang page opens; a fangdai stock calls
     * jumpToThirdqs with type 10; otherwise a known market type opens the flash order and -1 shows
     * the xiadan popup.
     */
    private void onXiaDanClick(View xiadan) {
        if (PatchProxy.proxy(new Object[]{xiadan}, this, changeQuickRedirect, false, 3656, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        HexinCBASUtil.sendOperateCbasWithPage(1, "fenshi.xiadan", stockInfo, false);
        if (hasNoTradeAccount()) {
            openWeibangPage();
        } else {
            if (isFangdai) {
                jumpToThirdqs(10, stockInfo, 1);
            } else {
                flashOrderType = FlashOrderManager.getInstance().getStockMarketType(stockInfo);
                // Registering the show listener before opening makes the quote scroll to its top
                // when the order view appears.
                if (flashOrderType != -1) {
                    FlashOrderManager.getInstance().setOnFlashOrderViewShowListener(flashOrderShowListener);
                    startFlashOrder2(stockInfo);
                } else {
                    showXiadanPopup(xiadan);
                }
                // WTModuleManager is released only after the flash order and popup branches, not
                // on the weibang or fangdai paths.
                WTModuleManager.getInstance().release();
            }
        }
    }

    /**
     * Queues the sqjz bubble when NewTTOConfig is on, the stock's market passes
     * isMagicSeqSupported and the stored read flag is false; the read flag is checked last but
     * read first.
     */
    private void showSqjzGuide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3709, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean isSqjzReaded = SPUtils.getBooleanDefault("sp_name_sqjz_guide", "sp_key_sqjz_guide", false);
        if (!NewTTOConfig.isEnabled()) {
            return;
        }
        if (stockInfo == null || !StockMarketUtils.isMagicSeqSupported(stockInfo.mMarket)) {
            return;
        }
        if (isSqjzReaded) {
            return;
        }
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

    private PopupWindow alertPopup, aiSignalGuidePopup;

    private View futuresRegisterView, contentView, addButtonContainer;

    /**
     * Market of the industry index delivered by IndustryClient; passed with industryCode to
     * buildOverLayData when the overlay opens.
     */
    private String cachedMarketName;

    private int displayMode;

    /**
     * Acts on launch extras after a stock arrives. The application-wide show flag is written back
     * to "0" before clicking, so the flash order opens once per launch param; when that click
     * happens, the "operation" check below is skipped.
     */
    private void handleLaunchParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3747, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EQParam param = HexinApplication.getInstance().getEqParam();
        if (param != null) {
            String showFlashOrder = (String) param.getExtraValue("show_flash_order");
            // The literal keys and values here equal KEY_SHOW_FLASH_ORDER,
            // VALUE_IS_SHOW_FLASH_ORDER and VALUE_NOT_SHOW_FLASH_ORDER.
            if ("1".equals(showFlashOrder)) {
                param.putExtraKeyValue("show_flash_order", "0");
                View xiadanView = findViewById(com.evtanix.ifind.android.R.id.xiadan);
                if (xiadanView != null) {
                    onFlashOrderClick(xiadanView);
                    return;
                }
            }
        }
        // parseRuntimeParam sets stockInfo before calling this, so it is non-null here;
        // "fenshi_open_order" goes through onXiadanClick with the xiadan button as anchor.
        HashMap<String, String> moreParams = stockInfo.getMoreParams();
        if (moreParams != null) {
            String operation = moreParams.get("operation");
            if (!TextUtils.isEmpty(operation)) {
                if ("fenshi_open_order".equals(operation)) {
                    if (anchorView != null) {
                        onXiadanClick(anchorView);
                    }
                }
            }
        }
    }

    /**
     * Only when NewTTOConfig is on: GuideManager calls attachDismissListener when this guide's
     * turn comes, and showVoiceAssistantGuide then runs 200 ms later on the global handler.
     */
    private void registerHexinGuide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3718, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (NewTTOConfig.isEnabled()) {
            if (fenshiGuide == null) {
                fenshiGuide = new GuideManager.HexinGuide() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void attachDismissListener(GuideManager.OnGuideDismissListener dismissListener) {
                        if (PatchProxy.proxy(new Object[]{dismissListener}, this, changeQuickRedirect, false, 3804, new Class[]{GuideManager.OnGuideDismissListener.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        fenshiDismissListener = dismissListener;
                        // Delay so the guide is shown after the pending UI work has finished
                        GlobalHandler.postDelayed(new Runnable() {

                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3805, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                showVoiceAssistantGuide();
                            }
                        }, 200L);
                    }
                };

            }
            // Queued rather than shown directly, so it waits for earlier guides
            GuideManager.getInstance().addQueuedGuide(fenshiGuide);
        }
    }

    /**
     * Reached through applyParam, posted from parseRuntimeParam. Only stocks FastOrderUtils
     * supports react, and only the two rate-rise order types submit; the second argument is true
     * for buy and false for sell, any other type does nothing.
     */
    private void handleRateRiseOrder(@Nullable EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 3748, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (param == null || param.getExtraMap() == null || param.getExtraMap().isEmpty()) {
            return;
        }
        if (!FastOrderUtils.isSupportFastOrder(stockInfo)) {
            return;
        }
        // The map was checked non-empty above, but a missing "orderType" key still gives null
        // here, which the instanceof test turns into no action.
        Object rateRiseOrderType = param.getExtraMap().get("orderType");
        if (rateRiseOrderType instanceof String) {
            switch ((String) rateRiseOrderType) {
                case "rateRiseFlashOrderSell":
                    FastOrderUtils.submitFastOrder(false, false, 0, null);
                    break;
                case "rateRiseFlashOrderBuy":
                    FastOrderUtils.submitFastOrder(false, true, 0, null);
                    break;
            }
        }
    }

    private void recordCbasClick(String aguxd, EQBasicStockInfo eQBasicStockInfo) {
        if (PatchProxy.proxy(new Object[]{aguxd, eQBasicStockInfo}, this, changeQuickRedirect, false, 3653, new Class[]{String.class, EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        HexinCBASUtil.sendOperateCbas(1, aguxd, eQBasicStockInfo);
    }

    /**
     * Flash order path used by launch params. A stat is sent for types the manager supports; a
     * type-1 stock may show the open-account guide and stop there, and a user without a trade
     * account is sent to the weibang page.
     */
    @SuppressLint("CheckResult")
    private void onFlashOrderClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3661, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Kept final in a local because flashOrderType is overwritten below and by
        // getStockInfoForMarket.
        final int flashType = FlashOrderManager.getInstance().getStockMarketType(stockInfo);
        if (FlashOrderManager.getInstance().isSupportType(flashType)) {
            String aguxd = FlashOrderManager.getInstance().getPriceText();
            HexinCBASUtil.sendOperateCbasWithPage(1, aguxd + '.' + "aguxd", stockInfo, false);
        }
        // The open-account guide wins over ordering: when the guide controller says to show it, no
        // order view opens on this tap.
        if (flashType == 1) {
            FenshiKHGuideController.Companion companion = FenshiKHGuideController.Companion;
            if (companion.getInstance().shouldShowGuide()) {
                if (FlashOrderManager.getInstance().isQuoteConfigEnabled()) {
                    FlashOrder.showOpenAccountGuide();
                } else {
                    companion.getInstance().showGuide(getContext(), this);
                }
                return;
            }
        }
        // Same rule as onXiaDanClick: only an A-share stock with neither simulated account sends
        // the user to the weibang page.
        if (hasNoTradeAccount()) {
            openWeibangPage();
            return;
        }
        // Only a known type registers the show listener; -1 falls through to the xiadan popup
        // further down.
        this.flashOrderType = flashType;
        if (flashType != -1) {
            FlashOrderManager.getInstance().setOnFlashOrderViewShowListener(flashOrderShowListener);
        }
        // For types 2 and 5 a nonzero market from GGTUtils builds the order stock at once; with 0
        // the market is fetched asynchronously below.
        final int ggtMarketType = GGTUtils.getStockMarket(stockInfo);
        if ((flashOrderType == FLASH_ORDER_STATE_GGT || flashOrderType == 2) && ggtMarketType != 0) {
            EQBasicStockInfo ggtStockInfo = getStockInfoForMarket(ggtMarketType);
            if (FlashOrderManager.getInstance().isQuoteConfigEnabled()) {
                FlashOrder.showFlashOrder(ggtStockInfo, flashOrderType, -1);
            } else {
                FlashOrderManager.getInstance().showFlashOrderView(getContext(), ggtStockInfo, flashOrderType, this);
            }
        } else {
            if (flashOrderType == 2 || flashOrderType == FLASH_ORDER_STATE_GGT) {
                // map runs getStockInfoForMarket on the async result, which also sets
                // flashOrderType, and the consumer receives the stock on the main thread.
                com.evtanix.util.GGTUtils.emitGgtResultAsync(stockInfo.mStockCode).map(new Function<Integer, EQBasicStockInfo>() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public EQBasicStockInfo apply(Integer integer) throws Exception {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{integer}, this, changeQuickRedirect, false, 3817, new Class[]{Integer.class}, EQBasicStockInfo.class);
                        if (result.isSupported) {
                            return (EQBasicStockInfo) result.result;
                        }
                        final int type = com.evtanix.util.GGTUtils.getStockTypeSupport(integer);
                        return getStockInfoForMarket(type);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<EQBasicStockInfo>() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void accept(EQBasicStockInfo info) throws Exception {
                        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 3802, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Drops the result if the stock changed while the lookup ran, comparing
                        // codes without regard to case, so an order never opens for a previous
                        // stock.
                        if (stockInfo == null || !info.mStockCode.equalsIgnoreCase(stockInfo.mStockCode)) {
                            return;
                        }
                        startFlashOrder(info);
                    }
                });
            } else if (flashOrderType == -1) {
                showXiadanPopup(v);
                WTModuleManager.getInstance().release();
            } else {
                startFlashOrder2(stockInfo);
                WTModuleManager.getInstance().release();
            }
        }
    }

    /**
     * US indexes get index type 4 and extended index markets type 5, which change the overlay
     * layout and index sets; any other stock restores the type declared in XML.
     */
    private void updateMarketType() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3749, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (indexView != null) {
            if (StockMarketUtils.isUsIndex(stockInfo)) {
                indexView.setMarketType(FLASH_ORDER_STATE_A);
            } else if (StockMarketUtils.isExtendedIndexMarket(stockInfo.mMarket)) {
                indexView.setMarketType(FLASH_ORDER_STATE_GGT);
            } else {
                indexView.reSetMarketTypeFromXml();
            }
        }
    }

    /**
     * Needs both a recognised orderType and an "orderData" extra; the data is parked in
     * JumpFromOtherAppReceiver.legacyDataMode before retryOrderAfterLogin places the order.
     */
    private void handleJumpFromOtherApp(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 3744, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        String orderType = getOrderType(param);
        JumpFromOtherAppDataMode dataMode = (JumpFromOtherAppDataMode) param.getExtraValue("orderData");
        boolean canShowFlashOrder = orderType != null && dataMode != null;
        if (canShowFlashOrder) {
            // Stored in a static field of the receiver, so it outlives this view and is read by
            // whatever consumes the order data.
            JumpFromOtherAppReceiver.legacyDataMode = dataMode;
            retryOrderAfterLogin(orderType);
            return;
        }

    }

    /**
     * Hands conditionOrderModel to FlashOrderManager.showConditionOrder; triggerFlashOrderAction
     * calls this only after opening the direct order view.
     */
    private void cancelConditionOrderShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3754, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FlashOrderManager.getInstance().showConditionOrder(conditionOrderModel);
    }

    /**
     * Loads the target app's package, class and name resources first, since isTargetAppInstalled,
     * launchTargetApp and startDownloadApk read those fields. Only codes in blockCodes react: an
     * installed app is launched, otherwise a download dialog is offered.
     */
    private void handleGushiRedianClick(String code) {
        if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 3666, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        lastVoiceText = getResources().getString(com.fennevex.R.string.mpackagename);
        className = getResources().getString(com.fennevex.R.string.mclassname);
        classNameTo = getResources().getString(com.fennevex.R.string.classnameto);
        appName = getResources().getString(com.fennevex.R.string.appname);
        // blockCodes is assigned in onForeground, so this click path relies on a prior foreground.
        if (blockCodes.contains(code)) {
            if (isTargetAppInstalled(getContext())) {
                HexinCBASUtil.sendGotoCbasWithStockInfo(1, "gushiredian", true, null, stockInfo, new CbasJumpPageModel("exit"));
                jumpToApplication();
            } else {
                String gotoPageUrl = UnifyUrlManager.getInstance().getUrl(com.evtanix.ifind.android.R.string.dapanjumpapp_download_url);
                recordCbasClick("gushiredian", stockInfo);
                startDownloadApk(gotoPageUrl);
            }
        }
    }

    /**
     * Shows the AI-signal bubble when GuideManager gives this guide its turn; dismissing it, by
     * hand or by the timer, reports back through aiSignalDismissListener.
     */
    private void showAiSignalGuide2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3708, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View contentView = createRightBottomGuideLayout(getContext().getString(com.evtanix.ifind.android.R.string.ai_signal_guide));

        aiSignalGuidePopup = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        aiSignalGuidePopup.setAnimationStyle(com.evtanix.ifind.android.R.style.guideAnim);
        aiSignalGuidePopup.setFocusable(false);
        aiSignalGuidePopup.setOutsideTouchable(false);
        aiSignalGuidePopup.setBackgroundDrawable(new BitmapDrawable());
        aiSignalGuidePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3795, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (aiSignalDismissListener != null) {
                    aiSignalDismissListener.onGuideDismissed(aiSignalGuide);
                }
            }
        });
        // Horizontal offset in from the right edge: half of dp_40 minus half of 36 dp_1 units,
        // that is 20dp - 18dp = 2dp at any density.
        int xoff = getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_40) / 2 - getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_1) * 36 / 2;
        // The popup's y is this view's top on screen minus stock_bottom_height, placing the bubble
        // above the bar.
        int bottomOfff = DimensHelper.Companion.getDimensionPixelSize(com.evtanix.form.R.dimen.stock_bottom_height);
        int[] location = new int[2];
        getLocationOnScreen(location);
        int markety = location[1]; // 设置Y偏移量
        aiSignalGuidePopup.showAtLocation(GGButton.this, Gravity.TOP | Gravity.END, xoff, markety - bottomOfff);
        // The read flag is stored as soon as the bubble shows, so showAiSignalGuide will not queue
        // it again.
        SPUtils.commitBooleanDefault("sp_name_ai_signal_ad","sp_key_ai_signal_ad",true);
        // Auto-dismissed after DISMISS_DELAY_MS if still showing; the dismiss listener then
        // reports the guide as done.
        GlobalHandler.postDelayed(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3796, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (aiSignalGuidePopup != null && aiSignalGuidePopup.isShowing()) {
                    aiSignalGuidePopup.dismiss();
                }
            }
        }, DISMISS_DELAY_MS);
    }

    /**
     * Logs a stat keyed by the index code, turns the arrow down and opens the overlay for the
     * index view's current market type; resetFenshiOverlay turns it back up on close.
     */
    private void onIndexFenshiClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3672, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        HexinCBASUtil.sendOperateCbasWithPage(1, "zhishufenshi." + stockCode, stockInfo, true);
        indexView.setArrowRes(com.evtanix.ifind.android.R.drawable.index_arrow_down_new);
        showOverLayPopup(v, indexView.getMarketType());
    }

    /**
     * Builds the index overlay for a market type and shows it as a drop-down under the anchor.
     */
    private void showOverLayPopup(View anchorView, int marketType) {
        if (PatchProxy.proxy(new Object[]{anchorView, marketType}, this, changeQuickRedirect, false, 3677, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Closes the xiadan menu or a previous overlay first, because both use moreMenuPopup.
        if (moreMenuPopup != null && moreMenuPopup.isShowing()) {
            moreMenuPopup.dismiss();
        }
        // Type 2 uses the HK overlay layout, types 3 and 4 the US layout, and every other type the
        // default layout.
        if (marketType == 2) {
            fenshiOverLay = (FenshiOverLayComponent) LayoutInflater.from(getContext()).inflate(com.evtanix.ifind.android.R.layout.component_fenshi_hk_guzhi_overlay, null);
        } else if (marketType == 3 || marketType == FLASH_ORDER_STATE_A) {
            fenshiOverLay = (FenshiOverLayComponent) LayoutInflater.from(getContext()).inflate(com.evtanix.ifind.android.R.layout.component_fenshi_us_guzhi_overlay, null);
        } else {
            fenshiOverLay = (FenshiOverLayComponent) LayoutInflater.from(getContext()).inflate(com.evtanix.ifind.android.R.layout.component_fenshi_overlay, null);
        }
        fenshiOverLay.setGGbutton(GGButton.this);
        // dataHolder stays null until the first price reply is applied, so a quick tap opens the
        // overlay before any price arrives.
        fenshiOverLay.setDataAndUpdateUI(FenshiOverLayComponent.parseIndexData(dataHolder));
        // buildOverLayData chooses the code list: an empty industryCode gives the plain index set,
        // otherwise the industry index first.
        EQParam runTimeParam = new EQParam(0, buildOverLayData(industryCode, cachedMarketName));
        fenshiOverLay.parseRuntimeParam(runTimeParam);
        fenshiOverLay.onForeground();
        moreMenuPopup = new PopupWindow(fenshiOverLay);
        moreMenuPopup.setWidth(LayoutParams.MATCH_PARENT);
        moreMenuPopup.setHeight(getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_230));
        moreMenuPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        moreMenuPopup.setOutsideTouchable(true);
        moreMenuPopup.setAnimationStyle(android.R.style.Animation_Dialog);
        moreMenuPopup.setFocusable(true);
        moreMenuPopup.setTouchable(true);
        // Every way of closing the overlay goes through resetFenshiOverlay, which drops
        // fenshiOverLay and refreshes the curve.
        moreMenuPopup.setOnDismissListener(() -> resetFenshiOverlay());
        try {
            // Shown only while the main activity is resumed; a BadTokenException from a window
            // that has gone is logged instead of crashing.
            if (MiddlewareProxy.getHexin() != null && MiddlewareProxy.getHexin().isStateResumed()) {
                moreMenuPopup.showAsDropDown(anchorView);
            }
        } catch (WindowManager.BadTokenException e) {
            Log.printStackTrace(e);
        }
    }

    /**
     * Does nothing without a stock. Otherwise it opens frame 2804 as a titled browser page whose
     * URL gets the stock code through BusinessUtils.buildUrl.
     */
    private void openIntroductionPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3671, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (stockInfo != null) {
            String url = UnifyUrlManager.getInstance().getUrl(com.evtanix.ifind.android.R.string.introduction_gjs_url);
            String title = getResources().getString(com.fennevex.R.string.introduction_gjs);
            // The frame id 2804 is reused for the stat model and the goto action, so both describe
            // the same page.
            String finalUrl = BusinessUtils.buildUrl(url, stockInfo.mStockCode);
            String frameId = String.valueOf(2804);
            CbasJumpPageModel extraData = new CbasJumpPageModel(frameId, null, "metals_pingzhong");
            HexinCBASUtil.sendGotoCbasWithStockInfo(1, "pinzhonggaishu", true, null, stockInfo, extraData);
            EQAction action = new EQGotoFrameAction(1, 2804);
            action.setParam(new EQGotoParam(19, BrowserHelper.createWithTitle(title, finalUrl)));
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
        }
    }

    /**
     * Shared tail of the async GGT paths: the FlashOrder entry when quote config is enabled,
     * otherwise the manager's own view with this view as host. flashOrderType must already be set
     * by getStockInfoForMarket.
     */
    private void startFlashOrder(EQBasicStockInfo ggtStockInfo) {
        if (PatchProxy.proxy(new Object[]{ggtStockInfo}, this, changeQuickRedirect, false, 3674, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (FlashOrderManager.getInstance().isQuoteConfigEnabled()) {
            FlashOrder.showFlashOrder(ggtStockInfo, flashOrderType, -1);
        } else {
            FlashOrderManager.getInstance().showFlashOrderView(getContext(), ggtStockInfo, flashOrderType, this);
        }
    }

    /**
     * Opens frame 2804 as a browser page with a fixed deposit address and title; no stock data is
     * passed.
     */
    private void openDepositPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3659, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String frameName = "https://gold.example/deposit/trade/home.html";
        String frameId = String.valueOf(2804);
        HexinCBASUtil.sendJumpCbas("ghjcjxd", new CbasJumpPageModel(frameId));
        EQAction action = new EQGotoFrameAction(1, 2804);
        action.setParam(new EQGotoParam(19, BrowserHelper.createWithTitle("积存金",frameName)));
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
    }

    /**
     * Shows the equity-pledge bubble when its guide turn comes; dismissal reports back through
     * equityPledgeDismissListener.
     */
    private void showEquityPledgeGuide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3713, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A bubble already showing is left as is, so two turns cannot stack popups.
        if (alertPopup != null && alertPopup.isShowing()) {
            return;
        }
        View contentView = createRightBottomGuideLayout(getContext().getString(com.evtanix.ifind.android.R.string.stock_gqzy));

        alertPopup = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        alertPopup.setAnimationStyle(com.evtanix.ifind.android.R.style.guideAnim);
        alertPopup.setFocusable(false);
        alertPopup.setOutsideTouchable(false);
        alertPopup.setBackgroundDrawable(new BitmapDrawable());
        alertPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3801, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (equityPledgeDismissListener != null) {
                    equityPledgeDismissListener.onGuideDismissed(equityPledgeGuide);
                }
            }
        });
        // Offset is half of dp_80 minus half of 36 dp_1, that is 40dp - 18dp = 22dp in from the
        // right edge, further left than the AI-signal bubble.
        int xoff = getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_80) / 2 - getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_1) * 36 / 2;
        int bottomOfff = DimensHelper.Companion.getDimensionPixelSize(com.evtanix.form.R.dimen.stock_bottom_height);
        int[] location = new int[2];
        getLocationOnScreen(location);
        int markety = location[1]; // 设置Y偏移量
        alertPopup.showAtLocation(GGButton.this, Gravity.TOP | Gravity.END, xoff, markety - bottomOfff);
        // The stored count rises by one per display; showGuquanzhiyaGuide stops queueing once it
        // reaches 1.
        int alertCount = SPUtils.getIntDefault("guquanzhiya_yindao_tip", "kline_guquanzhiya_yindao_tip", 0);
        SPUtils.commitIntDefault("guquanzhiya_yindao_tip", "kline_guquanzhiya_yindao_tip", ++alertCount);
        // Closes the bubble through dismissAlertPopup after DISMISS_DELAY_MS if it is still up.
        GlobalHandler.postDelayed(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3803, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (alertPopup != null && alertPopup.isShowing()) {
                    dismissAlertPopup();
                }
            }
        }, DISMISS_DELAY_MS);
    }

    private PopupWindow sqjzGuidePopup;

    private PopupWindow voiceAssistantPopup;

    /**
     * Only when isNeedHandleJYEvent holds, meaning quote config is off; the helper receives this
     * view, the stock and whether an HS index is shown.
     */
    private void notifyFragmentLifeCycleEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3703, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isNeedHandleJYEvent()) {
            FlashOrderFragmentLifeCycleEvents.EventData data = new FlashOrderFragmentLifeCycleEvents.EventData();
            data.setAttachView(this);
            data.setStockInfo(this.stockInfo);
            FragmentLifeCycleHelper.getInstance().onHsFragmentEvent(data, isHsIndexShown());
        }
    }

    /**
     * Confirms a download with a message that depends on the network type, then sends the site
     * info through the UI manager.
     */
    private void showNetworkNoticeDialog(Context context, final EQSiteInfoBean eQSiteInfoBean) {
        if (PatchProxy.proxy(new Object[]{context, eQSiteInfoBean}, this, changeQuickRedirect, false, 3769, new Class[]{Context.class, EQSiteInfoBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // CommonUtils.getNetworkType 1 picks the wifi message, 2 the general loading message, and
        // any other value the no-network message.
        final int networkType = CommonUtils.getNetworkType(context);
        int i = com.fennevex.R.string.dialog_loading_nonetwork;
        if (networkType != 1) {
            if (networkType == 2) {
                i = com.fennevex.R.string.dialog_loading_message;
            }
        } else {
            i = com.fennevex.R.string.dialog_loading_message_wifi;
        }
        // No dialog when the main activity is missing or unavailable, so a late call after the
        // screen closes is silent.
        if (MiddlewareProxy.getHexin() == null || !MiddlewareProxy.getHexin().isActivityAvailable()) {
            return;
        }
        new AlertDialog.Builder(MiddlewareProxy.getHexin()).setTitle(com.fennevex.R.string.revise_notice).setMessage(i).setPositiveButton(com.fennevex.R.string.button_ok, new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                AbstractUIManager uiManager;
                if (PatchProxy.proxy(new Object[]{dialogInterface, Integer.valueOf(i)}, this, changeQuickRedirect, false, 3819, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The site info is sent only when the network type is not 0 and a UI manager
                // exists; dividerView then stops taking clicks.
                if (!(networkType == 0 || (uiManager = MiddlewareProxy.getUiManager()) == null)) {
                    uiManager.sendSiteInfoMessage(eQSiteInfoBean);
                    if (GGButton.this.dividerView != null) {
                        GGButton.this.dividerView.setClickable(false);
                    }
                }
            }
        }).setNegativeButton(com.fennevex.R.string.button_cancel, new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }//取消按钮事件
        }).create().show();
    }

    /**
     * Clears the fragment lifecycle helper only when this view handles trade events, the same gate
     * used when notifying it.
     */
    private void releaseFlashOrderFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3739, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isNeedHandleJYEvent()) {
            FragmentLifeCycleHelper.getInstance().clear();
        }
    }

    /**
     * Shows the gold open-account dialog with a red OK and a neutral cancel; both log stats and
     * close the dialog.
     */
    private void showMoniGoldOpenAccountDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3670, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HexinCBASUtil.sendOperateCbas(1, "mnhjkh.show", null);
        // A dialog still showing is dismissed first, so at most one of these dialogs is visible.
        CustomDialog customDialog = this.confirmDialog;
        if (customDialog != null && customDialog.isShowing()) {
            this.confirmDialog.dismiss();
        }
        this.confirmDialog = MoniGoldWeituoDialogManager.getInstance().createMeritDialog(getContext(), getResources().getString(com.evtanix.form.R.string.button_haode), getResources().getString(com.evtanix.ifind.android.R.string.moni_gold_merit_okbtn));
        // The title and its divider are hidden in this dialog.
        this.confirmDialog.findViewById(com.fennevex.R.id.dialog_title).setVisibility(View.GONE);
        this.confirmDialog.findViewById(com.fennevex.R.id.top_line).setVisibility(View.GONE);
        // findViewById results are used without null checks, so the layout from createMeritDialog
        // must contain ok_btn, cancel_btn, dialog_title and top_line.
        Button button = (Button) this.confirmDialog.findViewById(com.fennevex.R.id.ok_btn);
        button.setTextColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.hexin_common_red));
        button.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3828, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // OK opens frame 2946 with the "start_open_account" param before closing the
                // dialog.
                HexinCBASUtil.sendJumpCbas("mnhjkh.kaitong", new CbasJumpPageModel(String.valueOf(2946)));
                EQParam eQParam = new EQParam(18, "start_open_account");
                EQGotoFrameAction eQGotoFrameAction = new EQGotoFrameAction(1, 2946);
                eQGotoFrameAction.setParam(eQParam);
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(GGButton.this.getContext()), eQGotoFrameAction);
                if (GGButton.this.confirmDialog != null && GGButton.this.confirmDialog.isShowing()) {
                    GGButton.this.confirmDialog.dismiss();
                }
            }
        });
        // Cancel only logs and closes; nothing else changes.
        Button button2 = (Button) this.confirmDialog.findViewById(com.fennevex.R.id.cancel_btn);
        button2.setTextColor(ThemeManager.getThemeColor(getContext(), com.evtanix.ifind.android.R.color.common_text));
        button2.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3829, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                HexinCBASUtil.sendOperateCbas(1, "mnhjkh.close", null);
                if (GGButton.this.confirmDialog != null && GGButton.this.confirmDialog.isShowing()) {
                    GGButton.this.confirmDialog.dismiss();
                }
            }
        });
        this.confirmDialog.show();
    }

    /**
     * When FastOrderUtils supports the stock and fast order is enabled, only FastOrderUtils.init
     * runs and no flash order view opens. Otherwise a fresh clone from getNewStockInfo goes to the
     * order view; the argument is used only for the support check.
     */
    private void startFlashOrder2(EQBasicStockInfo eQBasicStockInfo) {
        if (PatchProxy.proxy(new Object[]{eQBasicStockInfo}, this, changeQuickRedirect, false, 3662, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both fast-order checks must hold; either one failing falls through to the flash order
        // view.
        if (FastOrderUtils.isStockSupported(eQBasicStockInfo) && FastOrderUtils.isFastOrderEnabled()) {
            FastOrderUtils.init();
        } else if (FlashOrderManager.getInstance().isQuoteConfigEnabled()) {
            FlashOrder.showFlashOrder(getNewStockInfo(), this.flashOrderType, -1);
        } else {
            FlashOrderManager.getInstance().showFlashOrderView(getContext(), getNewStockInfo(), this.flashOrderType, this);
        }
    }

    /**
     * Shows the sqjz bubble on its guide turn and reports dismissal through sqjzDismissListener
     * with guide as the finished guide.
     */
    private void showSqjzGuide2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3710, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View createRightBottomGuideLayout = createRightBottomGuideLayout(getContext().getString(com.evtanix.ifind.android.R.string.sqjz_guide));
        this.sqjzGuidePopup = new PopupWindow(createRightBottomGuideLayout, -2, -2, true);
        this.sqjzGuidePopup.setAnimationStyle(com.evtanix.ifind.android.R.style.guideAnim);
        this.sqjzGuidePopup.setFocusable(false);
        this.sqjzGuidePopup.setOutsideTouchable(false);
        this.sqjzGuidePopup.setBackgroundDrawable(new BitmapDrawable());
        this.sqjzGuidePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3798, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (GGButton.this.sqjzDismissListener != null) {
                    GGButton.this.sqjzDismissListener.onGuideDismissed(GGButton.this.guide);
                }
            }
        });
        // Same offset as the AI-signal bubble: 20dp - 18dp = 2dp in from the right edge.
        int dimensionPixelOffset = (getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_40) / 2) - ((getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_1) * 36) / 2);
        int pixelSize = DimensHelper.Companion.getDimensionPixelSize(com.evtanix.form.R.dimen.stock_bottom_height);
        int[] iArr = new int[2];
        getLocationOnScreen(iArr);
        int i = iArr[1];
        // The popup sits at the right edge, stock_bottom_height
        // above this view's top on screen.
        this.sqjzGuidePopup.showAtLocation(this, Gravity.TOP | Gravity.END, dimensionPixelOffset, i - pixelSize);
        // The read flag is stored on display, so showSqjzGuide will not queue this bubble again.
        SPUtils.commitBooleanDefault("sp_name_sqjz_guide", "sp_key_sqjz_guide", true);
        GlobalHandler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3799, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (GGButton.this.sqjzGuidePopup != null && GGButton.this.sqjzGuidePopup.isShowing()) {
                    GGButton.this.sqjzGuidePopup.dismiss();
                }
            }
        }, 3000L);
    }

    /**
     * Logs a stat and opens frame 2804 as a titled browser page for the configured futures account
     * URL.
     */
    private void openQhzxkhPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3660, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HexinCBASUtil.sendOperateCbasWithPage(1, "qhxd", this.stockInfo, true);
        EQGotoFrameAction eQGotoFrameAction = new EQGotoFrameAction(1, 2804);
        CommonBrowserEnity createWithTitle = BrowserHelper.createWithTitle(getResources().getString(com.evtanix.ifind.android.R.string.zt_qhzxkh_web_title), UnifyUrlManager.getInstance().getUrl(com.evtanix.ifind.android.R.string.qita_qhzxkh_url));
        eQGotoFrameAction.setParam(new EQGotoParam(19, createWithTitle));
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), eQGotoFrameAction);
    }

    /**
     * Shows the voice assistant bubble once per install, pointing at the voice button; reached 200
     * ms after its guide turn.
     */
    private void showVoiceAssistantGuide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3719, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Already shown before: the stored dismiss listener is told the guide is not showing, so
        // GuideManager can move on.
        if (SPUtils.getBooleanDefault("sp_key_voice_assistant_fenshi_guide", "sp_voice_assistant", false)) {
            GuideManager.OnGuideDismissListener onGuideDismissListener = this.fenshiDismissListener;
            if (onGuideDismissListener != null) {
                onGuideDismissListener.onShowStateChanged(false);
                return;
            }
            return;
        }
        EQBasicStockInfo eQBasicStockInfo = this.stockInfo;
        // Needs a stock with a valid name, no bubble already visible and a market that passes
        // isVoiceAssistantSupportedMarket; otherwise nothing shows and nothing is reported.
        if (eQBasicStockInfo != null && eQBasicStockInfo.isStockNameValiable()) {
            PopupWindow popupWindow = this.voiceAssistantPopup;
            if ((popupWindow == null || !popupWindow.isShowing()) && StockMarketUtils.isVoiceAssistantSupportedMarket(this.stockInfo.mMarket)) {
                HexinCBASUtil.sendOperateCbasWithPage(0, "fenshi_yindao.yyzs.show", this.stockInfo, false);
                // Both texts embed the stock name; the second is stored in the static query field
                // for use after the bubble is tapped.
                String format = String.format(getContext().getString(com.evtanix.ifind.android.R.string.pop_guide_voice_assistant), this.stockInfo.mStockName);
                mVoiceAssistantFirstQuery = String.format(getContext().getString(com.evtanix.ifind.android.R.string.voice_assistant_default_first_query), this.stockInfo.mStockName);
                this.voiceAssistantPopup = HexinUtils.createPopupWindow(getContext(), format, com.evtanix.ifind.android.R.layout.voice_assistant_guide_layout);
                this.voiceAssistantPopup.setFocusable(false);
                this.voiceAssistantPopup.setOutsideTouchable(false);
                View contentView2 = this.voiceAssistantPopup.getContentView();
                int[] viewSize = CommonUtils.getViewSize(contentView2);
                int[] voiceAssistantLocation = getVoiceAssistantLocation();
                BubbleLayout bubbleLayout = (BubbleLayout) contentView2.findViewById(com.evtanix.ifind.market.R.id.bubble_guide_layout);
                // Arrow x inside the bubble is 3/5 of the bubble width plus half the voice button
                // width. With the bubble's left at the button x minus 3/5 width, the arrow lands
                // over the button's centre; for width 200 and a 40 px button, the arrow sits at
                // 120 + 20 = 140.
                bubbleLayout.setArrowPosition(((viewSize[0] * 3) / 5) + (voiceAssistantLocation[2] / 2));
                bubbleLayout.setArrowDirection(ArrowDirection.TOP);
                bubbleLayout.setArrowWidth(getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_12));
                bubbleLayout.setArrowHeight(getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_6));
                contentView2.setContentDescription(getResources().getString(com.evtanix.ifind.weituo.R.string.yindao));
                ImageView imageView = (ImageView) bubbleLayout.findViewById(com.evtanix.ifind.android.R.id.bubble_guide_close);
                if (imageView != null) {
                    imageView.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View view) {
                            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3806, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (GGButton.this.voiceAssistantPopup != null) {
                                GGButton.this.dismissVoiceGuidePopup();
                                HexinCBASUtil.sendOperateCbasWithPage(1, "fenshi_yindao.yyzs.close", GGButton.this.stockInfo, false);
                            }
                        }
                    });
                }
                // The bubble's top is the button's bottom, its window y plus its height; x shifts
                // left by 3/5 of the bubble width to match the arrow position.
                this.voiceAssistantPopup.showAtLocation(this, Gravity.NO_GRAVITY, voiceAssistantLocation[0] - ((viewSize[0] * 3) / 5), voiceAssistantLocation[1] + voiceAssistantLocation[3]);
                SPUtils.commitBooleanDefault("sp_key_voice_assistant_fenshi_guide", "sp_voice_assistant", true);
            }
        }
    }

    /**
     * Markets passing isMarket217Or92Or219 go to simulated futures; any other stock, including a
     * null one, goes through the gold account check.
     */
    private void onTradeButtonClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3667, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EQBasicStockInfo eQBasicStockInfo = this.stockInfo;
        if (eQBasicStockInfo == null || !StockMarketUtils.isMarket217Or92Or219(eQBasicStockInfo.mMarket)) {
            checkMoniGoldAccount();
        } else {
            openSimulationFutures();
        }
    }

    /**
     * Shows the buy, sell and cancel menu above this bar, centred on the tapped view; nothing
     * happens while moreMenuPopup is already showing.
     */
    private void showXiadanPopup(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3683, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        PopupWindow popupWindow = this.moreMenuPopup;
        if (popupWindow == null || !popupWindow.isShowing()) {
            View buildTradePopupView = buildTradePopupView();
            this.moreMenuPopup = new PopupWindow(buildTradePopupView, -2, -2, true);
            this.moreMenuPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            this.moreMenuPopup.setOutsideTouchable(true);
            this.moreMenuPopup.setAnimationStyle(16973826);
            this.moreMenuPopup.setFocusable(false);
            this.moreMenuPopup.setTouchable(true);
            try {
                int[] iArr = new int[2];
                view.getLocationInWindow(iArr);
                int dimensionPixelSize = getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.fenshi_bottom_xiadan_poup_width);
                // Left edge is the view's x minus half the width difference, plus an offset
                // dimension. Example: view at x 300, width 100, popup width 240 gives 300 - 70 =
                // 230 before the offset; a left of 0 or less falls back to 5 px.
                int i = iArr[0] - ((dimensionPixelSize - view.getWidth()) / 2);
                int width = i > 0 ? i + getResources().getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.fenshi_bottom_xiadan_poup_offest) : 5;
                // The y offset lifts the menu above this bar plus
                // the framework layout height.
                this.moreMenuPopup.showAtLocation(this, Gravity.BOTTOM | Gravity.LEFT, width, getHeight() + UIFrameworkConfig.getLayoutHeight(MiddlewareProxy.getCurrentActivity(), HexinUtils.isModuleEnabled()));
                // A touch that reaches the content view itself dismisses the menu and is consumed.
                this.moreMenuPopup.getContentView().setOnTouchListener(new View.OnTouchListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        PopupWindow popupWindow;
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, 3830, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                        if (proxy.isSupported) {
                            return ((Boolean) proxy.result).booleanValue();
                        }
                        if (!(GGButton.this.moreMenuPopup == null || (popupWindow = GGButton.this.moreMenuPopup) == null)) {
                            popupWindow.dismiss();
                        }
                        return true;
                    }
                });
            } catch (WindowManager.BadTokenException e) {
                Log.printStackTrace(e);
            }
        }
    }

    /**
     * Disables the gold button until the check answers, so repeated taps do not start parallel
     * checks. A network error re-enables it at once; both other outcomes re-enable it 1000 ms
     * later.
     */
    private void checkMoniGoldAccount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3669, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // moniGoldView is dereferenced without a check, so this path assumes the gold button
        // exists in the layout.
        this.moniGoldView.setClickable(false);
        MoniGoldOpenAccountUtil.checkAccount(MiddlewareProxy.getUserId(), new MoniGoldOpenAccountUtil.CheckAccountListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onNetworkError() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3824, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                GGButton.this.moniGoldView.setClickable(true);
            }

            @Override
            public void onAccountChecked(String accountId) {
                if (PatchProxy.proxy(new Object[]{accountId}, this, changeQuickRedirect, false, 3822, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Re-enabling is delayed so a second tap cannot start another jump while this one
                // is under way.
                GlobalHandler.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3825, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        GGButton.this.moniGoldView.setClickable(true);
                    }
                }, 1000L);
                HexinCBASUtil.sendJumpCbas("mnhjxd", new CbasJumpPageModel(String.valueOf(11606)));
                // With an account found, an existing gold login jumps straight to trading;
                // otherwise loginGoldAccount runs with the returned id. goldTradeEnabled false
                // skips both.
                if (GGButton.this.goldTradeEnabled) {
                    if (MoniGoldDataManager.getInstance().getMoniGoldAccount() != null) {
                        GGButton.this.moniGoldLoginSuccessed();
                    } else {
                        WeituoLoginMoniManager.getInstance().loginGoldAccount(accountId);
                    }
                }
            }

            @Override
            public void onCheckFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3823, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                GlobalHandler.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3826, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        GGButton.this.moniGoldView.setClickable(true);
                    }
                }, 1000L);
                HexinCBASUtil.sendOperateCbas(1, "mnhj.mnhjkh", null);
                // A failed check offers the open-account dialog, posted to the global handler,
                // unless gold actions were disabled.
                if (GGButton.this.goldTradeEnabled) {
                    GlobalHandler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3827, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            GGButton.this.showMoniGoldOpenAccountDialog();
                        }
                    });
                }
            }
        });
    }

    /**
     * Skips while the user's finger is on the scroll view, so the programmatic scroll does not
     * fight the gesture.
     */
    private void scrollFenshiToTop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3690, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FenshiOutScrollView fenshiOutScrollView = (FenshiOutScrollView) getRootView().findViewById(com.evtanix.ifind.android.R.id.fenshiScroll);
        if (fenshiOutScrollView != null && !fenshiOutScrollView.isUserInTouch()) {
            fenshiOutScrollView.smoothScrollToTopMode(true);
        }
    }

    private TextView maijijinText;

    private View ssjpView;

    protected View zhenguView;

    private View maijijinView;

    private View addButtonView;

    /**
     * 处理参数中携带的智能交易动作
     */
    private void handleSmartTradeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 3745, new Class[]{EQParam.class},
                void.class).isSupported) {
            return;
        }
        // The "SmartTrade" extra is cast without a type check, so callers must put an
        // ActionParamForTrade under that key.
        ActionParamForTrade extraValue = (ActionParamForTrade) param.getExtraValue("SmartTrade");
        if (extraValue != null) {
            handleSmartTransaction(extraValue);
        }
    }

    /**
     * Jumps with an empty stat string; onXiaDanClick uses it for fangdai stocks with type 10 and
     * system index 1.
     */
    private void jumpToThirdqs(int type, EQBasicStockInfo stockInfo, int currentWtSystemIndex) {
        if (PatchProxy.proxy(new Object[]{type, stockInfo, currentWtSystemIndex}, this, changeQuickRedirect, false,
                3687, new Class[]{int.class, EQBasicStockInfo.class, int.class}, void.class).isSupported) {
            return;
        }
        JumpToSupportThirdqsControl.getInstance().jumpWithoutAccounts(type, stockInfo, currentWtSystemIndex, "");
    }

    /**
     * 模拟期货下单
     */
    private void openSimulationFutures() {
        // Opens simulated futures ordering for the current stock through the futures app or a
        // download prompt.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3668, new Class[0], void.class).isSupported) {
            return;
        }
        if (stockInfo == null) {
            return;
        }

        HexinCBASUtil.sendOperateCbasWithPage(1, "mnxd", stockInfo, true);

        // The dialog is created once and reused; dismissDialogs closes it when the view goes to
        // the background.
        if (futuresDialog == null) {
            futuresDialog = new CommonThsFuturesDialog(getContext());
        }
        if (ThsFuturesUtils.isFuturesAppInstalled(getContext())) {
            // Per-stock flag: the first tap with the app installed shows the dialog and sets the
            // flag, and later taps for the same code jump straight to the app URL.
            boolean isNeverShow = SPUtils.getBooleanDefault("sp_name_moni_future_flag", "sp_key_moni_order_" + stockInfo.mStockCode, false);
            if (isNeverShow) {
                JumpAppUtils.jumpToUrl(getContext(), getContext().getString(com.evtanix.ifind.android.R.string.qihuotong_enter_url));
            } else {
                futuresDialog.show(getContext().getString(com.evtanix.ifind.android.R.string.qihuotong_simulation_dialog_enter_tip),
                        getContext().getString(com.evtanix.ifind.android.R.string.qihuotong_simulation_dialog_enter),
                        getContext().getString(com.evtanix.ifind.android.R.string.qihuotong_dialog_tip_local),
                        1,
                        "mnxd.tz", stockInfo);
                SPUtils.commitBooleanDefault("sp_name_moni_future_flag", "sp_key_moni_order_" + stockInfo.mStockCode, true);
            }
        } else {
            // Without the app the dialog offers a download, passing 0 instead of 1 and a different
            // stat key.
            futuresDialog.show(getContext().getString(com.evtanix.ifind.android.R.string.download_qihuotong_dialog_title_abroad),
                    getContext().getString(com.evtanix.ifind.android.R.string.download_qihuotong_dialog_button),
                    getContext().getString(com.evtanix.ifind.android.R.string.qihuotong_dialog_tip_local),
                    0,
                    "mnxd.xz", stockInfo);
        }
    }

    /**
     * 更新下单按钮文字，或在无放贷按钮时更新下单按钮的可见性
     */
    private void updateXiadanText() {
        // Chooses the label of the fangdai button, or sets xiadan visibility when the layout has
        // no fangdai button.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3755, new Class[0], void.class).isSupported) {
            return;
        }
        if (addButtonView != null) {
            // isFangdai is refreshed only here, so onXiaDanClick sees the value set during the
            // last parseRuntimeParam.
            isFangdai = isFangdaiStock();
            if (!isFangdai) {
                ((TextView) addButtonView.findViewById(com.evtanix.ifind.android.R.id.xiadan_text))
                        .setText(getResources().getString(com.fennevex.R.string.stock_xiadan));
            } else {
                ((TextView) addButtonView.findViewById(com.evtanix.ifind.android.R.id.xiadan_text))
                        .setText(getResources().getString(com.evtanix.ifind.android.R.string.fangdai_str));
            }
        } else {
            // Restricted markets hide xiadan only when an xiadan button exists; in every other
            // case xiadan is shown.
            if (StockMarketUtils.isAnyRestrictedMarket(stockInfo) && anchorView != null) {
                setXiaDanVisibility(GONE);
            } else {
                setXiaDanVisibility(VISIBLE);
            }
        }
    }

    /**
     * Wrapper used by the popup buttons: buildTradePopupView passes type 0 for buy, 1 for sell and
     * 2 for cancel.
     */
    private void jumpToTrade(int type, EQBasicStockInfo stockInfo, int currentWtSystemIndex) {
        if (PatchProxy.proxy(new Object[]{type, stockInfo, currentWtSystemIndex}, this, changeQuickRedirect, false,
                3685, new Class[]{int.class, EQBasicStockInfo.class, int.class}, void.class).isSupported) {
            return;
        }
        jumpToThirdqsWithCbas(type, stockInfo, currentWtSystemIndex, "");
    }

    /**
     * 打开微邦界面
     */
    private void openWeibangPage() {
        // Opens the weibang frame 2012 and logs the jump.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3663, new Class[0], void.class).isSupported) {
            return;
        }
        View reddotView = findViewById(com.fennevex.R.id.reddot);
        // Opening the page marks the red dot as seen in preferences, so updateXiadanRedDot keeps
        // it hidden from then on.
        if (reddotView != null && reddotView.getVisibility() == View.VISIBLE) {
            reddotView.setVisibility(View.INVISIBLE);
            SPUtils.commitBooleanDefault("sp_status", "sp_key_xiadan_reddot", true);
        }
        HexinCBASUtil.sendFrameGotoCbas("fenshi.xiadan.weibang", 2012, false);
        EQGotoFrameAction gotoFrameAction = new EQGotoFrameAction(1, 2012);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), gotoFrameAction);
    }

    private void jumpToThirdqsWithCbas(int type, EQBasicStockInfo stockInfo, int currentWtSystemIndex, String stat) {
        if (PatchProxy.proxy(new Object[]{type, stockInfo, currentWtSystemIndex, stat}, this, changeQuickRedirect,
                false, 3686, new Class[]{int.class, EQBasicStockInfo.class, int.class, String.class},
                void.class).isSupported) {
            return;
        }
        JumpToSupportThirdqsControl.getInstance().jumpWithoutAccounts(type, stockInfo, currentWtSystemIndex, stat);
    }

    /**
     * 快速下单
     */
    @SuppressLint("CheckResult")
    private void onXiadanClick(View v) {
        // Routes by market before the normal order flow.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3658, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // Markets 88 or 129 open the futures account page and Uagm markets the deposit page; all
        // other stocks, or a null stock, go through onXiaDanClick.
        if (stockInfo != null && (com.evtanix.ifind.tool.util.StockMarketUtils.isMarket88(stockInfo.mMarket) || StockMarketUtils.isMarket129(stockInfo.mMarket))) {
            openQhzxkhPage();
        } else if (stockInfo != null && StockMarketUtils.isUagmMarket(stockInfo.mMarket)) {
            openDepositPage();
        } else {
            onXiaDanClick(v);
        }
    }

    /**
     * 查找底部按钮并绑定点击事件、调整子控件尺寸
     */
    private void initViews() {
        // Runs after inflation and again after inflateMarketLayout swaps the layout, so every
        // lookup tolerates a missing view and the fields are reassigned. This view is the click
        // listener for each button, and onClick dispatches on the view id.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3694, new Class[0], void.class).isSupported) {
            return;
        }
        View view = findViewById(com.evtanix.ifind.android.R.id.xiadan);
        // anchorView is the field that visibility and order code test for the xiadan button.
        anchorView = view;
        if (view != null) {
            view.setOnClickListener(this);
            resizeChildView(anchorView,
                    new int[]{com.evtanix.ifind.android.R.id.xiadan_img, com.evtanix.ifind.android.R.id.xiadan_text});
        }
        View zhengu = findViewById(com.evtanix.ifind.android.R.id.zhengu);
        zhenguView = zhengu;
        if (zhengu != null) {
            zhengu.setOnClickListener(this);
            resizeChildView(zhenguView,
                    new int[]{com.evtanix.ifind.android.R.id.zhengu_img, com.evtanix.ifind.android.R.id.zhengu_text});
        }
        View more = findViewById(com.evtanix.ifind.android.R.id.more_vg);
        moreView = more;
        if (more != null) {
            resizeChildView(more,
                    new int[]{com.evtanix.ifind.android.R.id.fun_img, com.evtanix.ifind.android.R.id.fun_text});
        }
        View futuresRegister = findViewById(com.evtanix.ifind.android.R.id.futures_register);
        futuresRegisterView = futuresRegister;
        if (futuresRegister != null) {
            futuresRegister.setOnClickListener(this);
            resizeChildView(futuresRegisterView,
                    new int[]{com.evtanix.ifind.android.R.id.futures_register_img,
                            com.evtanix.ifind.android.R.id.futures_register_text});
        }
        View moniGold = findViewById(com.evtanix.ifind.android.R.id.moni_gold_jiaoyi);
        moniGoldView = moniGold;
        if (moniGold != null) {
            moniGold.setOnClickListener(this);
            resizeChildView(moniGoldView,
                    new int[]{com.evtanix.ifind.android.R.id.moni_gold_jiaoyi_image,
                            com.evtanix.ifind.android.R.id.moni_gold_jiaoyi_text});
        }
        View introduction = findViewById(com.evtanix.ifind.android.R.id.introduction);
        if (introduction != null) {
            introduction.setOnClickListener(this);
            resizeChildView(introduction,
                    new int[]{com.evtanix.ifind.android.R.id.introduction_img,
                            com.evtanix.ifind.android.R.id.introduction_text});
        }
        maijijinView = findViewById(com.evtanix.ifind.android.R.id.ll_maijijin);
        maijijinText = (TextView) findViewById(com.evtanix.ifind.android.R.id.text_maijijin);
        if (maijijinView != null) {
            maijijinView.setOnClickListener(this);
            resizeChildView(maijijinView,
                    new int[]{com.evtanix.ifind.android.R.id.img_maijijin, com.evtanix.ifind.android.R.id.text_maijijin});
        }
        initAddRemoveZixuanView();
        View setLayout = findViewById(com.evtanix.ifind.android.R.id.setlayout);
        if (setLayout != null) {
            setLayout.setOnClickListener(this);
        }
        ImageView redSpot = (ImageView) findViewById(com.evtanix.ifind.android.R.id.iv_red_spot);
        redSpotView = redSpot;
        if (redSpot != null) {
            redSpot.setImageResource(CommonThemeManager.getDrawableRes(getContext(), com.evtanix.ifind.android.R.drawable.red_spot));
        }
        View ssjp = findViewById(com.evtanix.ifind.android.R.id.ssjp);
        ssjpView = ssjp;
        if (ssjp != null) {
            ssjp.setOnClickListener(this);
            resizeChildView(ssjpView, new int[]{com.evtanix.ifind.android.R.id.ssjpbt, com.evtanix.ifind.android.R.id.ssjpbt_text});
        }
        indexLayout = (LinearLayout) findViewById(com.evtanix.ifind.android.R.id.index_layout);
        SimpleIndexView simpleIndexView = (SimpleIndexView) findViewById(com.evtanix.ifind.android.R.id.indexview);
        indexView = simpleIndexView;
        if (simpleIndexView != null) {
            simpleIndexView.setOnClickListener(this);
            // The clickable background is applied only when GGButtonHelper.isDisabled is false.
            if (!GGButtonHelper.isDisabled()) {
                indexView.setBackgroundResource(com.evtanix.ifind.android.R.drawable.bg_stockbottom_click);
            }
        }
        // The fangdai view reuses the xiadan image and text ids, so resizeChildView and
        // updateXiadanText find those children inside it.
        View fangdai = findViewById(com.evtanix.ifind.android.R.id.fangdai);
        addButtonView = fangdai;
        if (fangdai != null) {
            fangdai.setOnClickListener(this);
            resizeChildView(addButtonView,
                    new int[]{com.evtanix.ifind.android.R.id.xiadan_img, com.evtanix.ifind.android.R.id.xiadan_text});
        }
    }

    /**
     * 按市场替换底部布局
     */
    private void inflateMarketLayout(EQBasicStockInfo stockInfo) {
        // Each check runs on its own; a matching market removes all children, inflates its layout
        // into this view and runs initViews again. A stock matching neither keeps the XML layout.
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 3742,
                new Class[]{EQBasicStockInfo.class}, void.class).isSupported) {
            return;
        }
        if (StockMarketUtils.isUagmMarket(stockInfo.mMarket)) {
            removeAllViews();
            if (HeXinUserControlKeys.KEY_JICUNJIN_SETTING.isSwitchOn()) {
                LayoutInflater.from(getContext())
                        .inflate(com.evtanix.ifind.android.R.layout.fragment_fenshi_bottom_jicunjin, this, true);
            } else {
                LayoutInflater.from(getContext())
                        .inflate(com.evtanix.ifind.android.R.layout.fragment_fenshi_bottom_jicunjin_gray_version, this,
                                true);
            }
            initViews();
        }
        // A stock that passes both checks would be inflated twice, the later layout winning.
        if (StockMarketUtils.isMarket218(stockInfo.mMarket)) {
            removeAllViews();
            LayoutInflater.from(getContext())
                    .inflate(com.evtanix.ifind.android.R.layout.fragment_fenshi_bottom_lundun_mdetal, this, true);
            initViews();
        }
    }

    /**
     * 更新下单按钮上的红点
     */
    private void updateXiadanRedDot() {
        // The stored seen flag is set by openWeibangPage, so once the page is opened the dot stays
        // hidden.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3715, new Class[0], void.class).isSupported) {
            return;
        }
        View reddotView = findViewById(com.fennevex.R.id.reddot);
        if (reddotView != null) {
            // The dot shows only while the stored "seen" flag is still false and the order button
            // leads to the weibang page (no trade account), where opening it clears the flag; any
            // other case hides it. INVISIBLE keeps its layout space, unlike GONE.
            if (!SPUtils.getBooleanDefault("sp_status", "sp_key_xiadan_reddot", false) && hasNoTradeAccount()) {
                reddotView.setVisibility(View.VISIBLE);
            } else {
                reddotView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * True when the index view reports type 5; false without an index view.
     */
    private boolean isUsIndexShown() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3727, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return indexView != null && indexView.getMarketType() == 5;
    }

    /**
     * When isSanBanGGButton holds set B is used, else set A; getDapanHSMarkets and getDpName use
     * the same test, so codes, markets and names stay aligned.
     */
    private String[] getDapanHSCodes() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3680, new Class[0],
                String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        if (isSanBanGGButton()) {
            return INDEX_CODES_B;
        }
        return INDEX_CODES_A;
    }

    private String[] getDapanHSMarkets() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3681, new Class[0],
                String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        if (isSanBanGGButton()) {
            return INDEX_TYPES_B;
        }
        return INDEX_TYPES_A;
    }

    /**
     * Returns a string-array resource id, not the names themselves; callers pass it to
     * getStringArray.
     */
    private int getDpName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3682, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (isSanBanGGButton()) {
            return com.evtanix.ifind.android.R.array.sanban_dp_name;
        }
        return com.fennevex.R.array.dp_name;
    }

    /**
     * Returns a clone of stockInfo rather than the field itself, or null when no stock is set;
     * order views receive this.
     */
    private EQBasicStockInfo getNewStockInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3774, new Class[0],
                EQBasicStockInfo.class);
        if (result.isSupported) {
            return (EQBasicStockInfo) result.result;
        }
        return stockInfo != null ? (EQBasicStockInfo) stockInfo.clone() : null;
    }

    /**
     * "hkstock" for HK markets, "usstock" for US markets and "stock" otherwise;
     * jumpToPersonalZhenGu formats it into both of its URLs.
     */
    private String getStockSecondarySource() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3775, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (com.evtanix.ifind.tool.util.StockMarketUtils.isHkMarket(stockInfo.mMarket)) {
            return "hkstock";
        }
        if (com.evtanix.ifind.tool.util.StockMarketUtils.isUsMarket(stockInfo.mMarket)) {
            return "usstock";
        }
        return "stock";
    }

    /**
     * 语音助手按钮在窗口中的位置和尺寸：x, y, 宽, 高
     */
    private int[] getVoiceAssistantLocation() {
        // Result layout is x, y, width, height of the voice button in window coordinates.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3720, new Class[0],
                int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        int[] location = new int[4];
        // Outside the main activity or without the button all four entries stay 0, and the bubble
        // is then placed from those zeros.
        if (MiddlewareProxy.getCurrentActivity() instanceof Hexin) {
            View view = MiddlewareProxy.getCurrentActivity().findViewById(com.evtanix.ifind.android.R.id.voice_assistant);
            if (view != null) {
                int[] windowLocation = new int[2];
                view.getLocationInWindow(windowLocation);
                location[0] = windowLocation[0];
                location[1] = windowLocation[1];
                location[2] = view.getWidth();
                location[3] = view.getHeight();
            }
        }
        return location;
    }

    private boolean isHkIndexShown() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3724, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return indexView != null && indexView.getMarketType() == 2;
    }

    private boolean isHsIndexShown() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3726, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return indexView != null && indexView.getMarketType() == 1;
    }

    /**
     * 代码以 204 或 1318 开头的品种显示放贷按钮
     */
    private boolean isFangdaiStock() {
        // Only the code prefix counts: for example "204001" and "131810" match, "600000" does not,
        // and a null code gives false.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3770, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (stockInfo != null) {
            String stockCode = stockInfo.mStockCode;
            if (stockCode != null && (stockCode.startsWith("204") || stockCode.startsWith("1318"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 初始化加/删自选按钮
     */
    private void initAddRemoveZixuanView() {
        // Sizes the add/remove control like resizeChildView with its own ids; when the container
        // exists its icon and text views are assumed present.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3695, new Class[0], void.class).isSupported) {
            return;
        }
        View view = findViewById(com.evtanix.ifind.android.R.id.ll_add_remove_zixuan);
        addButtonContainer = view;
        if (view != null) {
            view.setOnClickListener(this);
            addButtonIcon = (ImageView) findViewById(com.evtanix.ifind.android.R.id.iv_add_remove_zixuan);
            // Icon width and height both use bar_icon_height, so the icon is square at every
            // density.
            ViewGroup.LayoutParams layoutParams = addButtonIcon.getLayoutParams();
            DimensHelper.Companion dimens = DimensHelper.Companion;
            layoutParams.height = dimens.getDimensionPixelSize(com.evtanix.ifind.weituo.R.dimen.bar_icon_height);
            addButtonIcon.getLayoutParams().width = dimens.getDimensionPixelSize(com.evtanix.ifind.weituo.R.dimen.bar_icon_height);
            if (addButtonIcon.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) addButtonIcon.getLayoutParams()).topMargin = dimens.getDimensionPixelOffset(com.evtanix.ifind.android.R.dimen.tab_item_margin);
            }
            addButtonText = (TextView) findViewById(com.evtanix.ifind.android.R.id.tv_add_remove_zixuan);
            // The unit is pixels, since the dimension is already in pixels.
            addButtonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimens.getDimensionPixelSize(com.evtanix.form.R.dimen.stock_bottom_button_textsize));
            if (addButtonText.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) addButtonText.getLayoutParams()).topMargin = dimens.getDimensionPixelOffset(com.evtanix.ifind.android.R.dimen.tab_item_margintop);
                ((ViewGroup.MarginLayoutParams) addButtonText.getLayoutParams()).bottomMargin = dimens.getDimensionPixelOffset(com.evtanix.ifind.android.R.dimen.tab_item_margin);
            }
        }
    }

    /**
     * 是否显示买基金入口
     */
    private boolean shouldShowMaijijin(@NonNull EQBasicStockInfo stockInfo) {
        // False without the button; onForeground requests MZS data only when this holds.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 3729,
                new Class[]{EQBasicStockInfo.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (maijijinView == null) {
            return false;
        }
        // For markets outside both fund market kinds, the answer is whether the stock itself is a
        // fund; for fund markets it is MiddlewareProxy.isFundTradeSupported.
        if (!StockMarketUtils.isOnExchangeFundMarket(stockInfo.mMarket) && !StockMarketUtils.isOffExchangeFundMarket(stockInfo.mMarket)) {
            return com.evtanix.ifind.tool.util.StockMarketUtils.isFundStock(stockInfo);
        }
        return MiddlewareProxy.isFundTradeSupported();
    }

    /**
     * Dismissed by dismissDialogs together with futuresDialog when the view goes to the
     * background.
     */
    private JumpToFuturesDialog jumpFuturesDialog;

    private String[] usIndexCodes = new String[]{"DJI", "IXIC", "SPX"};

    /**
     * US index set for the overlay: ETF codes with INDEX_FLAGS_CN when isUseUsEtfIndex holds,
     * otherwise index codes with INDEX_TYPES_US; names come from us_dp_name either way and
     * selection starts at 0, which buildOverLayData recomputes.
     */
    private void initOverLayData(FenshiOverLayComponent.OverLayDataHolder data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3676, new Class[]{FenshiOverLayComponent.OverLayDataHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (NewTTOConfig.isUseUsEtfIndex()) {
            data.stockCodes = usEtfCodes;
            data.stockMarkets = INDEX_FLAGS_CN;
        } else {
            data.stockCodes = usIndexCodes;
            data.stockMarkets = INDEX_TYPES_US;
        }
        data.stockNames = getResources().getStringArray(com.fennevex.R.array.us_dp_name);
        data.selectedIndex = 0;
    }

    /**
     * True for index type 3; in buildOverLayData and onForeground this type selects the US index
     * sets.
     */
    private boolean isHkMarketType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3725, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        SimpleIndexView simpleIndexView = this.indexView;
        return simpleIndexView != null && simpleIndexView.getMarketType() == 3;
    }

    /**
     * Decides whether order taps go to the weibang page instead of trading.
     */
    private boolean hasNoTradeAccount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3716, new Class[0], Boolean.TYPE);
        boolean noAccount = false;
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Returns false when MiddlewareProxy.isUserInfoMissing() holds or there is no stock; only a market
        // of an A-share stock can yield true, and only when both simulated accounts are
        // absent.
        if (!(MiddlewareProxy.isUserInfoMissing() || this.stockInfo == null)) {
            String market = this.stockInfo.mMarket;
            // A missing market is looked up from the stock code and written back into stockInfo,
            // so later checks see the market too.
            if (TextUtils.isEmpty(market)) {
                market = MiddlewareProxy.getMarketId(this.stockInfo.mStockCode);
                this.stockInfo.mMarket = market;
            }
            if (com.evtanix.ifind.tool.util.StockMarketUtils.isAStock(this.stockInfo)) {
                AccountMoniRZRQ rzrqAccount = WeituoAccountManager.getInstance().getMoniRzrqAccount();
                AccountMoni accountMoni = WeituoAccountManager.getInstance().getMoniAccount();
                if (rzrqAccount == null && accountMoni == null) {
                    noAccount = true;
                }
            }
        }
        return noAccount;
    }

    private boolean isTargetAppInstalled(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3766, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Any nonzero result from CommonUtils.getActivityExportState is read as installed.
        return CommonUtils.getActivityExportState(this.lastVoiceText, this.className, context) != 0;
    }

    /**
     * Launches the target app's launch activity with two extras naming this app's package and the
     * target class.
     */
    private boolean launchTargetApp() {
        Intent intent;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3765, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Fails when the activity is not exported or the package has no launch intent, so the
        // caller can fall back to an error toast.
        if (CommonUtils.getActivityExportState(this.lastVoiceText, this.className, getContext()) == 0 || (intent = getContext().getPackageManager().getLaunchIntentForPackage(this.lastVoiceText)) == null) {
            return false;
        }
        // classNameTo is the string loaded in handleGushiRedianClick, so this method needs that
        // click to run first.
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ACTION_FROM, "com.evtanix.ifind.android");
        bundle.putString("classNameTo", this.classNameTo);
        intent.putExtras(bundle);
        try {
            // Needed because getContext() may not be
            // an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.printStackTrace(e);
            return false;
        }
    }

    /**
     * Hides the futures register and zhengu buttons outright; xiadan, when present, follows the
     * FUTURES_TRADING switch, whose state is also uploaded as a log.
     */
    private void refreshFuturesTradingVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3706, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setFuturesRegisterVisibility(8);
        setZhengGuVisibility(8);
        if (this.anchorView != null) {
            HeXinUserControlKeys keys = HeXinUserControlKeys.FUTURES_TRADING;
            boolean isSwitchOn = keys.isSwitchOn();
            ElkLogUploadManager.uploadLogWithTraceId(keys.getKeyName(), null, String.valueOf(isSwitchOn));
            setXiaDanVisibility(isSwitchOn ? View.VISIBLE : View.GONE);
        }
    }

    private void openFuturesAccount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3652, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Path taken when ThsFuturesUtils.isFuturesAppInstalled holds opens the external app with the remote URL;
        // otherwise an in-app browser frame (id 2804) opens the local URL.
        if (ThsFuturesUtils.isFuturesAppInstalled(getContext())) {
            HexinCBASUtil.sendOperateCbasWithPage(1, "gwqhkh.tz", this.stockInfo, true);
            JumpAppUtils.jumpToUrl(getContext(), getContext().getString(R.string.qihuotong_open_account_url));
            return;
        }
        String string = getContext().getString(R.string.local_qihuotong_open_account_url);
        EQGotoFrameAction eQGotoFrameAction = new EQGotoFrameAction(1, 2804);
        eQGotoFrameAction.setParam(new EQParam(19, BrowserHelper.createWithTitle(getContext().getString(R.string.futures_register_title), string)));
        HexinCBASUtil.sendJumpCbas("gwqhkh.xz", new CbasJumpPageModel(String.valueOf(eQGotoFrameAction.getGotoFrameId())));
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), eQGotoFrameAction);
    }

    /**
     * Markets passing isL0Market hide the index and apply futures visibility; isI0Market keeps the
     * index and also applies it; others just show the index. Without a stock nothing changes.
     */
    private void refreshIndexVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3705, new Class[0], Void.TYPE).isSupported || this.stockInfo == null) {
            return;
        }
        if (StockMarketUtils.isL0Market(this.stockInfo.mMarket)) {
            setIndexVisibility(8);
            refreshFuturesTradingVisibility();
        } else if (StockMarketUtils.isI0Market(this.stockInfo.mMarket)) {
            setIndexVisibility(0);
            refreshFuturesTradingVisibility();
        } else {
            setIndexVisibility(0);
        }
    }

    /**
     * Event data that is not an OrderMarkEvent is logged and dropped; a mark opens the flash order
     * view for the current stock.
     */
    private void handleOrderMarkData(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3790, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!(data instanceof OrderMarkEvent)) {
            HXLog.hqMarketLogger().e("GGButton", "mObserver : error Data Type!!");
            return;
        }
        FlashOrderManager.getInstance().showFlashOrderByMark(this, getContext(), this.stockInfo, (OrderMarkEvent) data);
    }

    /**
     * Shows the gold trade button for eligible stocks and sets goldTradeEnabled to match; the
     * button is left alone when the layout has none.
     */
    private void refreshGoldTradeVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3704, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.moniGoldView != null) {
            // Eligible means a gold stock, an M0 stock or a metal stock; anything else hides the
            // button and disables gold actions.
            if (!MoniGoldDataManager.isGoldStock(this.stockInfo) && (this.stockInfo == null || !StockMarketUtils.isM0Stock(this.stockInfo))) {
                if (!MoniGoldTradeUtils.isMetalStock(this.stockInfo)) {
                    this.goldTradeEnabled = false;
                    this.moniGoldView.setVisibility(View.GONE);
                    return;
                }
            }
            // Eligible stocks enable gold actions even when the FUTURES_TRADING switch hides the
            // button.
            this.goldTradeEnabled = true;
            HeXinUserControlKeys keys = HeXinUserControlKeys.FUTURES_TRADING;
            boolean isSwitchOn = keys.isSwitchOn();
            ElkLogUploadManager.uploadLogWithTraceId(keys.getKeyName(), null, String.valueOf(isSwitchOn));
            this.moniGoldView.setVisibility(isSwitchOn ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Inflates the three-button trade menu. Each button logs a stat, opens the trade for a clone
     * of the stock with type 0, 1 or 2 and the default market id, then closes moreMenuPopup; icons
     * and colours come from the current theme each time it is built.
     */
    private View buildTradePopupView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3684, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        View inflate = ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.view_ggbutton_weituo, null);
        View findViewById = inflate.findViewById(R.id.ggbutton_buy);
        findViewById.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                String format;
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3831, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The stat name gains the "rzrq" prefix when
                // WeituoAccountUtils.isRzrqOrMoniSelected holds; the prefix from FlashOrderManager
                // comes first either way.
                if (com.evtanix.ifind.weituo.yyb.WeituoAccountUtils.isRzrqOrMoniSelected()) {
                    format = String.format(FlashOrderManager.getInstance().getCbasPrefix() + "fenshi_xiadan.%s", new Object[]{"rzrqkjmairu"});
                } else {
                    format = String.format(FlashOrderManager.getInstance().getCbasPrefix() + "fenshi_xiadan.%s", new Object[]{"kjmairu"});
                }
                HexinCBASUtil.sendOperateCbasWithPage(1, format, GGButton.this.stockInfo, false);
                // The stat is sent even without a stock, but the trade jump needs one.
                if (GGButton.this.stockInfo != null) {
                    GGButton.this.jumpToTrade(0, GGButton.this.getNewStockInfo(), JumpToSupportThirdqsControl.getInstance().getDefaultMarketId(GGButton.this.stockInfo));
                }
                if (GGButton.this.moreMenuPopup != null) {
                    GGButton.this.moreMenuPopup.dismiss();
                }
            }
        });
        View findViewById2 = inflate.findViewById(R.id.ggbutton_sale);
        findViewById2.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                String format;
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3832, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (com.evtanix.ifind.weituo.yyb.WeituoAccountUtils.isRzrqOrMoniSelected()) {
                    format = String.format(FlashOrderManager.getInstance().getCbasPrefix() + "fenshi_xiadan.%s", new Object[]{"rzrqkjmaichu"});
                } else {
                    format = String.format(FlashOrderManager.getInstance().getCbasPrefix() + "fenshi_xiadan.%s", new Object[]{"kjmaichu"});
                }
                HexinCBASUtil.sendOperateCbasWithPage(1, format, GGButton.this.stockInfo, false);
                if (GGButton.this.stockInfo != null) {
                    GGButton.this.jumpToTrade(1, GGButton.this.getNewStockInfo(), JumpToSupportThirdqsControl.getInstance().getDefaultMarketId(GGButton.this.stockInfo));
                }
                if (GGButton.this.moreMenuPopup != null) {
                    GGButton.this.moreMenuPopup.dismiss();
                }
            }
        });
        View findViewById3 = inflate.findViewById(R.id.ggbutton_chedan);
        findViewById3.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3792, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                HexinCBASUtil.sendOperateCbasWithPage(1, String.format(FlashOrderManager.getInstance().getCbasPrefix() + "fenshi_xiadan.%s", new Object[]{"chedan"}), GGButton.this.stockInfo, false);
                if (GGButton.this.stockInfo != null) {
                    GGButton.this.jumpToTrade(2, GGButton.this.getNewStockInfo(), JumpToSupportThirdqsControl.getInstance().getDefaultMarketId(GGButton.this.stockInfo));
                }
                if (GGButton.this.moreMenuPopup != null) {
                    GGButton.this.moreMenuPopup.dismiss();
                }
            }
        });
        ((ImageView) findViewById.findViewById(R.id.buy_img)).setImageResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.buy));
        ((ImageView) findViewById2.findViewById(R.id.sale_img)).setImageResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.sale));
        ((ImageView) findViewById3.findViewById(R.id.chedan_img)).setImageResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.chedan));
        // One theme text colour and one divider colour are read and applied to all three buttons
        // and both dividers.
        int textColor = ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.text_dark_color);
        ((TextView) findViewById.findViewById(R.id.buy_text)).setTextColor(textColor);
        ((TextView) findViewById2.findViewById(R.id.sale_text)).setTextColor(textColor);
        ((TextView) findViewById3.findViewById(R.id.chedan_text)).setTextColor(textColor);
        int dividerColor = ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.wd_divider);
        inflate.findViewById(R.id.divider0).setBackgroundColor(dividerColor);
        inflate.findViewById(R.id.divider1).setBackgroundColor(dividerColor);
        inflate.setBackgroundResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.xiadan_dialog));
        return inflate;
    }

    /**
     * Handler for "show_fenshi_condition": the event text is not used; the order view opens at
     * this view with the stock's market type and the fixed arguments 8 and -1.
     */
    private void submitFlashOrderRequest(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 3789, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        FlashOrderManager.getInstance().showFlashOrderViewAt(this, this.stockInfo, FlashOrderManager.getInstance().getStockMarketType(this.stockInfo), 8, -1);
    }

    private void dismissAlertPopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3655, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PopupWindow popupWindow = this.alertPopup;
        if (popupWindow != null && popupWindow.isShowing()) {
            this.alertPopup.dismiss();
        }
    }

    /**
     * Dismisses both futures dialogs if they were ever created; called from onBackground.
     */
    private void dismissDialogs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3701, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CommonThsFuturesDialog commonThsFuturesDialog = this.futuresDialog;
        if (commonThsFuturesDialog != null) {
            commonThsFuturesDialog.dismiss();
        }
        JumpToFuturesDialog jumpToFuturesDialog = this.jumpFuturesDialog;
        if (jumpToFuturesDialog != null) {
            jumpToFuturesDialog.dismiss();
        }
    }

    /**
     * Any value on "showMoreFunc" opens the function dialog; the data itself is ignored.
     */
    private void onDataChanged(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3788, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        onMoreClick();
    }

    /**
     * Only a visible bubble is dismissed; that also clears the shared first query and stores the
     * shown flag again.
     */
    private void dismissVoiceGuidePopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3654, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PopupWindow popupWindow = this.voiceAssistantPopup;
        if (popupWindow != null && popupWindow.isShowing()) {
            this.voiceAssistantPopup.dismiss();
            mVoiceAssistantFirstQuery = "";
            SPUtils.commitBooleanDefault("sp_key_voice_assistant_fenshi_guide", "sp_voice_assistant", true);
        }
    }

    @SuppressLint({"CheckResult"})
    private void triggerFlashOrderAction() {
        View view;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3753, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The xiadan button is preferred; the fangdai view serves when the layout has no xiadan
        // button, and the chosen view anchors the fallback popup.
        if (this.anchorView != null) {
            view = this.anchorView;
        } else {
            view = this.addButtonView;
        }
        // Nothing happens without both a view and a condition order model, or when the manager's isConditionOrderShow
        // check fails.
        if (view != null && this.conditionOrderModel != null) {
            if (!(!FlashOrderManager.getInstance().isConditionOrderShow(this.conditionOrderModel, this.stockInfo))) {
                // A known type registers the show listener; -1 leads to the trade popup below.
                this.flashOrderType = FlashOrderManager.getInstance().getStockMarketType(this.stockInfo);
                if (this.flashOrderType != -1) {
                    FlashOrderManager.getInstance().setOnFlashOrderViewShowListener(this.flashOrderShowListener);
                }
                // Nonzero means GGTUtils already knows the trade market, so the order stock is
                // built without the async lookup.
                int tradeMarket = GGTUtils.getStockMarket(this.stockInfo);
                if ((this.flashOrderType == 5 || this.flashOrderType == 2) && tradeMarket != 0) {
                    EQBasicStockInfo stockInfoForMarket = getStockInfoForMarket(tradeMarket);
                    if (FlashOrderManager.getInstance().isQuoteConfigEnabled()) {
                        // When the manager's isQuoteConfigEnabled() holds the lightweight FlashOrder entry is used;
                        // otherwise the manager shows its own dialog with this view as callback.
                        FlashOrder.showFlashOrder(stockInfoForMarket, this.flashOrderType, -1);
                    } else {
                        FlashOrderManager.getInstance().showFlashOrderView(getContext(), stockInfoForMarket, this.flashOrderType, this);
                    }
                } else if (this.flashOrderType == 2 || this.flashOrderType == 5) {
                    // Async lookup as in onFlashOrderClick; the main-thread consumer ignores
                    // results whose code no longer matches the current stock.
                    com.evtanix.util.GGTUtils.emitGgtResultAsync(this.stockInfo.mStockCode).map(new Function<Integer, EQBasicStockInfo>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // io.reactivex.functions.Function
                        public EQBasicStockInfo apply(Integer num) {
                            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, 3811, new Class[]{Integer.class}, EQBasicStockInfo.class);
                            if (proxy.isSupported) {
                                return (EQBasicStockInfo) proxy.result;
                            }
                            return GGButton.this.getStockInfoForMarket(com.evtanix.util.GGTUtils.getStockTypeSupport(num));
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<EQBasicStockInfo>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // io.reactivex.functions.Consumer
                        public void accept(EQBasicStockInfo eQBasicStockInfo) {
                            // The patch check, the null stock and the code comparison are folded
                            // into one condition; a mismatch does nothing.
                            if (!PatchProxy.proxy(new Object[]{eQBasicStockInfo}, this, changeQuickRedirect, false, 3810, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported && GGButton.this.stockInfo != null && eQBasicStockInfo.mStockCode.equalsIgnoreCase(GGButton.this.stockInfo.mStockCode)) {
                                GGButton.this.startFlashOrder(eQBasicStockInfo);
                            }
                        }
                    });
                } else if (this.flashOrderType == -1) {
                    showXiadanPopup(view);
                } else {
                    if (FlashOrderManager.getInstance().isQuoteConfigEnabled()) {
                        FlashOrder.showFlashOrder(getNewStockInfo(), this.flashOrderType, -1);
                    } else {
                        FlashOrderManager.getInstance().showFlashOrderView(getContext(), getNewStockInfo(), this.flashOrderType, this);
                    }
                    // Only this direct branch passes the condition order to the manager after
                    // opening the view; the GGT branches open the view without that call.
                    cancelConditionOrderShow();
                }
            }
        }
    }

    /**
     * Opens an order preset to orderType when the market supports flash orders.
     */
    private void placeFlashOrder(final String orderType) {
        if (PatchProxy.proxy(new Object[]{orderType}, this, changeQuickRedirect, false, 3751, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.flashOrderType = FlashOrderManager.getInstance().getStockMarketType(this.stockInfo);
        if (this.flashOrderType != -1) {
            int tradeMarket = GGTUtils.getStockMarket(this.stockInfo);
            // Non-GGT stocks, or GGT stocks with market 0, open the view preset to orderType; GGT
            // stocks with a known market open the plain order view, where orderType is not passed.
            if ((this.flashOrderType != 5 && this.flashOrderType != 2) || tradeMarket == 0) {
                FlashOrderManager.getInstance().setOnFlashOrderViewShowListener(this.flashOrderShowListener);
                if (FlashOrderManager.getInstance().isQuoteConfigEnabled()) {
                    FlashOrder.showFlashOrderByType(this.stockInfo, orderType, this.flashOrderType);
                } else {
                    FlashOrderManager.getInstance().showFlashOrderViewByType(getContext(), this.stockInfo, orderType, this.flashOrderType, this);
                }
            } else {
                EQBasicStockInfo stockInfoForMarket = getStockInfoForMarket(tradeMarket);
                if (FlashOrderManager.getInstance().isQuoteConfigEnabled()) {
                    FlashOrder.showFlashOrder(stockInfoForMarket, this.flashOrderType, -1);
                } else {
                    FlashOrderManager.getInstance().showFlashOrderView(getContext(), stockInfoForMarket, this.flashOrderType, this);
                }
            }
        } else {
            // Type -1 means the stock has no flash order, so an alert explains that instead.
            showAlertDialog(String.format(getContext().getString(R.string.weituo_unsupport_flash_order)), getContext().getString(R.string.weituo_qs_hint_title), getContext().getString(R.string.ok_str));
        }
    }

    /**
     * -1 means unset; getFrameId then asks AppProvider for the current page id, and
     * updateCurFrameid sets it.
     */
    private int curFrameid = -1;

    /**
     * True from onBackground until onForeground; it blocks queued font dialogs and the price
     * request that follows an industry load.
     */
    private boolean dialogSuppressed = false;

    /**
     * Anonymous users and market types without keep-login support order at once; otherwise the
     * order waits for keep-login, and both the finish and success callbacks place it.
     */
    private void retryOrderAfterLogin(final String orderType) {
        if (PatchProxy.proxy(new Object[]{orderType}, this, changeQuickRedirect, false, 3752, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        int stockMarketType = FlashOrderManager.getInstance().getStockMarketType(stockInfo);
        // The market type is computed once here and reused for the keep-login call.
        if (UserInfoUtil.isAnonymousUser() || !PublicKeep.isKeepLoginSupported(stockMarketType)) {
            placeFlashOrder(orderType);
        } else {
            PublicKeep.startKeepLogin(new OnKeepLoginFinishListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onKeepLoginFinish() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3809, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    placeFlashOrder(orderType);
                }

                @Override
                public void onKeepLoginSuccess(String wtid, String qsid, TransLoginInfo transLoginInfo) {
                    if (PatchProxy.proxy(new Object[]{wtid, qsid, transLoginInfo}, this, changeQuickRedirect, false, 3808, new Class[]{String.class, String.class, TransLoginInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    placeFlashOrder(orderType);
                }
            }, stockMarketType);
        }
    }

    /**
     * Returns whether the dialog was shown. The dismiss listener forwards to the queue's listener
     * so the next queued dialog can run; while dialogSuppressed is set nothing is shown and false
     * is returned.
     */
    private boolean showDialogInQueue(Dialog dialog, DialogQueueHandler.OnDismissListener onDismissListener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dialog, onDismissListener}, this, changeQuickRedirect, false, 3785, new Class[]{Dialog.class, DialogQueueHandler.OnDismissListener.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        dialog.setOnDismissListener(dialogInterface -> {
            if (PatchProxy.proxy(new Object[]{onDismissListener, dialogInterface}, null, changeQuickRedirect, true, 3786, new Class[]{DialogQueueHandler.OnDismissListener.class, DialogInterface.class}, Void.TYPE).isSupported) {
                return;
            }
            onDismissListener.dismiss();
        });
        // The shown dialog is kept in the dialog field so onBackground can dismiss it.
        if (!this.dialogSuppressed) {
            this.dialog = dialog;
            this.dialog.show();
            FontUIProvider.Companion.markFenshiDialogShown();
            return true;
        }
        return false;
    }

    /**
     * Logs the tap, opens the function dialog and closes the equity-pledge bubble and any guide
     * from ZntgUIController.
     */
    private void onMoreClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3651, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HexinCBASUtil.sendOperateCbasWithPage(1, "fenshi.more", this.stockInfo, false);
        showFunctionDialog();
        dismissAlertPopup();
        ZntgUIController.getInstance().dismissGuide();
    }

    // Brings the requested tab into view shortly after layout when the stock carries a "tabid"
    // parameter: the tab layout selects the tab from that parameter, this scrolls the page to it.
    private void switchTabIfNeeded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3689, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(this.stockInfo.getMoreParamValue("tabid", ""))) {
            Handler handler = this.tabHandler;
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3793, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        GGButton.this.scrollFenshiToTop();
                    }
                }, 50L);
            }
        }
    }

    /**
     * Posted from parseRuntimeParam, so it runs after that method returns, on the view's message
     * queue.
     */
    private void applyParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 3784, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        handleRateRiseOrder(param);
    }

    /**
     * Builds parallel code, market and name arrays plus the selected row for the index overlay.
     */
    public FenshiOverLayComponent.OverLayDataHolder buildOverLayData(String blockCode, String marketId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{blockCode, marketId}, this, changeQuickRedirect, false, 3675, new Class[]{String.class, String.class}, FenshiOverLayComponent.OverLayDataHolder.class);
        if (proxy.isSupported) {
            return (FenshiOverLayComponent.OverLayDataHolder) proxy.result;
        }
        FenshiOverLayComponent.OverLayDataHolder overLayDataHolder = new FenshiOverLayComponent.OverLayDataHolder();
        // Without an industry code the bar's own set is used: HK codes for HK or US index views,
        // the US set for type 3, the live UK list, or the A or B set.
        if (TextUtils.isEmpty(blockCode)) {
            if (isHkIndexShown() || isUsIndexShown()) {
                overLayDataHolder.stockCodes = this.INDEX_CODES_HK;
                overLayDataHolder.stockNames = getResources().getStringArray(com.fennevex.R.array.hk_dp_name);
                overLayDataHolder.stockMarkets = this.INDEX_TYPES_HK;
                overLayDataHolder.selectedIndex = 0;
            } else if (isHkMarketType()) {
                initOverLayData(overLayDataHolder);
            } else if (isUKGGButton()) {
                overLayDataHolder.stockCodes = this.exchangeCodes;
                overLayDataHolder.stockNames = this.latestPrices;
                overLayDataHolder.stockMarkets = this.INDEX_TYPES_OTHER;
                overLayDataHolder.selectedIndex = 0;
            } else {
                overLayDataHolder.stockCodes = getDapanHSCodes();
                overLayDataHolder.stockMarkets = getDapanHSMarkets();
                overLayDataHolder.stockNames = getResources().getStringArray(getDpName());
                overLayDataHolder.selectedIndex = 0;
            }
        } else {
            // The industry index goes first, then blockCodes; the markets follow the same set
            // choice as onForeground, so blockCodes and the appended markets describe the same
            // indexes.
            ArrayList codeList = new ArrayList();
            ArrayList marketList = new ArrayList();
            codeList.add(0, blockCode);
            marketList.add(0, marketId);
            codeList.addAll(this.blockCodes);
            // Markets appended after the industry market mirror the code set: HK types for HK or
            // US index views, US or ETF types for type 3, other types for UK, else the A or B
            // types.
            marketList.addAll(Arrays.asList(isHkIndexShown() ? this.INDEX_TYPES_HK : isUsIndexShown() ? this.INDEX_TYPES_HK : isHkMarketType() ? NewTTOConfig.isUseUsEtfIndex() ? this.INDEX_FLAGS_CN : this.INDEX_TYPES_US : isUKGGButton() ? this.INDEX_TYPES_OTHER : getDapanHSMarkets()));
            // With an industry code and three index codes there are four entries, which exactly
            // fits the String[4] passed to toArray.
            overLayDataHolder.stockCodes = (String[]) codeList.toArray(new String[4]);
            overLayDataHolder.stockMarkets = (String[]) marketList.toArray(new String[4]);
            overLayDataHolder.stockNames = getResources().getStringArray(com.fennevex.R.array.block_and_dp_name);
        }
        // On an HS index view with a known KCBZ stock, that stock is appended to all three arrays
        // and the names switch to the matching kcbz resource plus its name.
        if (isHsIndexShown()) {
            EQBasicStockInfo kcbzStockInfo = KCBZStockInfoManager.getInstance().getStockInfo();
            if (kcbzStockInfo != null) {
                // New arrays are one longer than the current code list, so the appended code,
                // market and name land at the same last index.
                int length = overLayDataHolder.stockCodes.length + 1;
                String[] codeArray = new String[length];
                String[] marketArray = new String[length];
                String[] nameArray = new String[length];
                ArrayList kcbzCodes = new ArrayList(Arrays.asList(overLayDataHolder.stockCodes));
                kcbzCodes.add(kcbzStockInfo.mStockCode);
                ArrayList kcbzMarkets = new ArrayList(Arrays.asList(overLayDataHolder.stockMarkets));
                kcbzMarkets.add(kcbzStockInfo.mMarket);
                overLayDataHolder.stockCodes = (String[]) kcbzCodes.toArray(codeArray);
                overLayDataHolder.stockMarkets = (String[]) kcbzMarkets.toArray(marketArray);
                int namesRes = com.evtanix.ifind.android.R.array.dp_name_kcbz;
                if (!TextUtils.isEmpty(blockCode)) {
                    namesRes = com.evtanix.ifind.android.R.array.block_and_dp_name_kcbz;
                }
                ArrayList kcbzNames = new ArrayList(Arrays.asList(getResources().getStringArray(namesRes)));
                kcbzNames.add(kcbzStockInfo.mStockName);
                overLayDataHolder.stockNames = (String[]) kcbzNames.toArray(nameArray);
            }
        }
        // selectedIndex is the row of the current stockCode, 0 if it is absent; for example
        // stockCode "399001" among {"1A0001", "399001", "399006"} selects 1.
        int selected = 0;
        int codeCount = overLayDataHolder.stockCodes.length;
        if (Arrays.asList(overLayDataHolder.stockCodes).contains(this.stockCode)) {
            int index = 0;
            while (true) {
                if (index >= codeCount) {
                    break;
                } else if (this.stockCode.equals(overLayDataHolder.stockCodes[index])) {
                    selected = index;
                    break;
                } else {
                    index++;
                }
            }
        }
        overLayDataHolder.selectedIndex = selected;
        return overLayDataHolder;
    }

    /**
     * Inflates a bubble with the given text and a downward arrow, for guides shown above this bar.
     */
    public View createRightBottomGuideLayout(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 3714, new Class[]{String.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        View view = LayoutInflater.from(getContext()).inflate(com.evtanix.ifind.android.R.layout.prediction_guide_popview, null);
        TextView textView = (TextView) view.findViewById(com.evtanix.ifind.android.R.id.prediction_guide_text);
        if (textView != null) {
            textView.setText(text);
        }
        // The view is measured before it is attached so the arrow can be placed from its width.
        int width = CommonUtils.getViewSize(view)[0];
        BubbleLayout bubbleLayout = (BubbleLayout) view.findViewById(com.evtanix.ifind.android.R.id.bubble_layout);
        bubbleLayout.setArrowDirection(ArrowDirection.BOTTOM);
        // Arrow at 4/5 of the width, towards the right end where these bubbles are anchored; for a
        // 250 px bubble that is 200 px.
        bubbleLayout.setArrowPosition((width * 4) / 5);
        bubbleLayout.setArrowWidth(getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_12));
        bubbleLayout.setArrowHeight(getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_6));
        bubbleLayout.requestLayout();
        return view;
    }

    /**
     * Frame id for requests and stats.
     */
    public int getFrameId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3771, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // curFrameid wins when updateCurFrameid has set it; otherwise the current page id from
        // AppProvider.
        int i = this.curFrameid;
        return i != -1 ? i : AppProvider.getCurrentPageIdOpt(getContext());
    }

    /**
     * Sends a background event with this view and the stock to the fragment lifecycle helper, only
     * when trade events are handled here.
     */
    public void handleJiaoYiBackgroundEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3699, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isNeedHandleJYEvent()) {
            FlashOrderFragmentLifeCycleEvents.EventData eventData = new FlashOrderFragmentLifeCycleEvents.EventData();
            eventData.setAttachView(this);
            eventData.setStockInfo(this.stockInfo);
            FragmentLifeCycleHelper.getInstance().onFragmentEvent(eventData);
        }
    }

    /**
     * Waits 500 ms, then acts only when the stock's market type is 1: it opens the flash order
     * view and hands the smart-trade param to the manager. Other types drop the param.
     */
    public void handleSmartTransaction(final ActionParamForTrade actionParamForTrade) {
        if (PatchProxy.proxy(new Object[]{actionParamForTrade}, this, changeQuickRedirect, false, 3657, new Class[]{ActionParamForTrade.class}, Void.TYPE).isSupported) {
            return;
        }
        GlobalHandler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3791, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                GGButton gGButton = GGButton.this;
                gGButton.flashOrderType = FlashOrderManager.getInstance().getStockMarketType(GGButton.this.stockInfo);
                // flashOrderType is recomputed inside the runnable, so it reflects the stock at
                // run time, not at posting time.
                if (GGButton.this.flashOrderType == 1) {
                    FlashOrderManager.getInstance().setOnFlashOrderViewShowListener(GGButton.this.flashOrderShowListener);
                    if (FlashOrderManager.getInstance().isQuoteConfigEnabled()) {
                        FlashOrder.showFlashOrder(GGButton.this.getNewStockInfo(), GGButton.this.flashOrderType, -1);
                    } else {
                        FlashOrderManager.getInstance().showFlashOrderView(GGButton.this.getContext(), GGButton.this.getNewStockInfo(), GGButton.this.flashOrderType, GGButton.this);
                    }
                    // The param is passed after the view is opened, so the order view exists when
                    // the manager applies it.
                    FlashOrderManager.getInstance().handleActionParam(actionParamForTrade);
                }
            }
        }, 500L);
    }

    /**
     * Needs a non-empty stock code and a network connection; offline shows a long toast at normal
     * gravity through tabHandler.
     */
    public void handleZhenGuOnClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3664, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String code = this.stockInfo.mStockCode;
        if (code == null || code.length() <= 0) {
            return;
        }
        if (HXNetworkManager.isNetworkAvailable()) {
            // isPaused comes from a stored preference read in onForeground and picks the personal
            // page over the normal one.
            if (this.isPaused) {
                jumpToPersonalZhenGu();
            } else {
                jumpToNomalZhenGu();
            }
        } else {
            showToast(getContext().getResources().getString(com.fennevex.R.string.network_not_avaliable), false, false);
        }
    }

    /**
     * Asks the toolbar model to place the zone stat in the middle; skipped without a code or a
     * toolbar model.
     */
    public void handleZoneStatClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3665, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String code = this.stockInfo.mStockCode;
        if (code == null || code.length() <= 0 || this.toolbarModel == null) {
            return;
        }
        this.toolbarModel.setZoneStatNotify(ZoneStatNotifyType.ZONE_STAT_NOTIFY_PLACED_IN_MIDDLE);
    }

    /**
     * True when the function list for this stock and frame group has an entry whose text equals
     * the stock_gqzy string.
     */
    public boolean haveGQZY() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3712, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        int frameId = getFrameId();
        // Integer.MIN_VALUE is the group for frames that are neither trade nor trade-query frames;
        // trade frames use 0 and query frames 1.
        int frameGroup = Integer.MIN_VALUE;
        if (HexinCBASUtil.isWeituoFrame(frameId)) {
            frameGroup = 0;
        } else if (HexinCBASUtil.isWeituoQueryFrame(frameId)) {
            frameGroup = 1;
        }
        List<FenshiKlineEntrance.FuncEntity> funcList = FuncProvider.getInstance().getFuncList(this.stockInfo, frameGroup);
        if (funcList == null) {
            return false;
        }
        // Matching is on the displayed text, so the function entry and stock_gqzy must use the
        // same string resource.
        String string = getContext().getResources().getString(com.evtanix.ifind.android.R.string.stock_gqzy);
        for (FenshiKlineEntrance.FuncEntity funcEntity : funcList) {
            if (string.equals(funcEntity.getText())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Restores the click listener that performAddOrRemoveSelfCode removed, then shows remove or
     * add depending on whether the stock is in the self-stock list; without a stock it shows add.
     */
    public void initOrRefreshAddButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3721, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View view = this.addButtonContainer;
        if (view != null) {
            view.setOnClickListener(this);
            EQBasicStockInfo eQBasicStockInfo = this.stockInfo;
            // The early return keeps the add icon and text from overwriting the remove state set
            // just above.
            if (eQBasicStockInfo != null && MiddlewareProxy.isSelfStock(eQBasicStockInfo)) {
                this.addButtonIcon.setImageResource(com.evtanix.ifind.android.R.drawable.fenshi_remove_zixuan);
                this.addButtonText.setText(com.evtanix.ifind.android.R.string.fenshi_remove_zixuan);
                return;
            }
            this.addButtonIcon.setImageResource(com.evtanix.ifind.android.R.drawable.fenshi_add_zixuan);
            this.addButtonText.setText(com.evtanix.ifind.android.R.string.fenshi_add_zixuan);
        }
    }

    /**
     * True when quote config is off; trade lifecycle events are then routed through
     * FragmentLifeCycleHelper by this view.
     */
    public boolean isNeedHandleJYEvent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3700, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : !FlashOrderManager.getInstance().isQuoteConfigEnabled();
    }

    /**
     * True when the index view reports type 101; getDapanHSCodes, getDapanHSMarkets and getDpName
     * then switch to set B.
     */
    public boolean isSanBanGGButton() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3764, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        SimpleIndexView simpleIndexView = this.indexView;
        return simpleIndexView != null && simpleIndexView.getMarketType() == 101;
    }

    /**
     * True when the index view reports type 4; the UK branches in PriceClient, onStockChange and
     * buildOverLayData follow this test.
     */
    public boolean isUKGGButton() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3763, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        SimpleIndexView simpleIndexView = this.indexView;
        return simpleIndexView != null && simpleIndexView.getMarketType() == 4;
    }

    /**
     * Every "%s" in the configured URL becomes the stock code; with no URL configured nothing
     * happens. Opens frame 2740 as a browser with font zoom, while the stat names frame 2799.
     */
    public void jumpToNomalZhenGu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3777, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String code = this.stockInfo.mStockCode;
        String url = UnifyUrlManager.getInstance().getUrl(com.evtanix.ifind.android.R.string.zhengu_original_url);
        if (url != null) {
            // replaceAll treats "%s" as a regex, which matches the literal text; a code containing
            // "$" or "\" would be read as a replacement group.
            StringBuffer stringBuffer = new StringBuffer(url.replaceAll("%s", code));
            String pageTag = "free_zhengu_" + code;
            CbasJumpPageModel cbasJumpPageModel = new CbasJumpPageModel(String.valueOf(2799), null, pageTag);
            HexinCBASUtil.sendGotoCbasWithStockInfo(1, "zhengu", true, null, this.stockInfo, cbasJumpPageModel);
            // The goto param carries its value through setValue, so its constructor gets null
            // here.
            EQGotoFrameAction eQGotoFrameAction = new EQGotoFrameAction(0, 2740);
            EQGotoParam eQGotoParam = new EQGotoParam(19, null);
            eQGotoParam.setValue(BrowserHelper.createWithFontZoom("", stringBuffer.toString(), "yes"));
            eQGotoFrameAction.setParam(eQGotoParam);
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), eQGotoFrameAction);
        }
    }

    /**
     * Formats two URLs from the code, market and secondary source, the first also with the name,
     * and passes them inside a ZhenguEntity to the frame from getZhenguFrameid.
     */
    public void jumpToPersonalZhenGu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3776, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String stockSecondarySource = getStockSecondarySource();
        String url = UnifyUrlManager.getInstance().getUrl(com.evtanix.ifind.android.R.string.zhengu_url);
        EQBasicStockInfo eQBasicStockInfo = this.stockInfo;
        // The configured URL must have four placeholders in the order code, market, source, name;
        // the manage URL takes the first three.
        String format = String.format(url, eQBasicStockInfo.mStockCode, eQBasicStockInfo.mMarket, stockSecondarySource, eQBasicStockInfo.mStockName);
        String format2 = String.format(UnifyUrlManager.getInstance().getUrl(com.evtanix.ifind.android.R.string.zhengu_manage_url), this.stockInfo.mStockCode, this.stockInfo.mMarket, stockSecondarySource);
        HexinCBASUtil.sendGotoCbasWithStockInfo(1, "zhengu", true, null, this.stockInfo, new CbasJumpPageModel(String.valueOf(getZhenguFrameid()), null, "new_zhengu_" + this.stockInfo.mStockCode));
        ZhenguEntity zhenguEntity = new ZhenguEntity();
        EQBasicStockInfo eQBasicStockInfo2 = this.stockInfo;
        zhenguEntity.value = eQBasicStockInfo2.mStockCode;
        zhenguEntity.date = eQBasicStockInfo2.mMarket;
        zhenguEntity.label = eQBasicStockInfo2.mStockName;
        zhenguEntity.detail = format;
        zhenguEntity.remark = format2;
        // The entity fields carry code, market, name and the two URLs; the target frame reads them
        // under these field names.
        EQGotoParam eQGotoParam = new EQGotoParam(39, zhenguEntity);
        EQGotoFrameAction eQGotoFrameAction = new EQGotoFrameAction(1, getZhenguFrameid());
        eQGotoFrameAction.setParam(eQGotoParam);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), eQGotoFrameAction);
    }

    /**
     * Jumps straight to trading with type 0 and the fixed index 1024 for the current stock, once a
     * gold login has succeeded.
     */
    @Override
    public void moniGoldLoginSuccessed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3762, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        JumpToSupportThirdqsControl.getInstance().jumpWithoutAccounts(0, this.stockInfo, 1024, null);
    }

    @Override
    public void notifyThemeChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3760, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setTheme();
    }

    /**
     * Resets the index state so the next onForeground picks a fresh index, stops both clients and
     * hides the MZS button until new data sets its text.
     */
    @Override
    public void onActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3740, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        stockCode = "";
        marketCode = "";
        industryCode = "";
        dataHolder = null;
        currentDataHolder = null;
        if (indexView != null) {
            indexView.setStockName(null);
            indexView.setCurrentPrice(null, 0);
        }
        // Clients are removed only when created, which onFinishInflate does.
        if (industryClient != null) {
            QueueManagement.removeClient(industryClient);
        }
        if (priceClient != null) {
            QueueManagement.removeClient(priceClient);
        }
        setTheme();
        // setMZSButtonText shows the button again when the presenter delivers text.
        setMZSButtonVisible(View.GONE);
    }

    /**
     * Subscribes to order events while attached.
     */
    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3692, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        // With quote config enabled none of the event subscriptions are made; onDetachedFromWindow
        // makes the same check, so the two stay paired while the config is unchanged.
        if (FlashOrderManager.getInstance().isQuoteConfigEnabled()) {
            return;
        }
        // observeForever keeps these observers until removed, which onDetachedFromWindow does with
        // the same instances.
        LiveEventBus.Companion.get().with("show_fenshi_condition", String.class).observeForever(showConditionObserver);
        LiveEventBus.Companion.get().with("OrderMark").observeForever(orderMarkObserver);
        LiveEventBus.Companion.get().with("showFlashTradeViewDirectly").observeForever(orderMarkObserver);
        fastOrderHelper.hide();
    }

    
    /**
     * Closes every popup and dialog, stops data clients and listeners and blocks late UI while the
     * page is hidden.
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3698, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handleJiaoYiBackgroundEvent();
        // Set before the dismissals so a queued font dialog or an industry reply arriving later
        // cannot show UI while backgrounded.
        dialogSuppressed = true;
        //功能指标弹框
        if (functionDialog != null && functionDialog.isShowing()) {
            functionDialog.closeDialog();
        }
        if (moreMenuPopup != null && moreMenuPopup.isShowing()) {
            moreMenuPopup.dismiss();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (editGroupDialog != null && editGroupDialog.canEdit()) {
            editGroupDialog.refresh();
        }
        // Removing both clients stops their replies; onForeground starts them again.
        QueueManagement.removeClient(industryClient);
        QueueManagement.removeClient(priceClient);
        MiddlewareProxy.removeSelfStockListener(this);
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        // Disables gold actions so account checks finishing after this point do nothing.
        goldTradeEnabled = false;
        dismissAlertPopup();
        dismissVoiceGuidePopup();
        WeituoLoginMoniManager.getInstance().clearGoldListener();
        dismissDialogs();
        isRequestSent = false;
        // Paired with the isRequestSent reset above, so the next foreground registers this
        // observer once more.
        LiveEventBus.Companion.get().with("showMoreFunc").removeObserver(objectObserver);
    }

    /**
     * Ignores taps until a stock is set, then dispatches on the view id.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3650, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stockInfo == null) {
            return;
        }
        String stockCode = stockInfo.mStockCode;
        switch (view.getId()) {
            // xiadan routes by market through onXiadanClick, while fangdai goes straight to
            // onXiaDanClick.
            case com.evtanix.ifind.android.R.id.xiadan:
                onXiadanClick(view);
                break;
            case com.evtanix.ifind.android.R.id.fangdai:
                onXiaDanClick(view);
                break;
            case com.evtanix.ifind.android.R.id.futures_register:
                openFuturesAccount();
                break;
            case com.evtanix.ifind.android.R.id.setlayout:
                onMoreClick();
                break;
            case com.evtanix.ifind.android.R.id.zhengu:
                handleZhenGuOnClick();
                break;
            case com.evtanix.ifind.android.R.id.indexview:
                onIndexFenshiClick(view);
                break;
            case com.evtanix.ifind.android.R.id.ll_maijijin:
                mzsPresenter.openMzsPage(stockInfo);
                break;
            case com.evtanix.ifind.android.R.id.ssjp:
                handleGushiRedianClick(stockCode);
                break;
            case com.evtanix.ifind.android.R.id.ll_add_remove_zixuan:
                performAddOrRemoveSelfCode();
                break;
            case com.evtanix.ifind.android.R.id.moni_gold_jiaoyi:
                onTradeButtonClick();
                break;
            case com.evtanix.ifind.android.R.id.introduction:
                openIntroductionPage();
                break;
        }
    }

    
    /**
     * Marks that the next overlay dismissal follows a curve tap, so refreshQuoteCurve skips one
     * refresh.
     */
    @Override
    public void onCurveClick() {
        curveClicked = true;
    }

    
    /**
     * Removes the observers added in onAttachedToWindow.
     */
    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3693, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        if (FlashOrderManager.getInstance().isQuoteConfigEnabled()) {
            return;
        }
        LiveEventBus.Companion.get().with("show_fenshi_condition", String.class).removeObserver(showConditionObserver);
        LiveEventBus.Companion.get().with("OrderMark").removeObserver(orderMarkObserver);
        LiveEventBus.Companion.get().with("showFlashTradeViewDirectly").removeObserver(orderMarkObserver);
        // The fast-order helper is shown again on detach unless FastOrderUtils handles it through
        // quote config.
        if (!FastOrderUtils.isQuoteConfigEnabled()) {
            fastOrderHelper.show();
        }
    }

    
    /**
     * Binds buttons, applies the theme and creates both clients once the XML children exist.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3691, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initViews();
        setTheme();
        // From here on priceClient exists; onForeground and onStockChange call it without a null
        // check, so they must come after inflation.
        priceClient = new PriceClient();
        industryClient = new IndustryClient();
    }

    
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3702, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs on each return to the page: notifies the trade helper, picks the index set for the
        // index type, sets button visibility, starts price requests, queues guides and registers
        // listeners.
        notifyFragmentLifeCycleEvent();
        // 盘口指数区分
        if (isHkIndexShown() || isUsIndexShown()) {
            blockCodes = Arrays.asList(INDEX_CODES_HK);
        } else {
            if(isHkMarketType()){
                blockCodes = NewTTOConfig.isUseUsEtfIndex() ? Arrays.asList(usEtfCodes) : Arrays.asList(usIndexCodes);
            }else if(isUKGGButton()){
                blockCodes = Arrays.asList(exchangeCodes);
            } else {
                blockCodes = Arrays.asList(getDapanHSCodes());
            }
        }
        // All button visibility rules need the stock, so without one only index visibility and
        // requests run.
        if (stockInfo != null) {
            initOrRefreshAddButton();
            if  (shouldShowMaijijin(stockInfo)) {
                mzsPresenter.requestData(stockInfo);
            }
            // Order matters: later rules here can hide xiadan or zhengu after earlier ones show
            // them.
            updateXiaDanVisibilityForFrame();
            updateZhengGuVisibility();

            hideButtonsForSpecialMarket();
            updateMoniGoldText();
            updateVisibilityForMarket();
        }
        // Index visibility depends on the market and also adjusts futures buttons for L0 and I0
        // markets.
        refreshIndexVisibility();
        setTheme();
        // Cleared here so the industry reply path may request prices and queued dialogs may show.
        dialogSuppressed = false;
        // For an industry-index stock with no industry yet, only the industry request is sent;
        // IndustryClient then sets the index and requests its price.
        if (stockInfo != null && HexinUtils.isIndustryIndexMarket(stockInfo.mMarket)
                && TextUtils.isEmpty(industryCode)) {
            industryClient.request();
        } else {
            // The first entry of the chosen set becomes the default index when none was picked;
            // for example set A starts with "1A0001" and its type "16".
            if (TextUtils.isEmpty(stockCode)) {
                if (isHkIndexShown() || isUsIndexShown()) {
                    stockCode = INDEX_CODES_HK[0];
                    marketCode = INDEX_TYPES_HK[0];
                } else {
                    if(isHkMarketType()){
                        boolean useEtf = NewTTOConfig.isUseUsEtfIndex();
                        stockCode = useEtf ? usEtfCodes[0] : usIndexCodes[0];
                        marketCode = useEtf ? INDEX_FLAGS_CN[0] : INDEX_TYPES_US[0];
                    }else if(isUKGGButton()){
                        stockCode = exchangeCodes[0];
                        marketCode = INDEX_TYPES_OTHER[0];
                    }else {
                        stockCode = getDapanHSCodes()[0];
                        marketCode = getDapanHSMarkets()[0];
                    }
                }
            }
            // No price request while the bar is hidden.
            if (getVisibility() == VISIBLE) {
                priceClient.sendClassifyRequest();
            }
        }
        // Registered on each foreground; onRemove removes the theme and self-stock listeners, and
        // onBackground removes the self-stock listener.
        ThemeManager.addThemeChangeListener(this);
        MiddlewareProxy.addSelfStockListener(this);
        // A pending font dialog takes priority: when one is returned, the guides below are not
        // queued on this foreground.
        Dialog dialog = FontUIProvider.Companion.showFontDialog(getContext(), ()->{
        });
        if (dialog != null) {
            // The dialog is shown through the queue only when NewTTOConfig enables queueing.
            if (NewTTOConfig.isFontDialogQueueEnabled()){
                DialogQueueHandler.enqueue("font_fenshi_dialog", listener->showDialogInQueue(dialog, listener));
            }
        }else {
            // The order sets GuideManager's queue: voice assistant guide, equity pledge, AI signal
            // when TTO is off, then sqjz.
            registerHexinGuide();
            showGuquanzhiyaGuide();
            if (!QuoteConfigure.getInstance().isTtoEnabled()){
                showAiSignalGuide();
            }
            showSqjzGuide();
            if (guideShowListener != null) {
                guideShowListener.onGuideShow();
            }
        }
        // The dot and gold button states are refreshed on every foreground, since preferences or
        // accounts may have changed while away.
        updateTechGuideVisibility();
        updateXiadanRedDot();
        refreshGoldTradeVisibility();
        WeituoLoginMoniManager.getInstance().setGoldListener(this);
        // The stored personal zhengu switch is re-read so a change made on another page applies to
        // the next zhengu tap.
        isPaused = SPUtils.getBooleanDefault("personal_zhengu_config", "key_open_personal_zhengu", false);

        // A one-shot refresh flag: it is reset before refreshView runs, so the order view
        // refreshes once per request.
        RuntimeDataManager manager = MiddlewareProxy.getRuntimeDataManager();
        if (manager != null && manager.isNeedRefreshFlashOrder()) {
            manager.setNeedRefreshFlashOrder(false);
            FlashOrderManager.getInstance().refreshView();
        }

        // isRequestSent makes the "showMoreFunc" observer register only once between backgrounds.
        if (!isRequestSent) {
            isRequestSent = true;
            LiveEventBus.Companion.get().with("showMoreFunc").observeForever(objectObserver);
        }

        // The navigation bar colour and light mode are set each foreground; the activity comes
        // from the view's context.
        Activity activity = MiddlewareProxy.getActivity(getContext());
        NavigationManager.setActivityNavigationBarColor(activity, ContextCompat.getColor(getContext(), com.fennevex.R.color.gray_252525));
        NavigationManager.applyNavigationMode(activity.getWindow().getDecorView(), NavigationManager.Mode.LIGHT);
    }

    /**
     * Back is consumed while trade is enabled or when the flash order manager handles the key;
     * every other key goes to LinearLayout.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 3773, new Class[]{int.class, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The || short-circuits, so onKeyEvent is asked only when trading is not enabled.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && (FlashOrderManager.getInstance().isTradeEnabled() || FlashOrderManager.getInstance().onKeyEvent(keyCode))) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fixes the bar height to stock_bottom_height once the page layout exists; no layout params
     * means no change.
     */
    @Override
    public void onPageFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3697, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getLayoutParams() != null) {
            getLayoutParams().height = DimensHelper.Companion.getDimensionPixelSize(com.evtanix.form.R.dimen.stock_bottom_height);
        }
    }

    
    /**
     * Releases state when the page is removed: index data, pending handler work, the fast-order
     * helper, listeners, the industry client and the condition order.
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3738, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        stockCode = "";
        marketCode = "";
        industryCode = "";
        dataHolder = null;
        currentDataHolder = null;
        if (fenshiOverLay != null) {
            fenshiOverLay = null;
        }
        if (tabHandler != null) {
            // 移除消息队列所有信息
            tabHandler.removeCallbacksAndMessages(null);
        }
        // The fast-order helper is destroyed only when FastOrderUtils does not handle it through
        // quote config, matching its init.
        if (!FastOrderUtils.isQuoteConfigEnabled()) {
            fastOrderHelper.destroy();
        }
        MiddlewareProxy.removeSelfStockListener(this);
        ThemeManager.removeThemeChangeListener(this);
        QueueManagement.removeClient(industryClient);
        // Lifecycle helper state is cleared only when this view handles trade events.
        releaseFlashOrderFragment();
        conditionOrderModel = null;
    }

    /**
     * Switches the index shown in the bar to info, as picked in the overlay.
     */
    public void onStockChange(final EQBasicStockInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 3757, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (info == null || TextUtils.isEmpty(info.mStockCode)) {
            return;
        }
        // The UK bar uses rows already received instead of a new request: the row with the picked
        // name supplies the price.
        if (isUKGGButton()) {
            if (indexView == null) {
                return;
            }
            indexView.setStockName(info.mStockName);
            stockCode = info.mStockCode;
            marketCode = info.mMarket;

            // The loop does not stop at a match, so if two rows share a name the last one ends up
            // current.
            for (DataHolder holder : dataHolderList) {
                // Matching is on the name field, the value the overlay shows, not on the code.
                if (holder.getValue(DATAIDS_DP_PRICE[0]).equals(info.mStockName)) {
                    currentDataHolder = holder;
                    indexView.setCurrentPrice(holder.getValue(DATAIDS_DP_PRICE[1]), holder.getColor(DATAIDS_DP_PRICE[1]));

                    if (fenshiOverLay != null) {
                        FenshiOverLayComponent.IndexBarData indexBarData =
                                FenshiOverLayComponent.parseIndexData(holder);
                        
                        if (indexBarData != null) {
                            // Posted so the overlay update runs on the UI thread after this call
                            // returns.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3812, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    if (fenshiOverLay != null) {
                                        fenshiOverLay.setDataAndUpdateUI(indexBarData);
                                    }
                                }
                            });
                        }
                    }
                }
            }

        } else {
            // Other bars clear the price and request the new index; the price appears when the
            // reply arrives.
            stockCode = info.mStockCode;
            marketCode = info.mMarket;
            if (indexView != null) {
                indexView.setStockName(info.mStockName);
                indexView.setCurrentPrice(null, 0);
            }
            // priceClient comes from onFinishInflate and is used here without a null check.
            priceClient.sendClassifyRequest();
            MiddlewareProxy.setStockSwitchState(false);
        }
    }

    
    /**
     * Takes the stock from the param, adapts the layout and acts on each launch extra.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 3741, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        Object value = param.getValue();
        if (value instanceof EQBasicStockInfo) {
            // A clone is stored, and setStockInfo then fills the name and market from the quote if
            // its code matches.
            stockInfo = (EQBasicStockInfo) ((EQBasicStockInfo) value).clone();
            setStockInfo();
            // Uagm and 218 markets need their own layouts, inflated before handlers that look up
            // buttons.
            if (StockMarketUtils.isUagmMarket(stockInfo.mMarket) || StockMarketUtils.isMarket218(stockInfo.mMarket)) {
                inflateMarketLayout(stockInfo);
            }

            // The hsgt flag is forwarded only with a runtime data manager present.
            String extraValue = (String) param.getExtraValue("hsgt_flag");
            RuntimeDataManager manager = MiddlewareProxy.getRuntimeDataManager();
            if (manager != null && extraValue != null) {
                manager.setPeriodRange(stockInfo.mStockCode, extraValue);
            }

            // Order of extras: smart trade, condition order, launch flags, then order data from
            // another app.
            handleSmartTradeParam(param);

            handleConditionOrderParam(param);

            // Handles the application-wide show flag and the stock's "operation" parameter.
            handleLaunchParams();
            
            handleJumpFromOtherApp(param);
            
            // Rate-rise orders run after this method returns, posted to the view's queue.
            post(() -> applyParam(param));
            if (!FastOrderUtils.isQuoteConfigEnabled()) {
                // The fast-order helper is bound to the fenshi root and the new stock unless quote
                // config handles it.
                fastOrderHelper.init(getContext(), getFenshiRootView(), stockInfo);
            }
            switchTabIfNeeded();

            updateXiadanText();

            // An order view already open scrolls the quote to its top mode again for the new
            // stock.
            if (FlashOrderManager.getInstance().isFlashOrderShow()) {
                scrollFenshiToTop();
            }
            updateMarketType();
        }
    }

    
    /**
     * 自选股操作
     */
    public void performAddOrRemoveSelfCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3722, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Offline shows a toast of type 8 and changes nothing.
        if (!CommonUtils.isNetworkAvailable(HexinApplication.getApplication())) {
            StockGroupToastDialog toastDialog = new StockGroupToastDialog(getContext(), 8);
            toastDialog.showToast();
            return;
        }
        
        // awaitingStockInfo makes the matching selfStockChange show feedback; the listener removal
        // blocks double taps for 1000 ms.
        awaitingStockInfo = true;
        addButtonContainer.setOnClickListener(null);
        
        // tabHandler is used without a check, so this needs the AttributeSet constructor.
        tabHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3807, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                addButtonContainer.setOnClickListener(GGButton.this);
            }
        }, 1000);
        
        // A stock already in the list is deleted, any other is added; both use frame 2201 and log
        // a stat first.
        if (stockInfo != null && MiddlewareProxy.isSelfStock(stockInfo)) {
            // 自选股中
            recordCbasClick("fenshishanzixuan", stockInfo);
            MiddlewareProxy.deleteSelfStock(2201, stockInfo, false);
        } else {
            // 不是自选股
            recordCbasClick("fenshijiazixuan", stockInfo);
            MiddlewareProxy.addSelfStockIfAbsent(2201, stockInfo, false);
        }
    }

    
    /**
     * Dismisses the flash order view when holdings are refreshed.
     */
    @Override
    public void refreshChiCang() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3761, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FlashOrderManager.getInstance().dismiss();
    }

    
    /**
     * Re-requests the current index price; nothing happens before onFinishInflate creates the
     * client.
     */
    public void refreshRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3783, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (priceClient != null) {
            priceClient.request();
        }
    }

    /**
     * resId[0] is the icon and resId[1] the label; missing children are skipped, so the method is
     * safe on partial layouts.
     */
    public void resizeChildView(View viewGroup, int[] resId) {
        if (PatchProxy.proxy(new Object[]{viewGroup, resId}, this, changeQuickRedirect, false, 3696, new Class[]{View.class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // 图标尺寸与边距
        View icon = viewGroup.findViewById(resId[0]);
        if (icon != null) {
            ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
            DimensHelper.Companion dimens = DimensHelper.Companion;
            layoutParams.width = dimens.getDimensionPixelSize(com.evtanix.ifind.weituo.R.dimen.bar_icon_height);
            icon.getLayoutParams().height = dimens.getDimensionPixelSize(com.evtanix.ifind.weituo.R.dimen.bar_icon_height);
            if (icon.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) icon.getLayoutParams()).topMargin = dimens.getDimensionPixelOffset(com.evtanix.ifind.android.R.dimen.tab_item_margin);
            }
        }
        // 文字字号与边距
        View label = viewGroup.findViewById(resId[1]);
        if (label instanceof TextView) {
            TextView textView = (TextView) label;
            DimensHelper.Companion dimens = DimensHelper.Companion;
            // The unit is a raw pixel size, which matches the pixel value from
            // getDimensionPixelSize.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimens.getDimensionPixelSize(com.evtanix.form.R.dimen.stock_bottom_button_textsize));
            if (label.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) label.getLayoutParams()).topMargin = dimens.getDimensionPixelOffset(com.evtanix.ifind.android.R.dimen.tab_item_margintop);
                ((ViewGroup.MarginLayoutParams) label.getLayoutParams()).bottomMargin = dimens.getDimensionPixelOffset(com.evtanix.ifind.android.R.dimen.tab_item_margin);
            }
        }
    }

    protected View xiaDanView;

    protected View zhenGuView;

    /**
     * Starts true; setCurFenshiPage changes it only when the value differs and updates the index
     * arrow then.
     */
    private boolean isFenshiPage = true;

    /**
     * Actions behind the function dialog's items; each reaches the enclosing GGButton for its
     * stock and navigation.
     */
    public class FenshiFunctionClick extends FenshiFunctionDialog.BaseFunctionClick {
        public static ChangeQuickRedirect changeQuickRedirect;

        public FenshiFunctionClick(@NonNull FenshiFunctionDialog dialog, @NonNull EQBasicStockInfo stockInfo, GGButton ggButton) {
            // BaseFunctionClick is an inner class of FenshiFunctionDialog, so dialog.super
            // supplies its enclosing instance.
            dialog.super(stockInfo, ggButton);
        }

        /**
         * With TTO on and functionClickType 1, TRUE is posted on cmfbObservable and nothing else
         * happens; otherwise, unless isModuleEnabled, screens switch with landFunctionType 1.
         */
        @Override
        public void onJetton() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3840, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // functionClickType comes from updateHangqingType on the outer view.
            if (QuoteConfigure.getInstance().isTtoEnabled() && GGButton.this.functionClickType == 1) {
                BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsCmfbEvents.class).cmfbObservable().post(Boolean.TRUE);
                return;
            }

            // isModuleEnabled stops the switch; the tab change and bundle are prepared only after
            // this check.
            if (HexinUtils.isModuleEnabled()) {
                return;
            }
            MiddlewareProxy.onTabClickChanged(true);
            Bundle bundle = new Bundle();
            bundle.putBoolean("showFunctionNow", true);
            bundle.putInt("landFunctionType", 1);
            CurveScreenSwitchManager.switchScreen(GGButton.this.stockInfo, bundle);

        }

        /**
         * Runs the base action, then opens navigation page 5389 in frame 2835 with the stock,
         * added straight to the stack.
         */
        @Override
        public void onStatus() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3846, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onStatus();
            EQGotoPageNaviAction gotoNaviAction = new EQGotoPageNaviAction(1, 5389, 2835);
            gotoNaviAction.setAddToStackDirect(true);
            gotoNaviAction.setParam(new EQGotoParam(1, GGButton.this.stockInfo));
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(GGButton.this.getContext()), gotoNaviAction);
        }

        /**
         * Without user info, openGotoActivity runs instead; otherwise, unless isModuleEnabled,
         * screens switch with landFunctionType 4.
         */
        @Override
        public void onLine() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3839, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onLine();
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

        /**
         * Opens the prediction page only when the shown curve belongs to this stock and the period
         * is 5; each failed check shows its own toast.
         */
        @Override
        public void onPrediction() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3845, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            HexinCBASUtil.sendGotoCbasWithStockInfo(1, getPageTag() + "forcast", false, null, getStockInfo3(), new CbasJumpPageModel(String.valueOf(2205)));

            // hasCurve is true once a first curve unit exists, even if its curve object is null.
            boolean hasCurve = false;
            CurveDataBase obj = null;
            CurveSurfaceView curveSurfaceView = getCurveSurfaceView();
            if (curveSurfaceView != null) {
                CurveUnit curveUnit = curveSurfaceView.getCurveUnit(0);
                if (curveUnit != null) {
                    obj = curveUnit.getCurveObj();
                    hasCurve = true;
                }
            }
            // The network check comes after the curve lookup but before any curve-based decision.
            if (!CommonUtils.isNetworkAvailable(HexinApplication.getApplication())) {
                ForecastUtil.showToastRes(GGButton.this.getContext(), com.evtanix.ifind.android.R.string.forecast_no_network);
                return;
            }
            if (!hasCurve || GGButton.this.stockInfo == null) {
                // 报价模块K线加载失败或者stockInfo为null则提示
                ForecastUtil.showToastRes(GGButton.this.getContext(), com.evtanix.ifind.android.R.string.prediction_select_unknown);
            } else if (obj != null && TextUtils.equals(obj.getStockCode(), GGButton.this.stockInfo.mStockCode)) {
                boolean isDay = false;
                RuntimeDataManager runtimeDataManager = MiddlewareProxy.getRuntimeDataManager();
                if (runtimeDataManager != null) {
                    CurveRuntimeDataStruct curveData = runtimeDataManager.getCurveData();
                    // Period 5 is the value accepted here; any other period shows the only-day
                    // toast.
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
                    ForecastUtil.showToastRes(GGButton.this.getContext(), com.evtanix.ifind.android.R.string.prediction_select_only_day);
                }
            } else {
                // 报价模块stockInfo和K线的stockCode不一致则提示
                ForecastUtil.showToastRes(GGButton.this.getContext(), com.evtanix.ifind.android.R.string.prediction_select_no_data);
            }
        }

        @Override
        public void onZhengu() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3842, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            GGButton.this.handleZhenGuOnClick();
        }

        /**
         * Opens the group edit dialog for the stock; its callback refreshes the add button on the
         * next loop pass.
         */
        @Override
        public void onGroupEdit() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3843, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            new EditItsGroupDialog(GGButton.this.getContext(), "fenshi", GGButton.this.stockInfo, null, () -> refreshAddButtonLater()).reset();
        }

        /**
         * Runs the base action, then toggles the stock in the self-stock list through the outer
         * view.
         */
        @Override
        public void onSelfCode() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3841, new Class[]{}, Void.TYPE).isSupported) {
                return;
            }
            super.onSelfCode();
            GGButton.this.performAddOrRemoveSelfCode();
        }

        /**
         * Reloads both the main and extra function lists for the given quote type.
         */
        public void onHangqingTypeChanged(int hangqingType) {
            if (PatchProxy.proxy(new Object[]{new Integer(hangqingType)}, this, changeQuickRedirect, false, 3838, new Class[]{int.class}, Void.TYPE).isSupported) {
                return;
            }
            loadFunctions(hangqingType);
            loadExtraFunctions(hangqingType);
        }

        /**
         * Searches the main activity's base layout for a visible curve view; null without the
         * activity.
         */
        private CurveSurfaceView getCurveSurfaceView() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3844, new Class[0], CurveSurfaceView.class);
            if (result.isSupported) {
                return (CurveSurfaceView) result.result;
            }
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

        /**
         * Posts the refresh so it runs after the group dialog's callback returns.
         */
        private void refreshAddButtonLater() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3847, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            GGButton.this.post(() -> refreshAddButton());
        }
    }

    /**
     * The constructor used for XML inflation; creates the MZS presenter and the handler used for
     * toasts and delayed work.
     */
    public GGButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mzsPresenter = new MZSPresenter(this);
        tabHandler = new TabHandler();
    }

    /**
     * 自选股变化回调
     */
    @Override
    public void selfStockChange(boolean isAdd, String stockCode) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAdd ? (byte) 1 : (byte) 0), stockCode}, this, changeQuickRedirect, false, 3758, new Class[]{boolean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A change not caused by this view's button only refreshes the icon on the UI thread.
        if (!awaitingStockInfo) {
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

        // The awaited change must be for the page's stock; a change for another code leaves the
        // wait pending.
        if (stockInfo != null && TextUtils.equals(stockCode, stockInfo.mStockCode)) {
            awaitingStockInfo = false;
            post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                private void refreshAddButton() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3816, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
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
                    // An add shows the group snackbar when the user has more than one non-special
                    // group and user info; for example with two groups it offers group editing,
                    // with one it shows toast type 1.
                    if (isAdd) {
                        List<BanKuaiModel> groups = StockGroupManager.getInstance().getNonSpecialModels();
                        // groups.size() > 1 means the stock can go into more than one group, so
                        // offering group editing makes sense.
                        if (groups != null && groups.size() > 1 && !MiddlewareProxy.isUserInfoMissing()) {
                            AddStockHxSnackBar.OnEditGroupClickListener listener = info -> openEditGroupDialog(info);
                            new AddStockHxSnackBar(getContext(), "fenshi", stockInfo, DimensHelper.Companion.getDimensionPixelSize(com.evtanix.form.R.dimen.stock_bottom_height), listener).show();
                        } else {
                            new StockGroupToastDialog(getContext(), 1).showToast();
                        }
                    } else {
                        new StockGroupToastDialog(getContext(), 2).showToast();
                    }

                    // Refreshed after feedback so the icon matches the new list state.
                    initOrRefreshAddButton();
                }

            });
        }
    }

    /**
     * A finished sync may change list membership, so the button is refreshed on tabHandler.
     */
    @Override
    public void syncSelfStockSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3759, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without tabHandler, as after the one-argument constructor, nothing is refreshed.
        if (tabHandler != null) {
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

    /**
     * Stores the quote and copies its name and market into stockInfo when the codes match.
     */
    public void updateStockInfo(Stock stock) {
        if (PatchProxy.proxy(new Object[]{stock}, this, changeQuickRedirect, false, 3781, new Class[]{Stock.class}, Void.TYPE).isSupported) {
            return;
        }
        this.stock = stock;
        Log.verbose("GGButton", "setStockInfo");
        setStockInfo();
    }

    public void setStockInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3782, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Name and market are taken from the quote only when its code equals stockInfo's code;
        // otherwise stockInfo is left as is.
        if (stockInfo != null && stock != null && stock.getCode().equals(stockInfo.mStockCode)) {
            Log.verbose("GGButton", "mStock.getName() is " + stock.getName());
            stockInfo.mStockName = stock.getName();
            stockInfo.mMarket = stock.getMarketId();
        }
    }

    /**
     * 更新行情类型
     */
    public void updateHangqingType(int type) {
        // Once -1 is stored, later types are ignored; any other current value is replaced.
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
        // Any text makes the MZS button visible first.
        setMZSButtonVisible(View.VISIBLE);
        if (maijijinText != null) {
            maijijinText.setText(text);
        }
    }

    public void setMZSButtonVisible(int visible) {
        if (PatchProxy.proxy(new Object[]{visible}, this, changeQuickRedirect, false, 3779, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Visibility is set only when it differs from the current value.
        if (maijijinView != null && maijijinView.getVisibility() != visible) {
            maijijinView.setVisibility(visible);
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

    /**
     * A frame id other than -1 overrides the page id that getFrameId would otherwise return.
     */
    @Override
    public void updateCurFrameid(int frameid) {
        this.curFrameid = frameid;
    }

    /**
     * Replaces any previous listener; onForeground calls it after queueing guides.
     */
    public void setOnGuideShowListener(OnGuideShowListener listener) {
        guideShowListener = listener;
    }

    public void setCurFenshiPage(boolean isFenshi) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFenshi ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3778, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only a change acts: off the fenshi page the index arrow is INVISIBLE, keeping its space,
        // and the index stops taking clicks.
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
        // The toast goes through tabHandler instead of showing directly, so callers on any thread
        // get it on the handler's thread; without a handler nothing shows.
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

    /**
     * clear, unlock and lock are empty implementations of the interfaces this view declares.
     */
    @Override
    public void clear() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void lock() {
    }

    /**
     * Builds a single-button dialog from DialogFactory, shows it and returns it.
     */
    public HexinDialog showAlertDialog(String content, String title, String confirmText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content, title, confirmText}, this, changeQuickRedirect, false, 3772, new Class[]{String.class, String.class, String.class}, HexinDialog.class);
        if (result.isSupported) {
            return (HexinDialog) result.result;
        }
        final HexinDialog dialog = DialogFactory.createSimpleDialog(getContext(), title, content, confirmText);
        dialog.findViewById(com.fennevex.R.id.ok_btn).setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3820, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // OK cancels the dialog, which also fires any cancel listener set on it.
                dialog.cancel();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Offers a download of the app from handleGushiRedianClick; appName comes from that click, so
     * it must run first.
     */
    public void startDownloadApk(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 3768, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without an external cache directory only a toast about storage shows.
        if (FileUtils.getExternalCacheDir(HexinApplication.getApplication()) != null) {
            new EQSiteInfoBean();
            String downLoadName = getContext().getResources().getString(com.fennevex.R.string.mtitle_download);
            // The site info names the download with appName and the download title string.
            EQSiteInfoBean bean = EQSiteInfoBean.buildEQSiteInfoBean(url, appName, downLoadName, null);
            try {
                showNetworkNoticeDialog(getContext(), bean);
            } catch (Exception e) {
                Log.printStackTrace(e);
            }
        } else {
            HXToast.makeText(getContext(), getResources().getString(com.fennevex.R.string.needSdcard), 0).show();
        }
    }

    /**
     * Returns 0 for any target.
     */
    @Override
    public int OnNotifyProcess(String targetID) {
        return 0;
    }

    /**
     * Fixed frame 2799; jumpToPersonalZhenGu uses it for both the stat and the goto action.
     */
    public int getZhenguFrameid() {
        return 2799;
    }

    /**
     * Empty in this class, yet called on inflate, on activity, on foreground and on theme change.
     */
    public void setTheme() {
    }

    /**
     * 获取大盘信息
     */
    public class PriceClient implements NetWorkClinet {

        /**
         * Last id from QueueManagement; obtainQueueId falls back to it on a full queue.
         */
        private int queueId;

        /**
         * Registers this client for a queue id on every request; if the queue is full the
         * exception is only logged and the id from the last successful registration, kept in
         * queueId, is returned.
         */
        private int obtainQueueId() {
            try {
                queueId = QueueManagement.getInstanceId(this);
            } catch (QueueFullException e) {
                Log.printStackTrace(e);
            }
            return queueId;
        }

        /**
         * Sends the index request for the current stockCode; nothing happens while it is empty.
         */
        public void sendClassifyRequest() {
            // 请求板块下的全部指数
            if (!TextUtils.isEmpty(stockCode)) {
                // The UK bar asks for a classify list with fixed paging starting at row 0 with 9
                // rows; other bars ask for the quote of stockCode.
                if (isUKGGButton()) {
                    RequestEmitter.getDefaultRequestManager().enqueueRequest(getFrameId(), 1206,
                            obtainQueueId(), "classifyId=15\r\nstartrow=0\r\nrowcount=9\r\nsortid=None");
                } else {
                    // marketcode is added only when HexinUtils.isValidMarketId accepts it, so an
                    // empty market sends the code alone.
                    String content = "\r\nstockcode=" + stockCode;
                    if (HexinUtils.isValidMarketId(marketCode)) {
                        content += ("\r\nmarketcode=" + marketCode);
                    }
                    MiddlewareProxy.sendRequest2(getFrameId(), 1253,
                            obtainQueueId(), content);
                }
            }
        }

        /**
         * Parses a price reply off the UI thread and posts the snapshot to indexView and the
         * overlay.
         */
        @Override
        public void receive(StuffBaseStruct struct) {
            if (struct instanceof StuffTableStruct) {
                DataHolder firstDataHolder = null;
                // The UK bar keeps all rows in dataHolderList and picks the one matching the
                // user's last choice by name, else the first row.
                if (isUKGGButton()) {
                    HQDataModel model = HQDataModel.parseStuffTableStruct((StuffTableStruct) struct, DATAIDS_DP_PRICE);
                    dataHolderList = buildHolders(model);
                    // currentDataHolder set by onStockChange keeps the user's pick across
                    // refreshes.
                    if (currentDataHolder != null) {
                        for (DataHolder dataHolder : dataHolderList) {
                            if (dataHolder.getValue(DATAIDS_DP_PRICE[0])
                                    .equals(currentDataHolder.getValue(DATAIDS_DP_PRICE[0]))) {
                                firstDataHolder = dataHolder;
                                break;
                            }
                        }
                    } else if (dataHolderList != null && dataHolderList.size() > 0) {
                        firstDataHolder = dataHolderList.get(0);
                    }
                    int rowCount = model.rows;
                    // Capped at MAX_ROWS_D, so the three-slot arrays are never overrun; a 9-row
                    // reply fills entries 0 to 2.
                    rowCount = rowCount > MAX_ROWS_D ? MAX_ROWS_D : rowCount;
                    for (int i = 0; i < rowCount; i++) {
                        // These rows replace the UK codes and types that buildOverLayData and
                        // onForeground use.
                        exchangeCodes[i] = model.getValueById(i, 4);
                        INDEX_TYPES_OTHER[i] = model.getValueById(i, 36103);
                    }
                } else {
                    // 解析数据
                    firstDataHolder = buildDataHolder(struct, DATAIDS_DP_PRICE);
                }
                // Empty snapshots are ignored, so the last shown price stays up.
                if (firstDataHolder != null && firstDataHolder.getCount() > 0) {
                    final DataHolder snapshot = firstDataHolder;
                    post(new Runnable() {

                        @Override
                        public void run() {
                            // When GGButtonHelper.bindIndexView returns true, it has bound the
                            // view and nothing else here runs, including the dataHolder update.
                            if (GGButtonHelper.bindIndexView(indexView, snapshot)) {
                                return;
                            }

                            dataHolder = snapshot;
                            String code = stockCode;
                            String nameValue = snapshot.getValue(DATAIDS_DP_PRICE[0]);
                            String price;
                            int priceColor;
                            if (isUKGGButton()) {
                                price = snapshot.getValue(DATAIDS_DP_PRICE[1]);
                                priceColor = snapshot.getColor(DATAIDS_DP_PRICE[1]);
                            } else if (blockCodes.contains(code)) {
                                price = snapshot.getValue(DATAIDS_DP_PRICE[1]);
                                priceColor = snapshot.getColor(DATAIDS_DP_PRICE[1]);
                            } else {
                                price = snapshot.getValue(DATAIDS_DP_PRICE[3]);
                                priceColor = snapshot.getColor(DATAIDS_DP_PRICE[3]);
                            }
                            if (indexView != null) {
                                indexView.setCurrentPrice(price, priceColor);
                                indexView.setStockName(nameValue);
                            }
                        }
                    });
                    // The overlay is updated only while it is open; parseIndexData may return
                    // null, which skips the update.
                    if (fenshiOverLay != null) {
                        final FenshiOverLayComponent.IndexBarData data = FenshiOverLayComponent.parseIndexData(firstDataHolder);
                        if (data != null) {
                            post(new Runnable() {

                                @Override
                                public void run() {
                                    if (fenshiOverLay != null) {
                                        fenshiOverLay.setDataAndUpdateUI(data);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }

        /**
         * Requests the sort info of the current index with the same content as
         * sendClassifyRequest's non-UK branch.
         */
        @Override
        public void request() {
            // 换成请求个股排序信息，获取涨跌幅
            if (!TextUtils.isEmpty(stockCode)) {
                // marketcode is added only for a valid market id.
                String content = "\r\nstockcode=" + stockCode;
                if (HexinUtils.isValidMarketId(marketCode)) {
                    content += ("\r\nmarketcode=" + marketCode);
                }
                RequestEmitter.getDefaultRequestManager().enqueueRequest(getFrameId(), 1253, obtainQueueId(), content);
                MiddlewareProxy.sendRequest(getFrameId(), 1253,
                        obtainQueueId(), content, true, false);
            }
        }

        /**
         * Builds one holder per row, up to MAX_ROWS_D, and records each row's id-55 value in
         * latestPrices.
         */
        public List<DataHolder> buildHolders(HQDataModel mModel) {
            List<DataHolder> list = new ArrayList<>();
            int rowCount = mModel.rows;
            rowCount = rowCount > MAX_ROWS_D ? MAX_ROWS_D : rowCount;
            for (int r = 0; r < rowCount; r++) {
                DataHolder holder = new DataHolder();
                holder.setValue(DATAIDS_DP_PRICE[0], mModel.getValueById(r, 55));
                holder.setValue(DATAIDS_DP_PRICE[1], mModel.getValueById(r, 10));
                // Holder keys are the DATAIDS_DP_PRICE values while values come from the reply ids
                // shown, so slots 2 and 3 use keys that differ from their source ids.
                holder.setValue(DATAIDS_DP_PRICE[2], mModel.getValueById(r, 34821));
                holder.setValue(DATAIDS_DP_PRICE[3], mModel.getValueById(r, 34818));

                holder.setValue(DATAIDS_DP_PRICE[4], mModel.getValueById(r, 4));
                holder.setValue(DATAIDS_DP_PRICE[5], mModel.getValueById(r, 36103));

                // Slots 1 and 2 share the skin colour of reply id 10, slot 0 gets its own; the
                // other slots have no colour, so getColor returns 0 for them.
                int lastColor = HexinUtils.getSkinColor(mModel.getColorById(r, 10), getContext());
                holder.setColor(DATAIDS_DP_PRICE[1], lastColor);
                holder.setColor(DATAIDS_DP_PRICE[0],
                        HexinUtils.getSkinColor(mModel.getColorById(r, 55), getContext()));
                holder.setColor(DATAIDS_DP_PRICE[2], lastColor);
                list.add(holder);
                // latestPrices has three slots, matching the row cap above.
                latestPrices[r] = mModel.getValueById(r, 55);
            }
            return list;
        }
    }

    /**
     * 获取行业信息
     */
    public class IndustryClient implements NetWorkClinet {

        /**
         * Last id from QueueManagement; obtainQueueId falls back to it on a full queue.
         */
        private int queueId;

        /**
         * Same queue-id fallback as PriceClient: on a full queue the previous queueId is reused.
         */
        private int obtainQueueId() {
            try {
                queueId = QueueManagement.getInstanceId(this);
            } catch (QueueFullException e) {
                Log.printStackTrace(e);
            }
            return queueId;
        }

        /**
         * Ends the industry step: sends a page request, drops this client from the queue, then
         * starts the price request unless the view is backgrounded.
         */
        private void afterIndustryLoaded() {
            MiddlewareProxy.sendPageRequest(getFrameId(), 1213,
                    obtainQueueId());
            // Removing the client here means an industry reply is handled once per request.
            QueueManagement.removeClient(this);

            // dialogSuppressed is true between onBackground and onForeground, so no price request
            // starts while hidden.
            if (dialogSuppressed) {
                return;
            }
            priceClient.request();
        }

        @Override
        public void receive(StuffBaseStruct struct) {

            // A reply that is not a table gives null, handled as no industry.
            final DataHolder info = buildDataHolder(struct, DATAIDS_INDUSTRY);

            // Without industry data the first default index is used when none is set, then the
            // request chain continues.
            if (info == null) {
                if (TextUtils.isEmpty(stockCode)) {
                    stockCode = getDapanHSCodes()[0];
                    marketCode = getDapanHSMarkets()[0];
                }
                afterIndustryLoaded();
                return;
            }

            // Posted so the index view and the shared code fields change on the UI thread.
            post(new Runnable() {
                @Override
                public void run() {
                    if (indexView != null) {
                        indexView.setStockName(info.getValue(DATAIDS_INDUSTRY[0]));
                        indexView.setCurrentPrice(info.getValue(DATAIDS_INDUSTRY[1]),
                                info.getColor(DATAIDS_INDUSTRY[1]));
                    }
                    // The industry code and market become the price target, and cachedMarketName
                    // keeps the market for the overlay.
                    industryCode = info.getValue(DATAIDS_INDUSTRY[2]);
                    cachedMarketName = info.getValue(DATAIDS_INDUSTRY[3]);
                    stockCode = industryCode;
                    marketCode = cachedMarketName;

                    // An empty industry code falls back to the first default index, so the price
                    // request always has a code.
                    if (TextUtils.isEmpty(stockCode)) {
                        stockCode = getDapanHSCodes()[0];
                        marketCode = getDapanHSMarkets()[0];
                    }
                    afterIndustryLoaded();
                }
            });

        }

        /**
         * Requests the industry of the page's stock; skipped without a stock, and marketcode is
         * added only when isMarketIdValiable holds.
         */
        @Override
        public void request() {
            if (stockInfo == null) {
                return;
            }
            String content = "\r\nstockcode=" + stockInfo.mStockCode;
            if (stockInfo.isMarketIdValiable()) {
                content += ("\r\nmarketcode=" + stockInfo.mMarket);
            }
            MiddlewareProxy.sendRequest2(getFrameId(), 1213,
                    obtainQueueId(), content);
        }

    }

    /**
     * Sparse maps keyed by reply field id; getValue returns null and getColor 0 for an id never
     * set, and getCount counts values only.
     */
    public static class DataHolder {
        public SparseArray<String> values = new SparseArray<String>();
        public SparseIntArray colors = new SparseIntArray();

        public void setValue(int id, String value) {
            values.put(id, value);
        }

        public String getValue(int id) {
            return values.get(id);
        }

        public void setColor(int id, int color) {
            colors.put(id, color);
        }

        /**
         * SparseIntArray returns 0 for a missing id, so an unset colour reads as 0.
         */
        public int getColor(int id) {
            return colors.get(id);
        }

        public int getCount() {
            return values.size();
        }
    }

}
