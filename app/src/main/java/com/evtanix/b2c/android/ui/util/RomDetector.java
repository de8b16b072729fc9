/*
 * Identifies the device's vendor ROM once per process and exposes it through a lazily created
 * singleton. The constructor walks Rom.values() in declaration order and keeps the first constant
 * whose matchesRom test passes, falling back to OTHER. Matches use exact Build.BRAND or
 * MANUFACTURER strings, or a non-empty vendor version property obtained through getRomVersion.
 * ActivityUtils and StatusBarUtils branch on the detected value, and getRomVersion and
 * isFlymeDevice can also be called directly.
 */
package com.evtanix.b2c.android.ui.util;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.android.service.push.GetPropJni;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * rom 安卓手机 品牌等设备检测
 */
public class RomDetector {
    //可获取MIUI版本信息
    private static final String miuiVersionNameProp = "ro.miui.ui.version.name";
    private static final String vivoOsVersionProp = "ro.vivo.os.version";
    private static final String emuiVersionProp = "ro.build.version.emui";
    private static final String oppoRomVersionProp = "ro.build.version.opporom";
    private static final String xiaomiBrand = "Xiaomi";
    private static final String xiaomiManufacturer = "Xiaomi";
    private static final String vivoBrand = "Vivo";
    private static final String huaweiBrand = "Huawei";
    private static final String oppoBrand = "OPPO";
    private static final String meizuBrand = "Meizu";
    private static final String flymeTag = "Flyme";

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed
     * detector.
     */
    private static volatile RomDetector instance;
    /**
     * This initializer is overwritten in the constructor, so getRom never returns UNINITIALIZED.
     */
    private Rom detectedRom = Rom.UNINITIALIZED;

    private RomDetector() {
        detectedRom = Rom.OTHER;
        // Declaration order decides ties. A Xiaomi-branded device that also exposes an EMUI
        // property is reported as MIUI, because MIUI is tested first.
        final Rom[] roms = Rom.values();
        for (final Rom rom : roms) {
            if (this.matchesRom(rom)) {
                this.detectedRom = rom;
                break;
            }
        }
    }

    /**
     * 获取RomDetector实例，单例模式
     *
     * @return RomDetector实例
     */
    @NonNull
    public static RomDetector getInstance() {
        if (instance == null) {
            synchronized (RomDetector.class) {
                // Second check inside the lock stops two threads that both saw null from each
                // building a detector.
                if (instance == null) {
                    instance = new RomDetector();
                }
            }
        }
        return instance;
    }

    /**
     * 是否为魅族5.0以上版本
     */
    public static boolean isFlymeDevice() {
        boolean isFlyme = false;
        // The comparison is case-sensitive; only the exact brand Meizu skips the
        // fingerprint/display test.
        if (!meizuBrand.equals(Build.BRAND)) {
            final String fingerprint = Build.FINGERPRINT;
            final String display = Build.DISPLAY;
            // Other brands must carry Flyme in either the fingerprint or the display string;
            // otherwise this returns false.
            if (!(!TextUtils.isEmpty(fingerprint) && fingerprint.contains(flymeTag))
                    && !(!TextUtils.isEmpty(display) && display.contains(flymeTag))) {
                return false;
            }
        }

        try {
            final String display = Build.DISPLAY;
            // Takes the first run of digits followed by a dot. For a display string "Flyme 6.3.0"
            // the match is "6.", giving 6 >= 5 and true; "Flyme OS 4.5" gives 4 and false.
            Pattern pattern = Pattern.compile("(\\d+\\.)");
            Matcher matcher = pattern.matcher(display);
            if (matcher.find()) {
                isFlyme = Integer.parseInt(matcher.group().split("\\.")[0]) >= 5;
            } else {
                isFlyme = false;
            }
        } catch (Exception e) {
        }
        return isFlyme;
    }

    /**
     * 当前设备是有否有效的ROM并且在匹配条件之内
     *
     * @param rom The rom to check for
     * @return If the rom matches
     */
    private boolean matchesRom(final Rom rom) {
        switch (rom) {
            case MIUI:
                return xiaomiBrand.equals(Build.BRAND) || xiaomiManufacturer.equals(Build.MANUFACTURER);
            case VIVO:
                // equals is case-sensitive, so a brand reported as lowercase vivo matches only
                // through the version property.
                return vivoBrand.equals(Build.BRAND) || !TextUtils.isEmpty(getRomVersion(rom));

            case EMUI:
                return huaweiBrand.equals(Build.BRAND) || !TextUtils.isEmpty(getRomVersion(rom));
            case OPPO:
                return oppoBrand.equals(Build.BRAND) || !TextUtils.isEmpty(getRomVersion(rom));
            case FLYME_V5_OR_NEWER:
            case FLYME_V4_OR_OLDER:
                // Both Flyme constants share this test. FLYME_V5_OR_NEWER comes first in Rom, so
                // the constructor stops there whenever the test passes.
                return isFlymeDevice();
            // OTHER and UNINITIALIZED never match here; OTHER is reached only as the constructor's
            // default.
            default:
                return false;
        }
    }

    /**
     * 获取指定ROM的版本名称
     *
     * @return ROM版本名称
     */
    @NonNull
    public String getRomVersion(final Rom rom) {
        String version = "";
        if (rom == null) {
            return version;
        }
        switch (rom) {
            case MIUI:
                // 获取MIUI版本信息
                version = GetPropJni.getProp(miuiVersionNameProp);
                break;
            case VIVO:
                version = GetPropJni.getProp(vivoOsVersionProp);
                break;
            case EMUI:
                version = GetPropJni.getProp(emuiVersionProp);
                break;
            case OPPO:
                version = GetPropJni.getProp(oppoRomVersionProp);
                break;
            // Flyme and the remaining constants have no property, so they yield an empty string.
            default:
                break;
        }
        // Never returns null, so callers can call contains or isEmpty on the result directly.
        return version != null ? version : "";
    }


    public boolean isEmui() {
        return Rom.EMUI == this.detectedRom;

    }

    public boolean isFlyme() {
        return Rom.FLYME_V4_OR_OLDER == this.detectedRom ||
                Rom.FLYME_V5_OR_NEWER == this.detectedRom;
    }

    public boolean isMiui() {
        return Rom.MIUI == this.detectedRom;
    }

    public boolean isVivo() {
        return Rom.VIVO == this.detectedRom;
    }

    /**
     * Get the detected ROM used on the device.
     *
     * @return The ROM
     */
    @NonNull
    public Rom getRom() {
        return this.detectedRom;
    }
}
