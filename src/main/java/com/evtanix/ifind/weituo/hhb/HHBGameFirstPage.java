/*
 * Shows the list of games a user can join or has already joined, with a header holding the coin
 * balance, and drives the whole joining flow. After inflation the views and a fixed, unselectable
 * footer card are set up. Each time the container comes to the foreground, a fresh adapter is
 * attached, the joinable-game list and the last contest are requested, and a timed status loop
 * starts. Server replies come in through requestSucceed and requestFailed, are parsed into the
 * shared gameModels list, and onRequestDone then chains the next request (head counts, account
 * checks or yield loading). An item tap stores selectedModel, which the later asynchronous adduser
 * and balance replies read; going to the background or being removed cancels both pending refresh
 * messages.
 */
package com.evtanix.ifind.weituo.hhb;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.hexinuilib.widget.textview.TextViewWithMask;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.frame.IComponentRemoveListener;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.tool.util.MD5Util;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.model.MoniAccount;
import com.evtanix.ifind.weituo.moni.MoniAccountManager;
import com.evtanix.ifind.weituo.moni.MoniAccountRequester;
import com.evtanix.ifind.weituo.moni.MoniSYLManager;
import com.evtanix.ifind.weituo.moni.MoniSYLObj;
import com.evtanix.ifind.weituo.moni.MoniSYLRequester;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好好赚首页
 */
