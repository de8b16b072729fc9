/*
 * A guide panel that invites the user to log in and sync holdings, with two tip cards, a
 * service-agreement link, a create link and a CapitalYunyingText block. onFinishInflate binds the
 * child views, sets themed colours and card content, and registers the panel as a YK agreement
 * listener; onRemove unregisters it. A tap on the login button runs startChiCangSync, whose
 * branches show a tip dialog, open a login frame, mark accounts for sync, or sign the YK
 * agreement, and each agreement callback then marks accounts for sync. Whenever the yunying block
 * changes visibility, its top margin is recomputed on a posted runnable so it sits at the screen
 * bottom when there is room.
 */
package com.evtanix.ifind.weituo.mycapital;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.hexinuilib.prompt.PromptUtil;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.hexinuilib.widget.BaseLinearComponent;
import com.evtanix.hexinuilib.widget.textview.DrawableTextView;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.business.ChiCangSyncManagerUtil;
import com.evtanix.ifind.weituo.view.CapitalYunyingText;
import com.evtanix.ifind.weituo.view.WeiTuoYunyingText;
import com.evtanix.ifind.weituo.ykfx.YKManagerProxy;
import com.evtanix.ifind.weituo.ykfx.YKUtils;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKSetAgreementCallBack;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalUtil;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalculateProtocol;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的资产：持仓同步引导
 */
public class MyTradeCapitalSelectInvest extends BaseLinearComponent implements View.OnClickListener, YKSetAgreementCallBack {
    /**
     * Page title passed to the browser frame that onClick opens for the agreement URL when
     * LocalCalUtil.hasQsIds() is false.
     */
    private static final String SERVICE_AGREEMENT_TITLE = "我的资产服务协议";
    /**
     * Robust hot-patch hook: when a loaded patch claims a method, PatchProxy.proxy reports
     * isSupported and each method below returns early, using the patch's result instead of its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Main action button; its label is chosen once in init from LocalCalUtil.hasQsIds(), and its
     * click starts startChiCangSync.
     */
    private TextView loginButton;
    private ImageView firstImage;
    private ImageView secondImage;
    private TextView firstTitle;
    private DrawableTextView secondTitle;
    private TextView firstTip;
    private TextView secondTip;
    /**
     * Besides opening the agreement, this view's on-screen bottom is the anchor that
     * getMyTradeLoginButtonCoordY reports for placing the yunying block.
     */
    private TextView serviceAgreementText;
    private DrawableTextView createText;
    private LinearLayout firstTipLayout;
    private LinearLayout secondTipLayout;
    /**
     * Assigned in bindYunyingListener rather than in the lookups at the top of init, and the
     * lifecycle callbacks dereference it, so they rely on onFinishInflate having run.
     */
    private CapitalYunyingText yunyingText;

    public MyTradeCapitalSelectInvest(Context context) {
        super(context);
    }

