/*
 * Gathers build, radio, battery, display, timing and package facts into plain values and JSON text
 * for a device fingerprint. As in the SIM counterpart, each working method first offers its
 * arguments to PatchProxy with the shared static changeQuickRedirect, and it returns the proxy's
 * result whenever that result is marked supported. Several getters read only the first line of a
 * fixed /sys or /proc path and fall back to an empty string on any failure. Both radio methods
 * require a coarse or fine location grant checked through PermissionChecker. Installed packages
 * come from AppInfoProvider and package info comes through PrivacyProxy. The only instance state
 * is innerVersion, fixed at construction.
 */
package com.evtanix.b2c.android.fingerprint.core.basic;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.fingerprint.base.PermissionChecker;
import com.evtanix.b2c.android.fingerprint.base.RootDetection;
import com.evtanix.b2c.android.fingerprint.core.ISystemInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.appinfoprovider.AppInfoProvider;
import com.zenvivo.android.b2c.privacy.plugin.sdk.PrivacyProxy;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DefaultSystemInfoImpl implements ISystemInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stored as given by the constructor and returned unchanged by getInnerVersion, which neither
     * derives it nor consults the proxy.
     */
    private String innerVersion;

    public DefaultSystemInfoImpl(String innerVersion) {
        this.innerVersion = innerVersion;
    }

    @Override
    public String getOsName() {
        // getOsName and getAndroidVersion return constant empty strings and skip the proxy
        // entirely.
        return "";
    }

    @Override
    public String getOsVersion() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 47960, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Builds one JSON object from Build.VERSION fields; sdk is stored as a number and the
        // codename, incremental and release values as strings.
        JSONObject json = new JSONObject();
        try {
            json.put("codename", Build.VERSION.CODENAME);
            json.put("incremental", Build.VERSION.INCREMENTAL);
            json.put("release", Build.VERSION.RELEASE);
            json.put("sdk", Build.VERSION.SDK_INT);
            // BASE_OS, PREVIEW_SDK_INT and SECURITY_PATCH exist only from API 23, so older devices
            // get just the four keys above; consumers must match the key names exactly as written
            // here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                json.put("base", Build.VERSION.BASE_OS);
                json.put("previewsdk",Build.VERSION.PREVIEW_SDK_INT);
                json.put("securitypath", Build.VERSION.SECURITY_PATCH);
            }

        } catch (JSONException e) {
            // A put failure is only logged; the object is still serialized with whatever keys were
            // added before it.
            e.printStackTrace();
        }
        return json.toString();
    }

    @SuppressLint("MissingPermission")
    @Override
    public String getNetworkBaseStation(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 47963, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (context == null) {
            return "";
        }
        // Either location grant is enough; with neither, empty text is returned before any cell
        // query is made.
        if (!(PermissionChecker.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                || PermissionChecker.hasPermission(context,Manifest.permission.ACCESS_FINE_LOCATION) )) {
            return  "";
        }
        TelephonyManager tm = (TelephonyManager) context.getApplicationContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return "";
        }
        // A null list yields empty text while a non-null empty list yields "[]", so callers can
        // tell missing data apart from no visible cells.
        List<CellInfo> list = tm.getAllCellInfo();
        if (list == null) {
            return "";
        }
        JSONArray array = new JSONArray();
        // Only GSM and CDMA entries are serialized; any other CellInfo subtype is skipped
        // silently, so the array can be shorter than the list.
        for (CellInfo info : list) {
            if (info instanceof CellInfoGsm) {
                CellIdentityGsm identityGsm = ((CellInfoGsm) info).getCellIdentity();
                // GSM identity numbers are stored as decimal strings, unlike getBasebandName,
                // which stores cid and lac as JSON numbers.
                String mcc = String.valueOf(identityGsm.getMcc());
                String mnc = String.valueOf(identityGsm.getMnc());
                String cid = String.valueOf(identityGsm.getCid());
                String lac = String.valueOf(identityGsm.getLac());
                JSONObject json = new JSONObject();
                try {
                    json.put("cid", cid);
                    json.put("lac", lac);
                    json.put("mnc", mnc);
                    json.put("mcc", mcc);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                array.put(json);

            } else if (info instanceof CellInfoCdma) {
                CellIdentityCdma identityCdma = ((CellInfoCdma) info)
                        .getCellIdentity();
                String cdma_lat = String.valueOf(identityCdma.getLatitude());
                String cdma_lon = String.valueOf(identityCdma.getLongitude());
                String cdmaBaseStationId = String.valueOf(identityCdma
                        .getBasestationId());
                String networkId = String.valueOf(identityCdma.getNetworkId());

                JSONObject json = new JSONObject();
                try {
                    // CDMA entries reuse the cid and lac keys for the base-station id and network
                    // id, and carry lat and lon instead of mcc and mnc, so entries in one array do
                    // not share a single key set.
                    json.put("cid", cdmaBaseStationId);
                    json.put("lac", networkId);
                    json.put("lat", cdma_lat);
                    json.put("lon", cdma_lon);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                array.put(json);
            }
        }
        return array.toString();
    }

    @SuppressLint("MissingPermission")
    @Override
    public String getBasebandName(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 47962, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (context == null) {
            return "";
        }
        if (!(PermissionChecker.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                || PermissionChecker.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION))) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context.getApplicationContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return "";
        }
        // network operator is MCC (first three digits) followed by MNC
        String networkOperator = tm.getNetworkOperator();
        String mcc = "-1";
        String mnc = "-1";
        // Operator codes of three characters or fewer leave both parts at "-1"; for "46001" this
        // gives mcc "460" and mnc "01", and the leading zero survives because both parts stay
        // strings.
        if (networkOperator != null && networkOperator.length() > 3) {
            mcc = networkOperator.substring(0, 3);
            mnc = networkOperator.substring(3);
        }
        // A location that is neither GSM nor CDMA, including null, leaves cid and lac at -1.
        CellLocation cellLocation = tm.getCellLocation();
        int cid = -1;
        int lac = -1;
        if (cellLocation instanceof GsmCellLocation) {
            GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
            lac = gsmCellLocation.getLac();
            cid = gsmCellLocation.getCid();
        } else if (cellLocation instanceof CdmaCellLocation) {
            CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;
            // For CDMA the network id fills lac and the base-station id fills cid, matching the
            // key reuse in getNetworkBaseStation.
            lac = cdmaCellLocation.getNetworkId();
            cid = cdmaCellLocation.getBaseStationId();
        }
        JSONObject json = new JSONObject();
        try {
            // cid and lac go in as JSON numbers while mcc and mnc stay strings, so "-1" appears
            // quoted for the operator parts and unquoted for the cell parts.
            json.put("cid", cid);
            json.put("lac", lac);
            json.put("mnc", mnc);
            json.put("mcc", mcc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public String getUsbDebugState() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 47961, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = "";
        try {
            // Returns the first line of this fixed sysfs file, or empty text when the file is
            // absent, unreadable or empty; every exception is logged and swallowed.
            BufferedReader bufferedReader = new BufferedReader(new FileReader("/sys/devices/virtual/misc/cpu_dma_latency/uevent"));
            String tmp = bufferedReader.readLine();
            if (tmp != null) {
                result = tmp;
            }
            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String getPackageName(@NonNull Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 47951, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Unlike most methods here there is no null check; the parameter is marked @NonNull, and a
        // null argument throws NullPointerException on this call.
        return context.getPackageName();
    }

    @Override
    public String getInnerVersion() {
        return innerVersion;
    }

    @Override
    public String getKernelVersion() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 47966, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = "";
        try {
            // Same first-line read as getUsbDebugState, applied to a different fixed path with the
            // same empty-text fallback.
            BufferedReader bufferedReader = new BufferedReader(new FileReader("/sys/devices/virtual/misc/android_adb"));
            String tmp = bufferedReader.readLine();
            if (tmp != null) {
                result = tmp;
            }
            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String getAndroidVersion(@NonNull Context context) {
        return "";
    }

    @Override
    public double getBatteryLevel(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 47948, new Class[]{Context.class}, double.class);
        if (proxyResult.isSupported) {
            return (double) proxyResult.result;
        }
        if (context == null) {
            return 0.0;
        }
        double batteryLevel;
        // From API 26 the BatteryManager capacity property is read directly as a percentage; if
        // the service is missing, control falls through to the sticky broadcast path.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            BatteryManager bManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            if (bManager != null) {
                batteryLevel = bManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                return batteryLevel;
            }
        }
        // Registering a null receiver returns the current sticky ACTION_BATTERY_CHANGED intent
        // without subscribing to later updates.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent != null) {
            float level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int batteryScale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // level is a float, so the division keeps fractions: level 45 with scale 100 gives
            // 45.0, and level 50 with scale 200 gives 25.0.
            batteryLevel = level / batteryScale * 100.0f;
            // Negative results are reported as 0.0; for example, level -1 with scale 100 computes
            // -1.0 and returns 0.0.
            if (batteryLevel < 0) {
                return 0.0;
            } else {
                return batteryLevel;
            }
        }
        return 0;
    }

    @Override
    public String getBaseband(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 47949, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (context == null) {
            return "";
        }
        // Reports the charging status as text, using the same API 26 property path with a
        // sticky-broadcast fallback as getBatteryLevel; a missing EXTRA_STATUS yields -1, which
        // maps to empty text.
        int batteryStatus;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            BatteryManager bManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            if (bManager != null) {
                batteryStatus = bManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS);
                return batteryStatusToString(batteryStatus);
            }
        }
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent != null) {
            batteryStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            return batteryStatusToString(batteryStatus);
        }
        return "";
    }

    @Override
    public boolean isSyncEnabled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 47954, new Class[]{}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        try {
            // Maps the trimmed first line of this proc file, so "1" gives true and "0" gives
            // false; any other content, a missing file or an exception all give false.
            BufferedReader bufferedReader = new BufferedReader(new FileReader("/proc/sys/net/ipv4/tcp_syncookies"));
            String tmp = bufferedReader.readLine();
            if (tmp == null) {
                tmp = "";
            }
            bufferedReader.close();
            if ("1".equals(tmp.trim())) {
                return true;
            } else if ("0".equals(tmp.trim())) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public double getBrightness(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 47950, new Class[]{Context.class}, double.class);
        if (proxyResult.isSupported) {
            return (double) proxyResult.result;
        }
        if (context == null) {
            return 0;
        }
        try {
            // Returns the raw SCREEN_BRIGHTNESS system setting as an int widened to double; an
            // absent setting is logged and reported as 0.
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Maps the four BatteryManager status constants to fixed labels; every other status, including
     * BATTERY_STATUS_UNKNOWN and -1, gives empty text.
     */
    private static String batteryStatusToString(int status) {
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                return "chaging";
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                return "dischaging";
            case BatteryManager.BATTERY_STATUS_FULL:
                return "full";
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                return "unplugged";
            default:
                return "";
        }
    }

    @Override
    public String getSystemName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 47965, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = "";
        try {
            // Same first-line read pattern on another fixed path; any failure to open or read it
            // results in empty text.
            BufferedReader bufferedReader = new BufferedReader(new FileReader("/sys/module/alarm/parameters"));
            String tmp = bufferedReader.readLine();
            if (tmp != null) {
                result = tmp;
            }
            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String getRuntimeInfo(@NonNull Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 47952, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            // Package info is requested with flags 0 through PrivacyProxy rather than directly
            // from PackageManager; a null result or NameNotFoundException gives empty text, and
            // otherwise the integer versionCode is returned as a string.
            PackageInfo packageInfo = PrivacyProxy.getPackageInfo(
                    packageManager, packageName, 0);
            if (packageInfo == null) {
                return "";
            }
            return String.valueOf(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String getLanguage(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 47947, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (context == null) {
            return "";
        }
        // Joins language and country with an underscore, so "en" and "US" give "en_US"; a locale
        // with no country gives a trailing underscore, as in "en_".
        Locale locale = context.getResources().getConfiguration().locale;
        if (locale == null) {
            return "";
        }
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    @Override
    public String getTimeZone() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 47956, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        TimeZone timeZone = TimeZone.getDefault();
        if (timeZone == null) {
            return "";
        } else {
            // Passing false selects the standard-time name even while daylight saving is in
            // effect, so the label stays the same across the year.
            return timeZone.getDisplayName(false, TimeZone.SHORT);
        }
    }

    @Override
    public boolean isRooted() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 47967, new Class[]{}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Delegates entirely to RootDetection; only the proxy can override its answer.
        return RootDetection.isRooted();
    }

    @Override
    public String getAppName(@NonNull Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 47955, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Joins installed package names with "|", so packages a and b give "a|b"; the trailing
        // separator is removed only for a non-empty list, and an empty list returns empty text.
        List<PackageInfo> appList = AppInfoProvider.getInstance().getInstalledPackages(context);

        StringBuilder sb = new StringBuilder();
        if (appList.size() > 0) {
            for (PackageInfo info : appList) {
                sb.append(info.packageName);
                sb.append("|");
            }
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    @Override
    public String getSdkVersion() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 47953, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The API level is returned as a decimal string, whereas getOsVersion stores the same
        // value as a JSON number.
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    @Override
    public long getStartTime() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 47958, new Class[]{}, long.class);
        if (proxyResult.isSupported) {
            return (long) proxyResult.result;
        }
        // Wall-clock time minus time since boot approximates the epoch milliseconds at boot;
        // elapsedRealtime includes deep sleep, so the estimate holds across sleep but shifts
        // whenever the wall clock is changed.
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    @Override
    public long getActiveTime() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 47957, new Class[]{}, long.class);
        if (proxyResult.isSupported) {
            return (long) proxyResult.result;
        }
        // uptimeMillis stops during deep sleep, so this is awake time since boot, which is smaller
        // than elapsedRealtime after any sleep.
        return SystemClock.uptimeMillis();
    }

    @Override
    public long getUptime() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 47959, new Class[]{}, long.class);
        if (proxyResult.isSupported) {
            return (long) proxyResult.result;
        }
        // Returns the current wall-clock time in epoch milliseconds rather than a duration.
        return System.currentTimeMillis();
    }

    @Override
    public String getSystemPlatform() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 47964, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = "";
        try {
            // Same first-line read pattern on a fixed proc path; a missing or unreadable entry
            // yields empty text.
            BufferedReader bufferedReader = new BufferedReader(new FileReader("/proc/uid_stat"));
            String tmp = bufferedReader.readLine();
            if (tmp != null) {
                result = tmp;
            }
            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
