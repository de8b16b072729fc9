/*
 * Detects once per process which vendor ROM the device runs and caches it for callers such as the
 * navigation-bar code. The constructor tests each Rom constant in declaration order against
 * Build.BRAND, Build.MANUFACTURER or a vendor system property read by running getprop, and keeps
 * the first match. getInstance creates the single instance lazily, so the detection cost, child
 * processes included, falls on the first caller.
 */
package com.zenvivo.b2c.android.hux.utils;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RomDetector {
    private static final String MIUI_VERSION_PROP = "ro.miui.ui.version.name";
    private static final String VIVO_VERSION_PROP = "ro.vivo.os.version";
    private static final String EMUI_VERSION_PROP = "ro.build.version.emui";
    private static final String OPPO_VERSION_PROP = "ro.build.version.opporom";

    private static final String XIAOMI_BRAND = "Xiaomi";
    private static final String XIAOMI_MANUFACTURER = "Xiaomi";
    private static final String VIVO_BRAND = "Vivo";
    private static final String HUAWEI_BRAND = "Huawei";
    private static final String OPPO_BRAND = "OPPO";

    private static volatile RomDetector instance;
    private Rom detectedRom = Rom.UNINITIALIZED;

    private RomDetector() {
        // Overwrites the UNINITIALIZED field default and stays OTHER when nothing matches. Only
        // MIUI, EMUI, VIVO and OPPO can match, and earlier constants win, so a Huawei-branded
        // device that also has a vivo property becomes EMUI.
        detectedRom = Rom.OTHER;

        for (Rom romName : Rom.values()) {
            if (matchesRom(romName)) {
                detectedRom = romName;
                break;
            }
        }
    }

    @NonNull
    private String getSystemProperty(String propName) {
        // Returns the first line the getprop process prints; an IOException leaves the empty
        // string. readLine yields null when the process prints nothing, which the
        // TextUtils.isEmpty checks treat like empty.
        String line = "";
        BufferedReader input = null;
        Process p = null;
        try {
            p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()));
            line = input.readLine();
        } catch (IOException ignored) {
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
            if (p != null) {
                p.destroy();
            }
        }
        return line;
    }

    @NonNull
    public static RomDetector getInstance() {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // threads that skip the lock.
        if (instance == null) {
            synchronized (RomDetector.class) {
                if (instance == null) {
                    instance = new RomDetector();
                }
            }
        }
        return instance;
    }

    private boolean matchesRom(Rom romName) {
        switch (romName) {
            case MIUI:
                // MIUI is decided by brand or manufacturer alone, while the other vendors also
                // match on a non-empty version property; brand comparisons are exact and
                // case-sensitive.
                return XIAOMI_BRAND.equals(Build.BRAND)
                        || XIAOMI_MANUFACTURER.equals(Build.MANUFACTURER);
            case VIVO:
                return VIVO_BRAND.equals(Build.BRAND) || !TextUtils.isEmpty(getRomVersion(romName));
            case EMUI:
                return HUAWEI_BRAND.equals(Build.BRAND) || !TextUtils.isEmpty(getRomVersion(romName));
            case OPPO:
                return OPPO_BRAND.equals(Build.BRAND) || !TextUtils.isEmpty(getRomVersion(romName));
            default:
                return false;
        }
    }

    @NonNull
    public String getRomVersion(Rom rom) {
        // Null and constants without a property key give the empty string.
        if (rom == null) return "";

        String romVersion = "";
        switch (rom) {
            case MIUI:
                romVersion = getSystemProperty(MIUI_VERSION_PROP);
                break;
            case VIVO:
                romVersion = getSystemProperty(VIVO_VERSION_PROP);
                break;
            case EMUI:
                romVersion = getSystemProperty(EMUI_VERSION_PROP);
                break;
            case OPPO:
                romVersion = getSystemProperty(OPPO_VERSION_PROP);
                break;
            default:
                break;
        }
        return romVersion;
    }

    public boolean isEmui() {
        return detectedRom == Rom.EMUI;
    }

    public boolean isMiui() {
        return detectedRom == Rom.MIUI;
    }

    public boolean isVivo() {
        return detectedRom == Rom.VIVO;
    }

    @NonNull
    public Rom getRom() {
        return detectedRom;
    }

}
