package com.evtanix.ifind.tool.util;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.android.service.push.GetPropJni;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 判断机型ROM类型
 * Detector of the current ROM type.
 */
public class RomDetector {
    private static final String EMUI_VERSION_PROP = "ro.build.version.emui";
    private static final String MIUI_VERSION_PROP = "ro.miui.ui.version.name";
    private static final String VIVO_VERSION_PROP = "ro.vivo.os.version";
    private static final String OPPO_VERSION_PROP = "ro.build.version.opporom";
    private static final String HUAWEI_BRAND = "Huawei";
    private static final String VIVO_BRAND = "Vivo";

    private static final String XIAOMI_MANUFACTURER = "Xiaomi";
    private static final String XIAOMI_BRAND = "Xiaomi";

    private Rom currentRom = Rom.UNINITIALIZED;

    private static volatile RomDetector instance;

    /**
     * Checks values in enum declaration order and keeps the first match. A device matching both
     * MIUI and EMUI is therefore MIUI. Only EMUI, MIUI and VIVO can ever match, so OPPO and FLYME
     * are never detected.
     */
    private RomDetector() {
        //默认是OTHER，有结果即退出
        currentRom = Rom.OTHER;
        for (Rom rom : Rom.values()) {
            if (matchesRom(rom)) {
                currentRom = rom;
                break;
            }
        }
    }

    @NonNull
    public static RomDetector getInstance() {

        // Double-checked locking relies on the volatile field so other threads never see a partly
        // built detector.
        if (instance == null) {
            synchronized (RomDetector.class) {
                if (instance == null) {
                    instance = new RomDetector();
                }
            }
        }
        return instance;
    }

    private boolean matchesRom(Rom rom) {
        switch (rom) {
            case EMUI:
                // Brand checks are exact and case-sensitive, so "HUAWEI" matches only through the
                // version property.
                return HUAWEI_BRAND.equals(Build.BRAND)
                        || !TextUtils.isEmpty(getRomVersion(rom));
            case MIUI:
                // MIUI is detected from brand or manufacturer only. The MIUI version property is
                // not consulted here.
                return XIAOMI_BRAND.equals(Build.BRAND)
                        || XIAOMI_MANUFACTURER.equals(Build.MANUFACTURER);
            case VIVO:
                return VIVO_BRAND.equals(Build.BRAND)
                        || !TextUtils.isEmpty(getRomVersion(rom));
            default:
                return false;
        }
    }

    /**
     * Get the version of a particular ROM. Most ROMs have a special system
     * property you can read to get their version. The result will be an empty
     * string if the ROM doesn't present in the device.
     *
     * @param rom The rom you want version of.
     * @return String containing the version code of your selected ROM.
     * Version code will be <b>empty</b> if the ROM doesn't exists in the phone
     * or you have entered an undetectable ROM.
     */
    @NonNull
    public String getRomVersion(Rom rom) {
        String version;
        switch (rom) {
            case MIUI:
                version = readSystemProperty(MIUI_VERSION_PROP);
                break;

            case EMUI:
                version = readSystemProperty(EMUI_VERSION_PROP);
                break;

            case VIVO:
                version = readSystemProperty(VIVO_VERSION_PROP);
                break;

            case OPPO:
                // OPPO is read through the native getprop binding instead of a shell process.
                version = GetPropJni.getProp(OPPO_VERSION_PROP);
                break;

            default:
                version = "";
                break;
        }

        return version;
    }

    /**
     * Read a system property with specified name.
     *
     * @param propName The name of the property
     * @return String containing the value of the property.
     */
    @NonNull
    private static String readSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        java.lang.Process p = null;
        try {
            // Runs a shell "getprop" per lookup, so each EMUI or VIVO check during detection
            // spawns a process. Only the first output line is kept.
            p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()));
            line = input.readLine();
        } catch (IOException ex) {
            return "";
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
            if (p != null) {
                p.destroy();
            }
        }

        return line;
    }

    public boolean isEmui() {
        return currentRom == Rom.EMUI;
    }

    public boolean isMiui() {
        return currentRom == Rom.MIUI;
    }

    public boolean isOppo() {
        return currentRom == Rom.OPPO;
    }

    public boolean isVivo() {
        return currentRom == Rom.VIVO;
    }

    @NonNull
    public Rom getRom() {
        return currentRom;
    }
}
