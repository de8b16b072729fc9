/*
 * Shows one trading account's capital figures, today's profit and loss, and its stock list, and
 * runs the login, refresh and navigation steps for that account. parseRuntimeParam picks the
 * account and builds a WeituoCapitalYKManager that reports back through updateCapitalView,
 * updateStockListView, requestHangqing and notifyDRCJDataArrive. onForeground fills the page from
 * the sync cache or from a fresh request, and starts a login flow when the account has no login
 * time. Login results come in through loginStatusCallback or the login component listener, are
 * posted to this view, and end in refreshAfterLogin. The stored capital table and stock list feed
 * the daily ratio shown in the profit view and the map handed to the PK page. onBackground and
 * onRemove release the listeners, dialogs and request clients set up while the page was shown.
 */
package com.evtanix.ifind.weituo.mycapital;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.AbstractCapitalManager;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TransLoginInfo;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.WeituoCapitalYKManager;
import com.evtanix.ifind.weituo.business.ChiCangSyncManagerUtil;
import com.evtanix.ifind.weituo.component.SimpleWeituoLogin;
import com.evtanix.ifind.weituo.data.AbsWTDataItem;
import com.evtanix.ifind.weituo.data.WTFlagManager;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.keeplogin.PublicKeep;
import com.evtanix.ifind.weituo.logincomponent.WeituoLoginComponentManager;
import com.evtanix.ifind.weituo.logincomponent.WeituoLoginComponentParam;
import com.evtanix.ifind.weituo.plugininterface.StockListModel;
import com.evtanix.ifind.weituo.weituologin.WeituoLoginStatusCallBack;
import com.evtanix.ifind.weituo.weituologin.YKBindingAccountsManager;
import com.evtanix.ifind.weituo.ykfx.YKAccount;
import com.evtanix.ifind.weituo.ykfx.YKManager;
import com.evtanix.ifind.weituo.ykfx.YKManagerProxy;
import com.evtanix.ifind.weituo.ykfx.YKUtils;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKSyncAccountListener;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalUtil;
import com.evtanix.ifind.weituo.yyb.AccountHS;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.IWeituoAccountListener;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoLoginManager;
import com.evtanix.ifind.weituo.yyb.WeituoReloginManager;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.evtanix.interfacemoudle.proxy.callback.onBackActionOnTopListener;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One object fills several roles: frame container and component, the manager's page connection and
 * DRCJ data listener, YK sync listener, account-list listener, and back-on-top listener. Callers
 * reach the page through whichever interface they hold, so all of these callbacks share the fields
 * below.
 */
public class MyTradeCapitalPage extends MytradeCapitalFrameLayout implements ComponentContainer, AbstractCapitalManager.PageViewConnection, Component, onBackActionOnTopListener, YKSyncAccountListener, WeituoCapitalYKManager.WeituoDRCJDataListener, IWeituoAccountListener {

    public static final String TAG = "MyTradeCapitalPage";

    /**
     * Patch hook read by PatchProxy.proxy at the top of the methods below. When the returned
     * result reports isSupported, the method returns that result, or returns nothing, and skips
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keys of the map built by getPkData and passed to the PK page: total profit, today's ratio,
     * and the chosen stock's name and ratio.
     */
    private static final String PK_ZYK_KEY = "pkzyk";

    private static final String PK_JRYKB_KEY = "pkjrykb";

    private static final String PK_STOCK_NAME_KEY = "pkStockName";

    private static final String PK_STOCK_YKB_KEY = "pkstockYkb";

    /**
     * Defaults that resetPkData writes when no usable figures exist; NULL_TEXT is the literal
     * four-letter string, not a null reference.
     */
    private static final String DEFAULT_YK_TEXT = "0.00";

    private static final String NULL_TEXT = "null";

    private static final String ZERO_TEXT = "0";

    /**
     * Selectors for pickExtremeStock: FLAG_MAX keeps the stock with the highest ratio, FLAG_MIN
     * the one with the lowest.
     */
    private static final int FLAG_MAX = 1;

    private static final int FLAG_MIN = 0;

    protected static final int MAX_ITEM_COUNT = 20;

    /**
     * Delay before focusResetRunnable runs after onForeground.
     */
    private static final int REFRESH_DELAY_MS = 300;

    /**
     * Multiplier that turns the profit-to-base fraction into a percentage in handlePositiveZZC.
     */
    protected static final int PERCENT_BASE = 100;

    protected MyTradeCapitalYK ykView;
    protected MyTradeCapital capitalView;
    protected FrameLayout bottomBar;

    /**
     * Created anew by each parseRuntimeParam and set to null in onRemove, so most uses check it
     * for null first. getPkData does not, but it is only reached through gotoPkPage, which checks
     * first.
     */
    protected WeituoCapitalYKManager ykManager;
    /**
     * Created on the first non-empty requestHangqing and reused afterwards; onRemove removes it
     * from QueueManagement.
     */
    protected RequestHangqingNetWork hangqingRequest;
    /**
     * Account shown on the page, chosen in parseRuntimeParam or, if still null, in
     * initDataOnForeground. The code treats it as logged in when getLoginSuccessTime() is above
     * zero.
     */
    private BaseAccount mAccount;
    /**
     * Two-decimal format for the daily ratio: 5 becomes "5.00" and 3.456 becomes "3.46".
     */
    protected DecimalFormat priceFormat = new DecimalFormat("0.00");

    /**
     * True from onForeground until onBackground; requestHangqing ignores calls while it is false.
     */
    private boolean mIsForeground = false;
    /**
     * Server time of the last throttled refresh, checked by WTFlagManager.canRefresh; onForeground
     * resets it to 0.
     */
    private long lastRefreshTime = 0L;
    /**
     * Set after each quote request. It is cleared when sendZCInfoToServer sends or when the page
     * goes to the background, so the asset summary goes out at most once per quote request.
     */
    private boolean needUploadZcInfo = false;

    /**
     * Touch state for dispatchTouchEvent: the last position, plus the summed absolute movement on
     * each axis since ACTION_DOWN.
     */
    private float lastTouchX = 0;
    private float lastTouchY = 0;
    private float totalMoveX;
    private float totalMoveY;

