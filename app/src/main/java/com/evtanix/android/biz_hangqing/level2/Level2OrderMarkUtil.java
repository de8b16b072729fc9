/*
 * Static checks that decide whether order marks apply and whether a given value should be
 * highlighted. isEnabledFor checks the remote switch, a module query and account exclusion.
 * isMarkSettingOn adds the local trade setting. canUseMark checks login, membership and a
 * user-info flag, and refreshEnabled caches canUseMark && isMarkSettingOn in markEnabled.
 * isMarkReady and isMarkDate combine that cached flag with trading-time checks from
 * WTOrderMarkDataManager. containsCount and matchesPrice test a value against a list, and
 * markEnabled stays false until refreshEnabled runs.
 */
package com.evtanix.android.biz_hangqing.level2;

import android.text.TextUtils;

import com.evtanix.android.service.usercontrol.HeXinUserControlKeys;
import com.evtanix.android.weituo.ordermark.WTOrderMarkDataManager;
import com.evtanix.android.weituo.yyb.BaseAccount;
import com.evtanix.android.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.weituo.setting.utils.WeiTuoSettingUtil;
import com.evtanix.thslogin_export.service.provide.UserInfoProvider;
import com.evtanix.util.HexinUtils;
import com.landevex.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * 标注功能配置和状态管理工具类
 */
public class Level2OrderMarkUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cached result of refreshEnabled; isMarkReady and isMarkDate read it without rechecking login
     * or settings, so it holds its old value until the next refresh.
     */
    private static boolean markEnabled = false;

    /**
     * 检查当前用户是否可以使用标注功能
     * @return true表示可以使用，false表示不可以使用
     */
    public static boolean canUseMark() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4258, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Not logged in, or a member account, yields false; only otherwise is the user-info flag
        // consulted.
        UserInfoProvider provider=UserInfoProvider.instance;
        if(!provider.isLoggedIn()){
            return false;
        }
        if(provider.isMember()){
            return false;
        }

        return HexinUtils.isUserInfoFlagAt(12);
    }

    static void refreshEnabled() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4257, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Changes to login, settings or switches reach markEnabled only when this runs, which
        // Level2OrderMarkManager.registerListener does.
        markEnabled = canUseMark() && isMarkSettingOn();
    }

    private static boolean containsItem(String value, Collection<String> collection) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value, collection}, null, changeQuickRedirect, true, 4267, new Class[]{String.class, Collection.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // An empty value or a null or empty collection yields false without looping; empty entries
        // are skipped.
        if (!TextUtils.isEmpty(value) && collection != null && collection.size() > 0) {
            for (String item : collection) {
                // Uses StringUtils.isEquivalentDecimal rather than String.equals, unlike
                // containsCount.
                if (!TextUtils.isEmpty(item) && StringUtils.isEquivalentDecimal(item, value)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean containsCount(String amount, List<String> amountList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{amount, amountList}, null, changeQuickRedirect, true, 4264, new Class[]{String.class, List.class}, Boolean.TYPE);
        // An exact String.equals match through List.contains: a null list gives false, and "100"
        // does not match "100.0".
        return result.isSupported ? ((Boolean) result.result).booleanValue() : amountList != null && amountList.contains(amount);
    }

    /**
     * @noinspection unused
     */
    public static boolean matchesPrice(String price, List<String> priceList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{price, priceList}, null, changeQuickRedirect, true, 4265, new Class[]{String.class, List.class}, Boolean.TYPE);
        // Unlike containsCount, this also needs isMarkReady, so it returns false for any price
        // before refreshEnabled has set the flag or outside trading time.
        return result.isSupported ? ((Boolean) result.result).booleanValue() : matchesAny(price, priceList);
    }

    private static boolean matchesAny(String value, Collection<String> collection) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value, collection}, null, changeQuickRedirect, true, 4266, new Class[]{String.class, Collection.class}, Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : isMarkReady() && containsItem(value, collection);
    }

    /**
     * 检查本地设置中是否开启了标注功能
     * @return true表示标注功能已开启，false表示未开启
     */
    public static boolean isMarkSettingOn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4261, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The local setting is combined with isEnabled, which resolves the latest account on each
        // call.
        return WeiTuoSettingUtil.isLevel2OrderMarkEnabled() && isEnabled();
    }

    public static boolean isMarkReady() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4259, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        // The cached flag is checked first, so the trading-time query is skipped while marks are
        // off.
        if (!markEnabled) {
            return false;
        }

        return WTOrderMarkDataManager.getInstance().isTradeTime();
    }

    public static boolean isMarkDate(Date date, Calendar calendar) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{date, calendar}, null, changeQuickRedirect, true, 4260, new Class[]{Date.class, Calendar.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A null date returns false before the cached flag or the trading time is looked at.
        if (date == null) {
            return false;
        }
        return markEnabled && WTOrderMarkDataManager.getInstance().isTradeTimeAt(date, calendar);
    }

    public static boolean isEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4262, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Passing null makes isEnabledFor look up the latest account itself.
        return isEnabledFor(null);
    }

    /**
     * Returns false when the remote switch is off or module event 4241 answers false; otherwise
     * only a non-excluded account passes. Null means the account from
     * WeituoAccountUtils.getLatestAccount(119).
     */
    public static boolean isEnabledFor(BaseAccount account) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{account}, null, changeQuickRedirect, true, 4263, new Class[]{BaseAccount.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (HeXinUserControlKeys.KEY_LEVEL2_ORDER_MARK.isSwitchOn()) {
            // The account is resolved only when the switch is on, and before the module query.
            if (account == null) {
                account = WeituoAccountUtils.getLatestAccount(119);
            }

            if (((Boolean) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(4241))).booleanValue()) {
                return !WeituoAccountUtils.isExcludedAccount(account);
            }

            return false;
        }
        return false;
    }
}
