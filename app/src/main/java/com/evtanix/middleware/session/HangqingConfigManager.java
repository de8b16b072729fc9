/*
 * Supplies client identity for server requests: fixed version strings, a capability bit string,
 * values read lazily from the config.properties and svnver.properties files, and device
 * identifiers. The constructor first reloads mac, imei, imeiNew, imsi and uniqueId from the
 * hardwareinfo.dat preference store. It queries the telephony service only when mac, imsi or
 * imeiNew is still empty. The save methods keep each field and its stored entry in step, and
 * accept only values that pass their validity checks. appendUrlParams and buildRequestInfo turn
 * these values into a URL query and a CRLF-separated key=value block.
 */
package com.evtanix.middleware.session;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.evtanix.ifind.biz.common_utils.FileConfig;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.constants.EQConstants;
import com.evtanix.ifind.tool.hardware.HardwareInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.ifind.tool.util.MD5Util;
import com.evtanix.ifind.tool.util.io.Properties;
import com.evtanix.netmodule.util.ModuleManager;
import com.evtanix.netmodule.util.Util;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.privacy.plugin.sdk.PrivacyProxy;
import com.zenvivo.android.b2c.privacy.provider.PrivacyResolver;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.xerial.snappy.SnappyCheck;

public class HangqingConfigManager {
    static String logTag = "HangqingConfigManager";
    public static final String configFileName = "config.properties";
    public static final String svnVerFileName = "svnver.properties";
    /**
     * Redirect hook checked at the start of most methods: when PatchProxy.proxy reports
     * isSupported, its result is returned and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String productPrefix = "AF";
    private static final String versionName = "037.08.211";
    /**
     * Composes to "AF037.08.211". appVersion then appends ".1.1" to give "AF037.08.211.1.1", the
     * value sent as appver and as AppletVersion.
     */
    public static final String fullVersion = productPrefix + versionName;
    public static final String versionSuffix = ".1.1";
    public static final String appVersion = fullVersion + versionSuffix;
    /**
     * Serves two roles: an android id shorter than 15 characters is rejected, and
     * getHashedUniqueId keeps the first 15 characters of the digest.
     */
    private static final int minUniqueIdLength = 15;

    /**
     * The platform name the client reports to its servers and web pages (the "platform" of its
     * config urls).
     */
    public static String getPlatform() {
        return "gphone";
    }
    /**
     * Length of the random tail in the fallback unique id; with the "feef" prefix it gives a
     * 16-character id.
     */
    private static final int randomIdLength = 12;

    private Context context;
    /**
     * Loaded lazily by getConfigValue and getSvnVerValue. They stay null while the file can't be
     * opened, so each later lookup tries the file again.
     */
    private Properties configProperties;
    private Properties svnVerProperties;
    /**
     * Cached device identifiers, filled from hardwareinfo.dat at construction and later replaced
     * by the save methods or getUniqueId. imei is only read from the cache, while saveImei writes
     * into imeiNew.
     */
    private String macAddress = null;
    private String imei = null;
    private String imeiNew = null;
    private String imsi = null;
    private String uniqueId = null;


    public HangqingConfigManager(Context context) {
        this.context = context;
        // Cached ids are loaded before the check, so a device whose mac, imsi and imeiNew were
        // stored earlier skips the telephony read.
        loadCachedHardwareInfo();
        this.context = context;
        if (!hasCachedHardwareIds()) {
            readImsiImeiFromSystem();
        }
    }

