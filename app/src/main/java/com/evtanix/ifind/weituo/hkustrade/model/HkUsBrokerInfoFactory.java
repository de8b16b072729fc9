/*
 * getBrokerInfoMap returns a new HashMap with two entries keyed by qsid, each built by
 * createBrokerInfo. createBrokerInfo fills a fresh HkUsBrokerConfigInfo with branch info, edit
 * hints and forgot-password settings. The two entries differ only in qsName, qsType, wtId and
 * yybFunc; the account label, hints, service phone and reset URL are the same for both. Each call
 * builds new objects, so a caller can change the returned map or its entries without affecting
 * later calls.
 */
package com.evtanix.ifind.weituo.hkustrade.model;

import androidx.annotation.NonNull;

import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the built-in simulated US and HK broker configurations.
 */
public class HkUsBrokerInfoFactory {
    private static final String ACCOUNT_HINT_TEXT = "请输入星河账号/手机号";
    private static final String ACCOUNT_LABEL = "星河账号";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String DEFAULT_FLAG = "0";
    private static final String HK_BROKER_ID = "4811";
    private static final String MOCK_HK_LABEL = "模拟港股";
    private static final String MOCK_US_LABEL = "模拟美股";
    private static final String PASSWORD_HINT_TEXT = "请输入登录密码";
    private static final String SERVICE_PHONE = "900000";
    private static final String US_BROKER_ID = "4691";
    private static final String BROKER_NAME = "中国-星河";

    /**
     * Any other qsid returns an object with only qsId set, empty models and configured still
     * false. A null qsid throws NullPointerException at the switch, because a switch on a String
     * calls hashCode.
     */
    private static HkUsBrokerConfigInfo createBrokerInfo(String qsid) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{qsid}, null, changeQuickRedirect, true, 93883, new Class[]{String.class}, HkUsBrokerConfigInfo.class);
        if (patchProxyResult.isSupported) {
            return (HkUsBrokerConfigInfo) patchProxyResult.result;
        }
        HkUsBrokerConfigInfo resultInfo = new HkUsBrokerConfigInfo();
        resultInfo.yybInfo = new WeituoYYBInfo();
        resultInfo.forgetPasswordModel = new HkUsBrokerConfigInfo.ForgetPasswordModel();
        HkUsBrokerConfigInfo.EditTextModel editTextModel = new HkUsBrokerConfigInfo.EditTextModel();
        resultInfo.setEditTextModel(editTextModel);
        resultInfo.yybInfo.qsId = qsid;
        switch (qsid) {
            case "90008":
                resultInfo.yybInfo.qsName = MOCK_US_LABEL;
                resultInfo.yybInfo.qsType = 1;
                resultInfo.yybInfo.area = "中国-星河";
                resultInfo.yybInfo.accountType = "星河账号";
                resultInfo.yybInfo.wtId = US_BROKER_ID;
                // This value equals HkUsBrokerConfigInfo.YYB_FUNC_US, and the Hong Kong case below
                // uses the value of YYB_FUNC_HK.
                resultInfo.yybInfo.yybFunc = "0001";
                resultInfo.yybInfo.zzType = "0";
                editTextModel.accountHint = ACCOUNT_HINT_TEXT;
                editTextModel.passwordHint = PASSWORD_HINT_TEXT;
                resultInfo.forgetPasswordModel.serviceNumber = SERVICE_PHONE;
                resultInfo.forgetPasswordModel.resetEnabled = true;
                // The URL is fetched through TradeProxy on every build, so each map holds the URL
                // as it was when the map was built.
                resultInfo.forgetPasswordModel.resetPageUrl = TradeProxy.getUrlByKey("find_pwd_page_url", true);
                // Marks the entry as fully configured; the path for an unknown qsid leaves this
                // false.
                resultInfo.configured = true;
                break;
            case "90011":
                resultInfo.yybInfo.qsName = MOCK_HK_LABEL;
                resultInfo.yybInfo.qsType = 2;
                resultInfo.yybInfo.area = "中国-星河";
                resultInfo.yybInfo.accountType = "星河账号";
                resultInfo.yybInfo.wtId = HK_BROKER_ID;
                resultInfo.yybInfo.yybFunc = "0010";
                resultInfo.yybInfo.zzType = "0";
                editTextModel.accountHint = ACCOUNT_HINT_TEXT;
                editTextModel.passwordHint = PASSWORD_HINT_TEXT;
                resultInfo.forgetPasswordModel.serviceNumber = SERVICE_PHONE;
                resultInfo.forgetPasswordModel.resetEnabled = true;
                resultInfo.forgetPasswordModel.resetPageUrl = TradeProxy.getUrlByKey("find_pwd_page_url", true);
                resultInfo.configured = true;
                break;
        }
        return resultInfo;
    }

    @NonNull
    public static Map<String, HkUsBrokerConfigInfo> getBrokerInfoMap() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 93882, new Class[0], Map.class);
        if (patchProxyResult.isSupported) {
            return (Map) patchProxyResult.result;
        }
        Map<String, HkUsBrokerConfigInfo> configInfoMap = new HashMap<>();
        // The order of the put calls does not matter, because HashMap iteration order does not
        // follow insertion order.
        configInfoMap.put("90011", createBrokerInfo("90011"));
        configInfoMap.put("90008", createBrokerInfo("90008"));
        return configInfoMap;
    }
}
