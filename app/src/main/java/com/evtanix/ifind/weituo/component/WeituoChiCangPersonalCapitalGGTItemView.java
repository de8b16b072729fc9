/*
 * A capital card view that shows market value, available funds and profit from rows its owner
 * passes to setTextData. It also shows session status and quota for GGT_SH and GGT_SZ, which its
 * own network clients fetch. onFinishInflate binds the views and wires the guide and help buttons;
 * the owner then calls onForeground, which refreshes the permission badges and sends four requests
 * through requestTradeDayAndEdu. Each TradeDayClient or EduClient reply becomes a Message that a
 * main-looper Handler writes into a text view, and every reply sets the shared responseReceived
 * flag. onRemove unregisters the clients, and clearData resets the texts to a placeholder.
 */
package com.evtanix.ifind.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity;
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.action.EQGotoPageNaviAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.business.ChiCangSyncManagerUtil;
import com.evtanix.ifind.weituo.yyb.AccountHS;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class WeituoChiCangPersonalCapitalGGTItemView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Message what codes the handler switches on. TradeDayClient writes the literal 1 or 2 into
     * what, so these two values must stay 1 and 2 for session status to reach the right view.
     */
    private static final int MSG_TRADE_TIME_HU = 1;
    private static final int MSG_TRADE_TIME_SHEN = 2;
    private static final int MSG_LIMIT_HU = 3;
    private static final int MSG_LIMIT_SHEN = 4;
    /**
     * Market codes sent as the markettype request parameter and used to pick the target view; any
     * value other than GGT_SZ is treated as the SH market.
     */
    private static final String MARKET_SH = "GGT_SH";
    private static final String MARKET_SZ = "GGT_SZ";
    /**
     * View references filled once by initViews; every method that touches them assumes
     * onFinishInflate has already run.
     */
    private View noPermissionLayout;
    private View contentLayout;
    private TextView shizhiValue;
    private TextView yingkuiValue;
    private TextView keyongValue;
    private TextView tradeTimeHu;
    private TextView tradeTimeShen;
    private TextView todayLimitHuValue;
    private TextView todayLimitShenValue;
    private View permissionHu;
    private View permissionShen;
    private TextView currencyText;
    private View guideLayout;

    /**
     * Every client created by requestTradeDayAndEdu is appended here; the previous ones are
     * unregistered and dropped at the start of each request round and in onRemove.
     */
    private List<NetWorkClinet> clients = new ArrayList<>();

    /**
     * Starts true, is cleared once a request round has been sent, and is set again by the first
     * reply from any client whatever its payload. hasReceivedResponse therefore reports whether at
     * least one reply arrived since the last round.
     */
    private boolean responseReceived = true;

    /**
     * Bound to the main looper, so view updates run there wherever the clients' receive callbacks
     * are invoked. msg.obj is turned into text with toString and written to the view chosen by
     * msg.what; unknown codes are ignored.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void handleMessage(Message msg) {
            // When a Robust patch is loaded for this method, PatchProxy runs it and reports it as
            // supported, and the original body is skipped. The same guard opens the other methods
            // below.
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 89871, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            String value = msg.obj.toString();
            switch (msg.what) {
                case MSG_TRADE_TIME_HU:
                    tradeTimeHu.setText(value);
                    break;
                case MSG_TRADE_TIME_SHEN:
                    tradeTimeShen.setText(value);
                    break;
                case MSG_LIMIT_HU:
                    todayLimitHuValue.setText(value);
                    break;
                case MSG_LIMIT_SHEN:
                    todayLimitShenValue.setText(value);
                    break;
            }
        }
    };

    public WeituoChiCangPersonalCapitalGGTItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fetches session status for one market. marketCode must be set before request(), because it
     * goes into the request parameter and also selects the view the reply updates.
     */
    public class TradeDayClient implements NetWorkClinet {

        public static ChangeQuickRedirect changeQuickRedirect;
        public String marketCode = MARKET_SH;

        TradeDayClient() {}

        @Override
        public void receive(StuffBaseStruct struct) {
            if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 89879, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                return;
            }
            // Set even when the payload is not a table or holds no data, so the flag means only
            // that a reply arrived, not that any view changed.
            responseReceived = true;
            if (struct instanceof StuffTableStruct) {
                StuffTableStruct table = (StuffTableStruct) struct;
                String[] data = table.getData(34405);
                if (data != null && data.length > 0) {
                    // Only the first value under data id 34405 is used. It is a status string read
                    // one character per market.
                    String jiaoyirishi = data[0];

                    // 按市场取状态位：沪为第2位，深为第5位
                    int index = 1;
                    // SH uses message index 1 (MSG_TRADE_TIME_HU) and character 2; SZ uses index 2
                    // (MSG_TRADE_TIME_SHEN) and character 5. Example: status "001001" gives SH
                    // charAt(2)='1' and SZ charAt(5)='1', so both show the trading-session text.
                    int whereListen = 2;
                    if (MARKET_SZ.equals(marketCode)) {
                        index = 2;
                        whereListen = 5;
                    }

                    // The placeholder stays when the string is too short or the character is
                    // neither '1' nor '0'. For example, a 5-character string fails length > 5 for
                    // SZ.
                    String tradeTimeValue = getResources().getString(R.string.default_value);
                    if (jiaoyirishi.length() > whereListen) {
                        char value = jiaoyirishi.charAt(whereListen);
                        if (value == '1') { // 1-交易时段
                            tradeTimeValue = getResources().getString(R.string.hgt_trade_time);
                        } else if (value == '0') { // 0-非交易时段
                            tradeTimeValue = getResources().getString(R.string.hgt_not_trade_time);
                        }
                    }
                    // sendMessage sets the handler as the message target, so the text change runs
                    // on the main looper rather than in this callback.
                    Message msg = Message.obtain();
                    msg.what = index;
                    msg.obj = tradeTimeValue;
                    handler.sendMessage(msg);
                }
            }
        }

        @Override
        public void request() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89880, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // getQueueId asks QueueManagement for this client's instance id, which is -1 if the
            // queue is full. Request 2250/1344 is then sent with the market parameter, and the
            // reply comes back through receive.
            TradeProxy.sendSimpleRequest(2250, 1344, getQueueId(this), "markettype=" + marketCode);
        }
    }

    /**
     * Same flow as TradeDayClient, but for the quota: request 1343 and data id 34404. The first
     * value is shown unchanged in the SH or SZ quota view.
     */
    public class EduClient implements NetWorkClinet {

        public static ChangeQuickRedirect changeQuickRedirect;
        public String marketCode = MARKET_SH;

        EduClient() {}

        @Override
        public void receive(StuffBaseStruct struct) {
            if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 89877, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                return;
            }
            responseReceived = true;
            if (struct instanceof StuffTableStruct) {
                StuffTableStruct table = (StuffTableStruct) struct;
                String[] data = table.getData(34404); // 额度
                if (data != null && data.length > 0) {
                    String eduValue = data[0];
                    // Any market code other than GGT_SZ sends the value to the SH quota view.
                    int index = MARKET_SZ.equals(marketCode) ? MSG_LIMIT_SHEN : MSG_LIMIT_HU;
                    Message msg = handler.obtainMessage();
                    msg.obj = eduValue;
                    msg.what = index;
                    handler.sendMessage(msg);
                }
            }
        }

        @Override
        public void request() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89878, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            TradeProxy.sendSimpleRequest(2250, 1343, getQueueId(this), "markettype=" + marketCode);
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89857, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Child views exist only after inflation, so they are looked up here and not in the
        // constructor.
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89858, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        noPermissionLayout = findViewById(R.id.layout_no_permission);
        contentLayout = findViewById(R.id.layout_content);
        shizhiValue = (TextView) findViewById(R.id.shizhi_value);
        yingkuiValue = (TextView) findViewById(R.id.yingkui_value);
        keyongValue = (TextView) findViewById(R.id.keyong_value);
        tradeTimeHu = (TextView) findViewById(R.id.tag_trade_time_hu);
        tradeTimeShen = (TextView) findViewById(R.id.tag_trade_time_shen);
        todayLimitHuValue = (TextView) findViewById(R.id.tv_today_limit_hu_value);
        todayLimitShenValue = (TextView) findViewById(R.id.tv_today_limit_shen_value);
        permissionHu = findViewById(R.id.permission_hu);
        permissionShen = findViewById(R.id.permission_shen);
        currencyText = (TextView) findViewById(R.id.currency_text);
        // The label is always set to the capital_tab_ggt string, whatever the data.
        currencyText.setText(getContext().getString(R.string.capital_tab_ggt));
        guideLayout = findViewById(R.id.layout_guide);
        // Initial guide visibility comes from the per-user, per-account preference read by
        // isGuideVisible.
        guideLayout.setVisibility(isGuideVisible() ? VISIBLE : GONE);

        // Tapping the guide body logs a behavior event and opens the explanation dialog.
        guideLayout.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 89872, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                TradeCBASUtil.sendBehaviorCbas("jiaoyi_chicang_agu_yindao.shuoming.tsxq", false);
                showGuideHelpDialog();
            }
        });

        // Closing hides the guide at once and stores the dismissal, so later isGuideVisible calls
        // return false for this user and account.
        findViewById(R.id.wt_close_btn).setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 89873, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                TradeCBASUtil.sendBehaviorCbas("jiaoyi_chicang_agu_yindao.shuoming.gbts", false);
                guideLayout.setVisibility(GONE);
                saveGuideDismissed();
            }
        });

        findViewById(R.id.help_btn).setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 89874, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Logs a jump event for page 2804 with web resource free_help_ggt, the same frame
                // id that openHelpPage opens next.
                CbasJumpPageModel model = new CbasJumpPageModel(String.valueOf(2804));
                model.setmWebResourceId("free_help_ggt");
                TradeCBASUtil.sendCbasModel(1, "ggthelp", true,
                        null, null, model);

                openHelpPage();
            }
        });
    }

    /**
     * The preference key is the user id, an underscore, then the account; user u1 with account 123
     * gives "u1_123". An unset key defaults to true, so the guide shows until it is dismissed.
     * With no type-119 account the guide stays hidden.
     */
    private boolean isGuideVisible() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89869, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean visible = false;
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        if (account != null) {
            String spKey = TradeProxy.getUserId() + "_" + account.getAccount();
            visible = SPUtils.getBoolean("sp_name_wt_ggt_guide", spKey, true);
        }
        return visible;
    }

    private void showGuideHelpDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89867, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Button listeners are attached after creation by looking up ok_btn and cancel_btn, so the
        // dialog built by the factory must contain views with those ids.
        final Dialog dialog = HXDialogFactory.createTwoButtonDialog(getContext(),
                getContext().getString(R.string.ggt_guide_help_dialog_title),
                getContext().getString(R.string.ggt_guide_help_dialog_content),
                getContext().getString(R.string.ggt_guide_help_dialog_cancel),
                null,
                getContext().getString(R.string.ggt_guide_help_dialog_ok));
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 89875, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Logs the event, dismisses the dialog before navigating, then posts page
                // navigation (1, 2607, 2682) to the main thread.
                TradeCBASUtil.sendStockJumpCbas("jiaoyi_chicang_agu_yindao.shuoming.tojiaoyi", 2682, null, false, null
                );
                dialog.dismiss();
                TradeProxy.runOnMainThread(new EQGotoPageNaviAction(1, 2607, 2682));
            }
        });
        // Cancel only logs and closes; the guide's visibility and stored preference are left as
        // they were.
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 89876, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                TradeCBASUtil.sendBehaviorCbas("jiaoyi_chicang_agu_yindao.shuoming.queding", false);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void saveGuideDismissed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89870, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Writes false under the same key isGuideVisible reads. With no type-119 account nothing
        // is stored, which matches isGuideVisible already returning false in that case.
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        if (account != null) {
            String spKey = TradeProxy.getUserId() + "_" + account.getAccount();
            SPUtils.putBoolean("sp_name_wt_ggt_guide", spKey, false);
        }
    }

    private void openHelpPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89868, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Builds a browser entity from the help title and the address stored under
        // ggt_introduce_url, attaches it as an EQGotoParam with type 19 to a goto for frame 2804,
        // and runs it on the main thread.
        EQAction action = new EQGotoFrameAction(1, 2804);
        String url = TradeProxy.getUrlByKey("ggt_introduce_url", true);
        CommonBrowserEnity enity = CommonBrowserUtil.createWithFontZoom(
                getContext().getString(R.string.ggt_guide_help_webview_title),
                url, "no");
        action.setParam(new EQGotoParam(19, enity));
        TradeProxy.runOnMainThread(action);
    }

    /**
     * Content is shown only for an AccountHS that has at least one permission. Each badge is then
     * drawn open or closed from its own flag: the first permission drives permission_hu and the
     * second drives permission_shen.
     */
    private void updatePermissionViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89866, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        if (account instanceof AccountHS) {
            AccountHS accountHS = (AccountHS) account;
            if (accountHS.hasAnyPermission()) {
                noPermissionLayout.setVisibility(GONE);
                contentLayout.setVisibility(VISIBLE);

                if (accountHS.hasFirstPermission()) {
                    permissionHu.setBackground(SkinManager.getInstance().getDrawable(R.drawable.img_permission_open_hu));
                } else {
                    permissionHu.setBackground(SkinManager.getInstance().getDrawable(R.drawable.img_permission_close_hu));
                }
                if (accountHS.hasSecondPermission()) {
                    permissionShen.setBackground(SkinManager.getInstance().getDrawable(R.drawable.img_permission_open_shen));
                } else {
                    permissionShen.setBackground(SkinManager.getInstance().getDrawable(R.drawable.img_permission_close_shen));
                }

                return;
            }
        }

        // Fallback when there is no account, the account is not an AccountHS, or it has no
        // permission: both badges are closed and the no-permission layout replaces the content.
        permissionHu.setBackground(SkinManager.getInstance().getDrawable(R.drawable.img_permission_close_hu));
        permissionShen.setBackground(SkinManager.getInstance().getDrawable(R.drawable.img_permission_close_shen));
        noPermissionLayout.setVisibility(VISIBLE);
        contentLayout.setVisibility(GONE);
    }

    /**
     * Only rows 5, 6 and 7 are read, each from its first cell. Empty or missing rows are skipped
     * and keep their previous text. data itself must not be null.
     */
    public void setTextData(String[][] data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 89861, new Class[]{String[][].class}, Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0, len = data.length; i < len; i++) {
            if (WeiTuoUtil.arrayLength(data[i]) > 0) {
                switch (i) { //根据下标进行分别赋值
                    case 5: //市值存在下标5
                        shizhiValue.setText(ChiCangSyncManagerUtil.validNumberOrDefault(data[i][0]));
                        break;
                    case 6: //可用资金存在下标6
                        keyongValue.setText(ChiCangSyncManagerUtil.validNumberOrDefault(data[i][0]));
                        break;
                    case 7: //盈亏存在下标7
                        String yingkuiStr = ChiCangSyncManagerUtil.validNumberOrDefault(data[i][0]);
                        // Non-numeric results, such as a placeholder from validNumberOrDefault,
                        // are shown unchanged in the dark color.
                        if (StringUtils.isNumeric(yingkuiStr)) {
                            Double yingkui;
                            try {
                                yingkui = Double.parseDouble(yingkuiStr);
                            } catch (Exception e) {
                                // A parse failure counts as 0.0, which gives the neutral dark
                                // color.
                                yingkui = 0.0;
                            }
                            // The sign picks the style: "12.5" shows as "+12.5" in red, "-3" shows
                            // as "-3" in blue, and "0.00" stays dark without a plus.
                            if (yingkui > 0) {
                                yingkuiValue.setText("+" + yingkuiStr);
                                yingkuiValue.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_new_red));
                            } else if (yingkui == 0) {
                                yingkuiValue.setText(yingkuiStr);
                                yingkuiValue.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
                            } else {
                                yingkuiValue.setText(yingkuiStr);
                                yingkuiValue.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.new_blue));
                            }
                        } else {
                            yingkuiValue.setText(yingkuiStr);
                            yingkuiValue.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
                        }

                        break;
                }
            }
        }
    }

    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89860, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Needs initViews to have run first. noPermissionLayout is cast to TextView, so
        // layout_no_permission must be a TextView in the layout.
        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.main_layout);
        mainLayout.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));

        // Caption labels get the light color and value texts get the dark color throughout the
        // method.
        int textlightcolorCode = HxThemeManager.getSkinColor(getContext(), R.color.text_light_color);
        int textdarkcolorCode = HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color);

        findViewById(R.id.vline1).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_weituo_chicang_line_color));
        findViewById(R.id.line0).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_weituo_chicang_line_color));

        ((TextView) noPermissionLayout).setTextColor(textdarkcolorCode);

        shizhiValue.setTextColor(textdarkcolorCode);
        ((TextView) findViewById(R.id.shizhi)).setTextColor(textlightcolorCode);
        keyongValue.setTextColor(textdarkcolorCode);
        ((TextView) findViewById(R.id.keyong)).setTextColor(textlightcolorCode);
        ((TextView) findViewById(R.id.yingkui)).setTextColor(textlightcolorCode);

        tradeTimeHu.setTextColor(textdarkcolorCode);
        tradeTimeShen.setTextColor(textdarkcolorCode);

        ((TextView) findViewById(R.id.tv_today_limit_hu)).setTextColor(textlightcolorCode);
        ((TextView) findViewById(R.id.tv_today_limit_shen)).setTextColor(textlightcolorCode);
        todayLimitHuValue.setTextColor(textdarkcolorCode);
        todayLimitShenValue.setTextColor(textdarkcolorCode);

        currencyText.setTextColor(textdarkcolorCode);

        guideLayout.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_weituo_noticeyunying_bg));
        ((ImageView) findViewById(R.id.wt_notice_icon)).setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.tips_icon_notice));
        ((TextView) findViewById(R.id.wt_notice_title)).setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_noticeyunying_fontcolor));
        ((ImageView) findViewById(R.id.wt_close_btn)).setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.tips_icon_close));
        ((TextView) findViewById(R.id.help_btn)).setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_color_666666_a9a9a9));
    }

    /**
     * 判断是否已收到响应。
     *
     * @return 收到任一响应后为true
     */
    public boolean hasReceivedResponse() {
        return responseReceived;
    }

    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89859, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Badges and layout are updated for the current type-119 account, then a new request round
        // starts. The guide-show event is logged only when isGuideVisible is true.
        updatePermissionViews();
        requestTradeDayAndEdu();

        if (isGuideVisible()) {
            TradeCBASUtil.sendBehaviorCbas("jiaoyi_chicang_agu_yindao.shuoming.show", false);
        }
    }

    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89863, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flush is sent after the clients are unregistered, so its replies no longer reach
        // this view.
        releaseClients();
        TradeProxy.sendFlushRequest(false);
    }

    /**
     * Unregisters every client so late replies no longer reach this view, and drops them.
     */
    private void releaseClients() {
        for (NetWorkClinet client : clients) {
            QueueManagement.removeClient(client);
        }
        clients.clear();
    }

    /**
     * Returns -1 when QueueManagement throws QueueFullException; the calling client still sends
     * its request with that id.
     */
    private int getQueueId(NetWorkClinet client) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{client}, this, changeQuickRedirect, false, 89864, new Class[]{NetWorkClinet.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int id = -1;
        try {
            id = QueueManagement.getInstanceId(client);
        } catch (QueueFullException e) {
            Log.printStackTrace(e);
        }
        return id;
    }

    /**
     * Sends four requests: session status and quota for both GGT_SH and GGT_SZ. Each call first
     * unregisters and drops the clients of the previous call, then adds four new ones.
     */
    public void requestTradeDayAndEdu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89865, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without this release, clients from an earlier round would stay registered and their
        // replies could overwrite values from the new round.
        releaseClients();
        // Each client's marketCode is set before request() because it goes into the request
        // parameter; the client is added to the list only after its request is sent.
        TradeDayClient shTrade = new TradeDayClient();
        shTrade.marketCode = MARKET_SH;
        shTrade.request();
        clients.add(shTrade);

        TradeDayClient szTrade = new TradeDayClient();
        szTrade.marketCode = MARKET_SZ;
        szTrade.request();
        clients.add(szTrade);

        EduClient shEDU = new EduClient();
        shEDU.marketCode = MARKET_SH;
        shEDU.request();
        clients.add(shEDU);

        EduClient szEDU = new EduClient();
        szEDU.marketCode = MARKET_SZ;
        szEDU.request();
        clients.add(szEDU);

        // Cleared only after all four requests are queued, and then sendFlushRequest is called.
        responseReceived = false;
        TradeProxy.sendFlushRequest(false);
    }

    public void clearData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89862, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resets the seven value texts to default_value. Badge images, guide visibility and the
        // profit text color stay as they were.
        String defaultValue = getResources().getString(R.string.default_value);
        shizhiValue.setText(defaultValue);
        keyongValue.setText(defaultValue);
        yingkuiValue.setText(defaultValue);

        tradeTimeHu.setText(defaultValue);
        tradeTimeShen.setText(defaultValue);

        todayLimitHuValue.setText(defaultValue);
        todayLimitShenValue.setText(defaultValue);
    }
}
