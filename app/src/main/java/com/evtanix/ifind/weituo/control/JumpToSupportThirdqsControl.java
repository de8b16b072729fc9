/*
 * Picks the screen or login flow that a trade jump request leads to, and later turns the stored
 * request into a navigation action. The public entry points wrap the request in a WeituoJumpEntity
 * and store it in the RuntimeDataManager. gotoTradeLoginOrFirstPage then tests the marketId bit
 * flags against the caller's per-market account lists and either opens a frame, starts a binding,
 * password or keep login, or shows the login component. When the destination screen is reached,
 * jumpByLabelAndType takes back the stored entity and clears it. It then maps the entity's purpose
 * type through one of the JumpId tables, or a URL table built from broker config, into an action
 * run on the main thread. Login outcomes return through loginStatusCallBack and the login
 * component listeners, and the shared account field carries the chosen account from a login start
 * to the rebinding step in handleTextStruct.
 */
package com.evtanix.ifind.weituo.control;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;

import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.action.EQGotoPageNaviAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TransLoginInfo;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.WeituoAguMoniManager;
import com.evtanix.ifind.weituo.WeituoJumpEntity;
import com.evtanix.ifind.weituo.WeituoQsSDKManager;
import com.evtanix.ifind.weituo.business.ChiCangSyncManagerUtil;
import com.evtanix.ifind.weituo.component.SimpleWeituoLogin;
import com.evtanix.ifind.weituo.firstpage.WeituoOfflineManager;
import com.evtanix.ifind.weituo.gotoweituo.AbsWebPageOperation;
import com.evtanix.ifind.weituo.hkustrade.HkUsJumptoWeituoManager;
import com.evtanix.ifind.weituo.hkustrade.LoginData.HkUsLoginTradeConfigDataManager;
import com.evtanix.ifind.weituo.hkustrade.model.HkUsBrokerConfigInfo;
import com.evtanix.ifind.weituo.iprovider.JumpToWeituoForYYBControl;
import com.evtanix.ifind.weituo.keeplogin.PublicKeep;
import com.evtanix.ifind.weituo.logincomponent.WeituoLoginComponentManager;
import com.evtanix.ifind.weituo.logincomponent.WeituoLoginComponentParam;
import com.evtanix.ifind.weituo.moni.WeituoLoginMoniManager;
import com.evtanix.ifind.weituo.moni.gold.MoniGoldDataManager;
import com.evtanix.ifind.weituo.weituologin.BindingWTInfo;
import com.evtanix.ifind.weituo.weituologin.WeituoBindingLoginProxy;
import com.evtanix.ifind.weituo.weituologin.WeituoLoginStatusCallBack;
import com.evtanix.ifind.weituo.weituologin.YKBindingAccountsManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleBusinessManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleSwitchUtils;
import com.evtanix.ifind.weituo.yyb.AccountHK;
import com.evtanix.ifind.weituo.yyb.AccountRZRQStepOne;
import com.evtanix.ifind.weituo.yyb.AccountRZRQStepTwo;
import com.evtanix.ifind.weituo.yyb.AccountSDK;
import com.evtanix.ifind.weituo.yyb.AccountUS;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoLoginManager;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import java.util.Map;

/**
 * 券商跳转的接口的unified处理入口
 * 先判断账户 然后 根据账户选择 跳转到首页还是登陆页面 或者 第三方券商页面
 */
public class JumpToSupportThirdqsControl {
    /**
     * Passed to every PatchProxy.proxy call in this class; the anonymous listeners declare their
     * own field of the same name for their own calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "JumpToSupprtThirdqsControl";
    /**
     * volatile is needed by the double-checked locking in getInstance, so that another thread
     * never sees a reference to a half-built instance.
     */
    private static volatile JumpToSupportThirdqsControl instance;
    /**
     * Maps a jump entity's purpose type to a frame/sub-frame pair; getJumpId selects it for type 0
     * with target 1.
     */
    private SparseArray<JumpId> mainJumpIds;
    /**
     * Selected by getJumpId for type 0 with target 2 or 32.
     */
    private SparseArray<JumpId> altJumpIds;
    /**
     * Selected by getJumpId for type 1 with target 4.
     */
    private SparseArray<JumpId> hkJumpIds;
    /**
     * Selected by getJumpId for type 1 with target 8.
     */
    private SparseArray<JumpId> usJumpIds;
    /**
     * Selected by getJumpId for type 2, whatever the target.
     */
    private SparseArray<JumpId> rzrqJumpIds;
    /**
     * Selected by getJumpId for type 3, whatever the target.
     */
    private SparseArray<JumpId> optionJumpIds;
    /**
     * The account most recently chosen for a binding or password login in
     * gotoTradeLoginOrFirstPage; handleTextStruct reuses it when the server asks for the binding
     * login to be redone.
     */
    private BaseAccount account;
    private static final int VALUE_ONE = 1;
    /**
     * getAccountPriority ranks accounts that have never logged in at VALUE_TWO, below logged-in
     * accounts at VALUE_THREE, so pickBestAccount prefers the logged-in ones.
     */
    private static final int VALUE_TWO = 2;
    private static final int VALUE_THREE = 3;

    /**
     * Double-checked locking: the outer null check avoids taking the lock once the instance
     * exists, and the inner check stops two threads that both saw null from building two
     * instances.
     */
    public static JumpToSupportThirdqsControl getInstance() {
        // PatchProxy.proxy is asked first with this method's id, and when the result reports
        // isSupported its result is returned instead of running the body; most methods below open
        // with the same guard.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 91623, new Class[0], JumpToSupportThirdqsControl.class);
        if (proxyResult.isSupported) {
            return (JumpToSupportThirdqsControl) proxyResult.result;
        }
        if (instance == null) {
            synchronized (JumpToSupportThirdqsControl.class) {
                if (instance == null) {
                    instance = new JumpToSupportThirdqsControl();
                }
            }
        }
        return instance;
    }


    /**
     * Private, so getInstance is the only way in; the jump tables are filled once here and live as
     * long as the singleton.
     */
    private JumpToSupportThirdqsControl() {
        initJumpIds();
    }