    public MyTradeCapitalSelectInvest(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void postAdjustYunyingMargin() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 96453, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // post queues the adjustment for a later turn of the UI message queue instead of running
        // it inside the visibility callback, so getHeight and the anchor position are read after
        // that callback returns.
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 96467, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                adjustYunyingMargin();
            }
        });
    }

    private void applyTheme() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 96457, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Colours are resolved through HxThemeManager on each call, so rerunning this method
        // repaints the panel for the current skin; the button background and the card images in
        // updateTipViews come from SkinManager.
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_F5F5F5));
        firstTitle.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        secondTitle.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        firstTip.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));
        secondTip.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));
        loginButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.mytrade_get_account_btn_bg));
        firstTipLayout.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        secondTipLayout.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        createText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.gray_666666));
        serviceAgreementText.setText(PromptUtil.createTip(getResources().getString(R.string.capital_agree_service)));
        serviceAgreementText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.gray_666666));
        // Card images are skin drawables, so content is refreshed together with the colours.
        updateTipViews();
    }

    private void adjustYunyingMargin() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 96455, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Keeps the existing bottom margin and rewrites only the top margin, in pixels.
        LayoutParams layoutParams = (LayoutParams) yunyingText.getLayoutParams();
        int dp10 = getResources().getDimensionPixelSize(R.dimen.dp_10);
        int newTopMargin;
        // Worked case with screen height 1920, anchor bottom 1500, block height 100, bottom margin
        // 20 and dp_10 = 30: hasSpaceForYunying sees 420 >= 150, so the top margin becomes 1920 -
        // 1500 - 100 - 20 = 300, putting the block's bottom margin flush with the screen bottom
        // (1500 + 300 + 100 + 20 = 1920).
        if (hasSpaceForYunying())
            newTopMargin = UIFrameworkConfig.getScreenHeight(HXCommonContext.getAppContext()) - getMyTradeLoginButtonCoordY() - yunyingText.getHeight() - layoutParams.bottomMargin;
        else
            newTopMargin = dp10;
        layoutParams.setMargins(0, newTopMargin, 0, layoutParams.bottomMargin);
        yunyingText.setLayoutParams(layoutParams);
    }

    private int getMyTradeLoginButtonCoordY() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 96456, new Class[]{}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Reads the bottom edge of serviceAgreementText, not of the login button, in global
        // (screen) coordinates, so it can be compared with the full screen height.
        Rect rect = new Rect();
        serviceAgreementText.getGlobalVisibleRect(rect);
        return rect.bottom;
    }

    private List<BaseAccount> getNotRZRQAccount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 96448, new Class[]{}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // A fresh list is returned on every call, empty when there are no synced accounts or all
        // of them are excluded.
        List<BaseAccount> notRZRQAccounts = new ArrayList<>();
        List<BaseAccount> accounts = ChiCangSyncManagerUtil.getSyncedAccounts();
        if (WeiTuoUtil.listSize(accounts) > 0) {
            for (BaseAccount account : accounts) {
                // Accounts whose nature is 2 or 6 are dropped; for example natures [1, 2, 6, 3]
                // leave the accounts with natures 1 and 3.
                if (account.getAccountNature() != 2 && account.getAccountNature() != 6) {
                    notRZRQAccounts.add(account);
                }
            }
        }
        return notRZRQAccounts;
    }

    private void startChiCangSync() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 96447, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The CBAS point is sent on every tap, before any check.
        TradeCBASUtil.sendFunctionPointCbas("kiashitongbu");
        BaseAccount account = WeituoAccountUtils.getLatestAccount(96);
        // A missing latest account, or one with an empty account string, goes to the else branch
        // that opens the login frame instead.
        if (account != null && !TextUtils.isEmpty(account.getAccount())) {
            // Checks run in order and the first match wins: the selected-type tip, then the
            // unsupported-broker tip, then the sync logic, else the no-synced-accounts tip.
            if (WeituoAccountUtils.isRzrqOrMoniSelected()) {
                showTipDialog(getResources().getString(R.string.rzrq_no_support_chicang));
            } else if (!YKUtils.isNotUnsupportedWodezichan(account)) {
                showTipDialog(String.format(getResources().getString(R.string.mycapital_tip_notsurport), account.getQsName()));
            } else if (ChiCangSyncManagerUtil.getSyncedAccounts().size() > 0) {
                List<BaseAccount> notRzrqAccounts = getNotRZRQAccount();
                // With at least one remaining account, sync waits on the agreement; with none,
                // accounts are marked for sync straight away.
                if (notRzrqAccounts.size() > 0) {
                    // If LocalCalUtil accepts the account, the capital agreement is recorded
                    // locally and sync starts now; otherwise the YK agreement is signed for the
                    // filtered accounts and sync is marked later by one of the notify callbacks.
                    if (LocalCalUtil.isAccountAvailable(account)) {
                        LocalCalculateProtocol.markCapitalAgreed(account);
                        ChiCangSyncManagerUtil.markAccountsForSync();
                    } else {
                        YKManagerProxy.signYKAgreementForAccounts(notRzrqAccounts, "2");
                    }
                } else {
                    ChiCangSyncManagerUtil.markAccountsForSync();
                }
            } else {
                showTipDialog(getResources().getString(R.string.mycapital_sync_notsurport_tip));
            }
        } else {
            // No usable account: a separate CBAS point is recorded and a goto-frame action with
            // its parameter is dispatched on the main thread.
            TradeCBASUtil.sendFunctionPointCbas("dengluweituo");
            EQGotoFrameAction frameAction = new EQGotoFrameAction(1, 2602);
            EQGotoParam param = new EQGotoParam(230, null);
            frameAction.setParam(param);
            TradeProxy.runOnMainThread(frameAction);
        }
    }

    private boolean hasSpaceForYunying() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 96454, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        LayoutParams layoutParams = (LayoutParams) yunyingText.getLayoutParams();
        int bottomMargin = layoutParams.bottomMargin;
        int dp10 = getResources().getDimensionPixelSize(R.dimen.dp_10);
        // True when the gap between the anchor's bottom and the screen bottom can hold the block's
        // height plus its bottom margin plus at least dp_10 of top margin.
        return UIFrameworkConfig.getScreenHeight(HXCommonContext.getAppContext()) - getMyTradeLoginButtonCoordY()
                >= yunyingText.getHeight() + bottomMargin + dp10;
    }

    private void init() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 96451, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // These lookups must run before bindYunyingListener and applyTheme, which dereference the
        // fields; onFinishInflate calls this after children are inflated, so findViewById can
        // resolve them.
        loginButton = (TextView) findViewById(R.id.mytrade_login_button);
        firstImage = (ImageView) findViewById(R.id.jiaoyi_first_img);
        firstTitle = (TextView) findViewById(R.id.mytrade_first_title_text);
        firstTip = (TextView) findViewById(R.id.mytrade_first_tip_text);
        secondImage = (ImageView) findViewById(R.id.jiaoyi_second_img);
        secondTitle = (DrawableTextView) findViewById(R.id.mytrade_second_title_text);
        secondTip = (TextView) findViewById(R.id.mytrade_second_tip_text);
        serviceAgreementText = (TextView) findViewById(R.id.service_agreement_text);
        createText = (DrawableTextView) findViewById(R.id.create_text);
        firstTipLayout = (LinearLayout) findViewById(R.id.mytrade_first_tip_layout);
        secondTipLayout = (LinearLayout) findViewById(R.id.mytrade_second_tip_layout);
        loginButton.setText(LocalCalUtil.hasQsIds() ? R.string.ccg_protocol_open_update : R.string.capital_login_and_sync);
        bindYunyingListener();
        applyTheme();
        // Click listeners are attached last, once every field they touch is bound.
        serviceAgreementText.setOnClickListener(this);
        createText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }

    private void bindYunyingListener() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 96452, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        yunyingText = (CapitalYunyingText) findViewById(R.id.layout_yunying);
        // Each visibility change, shown or hidden, triggers a fresh margin computation; the
        // displayed flag itself is not used.
        yunyingText.setOnYunyingVisibilityChangeListener(new WeiTuoYunyingText.OnYunyingVisibilityChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onVisibilityChanged(boolean displayed) {
                if (PatchProxy.proxy(new Object[]{new Byte(displayed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 96466, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                postAdjustYunyingMargin();
            }
        });
    }

    private void showTipDialog(String tip) {
        if (PatchProxy.proxy(new Object[]{tip}, this, changeQuickRedirect, false, 96449, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String cancelBtn = getResources().getString(R.string.label_ok_key);
        // A single-button prompt whose only button uses the label_ok_key text; its click below
        // just dismisses the dialog.
        final Dialog dialog = HXDialogFactory.createPromptDialog(getContext(), getResources().getString(R.string.notice), tip, cancelBtn);
        Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 96465, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void updateTipViews() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 96458, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Three card states: with QS ids only the first card shows, as profit info, and the second
        // layout is hidden; otherwise the runtime capital flag picks titled cards or untitled
        // guide cards.
        if (LocalCalUtil.hasQsIds()) {
            firstImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.capital_yingkui_img));
            firstTitle.setText(getResources().getString(R.string.see_yingkui_title));
            firstTip.setText(getResources().getString(R.string.see_yingkui_tip));
            firstTitle.setVisibility(VISIBLE);
            secondTipLayout.setVisibility(GONE);
        } else {
            RuntimeDataManager manager = TradeProxy.getRuntimeDataManager();
            // A missing RuntimeDataManager counts as capital not open.
            boolean isOpen = manager != null && manager.isCapitalOpen();
            if (isOpen) {
                firstImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.capital_yingkui_img));
                secondImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.capital_experience_img));
                firstTitle.setText(getResources().getString(R.string.see_yingkui_title));
                firstTip.setText(getResources().getString(R.string.see_yingkui_tip));
                firstTitle.setVisibility(VISIBLE);
                secondTitle.setText(getResources().getString(R.string.capital_experience_titile));
                secondTip.setText(getResources().getString(R.string.capital_experience_tip));
                secondTitle.setVisibility(VISIBLE);
            } else {
                firstImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.chicang_tongbu_jiaoyi));
                secondImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.chicang_tongbu_yyingkui));
                firstTip.setText(getResources().getString(R.string.mycapital_tongbu_yindao_tip));
                // In the guide state both titles are hidden and only the tip texts describe the
                // cards.
                firstTitle.setVisibility(GONE);
                secondTip.setText(getResources().getString(R.string.mycapital_yingkui_yindao_tip));
                secondTitle.setVisibility(GONE);
            }
        }
    }

    @Override
    public void notifyYKAgreementSetFail(String retMsg) {
        if (PatchProxy.proxy(new Object[]{retMsg}, this, changeQuickRedirect, false, 96463, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ChiCangSyncManagerUtil.markAccountsForSync();
    }

    @Override
    public void notifyYKAgreementSetSuccess(String errCode, boolean isResign) {
        if (PatchProxy.proxy(new Object[]{errCode, new Byte(isResign ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 96462, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ChiCangSyncManagerUtil.markAccountsForSync();
    }

    @Override
    public void notifyYKAgreementTimeOut(String retMsg) {
        if (PatchProxy.proxy(new Object[]{retMsg}, this, changeQuickRedirect, false, 96464, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ChiCangSyncManagerUtil.markAccountsForSync();
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 96459, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Lifecycle events are forwarded to the yunying block, which manages its own state.
        yunyingText.onBackground();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 96446, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        if (id == R.id.mytrade_login_button) {
            startChiCangSync();
        } else if (id == R.id.service_agreement_text) {
            // The agreement link opens the local protocol page when QS ids exist, otherwise a
            // browser frame with the URL looked up by key.
            if (LocalCalUtil.hasQsIds()) {
                LocalCalculateProtocol.showProtocolPage();
            } else {
                EQGotoFrameAction frameAction = new EQGotoFrameAction(1, 2804);
                String url = TradeProxy.getUrlByKey("mytrade_agreement_url", true);
                frameAction.setParam(new EQGotoParam(19, CommonBrowserUtil.createWithFontZoom(SERVICE_AGREEMENT_TITLE, url, "no")));
                TradeProxy.runOnMainThread(frameAction);
            }
        } else if (id == R.id.create_text) {
            // The create link only dispatches a goto-frame action on the main thread.
            TradeProxy.runOnMainThread(new EQGotoFrameAction(1, 2264));
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 96450, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // super.onFinishInflate runs before init so that the framework's inflation handling
        // finishes before the views are bound; the listener is registered afterwards and removed
        // in onRemove.
        super.onFinishInflate();
        init();
        YKManagerProxy.addYKAgreementListener(this);
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 96460, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        yunyingText.onForeground();
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 96461, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Unregistering here balances the registration made in onFinishInflate, so agreement
        // callbacks stop reaching a removed panel.
        YKManagerProxy.removeYKAgreementListener(this);
        yunyingText.onRemove();
    }
}
