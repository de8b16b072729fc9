/*
 * An abstract Android RelativeLayout that hosts a trading-account login screen. It holds the
 * chosen BaseAccount and builds TransLoginInfo from form input. It allows at most one login
 * request per five seconds and passes each request to WeituoLoginManager. Server replies come back
 * through handleTextStruct (text messages keyed by id and frame id) and handleResStruct (resource
 * replies); these decide whether to show a prompt, show an HTML notice or open another page
 * through EQGotoFrameAction. Subclasses supply the view, the input check, the login trigger and
 * the current account. Most methods open with a PatchProxy guard that, when a patch reports
 * isSupported, returns the patch's result and skips the body.
 */
package com.evtanix.ifind.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TransLoginInfo;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.fingerprint.FingerprintUtil;
import com.evtanix.ifind.weituo.keeplogin.TokenManager;
import com.evtanix.ifind.weituo.logincomponent.WeituoLoginComponentManager;
import com.evtanix.ifind.weituo.logincomponent.WeituoLoginComponentParam;
import com.evtanix.ifind.weituo.moni.MoniAccountManager;
import com.evtanix.ifind.weituo.param.EQYKGoToParam;
import com.evtanix.ifind.weituo.weituologin.WeituoLoginStatusCallBack;
import com.evtanix.ifind.weituo.ykfx.YKManagerProxy;
import com.evtanix.ifind.weituo.yyb.AccountRZRQStepTwo;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.IWeituoAccountListener;
import com.evtanix.ifind.weituo.yyb.WeiTuoPluginManager;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.ifind.weituo.yyb.WeituoLoginManager;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * As an IWeituoAccountListener it gets account-list callbacks, and both of them send the user to
 * the no-account page once no account is left.
 */
public abstract class AbstractWeituoLogin extends RelativeLayout implements IWeituoAccountListener {
    /**
     * Static and shared by all instances; every PatchProxy guard in this class passes it so that
     * an installed patch can take over the method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Account-nature values. accountType starts as TYPE_PRIMARY and is replaced by the account's
     * own nature in setCurrentAccount.
     */
    protected static final int TYPE_NONE = 0;

    protected static final int TYPE_PRIMARY = 1;

    protected static final int TYPE_SECONDARY = 1;

    private static final String logTag = "AbstractWeituoLogin ";

    /**
     * May be null. getHandleWeituoYYBInfo, isNeedLogin and buildWeituoLoginInfo check for null
     * before they read its branch info or sync flag.
     */
    protected BaseAccount currentAccount;

    protected Context context;

    /**
     * Passed to QueueManagement.getInstanceId by getInstanceid to get this screen's request
     * instance id.
     */
    protected NetWorkClinet netWorkClient; //网络通讯类

    protected Handler handler; //异步通信

    /**
     * Minimum gap between two throttled login requests; isLoginIntervalElapsed checks against the
     * same 5000 ms bound.
     */
    private static final long loginIntervalMillis = 5000;//登录 间隔 5秒钟之后在登录

    /**
     * Login data of the reply being handled. handleTextStruct stores it for id 3044, and
     * handleResStruct stores it just before gotoPageAfterLogin. The one-argument overloads store
     * null.
     */
    protected TransLoginInfo loginInfo;

    protected int accountType = TYPE_PRIMARY;

    /**
     * Zero until the first throttled login is sent, so the first check always passes: now minus 0
     * is far above 5000.
     */
    protected long lastLoginTime = 0;//上次登录时间

