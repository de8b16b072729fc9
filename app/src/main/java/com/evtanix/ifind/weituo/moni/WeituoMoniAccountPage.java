/*
 * Shows the simulated-trading account page: a row of account-type entries (a, hk, us, rzrq, gold)
 * above a list of the games the user has joined, each with its end date and a return figure.
 * onFinishInflate wires the views, creates the two requesters and the list adapter, fills the list
 * from MoniAccountManager sorted by end date, and registers the page as the gold login listener.
 * onForeground starts a refresh whose receiveAllGame callback starts the return request, and
 * receive() then redraws the list. Exiting a game goes through a confirm dialog and
 * DelOrExitNetWorkClient, which on success drops the account from the manager and then, on the UI
 * thread, from the adapter. Most methods first pass changeQuickRedirect to PatchProxy.proxy and
 * return early when that call reports isSupported.
 */
package com.evtanix.ifind.weituo.moni;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.hexinuilib.widget.swipe.HXListViewAdapter;
import com.evtanix.hexinuilib.widget.textview.DigitalTextView;
import com.evtanix.hexinuilib.widget.textview.TextViewWithMask;
import com.evtanix.hexinuilib.widget.title.TitleBar;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.parse.ParseResult;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.hkustrade.LoginData.HkUsLoginTradeConfigDataManager;
import com.evtanix.ifind.weituo.model.MoniAccount;
import com.evtanix.ifind.weituo.moni.gold.MoniGoldBindPhone;
import com.evtanix.ifind.weituo.moni.gold.MoniGoldDataManager;
import com.evtanix.ifind.weituo.moni.gold.MoniGoldOpenAccountUtil;
import com.evtanix.ifind.weituo.moni.gold.MoniGoldWeituoDialogManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.interfacemoudle.proxy.callback.OnHXSlideOnItemClickListener;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 展示模拟炒股帐号列表
 *
 */
