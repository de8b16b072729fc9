/*
 * Static helpers for the event-tracking code: a clock string in HH:mm:ss form, a pass-through that
 * hands a cbas action to AppBuryProvider for storage, and a lookup of the current user id from the
 * CommunicationService singleton.
 */
package com.evtanix.ifind.android.burypoint.datadeal;

import androidx.annotation.Nullable;

import com.evtanix.commonservice.approvider.provider.AppBuryProvider;
import com.evtanix.ifind.android.CommunicationService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CBASThirdExtension {
    public static final String UNDERSCORE = "_";

    public static String formatCurrentTime() {
        // HH is the 24-hour field, so seven seconds past 9:05 in the evening gives 21:05:07.
        return new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis()));
    }

    /**
     * 转交给 AppBuryProvider 保存的 cbas 埋点
     * @param cbasAction cbas统计的标识
     * @param actionObj 统计所携带的参数
     */
    public static void sendCbasAction(String cbasAction, int length, String actionObj, int actionType) {
        AppBuryProvider.INSTANCE.saveStandardCbasForOtherUse(cbasAction, length, actionObj, actionType);
    }

    /**
     * 获取当前用户标识，服务不可用时返回 null
     */
    @Nullable
    public static String getCurrentUserId() {
        CommunicationService service = CommunicationService.getInstance();
        // Both the singleton and its manager are checked, so either one being absent yields null
        // rather than a NullPointerException.
        if (service == null || service.getCommunicationManager() == null) {
            return null;
        }
        return service.getCommunicationManager().getUserId();
    }

}