    private boolean isValidImei(String imeiString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imeiString}, this, changeQuickRedirect, false, 106663,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Rejects empty input, strings starting with six zeros and the literal text "null". For
        // example, "000000123" is refused while "123456789012345" passes.
        if (TextUtils.isEmpty(imeiString)) {
            return false;
        } else if (imeiString.startsWith("000000")) {
            return false;
        } else return !TextUtils.equals("null",imeiString);
    }

    private boolean isValidImsi(String imsiString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imsiString}, this, changeQuickRedirect, false, 106662,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Same rules as isValidImei but with a three-zero prefix, so "00012345" is refused while
        // "46001234" passes.
        if (TextUtils.isEmpty(imsiString)) {
            return false;
        } else if (imsiString.startsWith("000")) {
            return false;
        } else return !TextUtils.equals("null",imsiString);
    }
    /**
     * 是否是有效的UniqueId 【android_id】
     */
    private boolean isValidUniqueId(String uniqueIDString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uniqueIDString}, this, changeQuickRedirect, false,
                106664, new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Rejects empty input, one fixed id value, the literal "null" and anything shorter than 15
        // characters; a 16-character hex id passes.
        if (TextUtils.isEmpty(uniqueIDString)) {
            return false;
        } else if (TextUtils.equals("9774d56d682e549c", uniqueIDString)) {
            return false;
        }else {
            if (TextUtils.equals("null",uniqueIDString)){
                return false;
            } else return uniqueIDString.length() >= minUniqueIdLength;
        }

    }

    public static String getFuncFlag() {
        return "1";
    }

    public static int getVersionCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 106645, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Strips the dots from versionName and parses the rest: "037.08.211" becomes "03708211"
        // and then 3708211, with the leading zero dropped.
        return Integer.valueOf(versionName.replace(".", ""));
    }

    public static String getProductPrefix() {
        return productPrefix;
    }

    public static String getFunClientSupport2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 106656, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Builds a 40-character flag string: a fixed 4-character head, the Snappy support flag as
        // the fifth character, then seven fixed 5-character groups. Changing any group's length
        // shifts the position of every later flag.
        StringBuilder funClientSupport = new StringBuilder();

        // Capability flags reported to the server, one character per bit
        funClientSupport.append("0111");
        funClientSupport.append(SnappyCheck.INSTANCE.isSupportSnappy() ? "1" : "0");
        funClientSupport.append("11111");
        funClientSupport.append("00001");
        funClientSupport.append("01110");
        funClientSupport.append("01000");
        funClientSupport.append("00111");
        funClientSupport.append("01001");
        funClientSupport.append("00111");

        Log.i(logTag, "getFunClientSupport()," + funClientSupport.toString());
        return funClientSupport.toString();
    }

    public static String getMobFuncParam() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 106657, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Without a redirect this yields "&mobfunc=1", since getFuncFlag returns a constant.
        return "&mobfunc=" + getFuncFlag();
    }


    private Properties loadProperties(String filename) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filename}, this, changeQuickRedirect, false, 106654,
                new Class[]{String.class}, Properties.class);
        if (result.isSupported) {
            return (Properties) result.result;
        }
        // Returns null, not an empty set, when FileConfig can't open the file. The file is read as
        // UTF-8, and callers treat both null and an IOException as a missing value.
        Properties properties = null;
        InputStream input = FileConfig.openInputStream(context, filename);
        if (input != null) {
            properties = new Properties();
            properties.load(new InputStreamReader(input, "UTF-8"));
            input.close();
        }
        return properties;
    }

    private void loadCachedHardwareInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106646, new Class[0], void.class).isSupported) {
            return;
        }
        // Reads the five identifiers through the module context from ModuleManager rather than the
        // constructor's context argument.
        macAddress = SPConfig.readString(ModuleManager.getContext(), "hardwareinfo.dat", "sp_key_hardware_mac");
        imei = SPConfig.readString(ModuleManager.getContext(), "hardwareinfo.dat", "sp_key_hardware_imei");
        imeiNew = SPConfig.readString(ModuleManager.getContext(), "hardwareinfo.dat", "sp_key_hardware_imei_new");
        imsi = SPConfig.readString(ModuleManager.getContext(), "hardwareinfo.dat", "sp_key_hardware_imsi");
        uniqueId = SPConfig.readString(ModuleManager.getContext(), "hardwareinfo.dat", "sp_key_hardware_unique");
    }

    private void readImsiImeiFromSystem() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106647, new Class[0], void.class).isSupported) {
            return;
        }
        // Without READ_PHONE_STATE the method returns here, so the MAC address is not refreshed
        // either.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            Log.d(logTag, "readIIMUFromSystem()--> !RuntimePermissionUtil.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)");
            return;
        }
        // A failure in the telephony calls is logged, and the MAC read below still runs.
        try {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telManager != null) {
                String strImsi = PrivacyProxy.getSubscriberId(telManager);
                String strImei = PrivacyProxy.getDeviceId(telManager);
                // The save methods discard invalid values, so previously cached ones survive a bad
                // read.
                saveImei(strImei);
                saveImsi(strImsi);
                Log.i(logTag, "readIIMUFromSystem()--> imsi-imei = " + strImsi + "-" + strImei);

            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        String strMac = PrivacyResolver.getService().getMacAddress(context);
        saveMacAddress(strMac);
    }

    /**
     * Appends the account, user and device query parameters to the given URL buffer.
     */
    public void appendUrlParams(StringBuffer strBuff, String account, String userId) {
        // Initialised to empty, so an encoding failure leaves the phone or android_version value
        // empty instead of unencoded.
        String model = "";
        String release = "";
        if (PatchProxy.proxy(new Object[]{strBuff, account, userId}, this, changeQuickRedirect, false, 106658,
                new Class[]{StringBuffer.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        try {
            account = URLEncoder.encode(account, "UTF-8");
            model = URLEncoder.encode(Build.MODEL, "UTF-8");
            release = URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If encoding fails at the account step, the account is appended as given, unencoded.
            Log.d("HangqingConfigManager", "formatUrl UnsupportedEncodingException account=" + account);
            e.printStackTrace();
        }
        // Appends with no leading separator, so the caller supplies "?" or "&". Example output:
        // "account=abc&userid=42&platform=gphone&appver=AF037.08.211.1.1&for=...". A missing
        // config key appends the text "null", and a null userId throws at trim.
        strBuff.append("account=").append(account);
        strBuff.append("&userid=").append(userId.trim());
        strBuff.append("&platform=gphone");
        strBuff.append("&appver=").append(appVersion);
        strBuff.append("&for=").append(getConfigValue("for"));
        strBuff.append("&sourceid=").append(getConfigValue("sourceid"));
        strBuff.append("&phone=").append(model);
        strBuff.append("&android_version=").append(release);
    }

    public String buildRequestInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106655,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {

            // The IMEI-type id is sent under udid and the SYSTEM udid under sim below, so these
            // local names differ from the keys they fill.
            String imei = HardwareInfo.INSTANCE.getImeiByType(HardwareInfo.IMEIType.IMEI_UDID);
            String udid = HardwareInfo.INSTANCE.getUdidByType(HardwareInfo.UDIDType.SYSTEM);
            String imsi = HardwareInfo.INSTANCE.getImsiByType(HardwareInfo.IMSIType.IMSI_UDID);
            String mac = PrivacyResolver.getService().getMacAddress(context);
            // A null MAC is sent as an empty macA value rather than the text "null".
            if (mac == null) {
                mac = "";
            }

            String app = getConfigValue("app");
            String forValue = getConfigValue("for");
            String progid = getConfigValue("progid");
            String net = getConfigValue("net");
            String qsid = getConfigValue("qsid");
            String sourceid = getConfigValue("sourceid");
            String spcode = getConfigValue("spcode");
            String channelid = getConfigValue("channelid");
            String model = getConfigValue("type");
            String svnver = getSvnVerValue("svnver");
            String dev = getConfigValue("dev");
            // The type entry falls back to the device model when config.properties has no
            // non-empty type.
            if (model == null
                    || "".equals(model)) {
                model = Build.MODEL;
            }

            // Each entry is key=value ending in CRLF. Absent config keys produce the text "null"
            // rather than being left out, unlike SvnVersion and dev.
            StringBuffer xrpInfo = new StringBuffer();

            //屏幕相关信息
            xrpInfo.append("ScreenWidth=").append(Util.getScreenWidth(context)).append("\r\n");
            xrpInfo.append("ScreenHeight=").append(Util.getScreenHeight(context)).append("\r\n");
            xrpInfo.append("ScreenDensity=").append(EQConstants.density).append("\r\n");
            xrpInfo.append("DENSITYDPIRAW=").append(EQConstants.densityDpi).append("\r\n");
            xrpInfo.append("DENSITYDPI=").append(EQConstants.densityScale).append("\r\n");
            xrpInfo.append("realdata=").append(true).append("\r\n");
            xrpInfo.append("time2012=").append(1).append("\r\n");

            xrpInfo.append("AppletVersion=").append(appVersion).append("\r\n");

            // SvnVersion is written only when svnver.properties gives a non-empty value.
            if (svnver != null && !"".equals(svnver)) {
                //提供了svnver
                xrpInfo.append("SvnVersion=" + svnver + "\r\n");
            }

            xrpInfo.append("FunClientSupport=").append(getFunClientSupport2()).append("\r\n");
            xrpInfo.append("app=").append(app).append("\r\n");
            xrpInfo.append("for=").append(forValue).append("\r\n");
            xrpInfo.append("progid=").append(progid).append("\r\n");
            xrpInfo.append("net=").append(net).append("\r\n");
            xrpInfo.append("qsid=").append(qsid).append("\r\n");
            xrpInfo.append("sourceid=").append(sourceid).append("\r\n");
            xrpInfo.append("spcode=").append(spcode).append("\r\n");
            xrpInfo.append("channelid=").append(channelid).append("\r\n");
            xrpInfo.append("type=").append(model).append("\r\n");
            xrpInfo.append("udid=").append(imei).append("\r\n");
            xrpInfo.append("sim=").append(udid).append("\r\n");
            xrpInfo.append("imsi=").append(imsi).append("\r\n");
            xrpInfo.append("macA=").append(mac).append("\r\n");
            xrpInfo.append("sdk=").append(Build.VERSION.SDK_INT).append("\r\n");
            xrpInfo.append("sdkn=").append(Build.VERSION.RELEASE).append("\r\n");
            xrpInfo.append("CA=").append("4").append("\r\n");

            // dev is written only when it is non-blank after trimming, though it is appended
            // untrimmed.
            if (dev != null && !"".equals(dev.trim())) {
                xrpInfo.append("dev=" + dev + "\r\n");
            }


            return xrpInfo.toString();
        } catch (SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getConfigValue(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 106650,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Loaded once on first success. An IOException returns null without caching, so the next
        // call reads the file again.
        if (configProperties == null) {
            try {
                configProperties = loadProperties(configFileName);
            } catch (IOException e) {
                return null;
            }
        }
        if (configProperties == null) {
            return null;
        }
        return configProperties.getProperty(key);
    }

    public String getHashedUniqueId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106652,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Takes MD5Util's digest of getUniqueId in mode 2, keeps the first 15 characters and
        // passes them to MiddlewareProxy.pinyinToDigits. A digest shorter than 15 characters would
        // make substring throw.
        return MiddlewareProxy.pinyinToDigits(MD5Util.md5(getUniqueId(), 2).substring(0, minUniqueIdLength));
    }

    public String getSvnVerValue(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 106651,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same lazy, retrying load as getConfigValue, but against svnver.properties;
        // buildRequestInfo reads its svnver key.
        if (svnVerProperties == null) {
            try {
                svnVerProperties = loadProperties(svnVerFileName);
            } catch (IOException e) {
                return null;
            }
        }
        if (svnVerProperties == null) {
            return null;
        }
        return svnVerProperties.getProperty(key);
    }


    public String getUniqueId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106653,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null context returns null before any cached value is consulted.
        if (context == null) {
            return null;
        }
        // A value loaded from hardwareinfo.dat in the constructor counts as cached, so ANDROID_ID
        // is read only when no id was stored.
        if (!TextUtils.isEmpty(uniqueId)) {
            return uniqueId;
        }

        uniqueId = PrivacyProxy.getSecureString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!isValidUniqueId(uniqueId)) {
            // Replaces an invalid id with "feef" plus 12 random characters, 16 characters in all.
            uniqueId = "feef" + CommonUtils.randomString(randomIdLength);
        }

        // Persisted whether it came from ANDROID_ID or the random fallback, so later instances
        // reuse it instead of drawing a new random id.
        SPConfig.writeString(context, "hardwareinfo.dat", "sp_key_hardware_unique", uniqueId);
        return uniqueId;
    }

    public boolean hasCachedHardwareIds() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106648,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True only when mac, imsi and imeiNew are all non-empty; imei and uniqueId play no part.
        return !TextUtils.isEmpty(macAddress) && !TextUtils.isEmpty(imsi)
                && !TextUtils.isEmpty(imeiNew);
    }

    public boolean hasValidImei() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106649,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Checks the imei field, which holds the sp_key_hardware_imei entry read at construction;
        // saveImei does not change it.
        if (!isValidImei(imei)) {
            return false;
        }
        return true;
    }

    public void saveImei(String imeiString) {
        if (PatchProxy.proxy(new Object[]{imeiString}, this, changeQuickRedirect, false, 106660,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // A valid value goes to imeiNew and its own preference key; an invalid one is ignored and
        // the previous value kept.
        if (isValidImei(imeiString)) {
            this.imeiNew = imeiString;
            SPConfig.writeString(ModuleManager.getContext(), "hardwareinfo.dat", "sp_key_hardware_imei_new", imeiNew);
        }
    }

    public void saveImsi(String imsiString) {
        if (PatchProxy.proxy(new Object[]{imsiString}, this, changeQuickRedirect, false, 106661,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Only an IMSI passing isValidImsi replaces the field and stored entry; anything else
        // leaves both unchanged.
        if (isValidImsi(imsiString)) {
            this.imsi = imsiString;
            SPConfig.writeString(ModuleManager.getContext(), "hardwareinfo.dat", "sp_key_hardware_imsi", imsiString);
        }
    }

    public void saveMacAddress(String macString) {
        if (PatchProxy.proxy(new Object[]{macString}, this, changeQuickRedirect, false, 106659,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Validity is decided by CommonUtils.isValidMac; a rejected address leaves the cached MAC
        // and its stored entry untouched.
        if (CommonUtils.isValidMac(macString)) {
            this.macAddress = macString;
            SPConfig.writeString(ModuleManager.getContext(), "hardwareinfo.dat", "sp_key_hardware_mac", macAddress);
        }
    }
}
