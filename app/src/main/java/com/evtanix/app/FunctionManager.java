/*
 * Loads the function.properties asset into a static Properties table and serves integer values
 * from it by key, falling back to a default supplied by the caller. init must run with a non-null
 * Context before getInt can return anything but that default. Because the table is static, one
 * successful init is seen by every instance. The string constants are keys that callers can pass
 * to getInt. init, loadProperties and getInt each let the patch proxy answer first.
 */
package com.evtanix.app;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class FunctionManager {
    public static final String ALLOW_WEITUO_LOGIN_MENU = "allow_weituo_login_menu";
    public static final String BTN_JCAL = "btn_jcal";
    public static final String CLASS_TAG = "FunctionManager";
    public static final String COMMUNICATION_PASS = "communication_pass";
    public static final int DEFAULT_LIMIT = 10000;
    public static final String DOUBLE_AUTHENTICATION = "double_authentication";
    public static final String DYNAMIC_TOKEN = "dynamic_token";
    public static final String FORGET_VISIBLE = "forget_visible";
    public static final String INDEX_BAR_LOGO = "index_bar_logo";
    public static final String IS_AUTOTEST = "is_autotest";
    public static final String IS_GMTRADE_SUPPORT = "is_gmtrade_support";
    public static final String IS_LOGLOCAL = "is_loglocal";
    public static final String IS_SHOW_ADMOB_ADVS = "is_show_admob_advs";
    public static final String LEFT_LOGO = "left_logo";
    public static final String LEVEL_2_TITTLE = "level_2_tittle";
    public static final String LOGIN_BUTTON = "login_button";
    public static final String LOG_TAG = "FunctionManager";
    public static final String LUANCH_CHECK_UPDATE = "luanch_check_update";
    public static final String MY_ZHUANQU_MENU = "my_zhuanqu_menu";
    public static final int ONE_CODE = 1;
    public static final String PING_RECORD_AVAILABLE = "ping_record_available";
    public static final String PUSH_AVAILABLE = "push_available";
    public static final String QS_NAME = "qs_name";
    public static final String REGISTER_BUTTON_FOR_WEB = "register_button_for_web";
    public static final String RIGHT_LOGO = "right_logo";
    public static final String SHORT_CUT = "short_cut";
    public static final String SOFTWARE_SHARE_MENU = "software_share_menu";
    public static final String SYSTEM_AVAILABLE_HOT_COMMOND = "system_avaible_hotCommond";
    public static final String SYSTEM_AVAILABLE_HX_COMMOND = "system_avaible_hxCommond";
    public static final String SYSTEM_CHECK_UPDATE = "system_check_update";
    public static final String SYSTEM_CONFIG_MODIFY = "system_config_modify";
    public static final String V2_REVIEW = "v2_review";
    public static final String WEITUO_LOGIN_TO_USER_LOGIN = "weituo_login_to_user_login";
    public static final int ZERO_CODE = 0;
    public static final int ZERO_FLAG = 0;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all instances; it is null until a load succeeds and is reset to null when a load
     * fails, so getInt then returns defaults.
     */
    private static Properties properties;
    private String propertiesFileName = "function.properties";

    public class Function {
        String name;
        int number;
        String title;

        Function() {
        }
    }

    /**
     * Returns true on success and also when ctx is null, in which case nothing is read and any
     * earlier table is kept. On IOException the table is cleared and false is returned; init
     * ignores this result.
     */
    private boolean loadProperties(Context ctx) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ctx}, this, changeQuickRedirect, false, 46442, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean success = true;
        if (ctx != null) {
            InputStream inputStream = null;
            try {
                inputStream = ctx.getAssets().open(this.propertiesFileName);
                // The table is replaced before loading, so an IOException partway through leaves
                // it null rather than half filled.
                properties = new Properties();
                properties.load(inputStream);
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                    }
                }
            } catch (IOException e2) {
                properties = null;
                success = false;
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e3) {
                    }
                }
            } catch (Throwable th) {
                // Other throwables close the stream and are rethrown, which leaves the newly
                // created, possibly partly loaded table in place.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e4) {
                    }
                }
                throw th;
            }
        }
        return success;
    }

    /**
     * Example: a stored "12" gives 12, while a missing key, a value such as "abc" that
     * Integer.parseInt rejects, or no loaded table gives defaultValue.
     */
    public int getInt(String key, int defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Integer(defaultValue)}, this, changeQuickRedirect, false, 46443, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (properties != null) {
            String dValue = properties.getProperty(key);
            if (dValue != null) {
                try {
                    return Integer.parseInt(dValue);
                } catch (NumberFormatException e) {
                }
            }
        }
        return defaultValue;
    }

    /**
     * Reads the asset again on every call, replacing the shared table.
     */
    public void init(Context ctx) {
        if (!PatchProxy.proxy(new Object[]{ctx}, this, changeQuickRedirect, false, 46441, new Class[]{Context.class}, Void.TYPE).isSupported) {
            loadProperties(ctx);
        }
    }
}
