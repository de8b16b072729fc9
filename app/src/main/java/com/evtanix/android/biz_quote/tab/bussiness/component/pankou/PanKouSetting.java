/*
 * Reads and writes expand/collapse flags for three quote panels through SPUtils, and decides
 * whether a market's order-book panel may expand at all. Each flag key is built with String.format
 * from a fixed pattern and the current user's phone number, so users on one device keep separate
 * flags; the sector key also carries the sector type. A flag's getter and setter use the same
 * preference file and key pattern, so a value committed by the setter is what the getter later
 * reads. Every method is static and first lets PatchProxy take over the call.
 */
package com.evtanix.android.biz_quote.tab.bussiness.component.pankou;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_common_util.constant.ProtocalDef;
import com.evtanix.android.biz_quote.core.setting.QuoteConfigure;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.thslogin_export.service.provide.UserInfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 行情五档信息设置
 */
@SuppressLint("DefaultLocale")
public class PanKouSetting {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Two placeholders: the sector type as an integer, then the phone string. For type 3 and phone
     * p the key is sp_key_expand_3_p.
     */
    private static final String EXPAND_KEY_FORMAT_BANKUAI = "sp_key_expand_%d_%s"; // 根据不同的板块类型，以及唯一标识区分，比如手机号
    private static final String BANKUAI_SETTING_SP = "_sp_bankuai_setting";

    /**
     * Same pattern as the index key below. The two don't collide because each is kept in its own
     * preference file.
     */
    private static final String EXPAND_KEY_FORMAT_FUND = "sp_key_expand_%s";
    private static final String FUND_SETTING_SP = "_sp_fund_setting";

    private static final String EXPAND_KEY_FORMAT_ZHISHU = "sp_key_expand_%s";
    private static final String ZHISHU_SETTING_SP = "_sp_zhishu_setting";

    /**
     * All members are static, so no instance is ever needed.
     */
    private PanKouSetting() {
    }

    // 板块模块展开缓存

    public static boolean isBankuaiExpanded(int bankuaiType) {
        // Static call, so PatchProxy gets null as the receiver and true as the static flag.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(bankuaiType)}, null, changeQuickRedirect, true, 16797, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        String phone = UserInfoProvider.INSTANCE.getPhoneNumberOrEmpty();
        // A sector panel counts as collapsed until a value has been stored for this type and user.
        return SPUtils.getBooleanDefault(
                BANKUAI_SETTING_SP,
                String.format(EXPAND_KEY_FORMAT_BANKUAI, bankuaiType, phone),
                false);
    }

    public static boolean isMarketInArray(String marketIdString, @NonNull String[] showArray) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{marketIdString, showArray}, null, changeQuickRedirect, true, 16803, new Class[]{String.class, String[].class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        // Delegates the membership test to StockMarketUtils.
        return StockMarketUtils.arrayContains(showArray, marketIdString);
    }

    public static boolean isFundExpanded() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16799, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        String phone = UserInfoProvider.INSTANCE.getPhoneNumberOrEmpty();
        // Unlike the sector and index panels, the fund panel defaults to expanded.
        return SPUtils.getBooleanDefault(
                FUND_SETTING_SP,
                String.format(EXPAND_KEY_FORMAT_FUND, phone),
                true);
    }

    public static boolean isPanKouExpandable(@Nullable String marketIdString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{marketIdString}, null, changeQuickRedirect, true, 16804, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (QuoteConfigure.getInstance().isTtoEnabled()) {
            // Reached only while the configuration switch is on. The market must then appear in at
            // least one of five protocol market-code arrays, checked in order and stopping at the
            // first match.
            return StockMarketUtils.arrayContains(ProtocalDef.marketCodesN2, marketIdString) ||
                    StockMarketUtils.arrayContains(ProtocalDef.marketCodesC1b, marketIdString) ||
                    StockMarketUtils.arrayContains(ProtocalDef.marketCodesK2, marketIdString) ||
                    StockMarketUtils.arrayContains(ProtocalDef.marketCodesE2, marketIdString) ||
                    StockMarketUtils.arrayContains(ProtocalDef.marketCodesM0, marketIdString);
        } else {
            // With the switch off, no market is expandable, whatever its code.
            return false;
        }
    }

    public static boolean isZhishuExpanded() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16801, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        String phone = UserInfoProvider.INSTANCE.getPhoneNumberOrEmpty();
        // The index panel defaults to collapsed.
        return SPUtils.getBooleanDefault(
                ZHISHU_SETTING_SP,
                String.format(EXPAND_KEY_FORMAT_ZHISHU, phone),
                false);
    }

    public static void setBankuaiExpanded(int bankuaiType, boolean isExpand) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy's argument array.
        if (PatchProxy.proxy(new Object[]{new Integer(bankuaiType), new Byte(isExpand ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 16798, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        String phone = UserInfoProvider.INSTANCE.getPhoneNumberOrEmpty();
        // Builds the same key as isBankuaiExpanded, so that getter returns isExpand afterwards for
        // this type and user. A different sector type or a different phone uses a separate key.
        SPUtils.commitBooleanDefault(
                BANKUAI_SETTING_SP,
                String.format(EXPAND_KEY_FORMAT_BANKUAI, bankuaiType, phone),
                isExpand);
    }

    public static void setFundExpanded(boolean isExpand) {
        if (PatchProxy.proxy(new Object[]{new Byte(isExpand ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 16800, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        String phone = UserInfoProvider.INSTANCE.getPhoneNumberOrEmpty();
        // Shares its file and key with isFundExpanded.
        SPUtils.commitBooleanDefault(
                FUND_SETTING_SP,
                String.format(EXPAND_KEY_FORMAT_FUND, phone),
                isExpand);
    }

    public static void setZhishuExpanded(boolean isExpand) {

        if (PatchProxy.proxy(new Object[]{new Byte(isExpand ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 16802, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        String phone = UserInfoProvider.INSTANCE.getPhoneNumberOrEmpty();
        // Shares its file and key with isZhishuExpanded.
        SPUtils.commitBooleanDefault(
                ZHISHU_SETTING_SP,
                String.format(EXPAND_KEY_FORMAT_ZHISHU, phone),
                isExpand);
    }
}
