/*
 * Presents the new-stock apply query screen by connecting an IApplyQueryView with a model that
 * subclasses supply. onForeground makes the first request (code 0) once WTModuleFileManager is
 * ready. onDataReceived and onRequestFailed store the apply list and settings, then post view
 * updates through a main-looper Handler. Successful settings control an optional status request
 * (code 1) and the notification texts, and the switch handler sends its state as request code 2.
 * refreshData fetches a count on a worker thread and shows tips on the main thread. onViewEvent
 * routes view clicks by businessId to page openers, dialogs and the switch handler, most of which
 * also report a CBAS click.
 */
package com.evtanix.ifind.weituo.apply.query;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity;
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.apply.ApplyCommUtil;
import com.evtanix.ifind.weituo.apply.model.AutoApplyStockManager;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleFileManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.util.HttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新/次新股当前模块P层
 */
public abstract class CommonApplyQueryPresenter implements IApplyQueryPresenter, IApplyQueryDataReceiveListener {
    /**
     * Every method first passes its arguments to PatchProxy.proxy with this redirect and a
     * per-method id. When the result reports isSupported, the method returns at once, with the
     * proxied result for non-void methods, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected IApplyQueryView queryView;
    protected IApplyQueryModel queryModel;
    /**
     * Replaced by reference with the model's list on a successful code 0 reply, and cleared on a
     * failed code 0 reply and in onRemove. The view receives this same instance, so later clears
     * affect what it holds.
     */
    private List<ApplyInfo> applyInfoList = new ArrayList<>();
    /**
     * Always the same map instance, cleared and refilled on each code 0 reply. The presenter adds
     * its own keys: "tipZQText" on success and "tipNOData" on failure.
     */
    private Map<String, String> querySettings = new HashMap<>();
    /**
     * Bound to the main looper in the constructor. Callbacks and the refreshData worker post view
     * work through it.
     */
    protected Handler handler;
    protected Context context;
    /**
     * Set on either outcome of request 0 and reset by onRemove. onForeground requests data only
     * while it is false, so the first load happens once per show/remove cycle.
     */
    protected boolean dataLoaded = false;                   //是否获取过网络数据
    /**
     * parseQuerySettings only ever sets this to true. Only the switch handler sets it back to
     * false. onForeground reads it to decide whether to re-check notification permission.
     */
    private boolean preZQSwitchOn = false; //打新预中签开关是否打开

    //  短信通知内容，标题，温馨提示
    private String notificationContent;
    private String notificationTitle;
    private String zqTipText; //温馨提示
    /**
     * Assigned only when a failed code 0 reply carries id 3004 and non-empty content. It keeps its
     * value across later failures and may still be null when it is put under "tipNOData".
     */
    protected String noDataTip;

