/*
 * Decides which trading path and features the trade module uses by combining broker flag lists
 * from WTFlagManager, the latest account's state from WTModuleManager and the current frame id
 * from TradeProxy. isCbasSendAllowed depends on isDirectTradeUnavailable. isNewTradeRequired needs
 * isCbasSendAllowed to be false before any new-trade trigger counts. Frame ids are matched by
 * linear search over two fixed tables, and the class also builds the "not supported" popup and
 * forwards the pure-entrustment switch to WTPureEntrustmenManager.
 */
package com.evtanix.ifind.weituo.wtmodule;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.data.WTFlagManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;

public class WTModuleSwitchUtils {
    /**
     * Target frame ids accepted by isSupportedFrame; this table overlaps newWeituoFrameIds but is
     * not the same list.
     */
    private static final int[] supportedFrameIds = {2932, 2154, 2158, 2151, 2152, 2644, 2250, 2251, 2261, 2252, 2253,
            2254, 3026, 3028, 3029, 3030, 3031, 3033, 3034, 3041, 3042, 2641, 2629, 2670};

    /**
     * Frame ids that, when they are the current frame, count as a trigger in isNewTradeRequired.
     */
    private static final int[] newWeituoFrameIds = {1838, 2013, 2014, 2644, 2250, 2251, 2261, 2252, 2253, 2254, 2455,
            3026, 3028, 3029, 3030, 3031, 3033, 3034, 3041, 3042};

    /**
     * 配号查询开关；没有下发此设置的地方，默认开启
     */
    private static boolean peiHaoEnabled = true;

    private WTModuleSwitchUtils() {
    }

    public static boolean isPeiHaoEnabled() {
        return peiHaoEnabled;
    }

    /**
     * 是否允许 cbas 发单
     */
    public static boolean isCbasSendAllowed() {
        // True only when the current account does not match the notSupportCbasSendQsList flag and
        // the latest account cannot trade directly.
        return !WTFlagManager.getInstance().isCurrentAccountSupported("notSupportCbasSendQsList") && isDirectTradeUnavailable();
    }

    /**
     * 是否允许 XG 推送
     */
    public static boolean isXgPushAllowed() {
        return !WTFlagManager.getInstance().isCurrentAccountSupported("closeXGPushQsList");
    }

    /**
     * 当前页面 id 是否在使用新解析模块的页面列表中
     */
    private static boolean isNewWeituoFrame() {
        // Reads the current frame id from TradeProxy; any id outside the table gives false.
        int frameId = TradeProxy.getIntEvent8();
        for (int id : newWeituoFrameIds) {
            if (frameId == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否支持跳转
     */
    public static boolean isSupportedFrame(int gotoFrameId) {
        for (int id : supportedFrameIds) {
            if (gotoFrameId == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * 默认账户是否不能直接下单。
     *
     * @return true：账户为空、不可用或不在 directTradeLog 配置中    false：可直接下单
     */
    private static boolean isDirectTradeUnavailable() {
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        // The short-circuit order matters: a null account returns true before getQsId is reached.
        // Otherwise an unusable account, or a qsId not configured in directTradeLog (with a
        // default of false), also counts as unavailable.
        return account == null || !WTModuleManager.getInstance().isAccountUsable(account,true) || !WTFlagManager.getInstance().isQsSupported("directTradeLog", account.getQsId(), false);
    }

    /**
     * 是否开启了纯委托。
     *
     * @return true：开启了纯委托, false：没开
     */
    public static boolean isPureEntrustmenOn() {
        return WTPureEntrustmenManager.getInstance().isPureStored();
    }

    /**
     * 账户是否支持新委托
     *
     * @param baseAccount
     */
    public static boolean isAccountSupported(BaseAccount baseAccount) {
        // A null account is treated as supported.
        if (baseAccount != null) {
            if (!isQsSupported(WTModuleManager.getInstance().isAccountEnabled(baseAccount), baseAccount.getQsId())) {
                return false;
            }
        }
        return true;
    }

    /**
     * qsId 是否支持 cbas流水下单，是否是新委托
     *
     * @param isSupportNewWeituo：是否支持新委托
     * @param qsId                     ：当前的qsId
     */
    public static boolean isQsSupported(boolean isSupportNewWeituo, String qsId) {
        // An empty or null qsId is treated as supported without consulting the flags.
        if (TextUtils.isEmpty(qsId)) {
            return true;
        }
        // Cbas send support is always required, and when new weituo is enabled the qsId must also
        // be absent from directTradeLog. Example: with cbas supported and isSupportNewWeituo
        // false, the result is true whatever directTradeLog says.
        return WTFlagManager.getInstance().isSupportCbasSend(qsId)
                && (!isSupportNewWeituo || !WTFlagManager.getInstance().isQsSupported("directTradeLog", qsId, false));
    }

    /**
     * 是否使用新的下单模式
     */
    public static boolean isNewTradeRequired() {
        // Any one of the three triggers is enough, but only while cbas sending is not allowed.
        return !isCbasSendAllowed() && (WeiTuoUtil.isNewTradeEnabled() || isNewWeituoFrame() || WeiTuoUtil.isNewTradeRequested());
    }

    /**
     * 创建提示不支持的弹层
     */
    static PopupWindow createNotSupportTip() {
        Context context = TradeProxy.getCurrentActivity();
        // Returns null when no activity is current, so callers must check before showing it.
        if (context == null) return null;
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_view_toast, null);
        contentView.setBackgroundColor(context.getResources().getColor(R.color.black));
        // Alpha 153 out of 255 dims the backdrop to about 60% opacity.
        contentView.getBackground().setAlpha(153);
        LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.linear);
        linearLayout.setBackgroundResource(R.drawable.jiaoyi_progress_dialog_bg);
        TextView textView = (TextView) contentView.findViewById(R.id.content);
        textView.setTextColor(HxThemeManager.getSkinColor(context,R.color.ifind_white_FFFFFE));
        textView.setText(HXCommonContext.getAppContext().getApplicationContext().getResources().getString(R.string.wtmodule_tip_notsurport));
        PopupWindow popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // With focus on and outside touches off, the popup takes input until it is dismissed;
        // showing it is left to the caller.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        return popupWindow;
    }

    public static void setPureEntrustment(boolean isPure) {
        // The value is saved under the current user's key, and listener notification happens
        // inside the manager.
        WTPureEntrustmenManager.getInstance().savePureState(isPure);
    }

}
