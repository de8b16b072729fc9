/*
 * Identifies the phone vendor and ROM family from Build fields, system properties and
 * /system/build.prop. getSystemBrand is the shared core: it returns a brand cached in
 * SharedPreferences. When nothing is cached yet, it parses build.prop once, records MIUI or EMUI,
 * and otherwise sets a read flag so the file is not parsed again. isXiaomi, isHuaweiEmui and
 * getMiuiCode depend on that cache. The isHonor, isHuawei, isXiaomi, isOppo and isVivo checks each
 * keep a static checked flag and value pair, so each is worked out on its first call and reused
 * for the rest of the process.
 */
package com.evtanix.ifind.tool.util;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.android.service.push.GetPropJni;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.tool.log.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceUtil {

    private static final String TAG = "DevicesUtil";

    private static final String MIUI_VERSION_CODE_PROP = "ro.miui.ui.version.code";

    private static final String MIUI_VERSION_NAME_PROP = "ro.miui.ui.version.name";

    private static final String MIUI_STORAGE_PROP = "ro.miui.internal.storage";

    private static final String EMUI_API_LEVEL_PROP = "ro.build.hw_emui_api_level";

    private static final String VIVO_OS_VERSION_PROP = "ro.vivo.os.version";

    private static final String BRAND_PROP = "ro.product.brand";

    private static final String HUAWEI = "Huawei";

    private static final String XIAOMI = "Xiaomi";

    private static final String MIUI_VALUE = "xiaomi_miui";

    private static final String XIAOMI_BRAND = "Xiaomi";

    private static final String XIAOMI_MANUFACTURER = "Xiaomi";

    private static final String VIVO = "Vivo";

    private static final String OPPO = "OPPO";

    private static final String SAMSUNG = "Samsung";

    private static final String SMARTISAN = "smartisan";

    private static final String HUAWEI_EMUI = "huawei_emui";

    private static final String XIAOMI_PROPERTY = "Xiaomi";

    private static final String MEIZU = "Meizu";

    private static final String FLYME = "Flyme";

    private static final String FLYME_DISPLAY = "Flyme";

    private static final String HUAWEI_UPPER = "HUAWEI";

    private static final String HONOR = "HONOR";

    private static final String[] HUAWEI_FAMILY_BRANDS = {"huawei", "honor"};


    /**
     * Each Value field is valid only after its paired Checked flag is set, and neither is ever
     * reset.
     */
    private static boolean vivoValue = false;

    private static boolean vivoChecked = false;

    private static boolean huaweiValue = false;

    private static boolean huaweiChecked = false;

    private static boolean honorValue = false;

    private static boolean honorChecked = false;

    private static boolean xiaomiValue = false;

    private static boolean xiaomiChecked = false;

    private static boolean oppoValue = false;

    private static boolean oppoChecked = false;

    public static String getMiuiCode() {
        // The stored code is written only when getSystemBrand detects MIUI, so it depends on that
        // method having run on this install.
        return isXiaomi() ? SPUtils.getStringDefault("sp_system_property", "sp_key_system_miui_code") : null;
    }

    @NonNull
    private static String getManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        return manufacturer == null ? "" : manufacturer.trim();
    }

    public static String getSystemBrand() {
        String brand = SPUtils.getStringDefault("sp_system_property", "sp_key_system_property_str");
        Log.debug(TAG, "system = " + brand + "isObtainSystemProperty() = " + hasCachedSystemProperty());

        // Parses the file only when no brand is stored and the read flag is unset. A MIUI or EMUI
        // result stores the brand; any other result sets the flag. Either way, later calls skip
        // the file.
        if (TextUtils.isEmpty(brand) && !hasCachedSystemProperty()) {
            Properties prop = new Properties();
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
                prop.load(fis);
            } catch (IOException e) {
                Log.printStackTrace(e);
                // A read failure returns Build.BRAND without storing anything or setting the flag,
                // so the next call tries the file again.
                return Build.BRAND;
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        Log.printStackTrace(e);
                    }
                }
            }

            String romBrand = prop.getProperty(BRAND_PROP);
            Log.debug(TAG, "brand = " + romBrand);
            // MIUI is assumed when any of the three MIUI properties exists, or when
            // ro.product.brand is exactly "Xiaomi" (case-sensitive).
            boolean isMiui = prop.getProperty(MIUI_VERSION_CODE_PROP) != null
                    || prop.getProperty(MIUI_VERSION_NAME_PROP) != null
                    || prop.getProperty(MIUI_STORAGE_PROP) != null;

            String miuiCode = prop.getProperty(MIUI_VERSION_CODE_PROP);

            if (!isMiui) {
                if (XIAOMI_BRAND.equals(romBrand)) {
                    isMiui = true;
                }
            }

            if (isMiui) {
                brand = MIUI_VALUE;
                SPUtils.applyStringDefault("sp_system_property", "sp_key_system_property_str", MIUI_VALUE);
                // miuiCode is null when MIUI was found only through the storage property or the
                // brand, and that null is what gets stored.
                SPUtils.applyStringDefault("sp_system_property", "sp_key_system_miui_code", miuiCode);
            } else {
                boolean isEmui = false;
                if (prop.containsKey(EMUI_API_LEVEL_PROP)) {
                    String EMUI_API_LEVEL = prop.getProperty(EMUI_API_LEVEL_PROP);
                    // A missing or non-numeric API level stays -1 and does not count as EMUI; for
                    // example, a value of 21 parses to 21 and does. A brand of exactly "Huawei"
                    // can still select EMUI below.
                    int API_LEVEL = -1;
                    try {
                        API_LEVEL = Integer.parseInt(EMUI_API_LEVEL);
                    } catch (Exception e) {
                        Log.printStackTrace(e);
                    }
                    if (API_LEVEL > 0) {
                        isEmui = true;
                    }
                }
                if (!isEmui) {
                    if (HUAWEI.equals(romBrand)) {
                        isEmui = true;
                    }
                }
                if (isEmui) {
                    brand = HUAWEI_EMUI;
                    SPUtils.applyStringDefault("sp_system_property", "sp_key_system_property_str", HUAWEI_EMUI);
                } else {
                    // For ROMs other than MIUI and EMUI no brand is stored, so every later call
                    // returns whatever the preference store holds for the empty key.
                    saveRomReadFlag(true);
                }
            }
        }

        // Outside the failure path, the result is "xiaomi_miui", "huawei_emui" or the stored
        // preference value.
        return brand;
    }

	/** 是否华为手机 */
    public static boolean isHuaweiEmui() {
        // getSystemBrand yields "huawei_emui" for a detected EMUI ROM, but it yields Build.BRAND
        // when build.prop cannot be read, so isHuaweiBrand also accepts the plain brands "huawei"
        // and "honor".
        String brand = getSystemBrand();
        boolean isEmui = TextUtils.equals(brand, HUAWEI_EMUI);
        if (isEmui) {
            return true;
        } else {
            if (isHuaweiBrand(brand)) {
                return true;
            }
        }
        return false;
    }

	/** 是否魅族 Flyme 5 及以上系统 */
    public static boolean isFlyme() {
        if (MEIZU.equals(Build.BRAND)
                || (!TextUtils.isEmpty(Build.FINGERPRINT) && Build.FINGERPRINT.contains(FLYME))
                || (!TextUtils.isEmpty(Build.DISPLAY) && Build.DISPLAY.contains(FLYME_DISPLAY))) {
            try {
                String displayStr = Build.DISPLAY;
                Pattern p = Pattern.compile("(\\d+\\.)");
                Matcher m = p.matcher(displayStr);
                int version = 0;
                if (m.find()) {
                    String f = m.group();
                    String[] str = f.split("\\.");
                    version = Integer.parseInt(str[0]);
                    Log.i(TAG, "phone display = " + displayStr + "  and version = " + version);
                }
                if (version >= 5) {
                    return true;
                }
                return false;
            } catch (Exception e) {
                // A null DISPLAY or a digit run too large for int ends up here and counts as not
                // Flyme.
                return false;
            }
        } else {
            return false;
        }
    }

	/** 是否荣耀手机 */
    public static boolean isHonor() {
        if (!honorChecked) {
            honorValue = checkHonor();
            honorChecked = true;
        }
        return honorValue;
    }

    private static boolean checkHonor() {
        return HONOR.equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isHuaweiBrand(String brand) {
        if (TextUtils.isEmpty(brand)) {
            return false;
        } else {
            // toLowerCase without a locale follows the default locale before the exact comparison,
            // so "HONOR" becomes "honor" and matches.
            brand = brand.toLowerCase();
        }

        for (String item : HUAWEI_FAMILY_BRANDS) {
            if (item.equals(brand)) {
                return true;
            }
        }

        return false;
    }

	/** 是否华为手机 */
    public static boolean isHuawei() {
        if (!huaweiChecked) {
            huaweiValue = checkHuawei();
            huaweiChecked = true;
        }
        return huaweiValue;
    }

    private static boolean checkHuawei() {
        return HUAWEI_UPPER.equalsIgnoreCase(Build.MANUFACTURER);
    }

	/** 是否小米手机 */
    public static boolean isXiaomi() {
        if (!xiaomiChecked) {
            xiaomiValue = checkXiaomi();
            xiaomiChecked = true;
        }
        return xiaomiValue;
    }

    private static boolean checkXiaomi() {
        String value = getSystemBrand();
        // Any one of four signs is enough. This check also triggers the build.prop read in
        // getSystemBrand on its first call.
        return MIUI_VALUE.equals(value) || XIAOMI.equals(value) || XIAOMI_BRAND.equals(Build.BRAND) ||
                XIAOMI_MANUFACTURER.equals(Build.MANUFACTURER);

    }

    /**
     * True only after a build.prop read found neither MIUI nor EMUI, or after
     * saveRomReadFlag(true) was called elsewhere.
     */
    private static boolean hasCachedSystemProperty() {
        return SPUtils.getBooleanDefault("sp_system_property", "system_key_property_str_flag", false);
    }

	/** 是否oppo */
    public static boolean isOppo() {
        if (!oppoChecked) {
            oppoValue = checkOppo();
            oppoChecked = true;
        }
        return oppoValue;
    }

    private static boolean checkOppo() {
        String value = Build.BRAND;
        if (value == null)
            return false;
        else
            return value.toLowerCase(Locale.getDefault()).contains(OPPO.toLowerCase(Locale.getDefault()));
    }

	/** 是否三星手机 */
    public static boolean isSamsung() {
        // getManufacturer never returns null, so these substring checks cannot throw on a missing
        // manufacturer.
        return getManufacturer().toLowerCase().contains(SAMSUNG.toLowerCase());
    }

	/** 是否锤子手机 */
    public static boolean isSmartisan() {
        return getManufacturer().toLowerCase().contains(SMARTISAN);
    }

    /**
     * 是否平板设备
     */
    public static boolean isTablet() {
        try {
            // Reads ro.build.characteristics through reflection on the hidden SystemProperties
            // class. Any reflection failure returns false, and the result is not cached, so each
            // call reflects again.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method method = c.getMethod("get", String.class);
            String result = (String) method.invoke(null, "ro.build.characteristics");
            boolean isTableDevices = result == null ? false : result.contains("tablet");
            Log.i(TAG, "isTableDevices = " + isTableDevices);
            return isTableDevices;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
	
	/** 是否 vivo手机 */
    public static boolean isVivo() {
        if (!vivoChecked) {
            vivoValue = checkVivo();
            vivoChecked = true;
        }
        return vivoValue;
    }

    private static boolean checkVivo() {
        // The brand must equal "Vivo" exactly; otherwise any non-empty vivo OS version property
        // reported through GetPropJni counts.
        return VIVO.equals(Build.BRAND) || !TextUtils.isEmpty(GetPropJni.getProp(VIVO_OS_VERSION_PROP));
    }

    /**
     * Writing false lets getSystemBrand parse build.prop again, but only while no brand is stored.
     */
    public static void saveRomReadFlag(boolean hasReadRom) {
        SPUtils.applyBooleanDefault("sp_system_property", "system_key_property_str_flag", hasReadRom);
    }

}
