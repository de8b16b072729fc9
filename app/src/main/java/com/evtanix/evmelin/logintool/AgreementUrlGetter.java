/*
 * Builds agreement page URLs by joining a server base, chosen from a stored environment setting,
 * with a query template. It also reads the privacy agreement version from a bundled config.json
 * fetched through the module manager. The status query value comes from the stored agree flag, and
 * the theme value comes from the current theme.
 */
package com.evtanix.evmelin.logintool;

import android.content.Context;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.ifind.biz.common_utils.FileUtil;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.util.SPUtils;

import java.io.InputStream;

import org.json.JSONObject;

public class AgreementUrlGetter {

    public static final String CARRIER_MOBILE = "yidong";
    public static final String CARRIER_TELECOM = "dianxin";
    public static final String CARRIER_UNICOM = "liantong";

    public static final String PROTOCOL_PRIVACY = "privacy";
    public static final String PROTOCOL_PERMIT = "permit";

    public static final String THEME_BLACK = "black";
    private static final int ENV_ONLINE = 2;
    private static final int ENV_PRE = 1;
    private static final int ENV_TEST = 0;

    /**
     * buildAgreementUrl fills the placeholders in order: protocol code, status integer, then theme
     * string.
     */
    public final String agreementUrlFormat = "/thsft/iFindService/CellPhone/information/agreement?protocol=%s&status=%d&theme=%s";

    public String getAgreementUrl(Context context, String protocolCode) {
        return buildAgreementUrl(context, protocolCode, true);
    }

    public int getPrivacyVersion(Context context) {
        InputStream inputStream = (InputStream) HxModuleManager.getInstance().getResult("ifind",
                new ModuleEvent(65618, "privacy_agreement/config.json"));
        try {
            String json = FileUtil.readStreamAsString(inputStream);
            JSONObject jsonObject = new JSONObject(json);
            // optInt gives 0 when the key is absent. A read or parse failure returns 1 instead.
            int version = jsonObject.optInt("version");
            return version;
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    /**
     * needTheme false always leaves the theme parameter empty.
     */
    public String buildAgreementUrl(Context context, String protocolCode, boolean needTheme) {
        // status is 1 until the user has agreed to the privacy policy
        int privacyOpen = SPUtils.getBoolean(context, "sp_name_privacy_agree",
                "sp_key_is_agree", false) ? 0 : 1;
        int mCurrMode = ThemeManager.getCurrentTheme();
        String mTheme = "";
        if (needTheme) {
            // Only theme 1 yields "black". Every other theme keeps the empty string.
            mTheme = mCurrMode == 1 ? "black" : mTheme;
        }
        // For example, protocol "privacy" with no stored agreement and theme 1 ends in
        // "?protocol=privacy&status=1&theme=black".
        String formatUrl = String.format(getServerBaseUrl(context), protocolCode, privacyOpen, mTheme);
        return formatUrl;
    }

    public String getServerBaseUrl(Context context) {
        // A null context skips the stored setting and uses the online base.
        int envType = ENV_ONLINE;
        if (context != null) {
            envType = SPConfig.readInt(context, "sp_name_agreement_server", "sp_key_agreement_server", ENV_ONLINE);
        }

        String baseUrl;
        switch (envType) {
            case ENV_TEST:
                baseUrl = "http://testft.agreement-host.example";
                break;
            case ENV_PRE:
                baseUrl = "https://yfbft.agreement-host.example";
                break;
            case ENV_ONLINE:
            // Stored values other than 0 or 1 also fall back to the online base.
            default:
                baseUrl = "https://ft.agreement-host.example";
                break;
        }
        return baseUrl + agreementUrlFormat;
    }
}