    private Context mContext;
    /**
     * Tip dialog from showLoginTipDialog. It is kept so a second call while it shows does nothing,
     * and so onBackground can dismiss it.
     */
    private Dialog loginDialog;
    /**
     * Settings popup opened from the title bar. Its rows, touches on its content and
     * onComponentContainerBackground close it.
     */
    private PopupWindow mSheZhiPopup;
    /**
     * True while a login started by loginAccount is outstanding, and the sync row only shows a
     * toast while it is set. Success, failure, dismissal of the login dialog, the fail dialog's
     * cancel button and onBackground clear it.
     */
    private boolean isLoggingIn = false;
    /**
     * Receives the results of requestLogin and keepLogin. Work that touches views or page state is
     * posted to this view's queue before it runs.
     */
    private WeituoLoginStatusCallBack loginStatusCallback = new WeituoLoginStatusCallBack() {

        @Override
        public void handleReceiveData(final StuffBaseStruct mStuffStruct, TransLoginInfo mtransLoginInfo) {
            if (PatchProxy.proxy(new Object[]{mStuffStruct, mtransLoginInfo}, this, changeQuickRedirect, false, 96421, new Class[]{StuffBaseStruct.class, TransLoginInfo.class}, Void.TYPE).isSupported) {
                return;
            }

            // Only text responses are handled; handleLoginMessage reads their id and content.
            if (mStuffStruct instanceof StuffTextStruct) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96423, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        handleLoginMessage((StuffTextStruct) mStuffStruct);
                    }
                });
            }
        }

        @Override
        public void onWeituoLoginSuccess(String yybid, String accountType, TransLoginInfo mTransLoginInfo) {
            if (PatchProxy.proxy(new Object[]{yybid, accountType, mTransLoginInfo}, this, changeQuickRedirect, false, 96420, new Class[]{String.class, String.class, TransLoginInfo.class}, Void.TYPE).isSupported) {
                return;
            }

            post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96422, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Cleared before refreshAfterLogin so the sync row works again.
                    isLoggingIn = false;
                    refreshAfterLogin();
                }
            });
        }

        @Override
        public void onWeituoDialogDismiss() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96419, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            // A closed login dialog ends the attempt without any refresh.
            isLoggingIn = false;
        }

        @Override
        public void onWeituoLoginFaild(String yybid, String accountType, TransLoginInfo mTransloginInfo) {
            isLoggingIn = false;
        }
    };

    /**
     * Page-owned copy of the latest stock list. updateStockListView refills it on the UI thread,
     * and getPkData and pickExtremeStock read it.
     */
    private List<StockListModel> stockList = new ArrayList<>();
    /**
     * Last non-null table from updateCapitalView, read by key 1000000 and by
     * AbstractCapitalManager.CAPITAL_COLUMNS entries; getPkData reads it again later.
     */
    private Map<Integer, String> capitalData;
    /**
     * Replaced by a new map on every getPkData call.
     */
    private Map<String, String> pkData;

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96375, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        bindViews();
    }

    /**
     * Looks up the two child views and takes focus so that key events such as BACK reach
     * onKeyDown.
     */
    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96378, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ykView = (MyTradeCapitalYK) findViewById(R.id.my_trade_capital_yk);
        capitalView = (MyTradeCapital) findViewById(R.id.my_trade_capital);
        setFocusableInTouchMode(true);
        setFocusable(true);
        requestFocus();
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96392, new Class[0], TitleBarStruct.class);
        if (proxy.isSupported) {
            return (TitleBarStruct) proxy.result;
        }
        // A new struct carrying only the right-hand settings button.
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setRightView(getRightSheZhiView());
        return titleBarStruct;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 96409, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // A param with value type 91 carries the account; any other param, or none, falls back to
        // the latest account for type 96. With type 91 but a value that is not an AccountHS,
        // mAccount keeps its previous value.
        if (eqParam == null || eqParam.getValueType() != 91) {
            mAccount = WeituoAccountUtils.getLatestAccount(96);
        } else {
            Object value = eqParam.getValue();
            if (value instanceof AccountHS) {
                mAccount = (AccountHS) value;
            }
        }
        // The bottom PK bar is added only when LocalCalUtil rejects the account.
        if (!LocalCalUtil.isAccountAvailable(mAccount)) {
            addPkViewToPage(false);
        }
        // The left label is set to the PK text whenever a bar exists, including one created by an
        // earlier call.
        if (bottomBar != null) {
            TextView leftTv = bottomBar.findViewById(R.id.bottom_txt_left);
            leftTv.setText(getResources().getString(R.string.mycapital_bottom_pk));
        }

        // A new manager per call, wired back to this page for view updates and DRCJ data, and
        // flagged as serving the capital page.
        ykManager = new WeituoCapitalYKManager();
        ykManager.pageViewConnection = MyTradeCapitalPage.this;
        ykManager.dataListener = MyTradeCapitalPage.this;
        ykManager.isCapitalPage = true;
        WeituoYYBInfo weituoYYBInfo = ChiCangSyncManagerUtil.getYYBInfoOf(mAccount);
        // Account type and branch name default to "--" and null when no branch info is found. The
        // account number is masked before display, or shown as "--" when there is no account.
        String zh = "--";
        String yybC = null;
        if (weituoYYBInfo != null) {
            zh = ChiCangSyncManagerUtil.formatAccountType(weituoYYBInfo.accountTypeCode);
            yybC = weituoYYBInfo.yybName;
        }
        ykView.updateAccountInfo(zh, yybC, mAccount != null ? BaseAccount.maskAccountPrefix(mAccount.getAccount()) : "--");

        // The list is cleared before the new account is set, so rows from an earlier account do
        // not stay on screen.
        chiCangList.clearData();
        if (mAccount != null) {
            chiCangList.setAccount(mAccount);
        }
    }

    /**
     * Inflates the bottom bar and attaches it full width at the bottom of this layout. For a real
     * account whose broker passes isZhanghufenxiSupportedQs, the left half opens the PK page and
     * the right half opens risk analysis. Otherwise the right half and the divider are hidden, an
     * arrow shows, and a tap anywhere on the bar opens the PK page. Each call inflates and adds a
     * new bar and points bottomBar at it.
     */
    public void addPkViewToPage(boolean isVirtualAccount) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isVirtualAccount ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 96385, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater factory = LayoutInflater.from(getContext());
        bottomBar = (FrameLayout) factory
                .inflate(R.layout.view_mytrade_capital_bottom, null);
        TextView leftTV = bottomBar
                .findViewById(R.id.bottom_txt_left);
        TextView rightTV = bottomBar
                .findViewById(R.id.bottom_txt_right);
        View centerDivider = bottomBar.findViewById(R.id.center_divider);
        View rightArrow = bottomBar.findViewById(R.id.bottom_right_arrow);

        if (!isVirtualAccount && YKUtils.isZhanghufenxiSupportedQs(mAccount)) {
            centerDivider.setVisibility(View.VISIBLE);
            leftTV.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.GONE);
            leftTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 96426, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    gotoPkPage();
                }
            });

            rightTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 96427, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    openRiskAnalysis();
                }
            });
        } else {
            leftTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            centerDivider.setVisibility(View.GONE);
            rightTV.setVisibility(View.GONE);
            rightArrow.setVisibility(View.VISIBLE);

            bottomBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 96425, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    gotoPkPage();
                }
            });
        }
        // Skin colours are applied before the bar is added to the layout.
        applyBottomTheme();
        FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParam.bottomMargin = 0;
        layoutParam.rightMargin = 0;
        layoutParam.gravity = Gravity.BOTTOM | Gravity.LEFT;
        addView(bottomBar, layoutParam);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 96379, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // 竖向滑动时隐藏底部栏，抬起或取消时恢复显示
        final int action = ev.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = ev.getX();
                lastTouchY = ev.getY();
                totalMoveX = 0;
                totalMoveY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float nowTouchX = ev.getX();
                float nowTouchY = ev.getY();
                // Movement is summed as absolute steps. Example: a move 3 px sideways and 10 px
                // down gives totals of 3 and 10, so the bar hides. A bar that is already hidden
                // stays hidden until the gesture ends, even if horizontal travel later wins.
                totalMoveX += Math.abs(nowTouchX - lastTouchX);
                totalMoveY += Math.abs(nowTouchY - lastTouchY);
                lastTouchX = nowTouchX;
                lastTouchY = nowTouchY;
                if (totalMoveX < totalMoveY && bottomBar != null) {
                    bottomBar.setVisibility(View.INVISIBLE);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The bar shows again at the end of every gesture, whether it was lifted or
                // cancelled.
                if (bottomBar != null) {
                    bottomBar.setVisibility(View.VISIBLE);
                }
                break;
        }
        // The event always goes on to the normal dispatch; this override only watches it.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Throttled refresh used by the sync row and after login. When logged in and canRefresh
     * accepts lastRefreshTime, the server time is stored and shown, and a DRYK request goes out. A
     * request too soon after the last one only gets a toast, and a page that is not logged in
     * starts loginWithTip instead.
     */
    private void refreshCapitalData(boolean isRequestDirect, boolean isLogined) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isRequestDirect ? (byte) 1 : (byte) 0), Byte.valueOf(isLogined ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 96412, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isLogined) {
            if (WTFlagManager.getInstance().canRefresh(lastRefreshTime)) {
                WeituoDateTimeManager dateHelper = WeituoDateTimeManager.getInstance();
                lastRefreshTime = dateHelper.getServerTimeMillis();
                ykView.notifyUpdateTimeChange(lastRefreshTime);
                if (ykManager != null) {
                    ykManager.startRequestWeituoDRYKData(isRequestDirect, mAccount);
                }
            } else {
                ToastUtil.showTextToastOnMain(getContext(), getResources().getString(R.string.mycapital_fresh_too_often), 2000);
            }
        } else {
            loginWithTip();
        }
    }

    /**
     * Fills the page from the sync cache without a network call when it can. Entry 4 must exist
     * and must not need a refresh, and entry 2 must hold data.
     */
    private void applySnapshot(boolean logined, Map<Integer, AbsWTDataItem> chicangsyncdata) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(logined ? (byte) 1 : (byte) 0), chicangsyncdata}, this, changeQuickRedirect, false, 96411, new Class[]{Boolean.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        AbsWTDataItem drYkData = chicangsyncdata.get(4);
        AbsWTDataItem cjData = chicangsyncdata.get(2);
        // Any missing or stale part causes a fresh request, or a login prompt, instead of showing
        // a partial snapshot.
        if (drYkData == null || drYkData.isNeedRefresh() || cjData == null || cjData.getData() == null) {
            if (logined) {
                if (ykManager != null) {
                    ykManager.startRequestWeituoDRYKData(true, mAccount);
                }
                ykView.notifyUpdateTimeChange(WeituoDateTimeManager.getInstance().getServerTimeMillis());
            } else {
                loginWithTip();
            }
            return;
        }

        WeituoDateTimeManager weituoDateHelper = WeituoDateTimeManager.getInstance();
        if (ykManager != null) {

            int sessionStatus = weituoDateHelper.getSessionState(true);
            // On a trade date, entry 4 last synced before today while session state is not 1
            // counts as another day's data, so null is passed in its place.
            boolean crossDay = false;
            if (weituoDateHelper.isTradeDate(true)) {
                if (!weituoDateHelper.isWithinDay(drYkData.getLastSyncTime(), true) && sessionStatus != 1) {
                    crossDay = true;
                }
            }
            if (crossDay) {
                ykManager.onStructReceived(null);
            } else {
                ykManager.onStructReceived(drYkData.getData());
            }
            // Entry 2 data is always passed with true, and its sync time becomes the update time
            // shown in the profit view.
            ykManager.onCJDataReceived(cjData.getData(), true);
        }
        ykView.notifyUpdateTimeChange(cjData.getLastSyncTime());
    }

    /**
     * Runs after a login finishes. Without network it only shows a toast. An account with a login
     * time reloads through the throttled direct request; otherwise the login component opens.
     */
    private void refreshAfterLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96374, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mAccount == null) {
            Log.debug(TAG, " mAccount is null ");
        }
        if (!HXNetworkManager.isNetworkAvailable()) {
            ToastUtil.showTextToastOnMain(getContext(), getResources().getString(R.string.network_not_avaliable), 2000);
            return;
        }

        if (mAccount != null && mAccount.getLoginSuccessTime() > 0) {
            refreshData(true);
        } else {
            startLogin();
        }
    }

    /**
     * Order matters here. initTheme clears both child views before any data is loaded, and
     * mIsForeground is set before initDataOnForeground so requestHangqing accepts calls. The
     * account listener added here is removed in onBackground, and the YK sync listener in
     * onRemove.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96406, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        chiCangList.onForeground();
        lastRefreshTime = 0L;
        initTheme();
        mIsForeground = true;
        initDataOnForeground();
        WeituoAccountManager.getInstance().addListener(this);
        TradeProxy.setBackActionListener(this);
        // Removing the pending runnable first keeps repeated foregrounds from stacking focus
        // resets.
        removeCallbacks(focusResetRunnable);
        postDelayed(focusResetRunnable, REFRESH_DELAY_MS);
        YKManagerProxy.addYKSyncAccountListener(this);
    }

    /**
     * An existing account is reset rather than fetched again. The manager's data is cleared with
     * false (onRemove passes true) before the cache-first refresh, and the virtual-account and
     * show-time flags are turned off.
     */
    public void initDataOnForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96407, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mAccount == null) {
            mAccount = WeituoAccountUtils.getLatestAccount(96);
        } else {
            mAccount.reset();
        }
        capitalView.setAccount(mAccount);
        if (ykManager != null) {
            ykManager.clearData(false);
        }
        refreshData(false);
        capitalView.setIsVirtualAccount(false);
        ykView.notifyHiddleByAccountShowTime(false);
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onActivity() {
    }

    /**
     * Ends any login in progress: it clears the flag, dismisses and drops the tip dialog, and
     * cancels the pending login through WeituoLoginManager. A pending asset upload is dropped, and
     * frame 2250 is told to refresh.
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96405, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mIsForeground = false;
        isLoggingIn = false;
        WeituoAccountManager.getInstance().removeListener(this);
        TradeProxy.notifyRefreshFrame(2250);
        TradeProxy.removeTitleBarBackListener();
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
        loginDialog = null;
        needUploadZcInfo = false;
        WeituoLoginManager.getInstance().cancelLogin();
        chiCangList.onBackground();
    }

    /**
     * Only the settings popup is closed here; the rest of the teardown happens in onBackground.
     */
    @Override
    public void onComponentContainerBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96394, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        dismissPopup(mSheZhiPopup);
    }

    /**
     * Dismisses only a popup that is showing; null is ignored.
     */
    private void dismissPopup(PopupWindow popup) {
        if (PatchProxy.proxy(new Object[]{popup}, this, changeQuickRedirect, false, 96390, new Class[]{PopupWindow.class}, Void.TYPE).isSupported) {
            return;
        }
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * Final teardown. The quote client leaves QueueManagement. The manager's data and request
     * client are released and its dataListener cleared before the reference is dropped. The list,
     * the YK sync listener and the capital view are then detached.
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96408, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (hangqingRequest != null) {
            QueueManagement.removeClient(hangqingRequest);
        }
        if (ykManager != null) {
            ykManager.clearData(true);
            ykManager.removeRequestClient();
            ykManager.dataListener = null;
            ykManager = null;
        }
        removeScrollableListItemListener();
        chiCangList.onRemove();
        YKManagerProxy.removeYKSyncAccountListener(this);
        capitalView.onRemove();
    }

    /**
     * Back from the title bar: a pending holdings sync consumes it, and otherwise EQBackAction(1)
     * runs on the main thread.
     */
    @Override
    public void onBackAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96417, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean isResult = trySyncHoldingsOnBack();
        if (!isResult) {
            TradeProxy.runOnMainThread(new EQBackAction(1));
        }
    }

    /**
     * Main entry point for loading data. Without network it only shows a toast. A direct request
     * goes through the throttle; otherwise the sync cache is tried first, then a DRYK request if
     * logged in, and finally loginWithTip. A null mAccount is logged and then counts as not logged
     * in.
     */
    private void refreshData(boolean isDirectRequest) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isDirectRequest ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 96410, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mAccount == null) {
            Log.debug(TAG, " mAccount is null ");
        }
        if (!HXNetworkManager.isNetworkAvailable()) {
            ToastUtil.showTextToastOnMain(getContext(), getResources().getString(R.string.network_not_avaliable), 2000);
            return;
        }

        boolean logined = mAccount != null && mAccount.getLoginSuccessTime() > 0;
        if (isDirectRequest) {
            refreshCapitalData(true, logined);
        } else {
            Map<Integer, AbsWTDataItem> chicangsyncdata = ChiCangSyncManagerUtil.getDataCacheMap(mAccount);
            if (chicangsyncdata != null) {
                applySnapshot(logined, chicangsyncdata);
            } else if (logined) {
                if (ykManager != null) {
                    ykManager.startRequestWeituoDRYKData(true, mAccount);
                }
                ykView.notifyUpdateTimeChange(WeituoDateTimeManager.getInstance().getServerTimeMillis());
            } else {
                loginWithTip();
            }
        }
    }

    /**
     * loginAccount(true) shows the tip dialog, instead of opening the login component, when
     * neither direct login nor keep login applies.
     */
    private void loginWithTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96413, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loginAccount(true);
    }

    /**
     * Opens the login component for mAccount with the account list hidden, then registers a
     * listener that posts refreshAfterLogin to this view on success. Selecting an already
     * logged-in account or adding one does nothing here.
     */
    private void startLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96381, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WeituoLoginComponentParam param = WeituoLoginComponentParam.Builder.createWithAccount(TradeProxy.getCurrentActivity(), mAccount);
        param.showAccountList = false;
        WeituoLoginComponentManager.getInstance().showLoginComponent(param);
        WeituoLoginComponentManager.getInstance().setEventListener(new WeituoLoginComponentManager.HandleLoginComponentEventListener() {
            @Override
            public void onSelectedLoginedAccount() {
            }

            @Override
            public void onLoginSuccess(StuffBaseStruct logindSuccessStruct, boolean isRZRQLogin, TransLoginInfo transLoginInfo) {
                if (PatchProxy.proxy(new Object[]{logindSuccessStruct, Byte.valueOf(isRZRQLogin ? (byte) 1 : (byte) 0), transLoginInfo}, this, changeQuickRedirect, false, 96442, new Class[]{StuffBaseStruct.class, Boolean.TYPE, TransLoginInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96443, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        refreshAfterLogin();
                    }
                });
            }

            @Override
            public void onAddAccount(boolean isAddSDKAccount) {
            }
        });
    }

    /**
     * Ids 3054 and 3055 take their own path. If the current user has binding info for the account,
     * the message goes to bind login; otherwise it shows in a one-button prompt. Every other id
     * opens the three-button fail dialog.
     */
    private void handleLoginMessage(StuffTextStruct t) {
        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 96371, new Class[]{StuffTextStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        final int chkrsp = t.getId();
        final String strContent = t.getContent();
        if ((chkrsp == 3054) || (chkrsp == 3055)) {
            if (YKBindingAccountsManager.getInstance().getBindingInfo(TradeProxy.getUserId(), mAccount) != null) {
                SimpleWeituoLogin.WeiTuoBindLoginEqParamObj weiTuoLoginEqParamObj = new SimpleWeituoLogin.WeiTuoBindLoginEqParamObj();
                weiTuoLoginEqParamObj.type = 1;
                weiTuoLoginEqParamObj.content = strContent;
                weiTuoLoginEqParamObj.fromBinding = true;
                YKBindingAccountsManager.getInstance().gotoBindLogin(mAccount, true, 2940, weiTuoLoginEqParamObj, false);
            } else {
                final String okText = getResources().getString(R.string.button_ok);
                final Dialog confirmDialog = HXDialogFactory.createPromptDialog(getContext(), getContext().getString(R.string.revise_notice), strContent, okText);
                // The button found by ok_btn is the prompt's only button, and it just dismisses.
                Button cancelButton = confirmDialog.findViewById(R.id.ok_btn);
                cancelButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 96434, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (confirmDialog != null) {
                            confirmDialog.dismiss();
                        }
                    }
                });
                confirmDialog.show();
            }
        } else {
            showLoginFailDialog(strContent);
        }
    }

    /**
     * Offers three ways out of a failed login. cancel_btn closes the dialog, clears isLoggingIn
     * and calls reLoginAnyAccount(false, false). middle_btn opens the login component. ok_btn
     * retries through loginAccount(false), which opens the component rather than the tip dialog
     * when no direct or keep login applies.
     */
    private void showLoginFailDialog(String strContent) {
        if (PatchProxy.proxy(new Object[]{strContent}, this, changeQuickRedirect, false, 96372, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        final Dialog dialog;
        String title = getResources().getString((R.string.logind_fail));
        String retryText = getResources().getString(R.string.btn_retry_str);
        String updateJyText = getResources().getString(R.string.logind_jiaoyimima);
        String cancelText = getResources().getString(R.string.button_cancel);
        dialog = HXDialogFactory.createDialogFromInfo(HXDialogFactory
                .createDialogInfo(
                        getContext(),
                        title,
                        strContent,
                        cancelText,
                        updateJyText, retryText));

        View leftBtnView = dialog.findViewById(R.id.cancel_btn);
        leftBtnView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 96436, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
                isLoggingIn = false;
                WeituoReloginManager.reLoginAnyAccount(false, false);
            }
        });

        View middleBtnView = dialog.findViewById(R.id.middle_btn);
        middleBtnView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 96437, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
                startLogin();
            }
        });

        View rightBtnView = dialog.findViewById(R.id.ok_btn);
        rightBtnView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 96438, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
                loginAccount(false);
            }
        });

        dialog.show();
    }

    /**
     * Login path order: accounts with a user id log in directly with their branch info; otherwise
     * keep-login is used when allowed; otherwise either the tip dialog is shown or the login
     * component is opened. A user id is present, but no branch info is found, does nothing at all.
     * A null mAccount is logged and nothing is started.
     */
    private void loginAccount(boolean isShowDialog) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isShowDialog ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 96416, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mAccount == null) {
            Log.debug(TAG, " mAccount is null ");
            return;
        }
        if (!TextUtils.isEmpty(mAccount.getUserId())) {
            WeituoYYBInfo yybInfo = ChiCangSyncManagerUtil.getYYBInfoOf(mAccount);
            if (yybInfo != null) {
                // Branch info is encoded before it goes into TransLoginInfo with the account's own
                // fields.
                String encryptYYBInfo = TransLoginInfo.encodeYYBInfo(yybInfo);
                TransLoginInfo mTransLoginInfo = new TransLoginInfo(mAccount.getAccount(), mAccount.getUserId(), mAccount
                        .getAccountType(), "0", mAccount.getQsId(), mAccount.getWtId(), encryptYYBInfo,
                        null, mAccount.getLoginMode(), "1", mAccount.getExtra());
                // Set before the request so the sync row stays blocked until a callback clears it.
                isLoggingIn = true;
                WeituoLoginManager.getInstance().requestLogin(loginStatusCallback, mTransLoginInfo, 0, mAccount.getAccountNature(), null, 1, 1);

            }
        } else if (PublicKeep.canKeepLogin(mAccount)) {
            isLoggingIn = true;
            PublicKeep.keepLogin(mAccount, loginStatusCallback);
        } else if (isShowDialog) {
            showLoginTipDialog(getResources().getString(
                    R.string.mycapital_loging_tip), getResources().getString(
                    R.string.mycapital_loging_tip_content));
        } else {
            startLogin();
        }
    }

    /**
     * Does nothing while a tip dialog is already showing. Cancel only dismisses; OK dismisses and
     * opens the login component. The dialog is built on mContext from the constructor.
     */
    private void showLoginTipDialog(String title, String contentStr) {

        if (PatchProxy.proxy(new Object[]{title, contentStr}, this, changeQuickRedirect, false, 96380, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (loginDialog != null && loginDialog.isShowing()) {
            return;
        }
        String okStr = getResources().getString(R.string.label_ok_key);
        String cancelStr = getResources().getString(R.string.button_cancel);
        loginDialog = HXDialogFactory.createTwoBtnDialog(mContext, title, contentStr, cancelStr, okStr);
        Button btnOk = loginDialog.findViewById(R.id.ok_btn);
        Button btnCancel = loginDialog.findViewById(R.id.cancel_btn);
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 96440, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (loginDialog != null) {
                    loginDialog.dismiss();
                }
            }
        });

        btnOk.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 96441, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (loginDialog != null) {
                    loginDialog.dismiss();
                }
                startLogin();

            }
        });
        if (loginDialog != null) {
            loginDialog.show();
        }
    }

    /**
     * Shows today's profit and its ratio. On a trade date with session state 2, both show "--".
     * Otherwise key 1000000 and the first capital column must both be numeric, or the view is left
     * as it was. The ratio is computed only when the base, total minus today's profit, is
     * positive, and stays "--" otherwise. Example: total 10500 and profit 500 give a base of 10000
     * and a ratio of "+5.00".
     */
    private void updateJrykView(Map<Integer, String> capdata) {
        if (PatchProxy.proxy(new Object[]{capdata}, this, changeQuickRedirect, false, 96396, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ykView != null) {
            String jryk = "--";
            WeituoDateTimeManager mDateHelper = WeituoDateTimeManager.getInstance();
            boolean isTradeday = mDateHelper.isTradeDate(true);
            if (isTradeday) {
                int sessionStatus = mDateHelper.getSessionState(true);
                if (sessionStatus == 2) {
                    ykView.notifySetJRYKData(jryk, jryk);
                    return;
                }
            }
            String jryk_str = capdata.get(1000000);//当日盈亏
            String zzc = capdata.get(AbstractCapitalManager.CAPITAL_COLUMNS[0]); //总资产
            if (StringUtils.isNumeric(jryk_str) && StringUtils.isNumeric(zzc)) {

                double zc_double = Double.parseDouble(zzc);
                double jryk_double = Double.parseDouble(jryk_str);
                double zc_qi_double = zc_double - jryk_double;
                if (zc_qi_double > 0) {
                    jryk = handlePositiveZZC(capdata, zzc, jryk_double, zc_qi_double);

                }
                ykView.notifySetJRYKData(jryk_str, jryk);
            }
        }
    }

    /**
     * Accepts a value that is not empty and not "--" once trimmed: " -- " is rejected and "0" is
     * accepted.
     */
    private boolean isValidValue(String value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 96400, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        return !TextUtils.isEmpty(value) && !"--".equals(value.trim());
    }

    /**
     * Ratio = |profit × 100| / base. Example: a profit of -300 on a base of 6000 gives 5.0,
     * formatted "5.00" and signed "-5.00"; only a positive profit gets "+". A ratio above 20
     * becomes "--". The result is also stored as the manager's defaultAmount, which getPkData
     * reads later. When an upload is pending, the signed ratio is sent with the total and capital
     * columns 3 and 2.
     */
    public String handlePositiveZZC(Map<Integer, String> capdata, String zzc, double jrykDouble, double zzcQiDouble) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{capdata, zzc, Double.valueOf(jrykDouble), Double.valueOf(zzcQiDouble)}, this, changeQuickRedirect, false, 96397, new Class[]{Map.class, String.class, Double.TYPE, Double.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String jryk;
        double bl = Math.abs(jrykDouble * PERCENT_BASE) / zzcQiDouble;
        if (bl <= 20) {
            String bl_str = priceFormat.format(bl);
            if (jrykDouble > 0) {
                bl_str = "+" + bl_str;
            } else {
                bl_str = "-" + bl_str;
            }
            if (needUploadZcInfo) {
                String wenzhong_str = capdata.get(AbstractCapitalManager.CAPITAL_COLUMNS[3]);//证券市值
                String qichu_str = capdata.get(AbstractCapitalManager.CAPITAL_COLUMNS[2]);
                sendZCInfoToServer(zzc, wenzhong_str, qichu_str, bl_str);
            }
            jryk = bl_str;
        } else {
            jryk = "--";
        }
        if (ykManager != null) {
            ykManager.defaultAmount = jryk;
        }
        return jryk;
    }

    /**
     * Sends only when the user id, account number, branch id and all four figures pass
     * isValidValue, and clears needUploadZcInfo after the request. An invalid value leaves the
     * flag set, so the next ratio computed within the limit tries again.
     */
    public void sendZCInfoToServer(String zzc, String zsz, String zjye, String drykb) {
        if (PatchProxy.proxy(new Object[]{zzc, zsz, zjye, drykb}, this, changeQuickRedirect, false, 96399, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String khh = TradeProxy.getUserId();
        String qsid = mAccount != null ? mAccount.getAccount() : null;
        String yybid = mAccount != null ? mAccount.getYybId() : null;

        if (isValidValue(khh) && isValidValue(qsid) && isValidValue(yybid) && isValidValue(drykb) && isValidValue(zzc) && isValidValue(zsz) && isValidValue(zjye)) {
            UploadZCInfoClient client = new UploadZCInfoClient(khh, qsid, yybid, drykb, zzc, zsz, zjye);
            client.request();
            needUploadZcInfo = false;
        }
    }

    /**
     * Passes quote tables to the manager; after onRemove has set it to null, nothing happens.
     */
    public void parseHangQingReceive(StuffBaseStruct stuffStruct) {
        if (PatchProxy.proxy(new Object[]{stuffStruct}, this, changeQuickRedirect, false, 96404, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ykManager != null) {
            ykManager.analyHangqingStockTable(stuffStruct);
        }
    }

    /**
     * Called through the page connection with a string of codes. It is ignored in the background
     * or when the string is empty. Each call reuses the one client, replaces its codes, and marks
     * the asset summary for upload.
     */
    @Override
    public void requestHangqing(String stockcodes) {
        if (PatchProxy.proxy(new Object[]{stockcodes}, this, changeQuickRedirect, false, 96401, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!mIsForeground) {
            return;
        }
        if (TextUtils.isEmpty(stockcodes)) {
            return;
        }
        if (hangqingRequest == null) {
            hangqingRequest = new RequestHangqingNetWork();
        }
        hangqingRequest.stockCodes = stockcodes;
        hangqingRequest.request();
        needUploadZcInfo = true;
    }

    /**
     * Quote client identified to the queue by QueueManagement.getInstanceId(this). receive passes
     * only table responses on to parseHangQingReceive.
     */
    public class RequestHangqingNetWork implements NetWorkClinet {

        public String stockCodes = "";

        RequestHangqingNetWork() {
        }

        @Override
        public void receive(StuffBaseStruct mStuffStruct) {
            if (PatchProxy.proxy(new Object[]{mStuffStruct}, this, changeQuickRedirect, false, 96444, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                return;
            }
            if (mStuffStruct instanceof StuffTableStruct) {
                parseHangQingReceive(mStuffStruct);
            }
        }

        @Override
        public void request() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96445, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Empty codes send nothing; a QueueFullException is logged and that request is
            // dropped.
            if (!"".equals(stockCodes)) {
                try {
                    TradeProxy.sendRequestInBackground(2250, 1307, QueueManagement
                            .getInstanceId(this), stockCodes, true, false);
                } catch (QueueFullException e) {
                    Log.printStackTrace(e);
                }
            }
        }
    }

    /**
     * Builds the settings button sized like the left title bar item. A tap logs the "shezhi" point
     * and opens the popup under the button.
     */
    private View getRightSheZhiView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96393, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        Context mContext = getContext();
        ImageView mRightSheZhiBtn = new ImageView(getContext());
        mRightSheZhiBtn.setLayoutParams(new LinearLayout.LayoutParams(mContext
                .getResources()
                .getDimensionPixelSize(R.dimen.titlebar_left_width), mContext
                .getResources().getDimensionPixelSize(
                        R.dimen.titlebar_left_height)));
        mRightSheZhiBtn.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_titlebar_item_bg));
        mRightSheZhiBtn.setImageDrawable(SkinManager.getInstance()
                .getDrawable(
                        R.drawable.tradecapital_more));
        mRightSheZhiBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 96432, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                TradeCBASUtil.sendFunctionPointCbas("shezhi");
                showSettingsPopup(view);
            }
        });
        return mRightSheZhiBtn;
    }

    /**
     * A second tap while the popup is open does nothing. The popup is focusable and closes on
     * outside touches. If showAsDropDown throws BadTokenException because the anchor's window can
     * no longer host it, the error is logged and the touch listener is not attached.
     */
    private void showSettingsPopup(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 96388, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mSheZhiPopup != null && mSheZhiPopup.isShowing()) {
            return;
        }
        View sheZhiView = createSettingsView();
        mSheZhiPopup = new PopupWindow(sheZhiView, getResources()
                .getDimensionPixelSize(R.dimen.fenshi_bottom_xiadan_poup_width),
                LayoutParams.WRAP_CONTENT, true);

        //移除popwindow的黑色背景
        mSheZhiPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mSheZhiPopup.setOutsideTouchable(true);
        mSheZhiPopup.setAnimationStyle(android.R.style.Animation_Dialog);
        mSheZhiPopup.setFocusable(true);
        mSheZhiPopup.setTouchable(true);
        try {
            mSheZhiPopup.showAsDropDown(view, 0, 0);
            // Touches that reach the content view itself close the popup and are consumed.
            mSheZhiPopup.getContentView().setOnTouchListener(
                    new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View arg0, MotionEvent arg1) {
                            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{arg0, arg1}, this, changeQuickRedirect, false, 96428, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                            if (proxy.isSupported) {
                                return (Boolean) proxy.result;
                            }
                            if (mSheZhiPopup != null) {
                                mSheZhiPopup.dismiss();
                            }
                            return true;
                        }
                    });
        } catch (WindowManager.BadTokenException exception) {
            Log.printStackTrace(exception);
        }
    }

    /**
     * Inflates the settings menu. The delete row removes the account through capitalView. The help
     * row, visible only when LocalCalUtil rejects the account, opens a browser frame.
     * initSheZhiSyncView wires the sync row. Icons, text colours, dividers and background come
     * from the current skin on every build.
     */
    private View createSettingsView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96389, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        LayoutInflater mInflate = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View shezhiView = mInflate.inflate(R.layout.view_chicang_titlebar_shezhi,
                null);
        View deleteView = shezhiView.findViewById(R.id.chicangshezhi_delete);
        deleteView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 96429, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                TradeCBASUtil.sendFunctionPointCbas("shezhi.shanchu");
                capitalView.deleteAccount();
                if (mSheZhiPopup != null) {
                    mSheZhiPopup.dismiss();
                }
            }
        });
        View helpView = shezhiView.findViewById(R.id.chicangshezhi_help);
        if (LocalCalUtil.isAccountAvailable(mAccount)) {
            helpView.setVisibility(View.GONE);
        } else {
            helpView.setVisibility(View.VISIBLE);
        }

        helpView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 96430, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mSheZhiPopup != null) {
                    mSheZhiPopup.dismiss();
                }
                TradeCBASUtil.sendFunctionPointCbas("shezhi.bangzhu");
                // The help URL is looked up by key when the row is tapped, not when the menu is
                // built.
                EQAction action = new EQGotoFrameAction(1, 2804);
                String gotoUrl = TradeProxy.getUrlByKey("weituo_mycapital_help", true);
                String webTitle = getResources().getString(R.string.weituo_help);
                EQGotoParam eq = new EQGotoParam(19, CommonBrowserUtil.createWithTitle(webTitle, gotoUrl));
                action.setParam(eq);
                TradeProxy.runOnMainThread(action);
            }
        });
        ImageView shanchuImageView = deleteView.findViewById(R.id.delete_img);
        shanchuImageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.chicang_shanchu_icon));
        ImageView helpImageView = helpView.findViewById(R.id.help_img);
        helpImageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.chicang_help_icon));
        //修改字体颜色
        int normalColor = HxThemeManager.getSkinColor(getContext(),
                R.color.ifind_text_dark_color);
        TextView helpTv = helpView.findViewById(R.id.help_text);
        helpTv.setText(getResources().getString(R.string.weituo_help));
        helpTv.setTextColor(normalColor);

        TextView deleteTv = deleteView.findViewById(R.id.delete_text);
        deleteTv.setText(getResources().getString(R.string.price_warning_delete));
        deleteTv.setTextColor(normalColor);

        //修改div颜色
        int divColor = HxThemeManager.getSkinColor(getContext(),
                R.color.ifind_wd_divider);
        View divider0 = shezhiView.findViewById(R.id.divider0);
        View divider1 = shezhiView.findViewById(R.id.divider1);
        divider0.setBackgroundColor(divColor);
        divider1.setBackgroundColor(divColor);


        shezhiView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.poup_bg_arrow_up));
        initSheZhiSyncView(shezhiView);
        return shezhiView;
    }

    /**
     * The sync row forces a direct, throttled refresh, or only shows a toast while a login is
     * running. Its label follows the same LocalCalUtil check as the help row.
     */
    public void initSheZhiSyncView(View shezhiview) {
        if (PatchProxy.proxy(new Object[]{shezhiview}, this, changeQuickRedirect, false, 96391, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        View syncView = shezhiview.findViewById(R.id.chicangshezhi_tongbu);
        syncView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 96431, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mSheZhiPopup != null) {
                    mSheZhiPopup.dismiss();
                }
                TradeCBASUtil.sendFunctionPointCbas("tongbu");
                if (isLoggingIn) {
                    ToastUtil.showTextToastOnMain(getContext(), getResources().getString(R.string.mytrade_logining), 2000);
                } else {
                    refreshData(true);
                }
            }
        });
        ImageView tongbuImageView = (ImageView) syncView.findViewById(R.id.tongbu_img);
        tongbuImageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.chicang_tongbu_icon));
        TextView syncTxt = syncView.findViewById(R.id.tongbu_text);
        String refreshStr = LocalCalUtil.isAccountAvailable(mAccount) ? getResources().getString(R.string.zt_analysis_refresh_text) : getResources().getString(R.string.third_sync_selfcode_button);
        syncTxt.setText(refreshStr);
        int normalColor = HxThemeManager.getSkinColor(getContext(),
                R.color.ifind_text_dark_color);
        syncTxt.setTextColor(normalColor);
    }

    /**
     * Reapplies skin colours and drawables to each part of bottomBar. The bar must already exist:
     * addPkViewToPage calls this after inflating, and initTheme checks for null first.
     */
    private void applyBottomTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96377, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        bottomBar.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        TextView lbtn = bottomBar.findViewById(R.id.bottom_txt_left);
        lbtn.setTextColor(HxThemeManager.getSkinColor(getContext(),
                R.color.weituo_firstpage_font_dark_color));
        lbtn.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_titlebar_item_bg));
        TextView rbtn = bottomBar
                .findViewById(R.id.bottom_txt_right);
        rbtn.setTextColor(HxThemeManager.getSkinColor(getContext(),
                R.color.weituo_firstpage_font_dark_color));
        rbtn.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_titlebar_item_bg));
        View centerDivider = bottomBar.findViewById(R.id.center_divider);
        centerDivider.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.mytrade_bottom_divider));
        View rightArrow = bottomBar.findViewById(R.id.bottom_right_arrow);
        rightArrow.setBackground(SkinManager.getInstance().getDrawable(R.drawable.weituo_firstpage_icon_arrow_right));
    }

    /**
     * Takes focus back so key events such as BACK reach onKeyDown, and scrolls the page to the
     * top.
     */
    private Runnable focusResetRunnable = new Runnable() {
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96424, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            setFocusableInTouchMode(true);
            setFocusable(true);
            requestFocus();
            scrollView.smoothScrollTo(0, 0);
        }
    };

    /**
     * BACK is consumed when trySyncHoldingsOnBack starts a sync; every other case goes to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(keyCode), event}, this, changeQuickRedirect, false, 96414, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        boolean isResult = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isResult = trySyncHoldingsOnBack();
        }
        boolean res = isResult || super.onKeyDown(keyCode, event);
        return res;
    }

    /**
     * Acts only on frame 2250. The back sync starts when more than one account is syncable, or
     * when exactly one is and tasks are queued or a sync message is set. Example: one account, no
     * tasks and an empty message return false, so back goes ahead normally.
     */
    private boolean trySyncHoldingsOnBack() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96415, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        if (TradeProxy.getCurrentFrameId() == 2250) {
            int yybListSize = ChiCangSyncManagerUtil.getSyncableAccounts().size();
            if (yybListSize > 1 || (yybListSize == 1 && ChiCangSyncManagerUtil.getSyncTaskList().size() > 0)
                    || (yybListSize == 1 && !TextUtils.isEmpty(ChiCangSyncManagerUtil.getSyncMessage()))
            ) {
                ChiCangSyncManagerUtil.handleBackSync();
                return true;
            }
        }
        return false;
    }

    /**
     * Also clears both child views' data, so each foreground starts from blank fields before
     * refreshData fills them.
     */
    @Override
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96376, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initTheme();
        setBackgroundColor(HxThemeManager.getSkinColor(mContext, R.color.ifind_gray_F5F5F5));
        if (bottomBar != null) {
            applyBottomTheme();
        }
        ykView.clearUIData();
        capitalView.clearUIData();
        ykView.initTheme();
        capitalView.initTheme();
    }

    /**
     * Brokers that fail isZhanghufenxiSupportedQs get a notice. Unregistered YK accounts go to
     * frame 2931 with the account. Registered accounts become YKManager's current account and open
     * frame 2932 with the analysis URL.
     */
    private void openRiskAnalysis() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96386, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TradeCBASUtil.sendFunctionPointCbas("zichanfenxi");
        YKAccount ykAccount = YKUtils.getYKAccount(mAccount);
        if (!YKUtils.isZhanghufenxiSupportedQs(mAccount)) {
            String title = getResources().getString(R.string.notice);
            String message = getResources().getString(R.string.wtyk_not_support_notice);
            showConfirmDialog(getContext(), title, message);

        } else if (!YKUtils.isRegistered(ykAccount)) {
            EQAction frameAction = new EQGotoFrameAction(1, 2931);
            frameAction.setParam(new EQParam(91, mAccount));
            TradeProxy.runOnMainThread(frameAction);
        } else {
            YKManager.getInstance().setCurrentAccount(mAccount);
            EQAction frameAction = new EQGotoFrameAction(1, 2932);
            frameAction.setParam(new EQParam(19, TradeProxy.getUrlByKey("wtyk_zhfx_url", true)));
            TradeProxy.runOnMainThread(frameAction);
        }
    }

    /**
     * Shows nothing for a null context, an empty title or message, or a dialog without ok_btn.
     */
    private void showConfirmDialog(Context context, String title, String message) {
        if (PatchProxy.proxy(new Object[]{context, title, message}, this, changeQuickRedirect, false, 96373, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(message) || context == null) {
            return;
        }
        String okBtnStr = context.getResources().getString(R.string.button_ok);
        final CustomDialog dialog = HXDialogFactory.createPromptDialog(context, title, message, okBtnStr);
        View okBtnView = dialog.findViewById(R.id.ok_btn);
        if (okBtnView != null) {
            okBtnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 96439, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Logs the "pk" point and opens frame 2261 with the PK map. Nothing happens once ykManager is
     * null, which also keeps getPkData from reading a null manager.
     */
    public void gotoPkPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96387, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TradeCBASUtil.sendFunctionPointCbas("pk");
        if (ykManager != null) {
            EQAction frameAction = new EQGotoFrameAction(1, 2261);
            EQGotoParam param = new EQGotoParam(0, getPkData());
            frameAction.setParam(param);
            TradeProxy.runOnMainThread(frameAction);
        }
    }

    /**
     * Builds the PK map, starting with all four keys at their defaults and returning those alone
     * when capital data or stocks are missing. A positive total (capital column 1) picks the
     * highest stock ratio and a negative one the lowest. A zero total with a non-zero daily ratio
     * also picks the highest; zero with zero keeps the stock defaults. The total and the daily
     * ratio (the manager's defaultAmount, or "0.00" when not numeric) are written last.
     */
    private Map<String, String> getPkData() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96382, new Class[0], Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        pkData = new HashMap<String, String>();
        String zuOrZhang = DEFAULT_YK_TEXT;
        String jinRiYing = DEFAULT_YK_TEXT;
        resetPkData();
        boolean isHaveData = capitalData != null && stockList != null && !capitalData.isEmpty() && !stockList.isEmpty();
        if (!isHaveData) {
            return pkData;
        }
        zuOrZhang = capitalData.get(AbstractCapitalManager.CAPITAL_COLUMNS[1]);
        if (!StringUtils.isNumeric(zuOrZhang)) {
            zuOrZhang = DEFAULT_YK_TEXT;
        }
        if (StringUtils.isNumeric(ykManager.defaultAmount)) {
            jinRiYing = ykManager.defaultAmount;
        }
        int stockListSize = stockList.size();
        if (Double.valueOf(zuOrZhang) > 0) {
            pickExtremeStock(FLAG_MAX);
        } else if (Double.valueOf(zuOrZhang) < 0) {
            pickExtremeStock(FLAG_MIN);
        } else {
            if (!Double.valueOf(jinRiYing).equals(Double.valueOf(ZERO_TEXT)) && stockListSize != 0) {
                pickExtremeStock(FLAG_MAX);
            } else {
                if (Double.valueOf(jinRiYing).equals(Double.valueOf(ZERO_TEXT)) && stockListSize == 0) {
                    return pkData;
                }
            }
        }

        pkData.put(PK_ZYK_KEY, zuOrZhang);
        pkData.put(PK_JRYKB_KEY, jinRiYing);

        return pkData;
    }

    /**
     * Scans the list from a starting ratio of 0, comparing each yingkuibi with "%" removed.
     * Example with FLAG_MAX over "5%", "-2%", "12%": 5 beats 0, -2 loses, and 12 beats 5, so the
     * third stock's name and "12" are stored. Because the scan starts at 0, FLAG_MAX picks only a
     * positive ratio and FLAG_MIN only a negative one; otherwise the name stays "null" and the
     * ratio "0". A non-numeric value resets all four entries and ends the scan.
     */
    private void pickExtremeStock(int flag) {
        if (PatchProxy.proxy(new Object[]{flag}, this, changeQuickRedirect, false, 96383, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int stockListSize = stockList != null ? stockList.size() : 0;
        String name = NULL_TEXT;
        String stockYkb = ZERO_TEXT;
        for (int i = 0; i < stockListSize; i++) {
            String oyk = stockYkb.replace("%", "");
            String pyk = stockList.get(i).yingkuibi;
            if (TextUtils.isEmpty(pyk)) {
                // 没有盈亏比的股票按当前值比较，不会被选中
                pyk = oyk;
            } else {
                pyk = pyk.replace("%", "");
            }
            if (StringUtils.isNumeric(oyk) && StringUtils.isNumeric(pyk)) {
                if ((flag == FLAG_MAX && (Double.valueOf(pyk) > Double.valueOf(oyk)))
                        || (flag == FLAG_MIN && (Double.valueOf(pyk) < Double.valueOf(oyk)))) {
                    stockYkb = pyk;
                    name = stockList.get(i).stockName;
                }
            } else {
                resetPkData();
                return;
            }
        }
        // The stored ratio has no "%", and an empty value becomes "0".
        stockYkb = stockYkb.replace("%", "");
        stockYkb = TextUtils.isEmpty(stockYkb) ? ZERO_TEXT : stockYkb;
        name = TextUtils.isEmpty(name) ? NULL_TEXT : name;
        pkData.put(PK_STOCK_NAME_KEY, name);
        pkData.put(PK_STOCK_YKB_KEY, stockYkb);
    }

    /**
     * Writes all four defaults into the current pkData; getPkData creates the map before calling
     * this.
     */
    private void resetPkData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96384, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        pkData.put(PK_ZYK_KEY, DEFAULT_YK_TEXT);
        pkData.put(PK_JRYKB_KEY, DEFAULT_YK_TEXT);
        pkData.put(PK_STOCK_NAME_KEY, NULL_TEXT);
        pkData.put(PK_STOCK_YKB_KEY, ZERO_TEXT);
    }

    /**
     * Null tables are ignored. Otherwise the table is kept for getPkData, shown in the capital
     * view, and used for today's ratio, in that order.
     */
    @Override
    public void updateCapitalView(Map<Integer, String> capitalTable) {
        if (PatchProxy.proxy(new Object[]{capitalTable}, this, changeQuickRedirect, false, 96395, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (capitalTable == null) {
            return;
        }
        capitalData = capitalTable;
        if (capitalView != null) {
            capitalView.notifySetData(capitalTable);
        }
        updateJrykView(capitalTable);
    }

    /**
     * Copies the list into the page-owned stockList on the UI thread before handing it to
     * chiCangList, so later additions or removals in the caller's list do not reach getPkData.
     * When chiCangList is null, stockList is left unchanged.
     */
    @Override
    public void updateStockListView(final ArrayList<StockListModel> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 96398, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        post(new Runnable() {

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96433, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (chiCangList != null) {
                    stockList.clear();
                    stockList.addAll(list);
                    chiCangList.notifySetData(stockList);
                }
            }
        });
    }

    @Override
    public void unlock() {

    }

    @Override
    public void lock() {

    }

    @Override
    public int OnNotifyProcess(String param) {
        return 0;
    }

    /**
     * Fixed answers to the manager's queries: stock list updates are wanted, the bottom bar is
     * not, and the stock list is not refreshed before quote requests.
     */
    @Override
    public boolean isNeedUpdateStockListView() {
        return true;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean needRefreshStockListBeforeRequestHQ() {
        return false;
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    /**
     * Passed on to notifyDRCJDataArrive2 for as long as the manager exists.
     */
    @Override
    public void notifyDRCJDataArrive(StuffBaseStruct mStuffStruct) {
        if (PatchProxy.proxy(new Object[]{mStuffStruct}, this, changeQuickRedirect, false, 96402, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ykManager != null) {
            ykManager.notifyDRCJDataArrive2(mStuffStruct);
        }
    }

    /**
     * Lets WeiTuoUtil check whether the list change affects mAccount. After its dialog closes, the
     * page moves on by syncable account count: none calls gotoPage2252Thread(true), one opens that
     * account's page, and more open the asset page.
     */
    @Override
    public void onWeituoAccountListChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96403, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mAccount != null) {
            WeiTuoUtil.checkAccountListChanged(mAccount, getContext(), new WeiTuoUtil.YYBListChangedDialogListener() {
                @Override
                public void onYYBListChangedDialogDismiss() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96435, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    if (WeiTuoUtil.listSize(ChiCangSyncManagerUtil.getSyncableAccounts()) == 0) {
                        ChiCangSyncManagerUtil.gotoPage2252Thread(true);
                    } else if (WeiTuoUtil.listSize(ChiCangSyncManagerUtil.getSyncableAccounts()) == 1) {
                        ChiCangSyncManagerUtil.gotoAccountPage((BaseAccount) ChiCangSyncManagerUtil.getSyncableAccounts().get(0));
                    } else {
                        ChiCangSyncManagerUtil.gotoAssetPage(true);
                    }
                }
            });
        }
    }

    @Override
    public void onWeituoAccountListArrive(boolean isEmpty) {
    }

    /**
     * Passed on to chiCangList when it exists.
     */
    @Override
    public void notifySyncSucc() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96418, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (chiCangList != null) {
            chiCangList.notifySyncSucc();
        }
    }

    /**
     * Both constructors keep the context in mContext, which showLoginTipDialog and initTheme use.
     */
    public MyTradeCapitalPage(Context context) {
        super(context);
        mContext = context;
    }

    public MyTradeCapitalPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

}
