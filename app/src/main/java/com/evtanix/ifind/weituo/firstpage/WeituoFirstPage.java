/*
 * Drives a trading home screen held in a scroll view, built once in onFinishInflate and then
 * driven by the frame's onForeground, onBackground and onRemove calls. On each foreground it
 * resolves the current account, pushes that same account into the account, capital, profit-pager
 * and main-function child views, and then asks a holdings processor for capital and daily-profit
 * data. The processor calls back into requestHangqing for quotes, which come back through the
 * inner network client. Finished results arrive in updateCapitalView, which fills the child views
 * on the UI thread. Login and account-switch callbacks all meet in refreshAfterLogin, and a
 * floating refresh button plus a spinning waiting popup give feedback while data reloads.
 */
package com.evtanix.ifind.weituo.firstpage;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.AbstractCapitalManager;
import com.evtanix.ifind.weituo.BaseChicangDataProcesser;
import com.evtanix.ifind.weituo.HSChicangDataProcesser;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TransLoginInfo;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.WeituoAguMoniManager;
import com.evtanix.ifind.weituo.WeituoJumpEntity;
import com.evtanix.ifind.weituo.WeituoNaviStatusControl;
import com.evtanix.ifind.weituo.WeituoRiskManager;
import com.evtanix.ifind.weituo.WeituoShowBindDialogUtils;
import com.evtanix.ifind.weituo.WeituoYunYingViewPager;
import com.evtanix.ifind.weituo.apply.autoApply.AutoApplyDataManager;
import com.evtanix.ifind.weituo.apply.model.AutoApplyStockManager;
import com.evtanix.ifind.weituo.component.SimpleWeituoLogin;
import com.evtanix.ifind.weituo.conditionorder.utils.MyOrderUtil;
import com.evtanix.ifind.weituo.control.JumpId;
import com.evtanix.ifind.weituo.control.JumpToSupportThirdqsControl;
import com.evtanix.ifind.weituo.data.WTDataCacheManager;
import com.evtanix.ifind.weituo.data.WTFlagManager;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.data.WeituoYKCalculateUtil;
import com.evtanix.ifind.weituo.fingerprint.FingerprintUtil;
import com.evtanix.ifind.weituo.interfaces.IChiCangRefreshable;
import com.evtanix.ifind.weituo.logincomponent.WTBindPhone;
import com.evtanix.ifind.weituo.logincomponent.WeituoBindLoginComponentManager;
import com.evtanix.ifind.weituo.logincomponent.WeituoLoginComponentManager;
import com.evtanix.ifind.weituo.logincomponent.WeituoLoginComponentParam;
import com.evtanix.ifind.weituo.moni.AccountMoni;
import com.evtanix.ifind.weituo.plugininterface.StockListModel;
import com.evtanix.ifind.weituo.rzrq.RzrqLoginClient;
import com.evtanix.ifind.weituo.view.WeiTuoYunyingCells;
import com.evtanix.ifind.weituo.view.WeiTuoYunyingNotice;
import com.evtanix.ifind.weituo.view.WeiTuoYunyingText;
import com.evtanix.ifind.weituo.weituologin.WeituoLoginStatusCallBack;
import com.evtanix.ifind.weituo.weituologin.YKBindingAccountsManager;
import com.evtanix.ifind.weituo.ykfx.View.DuiZhangDanTEntryView;
import com.evtanix.ifind.weituo.ykfx.YKUtils;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalculateProtocol;
import com.evtanix.ifind.weituo.ykfx.localcalculate.XCSUpdateFileManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoLoginManager;
import com.evtanix.ifind.weituo.yyb.WeituoReloginManager;
import com.evtanix.ifind.weituo.yyb.WeituoSwitchAccountManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.app.RuntimePermissionUtil;

import java.util.List;
import java.util.Map;

/**
 * 交易首页
 */
