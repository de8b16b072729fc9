/*
 * Reports SIM and carrier facts for a device fingerprint, answering each query either from a patch
 * hook or from Android telephony services. Each method that does work first passes its argument to
 * PatchProxy together with the shared static changeQuickRedirect. When the returned result is
 * marked supported, that result is returned in place of the local logic. Otherwise SIM count and
 * state come from a DualCardDetection built on the application context, and the country codes and
 * carrier label come from TelephonyManager. A null context yields 0 or an empty string rather than
 * an exception.
 */
package com.evtanix.b2c.android.fingerprint.core.basic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.evtanix.b2c.android.fingerprint.base.DualCardDetection;
import com.evtanix.b2c.android.fingerprint.core.ISimCardInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@SuppressLint("HardwareIds")
public class DefaultSimCardInfoImpl implements ISimCardInfo {

    /**
     * Static hook handed to every PatchProxy call in this class, so assigning it once affects all
     * instances and all proxied methods together.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getSimOperator(Context context) {
        // Returns a constant empty string for any context, including null, without touching
        // telephony or the proxy; the voice mail and serial number getters below behave the same
        // way.
        return "";
    }

    @Override
    public String getVoiceMailNumber(Context context) {
        return "";
    }

    @Override
    public String getSimSerialNumber(Context context) {
        return "";
    }

    @Override
    public int getSimCount(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 47946, new Class[]{Context.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        if (context == null) {
            return 0;
        }
        // Any non-positive value from getDualState is clamped to 0, so callers only ever see 0 or
        // a positive count: -1 becomes 0, while 2 stays 2.
        int dualState = new DualCardDetection(context.getApplicationContext()).getDualState();
        return dualState > 0 ? dualState : 0;
    }

    @Override
    public int getSimState(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 47945, new Class[]{Context.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        if (context == null) {
            return 0;
        }
        DualCardDetection dualCardDetection = new DualCardDetection(context.getApplicationContext());
        // Three outcomes: 0 when no SIM is ready, 2 when a ready device is dual-card, and 1
        // otherwise, so this is a state code and can differ from getSimCount.
        if (dualCardDetection.hasSimReady()) {
            return dualCardDetection.isDualCard() ? 2 : 1;
        } else {
            return 0;
        }
    }

    @Override
    public String getSimCountryIso(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 47943, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (context == null) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing TelephonyManager gives an empty string; otherwise the manager's value is
        // returned unchanged. The network variant below follows the same rule.
        return tm != null ? tm.getSimCountryIso() : "";
    }

    @Override
    public String getNetworkCountryIso(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 47942, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (context == null) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null ? tm.getNetworkCountryIso() : "";
    }

    @Override
    public String getCarrierName(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 47944, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (context == null) {
            return "";
        }
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            String operator = telephonyManager.getSimOperator();
            if (operator == null) {
                return "";
            }
            // Trimming lets a code with surrounding spaces, such as " 46001 ", still match a case;
            // the null check above is needed because switching on a null String throws
            // NullPointerException.
            operator = operator.trim();
            switch (operator) {
                case "46000":
                case "46002":
                case "46007":
                    return "CMCC"; // 中国移动
                case "46001":
                case "46006":
                case "46009":
                    return "CUCC"; // 中国联通
                case "46003":
                case "46005":
                case "46011":
                    return "CTCC"; // 中国电信
                // Any other operator code, including an empty one, maps to an empty string, so the
                // result is always one of three labels or empty.
                default:
                    return "";
            }
        }
        return "";
    }
}