    /**
     * The framework calls this after the XML children are inflated. initView runs only after super
     * returns, so subclasses can look up their child views there.
     */
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88569, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initView();
    }

    /**
     * Constructor for creating the view in code; it passes null attributes to the XML constructor.
     */
    public AbstractWeituoLogin(Context context) {
        this(context, null);
    }

    public AbstractWeituoLogin(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    /**
     * A null account only clears currentAccount; accountType and any loaded plugin stay as they
     * were. A non-null account copies its nature into accountType and asks WeiTuoPluginManager to
     * load the plugin for its broker id, with the last flag set to false.
     */
    public void setCurrentAccount(BaseAccount account) {
        if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 88570, new Class[]{BaseAccount.class}, Void.TYPE).isSupported) {
            return;
        }
        this.currentAccount = account;
        if (account != null) {
            accountType = account.getAccountNature();
            WeiTuoPluginManager.getInstance().loadQsPlugin(this.getContext(), account.getQsId(), account.getQsNameOrInfo(), false);
        }
    }

    /**
     * Returns true for a temporary user, or when phone binding is required for the account or its
     * branch. In either case it also opens the login component built for currentAccount. For
     * example, a non-temporary user whose account needs no binding gets false and nothing is
     * shown.
     */
    public boolean isNeedLogin() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88571, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean needLogin = false;
        if (!TradeProxy.isTempUser()) {
            BaseAccount baseAccount = this.currentAccount;
            // With no account the branch info passed on is null, and the account check still
            // receives currentAccount as is.
            if (WeiTuoUtil.isPhoneBindRequiredForYyb(baseAccount == null ? null : baseAccount.getWeituoYYBInfo()) || WeiTuoUtil.isPhoneBindRequiredForAccount(this.currentAccount)) {
                needLogin = true;
            }
        } else {
            needLogin = true;
        }
        if (needLogin) {
            WeituoLoginComponentParam createWithAccount = WeituoLoginComponentParam.Builder.createWithAccount(getContext(), this.currentAccount);

            WeituoLoginComponentManager.getInstance().showLoginComponent(createWithAccount);
        }
        return needLogin;
    }

    public abstract boolean checkLoginPrameter();

    /**
     * Gives the branch info of currentAccount, or null when no account is set;
     * buildWeituoLoginInfo needs a usable value here to build any login info.
     */
    public WeituoYYBInfo getHandleWeituoYYBInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88576, new Class[0], WeituoYYBInfo.class);
        if (proxy.isSupported) {
            return (WeituoYYBInfo) proxy.result;
        }
        BaseAccount baseAccount = this.currentAccount;
        if (baseAccount != null) {
            return baseAccount.getWeituoYYBInfo();
        }
        return null;
    }

    public abstract void initView();

    /**
     * Delegates with null login info, so a 3044 reply handled this way stores null in loginInfo.
     */
    public boolean handleTextStruct(StuffTextStruct stuffTextStruct) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stuffTextStruct}, this, changeQuickRedirect, false, 88578, new Class[]{StuffTextStruct.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return handleTextStruct(stuffTextStruct, null);
    }

    /**
     * Returns true only for id 3044; every other reply returns false after its side effects. The
     * steps run in this order: the frame-specific ids, then the password-change ids, then a prompt
     * when caption and content are both present, and last a timing log.
     */
    public boolean handleTextStruct(StuffTextStruct stuffTextStruct, TransLoginInfo transLoginInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stuffTextStruct, transLoginInfo}, this, changeQuickRedirect, false, 88579, new Class[]{StuffTextStruct.class, TransLoginInfo.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        int id = stuffTextStruct.getId();
        String caption = stuffTextStruct.getCaption();
        String content = stuffTextStruct.getContent();
        Log.d(logTag, "handleTextStruct##" + content);
        WeituoYYBInfo weituoYYBInfo = null;
        // Id 3044 calls gotoPageAfterLogin with isRzrq true, which opens the margin first page. It
        // skips all later handling, including the timing log.
        if (id == 3044) {
            this.loginInfo = transLoginInfo;
            gotoPageAfterLogin(null, null, true);
            return true;
        }
        // The nested id checks apply only to replies from these four frame ids; the same ids from
        // other frames fall through to the common steps below.
        if (stuffTextStruct.getFrameId() == 2012 || stuffTextStruct.getFrameId() == 2602 || stuffTextStruct.getFrameId() == 1803 || stuffTextStruct.getFrameId() == 1817) {
            // A temporary user turns off login prompts and raises event 4117 for any of the three
            // ids. Otherwise only id 3026 acts, and only when the branch needs no phone binding:
            // it clears the controls and opens the no-account page. The local weituoYYBInfo is
            // still null, so with no account the bind check receives null.
            if (id == 3026 || stuffTextStruct.getId() == 1026 || stuffTextStruct.getId() == 1013) {
                if (TradeProxy.isTempUser()) {
                    this.loginPromptEnabled = false;
                    TradeProxy.notifyEvent4117();
                } else {
                    BaseAccount baseAccount = this.currentAccount;
                    if (!WeiTuoUtil.isPhoneBindRequiredForYybInfo(baseAccount == null ? weituoYYBInfo : baseAccount.getWeituoYYBInfo()) && id == 3026) {
                        this.loginPromptEnabled = false;
                        setCtrlEmpty();
                        gotoNoAccountPage();
                    }
                }
            }
            // The jump is posted through GlobalHandler, so getCurrentAccount is read when the
            // runnable runs, not when the reply arrives. Frame 2630 receives the account under
            // param key 91.
            if (id == 3045) {
                this.loginPromptEnabled = false;
                GlobalHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88593, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        EQGotoFrameAction eQGotoFrameAction = new EQGotoFrameAction(1, 2630);
                        eQGotoFrameAction.setParam(new EQParam(91, AbstractWeituoLogin.this.getCurrentAccount()));
                        TradeProxy.runOnMainThread(eQGotoFrameAction);
                    }
                });
            }
            // For id 3046 the content is shown as an HTML notice. If caption and content are both
            // set, the plain prompt below also appears.
            if (id == 3046) {
                showEmergyDialog(content);
            }
        }
        // Ids 3054 and 3055 tell TokenManager that the current account's password changed,
        // whatever frame the reply came from.
        if (id == 3054 || id == 3055) {
            TokenManager.getInstance().onPasswordChanged(getCurrentAccount());
        }
        // The prompt needs both a caption and content; a reply with either one empty shows nothing
        // here.
        if (!TextUtils.isEmpty(caption) && !TextUtils.isEmpty(content)) {
            showDialog(caption, content);
        }
        // Records a timing point keyed by the reply's frame, package and instance ids.
        Log.logSpeed(stuffTextStruct.getFrameId(), stuffTextStruct.getPackageId(), stuffTextStruct.getInstanceId(), 10, "COMPONENT_SHOW_ENTILY");
        return false;
    }

    /**
     * Delegates with null login info, which is then stored in loginInfo unless a pending jump
     * action takes over.
     */
    public boolean handleResStruct(StuffResourceStruct stuffResourceStruct, String account) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stuffResourceStruct, account}, this, changeQuickRedirect, false, 88581, new Class[]{StuffResourceStruct.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return handleResStruct(stuffResourceStruct, account, null);
    }

    /**
     * Returns false only when the resource type is not 1. Otherwise it returns true by one of two
     * paths: a pending jump action saved in RuntimeDataManager runs first and takes priority, or,
     * when none is pending, loginInfo is stored and gotoPageAfterLogin picks the first page or an
     * error prompt.
     */
    public boolean handleResStruct(StuffResourceStruct stuffResourceStruct, String account, TransLoginInfo transLoginInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stuffResourceStruct, account, transLoginInfo}, this, changeQuickRedirect, false, 88580, new Class[]{StuffResourceStruct.class, String.class, TransLoginInfo.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (stuffResourceStruct.getType() != 1) {
            return false;
        }
        // Runs on every type-1 reply before any navigation, so the enrolled fingerprint ids are
        // saved even when a pending jump wins.
        if (this.fingerprintEnabled) {
            FingerprintUtil.getInstance().saveEnrolledFingerprintIds();
        }
        RuntimeDataManager runtimeDataManager = TradeProxy.getRuntimeDataManager();
        if (runtimeDataManager != null) {
            final EQAction weiTuoJumpPageAction = runtimeDataManager.getWeiTuoJumpPageAction();
            if (weiTuoJumpPageAction != null) {
                post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88594, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // An EQYKGoToParam jump goes through YKManagerProxy together with the
                        // account it carries; any other action runs through TradeProxy on the main
                        // thread.
                        if (weiTuoJumpPageAction.getParam() instanceof EQYKGoToParam) {
                            YKManagerProxy.executorGoToNextPageAction(weiTuoJumpPageAction, ((EQYKGoToParam) weiTuoJumpPageAction.getParam()).getAccount());
                        } else {
                            TradeProxy.runOnMainThread(weiTuoJumpPageAction);
                        }
                    }
                });
                // Cleared right after posting so the action runs once. The runnable keeps its own
                // final reference, so clearing does not cancel it. loginInfo is left unchanged on
                // this path.
                runtimeDataManager.setWeiTuoJumpPageAction(null);
                return true;
            }
        }
        this.loginInfo = transLoginInfo;
        gotoPageAfterLogin(stuffResourceStruct, account, false);
        return true;
    }

    /**
     * Returns null, and changes nothing, when TransLoginInfo.joinYybInfo gives null or an empty
     * string for the current branch info. Otherwise it builds the login info: the two list
     * positions become decimal strings (3 becomes "3"), the sync flag comes from the account
     * (false when none), and accountNatureType is set after construction.
     */
    public TransLoginInfo buildWeituoLoginInfo(String strPwdTX, int yybSelectedItemPosition, int accountSelectedItemPosition, String strDynamicToken, String strAccount, String strPwdJY, int accountNatureType, boolean isSavePwdTX) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{strPwdTX, new Integer(yybSelectedItemPosition), new Integer(accountSelectedItemPosition), strDynamicToken, strAccount, strPwdJY, new Integer(accountNatureType), new Byte(isSavePwdTX ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 88573, new Class[]{String.class, Integer.TYPE, Integer.TYPE, String.class, String.class, String.class, Integer.TYPE, Boolean.TYPE}, TransLoginInfo.class);
        if (proxy.isSupported) {
            return (TransLoginInfo) proxy.result;
        }
        String joinYybInfo = TransLoginInfo.joinYybInfo(getHandleWeituoYYBInfo());
        if (joinYybInfo == null || "".equals(joinYybInfo)) {
            return null;
        }

        // The simulated account is cleared only after the branch info checks out, so a failed
        // build leaves MoniAccountManager as it was.
        MoniAccountManager.getInstance().setCurrentAccount(null);
        String yybPosition = "" + yybSelectedItemPosition;
        String accountPosition = "" + accountSelectedItemPosition;
        BaseAccount baseAccount = this.currentAccount;
        TransLoginInfo transLoginInfo = new TransLoginInfo(strAccount, strPwdJY, strPwdTX, yybPosition, accountPosition, strDynamicToken, joinYybInfo, null, isSavePwdTX, "1", baseAccount == null ? false : baseAccount.isSyncCc());
        transLoginInfo.accountNatureType = accountNatureType;
        return transLoginInfo;
    }

    public abstract void loginThs(int type);

    /**
     * Chooses the margin first page when isRzrq is true; otherwise gotoWeituoHost checks the reply
     * buffer. The struct and account are ignored on the margin path.
     */
    public void gotoPageAfterLogin(StuffResourceStruct stuffResourceStruct, String account, boolean isRzrq) {
        if (PatchProxy.proxy(new Object[]{stuffResourceStruct, account, new Byte(isRzrq ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 88584, new Class[]{StuffResourceStruct.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isRzrq) {
            gotoRzrqFirstPage();
        } else {
            gotoWeituoHost(stuffResourceStruct, account);
        }
    }

    /**
     * Opens frame 2635 with param key 97 set to TRUE. The action is flagged as not running in the
     * UI thread, then handed to TradeProxy.runOnMainThread.
     */
    public void gotoWeituoFirstPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88583, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        EQGotoFrameAction eQGotoFrameAction = new EQGotoFrameAction(0, 2635);
        eQGotoFrameAction.setParam(new EQParam(97, Boolean.TRUE));
        eQGotoFrameAction.setRuningInUIThread(false);
        TradeProxy.runOnMainThread(eQGotoFrameAction);
    }

    /**
     * Same pattern as gotoWeituoFirstPage, but it targets frame 2890.
     */
    public void gotoRzrqFirstPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88585, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        EQGotoFrameAction eQGotoFrameAction = new EQGotoFrameAction(0, 2890);
        eQGotoFrameAction.setParam(new EQParam(97, Boolean.TRUE));
        eQGotoFrameAction.setRuningInUIThread(false);
        TradeProxy.runOnMainThread(eQGotoFrameAction);
    }

    /**
     * A reply with a buffer opens the first page. A null struct, or one without a buffer, shows
     * the system-info notice and sends exception event 4 with code -1.
     */
    public void gotoWeituoHost(StuffResourceStruct stuffResourceStruct, String account) {
        if (PatchProxy.proxy(new Object[]{stuffResourceStruct, account}, this, changeQuickRedirect, false, 88582, new Class[]{StuffResourceStruct.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stuffResourceStruct != null && stuffResourceStruct.getBuffer() != null) {
            gotoWeituoFirstPage();
            return;
        }

        showDialog(getContext().getResources().getString(R.string.system_info), getContext().getResources().getString(R.string.weituo_notice));
        TradeProxy.sendExceptionEvent(4, -1);
    }

    /**
     * Opens frame 2601 with no param, the page used when no trading account is left.
     */
    public void gotoNoAccountPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88589, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        EQGotoFrameAction eQGotoFrameAction = new EQGotoFrameAction(1, 2601);
        eQGotoFrameAction.setRuningInUIThread(false);
        TradeProxy.runOnMainThread(eQGotoFrameAction);
    }

    /**
     * The isEmpty flag is not used. It counts accounts including temporary ones (argument true)
     * and opens the no-account page only when that count is zero.
     */
    @Override
    public void onWeituoAccountListArrive(boolean isEmpty) {
        if (PatchProxy.proxy(new Object[]{new Byte(isEmpty ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 88590, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (WeituoAccountManager.getInstance().getAccountsWithTmp(true).size() <= 0) {
            gotoNoAccountPage();
        }
    }

    /**
     * Uses the same zero-count rule as onWeituoAccountListArrive, so an edit that removes the last
     * account also leads to the no-account page.
     */
    @Override
    public void onWeituoAccountListChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88591, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (WeituoAccountManager.getInstance().getAccountsWithTmp(true).size() <= 0) {
            gotoNoAccountPage();
        }
    }

    /**
     * The id 3045 jump and the password-change step read the account through this accessor rather
     * than the currentAccount field.
     */
    public abstract BaseAccount getCurrentAccount();

    /**
     * True once at least 5000 ms have passed since lastLoginTime. For example, with lastLoginTime
     * at 10000, a call at 14999 gives 4999 and returns false, while a call at 15000 returns true.
     */
    private boolean isLoginIntervalElapsed() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88577, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return System.currentTimeMillis() - this.lastLoginTime >= 5000;
    }

    /**
     * Forwards straight to WeituoLoginManager with the branch info and the fixed trailing
     * arguments 1 and 1. It does no throttling and does not update lastLoginTime.
     */
    public void loginWeiTuo(final WeituoLoginStatusCallBack weituoLoginStatusCallBack, final TransLoginInfo transLoginInfo, final int loginType, final int accountNatureType, WeituoYYBInfo weituoYYBInfo) {
        if (PatchProxy.proxy(new Object[]{weituoLoginStatusCallBack, transLoginInfo, new Integer(loginType), new Integer(accountNatureType), weituoYYBInfo}, this, changeQuickRedirect, false, 88574, new Class[]{WeituoLoginStatusCallBack.class, TransLoginInfo.class, Integer.TYPE, Integer.TYPE, WeituoYYBInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        WeituoLoginManager.getInstance().loginWeiTuo(weituoLoginStatusCallBack, transLoginInfo, loginType, accountNatureType, weituoYYBInfo, 1, 1);
    }

    /**
     * Same as the five-argument overload, but with null branch info.
     */
    public void loginWeiTuo(final WeituoLoginStatusCallBack weituoLoginStatusCallBack, final TransLoginInfo transLoginInfo, final int loginType, final int accountNatureType) {
        if (PatchProxy.proxy(new Object[]{weituoLoginStatusCallBack, transLoginInfo, new Integer(loginType), new Integer(accountNatureType)}, this, changeQuickRedirect, false, 88575, new Class[]{WeituoLoginStatusCallBack.class, TransLoginInfo.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        WeituoLoginManager.getInstance().loginWeiTuo(weituoLoginStatusCallBack, transLoginInfo, loginType, accountNatureType, null, 1, 1);
    }

    /**
     * The throttled entry point. It returns silently when 5000 ms have not passed, when the
     * account or its branch info is missing, or when transLoginInfo is null. lastLoginTime is
     * stamped only after a request is dispatched, so rejected calls do not restart the window. The
     * account is only checked, not passed on. Note that this overload takes nature before login
     * type and swaps them back when forwarding.
     */
    public void loginWeiTuo(BaseAccount baseAccount, final WeituoLoginStatusCallBack weituoLoginStatusCallBack, final TransLoginInfo transLoginInfo, final int accountNatureType, final int loginType) {
        if (PatchProxy.proxy(new Object[]{baseAccount, weituoLoginStatusCallBack, transLoginInfo, new Integer(accountNatureType), new Integer(loginType)}, this, changeQuickRedirect, false, 88572, new Class[]{BaseAccount.class, WeituoLoginStatusCallBack.class, TransLoginInfo.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!isLoginIntervalElapsed()) {
            return;
        }
        if (baseAccount != null && baseAccount.getWeituoYYBInfo() != null) {
            if (transLoginInfo == null) {
                return;
            }
            loginWeiTuo(weituoLoginStatusCallBack, transLoginInfo, loginType, accountNatureType);
            this.lastLoginTime = System.currentTimeMillis();
        }
    }

    /**
     * Posted to this view's queue, so it can be called from any thread. The dialog is built at run
     * time from this view's context, and its OK button only dismisses it.
     */
    public void showDialog(final String title, final String message) {
        if (PatchProxy.proxy(new Object[]{title, message}, this, changeQuickRedirect, false, 88586, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88595, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                String string = AbstractWeituoLogin.this.getResources().getString(R.string.button_ok);
                final Dialog createPromptDialog = HXDialogFactory.createPromptDialog(AbstractWeituoLogin.this.getContext(), title, message, string);
                Button button = (Button) createPromptDialog.findViewById(R.id.ok_btn);
                button.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 88596, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        Dialog dialog = createPromptDialog;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                createPromptDialog.show();
            }
        });
    }

    /**
     * Builds a themed notice dialog on this view's queue. The content is trimmed and rendered as
     * HTML in a WebView, the title is fixed to 公告, and the OK button only dismisses the dialog.
     */
    public void showEmergyDialog(final String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 88587, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88597, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                final String trim = content.trim();
                final Dialog dialog = new Dialog(AbstractWeituoLogin.this.getContext(), R.style.JiaoYiDialog);

                LayoutInflater from = LayoutInflater.from(AbstractWeituoLogin.this.getContext());

                View inflate = from.inflate(R.layout.view_emergy_notice, (ViewGroup) null);
                // Skin colours are read from HxThemeManager at show time, so the notice follows
                // the current theme.
                inflate.setBackgroundColor(HxThemeManager.getSkinColor(AbstractWeituoLogin.this.getContext(), R.color.ifind_global_bg));

                TextView textView = (TextView) inflate.findViewById(R.id.dialog_title);
                textView.setTextColor(HxThemeManager.getSkinColor(AbstractWeituoLogin.this.getContext(), R.color.ifind_text_dark_color));
                inflate.findViewById(R.id.top_line).setBackgroundColor(HxThemeManager.getSkinColor(AbstractWeituoLogin.this.getContext(), R.color.ifind_list_divide_color));
                inflate.findViewById(R.id.bottom_line).setBackgroundColor(HxThemeManager.getSkinColor(AbstractWeituoLogin.this.getContext(), R.color.new_blue));
                WebView webView = (WebView) inflate.findViewById(R.id.webviewnotice);
                Button button = (Button) inflate.findViewById(R.id.ok_btn);
                button.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_dialog_btn_bg));
                button.setTextColor(HxThemeManager.getSkinColor(AbstractWeituoLogin.this.getContext(), R.color.new_blue));
                textView.setText("公告");
                // Empty base and history URLs, with the trimmed content treated as UTF-8 HTML.
                webView.loadDataWithBaseURL("", trim, "text/html", "utf-8", "");
                button.setText(R.string.button_ok);
                button.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 88598, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        Dialog dialog2 = dialog;
                        if (dialog2 != null) {
                            dialog2.dismiss();
                        }
                    }
                });
                dialog.setContentView(inflate);
                dialog.show();
            }
        });
    }

    /**
     * Called on id 3026, just before the no-account page opens, to clear the input controls.
     */
    public abstract void setCtrlEmpty();

    /**
     * Builds a per-account preference key. An AccountRZRQStepTwo account appends its own account
     * number ("pwd" with "123" gives "pwd123"). Any other account, including null, appends
     * TradeProxy's user id instead.
     */
    public String getSpKey(String originKey, BaseAccount baseAccount) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{originKey, baseAccount}, this, changeQuickRedirect, false, 88592, new Class[]{String.class, BaseAccount.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (baseAccount instanceof AccountRZRQStepTwo) {
            return originKey + baseAccount.getAccount();
        }
        return originKey + TradeProxy.getUserId();
    }

    private static final String emergencyTitle = "公告";

    /**
     * Returns the queue instance id for netWorkClient. When the queue is full, it logs the
     * exception and returns -1.
     */
    public int getInstanceid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88588, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }

        try {
            return QueueManagement.getInstanceId(this.netWorkClient);
        } catch (QueueFullException e) {
            Log.printStackTrace(e);
            return -1;
        }
    }

    /**
     * Starts true. handleTextStruct sets it to false on the temporary-user path, the no-account
     * path and the id 3045 jump.
     */
    protected boolean loginPromptEnabled = true;

    /**
     * Off by default. When on, each type-1 resource reply saves the enrolled fingerprint ids.
     */
    protected boolean fingerprintEnabled = false;
}