    /**
     * Keys are purpose types from WeituoJumpEntity.getWtPurposeType and values are frame/sub-frame
     * pairs. A key not put here makes SparseArray.get return null, so getJumpId yields null and
     * jumpByLabelAndType returns false. For example, type 0, target 1 and purpose 3 give
     * JumpId(2607, 2605).
     */
    private void initJumpIds() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91624, new Class[0], void.class).isSupported) {
            return;
        }
        this.mainJumpIds = new SparseArray<>();
        this.mainJumpIds.put(0, new JumpId(2607, 2682));
        this.mainJumpIds.put(1, new JumpId(2607, 2604));
        this.mainJumpIds.put(2, new JumpId(2607, 2683));
        this.mainJumpIds.put(3, new JumpId(2607, 2605));
        this.mainJumpIds.put(4, new JumpId(2607, 2698));
        this.mainJumpIds.put(5, new JumpId(2652, 2633));
        mainJumpIds.put(19, new JumpId(2652, 2651));
        mainJumpIds.put(10, new JumpId(2625, 2626));
        mainJumpIds.put(13, new JumpId(2667, -1));
        mainJumpIds.put(14, new JumpId(1827, 1826));
        mainJumpIds.put(15, new JumpId(1827, 1828));
        mainJumpIds.put(16, new JumpId(1827, 1829));
        // Keys 16 and 17 map to the same pair, so both purposes open the same sub-frame.
        mainJumpIds.put(17, new JumpId(1827, 1829));
        mainJumpIds.put(18, new JumpId(3026, -1));

        // Unlike mainJumpIds, this table has no keys 10, 18 or 19, so those purposes find nothing
        // for targets 2 and 32.
        altJumpIds = new SparseArray<>();
        altJumpIds.put(0, new JumpId(2897, 2843));
        altJumpIds.put(1, new JumpId(2897, 2844));
        altJumpIds.put(2, new JumpId(2897, 2845));
        altJumpIds.put(3, new JumpId(2897, 2831));
        altJumpIds.put(4, new JumpId(2897, 2846));
        altJumpIds.put(5, new JumpId(2884, 2882));
        altJumpIds.put(13, new JumpId(2885, -1));

        altJumpIds.put(14, new JumpId(2891, 2873));
        altJumpIds.put(15, new JumpId(2891, 2874));
        altJumpIds.put(16, new JumpId(2891, 2875));
        altJumpIds.put(17, new JumpId(2891, 2875));

        hkJumpIds = new SparseArray<>();
        hkJumpIds.put(0, new JumpId(2930, 2902));
        hkJumpIds.put(1, new JumpId(2930, 2903));
        hkJumpIds.put(2, new JumpId(2930, 3716));
        hkJumpIds.put(3, new JumpId(2930, 2904));

        usJumpIds = new SparseArray<>();
        usJumpIds.put(0, new JumpId(3701, 3702));
        usJumpIds.put(1, new JumpId(3701, 3703));
        usJumpIds.put(2, new JumpId(3701, 3704));
        usJumpIds.put(3, new JumpId(3701, 3705));

        // Keys 0 to 3 and 14 to 17 repeat the mainJumpIds pairs, but key 10 maps to JumpId(2626,
        // -1) here instead of (2625, 2626).
        rzrqJumpIds = new SparseArray<>();
        rzrqJumpIds.put(0, new JumpId(2607, 2682));
        rzrqJumpIds.put(1, new JumpId(2607, 2604));
        rzrqJumpIds.put(2, new JumpId(2607, 2683));
        rzrqJumpIds.put(3, new JumpId(2607, 2605));
        rzrqJumpIds.put(10, new JumpId(2626, -1));
        rzrqJumpIds.put(14, new JumpId(1827, 1826));
        rzrqJumpIds.put(15, new JumpId(1827, 1828));
        rzrqJumpIds.put(16, new JumpId(1827, 1829));
        rzrqJumpIds.put(17, new JumpId(1827, 1829));

        // Holds only purposes 0 to 2; any other purpose of type 3 resolves to null.
        optionJumpIds = new SparseArray<>();
        optionJumpIds.put(0, new JumpId(11605, 11606));
        optionJumpIds.put(1, new JumpId(11605, 11607));
        optionJumpIds.put(2, new JumpId(11605, 11608));

    }

    /**
     * Returns true whenever the redirect does not take the call, whether or not a screen is opened
     * in the end; the real work happens in jumpWithoutAccounts.
     */
    public boolean jumpToWeiTuo(Context context, int wtPurposeType, EQBasicStockInfo basicStockInfo, int marketId, String labName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(wtPurposeType), basicStockInfo, new Integer(marketId), labName}, this, changeQuickRedirect, false, 91625, new Class[]{Context.class, int.class, EQBasicStockInfo.class, int.class, String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        Log.i(TAG, "jumpToWeiTuo");
        jumpWithoutAccounts(wtPurposeType, basicStockInfo, marketId, labName);
        return true;
    }

    /**
     * No target account lists are passed on, so dispatchJumpEntity sees hasAvailableQs as false
     * and the SDK jump is tried before any routing here.
     */
    public void jumpWithoutAccounts(int dataType, EQBasicStockInfo basicStockInfo, int marketId, String labName) {
        if (PatchProxy.proxy(new Object[]{new Integer(dataType), basicStockInfo, new Integer(marketId), labName}, this, changeQuickRedirect, false, 91626, new Class[]{int.class, EQBasicStockInfo.class, int.class, String.class}, void.class).isSupported) {
            return;
        }
        dispatchJumpEntity(dataType, basicStockInfo, null, marketId, labName);
    }

    /**
     * Delegates with isPushView set to false; everything else is passed through unchanged.
     */
    public void jumpWithValueMap(int dataType, EQBasicStockInfo basicStockInfo, Map<String, Object> valueMap, Map<Integer, List<BaseAccount>> targetAccountListMap, int marketId, String labName, boolean isJumpToLastTab) {
        if (PatchProxy.proxy(new Object[]{new Integer(dataType), basicStockInfo, valueMap, targetAccountListMap, new Integer(marketId), labName, new Byte(isJumpToLastTab ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 91629, new Class[]{int.class, EQBasicStockInfo.class, Map.class, Map.class, int.class, String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        jumpWithValueMapAndPush(dataType, basicStockInfo, valueMap, targetAccountListMap, marketId, labName, isJumpToLastTab, false);
    }

    /**
     * Unlike dispatchJumpEntity and jumpWithEntity, this path never tries the SDK jump. It stores
     * the entity for jumpByLabelAndType to read later and then routes straight away.
     */
    public void jumpWithValueMapAndPush(int dataType, EQBasicStockInfo basicStockInfo, Map<String, Object> valueMap, Map<Integer, List<BaseAccount>> targetAccountListMap, int marketId, String labName, boolean isJumpToLastTab, boolean isPushView) {
        if (PatchProxy.proxy(new Object[]{new Integer(dataType), basicStockInfo, valueMap, targetAccountListMap, new Integer(marketId), labName, new Byte(isJumpToLastTab ? (byte) 1 : (byte) 0), new Byte(isPushView ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 91630, new Class[]{int.class, EQBasicStockInfo.class, Map.class, Map.class, int.class, String.class, boolean.class, boolean.class}, void.class).isSupported) {
            return;
        }
        WeituoJumpEntity weituoJumpEntity = new WeituoJumpEntity(dataType, basicStockInfo);
        weituoJumpEntity.setTargetAccountListMap(targetAccountListMap);
        // With a null valueMap the entity keeps the data it was constructed with, and
        // jumpByLabelAndType then copies no extra key/values.
        if (valueMap != null) {
            weituoJumpEntity.setData(valueMap);
        }
        RuntimeDataManager runtimeDataManager = TradeProxy.getRuntimeDataManager();
        // Without a RuntimeDataManager the entity is not stored, so jumpByLabelAndType later
        // returns false, but routing below still runs.
        if (runtimeDataManager != null) {
            runtimeDataManager.setJumpEntity(weituoJumpEntity);
        }
        gotoTradeLoginOrFirstPage(marketId, labName, basicStockInfo, targetAccountListMap);
    }

    /**
     * A null entity is ignored; otherwise marketId bit 0x200 hands the entity to
     * JumpToWeituoForYYBControl, and all other requests follow the same SDK-or-route rule as
     * dispatchJumpEntity.
     */
    public void jumpWithEntity(WeituoJumpEntity jumpEntity, int marketId) {
        if (PatchProxy.proxy(new Object[]{jumpEntity, new Integer(marketId)}, this, changeQuickRedirect, false, 91628, new Class[]{WeituoJumpEntity.class, int.class}, void.class).isSupported) {
            return;
        }
        if (jumpEntity == null) {
            return;
        }
        if (0x200 == (marketId & 0x200)) {
            JumpToWeituoForYYBControl.getInstance().jumpToWeituo(jumpEntity, marketId);
            return;
        }
        Map<Integer, List<BaseAccount>> targetAccountListMap = jumpEntity.getTargetAccountListMap();
        boolean hasAvailableQs = targetAccountListMap != null && !targetAccountListMap.isEmpty();
        // Short-circuit: when the caller supplied a non-empty account map the SDK is never tried;
        // otherwise tryJumpToSdk runs and only a false result falls through to routing.
        if (hasAvailableQs || !WeituoQsSDKManager.getInstance().tryJumpToSdk(jumpEntity.getWtPurposeType(), jumpEntity.getStockInfo(), marketId)) {
            RuntimeDataManager runtimeDataManager = TradeProxy.getRuntimeDataManager();
            if (runtimeDataManager != null) {
                runtimeDataManager.setJumpEntity(jumpEntity);
            }
            // An empty label is passed, so gotoTradeLoginOrFirstPage sends no CBAS event on this
            // path.
            gotoTradeLoginOrFirstPage(marketId, "", jumpEntity.getStockInfo(), jumpEntity.getTargetAccountListMap());
        }
    }

    /**
     * Returns 0 for any stockInfo, null included.
     */
    public int getDefaultMarketId(EQBasicStockInfo stockInfo) {
        return 0;
    }

    /**
     * Only reaches gotoTradeLoginOrFirstPage when accounts were supplied or the SDK declined the
     * jump; the entity is stored before routing so the destination screen can pick it up.
     */
    private void dispatchJumpEntity(int dataType, EQBasicStockInfo basicStockInfo, Map<Integer, List<BaseAccount>> targetAccountListMap, int marketId, String labName) {
        if (PatchProxy.proxy(new Object[]{new Integer(dataType), basicStockInfo, targetAccountListMap, new Integer(marketId), labName}, this, changeQuickRedirect, false, 91627, new Class[]{int.class, EQBasicStockInfo.class, Map.class, int.class, String.class}, void.class).isSupported) {
            return;
        }
        boolean hasAvailableQs = targetAccountListMap != null && !targetAccountListMap.isEmpty();
        if (hasAvailableQs || !WeituoQsSDKManager.getInstance().tryJumpToSdk(dataType, basicStockInfo, marketId)) {
            WeituoJumpEntity weituoJumpEntity = new WeituoJumpEntity(dataType, basicStockInfo);
            weituoJumpEntity.setTargetAccountListMap(targetAccountListMap);
            RuntimeDataManager runtimeDataManager = TradeProxy.getRuntimeDataManager();
            if (runtimeDataManager != null) {
                runtimeDataManager.setJumpEntity(weituoJumpEntity);
            }
            gotoTradeLoginOrFirstPage(marketId, labName, basicStockInfo, targetAccountListMap);
        }
    }

    /**
     * For markets 1 and 2 the account is handed to cacheLoginAccount; for any other market nothing
     * happens. resolveTargetAccount calls this when no latest account of that type exists.
     */
    private void removeAccount(BaseAccount targetAccount, int marketId) {
        if (PatchProxy.proxy(new Object[]{targetAccount, new Integer(marketId)}, this, changeQuickRedirect, false, 91638, new Class[]{BaseAccount.class, int.class}, void.class).isSupported) {
            return;
        }
        if (marketId == 1 || marketId == 2) {
            WeituoAccountManager.getInstance().cacheLoginAccount(targetAccount);
        }
    }

    /**
     * The dialog needs the current activity; when there is none the tip is dropped. The OK button
     * only dismisses the dialog.
     */
    private void showTipDialog(final String caption, final String content) {
        if (PatchProxy.proxy(new Object[]{caption, content}, this, changeQuickRedirect, false, 91619, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        Context context = TradeProxy.getCurrentActivity();
        if (context == null) {
            return;
        }
        final Dialog dialog = HXDialogFactory.createPromptDialog(context, caption, content, context.getString(R.string.button_ok));
        ((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 91655, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Only handleReceiveData acts; dismiss, success and failure are empty, so any navigation after
     * a login started here comes from the data structs passed back.
     */
    private WeituoLoginStatusCallBack loginStatusCallBack = new WeituoLoginStatusCallBack() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onWeituoDialogDismiss() {
        }

        @Override
        public void onWeituoLoginSuccess(String wtid, String qsid, TransLoginInfo transLoginInfo) {
        }

        @Override
        public void onWeituoLoginFaild(String wtid, String qsid, TransLoginInfo transLoginInfo) {
        }

        @Override
        public void handleReceiveData(StuffBaseStruct stuff, TransLoginInfo transLoginInfo) {
            if (PatchProxy.proxy(new Object[]{stuff, transLoginInfo}, this, changeQuickRedirect, false, 91653, new Class[]{StuffBaseStruct.class, TransLoginInfo.class}, void.class).isSupported) {
                return;
            }
            // Text structs are routed by id and resource structs by type; any other struct type is
            // ignored.
            if (stuff instanceof StuffTextStruct) {
                JumpToSupportThirdqsControl.this.handleTextStruct((StuffTextStruct) stuff);
            } else if (stuff instanceof StuffResourceStruct) {
                JumpToSupportThirdqsControl.this.handleResourceStruct((StuffResourceStruct) stuff);
            }
        }
    };

    /**
     * Resource type 1 opens the trade frame; every other type is ignored.
     */
    private void handleResourceStruct(StuffResourceStruct resourceStruct) {
        if (PatchProxy.proxy(new Object[]{resourceStruct}, this, changeQuickRedirect, false, 91620, new Class[]{StuffResourceStruct.class}, void.class).isSupported) {
            return;
        }
        if (1 == resourceStruct.getType()) {
            gotoTradeFrame();
        }
    }

    /**
     * Id 3044 opens the RZRQ frame. Ids 3054 and 3055 restart the binding login for the saved
     * account with loginFlags 1 and the content as the multi-account tip. Any other id shows the
     * caption and content in a dialog.
     */
    private void handleTextStruct(StuffTextStruct textStruct) {
        if (PatchProxy.proxy(new Object[]{textStruct}, this, changeQuickRedirect, false, 91618, new Class[]{StuffTextStruct.class}, void.class).isSupported) {
            return;
        }
        int id = textStruct.getId();
        final String content = textStruct.getContent();
        final String caption = textStruct.getCaption();
        if (id == 3044) {
            gotoRzrqFrame();
        } else if (id == 3055 || id == 3054) {
            SimpleWeituoLogin.WeiTuoBindLoginEqParamObj mWtParamObj = new SimpleWeituoLogin.WeiTuoBindLoginEqParamObj();
            mWtParamObj.loginFlags = 1;
            mWtParamObj.multiAccountTips = content;
            // Relies on this.account, which gotoTradeLoginOrFirstPage sets before starting the
            // login that produced this reply.
            YKBindingAccountsManager.getInstance().gotoBindingLogin(this.account, false, 2940, mWtParamObj, false);
        } else {
            // The dialog is shown from a Runnable posted to GlobalHandler; caption and content are
            // final locals so the Runnable can capture them.
            GlobalHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91654, new Class[0], void.class).isSupported) {
                        return;
                    }
                    // The tip is skipped unless both the caption and the content are non-empty.
                    if (!TextUtils.isEmpty(caption) && !TextUtils.isEmpty(content)) {
                        JumpToSupportThirdqsControl.this.showTipDialog(caption, content);
                    }
                }
            });
        }
    }

    /**
     * Builds the action for frame 2635 and hands it to TradeProxy.runOnMainThread;
     * setRuningInUIThread(false) is applied before the handoff. gotoRzrqFrame below does the same
     * for frame 2890.
     */
    private void gotoTradeFrame() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91621, new Class[0], void.class).isSupported) {
            return;
        }
        EQGotoFrameAction eqGotoFrameAction = new EQGotoFrameAction(0, 2635);
        eqGotoFrameAction.setRuningInUIThread(false);
        TradeProxy.runOnMainThread(eqGotoFrameAction);
    }

    private void gotoRzrqFrame() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91622, new Class[0], void.class).isSupported) {
            return;
        }
        EQGotoFrameAction eqGotoFrameAction = new EQGotoFrameAction(0, 2890);
        eqGotoFrameAction.setRuningInUIThread(false);
        TradeProxy.runOnMainThread(eqGotoFrameAction);
    }

    /**
     * True when getAccountsWithTmp(false) returns an empty list; the THS login listener uses this
     * to choose frame 2012 over reopening the login component.
     */
    private boolean hasNoAccounts() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91634, new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return WeituoAccountManager.getInstance().getAccountsWithTmp(false).size() <= 0;
    }

    /**
     * marketId is a bit set. 0x100 and 0x80 return early into simulated US or HK entry. Bits 1, 2,
     * 0x10, 0x400 and 32 are then tried in that order, and each one runs only while no account has
     * been settled. For example, with marketId 3 and a logged-in account under key 1,
     * resolveTargetAccount returns page 2635, suc becomes true, bit 2 is skipped and frame 2635
     * opens.
     */
    private void gotoTradeLoginOrFirstPage(int marketId, String labName, EQBasicStockInfo basicStockInfo, Map<Integer, List<BaseAccount>> targetAccountListMap) {
        if (PatchProxy.proxy(new Object[]{new Integer(marketId), labName, basicStockInfo, targetAccountListMap}, this, changeQuickRedirect, false, 91631, new Class[]{int.class, String.class, EQBasicStockInfo.class, Map.class}, void.class).isSupported) {
            return;
        }
        Log.i(TAG, "gotoTradeLoginOrFirstPage");
        WeituoAccountManager accountManager = WeituoAccountManager.getInstance();
        // Checked first, so 0x100 wins over every other bit, 0x80 included.
        if ((marketId & 0x100) == 0x100) {
            WeituoLoginMoniManager.getInstance().enterUsAccount();
            return;
        }
        if ((marketId & 0x80) == 0x80) {
            WeituoLoginMoniManager.getInstance().enterHkAccount();
            return;
        }
        HandleTargetAccountResult ha = null;
        boolean suc = false;
        int targetPageId = -1;
        if ((marketId & 1) == 1) {
            ha = resolveTargetAccount(targetAccountListMap, 1);
            suc = ha.accountFound;
            targetPageId = ha.resultCode;
            if (!suc) {
                // Reached only when the caller's map is null or has no key 1. The latest account
                // of kind 96 is used: RZRQ step classes go to 2890 and other accounts to 2635.
                // With no such account the page becomes 2602 and suc stays false, so later bits
                // may still override it.
                BaseAccount tmpA = WeituoAccountUtils.getLatestAccount(96);
                if (tmpA != null) {
                    targetPageId = ((tmpA instanceof AccountRZRQStepOne) || (tmpA instanceof AccountRZRQStepTwo)) ? 2890 : 2635;
                    tmpA.markSelected();
                    suc = true;
                } else {
                    targetPageId = 2602;
                }
            }
        }
        // Repeats the market-1 steps for market 2 and replaces ha, so the binding checks below use
        // the market-2 result.
        if (!suc && (marketId & 2) == 2) {
            ha = resolveTargetAccount(targetAccountListMap, 2);
            suc = ha.accountFound;
            targetPageId = ha.resultCode;
            if (!suc) {
                BaseAccount tmpA2 = WeituoAccountUtils.getLatestAccount(96);
                if (tmpA2 != null) {
                    targetPageId = ((tmpA2 instanceof AccountRZRQStepOne) || (tmpA2 instanceof AccountRZRQStepTwo)) ? 2890 : 2635;
                    tmpA2.markSelected();
                    suc = true;
                } else {
                    targetPageId = 2602;
                }
            }
        }
        // The page is set even when there is no simulated account: 2635 when getMoniType is 1,
        // otherwise 2697. suc becomes true only when an account exists.
        if (!suc && (marketId & 0x10) == 0x10) {
            BaseAccount moniAccount = accountManager.getMoniAccount();
            if (moniAccount != null) {
                moniAccount.markSelected();
                suc = true;
            }
            targetPageId = WeituoAguMoniManager.getInstance().getMoniType() == 1 ? 2635 : 2697;
        }
        // Page 11604 is chosen whether or not a gold simulated account exists; only its presence
        // sets suc.
        if (!suc && (marketId & 0x400) == 0x400) {
            BaseAccount tmpA3 = MoniGoldDataManager.getInstance().getMoniGoldAccount();
            if (tmpA3 != null) {
                tmpA3.markSelected();
                suc = true;
            }
            targetPageId = 11604;
        }
        // Page 2832 is chosen only when a simulated RZRQ account exists; otherwise the earlier
        // page id, or -1, stands.
        if (!suc && (marketId & 32) == 32) {
            BaseAccount tmpA4 = accountManager.getMoniRzrqAccount();
            if (tmpA4 != null) {
                tmpA4.markSelected();
                targetPageId = 2832;
            }
        }
        if (targetPageId != -1) {
            // A binding login is started only for a found account that needs binding, and only
            // when the user has both binding info for it and a binding key. In that case no frame
            // is opened here, and this.account is kept for a possible rebinding in
            // handleTextStruct.
            if (ha != null && ha.accountFound && ha.bindingRequired) {
                BindingWTInfo mWTBindingInfo = YKBindingAccountsManager.getInstance().findBindingInfoForAccount(TradeProxy.getUserId(), ha.account);
                boolean hasBindingKey = YKBindingAccountsManager.getInstance().hasBindingKey(TradeProxy.getUserId());
                if (mWTBindingInfo != null && hasBindingKey) {
                    this.account = ha.account;
                    loginBindingAccount(mWTBindingInfo, this.loginStatusCallBack, 6);
                    return;
                }
            }
            // The CBAS event is sent only for a non-empty label while the switch allows it; it
            // carries the target page id as a string and the stock code, or "" when there is no
            // stock.
            if (!TextUtils.isEmpty(labName) && WTModuleSwitchUtils.isCbasSendAllowed()) {
                CbasJumpPageModel model = new CbasJumpPageModel(String.valueOf(targetPageId));
                model.setmStockCode(basicStockInfo != null ? basicStockInfo.mStockCode : "");
                TradeCBASUtil.sendCbasModel(1, labName, false, null, basicStockInfo, model);
            }
            final EQAction frameEntrustEqAction = new EQGotoFrameAction(0, targetPageId);
            // An account that needed binding but was not bound travels to the frame inside
            // EQParam(0, account).
            if (ha != null && ha.bindingRequired) {
                frameEntrustEqAction.setParam(new EQParam(0, ha.account));
            }
            // Pages 2602 and 2638 first log out and clear. When determineLoginType on
            // getLoginAccount() gives -1 the frame is opened directly; otherwise a login is
            // attempted and the offline dialog is shown afterwards.
            if (targetPageId == 2602 || targetPageId == 2638) {
                WeiTuoUtil.logoutAndClear(false);
                if (-1 == WeituoLoginComponentManager.getInstance().determineLoginType(getLoginAccount())) {
                    TradeProxy.runOnMainThread(frameEntrustEqAction);
                } else {
                    BaseAccount resultAccount = ha.account;
                    if (resultAccount != null) {
                        this.account = resultAccount;
                        // With a saved trade password and resolvable YYB info, the login is sent
                        // directly through a TransLoginInfo. Without the YYB info, the login
                        // component opens. Without a password, keep-login is used when PublicKeep
                        // asks for it, and otherwise the login component opens.
                        if (!TextUtils.isEmpty(resultAccount.getJyPassword())) {
                            WeituoYYBInfo yybInfo = ChiCangSyncManagerUtil.getYYBInfoOf(resultAccount);
                            if (yybInfo != null) {
                                TransLoginInfo transLoginInfo = new TransLoginInfo(resultAccount.getAccount(), resultAccount.getJyPassword(), resultAccount.getComPwd(), "0", resultAccount.getAccountType(), resultAccount.getDynamicToken(), TransLoginInfo.joinYybInfo(yybInfo), null, resultAccount.isSavePwd(), "1", resultAccount.isSyncCc());
                                WeituoLoginManager.getInstance().loginWeiTuo(this.loginStatusCallBack, transLoginInfo, 0, resultAccount.getAccountNature(), null, 1, 1);
                            } else {
                                gotoLoginComponent(resultAccount);
                            }
                        } else if (PublicKeep.needsKeepLogin(resultAccount)) {
                            PublicKeep.startKeepLogin(resultAccount, this.loginStatusCallBack);
                        } else {
                            gotoLoginComponent(resultAccount);
                        }
                    } else {
                        gotoLoginComponent(null);
                    }
                    // Shown after every login attempt in this branch, whichever of the login
                    // routes above was taken.
                    WeituoOfflineManager.Companion.getInstance().showOfflineDialog(TradeProxy.getCurrentActivity());
                }
                return;
            }
            // Any other chosen page is opened directly on the main thread.
            TradeProxy.runOnMainThread(frameEntrustEqAction);
        } else if (ha != null) {
            gotoLoginComponent(ha.account);
        }
    }

    /**
     * Opens frame 2012 with 1 as the first argument, where the other frame actions here pass 0; it
     * is used after a THS login when no accounts exist.
     */
    private void gotoFrame2012() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91635, new Class[0], void.class).isSupported) {
            return;
        }
        TradeProxy.runOnMainThread(new EQGotoFrameAction(1, 2012));
    }

    /**
     * Tries three sources in order. First the latest account of kind 116, unless its nature is 5
     * or 8. Then the restored cached account, if it is valid and not an AccountSDK. Then the first
     * non-null default HS account. Returns null when all three fail.
     */
    private BaseAccount getLoginAccount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91632, new Class[0], BaseAccount.class);
        if (proxyResult.isSupported) {
            return (BaseAccount) proxyResult.result;
        }
        BaseAccount currentAccount = WeituoAccountUtils.getLatestAccount(116);
        if (currentAccount != null && currentAccount.getAccountNature() != 5 && currentAccount.getAccountNature() != 8) {
            return currentAccount;
        }
        BaseAccount expectedAccount = WeituoAccountManager.getInstance().restoreCachedAccount();
        if (WeituoAccountUtils.isValidAccount(expectedAccount) && !(expectedAccount instanceof AccountSDK)) {
            return expectedAccount;
        }
        for (BaseAccount candidate : WeituoAccountManager.getInstance().getDefaultHsAccounts()) {
            if (candidate != null) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * A null account gives a generic parameter built from the current activity; a given account
     * fixes the component to that account with switching disabled. The listeners are registered
     * right after the component is shown.
     */
    private void gotoLoginComponent(final BaseAccount targetAccount) {
        WeituoLoginComponentParam param;
        if (PatchProxy.proxy(new Object[]{targetAccount}, this, changeQuickRedirect, false, 91633, new Class[]{BaseAccount.class}, void.class).isSupported) {
            return;
        }
        if (targetAccount == null) {
            param = WeituoLoginComponentParam.Builder.createWithContext(TradeProxy.getCurrentActivity());
        } else {
            param = WeituoLoginComponentParam.Builder.createWithAccount(TradeProxy.getCurrentActivity(), targetAccount);
            param.canSwitchAccount = false;
        }
        WeituoLoginComponentManager.getInstance().showLoginComponent(param);
        WeituoLoginComponentManager.getInstance().setEventListener(new WeituoLoginComponentManager.HandleLoginComponentEventListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSelectedLoginedAccount() {
            }

            @Override
            public void onLoginSuccess(StuffBaseStruct resStruct, final boolean isRzrq, TransLoginInfo transLoginInfo) {
                if (PatchProxy.proxy(new Object[]{resStruct, new Byte(isRzrq ? (byte) 1 : (byte) 0), transLoginInfo}, this, changeQuickRedirect, false, 91656, new Class[]{StuffBaseStruct.class, boolean.class, TransLoginInfo.class}, void.class).isSupported) {
                    return;
                }
                // The frame switch is posted through GlobalHandler: an RZRQ login leads to frame
                // 2890 and any other login to frame 2635.
                GlobalHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91657, new Class[0], void.class).isSupported) {
                            return;
                        }
                        if (isRzrq) {
                            JumpToSupportThirdqsControl.this.gotoRzrqFrame();
                        } else {
                            JumpToSupportThirdqsControl.this.gotoTradeFrame();
                        }
                    }
                });
            }

            @Override
            public void onAddAccount(boolean isAddSDKAccount) {
            }
        });
        WeituoLoginComponentManager.getInstance().setThsLoginListener(new WeituoLoginComponentManager.OnThsLoginSuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onThsLoginSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91658, new Class[0], void.class).isSupported) {
                    return;
                }
                // After a THS login, frame 2012 opens when no accounts exist; otherwise the login
                // component opens again for the same target account, which also registers these
                // listeners again.
                if (JumpToSupportThirdqsControl.this.hasNoAccounts()) {
                    JumpToSupportThirdqsControl.this.gotoFrame2012();
                } else {
                    JumpToSupportThirdqsControl.this.gotoLoginComponent(targetAccount);
                }
            }
        });
    }

    /**
     * Returns a fresh result that stays at its defaults when the map is null or lacks marketId.
     * Otherwise it picks the best listed account and sets a page id from whether that account has
     * logged in, whether any latest account of the type exists, and the market.
     */
    public HandleTargetAccountResult resolveTargetAccount(Map<Integer, List<BaseAccount>> targetAccountListMap, int marketId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{targetAccountListMap, new Integer(marketId)}, this, changeQuickRedirect, false, 91637, new Class[]{Map.class, int.class}, HandleTargetAccountResult.class);
        if (proxyResult.isSupported) {
            return (HandleTargetAccountResult) proxyResult.result;
        }
        HandleTargetAccountResult result = new HandleTargetAccountResult();
        if (targetAccountListMap == null) {
            return result;
        }
        if (!targetAccountListMap.containsKey(marketId)) {
            return result;
        }
        // Set as soon as the key exists, even when the list is empty or holds only nulls;
        // pickBestAccount then returns null and the market's default page is used.
        result.accountFound = true;
        BaseAccount bestAccount = pickBestAccount(targetAccountListMap.get(marketId));
        result.account = bestAccount;
        if (bestAccount == null) {
            result.resultCode = getDefaultPageId(marketId);
            return result;
        }
        // A non-zero login time counts as logged in: the page follows the account class and the
        // account is marked selected.
        if (bestAccount.getLoginSuccessTime() != 0L) {
            result.resultCode = getTargetPageId(bestAccount);
            bestAccount.markSelected();
            return result;
        }
        // Not logged in and no latest account of this type: the account goes to removeAccount and
        // the default page is used.
        if (!hasAccountForType(marketId)) {
            removeAccount(bestAccount, marketId);
            result.resultCode = getDefaultPageId(marketId);
            return result;
        }
        // Otherwise binding is required, with page 2638 for markets 1 and 2 and 2914 for markets 4
        // and 8; any other market leaves resultCode at -1.
        result.bindingRequired = true;
        if (1 == marketId || 2 == marketId) {
            result.resultCode = 2638;
        } else if (8 == marketId || 4 == marketId) {
            result.resultCode = 2914;
        }
        return result;
    }

    /**
     * Markets 4 and 8 give 2628; every other market, including unknown ones, gives 2602.
     */
    private int getDefaultPageId(int marketId) {
        if (marketId != 8 && marketId != 4) {
            return 2602;
        }
        return 2628;
    }

    /**
     * Starts from the first element and switches only on a strictly higher priority, so the
     * earliest entry wins a tie. For example, [not logged in A, logged in B, logged in C] gives B.
     * A null or empty list gives null, and a null first element is replaced by any later non-null
     * one.
     */
    private BaseAccount pickBestAccount(List<BaseAccount> list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 91639, new Class[]{List.class}, BaseAccount.class);
        if (proxyResult.isSupported) {
            return (BaseAccount) proxyResult.result;
        }
        BaseAccount result = null;
        if (list != null && list.size() != 0) {
            result = list.get(0);
            for (int i = 1; i < list.size(); i++) {
                if (getAccountPriority(result) < getAccountPriority(list.get(i))) {
                    result = list.get(i);
                }
            }
        }
        return result;
    }

    /**
     * Null ranks 1, an account with a non-zero login success time ranks VALUE_THREE and any other
     * account ranks VALUE_TWO.
     */
    private int getAccountPriority(BaseAccount baseAccount) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{baseAccount}, this, changeQuickRedirect, false, 91640, new Class[]{BaseAccount.class}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        if (baseAccount == null) {
            return 1;
        }
        if (baseAccount.getLoginSuccessTime() != 0L) {
            return VALUE_THREE;
        }
        return VALUE_TWO;
    }

    /**
     * Markets 1 and 2 look up the latest account of kind 96, and markets 4 and 8 the latest of
     * kind 3; any other type returns false without a lookup.
     */
    private boolean hasAccountForType(int type) {
        BaseAccount typeAccount;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 91641, new Class[]{int.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (1 == type) {
            typeAccount = WeituoAccountUtils.getLatestAccount(96);
        } else if (2 == type) {
            typeAccount = WeituoAccountUtils.getLatestAccount(96);
        } else if (4 == type) {
            typeAccount = WeituoAccountUtils.getLatestAccount(3);
        } else if (8 == type) {
            typeAccount = WeituoAccountUtils.getLatestAccount(3);
        } else {
            typeAccount = null;
        }
        if (typeAccount != null) {
            return true;
        }
        return false;
    }

    /**
     * Returns true when the map is null or lacks the key, and also when any listed account
     * isSameAccount as the latest kind-119 account. It returns false only when the key exists and
     * nothing matches. jumpByLabelAndType treats true as permission to go on.
     */
    private boolean hasNoMatchingAccount(Map<Integer, List<BaseAccount>> targetAccountListMap, int marketId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{targetAccountListMap, new Integer(marketId)}, this, changeQuickRedirect, false, 91644, new Class[]{Map.class, int.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (targetAccountListMap == null || !targetAccountListMap.containsKey(marketId)) {
            return true;
        }
        BaseAccount baseInfoAccount = WeituoAccountUtils.getLatestAccount(119);
        List<BaseAccount> list = targetAccountListMap.get(marketId);
        if (list != null) {
            for (BaseAccount listAccount : list) {
                if (listAccount != null && listAccount.isSameAccount(baseInfoAccount)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true for a null or empty map. Unlike hasNoMatchingAccount, a missing key gives
     * false. Otherwise it returns true when a listed account matches the account, type and nature
     * of the latest kind-3 account.
     */
    private boolean hasNoMatchingAccountInfo(Map<Integer, List<BaseAccount>> targetAccountListMap, int marketIdType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{targetAccountListMap, new Integer(marketIdType)}, this, changeQuickRedirect, false, 91645, new Class[]{Map.class, int.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (targetAccountListMap == null || targetAccountListMap.size() == 0) {
            return true;
        }
        if (!targetAccountListMap.containsKey(marketIdType)) {
            return false;
        }
        BaseAccount baseAccount = WeituoAccountUtils.getLatestAccount(3);
        List<BaseAccount> list = targetAccountListMap.get(marketIdType);
        if (list != null) {
            for (BaseAccount listAccount : list) {
                if (listAccount != null && listAccount.matchesAccount(baseAccount.getAccount(), baseAccount.getAccountType(), baseAccount.getAccountNature())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns false only for null info. Otherwise it sends the binding-key login with the device
     * suid and the given entry, and returns true once the request is made, not when the login
     * succeeds.
     */
    private boolean loginBindingAccount(BindingWTInfo bindingWTInfo, WeituoLoginStatusCallBack stateListener, int entry) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bindingWTInfo, stateListener, new Integer(entry)}, this, changeQuickRedirect, false, 91636, new Class[]{BindingWTInfo.class, WeituoLoginStatusCallBack.class, int.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (bindingWTInfo == null) {
            return false;
        }
        int accountNatureCode = WeituoBindingLoginProxy.getAccountNatureCode(bindingWTInfo);
        WeituoLoginManager.getInstance().loginOnBindingKey(stateListener, bindingWTInfo, YKBindingAccountsManager.getDeviceSuid(), accountNatureCode, entry, 2, 0, 2);
        return true;
    }

    /**
     * RZRQ step accounts map to 2890, US to 3705, HK to 2901 and any other account to 2635; null
     * maps to -1.
     */
    private int getTargetPageId(BaseAccount targetAccount) {
        if (targetAccount == null) {
            return -1;
        }
        if ((targetAccount instanceof AccountRZRQStepOne) || (targetAccount instanceof AccountRZRQStepTwo)) {
            return 2890;
        }
        if (targetAccount instanceof AccountUS) {
            return 3705;
        }
        if (targetAccount instanceof AccountHK) {
            return 2901;
        }
        return 2635;
    }

    /**
     * Same as jumpByLabelAndType with no special-jump handler.
     */
    public boolean jumpByLabel(int dataType, int marketId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(dataType), new Integer(marketId)}, this, changeQuickRedirect, false, 91642, new Class[]{int.class, int.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return jumpByLabelAndType(dataType, marketId, null);
    }

    /**
     * Consumes the jump entity stored by the entry points. For type 1 it checks the entity against
     * the latest HK/US account, and for other types against the latest kind-119 account. A web
     * operation is tried first; otherwise a JumpId becomes either a page-navigation action or a
     * browser action. It returns true only when a web operation handled the jump or an action was
     * posted.
     */
    public boolean jumpByLabelAndType(int dataType, int marketId, IHandleSpecicalJumpId handleSpecicalJumpId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(dataType), new Integer(marketId), handleSpecicalJumpId}, this, changeQuickRedirect, false, 91643, new Class[]{int.class, int.class, IHandleSpecicalJumpId.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        RuntimeDataManager runtimeDataManager = TradeProxy.getRuntimeDataManager();
        if (runtimeDataManager == null) {
            return false;
        }
        WeituoJumpEntity jumpEntity = runtimeDataManager.getJumpEntity();
        if (jumpEntity == null) {
            return false;
        }
        // Cleared before any check, so the entity is used at most once and a false return below
        // still discards it.
        runtimeDataManager.setJumpEntity(null);
        boolean needGotoLogin;
        if (dataType == 1) {
            // getWeituoMarketType gives -1 when the latest kind-3 account is neither US nor HK,
            // and then a non-empty map lacks that key and this check gives false.
            needGotoLogin = hasNoMatchingAccountInfo(jumpEntity.getTargetAccountListMap(), getWeituoMarketType());
        } else {
            needGotoLogin = hasNoMatchingAccount(jumpEntity.getTargetAccountListMap(), marketId);
        }
        if (!needGotoLogin) {
            return false;
        }
        if (!TextUtils.isEmpty(jumpEntity.getWebOperation())) {
            AbsWebPageOperation operation = AbsWebPageOperation.create(marketId);
            // A handled web operation ends the jump here with true; an unhandled one falls through
            // to the JumpId lookup.
            if (operation != null && operation.handleWebOperation(jumpEntity.getWebOperation(), jumpEntity.getData())) {
                return true;
            }
        }
        JumpId jumpId = getJumpId(dataType, marketId, jumpEntity);
        if (handleSpecicalJumpId != null) {
            // The handler's return replaces the looked-up id, even when the looked-up id was null.
            jumpId = handleSpecicalJumpId.createJumpIdBySpecialFrameId(jumpId, jumpEntity);
        }
        if (jumpId == null) {
            return false;
        }
        if (jumpEntity.getStockInfo() != null) {
            jumpEntity.getStockInfo().setJumpNeedMarketId(false);
        }
        EQAction action;
        // A JumpId without a URL opens a native page. When pure-entrustment mode is on and
        // supports that frame, a popup is shown instead and false is returned.
        if (TextUtils.isEmpty(jumpId.url)) {
            if (WTModuleSwitchUtils.isPureEntrustmenOn() && WTModuleSwitchUtils.isSupportedFrame(jumpId.gotoFrameId)) {
                WTModuleBusinessManager.getInstance().showPopup();
                return false;
            }
            action = new EQGotoPageNaviAction(0, jumpId.gotoFrameId, jumpId.pageNaviSubFrameId);
            // The stock travels in an EQGotoParam with 21, and every entry of the entity's data is
            // copied as an extra key/value.
            EQParam param = new EQGotoParam(21, jumpEntity.getStockInfo());
            if (jumpEntity.getData() != null) {
                for (Map.Entry<String, Object> entry : jumpEntity.getData().entrySet()) {
                    param.putExtraKeyValue(entry.getKey(), entry.getValue());
                }
            }
            action.setParam(param);
        } else {
            // A JumpId with a URL, such as those from buildHkUsJumpIds, becomes a browser frame
            // action, which may come back null.
            action = HkUsJumptoWeituoManager.buildBrowserFrameAction(jumpId.gotoFrameId, jumpId.url, jumpEntity.getStockInfo());
        }
        if (action == null) {
            return false;
        }
        TradeProxy.runOnMainThread(action);
        return true;
    }

    /**
     * Purpose type -2 asks the entity itself for the id of the target. Otherwise type and target
     * choose a table, and the purpose type is the key. For example, type 1, target 4 and purpose 2
     * give JumpId(2930, 3716), while type 0 with target 4 gives null.
     */
    public JumpId getJumpId(int type, int targetId, WeituoJumpEntity jumpEntity) {
        SparseArray<JumpId> jumpIdMap;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(type), new Integer(targetId), jumpEntity}, this, changeQuickRedirect, false, 91646, new Class[]{int.class, int.class, WeituoJumpEntity.class}, JumpId.class);
        if (proxyResult.isSupported) {
            return (JumpId) proxyResult.result;
        }
        if (jumpEntity == null) {
            return null;
        }
        if (-2 == jumpEntity.getWtPurposeType()) {
            return jumpEntity.getJumpId(targetId);
        }
        if (type == 0) {
            if (targetId == 1) {
                jumpIdMap = mainJumpIds;
            } else if (targetId == 2 || targetId == 32) {
                jumpIdMap = altJumpIds;
            } else {
                jumpIdMap = null;
            }
        } else if (type == 1) {
            if (targetId == 4) {
                jumpIdMap = hkJumpIds;
            } else if (targetId == 8) {
                jumpIdMap = usJumpIds;
            } else {
                // Type 1 with a target other than 4 or 8 uses a table built on each call from the
                // HK/US broker's H5 config.
                jumpIdMap = buildHkUsJumpIds(jumpEntity);
            }
        } else if (type == 2) {
            jumpIdMap = rzrqJumpIds;
        } else if (type == 3) {
            jumpIdMap = optionJumpIds;
        } else {
            jumpIdMap = null;
        }
        if (jumpIdMap != null) {
            return jumpIdMap.get(jumpEntity.getWtPurposeType());
        }
        return null;
    }

    /**
     * Maps the latest kind-3 account to a target key: 8 for US, 4 for HK and -1 for anything else
     * or none.
     */
    private int getWeituoMarketType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91647, new Class[0], int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        BaseAccount usHkAccount = WeituoAccountUtils.getLatestAccount(3);
        if (usHkAccount instanceof AccountUS) {
            return 8;
        }
        if (usHkAccount instanceof AccountHK) {
            return 4;
        }
        return -1;
    }

    /**
     * Returns an empty array when there is no HK/US account, broker config or H5 login model, so
     * getJumpId finds nothing. Otherwise keys 0 to 4 all point to frame 3722 with different URLs,
     * and only keys 0 and 1 carry stock parameters.
     */
    private SparseArray<JumpId> buildHkUsJumpIds(WeituoJumpEntity entity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 91648, new Class[]{WeituoJumpEntity.class}, SparseArray.class);
        if (proxyResult.isSupported) {
            return (SparseArray) proxyResult.result;
        }
        SparseArray<JumpId> outArray = new SparseArray<>();
        BaseAccount usHkAccount = WeituoAccountUtils.getLatestAccount(3);
        if (usHkAccount == null) {
            return outArray;
        }
        HkUsBrokerConfigInfo configInfo = HkUsLoginTradeConfigDataManager.getInstance().getBrokerConfig(usHkAccount.getQsId());
        if (configInfo == null) {
            return outArray;
        }
        HkUsBrokerConfigInfo.H5LoginModel h5Config = configInfo.h5LoginModel;
        if (h5Config == null) {
            return outArray;
        }
        // These JumpIds carry a URL, so jumpByLabelAndType takes its browser branch for them.
        int frameId = 3722;
        outArray.put(0, new JumpId(frameId, buildUrlWithStock(h5Config.passwordValue, entity)));
        outArray.put(1, new JumpId(frameId, buildUrlWithStock(h5Config.pinCode, entity)));
        outArray.put(2, new JumpId(frameId, buildUrlWithVip(h5Config.tradePassword).toString()));
        outArray.put(3, new JumpId(frameId, buildUrlWithVip(h5Config.verifyCode).toString()));
        outArray.put(4, new JumpId(frameId, buildUrlWithVip(h5Config.extraText).toString()));
        return outArray;
    }

    /**
     * The isvip flag is added first, then stockcode, stockname and marketid, each only when
     * non-empty. For example, "u" with VIP and stock code 123456 but no name or market gives
     * "u&isvip=1&stockcode=123456".
     */
    private String buildUrlWithStock(String url, WeituoJumpEntity entity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, entity}, this, changeQuickRedirect, false, 91649, new Class[]{String.class, WeituoJumpEntity.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuffer result = buildUrlWithVip(url);
        if (entity == null) {
            return result.toString();
        }
        EQBasicStockInfo stockInfo = entity.getStockInfo();
        if (stockInfo == null) {
            return result.toString();
        }
        return appendParam(appendParam(appendParam(result, stockInfo.mStockCode, "stockcode"), stockInfo.mStockName, "stockname"), stockInfo.mMarket, "marketid").toString();
    }

    /**
     * Appends "&isvip=1" when the user's sid supports feature 15, otherwise "&isvip=0".
     */
    private StringBuffer buildUrlWithVip(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 91651, new Class[]{String.class}, StringBuffer.class);
        if (proxyResult.isSupported) {
            return (StringBuffer) proxyResult.result;
        }
        StringBuffer result = new StringBuffer(url);
        result.append("&").append("isvip").append("=").append(com.evtanix.util.HexinUtils.isSidSupported(TradeProxy.getUserSid(), 15) ? "1" : "0");
        return result;
    }

    /**
     * Skips null or empty values and returns the same buffer, so calls can be chained.
     */
    private StringBuffer appendParam(StringBuffer urlOut, String stockInfo, String infoName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{urlOut, stockInfo, infoName}, this, changeQuickRedirect, false, 91650, new Class[]{StringBuffer.class, String.class, String.class}, StringBuffer.class);
        if (proxyResult.isSupported) {
            return (StringBuffer) proxyResult.result;
        }
        if (!TextUtils.isEmpty(stockInfo)) {
            urlOut.append("&").append(infoName).append("=").append(stockInfo);
        }
        return urlOut;
    }

    /**
     * True only when a stored jump entity exists and its purpose type is 0 or 1; the entity is
     * read but not cleared.
     */
    public boolean isCurrentLoginTypeValid() {
        boolean z = true;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91652, new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        RuntimeDataManager runtimeDataManager = TradeProxy.getRuntimeDataManager();
        if (runtimeDataManager == null || runtimeDataManager.getJumpEntity() == null) {
            return false;
        }
        int loginType = runtimeDataManager.getJumpEntity().getWtPurposeType();
        if (!(loginType == 0 || loginType == 1)) {
            z = false;
        }
        return z;
    }

    /**
     * 支持跳转第三方券商且存在账号时显示快捷交易提示
     */
    public boolean isShowQuickTradeTip() {
        // Reads the stored entity without consuming it, so a later jumpByLabelAndType still sees
        // it.
        return isCurrentLoginTypeValid() && WeituoAccountManager.getInstance().getDefaultHsAccounts().size() > 0;
    }

    /**
     * Lets a caller of jumpByLabelAndType replace the table lookup; it receives the looked-up
     * JumpId, which may be null, and the entity. Returning null ends the jump with false.
     */
    public interface IHandleSpecicalJumpId {
        JumpId createJumpIdBySpecialFrameId(JumpId jumpId, WeituoJumpEntity weituoJumpEntity);
    }

    /**
     * Filled by resolveTargetAccount and read by gotoTradeLoginOrFirstPage; as an inner class,
     * each instance holds a reference to the singleton.
     */
    public class HandleTargetAccountResult {
        /**
         * True whenever the caller's map had the market key, even if no usable account was in its
         * list.
         */
        public boolean accountFound;
        /**
         * Set only for an account that has not logged in while a latest account of the market's
         * type exists.
         */
        public boolean bindingRequired;
        public BaseAccount account = null;
        /**
         * A page id for gotoTradeLoginOrFirstPage, or -1 when none was chosen.
         */
        public int resultCode = -1;

        public HandleTargetAccountResult() {
            this.accountFound = false;
            this.bindingRequired = false;
        }
    }
}