public class HHBGameFirstPage extends LinearLayout implements ComponentContainer, IComponentRemoveListener, View.OnClickListener,
        AdapterView.OnItemClickListener, HHBRequester.HHBRequestListener, MoniSYLRequester.Callback, MoniAccountRequester.CallBack {

    /**
     * Consulted at the top of the methods that call PatchProxy.proxy: when the returned result
     * reports isSupported, that result is returned and the method body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 刷新间隔
     */
    private static final int REFRESH_INTERVAl = 60 * 60 * 1000;
    /**
     * 请求失败重试间隔
     */
    private static final int RETRY_INTERVAl = 5 * 60 * 1000;
    /**
     * 半透明效果
     */
    private static final float ALPHA_VALUE = .5f;
    /**
     * 最长刷新间隔
     */
    private static final int MAX_REFRESH_TIME = 30 * 60 * 1000;

    /**
     * 13点
     */
    private static final int HOUR_TWO_PM = 13;
    /**
     * 刷新收益率的 what 0
     */
    private static final int REFRESH_WHAT = 0;
    /**
     * 刷新比赛状态的 what 1
     */
    private static final int REFRESH_STATUS = 1;
    /**
     * 控件
     */
    private ListView gameListView;
    /**
     * Header that holds the coin balance. canAffordFee reads it, while onBalanceResult and
     * onAddUserBalance write to it. While its info popup is showing, the next button click or list
     * tap only closes that popup.
     */
    private HHBGameFirstPageHeader headerView;
    /**
     * Stays null until onComponentContainerForeground creates it. onRequestDone,
     * refreshGameStatuses and receive all call notifyDataSetChanged on it, so they depend on a
     * foreground having happened first.
     */
    private HHBGameAdapter gameAdapter;
    /**
     * 游戏列表数据
     */
    private final List<HHBGameModel> gameModels = new ArrayList<>();
    /**
     * Set by onItemClick before any join flow starts. It is read later by joinGame (after adduser
     * succeeds) and by onBalanceResult (after hhbye returns), so a newer tap changes which game a
     * reply still in flight acts on.
     */
    private HHBGameModel selectedModel; // 当前选择的游戏
    /**
     * 参赛/预警弹窗
     */
    private PopupWindow popupWindow;
    /**
     * 收益率请求器
     */
    private MoniSYLRequester sylRequester = null;
    /**
     * Bound to the main looper, so both message kinds touch gameModels and the adapter on the UI
     * thread. REFRESH_WHAT reloads yields once per message. REFRESH_STATUS recomputes statuses and
     * posts itself again, which keeps a status loop running until cancelScheduledRefresh removes
     * it.
     */
    private final Handler refreshHandler = new Handler(Looper.getMainLooper()) {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 92945, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case REFRESH_WHAT:
                    // Goes through the account check first, so the yields of newly joined games
                    // are only requested once their accounts are known.
                    checkAccountsThenLoadSyl();
                    break;
                case REFRESH_STATUS:
                    refreshGameStatuses();
                    // Re-arming here keeps the status loop alive. The delay is recomputed on every
                    // tick, so the next tick lands on the next trading-session boundary of the day
                    // or at most 30 minutes out.
                    refreshHandler.sendEmptyMessageDelayed(REFRESH_STATUS, getDelayTime());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds a title bar whose only custom part is a right-hand text action. Its padding, text
     * size and colour come from resources, and its background is fully transparent.
     */
    private TitleBarStruct buildTitleBarStruct() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92903, new Class[0], TitleBarStruct.class);
        if (proxy.isSupported) {
            return (TitleBarStruct) proxy.result;
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        TextView rightMenuView = new TextView(getContext());
        rightMenuView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
        rightMenuView.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.default_360dp_of_16), 0);
        rightMenuView.setLayoutParams(layoutParams);
        rightMenuView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources()
                .getDimensionPixelSize(R.dimen.titlebar_left_size));
        rightMenuView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.titlebar_title_color));
        rightMenuView.setBackgroundColor(0x00000000);
        rightMenuView.setClickable(true);
        rightMenuView.setText(getResources().getString(R.string.hhb_my_record));
        rightMenuView.setOnClickListener(new OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 92950, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Login is checked at click time rather than when the bar is built, so the same
                // view opens the record page once the user has logged in.
                if (TradeProxy.isNotLoggedIn()) {
                    gotoLogin();
                } else {
                    openMyRecord();
                }
            }
        });
        titleBarStruct.setRightView(rightMenuView);
        return titleBarStruct;
    }

    /**
     * 展示参赛或者提前参赛提示窗口
     *
     * @param gameModel
     */
    private void showJoinOrEarlyDialog(HHBGameModel gameModel) {
        if (PatchProxy.proxy(new Object[]{gameModel}, this, changeQuickRedirect, false, 92923, new Class[]{HHBGameModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null model shows no dialog and sends no tracking event.
        if (gameModel == null) {
            return;
        }
        // On any day other than the first registration day, or before 13:00 on that first day, the
        // warning dialog comes first and its positive button leads on to the join dialog.
        // Otherwise the join dialog opens directly. The tracking suffix records which of the two
        // paths was taken.
        if (isEarlyEntry(gameModel)) {
            trackCbas(true, String.valueOf(2804), null, gameModel.getYybId(), ".", "early");
            showEarlyDialog(gameModel);
        } else {
            trackCbas(true, String.valueOf(2804), null, gameModel.getYybId(), ".", "join");
            showJoinDialog(gameModel);
        }
    }

    /**
     * 根据报名起止日期和当前时间计算比赛状态
     *
     * @param gameModel
     * @return
     */
    private int computeGameStatus(HHBGameModel gameModel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{gameModel}, this, changeQuickRedirect, false, 92908, new Class[]{HHBGameModel.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // A null model gets status 0, the same value the footer card uses.
        if (gameModel == null) {
            return 0;
        }
        // Status 1 is the default for any time outside the windows tested below.
        int status = 1;
        String bmqs = gameModel.getRegistrationStartDate();
        String bmjs = gameModel.getRegistrationEndDate();
        // Each boundary is the parsed date plus an offset in milliseconds, taking the parsed value
        // as that day's midnight. 9:30 is 9*3,600,000 + 1,800,000 = 34,200,000; 13:00 is
        // 46,800,000; 15:00 is 54,000,000; 15:30 is 55,800,000.
        long startTime = DateUtil.parseTime(bmqs, "yyyyMMdd") + 9 * 3600 * 1000 + 30 * 60 * 1000;
        long bmqsTime = DateUtil.parseTime(bmqs, "yyyyMMdd") + 9 * 3600 * 1000 + 30 * 60 * 1000;
        long qsTime = DateUtil.parseTime(bmjs, "yyyyMMdd") + 13 * 3600 * 1000;
        long bmjsTime = DateUtil.parseTime(bmjs, "yyyyMMdd") + 15 * 3600 * 1000;
        long jsTime = DateUtil.parseTime(bmjs, "yyyyMMdd") + 15 * 3600 * 1000 + 30 * 60 * 1000;
        long curTime = WeituoDateTimeManager.getInstance().getCurrentTime();
        // 已参赛：报名开始 9:30 前、报名截止日 15:00 前、15:30 前分别对应不同状态
        // 未参赛：报名截止日 15:00 - 15:30 之间为结束状态
        if (gameModel.isJoined()) {
            // Example for a joined game whose registration starts on day S and ends on day E. At S
            // 9:00 the first test holds, giving 2. At E 14:00 it is past 9:30 on S and not past
            // 15:00 on E, giving 3. At E 15:20 it gives 4. At E 16:00 it stays 1.
            if (curTime < startTime || curTime <= bmqsTime) {
                status = 2;
            } else if (curTime <= qsTime || curTime <= bmjsTime) {
                status = 3;
            } else if (curTime <= jsTime) {
                status = 4;
            }
        } else if (curTime <= jsTime && curTime >= bmjsTime) {
            status = 5;
        }
        return status;
    }

    /**
     * 前往登录页面
     */
    private void gotoLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92922, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sent as a jump event with no frame number and only the key "login".
        trackCbas(true, null, null, "login");
        TradeProxy.gotoLoginPage();
    }

    /**
     * 查看参赛或者个人交易历史记录
     *
     * @param gameModel
     */
    private void openGameRecord(HHBGameModel gameModel) {
        if (PatchProxy.proxy(new Object[]{gameModel}, this, changeQuickRedirect, false, 92907, new Class[]{HHBGameModel.class}, Void.TYPE).isSupported) {
            return;
        }
        int status = gameModel.getStatus();
        // Only statuses 2, 3 and 4 open the detail page. A joined game left at the default status
        // 1 does nothing when tapped.
        if (status == 2 || status == 3 || status == 4) {
            gotoGameDetail(gameModel.getYybId());
        }
    }

    /**
     * 是否所有正在竞赛中的游戏都有了资金账户
     *
     * @return 有了所有账号返回true, 否则返回false
     */
    private boolean areAllAccountsReady() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92942, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // 判断是否所有在竞赛中的游戏都有资金账号，没有，则重新请求一次资金账号信息
        for (HHBGameModel model : gameModels) {
            // 对于正在参赛的游戏
            if (model.isJoined()) {
                // 在报名窗口期内时，判断是否有资金账号
                if (isInRegistrationWindow(model)) {
                    String yybId = model.getYybId();
                    if (!MoniAccountManager.getInstance().hasAccount(yybId)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92902, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        headerView = (HHBGameFirstPageHeader) findViewById(R.id.page_hhb_game_header);
        final int backgroundColor = HxThemeManager.getSkinColor(getContext(), R.color.item_bg);
        // The same skin colour is used for the page background and for the divider drawable, so
        // the 12dp gaps between cards blend into the page.
        setBackgroundColor(backgroundColor);

        gameListView = (ListView) findViewById(R.id.page_hhb_game_content);
        gameListView.setDivider(new ColorDrawable(backgroundColor));
        gameListView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.default_360dp_of_12));

        int blueColor = HxThemeManager.getSkinColor(getContext(), R.color.hhb_text_color_blue);
        TextView gameDescriptionView = (TextView) findViewById(R.id.tv_game_description);
        gameDescriptionView.setTextColor(blueColor);
        // Both footer links share onClick, which tells them apart by view id.
        gameDescriptionView.setOnClickListener(this);

        TextView feedbackView = (TextView) findViewById(R.id.tv_feedback);
        feedbackView.setTextColor(blueColor);
        feedbackView.setOnClickListener(this);

        findViewById(R.id.view_footer_divider)
                .setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.hhb_game_footer_divider));
    }

    /**
     * 添加ListView底部卡片
     */
    private void addFooterCard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92917, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HHBGameCard footerCard = (HHBGameCard) LayoutInflater.from(getContext())
                .inflate(R.layout.view_hhb_game_card, gameListView, false);
        // The footer uses a local model that is marked not selectable and given status 0. The
        // second setGameName call overwrites the first, so the card shows the single-vs-game name.
        HHBGameModel gameModel = new HHBGameModel();
        gameModel.setGameName(getResources().getString(R.string.hhb_game_name));
        gameModel.setSelectable(false);
        gameModel.setGameName(getResources().getString(R.string.hhb_single_vs_game));
        gameModel.setStatus(0);
        footerCard.setHHBGameModel(gameModel);
        footerCard.updateView();
        // Added with isSelectable false, so ListView never reports item clicks for the footer.
        // This keeps every onItemClick position inside gameModels.
        gameListView.addFooterView(footerCard, "footer", false);
    }

    /**
     * 游戏列表中是否已经包含同一营业部id的游戏
     *
     * @param originalGames 已有的游戏列表
     * @param newGame       待加入的游戏
     * @return
     */
    private boolean containsGame(List<HHBGameModel> originalGames, HHBGameModel newGame) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{originalGames, newGame}, this, changeQuickRedirect, false, 92913, new Class[]{List.class, HHBGameModel.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Games are matched by yybId ignoring case, so "ab01" and "AB01" count as the same game.
        // An empty list always returns false.
        for (HHBGameModel originGame : originalGames) {
            if (originGame.getYybId().equalsIgnoreCase(newGame.getYybId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 当前余额是否能够支持加入游戏
     *
     * @param enterFee
     * @return
     */
    private boolean canAffordFee(String enterFee) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{enterFee}, this, changeQuickRedirect, false, 92924, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // A null, empty or non-integer fee is treated as unaffordable, so the join dialog falls
        // back to fetching the balance.
        if (TextUtils.isEmpty(enterFee) || !StringUtils.isInteger(enterFee)) {
            return false;
        }
        // With no header there is no balance to compare against, so the fee is treated as
        // affordable and the join request goes ahead.
        if (headerView == null) {
            return true;
        }
        double count = headerView.getHHBCount().doubleValue();
        int curEnterFee = Integer.valueOf(enterFee).intValue();
        // Example: a balance of 150.0 with fee "100" gives 150.0 >= 100, which is true. Fee "200"
        // gives false.
        return count >= curEnterFee;
    }

    /**
     * 是否在报名窗口期，在窗口期内可立即参赛
     *
     * @param curRegistrationGameModel
     * @return
     */
    private boolean isInRegistrationWindow(HHBGameModel curRegistrationGameModel) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{curRegistrationGameModel}, this, changeQuickRedirect, false, 92934, new Class[]{HHBGameModel.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (curRegistrationGameModel == null) {
            return false;
        }
        String bmqs = curRegistrationGameModel.getRegistrationStartDate();
        String bmjs = curRegistrationGameModel.getRegistrationEndDate();
        // The window runs from 9:30 on the start date to 15:00 on the end date, both inclusive.
        // For start day S and end day E: S 9:29 is false, S 9:30 is true, E 15:00 is true and E
        // 15:01 is false.
        long startTime = DateUtil.parseTime(bmqs, "yyyyMMdd") + 9 * 3600 * 1000 + 30 * 60 * 1000;
        long endTime = DateUtil.parseTime(bmjs, "yyyyMMdd") + 15 * 3600 * 1000;
        long currentTime = WeituoDateTimeManager.getInstance().getCurrentTime();

        return currentTime >= startTime && currentTime <= endTime;
    }

    /**
     * 是否需要提前参赛提示：非报名首日时为true，报名首日按13:00判断
     *
     * @param model
     * @return
     */
    private boolean isEarlyEntry(HHBGameModel model) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 92939, new Class[]{HHBGameModel.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        String begDate = model.getRegistrationStartDate();
        // "today" is formatted as yyyyMMdd, the same form as the stored start date, so a plain
        // string comparison detects the first registration day.
        String today = WeituoDateTimeManager.getInstance().getFormattedTime("yyyyMMdd", true);
        if (!today.equalsIgnoreCase(begDate)) {
            return true;
        }
        //13:00
        return !WeituoDateTimeManager.getInstance().isAfterTime(true, 0, 0, 0, HOUR_TWO_PM, 0, 0);
    }

    /**
     * 打开个人交易记录
     */
    private void openMyRecord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92916, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Tracking and navigation both point at frame 2552. The tracking call comes first, so it
        // is sent even if the jump fails.
        trackCbas(true, String.valueOf(2552), null, "myrpt");
        // 个人交易记录
        EQAction action = new EQGotoFrameAction(1, 2552);
        TradeProxy.executeAction(action);
    }

    /**
     * 打开当前参赛详情界面
     *
     * @param yybid
     */
    private void gotoGameDetail(String yybid) {
        if (PatchProxy.proxy(new Object[]{yybid}, this, changeQuickRedirect, false, 92933, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        EQAction jumpAction = new EQGotoFrameAction(1, 2697);
        // The game's yybId is passed as the EQParam value, which tells the detail frame which game
        // to show.
        EQParam param = new EQParam(0, yybid);
        jumpAction.setParam(param);
        TradeProxy.executeAction(jumpAction);
    }

    /**
     * 打开充值窗口
     *
     * @param gameModel
     */
    private void gotoRecharge(HHBGameModel gameModel) {
        if (PatchProxy.proxy(new Object[]{gameModel}, this, changeQuickRedirect, false, 92937, new Class[]{HHBGameModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Tracked with the "join.low" suffix, matching the insufficient-balance path that leads
        // here.
        trackCbas(true, String.valueOf(2804), "buy_all_9101", gameModel.getYybId(), ".", "join.low");
        final String regUrl = TradeProxy.getConfigUrl("hhb_game_recharge_url", true);
        EQAction action = new EQGotoFrameAction(1, 2804);
        String title = getResources().getString(R.string.button_chongzhi);
        // The configured recharge URL is wrapped together with the localized title into a browser
        // parameter. That parameter is passed as EQGotoParam type 19 when jumping to frame 2804.
        final String url = CommonBrowserUtil.buildBrowserParam(title, regUrl, false);
        action.setParam(new EQGotoParam(19, url));
        TradeProxy.executeAction(action);
    }

    /**
     * 请求成功回调处理完数据后，按请求类型继续后续操作并刷新列表
     *
     * @param requestName
     */
    private void onRequestDone(final String requestName) {
        if (PatchProxy.proxy(new Object[]{requestName}, this, changeQuickRedirect, false, 92920, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs after the parse step for every successful reply, including replies with no
        // follow-up, so the adapter is always notified. The head-count request is skipped when the
        // game list came back empty.
        if ("canjoingame".equalsIgnoreCase(requestName) && gameModels.size() > 0) {
            // 获取到游戏列表后请求参赛人数
            requestHeadCount(gameModels);
        } else if ("adduser".equalsIgnoreCase(requestName)) {
            // A successful adduser means the server accepted the entry; joinGame then updates
            // selectedModel locally.
            joinGame();
        } else if ("lastcontest".equalsIgnoreCase(requestName)) {
            // 请求参赛人数，并刷新收益率
            requestHeadCount(gameModels);
            // The last contest may have just been inserted, so both head counts and yields are
            // refreshed for it.
            checkAccountsThenLoadSyl();
        }
        gameAdapter.notifyDataSetChanged();
        requestLayout();
    }

    /**
     * 处理余额查询结果，余额足够则参赛，否则去充值
     *
     * @param result
     */
    private void onBalanceResult(String result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 92910, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A non-numeric reply or a missing selection changes nothing, and the join dialog stays
        // open.
        if (StringUtils.isNumber(result) && selectedModel != null) {
            Double hhbCount = Double.valueOf(result);
            // The fresh balance is written to the header first, so canAffordFee compares against
            // the new value rather than a stale one.
            headerView.changeHHBCount(hhbCount);
            if (canAffordFee(selectedModel.getRegistrationFee())) {
                requestAddUser(selectedModel);
            } else {
                gotoRecharge(selectedModel);
            }
            // The dialog is closed in both branches, after either the join request or the recharge
            // jump has started.
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * 刷新游戏参赛人数后调用此方法解析服务器返回数据
     *
     * @param result
     */
    private void parseHeadCount(String result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 92914, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject jo = new JSONObject(result);
            if (result != null) {
                // Each reply describes one game, identified by yybid. Every model with a matching
                // id gets the count.
                int headCount = jo.optInt("headcount");
                String curGameYybId = jo.optString("yybid");
                for (int i = 0; i < gameModels.size(); i++) {
                    HHBGameModel model = gameModels.get(i);
                    if (model.getYybId().equalsIgnoreCase(curGameYybId)) {
                        model.setHeadCount(headCount);
                        // The total prize is the fee times the head count. For example, fee "10"
                        // with 25 entrants gives 250.
                        model.setTotalPrize(Integer.valueOf(model.getRegistrationFee()).intValue() * headCount);
                    }
                }
            }
        } catch (JSONException e) {
            Log.printException(e);
        }
    }

    /**
     * 将服务器返回的游戏列表信息 赋给 gameModels （包括未参加和正在参加的游戏）
     *
     * @param result
     */
    private void parseGameList(String result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 92921, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Appends to gameModels without clearing it. requestCanJoinGames clears the list
            // before asking, and containsGame skips entries already present, such as one added by
            // parseLastContest.
            JSONArray ja = new JSONArray(result);
            for (int i = 0; i < ja.length(); i++) {
                JSONObject jo = ja.getJSONObject(i);
                HHBGameModel hhbModel = HHBGameModel.parse(jo);
                // 计算状态
                hhbModel.setStatus(computeGameStatus(hhbModel));
                if (!containsGame(gameModels, hhbModel)) {
                    // 报名窗口期内的游戏排在前面
                    if (isInRegistrationWindow(hhbModel)) {
                        // In-window games are pushed to index 0 one at a time, so among them the
                        // later JSON entries end up first. In-window games A then B in the reply
                        // are listed as B, A, ahead of every out-of-window game.
                        gameModels.add(0, hhbModel);
                    } else {
                        gameModels.add(hhbModel);
                    }
                }
            }
        } catch (JSONException e) {
            Log.printException(e);
        }
    }

    /**
     * 参赛成功后更新好好币余额
     *
     * @param result
     */
    private void onAddUserBalance(String result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 92909, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            // The balance field is read on the current thread, but the header update is posted to
            // GlobalHandler. The update happens only when the value is numeric and the header
            // exists.
            final String hhbYe = json.optString("hhbye");
            GlobalHandler.post(new Runnable() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92951, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (StringUtils.isNumber(hhbYe) && headerView != null) {
                        Double hhbCount = Double.valueOf(hhbYe);
                        headerView.changeHHBCount(hhbCount);
                    }
                }
            });
        } catch (JSONException e) {
            Log.printException(e);
        }
    }

    /**
     * 更新收益
     *
     * @param result
     */
    private void applySylUpdate(String result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 92911, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            String syl = json.optString("syl");
            String yybid = json.optString("yybid");
            List<HHBGameModel> models = gameModels;
            for (HHBGameModel model : models) {
                // Only joined games with a matching yybid take the rate. The string is stored as
                // received, unlike receive and parseLastContest, which pass it through
                // translateSYL.
                if (model.isJoined() && model.getYybId().equalsIgnoreCase(yybid)) {
                    model.setSyl(syl);
                }
            }
        } catch (JSONException e) {
            Log.printException(e);
        }
        // Schedules the next yield reload one hour out (60*60*1000 = 3,600,000 ms). This happens
        // even when parsing threw, because it sits after the catch.
        refreshHandler.sendEmptyMessageDelayed(REFRESH_WHAT, REFRESH_INTERVAl);
    }

    /**
     * 解析出最后一场参赛的游戏
     *
     * @param result
     */
    private void parseLastContest(String result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 92912, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            // Each JSON key maps to one constructor argument. Missing keys read as empty strings,
            // or 0 for bssc, because opt* calls are used.
            String qsid = json.optString("qsid");
            String yybid = json.optString("yybid");
            String entryCost = json.optString("bmfy");
            int beginMoney = json.optInt("bssc");
            String syl = json.optString("syl");
            String khzj = json.optString("khzj");
            String beginDate = json.optString("qsrq");
            String endDate = json.optString("jsrq");
            String registeredStartDate = json.optString("bmqs");
            String registeredEndDate = json.optString("bmjs");
            String gameName = json.optString("gamename");
            String attendPerson = json.optString("joined");

            // Argument order matters: start money is the only int, and the joined-count string
            // goes last.
            HHBGameModel model = new HHBGameModel(qsid, yybid, entryCost, beginMoney,
                    khzj, beginDate, endDate, registeredStartDate, registeredEndDate, gameName, attendPerson);
            // The rate is passed through the shared translateSYL helper so it displays the same
            // way as on the record page.
            model.setSyl(HHBGameRecordPage.translateSYL(syl));
            model.setJoined(true);
            // The game is added only when it is not already listed and the current time is inside
            // its window. It is then placed first with status 3 set directly, without going
            // through computeGameStatus.
            if (!containsGame(gameModels, model) && isInRegistrationWindow(model)) {
                model.setStatus(3);
                gameModels.add(0, model);
            }
        } catch (JSONException e) {
            Log.printException(e);
        }
    }

    /**
     * 恢复透明度到正常
     */
    private void restoreWindowAlpha() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92931, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Activity activity = TradeProxy.getCurrentActivity();
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Reverses setWindowAlpha by restoring full opacity and clearing the dim flag. Every
        // dialog's dismiss listener calls it.
        lp.alpha = 1f;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 刷新各游戏参赛状态
     */
    private void refreshGameStatuses() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92906, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (HHBGameModel model : gameModels) {
            // Recomputes every model against the current time, so statuses move across the 9:30,
            // 13:00, 15:00 and 15:30 boundaries without a new request.
            model.setStatus(computeGameStatus(model));
        }
        gameAdapter.notifyDataSetChanged();
    }

    /**
     * Runs after a successful adduser reply and acts on selectedModel; with no selection it does
     * nothing.
     */
    private void joinGame() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92915, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (selectedModel == null) {
            return;
        }
        // Inside the window the game starts at once: it is marked joined, its yield is loaded, and
        // head counts are refreshed to include the new entrant. Outside the window only status 3
        // is set, and the user is taken to the detail page.
        if (isInRegistrationWindow(selectedModel)) {
            // 标记为已参赛
            selectedModel.setJoined(true);
            selectedModel.setStatus(3);
            checkAccountsThenLoadSyl();
            // 游戏状态改变时 刷新参赛人数
            requestHeadCount(gameModels);
        } else {
            selectedModel.setStatus(3);
            trackCbas(true, String.valueOf(2697), null, selectedModel.getYybId(), ".join.ok");
            gotoGameDetail(selectedModel.getYybId());
        }
    }

    /**
     * 取消等待下一次刷新
     */
    private void cancelScheduledRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92895, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (refreshHandler != null) {
            // Both message kinds are removed, so neither the yield reload nor the status loop
            // fires while the page is hidden. onComponentContainerForeground starts the status
            // loop again.
            refreshHandler.removeMessages(REFRESH_STATUS);
            refreshHandler.removeMessages(REFRESH_WHAT);
        }
    }

    /**
     * 请求加入游戏
     *
     * @param gameModel
     */
    private void requestAddUser(HHBGameModel gameModel) {
        if (PatchProxy.proxy(new Object[]{gameModel}, this, changeQuickRedirect, false, 92927, new Class[]{HHBGameModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (gameModel == null) {
            return;
        }
        String userId = TradeProxy.getUserId();
        String userName = TradeProxy.getUserName();
        // No request is sent when either the user id or the user name is empty.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userName)) {
            // Fields are added in a fixed order with a separator between each. The sign is the MD5
            // of the user name, and the reply comes back as "adduser".
            new HHBRequester.Builder(getContext(), "adduser", this)
                    .addBaseParams()
                    .setYybId(gameModel.getYybId())
                    .appendSeparator()
                    .setUserId(userId)
                    .appendSeparator()
                    .setUserName(userName)
                    .appendSeparator()
                    .setSign(MD5Util.md5(userName))
                    .appendSeparator()
                    .setClientInfo(TradeProxy.getClientInfo())
                    .build()
                    .request();
        }
    }

    /**
     * A single requestForGames call covers every model passed. Replies arrive under
     * "gameheadcount" and are matched to games by yybid in parseHeadCount.
     */
    private void requestHeadCount(final List<HHBGameModel> phbGameModels) {
        if (PatchProxy.proxy(new Object[]{phbGameModels}, this, changeQuickRedirect, false, 92919, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        new HHBRequester().requestForGames(getContext(), this, "gameheadcount", phbGameModels);
    }

    private void requestCanJoinGames() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92918, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing before the request empties the list the adapter shows until parseGameList
        // refills it from the reply.
        gameModels.clear();
        new HHBRequester.Builder(getContext(), "canjoingame", this)
                .addBaseParams()
                .setUserId(TradeProxy.getUserId())
                .build()
                .request();
    }

    /**
     * Yields are requested only once every joined in-window game has an account. Otherwise all
     * accounts are fetched, and receiveAllGame repeats the check when they arrive.
     */
    private void checkAccountsThenLoadSyl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92941, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (areAllAccountsReady()) {
            requestSyl();
        } else {
            new MoniAccountRequester(this).requestAllAccounts();
        }
    }

    /**
     * 请求最后一场游戏状态
     */
    private void requestLastContest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92928, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 未登录时不请求
        if (TradeProxy.isNotLoggedIn()) {
            return;
        }
        new HHBRequester.Builder(getContext(), "lastcontest", this)
                .addBaseParams()
                .setUserId(TradeProxy.getUserId())
                .build()
                .request();
    }

    /**
     * A null key array sends nothing. The keys are concatenated with no separator by
     * joinCbasParts.
     */
    private void trackCbas(boolean isJumoPage, String frameNumber, String resourceId, String... frameKeys) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isJumoPage ? (byte) 1 : (byte) 0), frameNumber, resourceId, frameKeys}, this, changeQuickRedirect, false, 92935, new Class[]{Boolean.TYPE, String.class, String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (frameKeys == null) {
            return;
        }
        // A non-jump event is sent as a click with the joined key. A jump event also carries the
        // target frame number and resource id in a CbasJumpPageModel.
        if (!isJumoPage) {
            TradeCBASUtil.sendClickCbas(joinCbasParts(frameKeys), true);
        } else {
            CbasJumpPageModel model = new CbasJumpPageModel(frameNumber, null, resourceId);
            TradeCBASUtil.sendJumpCbas(joinCbasParts(frameKeys), model);
        }
    }

    /**
     * 等待下一次刷新
     */
    private void scheduleRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92904, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Starts the status loop; the handler re-arms each later tick itself.
        refreshHandler.sendEmptyMessageDelayed(REFRESH_STATUS, getDelayTime());
    }

    /**
     * 获取下一次刷新的时间
     *
     * @return
     */
    private long getDelayTime() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92905, new Class[0], Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        // The wait is capped at 30 minutes (1,800,000 ms). Otherwise it lasts until the next of
        // today's 9:30, 13:00, 15:00 and 15:30 boundaries.
        long defaultInterval = MAX_REFRESH_TIME;
        String today = WeituoDateTimeManager.getInstance().getFormattedTime("yyyyMMdd", true);
        long morningStartTime = DateUtil.parseTime(today, "yyyyMMdd") + 9 * 3600 * 1000 + 30 * 60 * 1000;
        long morningOverTime = DateUtil.parseTime(today, "yyyyMMdd") + 13 * 3600 * 1000;
        long afternoonOverTime = DateUtil.parseTime(today, "yyyyMMdd") + 15 * 3600 * 1000;
        long txEndTime = DateUtil.parseTime(today, "yyyyMMdd") + 15 * 3600 * 1000 + 30 * 60 * 1000;

        long currentTime = WeituoDateTimeManager.getInstance().getCurrentTime();
        // Examples: at 9:00 the wait is 30 min to 9:30; at 12:40 it is 20 min to 13:00; at 14:00
        // the 60 min to 15:00 is capped at 30; at 15:10 it is 20 min. After 15:30 no branch
        // matches and the 30-minute cap applies.
        if (currentTime <= morningStartTime) {
            defaultInterval = Math.min(defaultInterval, morningStartTime - currentTime);
        } else if (currentTime <= morningOverTime) {
            defaultInterval = Math.min(defaultInterval, morningOverTime - currentTime);
        } else if (currentTime <= afternoonOverTime) {
            defaultInterval = Math.min(defaultInterval, afternoonOverTime - currentTime);
        } else if (currentTime <= txEndTime) {
            defaultInterval = Math.min(defaultInterval, txEndTime - currentTime);
        }
        return defaultInterval;
    }

    /**
     * 获取需要请求收益的游戏ID列表
     *
     * @return
     */
    private List<String> getNeedRequestYybIds() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92944, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<String> list = new ArrayList<>();
        for (HHBGameModel model : gameModels) {
            // 已参赛且在报名窗口期内
            if (model.isJoined() && (isInRegistrationWindow(model))) {
                list.add(model.getYybId());
            }
        }
        return list;
    }

    private SpannableString getSpannableString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92926, new Class[0], SpannableString.class);
        if (proxyResult.isSupported) {
            return (SpannableString) proxyResult.result;
        }
        String content_30 = getResources().getString(R.string.hhb_game_confirm_dialog_message);
        SpannableString spannableString = new SpannableString(content_30);
        // Colours the three characters of the first "30%" in the confirm message with the red
        // theme colour. The end index is the start index plus 3, the length of "30%".
        int startIndex = content_30.indexOf("30%");
        int endIndex = startIndex + 3;
        spannableString.setSpan(new ForegroundColorSpan(HxThemeManager.getSkinColor(getContext(),
                R.color.ifind_app_theme_color_red)), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void requestSyl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92943, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // One requester is created lazily and reused for every later refresh. Its results come
        // back through receive.
        if (sylRequester == null) {
            sylRequester = new MoniSYLRequester(this);
        }
        List<String> ids = getNeedRequestYybIds();
        // An empty id list is still passed to the requester when no joined game is in its window.
        sylRequester.requestSyl(ids);
    }

    /**
     * 显示参赛弹框
     *
     * @param entryModel
     */
    private void showJoinDialog(final HHBGameModel entryModel) {
        if (PatchProxy.proxy(new Object[]{entryModel}, this, changeQuickRedirect, false, 92925, new Class[]{HHBGameModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // The title format string takes the fee as its single argument.
        String title = String.format(getResources().getString(R.string.hhb_game_join_dialog_title), entryModel.getRegistrationFee());
        SpannableString message = getSpannableString();

        final String negativeString = getResources().getString(R.string.hhb_game_join_dialog_btn_negative);
        final String positiveString = getResources().getString(R.string.hhb_game_join_dialog_btn_positive);
        popupWindow = createDialog(title, message, negativeString,
                new OnClickListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 92952, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        trackCbas(false, null, null, entryModel.getYybId(), ".join.close");
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                },
                positiveString,
                new OnClickListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 92953, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // First uses the balance already in the header. If that falls short, the
                        // balance is fetched again and onBalanceResult chooses between joining and
                        // recharging, leaving this dialog open until then.
                        if (canAffordFee(entryModel.getRegistrationFee())) {
                            requestAddUser(entryModel);
                            if (popupWindow != null) {
                                popupWindow.dismiss();
                            }
                        } else {
                            HHBRequester.requestBalance(HHBGameFirstPage.this);
                        }
                    }
                });
        // The window is dimmed before the popup is shown, and the popup's dismiss listener undoes
        // it. The popup is centred over this page.
        setWindowAlpha(ALPHA_VALUE);
        popupWindow.showAtLocation(this, Gravity.CENTER, 0, 0);
    }

    /**
     * 展示提前参赛预警弹框
     *
     * @param entryModel
     */
    private void showEarlyDialog(final HHBGameModel entryModel) {
        if (PatchProxy.proxy(new Object[]{entryModel}, this, changeQuickRedirect, false, 92938, new Class[]{HHBGameModel.class}, Void.TYPE).isSupported) {
            return;
        }
        String title = getResources().getString(R.string.hhb_game_warning_dialog_title);
        SpannableString message = new SpannableString(getResources().getString(R.string.hhb_game_warning_dialog_message));

        final String negativeString = getResources().getString(R.string.hhb_game_warning_dialog_btn_negative);
        final String positiveString = getResources().getString(R.string.hhb_game_warning_dialog_btn_positive);
        popupWindow = createDialog(title, message, negativeString,
                new OnClickListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 92955, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        trackCbas(false, null, null, entryModel.getYybId(), ".early.close");
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                },
                positiveString,
                new OnClickListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 92946, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        trackCbas(false, null, null, entryModel.getYybId(), ".early.ok");
                        // The dismiss runs before showJoinDialog reassigns popupWindow, so it
                        // closes the warning popup rather than the new one. Its listener restores
                        // the alpha before the join dialog dims the window again.
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        showJoinDialog(entryModel);
                    }
                });
        setWindowAlpha(ALPHA_VALUE);
        // Shown centred over the root view, while the join dialog uses this page as its anchor.
        popupWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
    }

    private String joinCbasParts(String... cbasParts) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cbasParts}, this, changeQuickRedirect, false, 92936, new Class[]{String[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Parts are concatenated with no separator, so ("AB01", ".", "early") gives "AB01.early".
        // Callers pass "." themselves wherever a separator is wanted.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < cbasParts.length; i++) {
            sb.append(cbasParts[i]);
        }
        return sb.toString();
    }

    /**
     * 设置窗口透明度
     *
     * @param alpha [0.0 - 1.0]
     */
    private void setWindowAlpha(float alpha) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(alpha)}, this, changeQuickRedirect, false, 92930, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Activity activity = TradeProxy.getCurrentActivity();
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Changes the attributes of the current activity's window, not the popup's. The dim flag
        // is added so the area behind the window is darkened as well.
        lp.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    private PopupWindow createDialog(String title, SpannableString message, String negativeString, OnClickListener onNegativeListener, String positiveString, OnClickListener onPositiveListener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{title, message, negativeString, onNegativeListener, positiveString, onPositiveListener}, this, changeQuickRedirect, false, 92929, new Class[]{String.class, SpannableString.class, String.class, OnClickListener.class, String.class, OnClickListener.class}, PopupWindow.class);
        if (proxyResult.isSupported) {
            return (PopupWindow) proxyResult.result;
        }
        // One colour is shared by the title, the message and the negative button; the positive
        // button uses the red dialog colour instead.
        int fontColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_dialog_normal_text_color);

        // Inflated with this page as the parent for layout params but not attached, since the
        // popup hosts the view.
        View popupWindowView = LayoutInflater.from(getContext()).inflate(R.layout.view_normal_dialog, this, false);
        TextView dialogTitle = (TextView) popupWindowView.findViewById(R.id.dialog_title);
        dialogTitle.setText(title);
        dialogTitle.setTextColor(fontColor);

        TextView dialogMessage = (TextView) popupWindowView.findViewById(R.id.dialog_message);
        dialogMessage.setText(message);
        dialogMessage.setTextColor(fontColor);

        TextView negativeButton = (TextViewWithMask) popupWindowView.findViewById(R.id.btn_negative);
        negativeButton.setText(negativeString);
        negativeButton.setOnClickListener(onNegativeListener);
        negativeButton.setTextColor(fontColor);

        TextView positiveButton = (TextViewWithMask) popupWindowView.findViewById(R.id.btn_positive);
        positiveButton.setText(positiveString);
        positiveButton.setOnClickListener(onPositiveListener);
        positiveButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.dialog_normal_text_red));

        View verticalDivider = popupWindowView.findViewById(R.id.dialog_h_divider);
        View horizontalDivider = popupWindowView.findViewById(R.id.dialog_v_divider);

        // Both dividers get the same divider colour.
        verticalDivider.setBackgroundColor(
                HxThemeManager.getSkinColor(getContext(), R.color.dialog_normal_divider_color));
        horizontalDivider.setBackgroundColor(
                HxThemeManager.getSkinColor(getContext(), R.color.dialog_normal_divider_color));

        PopupWindow popupDialog = new PopupWindow(getContext());
        popupDialog.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupDialog.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupDialog.setBackgroundDrawable(createRoundBackground());
        popupDialog.setContentView(popupWindowView);
        // Being focusable and outside-touchable, with a background drawable set, lets a tap
        // outside or the back key close the popup. Either way the dismiss listener below runs.
        popupDialog.setOutsideTouchable(true);
        popupDialog.setFocusable(true);
        popupDialog.setAnimationStyle(android.R.style.Animation_Dialog);
        // Every popup from here restores the window alpha when it closes, whatever closed it.
        popupDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92954, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                restoreWindowAlpha();
            }
        });
        return popupDialog;
    }

    private ShapeDrawable createRoundBackground() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92932, new Class[0], ShapeDrawable.class);
        if (proxyResult.isSupported) {
            return (ShapeDrawable) proxyResult.result;
        }
        int radius = getResources().getDimensionPixelSize(R.dimen.default_360dp_of_4);
        // The eight values are the x and y radius for each of the four corners, all equal. The
        // null inset and inner radii give a filled rounded rectangle.
        float[] radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(radii, null, null));
        drawable.getPaint().setColor(HxThemeManager.getSkinColor(getContext(), R.color.new_while));
        return drawable;
    }

    public HHBGameFirstPage(Context context) {
        super(context);
    }

    /**
     * initViews only runs from onFinishInflate, so the page has to be inflated from a layout
     * containing the ids it looks up.
     */
    public HHBGameFirstPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HHBGameFirstPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 92897, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // While the header's info popup is showing, a click only closes it and opens no link.
        if (headerView != null && headerView.isShowHHBInfoPopWin()) {
            headerView.dismissHHBInfoPopWin();
            return;
        }
        // Any view other than the two footer links keeps the empty URL and returns below; an
        // unconfigured URL also ends here.
        String webUrl = "";
        if (v.getId() == R.id.tv_game_description) {
            trackCbas(true, String.valueOf(2804), "free_moni_info", "info");
            webUrl = TradeProxy.getConfigUrl("hhb_game_description", true);
        } else if (v.getId() == R.id.tv_feedback) {
            trackCbas(true, String.valueOf(2804), "jqr_10000a1b_100", "fankui");
            webUrl = TradeProxy.getConfigUrl("intelligent_customer_new_help", true);
        }

        if (TextUtils.isEmpty(webUrl)) {
            return;
        }
        // Both links open in frame 2804 with a web parameter that has an empty title.
        EQAction jumpAction = new EQGotoFrameAction(1, 2804);
        EQParam param = new EQParam(19,
                CommonBrowserUtil.buildWebParam("", webUrl, "no", false, true));
        jumpAction.setParam(param);
        TradeProxy.executeAction(jumpAction);
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92891, new Class[0], TitleBarStruct.class);
        if (proxyResult.isSupported) {
            return (TitleBarStruct) proxyResult.result;
        }
        // The title bar is rebuilt on every call, so the right-hand view is a new instance each
        // time.
        return buildTitleBarStruct();
    }

    @Override
    public void onComponentContainerBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92894, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the timers are stopped; the list data and the adapter stay as they are.
        cancelScheduledRefresh();
    }

    @Override
    public void onComponentContainerForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92893, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A new adapter is attached on every foreground; gameListView must already exist from
        // onFinishInflate.
        gameAdapter = new HHBGameAdapter();
        gameListView.setAdapter(gameAdapter);
        gameListView.setOnItemClickListener(this);

        // The list is cleared and requested before the last contest is asked for. Each reply's
        // parser skips games already present, whichever reply arrives first.
        requestCanJoinGames();
        requestLastContest();
        // 设置定时刷新
        scheduleRefresh();
    }

    @Override
    public void onComponentContainerRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92896, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removal stops the same two timers as going to the background.
        cancelScheduledRefresh();
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92892, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // initViews must run before addFooterCard, which inflates the footer into gameListView.
        super.onFinishInflate();
        initViews();
        addFooterCard();
    }

    @Override
    public boolean getBottomVisiable() {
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, this, changeQuickRedirect, false, 92898, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // While the header popup is showing, a tap only closes it.
        if (headerView != null && headerView.isShowHHBInfoPopWin()) {
            headerView.dismissHHBInfoPopWin();
            return;
        }

        // 如果正处于弹窗显示时，忽略此次点击事件
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }

        // The position indexes gameModels directly; the footer is not selectable, so it never
        // reaches here.
        final HHBGameModel temp = gameModels.get(position);
        selectedModel = temp;
        if (selectedModel != null
                && selectedModel.isClickable()) {
            // 未登录,不可以参赛/查看个人记录
            if (TradeProxy.isNotLoggedIn()) {
                // Tracked as a click rather than a jump, before going to the login page.
                trackCbas(false, null, null, selectedModel.getYybId(), ".", "login");
                gotoLogin();
                return;
            }
            // Joined games open their record; games not yet joined start the join flow through one
            // of the two dialogs.
            if (selectedModel.isJoined()) {
                trackCbas(true, String.valueOf(2697), null, selectedModel.getYybId(), ".", "view");
                openGameRecord(selectedModel);
            } else {
                showJoinOrEarlyDialog(selectedModel);
            }
        }

    }

    @Override
    public void receive() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92940, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 更新收益并刷新列表
        post(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92947, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                MoniSYLManager manager = MoniSYLManager.getInstance();
                for (HHBGameModel model : gameModels) {
                    if (model.isJoined()) {
                        MoniSYLObj moniSYLObj = manager.getSYLObj(model.getYybId());
                        if (moniSYLObj == null) {
                            continue;
                        }
                        model.setSyl(HHBGameRecordPage.translateSYL(moniSYLObj.label));
                    }
                }
                gameAdapter.notifyDataSetChanged();
            }
        });
        // The next hourly reload is scheduled when the callback fires, outside the posted
        // runnable.
        refreshHandler.sendEmptyMessageDelayed(REFRESH_WHAT, REFRESH_INTERVAl);
    }

    @Override
    public void receiveAllGame(boolean hasNewGame, List<MoniAccount> accounts) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(hasNewGame ? (byte) 1 : (byte) 0), accounts}, this, changeQuickRedirect, false, 92901, new Class[]{Boolean.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // If accounts are still missing after this fetch, no yield request is made here.
        if (areAllAccountsReady()) {
            requestSyl();
        }
    }

    @Override
    public void requestFailed(String functionCode, String errorCode, final String errorMsg) {
        if (PatchProxy.proxy(new Object[]{functionCode, errorCode, errorMsg}, this, changeQuickRedirect, false, 92900, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // userbsjg 请求失败时，在规定时间间隔后重试
        if ("userbsjg".equalsIgnoreCase(functionCode)) {
            // The retry waits 5*60*1000 = 300,000 ms and goes through REFRESH_WHAT, which checks
            // accounts again before asking for yields.
            refreshHandler.sendEmptyMessageDelayed(REFRESH_WHAT, RETRY_INTERVAl);
        } else if ("adduser".equalsIgnoreCase(functionCode)) {
            // A failed join shows the server's message as a toast; every other failure code is
            // ignored.
            GlobalHandler.post(new Runnable() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92949, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    ToastUtil.showToast(getContext(), errorMsg, Toast.LENGTH_SHORT);
                }
            });
        }
    }

    @Override
    public void requestSucceed(final String functionCode, final String result) {
        if (PatchProxy.proxy(new Object[]{functionCode, result}, this, changeQuickRedirect, false, 92899, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Parsing and onRequestDone run in the same posted runnable, so the follow-up step always
        // sees the freshly parsed gameModels.
        GlobalHandler.post(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92948, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if ("canjoingame".equalsIgnoreCase(functionCode)) {
                    parseGameList(result);
                } else if ("gameheadcount".equalsIgnoreCase(functionCode)) {
                    parseHeadCount(result);
                } else if ("userbsjg".equalsIgnoreCase(functionCode)) {
                    applySylUpdate(result);
                } else if ("adduser".equalsIgnoreCase(functionCode)) {
                    onAddUserBalance(result);
                } else if ("lastcontest".equalsIgnoreCase(functionCode)) {
                    parseLastContest(result);
                } else if ("hhbye".equalsIgnoreCase(functionCode)) {
                    onBalanceResult(result);
                }
                // Called for every function code, including ones that no branch above parsed.
                onRequestDone(functionCode);
            }
        });
    }

    /**
     * Backed directly by gameModels with no copy, so every change to that list must be followed by
     * notifyDataSetChanged on the UI thread.
     */
    public class HHBGameAdapter extends BaseAdapter {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Only the enclosing page creates it, because it reads that page's gameModels.
         */
        private HHBGameAdapter() {
        }

        @Override
        public int getCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92956, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
            // The footer card is not counted here; ListView adds it on top of this count.
            return gameModels.size();
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 92957, new Class[]{Integer.TYPE}, Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            return gameModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, because models carry no stable numeric key.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 92958, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
            // Recycled views are reused; only a missing view is inflated, without being attached
            // to the list.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext())
                        .inflate(R.layout.view_hhb_game_card, parent, false);
            }
            HHBGameModel model = gameModels.get(position);
            // Only a card view is bound to the model. Any other view is returned as it is.
            if (convertView instanceof HHBGameCard) {
                HHBGameCard card = (HHBGameCard) convertView;
                card.setHHBGameModel(model);
                card.updateView();
            }
            return convertView;
        }
    }

}
