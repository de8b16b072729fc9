/*
 * Opens the app's data, resource and properties files through FileConfig, wraps the raw streams in
 * data streams, and answers key lookups from two property sets that are loaded lazily. The getters
 * load their file on first use and keep it for later calls, and loadConfigProperties can fill both
 * ahead of time. Static helpers copy an asset to a file and pass a byte array to the native crypt
 * engine.
 */
package com.evtanix.ifind.tool.util;

import android.content.Context;
import android.os.Build;

import com.evtanix.ifind.android.SecretNative;
import com.evtanix.ifind.biz.common_utils.FileConfig;
import com.evtanix.ifind.tool.util.io.EQDataInputStream;
import com.evtanix.ifind.tool.util.io.EQDataOutputStream;
import com.evtanix.ifind.tool.util.io.Properties;
import com.evtanix.lib.utils.IOUtils;

import java.io.DataInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class FileManager {

    /**
     * Context handed to every FileConfig open call; the constructor sets it once.
     */
    private Context appContext;

    /**
     * Cache for string.properties. It stays null until a load returns a result, so each getString
     * call retries a missing file.
     */
    private Properties stringProperties;

    private Properties appProperties;

    /**
     * Of these type codes, the open methods here handle only RES_TYPE_RESOURCE (read and write)
     * and RES_TYPE_THIRTEENTH (read only); any other code makes them return null.
     */
    public static final int RES_TYPE_RESOURCE = 1;

    public static final int RES_TYPE_SECOND = 2;

    public static final int RES_TYPE_THIRD = 3;

    public static final int RES_TYPE_FIFTH = 5;

    public static final int RES_TYPE_SIXTH = 6;

    public static final int RES_TYPE_SEVENTH = 7;

    public static final int RES_TYPE_EIGHTH = 8;

    public static final int RES_TYPE_NINTH = 9;

    public static final int RES_TYPE_TENTH = 10;

    public static final int RES_TYPE_ELEVENTH = 11;

    public static final int RES_TYPE_TWELFTH = 12;

    public static final int RES_TYPE_THIRTEENTH = 13;

    public static final String DAT_SUFFIX = ".dat";      //数据文件后缀名，其他文件如xml等不包含在内

    public static final String RESOURCE_FILE = "resource.dat";

    public static final String RESOURCE_V5_FILE = "resource_v5.dat";

    public static final String PUBKEY_FILE = "pubkey.dat";

    public static final String STOCK_PRICE_TEMPLATES_FILE = "stockprice_native_templates.xml";

    public static final String FRAMEGROUP_BIT_FILE = "framegroup_bit.dat";

    public static final String STRING_PROPERTIES_FILE = "string.properties";

    public static final String ELECTRIC_SETTING_FILE = "electric_setting.dat";

    public static final String FILELIST_FILE = "filelist.xml";

    public static final String WEITUO_FILE = "weituo.dat";

    public static final String CAPITAL_ACCOURT_FILE = "captial_accourt.dat";

    public static final String QS_FILE = "qs.dat";

    public static final String CURVE_PROPERTIES_FILE = "curve.properties";  // 曲线参数配置文件

    public static final String FUNCTION_FILE = "function.xml";

    public static final String CURVE_FILE = "curve.xml";

    public static final String CURVE_NEW_TECH_FILE = "curve_new_tech.xml";

    public static final String WEITUO_GM_FILE = "weituo_gm.dat";

    public static final String WEITUO_NEW_THIRD_FILE = "weituonew_third_new.dat";

    public static final String CAPITAL_DRCJ_STOCK_INFO_FILE = "capital_drcj_stock_info.data";

    public static final String CAPITAL_STOCK_INFO_FILE = "captial_stock_info.data";

    public static final String WEITUO_QSSDK_FILE = "weituo_qssdk.dat";

    public static final String WEITUO_SDK_QS_FILE = "weituo_sdk_qs.dat";

    public static final String FUND_TRADE_STRING_KEY = "str_fund_trade";

    public static final String MONI_YYBINFO_FILE = "moni_yybinfo.dat";

    public static final String WEITUO_YYBINFO_INCREMENT_FILE = "weituo_yybinfo_increment.dat";

    public FileManager(Context context) {
        super();
        this.appContext = context;
    }

    /**
     * Passes the whole array and the direction flag to the native engine's crypt. Any return value
     * is discarded, so callers see only what the engine does to the array they passed. Null or
     * empty arrays never reach the engine.
     */
    public static void processSecretData(byte data[], boolean encrypt) {
        if (data != null && data.length > 0) {
            SecretNative.getInstance().getDesEngine().crypt(data, 0, data.length, encrypt);
        }
    }

    /**
     * Copies an asset into destFile in 1 KB chunks, and try-with-resources closes both streams.
     * Any IOException, including a missing asset, is swallowed, so the caller is not told and a
     * failure partway leaves a partly written file.
     */
    public static void copyAssetToFile(Context context, String assetFile, String destFile) {
        try(
                InputStream is = context.getAssets().open(assetFile);
                OutputStream os = new FileOutputStream(destFile);
        ) {
            byte[] buf = new byte[1024];
            int len = is.read(buf);
            while(len > 0) {
                os.write(buf, 0, len);
                len = is.read(buf);
            }
            os.flush();
        } catch(IOException ex) {
            // copy failures are ignored
        }
    }

    /**
     * Returns null rather than an empty set when FileConfig gives no stream, so callers can tell
     * an absent file from an empty one. The file is decoded as UTF-8.
     */
    private Properties loadProperties(String fileName)
            throws IOException {
        InputStream is = null;
        Properties properties = null;
        is = FileConfig.openInputStream(appContext, fileName);
        if (is != null) {
            properties = new Properties();
            properties.load(new InputStreamReader(is, "UTF-8"));
            is.close();
        }
        return properties;
    }

    /**
     * Fills both caches ahead of time and skips any that are already loaded; an IOException on one
     * file is printed and does not stop the other from loading.
     */
    public void loadConfigProperties() {
        if (stringProperties == null) {
            try {
                stringProperties = loadProperties(STRING_PROPERTIES_FILE);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (appProperties == null) {
            try {
                appProperties = loadProperties("appconfig.properties");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads appconfig.properties on first use. Returns null if the load throws, the file is absent
     * or the key is missing; a failed load leaves the cache null, so the next call tries again.
     */
    public String getAppConfig(String key) {
        if (appProperties == null) {
            try {
                appProperties = loadProperties("appconfig.properties");
            } catch (IOException e) {
                return null;
            }
        }
        if (appProperties == null)
            return null;
        return appProperties.getProperty(key);
    }

    /**
     * 获取数据输入流，文件不存在或为空时返回null
     */
    public EQDataInputStream openDataInputStream(String dataName) {
        if (dataName == null || dataName.length() == 0) {
            return null;
        }
        InputStream is = null;
        try {
            is = FileConfig.openInputStream(appContext, dataName);
            // available() of zero is treated as an empty file. A stream that returns nothing here
            // is closed below.
            if (is != null && is.available() > 0) {
                return new EQDataInputStream(is);
            }
        } catch (IOException e) {
        }
        // Reached when there is no stream, when available() reports zero, or when it throws; the
        // stream is closed here because no caller receives it. A caller that gets a non-null
        // result owns it and must close it.
        IOUtils.closeQuietly(is);
        return null;
    }

    /**
     * 获取资源数据输入流
     */
    public DataInputStream openResourceInputStream(int type) {
        InputStream is = null;
        // Example: type 1 opens resource.dat on SDK 21 and resource_v5.dat on SDK 10, type 13
        // opens function.xml, and type 2 falls to default, so the method returns null.
        switch (type) {
            case RES_TYPE_RESOURCE: // 资源
                if (Build.VERSION.SDK_INT >= 14) // SDK 14及以上使用resource.dat
                {
                    is = FileConfig.openInputStream(appContext, RESOURCE_FILE);
                } else {
                    is = FileConfig.openInputStream(appContext, RESOURCE_V5_FILE);
                }
                break;
            case RES_TYPE_THIRTEENTH: // 功能配置文件
                is = FileConfig.openInputStream(appContext, FUNCTION_FILE);
                break;
            default:
                break;
        }

        DataInputStream dis = null;
        if (is != null) {
            dis = new DataInputStream(is);
        }
        return dis;
    }

    /**
     * 获取资源数据输出流
     */
    public EQDataOutputStream openResourceOutputStream(int type) {
        OutputStream os = null;
        // Uses the same SDK check as openResourceInputStream, so a write and a later read on the
        // same device use the same file name.
        switch (type) {
            case RES_TYPE_RESOURCE: // 资源
                if (Build.VERSION.SDK_INT >= 14) // SDK 14及以上使用resource.dat
                {
                    os = FileConfig.openOutputStream(appContext, RESOURCE_FILE);
                } else {
                    os = FileConfig.openOutputStream(appContext, RESOURCE_V5_FILE);
                }
                break;
            default:
                break;
        }
        EQDataOutputStream dos = null;
        if (os != null) {
            dos = new EQDataOutputStream(os);
        }
        return dos;
    }

    public EQDataOutputStream openOutputStream(String dataName) {
        if (dataName == null || dataName.length() == 0) {
            return null;
        }
        OutputStream os = FileConfig.openOutputStream(appContext, dataName);
        EQDataOutputStream dos = null;
        if (os != null) {
            dos = new EQDataOutputStream(os);
        }
        return dos;
    }

    /**
     * parseBoolean returns true only for "true" in any letter case, so "yes", "1" or a missing key
     * all give false.
     */
    public boolean isDebugMode() {
        boolean debugMode = false;
        String value = getAppConfig("debugmode");
        if (value != null) {
            debugMode = Boolean.parseBoolean(value);
        }
        return debugMode;
    }

    /**
     * Follows the same lazy pattern as getAppConfig, for string.properties: null on a load error,
     * an absent file or an unknown key, with a retry while the cache is still null.
     */
    public String getString(String key) {
        if (stringProperties == null) {
            try {
                stringProperties = loadProperties(STRING_PROPERTIES_FILE);
            } catch (IOException e) {
                return null;
            }
        }
        if (stringProperties == null)
            return null;
        return stringProperties.getProperty(key);
    }

}