public class WeituoMoniAccountPage extends LinearLayout implements View.OnClickListener, Component,
        OnHXSlideOnItemClickListener, MoniAccountRequester.CallBack, MoniSYLRequester.Callback,
        WeituoLoginMoniManager.MoniGoldLoginSuccessListener {

    private static final int PAGE_SIZE = 100;
    /**
     * Static redirect handed to every PatchProxy.proxy guard in this class. A method skips its own
     * body and returns the proxy result only when the guard reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shown with its image and "join now" button when onFinishInflate finds no active accounts. It
     * is hidden otherwise.
     */
    private LinearLayout noGameLayout;
    private LinearLayout joinedGameLayout;
    /**
     * Slide list of joined games, found in initViews. It draws rows through the adapter, and
     * notifyAllDataChanged must follow every change to the adapter's list.
     */
    private HXMoniSlideListView matchListView;
    /**
     * Holds the games shown in matchListView. It is filled once in onFinishInflate and shrinks
     * through removeAccount.
     */
    private RecordAdapter adapter;
    /**
     * Created in onFinishInflate and used by onForeground, so onForeground must not run before the
     * view has been inflated.
     */
    private MoniAccountRequester accountRequester = null;
    /**
     * Started from receiveAllGame, so the return request always follows an account-list answer.
     */
    private MoniSYLRequester sylRequester = null;
    /**
     * "New" badge on the gold row. Its visibility mirrors a persisted SPUtils flag that the first
     * tap on the gold row turns off.
     */
    private ImageView goldNewTag = null;
    /**
     * Set by parseRuntimeParam and read by onForeground, which then opens the bind-phone dialog.
     * onBackground clears it.
     */
    private boolean openAccountPending;
    private RelativeLayout goldLayout;
    /**
     * Tracks whether the page is on screen. The asynchronous gold-account callbacks check it and
     * stop before navigating or showing a dialog once the page has gone to the background.
     */
    private boolean foreground = true;
    /**
     * The open-account dialog last created by showOpenAccountDialog. Its button listeners and
     * onBackground read this field to dismiss it.
     */
    private CustomDialog dialog;
    /**
     * Kept so onBackground can dismiss the bind-phone dialog. A new instance replaces it each time
     * that dialog is opened.
     */
    private MoniGoldBindPhone bindPhone;

    /**
     * Constructors only forward to LinearLayout. All page setup waits for onFinishInflate, because
     * it needs the inflated children.
     */
    public WeituoMoniAccountPage(Context context) {
        super(context);
    }

    public WeituoMoniAccountPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeituoMoniAccountPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts a login for the chosen game account. A null account does nothing.
     */
    private void loginAccount(MoniAccount account) {
        if (PatchProxy.proxy(new Object[]{account}, this,
                changeQuickRedirect, false, 95665, new Class[]{MoniAccount.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (account != null) {
            // The listener captures this account, so a successful login opens frame 2697 for this
            // account's yybId.
            WeituoLoginMoniManager.MoniWeituoLoginStatListener loginStatListener = createLoginStatListener(account);
            WeituoLoginMoniManager.getInstance().loginMoniAccount(account, loginStatListener);
        }
    }

    /**
     * Builds a one-shot listener for loginMoniAccount. Only the login status callback does
     * anything; notices are ignored.
     */
    private WeituoLoginMoniManager.MoniWeituoLoginStatListener createLoginStatListener(final MoniAccount account) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{account}, this,
                changeQuickRedirect, false, 95666, new Class[]{MoniAccount.class},
                WeituoLoginMoniManager.MoniWeituoLoginStatListener.class);
        if (proxyResult.isSupported) {
            return (WeituoLoginMoniManager.MoniWeituoLoginStatListener) proxyResult.result;
        }
        return new WeituoLoginMoniManager.MoniWeituoLoginStatListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLoginStatus(int stat, ParseResult loginResult) {
                if (PatchProxy.proxy(new Object[]{stat, loginResult}, this,
                        changeQuickRedirect, false, 95681, new Class[]{Integer.TYPE, ParseResult.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                // Only status 5 leads to navigation; every other status value falls through
                // without effect.
                if (stat == 5) {
                    // The goto parameter of type 0 carries the account's yybId, whereas the plain
                    // "a" row in onClick passes "1" in the same slot.
                    final EQAction action = new EQGotoFrameAction(1, 2697);
                    action.setParam(new EQGotoParam(0, account.yybId));
                    // The action is built on the callback's thread, then handed to the view's
                    // message queue, and from there to TradeProxy.runOnMainThread.
                    post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this,
                                    changeQuickRedirect, false, 95682, new Class[0],
                                    Void.TYPE).isSupported) {
                                return;
                            }
                            TradeProxy.runOnMainThread(action);
                        }
                    });
                }
            }

            @Override
            public void onNotice(String noticeText, String noticeFile) {
                // 不处理
            }
        };
    }

    /**
     * Recolors the shared title bar's middle text and swaps its back icon for the given drawable.
     * Nothing happens when TradeProxy returns no title bar or a child view is missing.
     */
    private void updateTitleBar(int backImgResId, boolean inSelectedAccount) {
        if (PatchProxy.proxy(new Object[]{new Integer(backImgResId), new Byte(inSelectedAccount ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 95656, new Class[]{Integer.TYPE, Boolean.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        // The title bar belongs to the host, so onBackground must restore the icon that
        // onForeground changes.
        TitleBar tb = TradeProxy.getTitleBar(getContext());
        if (tb != null) {
            View mMiddleContainer = tb.getmMiddleContainer();
            TextView title = (TextView) mMiddleContainer.findViewById(R.id.title_bar_middle);
            if (title != null) {
                title.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_switch_circle));
            }
            View mLeftContainer = tb.getmLeftContainer();
            ImageView backImg = (ImageView) mLeftContainer.findViewById(R.id.title_bar_img);
            if (backImg != null) {
                backImg.setImageDrawable(SkinManager.getInstance().getDrawable(backImgResId));
            }
        }
    }

    /**
     * Themes and wires the inflated children. It must run after inflation because every
     * findViewById result is cast and used at once, so a missing id would throw here.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 95655, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.photo_edit_save_bg));
        int accountSelectTextColor = HxThemeManager.getSkinColor(getContext(), R.color.moni_first_change_account);

        LinearLayout aLayout = (LinearLayout) findViewById(R.id.layout_moni_change_account_a);
        // Each of the five account-type rows gets the same selector background and this page as
        // its click listener. onClick tells them apart by view id.
        aLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.weituo_moni_account_item_seletor));
        aLayout.setOnClickListener(this);
        ((ImageView) findViewById(R.id.iv_moni_change_account_a)).setImageDrawable(
                SkinManager.getInstance().getDrawable(R.drawable.icon_change_a));
        ((TextView) findViewById(R.id.tv_moni_change_account_a)).setTextColor(accountSelectTextColor);

        LinearLayout hkuLayout = (LinearLayout) findViewById(R.id.layout_moni_change_account_hk);
        hkuLayout.setOnClickListener(this);
        hkuLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.weituo_moni_account_item_seletor));
        ((ImageView) findViewById(R.id.iv_moni_change_account_hk)).setImageDrawable(
                SkinManager.getInstance().getDrawable(R.drawable.icon_change_hk));
        ((TextView) findViewById(R.id.tv_moni_change_account_hk)).setTextColor(accountSelectTextColor);

        LinearLayout usLayout = (LinearLayout) findViewById(R.id.layout_moni_change_account_us);
        usLayout.setOnClickListener(this);
        usLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.weituo_moni_account_item_seletor));
        ((ImageView) findViewById(R.id.iv_moni_change_account_us)).setImageDrawable(
                SkinManager.getInstance().getDrawable(R.drawable.icon_change_us));
        ((TextView) findViewById(R.id.tv_moni_change_account_us)).setTextColor(accountSelectTextColor);

        LinearLayout rzrqLayout = (LinearLayout) findViewById(R.id.layout_moni_change_account_rzrq);
        rzrqLayout.setOnClickListener(this);
        rzrqLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.weituo_moni_account_item_seletor));
        ((ImageView) findViewById(R.id.iv_moni_change_account_rzrq)).setImageDrawable(
                SkinManager.getInstance().getDrawable(R.drawable.icon_change_rong));
        ((TextView) findViewById(R.id.tv_moni_change_account_rzrq)).setTextColor(accountSelectTextColor);

        goldLayout = (RelativeLayout) findViewById(R.id.layout_moni_change_account_gold);
        goldLayout.setOnClickListener(this);
        goldLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.weituo_moni_account_item_seletor));
        ((ImageView) findViewById(R.id.iv_moni_change_account_gold)).setImageDrawable(
                SkinManager.getInstance().getDrawable(R.drawable.icon_change_gold));
        ((TextView) findViewById(R.id.tv_moni_change_account_gold)).setTextColor(accountSelectTextColor);

        findViewById(R.id.v_split_content).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
        findViewById(R.id.v_split_moni_type).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.hhb_game_footer_divider));

        noGameLayout = (LinearLayout) findViewById(R.id.layout_no_join_game);
        ((ImageView) findViewById(R.id.iv_no_join_game)).setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.game_empty));
        ((TextView) findViewById(R.id.tv_no_join_game)).setTextColor(
                HxThemeManager.getSkinColor(getContext(), R.color.moni_change_account_tip_no_game));
        // Looked up as TextViewWithMask, but only TextView methods are used, so the cast only
        // checks the view's type.
        TextView joinGameNowView = (TextViewWithMask) findViewById(R.id.tv_join_game_now);
        joinGameNowView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.shape_photo_edit_close_press));
        joinGameNowView.setTextColor(getResources().getColor(R.color.white));
        joinGameNowView.setOnClickListener(this);

        TextView tvMyGame = (TextView) findViewById(R.id.tv_moni_change_account_my_game);
        tvMyGame.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.moni_change_my_history_game));
        tvMyGame.setOnClickListener(this);

        joinedGameLayout = (LinearLayout) findViewById(R.id.layout_join_game);
        ((TextView) findViewById(R.id.tv_game_record)).setTextColor(accountSelectTextColor);
        findViewById(R.id.v_split).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.list_divide_color_new));

        // Only looked up here. The adapter is attached later in onFinishInflate, after this method
        // has returned.
        matchListView = (HXMoniSlideListView) findViewById(R.id.match_list);

        goldNewTag = (ImageView) findViewById(R.id.moni_gold_new_tag);
        // The flag defaults to true, so the badge shows until the first gold-row click writes
        // false. Example: on a fresh install the badge is VISIBLE, and after one tap it stays GONE
        // on every later inflation.
        boolean showNewTag = SPUtils.getBoolean("sp_name_moni_gold_flag", "sp_key_moni_gold_new_tag", true);
        goldNewTag.setVisibility(showNewTag ? VISIBLE : GONE);
    }

    /**
     * Opens an in-app browser frame for the URL.
     */
    private void openBrowser(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this,
                changeQuickRedirect, false, 95659, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        EQAction action = new EQGotoFrameAction(1, 2804);
        // Goto parameter type 19 carries the bundle from CommonBrowserUtil.createWithTitle, built
        // with an empty title and the given URL.
        action.setParam(new EQGotoParam(19, CommonBrowserUtil.createWithTitle("", url)));
        TradeProxy.runOnMainThread(action);
    }

    @Override
    public void lock() {
    }

    /**
     * 显示开通模拟账户的弹窗
     */
    private void showOpenAccountDialog() {
        // Reports the show event, then replaces any open-account dialog still showing with a new
        // merit dialog whose title and top line are hidden.
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 95658, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        TradeCBASUtil.sendStockOperateCbas(1, "mnhjkh.show", null);
        // Dismissing the old dialog first keeps two open-account dialogs from stacking when the
        // gold check fails twice quickly.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // The two strings become the dialog's button labels, passed in this order to
        // createMeritDialog.
        dialog = MoniGoldWeituoDialogManager.getInstance().createMeritDialog(getContext(),
                getResources().getString(R.string.button_haode),
                getResources().getString(R.string.moni_gold_merit_okbtn));
        dialog.findViewById(R.id.dialog_title).setVisibility(View.GONE);
        dialog.findViewById(R.id.top_line).setVisibility(View.GONE);
        // The ok button goes on to phone binding. It only acts while the dialog is still showing,
        // so a stale second tap after dismissal does nothing.
        Button rightBtn = (Button) dialog.findViewById(R.id.ok_btn);
        rightBtn.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.hexin_common_red));
        rightBtn.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this,
                        changeQuickRedirect, false, 95679, new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    // A fresh MoniGoldBindPhone is made for each confirmation and kept in the
                    // field, so onBackground can dismiss it.
                    bindPhone = new MoniGoldBindPhone();
                    bindPhone.showDialog();
                    TradeCBASUtil.sendStockOperateCbas(1, "mnhjkh.kaitong", null);
                }
            }
        });

        // The cancel button dismisses the dialog and reports the close event even if the dialog
        // was already gone.
        Button leftBtn = (Button) dialog.findViewById(R.id.cancel_btn);
        leftBtn.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_common_text));
        leftBtn.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this,
                        changeQuickRedirect, false, 95680, new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                TradeCBASUtil.sendStockOperateCbas(1, "mnhjkh.close", null);
            }
        });
        // Shown only after both listeners are installed, so no tap can reach a button before its
        // listener is set.
        dialog.show();
    }

    @Override
    public void onActivity() {
    }

    /**
     * Runs when the page leaves the screen: it restores the back icon, drops any pending
     * open-account request and closes both dialogs.
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 95660, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Here the drawable id goes through HxThemeManager.resolveDayKey, while onForeground
        // passes the raw id.
        updateTitleBar(HxThemeManager.resolveDayKey(getContext(), R.drawable.titlebar_back_normal_img), false);
        openAccountPending = false;
        // Cleared before the dialogs close, so gold-check callbacks that arrive later see the page
        // as backgrounded and skip navigation.
        foreground = false;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // bindPhone stays null until the first bind-phone dialog is opened, hence the null check.
        if (bindPhone != null) {
            bindPhone.dismissDialog();
        }
    }

    /**
     * Dispatches clicks by view id. Each branch sends a page-jump event with its frame number
     * before it navigates, and ids not listed are ignored.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this,
                changeQuickRedirect, false, 95657, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        int viewId = v.getId();
        // The "a" row always opens frame 2697 with "1" as the goto value, no matter which game
        // accounts exist.
        if (viewId == R.id.layout_moni_change_account_a) {
            TradeCBASUtil.sendPageJumpCbas("agu", new CbasJumpPageModel(String.valueOf(2697)));
            EQAction action = new EQGotoFrameAction(1, 2697);
            action.setParam(new EQGotoParam(0, "1"));
            TradeProxy.runOnMainThread(action);
        } else if (viewId == R.id.layout_moni_change_account_hk) {
            TradeCBASUtil.sendPageJumpCbas("ganggu", new CbasJumpPageModel(String.valueOf(2616)));
            // The hk and us rows both report frame 2616 and leave the login flow to
            // WeituoLoginMoniManager.
            WeituoLoginMoniManager.getInstance().enterHkAccount();
        } else if (viewId == R.id.layout_moni_change_account_us) {
            TradeCBASUtil.sendPageJumpCbas("meigu", new CbasJumpPageModel(String.valueOf(2616)));
            // Only the us branch also refreshes the HK/US trade configuration.
            WeituoLoginMoniManager.getInstance().enterUsAccount();
            HkUsLoginTradeConfigDataManager.getInstance().refreshConfig();
        } else if (viewId == R.id.layout_moni_change_account_rzrq) {
            TradeCBASUtil.sendPageJumpCbas("rzrq", new CbasJumpPageModel(String.valueOf(2832)));
            // With no UserInfo, the user id falls back to an empty string before it is passed to
            // checkRzrqOpen.
            UserInfo userInfo = TradeProxy.getUserInfo();
            String userId = userInfo != null ? userInfo.getUserName() : "";
            BaseAccount baseAccount = WeituoAccountManager.getInstance().getMoniRzrqAccount();
            // An rzrq account whose login success time is above zero is reused: it is marked
            // selected and frame 2832 opens at once. Otherwise WeituoLoginMoniManager checks the
            // account first.
            if (baseAccount != null && baseAccount.getLoginSuccessTime() > 0) {
                baseAccount.markSelected();
                TradeProxy.runOnMainThread(new EQGotoFrameAction(0, 2832));
            } else {
                WeituoLoginMoniManager.getInstance().checkRzrqOpen(userId);
            }
        } else if (viewId == R.id.layout_moni_change_account_gold) {
            // The first tap hides the badge and persists false, so later inflations start with it
            // GONE.
            if (goldNewTag.getVisibility() == VISIBLE) {
                SPUtils.putBoolean("sp_name_moni_gold_flag", "sp_key_moni_gold_new_tag", false);
                goldNewTag.setVisibility(GONE);
            }
            goldLayout.setClickable(false); //检测账户过程中，按钮不可点
            // The check answers through one of three callbacks. Each one turns clickability back
            // on, either at once or after one second, so the row cannot stay disabled.
            MoniGoldOpenAccountUtil.checkAccount(
                    TradeProxy.getUserId(),
                    new MoniGoldOpenAccountUtil.CheckAccountListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAccountChecked(String accountId) {
                            if (PatchProxy.proxy(new Object[]{accountId}, this,
                                    changeQuickRedirect, false, 95673, new Class[]{String.class},
                                    Void.TYPE).isSupported) {
                                return;
                            }
                            //延迟恢复点击状态，防止按钮点击过于频繁
                            GlobalHandler.postDelayed(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this,
                                            changeQuickRedirect, false, 95676, new Class[0],
                                            Void.TYPE).isSupported) {
                                        return;
                                    }
                                    goldLayout.setClickable(true);
                                }
                            }, 1000L);
                            // The jump event is sent even when the page has already gone to the
                            // background.
                            TradeCBASUtil.sendPageJumpCbas("hj", new CbasJumpPageModel(String.valueOf(11604)));
                            // If the page went to the background during the check, only the
                            // delayed re-enable above still happens.
                            if (!foreground) {
                                return;
                            }
                            // A cached gold account is reused and the page goes straight to the
                            // gold frame. Otherwise loginGoldAccount runs, and a later success
                            // reaches moniGoldLoginSuccessed through the listener set in
                            // onFinishInflate.
                            BaseAccount account = MoniGoldDataManager.getInstance().getMoniGoldAccount();
                            if (account != null) {
                                account.markSelected();
                                moniGoldLoginSuccessed();
                            } else {
                                WeituoLoginMoniManager.getInstance().loginGoldAccount(accountId);
                            }
                        }

                        @Override
                        public void onNetworkError() {
                            if (PatchProxy.proxy(new Object[0], this,
                                    changeQuickRedirect, false, 95675, new Class[0],
                                    Void.TYPE).isSupported) {
                                return;
                            }
                            // A network error re-enables the row at once, with no delay, event or
                            // dialog.
                            goldLayout.setClickable(true);
                        }

                        @Override
                        public void onCheckFailed() {
                            if (PatchProxy.proxy(new Object[0], this,
                                    changeQuickRedirect, false, 95674, new Class[0],
                                    Void.TYPE).isSupported) {
                                return;
                            }
                            //检测账户失败时，延迟恢复点击状态，防止按钮点击过于频繁
                            GlobalHandler.postDelayed(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this,
                                            changeQuickRedirect, false, 95677, new Class[0],
                                            Void.TYPE).isSupported) {
                                        return;
                                    }
                                    goldLayout.setClickable(true);
                                }
                            }, 1000L);
                            // Reports the failed check before the foreground test, so the event is
                            // sent even for a backgrounded page.
                            TradeCBASUtil.sendStockOperateCbas(1, "hj.mnhjkh", null);
                            if (!foreground) {
                                return;
                            }
                            // The dialog is shown through GlobalHandler.post rather than inside
                            // this callback.
                            GlobalHandler.post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this,
                                            changeQuickRedirect, false, 95678, new Class[0],
                                            Void.TYPE).isSupported) {
                                        return;
                                    }
                                    showOpenAccountDialog();
                                }
                            });
                        }
                    });
        } else if (viewId == R.id.tv_join_game_now) {
            // The join-now button opens the URL stored under the key moni_more_match_url in the
            // in-app browser.
            TradeCBASUtil.sendPageJumpCbas("join", new CbasJumpPageModel(String.valueOf(2804), null, "seat_null"));
            openBrowser(TradeProxy.getUrlByKey("moni_more_match_url", true));
        } else if (viewId == R.id.tv_moni_change_account_my_game) {
            // My-games link: it opens frame 2947 with no parameter.
            TradeCBASUtil.sendPageJumpCbas("his",new CbasJumpPageModel(String.valueOf(2947)));
            TradeProxy.runOnMainThread(new EQGotoFrameAction(1, 2947));
        }
    }

    /**
     * Always returns 0, whatever the URL.
     */
    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    /**
     * Builds the page once inflation finishes. initViews must come first, because matchListView,
     * noGameLayout and joinedGameLayout are assigned there and used right after.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 95654, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initViews();

        // Both requesters take this page as their callback, so their answers arrive at
        // receiveAllGame and receive.
        accountRequester = new MoniAccountRequester(this);
        sylRequester = new MoniSYLRequester(this);
        adapter = new RecordAdapter();
        matchListView.setAdapter(adapter);
        matchListView.setOnHXSlideOnItemClickListener(this);

        // A null list and an empty list both show the no-game layout and hide the joined-game
        // list, leaving the adapter empty.
        List<MoniAccount> accounts = MoniAccountManager.getInstance().getActiveAccounts();
        if (accounts == null || accounts.size() == 0) {
            noGameLayout.setVisibility(VISIBLE);
            joinedGameLayout.setVisibility(GONE);
        } else {
            noGameLayout.setVisibility(GONE);
            // Sorts the list from the manager in place by end date before it is copied into the
            // adapter. Example: end dates 20240301 and 20231215 come out in the order 20231215,
            // 20240301.
            Collections.sort(accounts, new Comparator<MoniAccount>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int compare(MoniAccount lhs, MoniAccount rhs) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{lhs, rhs}, this,
                            changeQuickRedirect, false, 95672, new Class[]{MoniAccount.class, MoniAccount.class},
                            Integer.TYPE);
                    if (proxyResult.isSupported) {
                        return (Integer) proxyResult.result;
                    }
                    // Each end date is parsed to epoch milliseconds and the two are compared as
                    // longs, so earlier end dates sort first and dates far apart keep the order.
                    return Long.compare(DateUtil.dateToTimestamp(lhs.jssj, "yyyyMMdd"),
                            DateUtil.dateToTimestamp(rhs.jssj, "yyyyMMdd"));
                }
            });
            // The adapter appends the sorted accounts, and the list is told to redraw before it is
            // made visible.
            adapter.addAccounts(accounts);
            matchListView.notifyAllDataChanged();
            joinedGameLayout.setVisibility(VISIBLE);
        }
        // Registered here and cleared in onRemove, so gold login successes reach this page only
        // while it is attached.
        WeituoLoginMoniManager.getInstance().setGoldListener(this);
    }

    /**
     * Called by WeituoLoginMoniManager after a gold login and directly by the gold check when an
     * account is cached. Both paths open frame 11604.
     */
    @Override
    public void moniGoldLoginSuccessed() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 95669, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        TradeProxy.runOnMainThread(new EQGotoFrameAction(1, 11604));
    }

    /**
     * Each time the page returns to the screen it recolors the back icon, asks for a fresh game
     * list and, if requested by parseRuntimeParam, opens the bind-phone dialog.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 95661, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        updateTitleBar(R.drawable.titlebar_back_normal_img, true);
        // The answer comes back through receiveAllGame, which starts the return request, and
        // receive then redraws the list with the new figures.
        accountRequester.requestRealDoingGame();
        // openAccountPending is not cleared here, so a dialog reopens on each foreground until
        // onBackground resets the flag.
        if (openAccountPending) {
            bindPhone = new MoniGoldBindPhone();
            bindPhone.showDialog();
        }
        // Set last, after the title bar, the refresh request and any bind-phone dialog have been
        // handled.
        foreground = true;
    }

    /**
     * A tap on a game row logs in to that account; once login reports status 5, the game's trading
     * frame opens.
     */
    @Override
    public void onItemClick(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this,
                changeQuickRedirect, false, 95664, new Class[]{Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        // getItem returns null for a position at or past the end, and the instanceof test then
        // skips the click.
        Object itemData = adapter.getItem(position);
        if (itemData instanceof MoniAccount) {
            MoniAccount account = (MoniAccount) itemData;
            TradeCBASUtil.sendPageJumpCbas("now." + account.yybId, new CbasJumpPageModel(String.valueOf(2697)));
            loginAccount(account);
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void unlock() {
    }

    /**
     * Clears the gold listener set in onFinishInflate, so later gold logins no longer navigate
     * from this page.
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 95662, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        WeituoLoginMoniManager.getInstance().clearGoldListener();
    }

    /**
     * Only a parameter of value type 18 whose value is the string "start_open_account" sets
     * openAccountPending. Any other parameter leaves the flag as it was and never resets it to
     * false.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this,
                changeQuickRedirect, false, 95663, new Class[]{EQParam.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (param != null && param.getValueType() == 18) {
            Object value = param.getValue();
            if (value instanceof String && TextUtils.equals((String) value, "start_open_account")) {
                openAccountPending = true;
            }
        }
    }

    /**
     * Redraws the list on the view's queue. Rows read the latest return labels from MoniSYLManager
     * while they bind.
     */
    @Override
    public void receive() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 95668, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this,
                        changeQuickRedirect, false, 95683, new Class[0],
                        Void.TYPE).isSupported) {
                    return;
                }
                matchListView.notifyAllDataChanged();
            }
        });
    }

    /**
     * Every answer starts a return request; hasDiff and the list passed in are not read here.
     */
    @Override
    public void receiveAllGame(boolean hasDiff, List<MoniAccount> diffzjzhs) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasDiff ? (byte) 1 : (byte) 0), diffzjzhs}, this,
                changeQuickRedirect, false, 95667, new Class[]{Boolean.TYPE, List.class},
                Void.TYPE).isSupported) {
            return;
        }
        sylRequester.request();
    }

    /**
     * Asks the user to confirm leaving a game. On ok, it sends the exit request for the given
     * account number and closes the dialog; cancel only closes it.
     */
    public void showConfirmDialog(final String deleteAccount) {
        if (PatchProxy.proxy(new Object[]{deleteAccount}, this,
                changeQuickRedirect, false, 95670, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        String message = getContext().getString(R.string.dialog_exit_match);
        String title = getContext().getString(R.string.dialog_title_tishi);
        String ok_btn_text = getContext().getString(R.string.moni_sure);
        String cancel_btn_text = getContext().getString(R.string.moni_cancle);

        // The factory takes the cancel label before the ok label, matching the order of the last
        // two arguments.
        final Dialog confirmDialog = HXDialogFactory.createTwoBtnDialog(getContext(),
                title, message, cancel_btn_text, ok_btn_text);
        // The buttons are looked up and given listeners after show(), and this order is kept here.
        confirmDialog.show();

        View btnOk = confirmDialog.findViewById(R.id.ok_btn);
        btnOk.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this,
                        changeQuickRedirect, false, 95684, new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                // A new client is made per confirmation, so each request carries its own account
                // number and its own queue registration.
                new DelOrExitNetWorkClient(deleteAccount).request();
                confirmDialog.dismiss();
            }
        });
        View btnCancel = confirmDialog.findViewById(R.id.cancel_btn);
        btnCancel.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this,
                        changeQuickRedirect, false, 95685, new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                confirmDialog.dismiss();
            }
        });
    }

    /**
     * Drops the row whose capitalAccount matches and redraws the list. It runs on the view's
     * queue, posted from DelOrExitNetWorkClient.receive.
     */
    private void removeAccount(String zjzh) {
        if (PatchProxy.proxy(new Object[]{zjzh}, this,
                changeQuickRedirect, false, 95671, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        adapter.removeAccount(zjzh);
        matchListView.notifyAllDataChanged();
    }

    /**
     * Caches one row's child views in the row's tag, so recycled rows skip findViewById for these
     * fields.
     */
    public static class ViewHolder {
        ImageView rankIcon;
        TextView titleView;
        TextView endTimeView;
        DigitalTextView yingkuiView;
        View splitView;
        TextView deleteView;

        ViewHolder() {
        }
    }

    /**
     * 删除或退出比赛的接口
     */
    public class DelOrExitNetWorkClient implements NetWorkClinet {
        /**
         * Per-class redirect, checked by this client's PatchProxy guards just as the outer one is.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The account number the request names. After a successful reply, the same value removes
         * the game from the manager and the adapter.
         */
        public String accountId;

        public DelOrExitNetWorkClient(String zjzh) {
            this.accountId = zjzh;
        }

        /**
         * Registers this client in the queue, then sends the request text under the codes 2110 and
         * 1101. The reply comes back through receive.
         */
        @Override
        public void request() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95687, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            String request = buildRequestText();
            // enqueue() runs before sending and may return -1 when the queue is full; the request
            // is still sent with that id.
            TradeProxy.sendSimpleRequest(2110, 1101, enqueue(), request);
        }

        /**
         * Builds a two-line request text. Example: accountId "A1" gives
         * "host=trade\r\nurl=verify?reqtype=hzpt_bisai_ts&p_type=1&p_usrid=A1", with the id
         * appended as it is and not encoded.
         */
        private String buildRequestText() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95688, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }

            StringBuilder builder = new StringBuilder();
            builder.append("host=trade\r\n");
            builder.append("url=verify?reqtype=hzpt_bisai_ts&p_type=1");
            builder.append("&p_usrid=").append(accountId);
            return builder.toString();
        }

        /**
         * Returns the queue id QueueManagement assigns to this client. When the queue is full, the
         * exception is logged and -1 is returned.
         */
        public int enqueue() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95689, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            int newQueueId = -1;
            try {
                newQueueId = QueueManagement.getInstanceId(this);
            } catch (QueueFullException e) {
                Log.printStackTrace(e);
            }

            return newQueueId;
        }

        /**
         * Handles the exit reply. A message of "0" removes the account; any other message shows
         * the reply's title as a toast when it is not empty.
         */
        @Override
        public void receive(StuffBaseStruct baseStruct) {
            if (PatchProxy.proxy(new Object[]{baseStruct}, this, changeQuickRedirect, false, 95686, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                return;
            }

            // Only a StuffResourceStruct with a non-null buffer is parsed; anything else goes
            // straight to the queue removal below.
            if (baseStruct instanceof StuffResourceStruct && ((StuffResourceStruct) baseStruct).getBuffer() != null) {
                StuffResourceStruct resourceStruct = (StuffResourceStruct) baseStruct;

                ParseResult result = new ParseResult();
                // The buffer is read as GBK-encoded JSON into result, whose message and title
                // fields decide what follows.
                HexinUtils.parseGbkJsonResult(
                        new ByteArrayInputStream(resourceStruct.getBuffer()), result);
                if ("0".equals(result.message)) {
                    // The manager is updated on the reply's thread, while the adapter change is
                    // posted to the view's queue because it touches the list view.
                    MoniAccountManager.getInstance().removeAccountsByAccountNo(accountId);
                    post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this,
                                    changeQuickRedirect, false, 95690, new Class[0],
                                    Void.TYPE).isSupported) {
                                return;
                            }
                            removeAccount(accountId);
                        }
                    });
                } else {
                    // Failure with an empty title is silent; otherwise the title shows for 2000
                    // ms.
                    if (!TextUtils.isEmpty(result.title)) {
                        ToastUtil.showTextToastOnMain(getContext(),
                                result.title, 2000);
                    }
                }
            }

            // Any struct other than StuffResourceStruct, an empty buffer and any parsed buffer end
            // with the client being removed from the queue.
            QueueManagement.removeClient(this);
        }
    }

    /**
     * Backs the game list with a plain ArrayList. Callers must call
     * matchListView.notifyAllDataChanged after they change it.
     */
    public class RecordAdapter implements HXListViewAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Keeps insertion order: onFinishInflate adds the already sorted accounts, and removals
         * keep the order of the rest.
         */
        private List<MoniAccount> accounts = new ArrayList<>();

        /**
         * Private, so only this page creates it, once in onFinishInflate.
         */
        private RecordAdapter() {
        }

        /**
         * Returns a row view, inflating a new one with a ViewHolder tag when none is recycled,
         * then binds the account at position.
         */
        @Override
        public View getView3(int position, View convertView) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position),
                            convertView}, this, changeQuickRedirect, false, 95697,
                    new Class[]{Integer.TYPE, View.class}, View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext())
                        .inflate(R.layout.layout_item_moni_current_game, null);
                holder = new ViewHolder();
                holder.rankIcon = (ImageView) convertView.findViewById(R.id.iv_rank_icon);
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_game_title);
                holder.endTimeView = (TextView) convertView.findViewById(R.id.tv_game_end_time);
                holder.yingkuiView = (DigitalTextView) convertView.findViewById(R.id.dtv_yingkui);
                holder.splitView = convertView.findViewById(R.id.v_split);
                holder.deleteView = (TextView) convertView.findViewById(R.id.txt_delete);
                // Reused rows are expected to carry this tag, which the else branch casts back to
                // a ViewHolder.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            bindView(holder, position, convertView);
            return convertView;
        }

        /**
         * The row count is the size of the account list.
         */
        @Override
        public int getCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],
                    this, changeQuickRedirect, false, 95691, new Class[0],
                    Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            return accounts.size();
        }

        /**
         * A position at or past the end returns null instead of throwing. Example: with 3
         * accounts, position 3 returns null.
         */
        @Override
        public Object getItem(int position) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{
                            new Integer(position)}, this, changeQuickRedirect, false,
                    95695, new Class[]{Integer.TYPE}, Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            if (position >= accounts.size()) {
                return null;
            }
            return accounts.get(position);
        }

        /**
         * Appends without a duplicate check, so adding the same account twice shows two rows.
         */
        public void addAccount(MoniAccount account) {
            if (PatchProxy.proxy(new Object[]{account}, this,
                    changeQuickRedirect, false, 95692, new Class[]{MoniAccount.class},
                    Void.TYPE).isSupported) {
                return;
            }
            accounts.add(account);
        }

        /**
         * Appends the whole list in its given order after any accounts already held.
         */
        public void addAccounts(List<MoniAccount> list) {
            if (PatchProxy.proxy(new Object[]{list}, this,
                    changeQuickRedirect, false, 95693, new Class[]{List.class},
                    Void.TYPE).isSupported) {
                return;
            }
            accounts.addAll(list);
        }

        /**
         * Empties the list; the caller must still redraw the list view.
         */
        public void clearAccounts() {
            if (PatchProxy.proxy(new Object[0], this,
                    changeQuickRedirect, false, 95694, new Class[0],
                    Void.TYPE).isSupported) {
                return;
            }
            accounts.clear();
        }

        /**
         * Removes the first account whose capitalAccount equals accountNo and reports whether one
         * was found. Null, empty or whitespace-only input returns false at once.
         */
        public boolean removeAccount(String accountNo) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{accountNo}, this,
                    changeQuickRedirect, false, 95696, new Class[]{String.class},
                    Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
            if (TextUtils.isEmpty(accountNo) || TextUtils.isEmpty(accountNo.trim())) {
                return false;
            }

            // The loop returns right after the first removal, so the shifted indices are never
            // read. Example: [X, Y, X] with "X" leaves [Y, X] and returns true.
            for (int i = 0; i < this.accounts.size(); i++) {
                MoniAccount account = this.accounts.get(i);
                if (TextUtils.equals(account.capitalAccount, accountNo)) {
                    this.accounts.remove(account);
                    return true;
                }
            }

            return false;
        }

        /**
         * Fills a row for the account at position. A position at or past the end leaves the row as
         * it was.
         */
        private void bindView(final ViewHolder holder, int position, View convertView) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position), convertView}, this,
                    changeQuickRedirect, false, 95698, new Class[]{ViewHolder.class,
                            Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (position >= accounts.size()) {
                return;
            }
            final MoniAccount account = accounts.get(position);
            // Accounts with yybId "27515" get no end-time text. The recycled row's text is
            // cleared.
            if (!TextUtils.equals(account.yybId, "27515")) {
                // jssj is read as a compact date and rewritten in yyyy.MM.dd form, then placed
                // into the moni_history_game_end format string.
                String endTime = DateUtil.reformatCompactDate(account.jssj,
                        "yyyy.MM.dd");
                String endText = String.format(getResources().getString(R.string.moni_history_game_end),
                        endTime);
                holder.endTimeView.setText(endText);
            } else {
                holder.endTimeView.setText("");
            }
            holder.titleView.setText(account.yybName);

            // The listener is set again on every bind, so a recycled row always acts on the
            // account it now shows.
            LinearLayout backupView = (LinearLayout) convertView.findViewById(R.id.backview);
            backupView.setClickable(true);
            backupView.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this,
                            changeQuickRedirect, false, 95699, new Class[]{View.class},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    TradeCBASUtil.sendPageJumpCbas("now."+ account.yybId + ".exit",  new CbasJumpPageModel(String.valueOf(2697)));
                    // Accounts with qsid "300033" only get a toast and never reach the confirm
                    // dialog.
                    if (TextUtils.equals("300033", account.qsid)) {
                        String message = getContext().getString(R.string.moni_hhb_no_support_exit);
                        ToastUtil.showTextToastOnMain(getContext(), message, 0);
                    } else {
                        // The capitalAccount passed here is also what the network client sends and
                        // what the adapter matches when it removes the row.
                        showConfirmDialog(account.capitalAccount);
                    }
                }
            });

            holder.deleteView.setText(getResources().getString(R.string.match_exit_text));

            // The account's own zsyl is the fallback; a MoniSYLManager entry for the same yybId
            // overrides it with that entry's label.
            MoniSYLManager sylManager = MoniSYLManager.getInstance();
            String zsyl = account.zsyl;
            MoniSYLObj syl = sylManager.getByYybid(account.yybId);
            if (syl != null) {
                zsyl = syl.label;
            }
            // Numeric values are multiplied by 100 and shown with "%". Example: "0.0523" becomes
            // 5.23 and is shown in red with a "+", "0" shows in the neutral color, and "-0.01"
            // becomes -1 and is shown in new_blue.
            if (StringUtils.isNumeric(zsyl)) {
                Double qszsy = Double.parseDouble(zsyl);
                // The ratio is scaled to a percent before the sign test, so the sign decides the
                // color.
                qszsy = qszsy * 100;
                if (qszsy > 0) {
                    holder.yingkuiView.setTextColor(HxThemeManager.getSkinColor(getContext(),
                            R.color.ifind_wt_dryk_red_color));
                    // A value that already starts with "+" is scaled to percent as well.
                    zsyl = "+" + CommonUtils.formatNumber(qszsy);
                } else if (qszsy == 0) {
                    holder.yingkuiView.setTextColor(HxThemeManager.getSkinColor(getContext(),
                            R.color.ifind_wt_qsname_text_color));
                    zsyl = CommonUtils.formatNumber(qszsy);
                } else {
                    holder.yingkuiView.setTextColor(HxThemeManager.getSkinColor(getContext(),
                            R.color.new_blue));
                    zsyl = CommonUtils.formatNumber(qszsy);
                }
                holder.yingkuiView.setText(zsyl + "%");
            } else {
                // Non-numeric values show "--" in the neutral color, which also resets a recycled
                // row's color.
                holder.yingkuiView.setTextColor(HxThemeManager.getSkinColor(getContext(),
                        R.color.ifind_wt_qsname_text_color));
                holder.yingkuiView.setText("--");
            }
        }
    }

}