    /**
     * createQueryModel runs during this superclass constructor, before the subclass's own field
     * initializers. Implementations must not rely on subclass fields.
     */
    public CommonApplyQueryPresenter(IApplyQueryView queryView, Context context) {
        this.queryView = queryView;
        this.context = context;
        this.queryModel = createQueryModel();
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * The returned model receives requestData(code, listener, params) with code 0 for the list, 1
     * for the status query and 2 to send the switch state, plus onRemove.
     */
    public abstract IApplyQueryModel createQueryModel();

    /**
     * 打开配售对象页面
     */
    private void openMatchPage(Map<Integer, Object> paramMap) {
        // paramMap key 1 must hold the stock code. The CBAS event, for example "match.600000" for
        // code "600000", is sent before the account check, so it is reported even when no account
        // is found and the method returns early. The URL template is filled with stock code,
        // account and wtId in that order. For rzrq or moni accounts, "&isrzrq=1" is appended to
        // the template before formatting.
        if (PatchProxy.proxy(new Object[]{paramMap}, this, changeQuickRedirect, false, 88088, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        String stockCode = (String) paramMap.get(1);
        String cbasId = String.format("match.%s", stockCode);
        TradeCBASUtil.sendCbasModel(1, cbasId, true, null, null, new CbasJumpPageModel(String.valueOf(2804), cbasId, "free_ipo_match"));
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        if (account == null) {
            return;
        }
        String matchPageUrl = TradeProxy.getUrlByKey("wt_stock_apply_query_capital_ur", true);
        if (WeituoAccountUtils.isRzrqOrMoniSelected()) {
            //  获取融资融券配售额度
            matchPageUrl += "&isrzrq=1";
        }
        matchPageUrl = String.format(matchPageUrl, stockCode, account.getAccount(), account.getWtId());
        EQAction action = new EQGotoFrameAction(1, 2804);
        EQParam gotoParam = new EQParam(19, CommonBrowserUtil.createWithTitle("", matchPageUrl));
        action.setParam(gotoParam);
        TradeProxy.runOnMainThread(action);
    }

    /**
     * 打开新股详情页面
     */
    private void openDetailPage(Map<Integer, Object> paramMap) {
        // A null stock code becomes "" in the URL, but reportCbasClick receives the raw value, so
        // the CBAS id is formatted from it as "details.null".
        if (PatchProxy.proxy(new Object[]{paramMap}, this, changeQuickRedirect, false, 88085, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        String stockCode = (String) paramMap.get(1);
        String stockDetailUrl = TradeProxy.getUrlByKey("wt_stock_apply_detail_url", false);
        stockDetailUrl = String.format(stockDetailUrl, stockCode == null ? "" : stockCode);
        String title = context.getResources().getString(R.string.weituo_firstpage_xgsg_detail);
        CommonBrowserEnity entity = CommonBrowserUtil.createWithFontZoom(title, stockDetailUrl, "no");
        EQAction action = new EQGotoFrameAction(1, 5315);
        EQParam gotoParam = new EQParam(19, entity);
        action.setParam(gotoParam);
        TradeProxy.runOnMainThread(action);
        reportCbasClick(10002, stockCode);
    }

    /**
     * 打新预中签开关
     */
    private void handleYuZhongQianSwitch(Map<Integer, Object> paramMap) {
        if (PatchProxy.proxy(new Object[]{paramMap}, this, changeQuickRedirect, false, 88089, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Precondition: key 4 must hold a Boolean. Unboxing a missing value throws.
        if ((Boolean) paramMap.get(4)) {
            //  开
            Log.i("NewStockApplyQuery", "handleClickYuZhongQianSwitchBtn true: ");
            // Switching on stores the flag and reports 10004 ("notice.open"). It then shows the
            // open-notification button only if the permission is off, and sends status "1" as
            // request code 2.
            preZQSwitchOn = true;
            reportCbasClick(10004, null);
            updateNotificationButton();
            //  功能键值：yuzhongqianstatus:1（打开）,yuzhongqianstatus:0（关闭）
            sendYuZhongQianStatus("1");
        } else {
            //  关
            Log.i("NewStockApplyQuery", "handleClickYuZhongQianSwitchBtn false: ");
            preZQSwitchOn = false;
            reportCbasClick(10005, null);
            // Switching off hides the open-notification button directly, without checking the
            // permission.
            queryView.setOpenNotificationBtn(false, notificationContent, notificationTitle);
            sendYuZhongQianStatus("0");
        }
    }

    /**
     * 分享量判断
     */
    private void checkMedalShare(MedalWallInfo medalInfo) {
        // Compares the server count with the last count saved per user under "apply_stock_share"
        // plus the user id. The popup shows only when moneyDate equals today. The saved count
        // advances when moneyDate is today or earlier. Example: saved 2, server 3, moneyDate equal
        // to today: popup shown, 3 saved. With moneyDate after today, nothing is shown or saved,
        // so the check repeats next time. If getTodayDate returns 0, no positive moneyDate passes
        // either test.
        if (PatchProxy.proxy(new Object[]{medalInfo}, this, changeQuickRedirect, false, 88074, new Class[]{MedalWallInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        int localShareNum = SPUtils.getInt("apply_stock", "apply_stock_share" + TradeProxy.getUserId(), 0);
        if (medalInfo.getMedalNum() > localShareNum) {
            int todayDate = getTodayDate();
            if (medalInfo.getMoneyDate() == todayDate) {
                queryView.handleMedalSharePopupWindow(medalInfo);
            }
            if (medalInfo.getMoneyDate() <= todayDate) {
                SPUtils.putInt("apply_stock", "apply_stock_share" + TradeProxy.getUserId(), medalInfo.getMedalNum());
            }
        }
    }

    private void updateZhongQianState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88082, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The loop does not stop at the first match. Each entry with zhongQianType 1 calls
        // setHasZhongQian and refreshData again, and each refreshData call starts its own HTTP
        // fetch.
        if (applyInfoList != null) {
            //  是否有配售结果，状态值（0 ，1）
            for (ApplyInfo bean : applyInfoList) {
                if (bean.zhongQianType == 1) {
                    queryView.setHasZhongQian();
                    refreshData();
                }
            }
        }
    }

    private void showZhongQianInfo(MedalWallInfo medalInfo) {
        if (PatchProxy.proxy(new Object[]{medalInfo}, this, changeQuickRedirect, false, 88072, new Class[]{MedalWallInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A count of 0, which is also the default when parsing failed, shows no tips and skips the
        // share check.
        if (medalInfo.getMedalNum() > 0) {
            queryView.showZhongQianTips(medalInfo.getMedalNum());
            checkMedalShare(medalInfo);
        }
    }

    /**
     * 解析配售查询页按钮文案
     */
    private void parseQuerySettings(Map<String, String> mQuerySettingsMap) {
        // zqTip and zqPushLocalSetTitle are overwritten even when absent, becoming null.
        // notificationContent keeps its previous value when the new content is empty. Below API
        // 19, the content has "。" replaced by "，" and a detail string appended.
        if (PatchProxy.proxy(new Object[]{mQuerySettingsMap}, this, changeQuickRedirect, false, 88095, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        zqTipText = mQuerySettingsMap.get("zqTip");
        notificationTitle = mQuerySettingsMap.get("zqPushLocalSetTitle");
        //  是否开启预中签查询,1:开启，0：不开启
        if (TextUtils.equals("1", mQuerySettingsMap.get("preZQQuerySwitch"))) {
            preZQSwitchOn = true;
        }
        String zqPushLocalSetContent = mQuerySettingsMap.get("zqPushLocalSetContent");
        if (!TextUtils.isEmpty(zqPushLocalSetContent)) {
            if (Build.VERSION.SDK_INT < 19) {
                notificationContent = zqPushLocalSetContent.replace("。", "，") + context.getResources().getString(R.string.yuzhongqian_detail);
            } else {
                notificationContent = zqPushLocalSetContent;
            }
        }
    }

    /**
     * 解析打新勋章墙数据
     */
    private MedalWallInfo parseMedalWallInfo(String resultInfo) {
        // Returns a default MedalWallInfo for empty input, a code other than "0", a missing result
        // or a JSONException. The count and date are set independently, so either can be present
        // without the other.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{resultInfo}, this, changeQuickRedirect, false, 88070, new Class[]{String.class}, MedalWallInfo.class);
        if (proxyResult.isSupported) {
            return (MedalWallInfo) proxyResult.result;
        }
        MedalWallInfo medalInfo = new MedalWallInfo();
        if (!TextUtils.isEmpty(resultInfo)) {
            JSONObject jsonObj;
            try {
                jsonObj = new JSONObject(resultInfo);
                String code = jsonObj.optString("code");
                if (TextUtils.equals(code, "0")) {
                    JSONObject result = jsonObj.optJSONObject("result");
                    if (result != null) {
                        String num = result.optString("num");
                        if (StringUtils.isInt(num)) {
                            medalInfo.setMedalNum(Integer.parseInt(num));
                        }
                        JSONArray list = result.optJSONArray("list");
                        if (list != null) {
                            // Only the last list item's date is used. For an empty array, opt(-1)
                            // gives null and the date is skipped.
                            JSONObject lastItemObj = (JSONObject) list.opt(list.length() - 1);
                            if (lastItemObj != null) {
                                //  日期格式 yyyy-MM-dd
                                String moneyDate = lastItemObj.optString("moneydate");
                                if (!TextUtils.isEmpty(moneyDate)) {
                                    moneyDate = moneyDate.replaceAll("-", "");
                                    // The date is used only when exactly eight digits remain after
                                    // removing dashes. It is stored both as an int for comparison
                                    // with getTodayDate and as display text.
                                    if (StringUtils.isDigits(moneyDate) && moneyDate.length() == 8) {
                                        medalInfo.setMoneyDate(Integer.parseInt(moneyDate));
                                        String showData = formatMoneyDate(moneyDate);
                                        medalInfo.setMoneyDateText(showData);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
        }
        return medalInfo;
    }

    /**
     * 预中签查询，预中签入口展示条件：
     * 标题、内容不为空&&preZQQuerySwitch==1，
     * 满足时请求预中签状态
     */
    private void checkPreZQQuery() {
        // Called from the main-thread runnable right after the view gets its data. The status
        // query (code 1) is sent only when the switch value is exactly "1" and both title and
        // content are non-empty.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88080, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String preZQQuerySwitch = querySettings.get("preZQQuerySwitch");
        String zqSwitchTitle = querySettings.get("preZQQuerySwitchTitle");
        String zqSwitchContent = querySettings.get("preZQQuerySwitchContent");
        if (TextUtils.equals("1", preZQQuerySwitch) && WeiTuoUtil.allNotEmpty(zqSwitchTitle, zqSwitchContent)) {
            queryModel.requestData(1, this, null);
        }
    }

    /**
     * 功能键值：yuzhongqianstatus:1（打开）,yuzhongqianstatus:0（关闭）
     *
     * @param status 短信通知功能开关
     */
    private void sendYuZhongQianStatus(String status) {
        // Neither onDataReceived nor onRequestFailed has a case for request code 2, so a reply to
        // this request triggers no action here.
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 88079, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("yuzhongqianstatus", status);
        queryModel.requestData(2, this, paramMap);
    }

    /**
     * 打开推送开关 或
     * 从用户授予后台运行权限的页面返回时调用
     */
    private void updateNotificationButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88092, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The button is shown (true) only when the notification op permission is off and the SDK
        // is KITKAT or later. Otherwise it is hidden with the same texts.
        boolean isNotificationEnabled = com.landevex.utils.CommonUtils.checkOpPermission(context, com.landevex.utils.CommonUtils.CODE_NOTIFICATION);
        if (!isNotificationEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            queryView.setOpenNotificationBtn(true, notificationContent, notificationTitle);
        } else {
            queryView.setOpenNotificationBtn(false, notificationContent, notificationTitle);
        }
    }

    private String formatMoneyDate(String moneyDate) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moneyDate}, this, changeQuickRedirect, false, 88075, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Assumes the eight-digit yyyyMMdd string checked by the caller and splits it 4/2/2. For
        // example, "12345678" gives "1234年56月78日 获得".
        return String.format("%1$s年%2$s月%3$s日 获得", moneyDate.substring(0, 4), moneyDate.substring(4, 6), moneyDate.substring(6));
    }

    /**
     * 动态创建帮助页面dialog的内容
     */
    private TextView createHelpTextView(int frameId, String helpStr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{frameId, helpStr}, this, changeQuickRedirect, false, 88094, new Class[]{int.class, String.class}, TextView.class);
        if (proxyResult.isSupported) {
            return (TextView) proxyResult.result;
        }
        TextView textView = new TextView(context);
        Drawable tipDialogBg = SkinManager.getInstance().getDrawable(R.drawable.apply_stock_tip_dialog_bg);
        textView.setBackground(tipDialogBg);
        // The dimension is truncated to int before scaling. For example, 15.6px gives 15, so top
        // and bottom padding are 22, left is 19 and right is 18, each truncated again.
        double baseMargin = (int) context.getResources().getDimension(R.dimen.apply_margin_15);
        int paddingTopBottom = (int) (baseMargin * 1.5);
        int paddingLeft = (int) (baseMargin * 1.3);
        int paddingRight = (int) (baseMargin * 1.2);
        textView.setPadding(paddingLeft, paddingTopBottom, paddingRight, paddingTopBottom);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.weituo_font_size_medium));
        textView.setTextColor(HxThemeManager.getSkinColor(context, R.color.question_dialog_titlebg));
        // Adds 1.5px of extra spacing and multiplies line height by 1.3.
        textView.setLineSpacing(1.5f, 1.3f);
        // Colouring starts after the first full-width colon. Without a colon, indexOf gives -1, so
        // the whole string gets query_text_black.
        int lastIndex = helpStr.indexOf("：");
        SpannableStringBuilder spannableString = ApplyCommUtil.buildColoredText(context, helpStr, lastIndex + 1, helpStr.length(), R.color.query_text_black);
        // For frame 10000, the last 48 characters are recoloured with the title colour. The help
        // string must be at least 48 characters long, or the span start is negative.
        if (frameId == 10000) {
            // 颜色设置不删除，为了表示不确定文字样式
            spannableString.setSpan(new ForegroundColorSpan(HxThemeManager.getSkinColor(context, R.color.question_dialog_titlebg)), helpStr.length() - 48, helpStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        textView.setText(spannableString);
        return textView;
    }

    /**
     * 获取本地时间
     *
     * @return int yyyyMMdd
     */
    private int getTodayDate() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88076, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        int resultDate = 0;
        // Uses the time from WeituoDateTimeManager, not the device's own clock call. Returns 0 if
        // the formatted text is empty or not all digits.
        String today = DateUtil.formatMillis(WeituoDateTimeManager.getInstance().getCurrentTimeMillis(), "yyyyMMdd");
        if (!TextUtils.isEmpty(today) && StringUtils.isDigits(today)) {
            resultDate = Integer.parseInt(today);
        }
        return resultDate;
    }

    /**
     * 拼接获取中签数量url
     */
    private String buildZhongQianNumUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88073, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String url = TradeProxy.getUrlByKey("zhongqian_num_url", true);
        // The template's single format slot receives the user id.
        return String.format(url, TradeProxy.getUserId());
    }

    /**
     * 提示信息内容红色字体
     */
    private CharSequence buildTipText() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88093, new Class[0], CharSequence.class);
        if (proxyResult.isSupported) {
            return (CharSequence) proxyResult.result;
        }
        // Only the first <red>...</red> pair sets the range, though every marker is removed. The
        // end index subtracts the 5 characters of "<red>" removed before it. Example:
        // "ab<red>cd</red>e" gives start 2 and end 9-5=4, so "cd" in "abcde" is coloured. With no
        // markers the raw text is returned, and a null tip gives "".
        if (zqTipText != null) {
            int start = zqTipText.indexOf("<red>");
            int end = zqTipText.indexOf("</red>");
            if (start > -1 && end > -1) {
                String tipHtml = zqTipText.replace("<red>", "").replace("</red>", "");
                return ApplyCommUtil.buildColoredText(context, tipHtml, start, end - 5, R.color.ifind_new_red);
            }
            return zqTipText;
        }
        return "";
    }

    /**
     * 打新通常问题页面
     */
    private void openHelpPage(Map<Integer, Object> paramMap) {
        if (PatchProxy.proxy(new Object[]{paramMap}, this, changeQuickRedirect, false, 88087, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Precondition: key 3 must hold a Boolean. When true, the help tip is recorded as seen in
        // preferences and hidden in AutoApplyStockManager before the page opens.
        if ((Boolean) paramMap.get(3)) {
            //  红点
            SPUtils.putBoolean("sp_weituo_popup_state", "apply_help_tips", true);
            AutoApplyStockManager.getInstance().setHelpTipShow(false);
        }
        String helpUrl = TradeProxy.getUrlByKey("wt_stock_apply_help_url", true);
        String titleStr = context.getResources().getString(R.string.apply_stock_help);
        CommonBrowserEnity entity = CommonBrowserUtil.createWithFontZoom(titleStr, helpUrl, "no");
        EQAction action = new EQGotoFrameAction(1, 2804);
        EQParam gotoParam = new EQParam(19, entity);
        action.setParam(gotoParam);
        TradeProxy.runOnMainThread(action);
        reportCbasClick(10001, null);
    }

    /**
     * 显示dialog 描述
     */
    private void showNotSureTips(Map<Integer, Object> paramMap) {
        if (PatchProxy.proxy(new Object[]{paramMap}, this, changeQuickRedirect, false, 88086, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Key 2 must hold an Integer frame id. 10000 selects the apply tip and any other value
        // selects the attach tip. The same id picks the CBAS prefix: 10000 gives "dess.", 10003
        // gives "desp.", and others report nothing.
        String applycode = (String) paramMap.get(1);
        int frameId = (int) paramMap.get(2);                  //其他原因不确定以及中签状态
        String tip = context.getResources().getString(R.string.attach_state_notsure_tips);
        if (frameId == 10000) {
            tip = context.getResources().getString(R.string.apply_state_notsure_tips);
        }
        // The tip variable is reassigned above, so this single-assignment copy is what the
        // anonymous Runnable can capture.
        String tipText = tip;
        //  主线程
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88104, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                queryView.setHelpDialogData(createHelpTextView(frameId, tipText));
            }
        });
        reportCbasClick(frameId, applycode);
    }

    /**
     * 勋章墙
     */
    private void openMedalWall() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88078, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TradeCBASUtil.sendCbasModel(1, "medalwall", true, null, null, new CbasJumpPageModel(String.valueOf(2804), null, "free_ipo_medalwall"));
        String medalWallUrl = TradeProxy.getUrlByKey("new_stock_medal_wall_url", true);
        EQAction action = new EQGotoFrameAction(1, 2804);
        // The title string comes from HXCommonContext's context, not the presenter's own context.
        EQParam param = new EQGotoParam(19, CommonBrowserUtil.createWithTitle(HXCommonContext.getContext().getResources().getString(R.string.medal_wall), medalWallUrl));
        action.setParam(param);
        TradeProxy.runOnMainThread(action);
    }

    /**
     * 短信通知设置
     */
    private void openNotificationSettings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88090, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        reportCbasClick(10006, null);
        // Opens this app's system details page. On return, onForeground re-checks the notification
        // button if the list is non-empty and the switch is on.
        com.landevex.utils.CommonUtils.openAppDetailsSettings(context, context.getPackageName());
    }

    /**
     * Cbas统计点击事件
     */
    public void reportCbasClick(int frameId, String subPageType) {
        if (PatchProxy.proxy(new Object[]{frameId, subPageType}, this, changeQuickRedirect, false, 88091, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Maps click ids to CBAS ids, and any id not listed sends nothing. For ids that take a
        // suffix, a null subPageType is formatted as "null", for example "details.null".
        String cbasId = null;
        if (frameId == 10001) {
            cbasId = "help";
        } else if (frameId == 10000) {
            cbasId = String.format("dess.%s", subPageType);
        } else if (frameId == 10002) {
            cbasId = String.format("details.%s", subPageType);
        } else if (frameId == 10003) {
            cbasId = String.format("desp.%s", subPageType);
        } else if (frameId == 10004) {
            cbasId = "notice.open";
        } else if (frameId == 10005) {
            cbasId = "notice.close";
        } else if (frameId == 10006) {
            cbasId = "notice.set";
        }
        if (!TextUtils.isEmpty(cbasId)) {
            TradeCBASUtil.sendOperateCbas(1, cbasId, null);
        }
    }

    /**
     * 接口交互事件
     */
    @Override
    public void onViewEvent(View view, int businessId, Map<Integer, Object> paramMap) {
        if (PatchProxy.proxy(new Object[]{view, businessId, paramMap}, this, changeQuickRedirect, false, 88077, new Class[]{View.class, int.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Cases 2 and 3 share one handler. Which tip is shown depends only on the frame id in
        // paramMap key 2.
        switch (businessId) {
            case 1:                      //新股详情
                openDetailPage(paramMap);
                break;
            case 2:                      //待确定
                showNotSureTips(paramMap);
                break;
            case 3:                      //其他原因
                showNotSureTips(paramMap);
                break;
            case 4:                      //配售对象
                openMatchPage(paramMap);
                break;
            case 5:                      //勋章墙
                openMedalWall();
                break;
            case 6:                      //打新FAQ
                openHelpPage(paramMap);
                break;
            case 7:                      //是否开启预中签提醒
                handleYuZhongQianSwitch(paramMap);
                break;
            case 8:                      //短信通知服务设置
                openNotificationSettings();
                break;
            default:
                break;
        }
    }

    /**
     * 数据回调事件
     */
    @Override
    public void onDataReceived(int requestCode, Map<String, Object> receiveDataMap) {
        if (PatchProxy.proxy(new Object[]{requestCode, receiveDataMap}, this, changeQuickRedirect, false, 88081, new Class[]{int.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (requestCode) {
            case 0: {
                dataLoaded = true;
                // dataLoaded is set even when the payload has the wrong shape. In that case
                // nothing is stored or shown, and onForeground will not request again.
                if (receiveDataMap != null && receiveDataMap.get("applyinfolist") instanceof List && receiveDataMap.get("applyquerysettings") instanceof Map) {
                    applyInfoList = (List<ApplyInfo>) receiveDataMap.get("applyinfolist");
                    querySettings.clear();
                    querySettings.putAll((Map<String, String>) receiveDataMap.get("applyquerysettings"));
                    // Settings must be parsed before buildTipText, which reads zqTipText from that
                    // parse.
                    parseQuerySettings(querySettings);
                    querySettings.put("tipZQText", buildTipText().toString());
                    updateZhongQianState();
                    // checkPreZQQuery runs in the same posted Runnable after
                    // setApplyQueryViewData, so the status request starts only once the view has
                    // its list.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88099, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            queryView.setApplyQueryViewData(applyInfoList, querySettings);

                            checkPreZQQuery();
                        }
                    });
                }
                break;
            }
            case 1: {
                // optString returns "" for a missing status, so status is never null inside the
                // Runnable. A status of "1" also refreshes the notification button.
                if (receiveDataMap != null && receiveDataMap.get("yuzhongqiandata") instanceof String) {
                    try {
                        String zhongQianData = (String) receiveDataMap.get("yuzhongqiandata");
                        JSONObject data = new JSONObject(zhongQianData).optJSONObject("data");
                        if (data != null) {
                            final String status = data.optString("status");
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88100, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    queryView.setYuZhongQianBtn(true, status, notificationContent, notificationTitle);
                                    if (status.equals("1")) {
                                        updateNotificationButton();
                                    }
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
    }

    @Override
    public void refreshData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88069, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The HTTP fetch runs on HexinThreadPool, and showZhongQianInfo is posted back to the main
        // thread. An empty or failed response parses to a default info with count 0, so nothing is
        // shown.
        HexinThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88096, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                String zhongqianNumUrl = buildZhongQianNumUrl();
                String resultInfo = HttpUtils.fetchString(zhongqianNumUrl);
                final MedalWallInfo medalInfo = parseMedalWallInfo(resultInfo);

                //  切换主线程执行
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88097, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        showZhongQianInfo(medalInfo);
                    }
                });
            }
        });
    }

    /**
     * 网络请求失败回调
     */
    @Override
    public void onRequestFailed(int requestCode, Map<String, Object> receiveDataMap) {
        if (PatchProxy.proxy(new Object[]{requestCode, receiveDataMap}, this, changeQuickRedirect, false, 88083, new Class[]{int.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (requestCode) {
            case 0: {
                dataLoaded = true;
                // The list is cleared first, so the view receives an empty list together with the
                // failure settings.
                applyInfoList.clear();
                if (receiveDataMap != null && receiveDataMap.get("applyquerysettings") instanceof Map) {
                    final Map<String, String> settings = (Map<String, String>) receiveDataMap.get("applyquerysettings");
                    // Precondition: the settings map must contain a numeric "id", or
                    // Integer.parseInt throws. With id 3004 and non-empty content, the content
                    // becomes the no-data tip. With id 3005, it is posted as an alert dialog
                    // instead.
                    int title = Integer.parseInt(settings.get("id"));
                    final String content = settings.get("content");
                    if (title == 3004 && !TextUtils.isEmpty(content)) {
                        noDataTip = content;
                    } else if (title == 3005) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88101, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                //申购进度查询弹窗
                                queryView.setAlertDialogData(content);
                            }
                        });
                    }
                    // The failure settings replace the previous ones completely, plus the
                    // "tipNOData" entry.
                    querySettings.clear();
                    querySettings.putAll(settings);
                    querySettings.put("tipNOData", noDataTip);
                    updateZhongQianState();
                    //  切换主线程执行
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88102, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            queryView.setApplyQueryViewData(applyInfoList, querySettings);
                        }
                    });
                }
                break;
            }
            case 1: {
                //  切换主线程执行
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88103, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // A failed status query hides the switch, passing null texts.
                        queryView.setYuZhongQianBtn(false, null, null, null);
                    }
                });
                break;
            }
        }
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88071, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs on every return to foreground, such as coming back from app settings, but only when
        // there are entries and the switch is on.
        if (WeiTuoUtil.listSize(applyInfoList) > 0 && preZQSwitchOn) {
            updateNotificationButton();
        }

        if (!dataLoaded) {  //  未加载过网络数据
            // When the module is ready, request 0 is sent at once. Otherwise it is sent from the
            // requestXinGu callback, whatever needRequestData holds.
            if (WTModuleFileManager.getInstance().needsRefresh()) {  //  模块已就绪
                //  请求网络数据
                queryModel.requestData(0, this, null);
            } else {    //  模块未就绪，回调后获取数据
                WTModuleFileManager.getInstance().requestXinGu(false, new WTModuleFileManager.IXinGuDataReceiveListener() {
                    @Override
                    public void onRefresh(boolean needRequestData) {
                        if (PatchProxy.proxy(new Object[]{new Byte(needRequestData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 88098, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        //  请求网络数据
                        queryModel.requestData(0, CommonApplyQueryPresenter.this, null);
                    }
                });
            }
        }
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88084, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resetting dataLoaded makes the next onForeground request again. querySettings and
        // noDataTip are not cleared here.
        queryModel.onRemove();
        dataLoaded = false;
        applyInfoList.clear();
    }
}