public class WeituoFirstPage extends ScrollView implements Component, ComponentContainer, View.OnClickListener,
        AutoApplyStockManager.ApplyInfoUpdateListener,
        JumpToSupportThirdqsControl.IHandleSpecicalJumpId,
        IAccountLayoutLocationCallBack, IChiCangRefreshable, WeituoShowBindDialogUtils.INotifyShowGuideCallBack, BaseChicangDataProcesser.PageViewConnection {

    private static final String TAG = "WeituoFirstPage";

    public static final String ACCOUNT = "account";
    public static final String DATE = "date";

    public static final String FILE_NAME = "rzrqtipcount.txt";

    public static final int REFRESH_ANIMATION_DURATION_TIME = 250;

    public static final int REFRESH_ANIMATION_FROM_DEGREE_VALUE = 0;

    public static final int REFRESH_ANIMATION_TO_DEGREE_VALUE = 360;

    /**
     * Repeat count for the refresh spin: with 80 repeats the 250 ms turn plays 81 times, so a spin
     * left alone stops after about 81 × 250 = 20 250 ms; updateCapitalView normally clears it
     * sooner.
     */
    public static final int REFRESH_ANIMATION_REPEAT_COUNT = 80;

    public static final float REFRESH_ANIMATION_POIVO_VALUE = 0.5F;

    /**
     * How long the waiting popup stays up: the show message schedules the dismiss message this
     * many milliseconds later.
     */
    private static final int POPUP_SHOW_DELAY_MS = 800;

    private static final int MSG_SHOW_POPUP = 0;

    private static final int MSG_DISMISS_POPUP = 1;

    /**
     * Degrees added to the popup image matrix on each tick; at -20 degrees every 80 ms a full
     * counter-clockwise turn takes 18 ticks, about 1440 ms.
     */
    private static final int ROTATE_STEP_DEGREE = -20;

    /**
     * Tag put on the popup's image so showRotatingPopup can find it again with findViewWithTag;
     * the int is boxed, and the lookup matches by equals.
     */
    private static final int STATE_DEFAULT = 0;

    /**
     * viewpager每隔6s左右变换一次,
     */
    public static final int VIEWPAGER_CHANGE_TIME = 6000;

    private WeiTuoYunyingText mYunyingText;

    private WeiTuoYunyingNotice mYyNotice;

    private ViewWeituoFirstPageAccoutLayout mAccoutLayout;

    private ViewWeituoFirstPageCapital mCapitalView;

    private WTBindPhone mBindPhone;

    private RelativeLayout mRefreshLayout;

    private ImageView mRefreshImage;

    private BaseChicangDataProcesser mChicangProcesser = null;

    private RequestHangqingNetWork mHangqingNetWork = null;

    /**
     * Gate for quote requests: set true in onForeground just before holdings are requested and
     * false in onBackground, so requestHangqing calls that arrive while the page is hidden are
     * dropped.
     */
    private boolean mHangqingReady = false;

    /**
     * 标记: 权限是否被block
     */
    private boolean mPermissionBlocked = false;

    /**
     * Column ids for capital data; IDS[0] is the key updateProfitRate reads the gross value from.
     */
    public static final int[] IDS = AbstractCapitalManager.CAPITAL_COLUMNS;

    private ViewWeituoFirstPageItem mYzzzItem;
    private ViewWeituoFirstPageItem mFxcpItem;
    private ViewWeituoFirstPageItem mXgmmItem;
    private ViewWeituoFirstPageItem mJysettingItem;
    private ViewWeituoFirstPageItem mFeedbackItem;
    private ViewWeituoFirstPageBindItem mBindItem;

    private WeituoYunYingViewPager mProfitViewPager;
    private ViewWeituoFirstPageMainFunction mMainFunctionView;

    private TextView mExitBtn;

    /**
     * Created lazily by showRotatingPopup and reused afterwards; nulled in onRemove.
     */
    private PopupWindow mWaitingPopup;

    /**
     * Image inside the waiting popup that mRotateRunnable turns; while it is non-null the runnable
     * keeps rescheduling itself, so nulling it in onRemove ends the loop on the next tick.
     */
    private ImageView mRotatingImage;
    private RotateAnimation mRotateAnimation;
    private static final int POPUP_OFFSET_DP = 20;
    private boolean mNeedShowBindGuide = false;
    /**
     * True when the current account has a stored communication password, in which case the
     * password item opens the edit page (2821) instead of the trade-password page (2613).
     */
    private boolean mIsEditpswStatus = false;

    /**
     * Account the whole page shows, refreshed by initCurrentAccount; many helpers read it and
     * treat null as "no account", for example requestChiCangData routes to the trade root page.
     */
    private BaseAccount mCurrentAccount;

    private boolean mEyeOpen = true; //保存当前眼睛的状态
    private ImageView mEyeImage;

    private WeiTuoYunyingCells mYyw_cells;

    private DuiZhangDanTEntryView mDzdEntryView;

    /**
     * Account string seen on the previous initAccountInfo; when it changes, the old account's
     * capital and profit figures are cleared before the new ones load.
     */
    private String mLastAccountKey;

    /**
     * Browser that hosts the local profit calculation page; it is looked up once in startJS and
     * follows the page's foreground, background and remove calls.
     */
    private Browser mYkWebView;

    /**
     * Time of the last refresh-button request, from WeituoDateTimeManager;
     * WTFlagManager.canRefresh uses it to throttle repeated taps.
     */
    private long mLastRefreshTime = 0; //最后刷新时间

    private static final int ROTATE_INTERVAL_MS = 80;

    public WeituoFirstPage(Context context) {
        super(context);
    }

    public WeituoFirstPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeituoFirstPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Spins the waiting-popup image by rotating its image matrix about its centre and reposting
     * itself every 80 ms; the loop ends when mUiHandler callbacks are removed in onBackground or
     * when mRotatingImage is nulled.
     */
    private Runnable mRotateRunnable = new Runnable() {
        @Override
        public void run() {
            if (mRotatingImage != null) {
                mRotatingImage.getImageMatrix().postRotate(ROTATE_STEP_DEGREE, mRotatingImage.getWidth() * 1.0f / 2,
                        mRotatingImage.getHeight() * 1.0f / 2);
                mRotatingImage.invalidate();// 通知UI线程更新
                mUiHandler.postDelayed(this, ROTATE_INTERVAL_MS);
            }
        }
    };

    @Override
    public TitleBarStruct getTitleStruct() {
        return WeituoNaviStatusControl.getInstance().buildTitleBar(0, 1);
    }

    /**
     * 初始化数据
     */
    private void initChicangProcesser() {
        // Only creates a processor when none exists and links it back to this page, so holdings
        // results and quote requests reach updateCapitalView and requestHangqing.
        if (mChicangProcesser == null) {
            mChicangProcesser = new HSChicangDataProcesser();
            mChicangProcesser.pageViewConnection = this;
        }
    }

    /**
     * 绑定控件
     */
    private void initViews(){
        // Binds child views from the inflated layout and sets their fixed labels; it must run
        // before any other method here, since they all dereference these fields without null
        // checks.
        mYyNotice = (WeiTuoYunyingNotice) findViewById(R.id.wt_yunying_notice_layout);
        mAccoutLayout = (ViewWeituoFirstPageAccoutLayout) findViewById(R.id.account_layout);
        mCapitalView = (ViewWeituoFirstPageCapital) findViewById(R.id.view_weituo_firstpage_capital);
        mYzzzItem = findViewById(R.id.yzzz_layout);
        mYzzzItem.setTextValue(getResources().getText(R.string.wt_menu_yzzz));
        mFxcpItem = findViewById(R.id.fxcp_layout);
        mFxcpItem.setTextValue(getResources().getString(R.string.wt_menu_fxcp));
        // The risk-test item starts with its bottom divider shown; updateItemVisibility later
        // switches it depending on whether the password item is the last visible row.
        mFxcpItem.setBottomLineVisible(true);

        mXgmmItem = findViewById(R.id.xgmm_layout);
        mXgmmItem.setTextValue(getResources().getText(R.string.wt_menu_modify_jiaoyipasswd));

        mJysettingItem = findViewById(R.id.jysetting_layout);
        mJysettingItem.setTextValue(getResources().getText(R.string.weituo_setting));
        // Trade-settings item shows a static grey hint with no red dot.
        ViewWeituoFirstPageItem.TipConfig tipConfig = new ViewWeituoFirstPageItem.TipConfig();
        tipConfig.setTipText(getResources().getString(R.string.weituo_setting_item_tips));
        tipConfig.setTipColor(R.color.wt_account_text_color);
        tipConfig.setShowReddot(false);
        mJysettingItem.setTipConfig(tipConfig);


        mFeedbackItem = findViewById(R.id.feedback_layout);
        mFeedbackItem.setTextValue(getResources().getString(R.string.feedback_and_help));
        mBindItem = findViewById(R.id.bind_layout);
        mYunyingText = findViewById(R.id.wt_yunying_text_layout);
        mProfitViewPager = findViewById(R.id.view_pager);
        // Configures the profit pager to auto-advance every VIEWPAGER_CHANGE_TIME ms (6 s).
        mProfitViewPager.setSlideBorderMode(1);
        mProfitViewPager.setInterval(VIEWPAGER_CHANGE_TIME);
        mProfitViewPager.setEntrustAdapter();
        mMainFunctionView = (ViewWeituoFirstPageMainFunction) findViewById(R.id.main_function_layout);
        mExitBtn = (TextView) findViewById(R.id.exit_btn);

        // Spin used on the refresh button: one full 0–360° turn about the image centre at constant
        // speed, restarted after each turn; onRefreshClick starts it and updateCapitalView clears
        // it.
        mRotateAnimation = new RotateAnimation(
                REFRESH_ANIMATION_FROM_DEGREE_VALUE, REFRESH_ANIMATION_TO_DEGREE_VALUE, Animation.RELATIVE_TO_SELF, REFRESH_ANIMATION_POIVO_VALUE,
                Animation.RELATIVE_TO_SELF, REFRESH_ANIMATION_POIVO_VALUE);//当前以自身为圆心
        mRotateAnimation.setInterpolator(new LinearInterpolator());    //匀速旋转
        mRotateAnimation.setDuration(REFRESH_ANIMATION_DURATION_TIME);
        mRotateAnimation.setRepeatCount(REFRESH_ANIMATION_REPEAT_COUNT);//旋转次数
        mRotateAnimation.setRepeatMode(Animation.RESTART);

        mEyeImage = (ImageView) findViewById(R.id.eye_image);
        mYyw_cells = (WeiTuoYunyingCells) findViewById(R.id.yyw_cells);
        mDzdEntryView = (DuiZhangDanTEntryView) findViewById(R.id.dzd_guide_view);
    }

    /**
     * 交易首页快速申购提示的修改
     */
    private boolean showApplyStockTips() {
        // Lets the main-function view decide whether the new-stock apply tip is shown; the
        // returned flag is not used by callers here.
        return mMainFunctionView.showApplyStockTips();
    }

    /**
     * 交易首页: 交易密码正确，通讯密码错误时的Dialog提示
     *
     * @param account
     * @param text
     * @param btnString
     * @param needBindAccount: 是否需要跳转到绑定account页面
     */
    private void postLoginFailDialog(final BaseAccount account, final String text, final String btnString, final boolean needBindAccount) {
        // A login failure only records the account in mLoginStatusCallBack.onWeituoLoginFaild for
        // login types 5 and 6, so without such a prior failure there is no account and no dialog
        // is shown.
        if (account == null) {
            return;
        }
        // Posted to the view's queue because the login callback can arrive off the UI thread, and
        // the dialog must be built on it.
        post(new Runnable() {

            @Override
            public void run() {
                showLoginFailDialog(account, text, btnString, needBindAccount);
            }
        });
    }

    /**
     * 交易首页: 交易密码正确，通讯密码错误时的Dialog提示
     *
     * @param account
     * @param text
     * @param btnString
     * @param needBindAccount ：是否跳转到绑定account页面
     */
    private void showLoginFailDialog(final BaseAccount account, String text, String btnString, final boolean needBindAccount) {
        String title = getResources().getString(R.string.logind_fail);
        String leftBtnStr = getResources().getString(R.string.btn_retry_str);
        String rightBtnStr = getResources().getString(R.string.button_cancel);

        // Builds a three-button dialog; each button below is looked up by id and wired only when
        // the layout has it, and every handler dismisses the dialog before acting.
        final Dialog dialog = HXDialogFactory.createDialogFromInfo(HXDialogFactory.createDialogInfo(
                getContext(), title, text, rightBtnStr, btnString, leftBtnStr));

        TextView btn = (TextView) dialog.findViewById(R.id.cancel_btn);
        if (btn != null) {
            btn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Cancel button: retries login through the relogin manager instead of just
                    // closing.
                    WeituoReloginManager.reLoginWithSwitchOne();
                }
            });
        }
        btn = (TextView) dialog.findViewById(R.id.middle_btn);
        if (btn != null) {
            btn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Middle button: when needBindAccount is set (failure id 3045), opens the
                    // binding login tab for the account; otherwise reopens the login component
                    // prefilled with that account.
                    if (needBindAccount) {
                        WeituoBindLoginComponentManager.startWeituoJYTab(account);
                    } else {
                        //登入失败页面(交易密码正确，通讯密码错误)
                        loginAccount(account);
                    }
                }

            });
        }
        btn = (TextView) dialog.findViewById(R.id.ok_btn);
        if (btn != null) {
            btn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // OK button: logs in again through the binding-accounts manager, passing
                    // mLoginStatusCallBack so a further failure comes back through this same
                    // handler.
                    YKBindingAccountsManager.getInstance().loginWithBindingType(account, mLoginStatusCallBack, 6, 1, 2, 2);
                }
            });
        }
        // The dialog can only be closed through its buttons, not by touching outside or pressing
        // back.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Re-shows the login component with the account prefilled so the user can re-enter
     * credentials.
     */
    private void loginAccount(BaseAccount account) {
        showLoginComponent(account);
    }

    /**
     * 交易首页登录状态回调
     */
    private WeituoLoginStatusCallBack mLoginStatusCallBack = new WeituoLoginStatusCallBack() {

        private BaseAccount account;

        @Override
        public void handleReceiveData(StuffBaseStruct structData, TransLoginInfo info) {
            // Only text replies carry the ids and messages handled here; table or other replies
            // are ignored.
            if (!(structData instanceof StuffTextStruct)) {
                return;
            }
            int mode = info.loginType;
            // Login types 5 and 6 are binding-style logins: every text reply here ends in a
            // redirect or a dialog and then returns.
            if (mode == 5 || mode == 6) {
                StuffTextStruct resStruct = (StuffTextStruct) structData;
                int paseId = resStruct.getId();
                String content = resStruct.getContent();
                // Ids 3054 and 3055 go to the binding login page (frame 2940) with the server text
                // as the multi-account tip when the user has a binding for this account; otherwise
                // only a notice with that text is shown.
                if (paseId == 3054 || paseId == 3055) {
                    if (YKBindingAccountsManager.getInstance().findBindingInfoForAccount(
                            TradeProxy.getUserId(), account) != null) {
                        SimpleWeituoLogin.WeiTuoBindLoginEqParamObj eqParamObj = new SimpleWeituoLogin.WeiTuoBindLoginEqParamObj();
                        eqParamObj.loginFlags = 1;
                        eqParamObj.multiAccountTips = content;
                        YKBindingAccountsManager.getInstance().gotoBindingLogin(
                                account, false, 2940, eqParamObj, false);
                    } else {
                        post(new Runnable() {

                            @Override
                            public void run() {
                                showNoticeDialog(getContext().getString(R.string.revise_notice),
                                        content);
                            }
                        });
                    }
                } else if (paseId == 3045) {
                    // Id 3045 shows the failure dialog with the modify-communication-password
                    // label and routes its middle button to the binding tab; any other id shows
                    // the trade-password label and reopens the login component.
                    postLoginFailDialog(account, content,
                            getResources().getString(R.string.wt_menu_modify_tongxunpasswd), true);
                } else {
                    postLoginFailDialog(account, content,
                            getResources().getString(R.string.logind_jiaoyimima), false);
                }
                return;
            }
            // For other login types, only accounts with nature type 6 get a notice; id 3044 is
            // silent, and a reply with an empty caption or content shows nothing.
            if (info.accountNatureType != 6) {
                return;
            }
            StuffTextStruct tStruct = (StuffTextStruct) structData;
            int paseId = tStruct.getId();
            if (paseId == 3044) {
                return;
            }
            String caption = tStruct.getCaption();
            final String content = tStruct.getContent();
            if (TextUtils.isEmpty(caption) || TextUtils.isEmpty(content)) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    showNoticeDialog(caption, content);
                }
            });
        }

        @Override
        public void onWeituoLoginFaild(String wtid, String qsid, TransLoginInfo info) {
            if (info != null && (info.loginType == 5
                    || info.loginType == 6)) {
                // accountType arrives as a string; a non-integer value falls back to 0 before the
                // account is looked up, and the result may be null, which later suppresses the
                // failure dialog.
                int accountType = StringUtils.isInt(info.accountType) ? Integer.valueOf(info.accountType) : 0;
                account = WeituoAccountUtils.findAccountByAccountStrAndType(info.account, info.accountNatureType, accountType);
            }
        }

        @Override
        public void onWeituoLoginSuccess(String wtid, String qsid, TransLoginInfo info) {
            // Refresh is posted to the UI thread since it touches views.
            post(new Runnable() {

                @Override
                public void run() {
                    refreshAfterLogin();
                }
            });
        }

        @Override
        public void onWeituoDialogDismiss() {

        }

    };

    private void showNoticeDialog(final String title, final String content) {
        // Single-button prompt whose OK button only dismisses it; an exception thrown by show() is
        // logged and swallowed so a failed notice does not break the caller.
        final Dialog dialog = HXDialogFactory.createPromptDialog(getContext(), title, content, getResources().getString(R.string.button_ok));
        if (dialog != null) {
            dialog.findViewById(R.id.ok_btn).setOnClickListener(
                    new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            dialog.dismiss();
                        }
                    });
            try {
                dialog.show();
            } catch (Exception e) {
                Log.printStackTrace(e);
            }
        }
    }


    /**
     * 获取当前账户.
     * @return
     */
    private BaseAccount getCurAccount() {
        BaseAccount account;
        // Simulated mode (moni type 1) picks the latest account for mask 16, anything else the
        // latest for mask 32; the result may be null when no such account exists.
        if (WeituoAguMoniManager.getInstance().getMoniType() == 1) {
            account = WeituoAccountUtils.getLatestAccount(16);
        } else {
            account = WeituoAccountUtils.getLatestAccount(32);
        }
        return account;
    }

    /**
     * 交易首页: 修改密码入口文字
     *
     * @param isEdit
     */
    private void setEditPasswordStatus(boolean isEdit) {
        // Keeps the flag in step with the label so onItemClick opens the page that matches the
        // text the user sees.
        mIsEditpswStatus = isEdit;
        if (isEdit) {
            mXgmmItem.setTextValue(getResources().getText(R.string.wt_menu_edit_pass));
        } else {
            mXgmmItem.setTextValue(getResources().getText(R.string.wt_menu_modify_jiaoyipasswd));
        }
    }

    /**
     * 初始化账户信息
     */
    private void initAccountInfo(){
        // Does nothing until the account has branch info. A change of account key clears the
        // capital and profit figures, but the very first call (key still null) does not. The
        // password item then toggles between edit and modify wording on whether a non-empty
        // communication password is stored.
        if (mCurrentAccount != null && mCurrentAccount.getWeituoYYBInfo() != null) {
            if (null != mLastAccountKey && !TextUtils.equals(mLastAccountKey, mCurrentAccount.getAccount())) {
                clearCapitalData();
            }
            mLastAccountKey = mCurrentAccount.getAccount();
            mAccoutLayout.showQSAccountData();
            if (mCurrentAccount.getComPwd() != null && !"".equals(mCurrentAccount.getComPwd())) {
                setEditPasswordStatus(true);
            } else {
                setEditPasswordStatus(false);
            }
        }
    }


    /**
     * 更新交易标志
     */
    private void updateTradeFlag() {
        // Page type becomes 8 when the latest account for mask 119 is simulated, otherwise 4.
        WeiTuoUtil.setPageType(WeituoAccountUtils.isMoniAccount(
                WeituoAccountUtils.getLatestAccount(119)) ? 8 : 4);
    }

    /**
     * 初始化按钮点击事件
     */
    private void bindClickListeners(){
        // All items, the exit button, the eye icon and the pager's inner views share this page as
        // listener; onClick sorts them by identity and then by view id.
        mYzzzItem.setOnWeituoItemClickListener(this);
        mFxcpItem.setOnWeituoItemClickListener(this);
        mXgmmItem.setOnWeituoItemClickListener(this);
        mJysettingItem.setOnWeituoItemClickListener(this);
        mFeedbackItem.setOnWeituoItemClickListener(this);
        mExitBtn.setOnClickListener(this);
        mProfitViewPager.setAllViewOnClickListener(this);
        mEyeImage.setOnClickListener(this);
    }

    /**
     * 根据当前账户切换修改密码与交易设置入口的显示
     */
    private void updateItemVisibility() {
        // Only accounts whose type string is "56" show the modify-password row and hide trade
        // settings; for others the reverse. The risk-test divider follows so the last visible row
        // ends the list. A null account takes the second branch.
        boolean showCredit = mCurrentAccount != null && "56".equals(mCurrentAccount.getAccountType());

        if (showCredit) {
            mXgmmItem.setVisibility(View.VISIBLE);
            mJysettingItem.setVisibility(View.GONE);
            if (mFxcpItem != null) {
                mFxcpItem.setBottomLineVisible(true);
            }
        } else {
            mXgmmItem.setVisibility(View.GONE);
            mJysettingItem.setVisibility(View.VISIBLE);
            if (mFxcpItem != null) {
                mFxcpItem.setBottomLineVisible(false);
            }
        }
    }

    @Override
    public void onFinishInflate() {
        // Order matters: the processor and views must exist before listeners and callbacks are
        // wired, and startJS needs the inflated browser view.
        super.onFinishInflate();
        initChicangProcesser();
        initViews();
        bindClickListeners();
        mBindPhone = new WTBindPhone();
        mMainFunctionView.setWeituoLoginStatusCallBack(mLoginStatusCallBack);
        mMainFunctionView.setLocationCallBack(this);
        startJS();
    }

    @Override
    public void onForeground() {
        // The offline dialog and the web view resume even when the page is coming back from a
        // permission request; everything after the check below is skipped in that case, because
        // onBackground skipped its teardown too.
        WeituoOfflineManager.Companion.getInstance().showOfflineDialog(getContext());
        if (mYkWebView != null) {
            mYkWebView.onForground();
        }
        if (mPermissionBlocked) {
            return;
        }
        updateTradeFlag();

        // Must run first among the account-dependent steps: cacheLoginAccount, the risk manager,
        // binding items and data requests all read mCurrentAccount.
        initCurrentAccount();

        initTheme();
        mBindPhone.registerBindPhoneCallBack();
        WeituoAccountManager.getInstance().cacheLoginAccount(mCurrentAccount);
        initRiskManager();
        // When the broker-specific jump handler takes over (it may call back into
        // createJumpIdBySpecialFrameId), the page stops here and does not load data.
        if (JumpToSupportThirdqsControl.getInstance().jumpByLabelAndType(0, 1, this)) {
            return;
        }
        initAutoApplyStock();
        updateBindItem();
        showBindGuideIfNeed();
        // Set before requestChiCangData so the processor's quote request from requestHangqing is
        // not dropped.
        mHangqingReady = true;
        initAccountInfo();
        showRefreshView();
        requestChiCangData();
        updateQuickCounterIcon();
        mAccoutLayout.switchFuntionBtn(this);
        mCapitalView.onForeground();

        mMainFunctionView.onForeground();
        mDzdEntryView.onForeground();
        foregroundYunyingViews();
        refreshRiskTip();
        WeiTuoUtil.showPendingToast(getContext());

        updateItemVisibility();
    }

    /**
     * 初始化主题
     */
    private void initTheme() {
        // Reapplies skin colours and drawables on every foreground so a theme change made while
        // the page was hidden shows up.
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_firstpage_bg_color));
        mYzzzItem.initTheme();
        mFxcpItem.initTheme();
        mXgmmItem.initTheme();
        mJysettingItem.initTheme();
        mFeedbackItem.initTheme();
        mAccoutLayout.initTheme();
        mAccoutLayout.setQsLogoTheme();
        mExitBtn.setBackground(SkinManager.getInstance().getDrawable(R.drawable.wt_fp_button_color));
        findViewById(R.id.divider_container)
                .setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        findViewById(R.id.line1).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.wt_firstpage_line_color));
    }

    /**
     * 初始化新股申购信息
     */
    private void initAutoApplyStock() {
        showApplyStockTips();
        Log.debug("NewStockApply", "WeituoFirstPage initAutoApplyStock  ");
        // Registers for apply-stock updates, which arrive in notifyTodayApplyStockInfoUpdate;
        // onBackground removes the listener.
        AutoApplyStockManager.getInstance().addApplyInfoUpdateListener(this);
        AutoApplyStockManager.getInstance().requestTodayApplyStock();
        AutoApplyDataManager.getInstance().checkAutoApplyTips();
    }

    /**
     * 运营位及收益视图切到前台
     */
    private void foregroundYunyingViews(){
        if(null!=mProfitViewPager && null!=mCapitalView){
            // Hands the pager's profit views to the capital view before the pager resumes, so
            // capital updates can reach them.
            mCapitalView.setCurrentMonthYingKuiView(mProfitViewPager.getProficAndLossViews());
            mProfitViewPager.onForeground();
        }
        if(null!=mYyNotice){
            mYyNotice.setPageStatus(true);
            mYyNotice.onForeground();
        }
        if(null!=mYunyingText){
            mYunyingText.setPageStatus(true);
            mYunyingText.onForeground();
        }
        if(null!=mYyw_cells){
            mYyw_cells.onForeground();
        }
    }

    /**
     * Chooses how to load holdings. With a valid type-4 cache and a logged-in account, it requests
     * with the direct flag set. Otherwise a null account sends the user to the trade root page
     * (2602), an account that has never logged in (success time 0) is relogged through
     * mLoginStatusCallBack, and a previously logged-in account requests with the direct flag
     * cleared.
     */
    private void requestChiCangData() {
        boolean requesDirectly = false;
        if (mCurrentAccount != null) {
            WTDataCacheManager cacheManager = (WTDataCacheManager) mCurrentAccount.getDataCacheManager();
            if (cacheManager != null && cacheManager.isCacheValid(cacheManager.getLastSyncTime(4)) && mCurrentAccount.isLoggedIn()) {
                requestChiCang(true);
            } else {
                requesDirectly = true;
            }
        } else {
            requesDirectly = true;
        }
        if (requesDirectly) {
            if (mCurrentAccount == null) {
                EQGotoFrameAction gotoTradeRootPageAction = new EQGotoFrameAction(0, 2602);
                gotoTradeRootPageAction.setRuningInUIThread(true);
                TradeProxy.runOnMainThread(gotoTradeRootPageAction);
            } else {
                if (mCurrentAccount.getLoginSuccessTime() == 0) {
                    WeituoReloginManager.reLoginWithSwitchType(true, false, mLoginStatusCallBack, 1, true);
                } else {
                    requestChiCang(false);
                }
            }
        }
    }

    /**
     * 风控交易相关管理类
     */
    private void initRiskManager() {
        // Registers the expiring-risk listener for the current account and resets its flag; with
        // no account nothing happens and the risk tip keeps its previous state.
        if (mCurrentAccount != null) {
            WeituoRiskManager.getInstance().setWillExpireTipListener(mCurrentAccount, mShowWillExpireTipListener);
            WeituoRiskManager.getInstance().resetRiskFlag(mCurrentAccount);
        }
    }

    /**
     * 初始化交易认证数据
     */
    private void updateBindItem() {
        // Simulated accounts never show the binding item; real accounts show it only when binding
        // is supported, and it is told it came to the foreground.
        if(mCurrentAccount instanceof AccountMoni){
            mBindItem.setVisibility(View.GONE);
        }else if(null!=mCurrentAccount && mCurrentAccount.isBindingSupported()){
            mBindItem.setVisibility(View.VISIBLE);
            mBindItem.onForeground(true);
        }else{
            mBindItem.setVisibility(View.GONE);
        }
    }


    /**
     * 跳转到信用交易
     */
    public void gotoRzrqFirstPage(){
        // Opens the credit-trading home frame (2890); used by refreshAfterLogin when a credit or
        // simulated account is now selected.
        EQGotoFrameAction gotoFrameAction = new EQGotoFrameAction(0, 2890);
        gotoFrameAction.setRuningInUIThread(false);
        TradeProxy.runOnMainThread(gotoFrameAction);
    }

    /**
     * 获取当前账户并同步到各子视图
     */
    private void initCurrentAccount(){
        // Every child view gets the same account instance, possibly null, so they stay in sync
        // after a switch.
        mCurrentAccount = getCurAccount();
        mProfitViewPager.setProfitAndLossAccount(mCurrentAccount);
        mMainFunctionView.setCurrentHSAccount(mCurrentAccount);
        mAccoutLayout.setCurrentHSAccount(mCurrentAccount);
        mCapitalView.setCurrentHSAccount(mCurrentAccount);
        BaseAccount creditAccount = WeituoAccountUtils.getLatestAccount(119);
        // When a credit account also exists and belongs to a different broker, the current account
        // is marked as selected.
        if (mCurrentAccount != null && creditAccount != null) {
            if (!mCurrentAccount.isSameAccountWithQs(creditAccount)) {
                mCurrentAccount.markSelected();
            }
        }
        initEyeStatus();
        updateEyeIcon();
    }

    /**
     * 资金眼睛icon动态切换
     */
    private void updateEyeIcon() {
        // Brokers flagged "grzchide" hide the eye toggle entirely; otherwise the icon follows
        // mEyeOpen, which initEyeStatus loads per account just before.
        if (WTFlagManager.getInstance().isCurrentAccountSupported("grzchide")) {
            mEyeImage.setVisibility(View.GONE);
        } else {
            int iconId = mEyeOpen ? R.drawable.trade_icon_eyeon : R.drawable.trade_icon_eyeoff;
            mEyeImage.setVisibility(View.VISIBLE);
            mEyeImage.setImageDrawable(SkinManager.getInstance().getDrawable(iconId));
        }
    }

    private void initEyeStatus(){
        // Restores the per-account show/hide choice saved by toggleCapitalVisibility.
        mEyeOpen = WeituoCapitcalShowFlagManager.getInstance().isCapitalShow(mCurrentAccount);
    }

    @Override
    public void onBackground() {
        if(null != mYkWebView){
            mYkWebView.onBackGround();
        }
        // A pending runtime-permission request sends the page to the background without a real
        // leave; the flag makes both this method and the next onForeground skip their work so
        // state survives the permission dialog.
        mPermissionBlocked = RuntimePermissionUtil.isRequesting();
        if (mPermissionBlocked) {
            return;
        }
        // Closing the quote gate first means late processor callbacks cannot start a new quote
        // request after the client is removed below.
        mHangqingReady = false;
        mNeedShowBindGuide = false;
        mBindPhone.unregisterBindPhoneCallBack();
        AutoApplyStockManager.getInstance().removeApplyInfoUpdateListener(this);
        hideRefreshView();
        logoutRzrq();
        WeituoLoginManager.getInstance().resetLoginState();
        if (mHangqingNetWork != null) {
            // Removes the quote client from the request queue and drops it, so the next
            // requestHangqing builds a fresh one.
            QueueManagement.removeClient(mHangqingNetWork);
            mHangqingNetWork = null;
        }
        MiddlewareProxy.notifyPage(2250);
        mProfitViewPager.onBackground();
        mMainFunctionView.onBackground();
        if(null != mYyNotice){
            mYyNotice.onBackground();
        }
        if(null != mYunyingText){
            mYunyingText.onBackground();
        }
        // Clears every pending popup message and the rotate runnable in one call, before the popup
        // itself is dismissed.
        mUiHandler.removeCallbacksAndMessages(null);
        if (mWaitingPopup != null && mWaitingPopup.isShowing()) {
            mWaitingPopup.dismiss();
        }
        mBindItem.onBackground();
        if(null!= mYyw_cells){
            mYyw_cells.onBackground();
        }
        if(null!=mDzdEntryView){
            mDzdEntryView.onBackground();
        }
    }

    @Override
    public void onRemove() {
        if (mChicangProcesser != null) {
            // Stops the processor and marks it loading before dropping it, so results still in
            // flight are not delivered; the null also makes later requestDRYKData and quote
            // replies log and do nothing.
            mChicangProcesser.setStopped(true);
            mChicangProcesser.setLoading(true);
            mChicangProcesser = null;
        }
        if (mHangqingNetWork != null) {
            QueueManagement.removeClient(mHangqingNetWork);
        }
        // The refresh button lives in the grandparent layout, not in this view, so it is detached
        // from there explicitly.
        if (mRefreshLayout != null) {
            ViewGroup parent = (ViewGroup) mRefreshLayout.getParent();
            if (parent != null) {
                parent.removeView(mRefreshLayout);
                mRefreshLayout = null;
                mRefreshImage = null;
            }
        }
        if(null != mYyNotice){
            mYyNotice.onRemove();
        }
        if(null != mYunyingText){
            mYunyingText.onRemove();
        }
        mProfitViewPager.onRemove();
        mMainFunctionView.onRemove();
        WeituoSwitchAccountManager.getInstance().dismissSwitchDialog();
        WeituoRiskManager.getInstance().resetPendingState();
        // Nulling the rotating image ends mRotateRunnable on its next tick, since it reposts
        // itself only while the image is set.
        mRotatingImage = null;
        mWaitingPopup = null;
        WeituoShowBindDialogUtils.dismissBindDialog();
        if(null != mYyw_cells){
            mYyw_cells.onRemove();
        }
        if (null != mYkWebView) {
            mYkWebView.destroy();
        }
    }

    @Override
    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    /**
     * Main-looper handler for the waiting popup: a show message displays it and queues a dismiss
     * 800 ms later, so the popup is a short flash rather than tied to the request finishing.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_POPUP:
                    try {
                        showRotatingPopup();
                        mUiHandler.sendEmptyMessageDelayed(MSG_DISMISS_POPUP, POPUP_SHOW_DELAY_MS);
                    } catch (WindowManager.BadTokenException e) {
                        Log.printStackTrace(e);
                    }
                    break;
                case MSG_DISMISS_POPUP:
                    if (mWaitingPopup != null) {
                        mWaitingPopup.dismiss();
                    }
                    break;

                default:
                    break;
            }

        }
    };

    private void showWaitingPopup() {
        // Avoids stacking a second show message while the popup is already up.
        if (mWaitingPopup == null || !mWaitingPopup.isShowing()) {
            mUiHandler.sendEmptyMessage(MSG_SHOW_POPUP);
        }
    }

    /**
     * 刷新持仓数据
     */
    @Override
    public void refreshChiCang() {
        // Triggered from outside through IChiCangRefreshable: flashes the waiting popup and
        // reloads holdings directly.
        showWaitingPopup();
        requestChiCang(true);
    }

    /**
     * 请求持仓数据
     *
     * @param isRequesDirect
     */
    private void requestChiCang(boolean isRequesDirect) {
        requestDRYKData(isRequesDirect, null);
    }

    private void requestDRYKData(boolean isRequesDirect, BaseChicangDataProcesser.IWeituoDRYKRequestListener requestDRRequestListener) {
        // Only issues a request while a processor exists, that is between creation and onRemove;
        // the optional listener is told when the request starts.
        if (mChicangProcesser != null) {
            WeituoYKCalculateUtil.logYkInfo(TAG, "requestDRYKData:" + isRequesDirect);
            mChicangProcesser.requestDRYK(isRequesDirect, mCurrentAccount,
                    requestDRRequestListener);

        } else {
            WeituoYKCalculateUtil.logYkInfo(TAG, "requestDRYKData:manager is null");
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // When the app-level switch is off, each attach replaces the processor with a fresh one
        // linked to this page.
        if (!AppProvider.Companion.isSwitchOn()) {
            mChicangProcesser = new HSChicangDataProcesser();
            mChicangProcesser.pageViewConnection = this;
        }
    }

    /**
     * 获取持仓信息成功, 更新UI显示
     *
     * @param chicangData
     */
    @Override
    public void updateCapitalView(final Map<Integer, String> chicangData) {
        WeituoYKCalculateUtil.logYkInfo(TAG, "updateCapitalView:");
        // Results are applied on the UI thread: the refresh spin stops, the capital view fills and
        // shows, the profit rate is recalculated, and the grade manager receives the account
        // before the data so the grade belongs to it.
        post(new Runnable() {

            @Override
            public void run() {
                WeituoYKCalculateUtil.logYkInfo(TAG, "updateCapitalView:run");
                if (mRefreshImage != null) {
                    mRefreshImage.clearAnimation();
                }
                mCapitalView.setCapitalData(chicangData);
                mCapitalView.handleCapitalViewShowEvent();
                updateProfitRate(chicangData);
                //更新资金级别
                WeituoCapitalGradeManager.getInstance().setCurrentAccount(mCurrentAccount);
                WeituoCapitalGradeManager.getInstance().onGradeDataReceived(chicangData);
            }
        });
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(EQParam arg0) {
        if (arg0 != null) {
            // Only a parameter of value type 97 carrying a Boolean sets the bind-guide request; it
            // is consumed by the next onForeground and cleared by onBackground.
            if (arg0.getValueType() == 97) {
                if (arg0.getValue() instanceof Boolean) {
                    mNeedShowBindGuide = (Boolean) arg0.getValue();
                }
            }
        }

    }

    /**
     * 是否显示绑定关系管理相关引导
     */
    private void showBindGuideIfNeed() {
        // One-shot: the flag is reset before the dialog check, so the guide is offered at most
        // once per request even when the account does not support binding.
        if (mNeedShowBindGuide) {
            mNeedShowBindGuide = false;
            if (mCurrentAccount != null && mCurrentAccount.isBindingSupported()) { // 检测绑定关系
                WeituoShowBindDialogUtils.showBindAccountsDialog(getContext());
            }
        }
    }

    @Override
    public boolean needRefreshStockListBeforeRequestHQ() {
        return false;
    }

    @Override
    public boolean isNeedUpdateStockListView() {
        return false;
    }

    @Override
    public void updateStockListView(List<StockListModel> list) {
    }

    @Override
    public void requestHangqing(String list) {
        // Quote requests made while the page is not in the foreground are logged and ignored.
        if (!mHangqingReady) {
            WeituoYKCalculateUtil.logYkInfo(TAG, "requestHangqing:" + mHangqingReady);
            return;
        }
        if (null != list && !"".equals(list)) {
            // One client is reused while the page stays in the foreground; each call just replaces
            // its stock-code string and sends again.
            if (mHangqingNetWork == null) {
                mHangqingNetWork = new RequestHangqingNetWork();
            }
            mHangqingNetWork.stockCodes = list;
            mHangqingNetWork.request();
        } else {
            WeituoYKCalculateUtil.logYkInfo(TAG, "requestHangqing:list null");
        }
    }

    /**
     * Network client for quotes: request sends the current stock codes in the background, and
     * table replies go to the holdings processor to complete the profit calculation.
     */
    public class RequestHangqingNetWork implements NetWorkClinet {
        public String stockCodes = "";

        RequestHangqingNetWork() {
        }

        @Override
        public void receive(StuffBaseStruct arg0) {
            WeituoYKCalculateUtil.logYkInfo(TAG, "receive:");
            if (arg0 instanceof StuffTableStruct) {
                // After onRemove the processor is gone, so a late reply is only logged.
                if (mChicangProcesser != null) {
                    mChicangProcesser.onChiCangDataArrive(arg0);
                } else {
                    WeituoYKCalculateUtil.logYkInfo(TAG, "receive:manager is null");
                }
            }
        }

        @Override
        public void request() {
            WeituoYKCalculateUtil
                    .logYkInfo(TAG, "request:");
            // An empty code string sends nothing; requestHangqing already filters empty lists, so
            // this guards direct calls.
            if (!"".equals(stockCodes)) {
                TradeProxy
                        .sendRequestInBackground(
                                2250,
                                1307,
                                QueueManagement.getInstanceId(this), stockCodes, true, false);
            }
        }

        /**
         * Removing the client from the queue drops any reply still pending, used when an account
         * switch makes old quotes stale.
         */
        private void cancelRequest() {
            QueueManagement.removeClient(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Checks go from the most specific view to the generic item handler; the profit pager gets
        // a chance to claim its own views before onItemClick.
        if (v == mRefreshLayout) {
            onRefreshClick();
            return;
        }

        if (v == mAccoutLayout) {
            // Switching account first releases the credit-trading login, then opens the login
            // component without a preset account.
            logoutRzrq();
            TradeCBASUtil.sendOperateCbasAppend(1, "qiehuan", null, true);
            showLoginComponent(null);
            return;
        }

        if (v == mExitBtn) {
            TradeCBASUtil.sendOperateCbasAppend(1, "exit", null, true);
            WeiTuoUtil.logoutAndGotoLogin(true);
            return;
        }
        //收益率模块点击事件处理
        if(mProfitViewPager.handleClickEvent(v)){
            return;
        }
        onItemClick(v);
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onActivity() {

    }

    /**
     * 刷新持仓数据
     */
    private void onRefreshClick() {
        TradeCBASUtil.setPageName("weituoshouyeshuaxin");
        mRefreshImage.clearAnimation();
        // Refresh taps inside the throttle window only stop the current spin; the timestamp moves
        // only when a request is actually issued.
        if (WTFlagManager.getInstance().canRefresh(mLastRefreshTime)) {
            requestDRYKData(true, new BaseChicangDataProcesser.IWeituoDRYKRequestListener() {
                @Override
                public void onRequestStart() {
                    // The spin starts only when the request begins and the network is up, so an
                    // offline tap shows no spin; updateCapitalView stops it when data arrives.
                    if (HXNetworkManager.isNetworkAvailable()) {
                        mRefreshImage.startAnimation(mRotateAnimation);
                    }
                }
            });
            mLastRefreshTime = WeituoDateTimeManager.getInstance().getCurrentTimeMillis();
        }

    }

    /**
     * 清除资金和收益数据
     */
    private void clearCapitalData() {
        // Resets capital and profit views to their defaults so figures of the previous account are
        // never shown under a new one.
        mCapitalView.clearCapitalData();//清除资金数据
        mProfitViewPager.setProfitAndLossDefault();
    }

    /**
     * 更新收益率
     *
     * @param chicangData
     */
    private void updateProfitRate(Map<Integer, String> chicangData) {
        if (chicangData == null || mProfitViewPager == null) {
            return;//数据为空
        }
        // Reads the gross value from the first capital column and the cost from key 1000000;
        // either value missing or non-numeric only redraws the pager.
        String grossValue = chicangData.get(IDS[0]);
        String costValue = chicangData.get(1000000);

        if (!StringUtils.isNumeric(grossValue) || !StringUtils.isNumeric(costValue)) {
            mProfitViewPager.undateProficAndLossViews();
            return;//数据无效时只刷新视图
        }

        double grossValueInDouble = Double.parseDouble(grossValue);
        double costValueInDouble = Double.parseDouble(costValue);
        // Example: gross 1200 and cost 1000 give a difference of 200, and the rate set is 1000 /
        // 200 = 5.0; when gross equals cost the rate is left unchanged to avoid dividing by zero.
        double noProfitAndLossValue = grossValueInDouble - costValueInDouble;
        if (noProfitAndLossValue != 0) {
            mProfitViewPager.setProficAndLossCurrentRate(costValueInDouble / noProfitAndLossValue);
        }
        mProfitViewPager.undateProficAndLossViews();
    }

    @Override
    public int getAccountLayoutLocationY() {
        // Returns the on-screen Y of the account row, given to the main-function view through
        // setLocationCallBack.
        int location[] = new int[2];
        mAccoutLayout.getLocationOnScreen(location);
        return location[1];
    }

    /**
     * Any change in the will-expire state simply rebuilds the risk-test tip.
     */
    private WeituoRiskManager.OnShowWillExpireTipListener mShowWillExpireTipListener = new WeituoRiskManager.OnShowWillExpireTipListener() {
        @Override
        public void onShowWillExpireTip(boolean show) {
            refreshRiskTip();
        }
    };

    /**
     * 刷新风控信息
     */
    private void refreshRiskTip() {
        // With a risk flag and broker support, the risk-test item shows the remaining-days text or
        // hides its tip when there is none; otherwise it always shows the grey coming-soon hint.
        if (WeituoRiskManager.getInstance().hasRiskFlag() && WTFlagManager.getInstance().isCurrentAccountSupported("risk_support_qs_list")) {
            String tip = WeituoRiskManager.getInstance().getRemainingDayTip(getContext(), mCurrentAccount);
            if (tip != null) {
                ViewWeituoFirstPageItem.TipConfig config = new ViewWeituoFirstPageItem.TipConfig();
                config.setTipText(tip);
                config.setShowReddot(false);
                mFxcpItem.setTipConfig(config);
            } else {
                mFxcpItem.dismissTip();
            }

        } else {
            ViewWeituoFirstPageItem.TipConfig tipConfig = new ViewWeituoFirstPageItem.TipConfig();
            tipConfig.setTipText(getResources().getString(R.string.weituo_firstpage_coming_soon));
            tipConfig.setTipColor(R.color.wt_account_text_color);
            tipConfig.setShowReddot(false);
            mFxcpItem.setTipConfig(tipConfig);
        }
    }

    /**
     * 退出融资融券登录
     */
    private void logoutRzrq() {
        RzrqLoginClient.getInstance().release();
    }

    @Override
    public void notifyTodayApplyStockInfoUpdate() {
        // The apply-stock manager calls this when today's data changes, keeping the tip in step.
        showApplyStockTips();
    }

    @Override
    public JumpId createJumpIdBySpecialFrameId(JumpId id, WeituoJumpEntity entity) {
        if (id == null) {
            return null;
        }
        // A sub-frame id, when not -1, wins over the main frame id. Frame 2635 is always refused.
        // Frame 3026 passes only when condition orders are supported, else a notice is posted and
        // null returned. Frame 2932 passes only when profit analysis is enabled for the account.
        // Every other frame passes unchanged, and a null id gives null.
        int gotoFrameId = id.pageNaviSubFrameId != -1 ? id.pageNaviSubFrameId : id.gotoFrameId;//优先使用二级跳转ID
        switch (gotoFrameId) {
            case 2635:
            case 3026:
                if (gotoFrameId == 3026) {
                    if (!MyOrderUtil.isSupportConditionOrder()) {
                        GlobalHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                showNoticeDialog(getContext().getString(R.string.revise_notice),
                                        getContext().getString(R.string.condition_not_support_tip));
                            }
                        });
                    } else {
                        return id;
                    }
                }
                return null;
            case 2932:
                if (YKUtils.isYkEnabled(mCurrentAccount)) {
                    return id;
                }
                return null;
            default:
                break;
        }
        return id;
    }

    /**
     * 显示登录弹框
     */
    private void showLoginComponent(BaseAccount account) {
        // A null account opens the component for a fresh choice; either success or picking an
        // already logged-in account ends in refreshAfterLogin on the UI thread.
        WeituoLoginComponentParam param = WeituoLoginComponentParam.Builder.createWithContext(getContext());
        if (account != null) {
            param.account = account;
        }
        WeituoLoginComponentManager.getInstance().showLoginComponent(param);
        WeituoLoginComponentManager.getInstance().setEventListener(new WeituoLoginComponentManager.HandleLoginComponentEventListener() {
            @Override
            public void onLoginSuccess(StuffBaseStruct structData, boolean isRzrq, TransLoginInfo transLoginInfo) {
                post(new Runnable() {

                    @Override
                    public void run() {
                        refreshAfterLogin();
                    }
                });
            }

            @Override
            public void onAddAccount(boolean isAddSDKAccount) {

            }

            @Override
            public void onSelectedLoginedAccount() {
                post(new Runnable() {

                    @Override
                    public void run() {
                        refreshAfterLogin();
                    }
                });
            }
        });
    }


    /**
     * 开启webView
     */
    public void startJS() {
        Log.info("ykfx_", "WeituoFirstPage startJS()");
        // The browser is looked up once, but the calculation page is reloaded on each call.
        if (mYkWebView == null) {
            mYkWebView = (Browser) findViewById(R.id.yk_webview);
        }
        //加载计算页面
        XCSUpdateFileManager.loadCalculatePage(mYkWebView);
    }

    /**
     * 停止本地计算后重新加载计算页面
     */
    private void reloadLocalCalculate() {
        // The calculation timer is stopped before the page reloads.
        LocalCalculateProtocol.getInstance().stopTimer();
        startJS();
    }

    /**
     * 登录或切换账户后刷新页面
     */
    private void refreshAfterLogin(){
        // The calculation page is reloaded for every login. If a credit or simulated account is
        // now selected the user leaves for the credit home page. Otherwise the account is
        // re-resolved, stale quote requests are cancelled, the processor is restarted, and
        // holdings plus every child view are refreshed for the new account.
        reloadLocalCalculate();
        if(WeituoAccountUtils.isRzrqOrMoniSelected()){
            //交易二级页为信用户时跳转至信用交易一级页
            gotoRzrqFirstPage();
        }else{
            //重置
            initCurrentAccount();
            initAccountInfo();
            mAccoutLayout.setQsLogoTheme();
            updateQuickCounterIcon();
            MiddlewareProxy.notifyPage(2250);
            // Cancelling the old quote client and clearing the processor's stopped state must come
            // before requestChiCang, or replies for the previous account could mix in.
            if (mHangqingNetWork != null) {
                mHangqingNetWork.cancelRequest();
            }
            if (mChicangProcesser != null) {
                mChicangProcesser.setStopped(false);
            }
            mMainFunctionView.resumeRequestGuoZhaiTopYield();
            requestChiCang(true);
            mProfitViewPager.handleLoginOrSwitch();
            mMainFunctionView.handleLoginOrSwitch();
            showApplyStockTips();//申购红点显示
            updateBindItem();//交易认证状态
            initRiskManager();
            refreshRiskTip();
            mDzdEntryView.handleLoginOrSwitch();
        }
        updateItemVisibility();
    }

    private void updateQuickCounterIcon() {
        mAccoutLayout.updateQuickCounterIcon();
    }

    @Override
    public void showBindingManageGuide(boolean isFinger) {
        Log.info("wt_login_","WeituoFirstPage showBindingManageGuide isFinger="+isFinger);
        // A fingerprint guide sets the manage-guide flag, any other the quick-guide flag, before
        // the guide is drawn next to the binding item.
        if(isFinger){
            YKBindingAccountsManager.getInstance().setShowManageGuide(true);
        }else{
            YKBindingAccountsManager.getInstance().setShowQuickGuide(true);
        }
        FingerprintUtil.getInstance().showFingerprintGuide(getContext(), mBindItem, this, isFinger);
    }

    /**
     * 显示刷新按钮
     */
    private void showRefreshView(){
        // The button is built once; later foregrounds only show it again. The icon is re-skinned
        // each time either way.
        if(mRefreshLayout == null){
            createRefreshView();
        }else{
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
        SkinManager.getInstance().setImageDrawable(mRefreshImage, R.drawable.trade_refresh_img);
    }

    private void hideRefreshView(){
        if(null != mRefreshLayout){
            mRefreshLayout.setVisibility(View.GONE);
        }
    }

    private void createRefreshView(){
        mRefreshLayout = new RelativeLayout(getContext());
        mRefreshImage = new ImageView(getContext());
        // The container is what receives taps (onClick matches mRefreshLayout); the image inside
        // only carries the spin.
        mRefreshLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ui_drawable_title_bar_search));
        mRefreshLayout.setOnClickListener(this);
        addRefreshViewToParent();
    }


    /**
     * 父布局就绪后把刷新按钮加到其上方, 未就绪时延迟重试
     */
    private void addRefreshViewToParent(){
        // The button is placed outside this view, so it waits for a parent, retrying every 200 ms
        // until one exists.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            postDelayed(new Runnable() {

                @Override
                public void run() {
                    addRefreshViewToParent();
                }
            }, 200);
            return;
        }
        ViewGroup grandParent = (ViewGroup) parent.getParent();
        // Only a RelativeLayout grandparent can take the button: it is 44 dp square, aligned right
        // and placed above the parent; in any other layout nothing is added.
        if (grandParent != null && grandParent instanceof RelativeLayout) {
            RelativeLayout rl = (RelativeLayout) grandParent;
            int btnSize = getResources().getDimensionPixelSize(R.dimen.DP_44);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(btnSize, btnSize);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ABOVE, parent.getId());
            rl.addView(mRefreshLayout, layoutParams);

            int padding_size = getResources().getDimensionPixelSize(R.dimen.stock_add_warning_condition_edit_height);
            btnSize = getResources().getDimensionPixelSize(R.dimen.DP_44);
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(padding_size, btnSize);
            layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
            mRefreshLayout.addView(mRefreshImage, layoutParams2);
        }
    }


    @SuppressWarnings("deprecation")
    private PopupWindow createWaitingPopup() {
        ImageView imageView = new ImageView(getContext());
        imageView.setTag(STATE_DEFAULT);
        imageView.setImageResource(R.drawable.waiting);
        // The popup is DP_20 tall, wraps the image width and ignores touches so the page stays
        // usable underneath.
        PopupWindow win = new PopupWindow(imageView, ViewGroup.LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(R.dimen.dp_20));
        win.setTouchable(false);
        win.setOutsideTouchable(true);
        return win;
    }

    private void showRotatingPopup() {
        if (mWaitingPopup == null) {
            mWaitingPopup = createWaitingPopup();
        }
        // The image is found by tag rather than kept from creation, so a reused popup still gives
        // the view to rotate.
        View view = mWaitingPopup.getContentView().findViewWithTag(STATE_DEFAULT);
        if (view instanceof ImageView) {
            mRotatingImage = (ImageView) view;
            // Vertical offset is half of POPUP_OFFSET_DP in pixels: on a density-3 screen, 3 × 20
            // / 2 = 30 px below centre.
            int offsetY = (int) (getResources().getDisplayMetrics().density * POPUP_OFFSET_DP / 2);
            mWaitingPopup.showAtLocation(getRootView(), Gravity.CENTER, 0, offsetY);
            mUiHandler.postDelayed(mRotateRunnable, ROTATE_INTERVAL_MS);
        }
    }

    /**
     * item点击事件
     */
    private void onItemClick(View v) {
        // Each branch logs its analytics event and builds the frame jump; the eye icon and risk
        // test act directly and leave the action null.
        int vid = v.getId();
        EQAction rootPageAction = null;
        if (vid == R.id.yzzz_layout) {
            CbasJumpPageModel cbasJumpPageModel = new CbasJumpPageModel(String.valueOf(1827));
            TradeCBASUtil.sendCbasModel(1, "zhuanzhang", true, null, null, cbasJumpPageModel);
            rootPageAction = new EQGotoFrameAction(1, 1827);
        } else if (vid == R.id.fxcp_layout) {
            // The risk-test flow runs when the code switch is on, or when a risk flag exists and
            // the broker is listed; otherwise only the analytics event is sent.
            if (CodeSwitch.getSwitchFlagWithDefault("switch_code_trade_risk_evaluate", false) ||
                    WeituoRiskManager.getInstance().hasRiskFlag() && WTFlagManager.getInstance().isCurrentAccountSupported("risk_support_qs_list")) {
                //需要根据券商配置及服务端下发支持的券商列表确定是否走风险测评流程
                WeituoRiskManager.getInstance().requestAutoRiskAndOpenTesting();
            } else {
                TradeCBASUtil.sendBehaviorCbas("risktesting", true);
            }
        } else if (vid == R.id.xgmm_layout) {
            // For listed brokers a risk dialog that is shown replaces the password page entirely.
            if (WTFlagManager.getInstance().isCurrentAccountSupported("modify_pwd_judge_risk_qs_list") && WeituoRiskManager.getInstance().showRiskInteractDialog(mCurrentAccount)) {
                return;
            }
            if (mIsEditpswStatus) {
                CbasJumpPageModel cbasJumpPageModel = new CbasJumpPageModel(String.valueOf(2821));
                TradeCBASUtil.sendCbasModel(1, "modifypwd", true, null, null, cbasJumpPageModel);
                rootPageAction = new EQGotoFrameAction(1, 2821);
                EQGotoParam gotoParam = new EQGotoParam(232, Boolean.TRUE);
                rootPageAction.setParam(gotoParam);
            } else {
                CbasJumpPageModel cbasJumpPageModel = new CbasJumpPageModel(String.valueOf(2613));
                TradeCBASUtil.sendCbasModel(1, "modifypwdjy", true, null, null, cbasJumpPageModel);
                rootPageAction = new EQGotoFrameAction(1, 2613);
            }
        } else if (vid == R.id.jysetting_layout) {
            CbasJumpPageModel cbasJumpPageModel = new CbasJumpPageModel(String.valueOf(3048));
            TradeCBASUtil.sendCbasModel(1, "tradeset", true, null, null, cbasJumpPageModel);
            // Trade settings receive the current account as the page parameter.
            EQParam eqParam = new EQParam(0, mCurrentAccount);

            rootPageAction = new EQGotoFrameAction(1, 3048);
            rootPageAction.setParam(eqParam);
        } else if (vid == R.id.feedback_layout) {
            CbasJumpPageModel cbasJumpPageModel = new CbasJumpPageModel(String.valueOf(2804));
            TradeCBASUtil.sendCbasModel(1, "fankui", true, null, null, cbasJumpPageModel);
            rootPageAction = new EQGotoFrameAction(1, 2804);
            // The feedback page is a browser frame opened with the configured help URL and an
            // empty title.
            String feedbackAndHelpUrl = TradeProxy.getUrlByKey("trade_feedback_and_help_page_url", true);
            EQGotoParam eqGotoParam = new EQGotoParam(19, CommonBrowserUtil.createWithTitle("", feedbackAndHelpUrl));
            rootPageAction.setParam(eqGotoParam);
        } else if(vid == R.id.eye_image){
            toggleCapitalVisibility();
        }
        // The analytics page name is cleared before any jump runs.
        TradeCBASUtil.setPageName("");
        if (rootPageAction != null) {
            TradeProxy.runOnMainThread(rootPageAction);
        }
    }

    /**
     * 切换 资金、收益率眼睛 显示/隐藏 状态
     */
    private void toggleCapitalVisibility(){
        // The new state is saved per account before the icon redraws, so initEyeStatus restores it
        // next time.
        mEyeOpen = !mEyeOpen;
        WeituoCapitcalShowFlagManager.getInstance().setCapitalShowFlag(mCurrentAccount, mEyeOpen);
        updateEyeIcon();
        // One random value is shared by the capital view and the profit pager so both hide with
        // the same pattern; when showing, only the pager uses it.
        int randomResult = CommonUtils.randomInt(0, 4);
        String eventId = "grzchide";
        if(mEyeOpen){
            mCapitalView.handleCapitalViewShowEvent();
            eventId = "grzcshow";
        } else {
            mCapitalView.hideCapitalData(randomResult);
        }
        mProfitViewPager.handleProfitAndLossClickEvent(randomResult);
        mAccoutLayout.showQSAccountData();
        TradeCBASUtil.sendOperateCbasAppend(1, eventId, null, true);
    }
}
