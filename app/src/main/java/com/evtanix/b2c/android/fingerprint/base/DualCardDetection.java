/*
 * Reports SIM slot and subscription facts for the device: how many slots it has, whether a slot
 * holds a usable card, which subscription ids belong to a slot, the default data, voice and SMS
 * subscriptions, and a subscription's operator code. Each query branches on the running API level,
 * calling TelephonyManager and SubscriptionManager methods directly or by reflection, with a fixed
 * answer below API 21. Failures are logged through DfLog and turned into -1, false or null rather
 * than thrown. The slot count and the dual-card state are cached in static fields, so all
 * instances in the process share them once computed, and the phone-id checks in hasSimReadyOnPhone
 * and getSubIds rely on that cached slot count.
 */
package com.evtanix.b2c.android.fingerprint.base;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.evtanix.b2c.android.fingerprint.log.DfLog;

import java.lang.reflect.Method;

/**
 * Check whether dual cards is available.
 */
public class DualCardDetection {

    /**
     * Prefixes every log message, followed by an underscore and the method name.
     */
    private final static String TAG = "DualCardDetection";
    /**
     * STATE_UNKNOWN also marks that isDualCard has not run yet or could not reach a slot-based
     * answer.
     */
    private final static int STATE_UNKNOWN = -1;
    private final static int STATE_NONE = 0;
    private final static int STATE_SINGLE = 1;
    private final static int STATE_DUAL = 2;

    /**
     * Returned when a sub id or slot cannot be found; isValidSubId accepts every value above -1,
     * so 0 is a valid sub id.
     */
    public final static int INVALID_SUB_ID = -1;
    public final static int INVALID_PHONE_ID = -1;

    /**
     * Slot 0 is the only slot that hasSimReadyOnPhone can answer for below API 21.
     */
    private final static int SIM_SLOT_0 = 0;
    private final static int SIM_SLOT_1 = 1;
    private final static int SIM_SLOT_2 = 2;

    private Context context = null;
    /**
     * Static, so one detection result serves every instance; isDualCard reuses it only when
     * dualStateInited is true and the value is not STATE_UNKNOWN.
     */
    private static int dualState = STATE_UNKNOWN;
    /**
     * Set once a slot-based state has been stored; on API 21 it stays false if the reflected
     * getPhoneCount fails, so the provisional subscription count is never served as a cached
     * answer.
     */
    private static boolean dualStateInited = false;
    /**
     * -1 means not computed yet; any other value, 0 included, is returned by getPhoneCount from
     * then on without asking the system again.
     */
    private static int phoneCount = -1;

    /**
     * Kinds of default subscription: getSubIdMethodName maps each one to a SubscriptionManager
     * getter name, and toString gives the label written to the log.
     */
    public enum Media {
        DATA,
        SMS,
        VOICE;

        @Override
        public String toString() {
            switch (this) {
                case SMS:
                    return "sms card";
                case DATA:
                    return "data card";
                case VOICE:
                    return "voice card";
            }
            // No constant reaches this line, but Java requires a return after a switch that has no
            // default branch.
            return "";
        }
    }

    public DualCardDetection(Context context) {
        // Keeps the application context, so this object does not hold on to a shorter-lived
        // component such as an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Return the SIM active state.
     *
     * @param phoneId
     */
    public boolean hasSimReadyOnPhone(int phoneId) {
        int apiVersion = Build.VERSION.SDK_INT;
        DfLog.logInfo(TAG + "_hasSimReady() : with api = " + apiVersion + ", phoneid = " + phoneId);

        // Fails for negative ids and for ids not below getPhoneCount, which may compute and cache
        // the slot count first; with two slots only 0 and 1 pass.
        if (!isValidPhoneId(phoneId)) {
            DfLog.logError(TAG + "_hasSimReady() : phoneid invalid phoneid = " + phoneId);
            return false;
        }

        if (Build.VERSION_CODES.LOLLIPOP <= apiVersion) {

            TelephonyManager telephonyManager = getTelephonyManager(this.context);
            if (null == telephonyManager) {
                DfLog.logError(TAG + "_hasSimReady() : telephonymanager is null");
                return false;
            }

            try {
                Method method;

                // getSimState(int) is found by reflection on the runtime class, so a framework
                // without this overload ends in the catch branch, which returns false.
                method = telephonyManager.getClass().getMethod("getSimState", int.class);
                method.setAccessible(true);
                int simState = (Integer) method.invoke(telephonyManager, phoneId);

                // hasIccCard takes a long on API 21 and an int later; on API 21 reflection widens
                // the int phoneId to long when invoking.
                if (Build.VERSION_CODES.LOLLIPOP == apiVersion) {

                    method = telephonyManager.getClass().getMethod("hasIccCard", long.class);

                } else {

                    method = telephonyManager.getClass().getMethod("hasIccCard", int.class);
                }
                method.setAccessible(true);
                boolean hasIccCard = (Boolean) method.invoke(telephonyManager, phoneId);

                DfLog.logInfo(TAG + "_hasSimReady() : result hasIcc = " + hasIccCard + ", simstate = " + simState);
                // A slot is ready when a card is present and its state is anything but
                // SIM_STATE_ABSENT, so a present card in another state, such as PIN required,
                // still counts.
                return hasIccCard && (simState != TelephonyManager.SIM_STATE_ABSENT);

            } catch (Exception e) {

                DfLog.logError(TAG + "_hasSimReady() : reflect exception with msg -> " + e.getMessage());
                e.printStackTrace();
                return false;
            }
        } else if (phoneId == SIM_SLOT_0) {
            // Below API 21 there is no per-slot query, so slot 0 is answered through the
            // default-phone check and any other slot returns false.
            return hasSimReady();
        }

        return false;
    }

    /**
     * Return the SIM active state.
     *
     * @return False if there is no SIM or not active, otherwise true.
     */
    public boolean hasSimReady() {
        boolean special = false;

        TelephonyManager telephonyManager = getTelephonyManager(this.context);
        if (null == telephonyManager) {
            DfLog.logError(TAG + "_hasSimReady() : TelephonyManager is null return false.");
            return false;
        }

        // Both values describe the default SIM only; the result is true only when a card is
        // present and its state is not SIM_STATE_ABSENT.
        special = telephonyManager.hasIccCard();
        int simState = telephonyManager.getSimState();
        DfLog.logInfo(TAG + "_hasSimReady() : with default phoneid, hasIcc = " + special + ", simState = " + simState);
        special = special && (simState != TelephonyManager.SIM_STATE_ABSENT);
        return special;
    }

    /**
     * Checks whether the phone supports more than one SIM card.
     */
    public boolean isDualCard() {

        // Reuses the cache only after a definite answer; below API 21 the stored state is
        // STATE_UNKNOWN, so every call runs detection again.
        if (dualStateInited
                && (STATE_UNKNOWN != dualState)) {

            return STATE_DUAL == dualState;
        }

        boolean dual = false;

        int apiVersion = Build.VERSION.SDK_INT;

        // On API 22 and later the maximum number of active subscriptions serves both as a fallback
        // answer and as a cap on the slot count.
        if (Build.VERSION_CODES.LOLLIPOP_MR1 <= apiVersion) {

            SubscriptionManager subscriptionManager = getSubscriptionManager(this.context);
            int maxActiveSim = 0;
            if (null != subscriptionManager) {
                maxActiveSim = subscriptionManager.getActiveSubscriptionInfoCountMax();
            }

            TelephonyManager telephonyManager = getTelephonyManager(this.context);
            // Without a TelephonyManager the answer rests on the subscription maximum alone and
            // nothing is cached, so the next call tries again.
            if (null == telephonyManager) {

                DfLog.logError(TAG + "_isDualCard() : TelephonyManager is null, so we just detect maxcount = " + maxActiveSim);
                return maxActiveSim > 1;
            }

            // Marked as decided before the branches below, each of which stores a definite state.
            dualStateInited = true;
            // True only on API 23 or later with READ_PHONE_STATE granted; then the slot count
            // alone decides, e.g. 2 gives STATE_DUAL, 1 gives STATE_SINGLE and 0 gives STATE_NONE.
            if (hasPhoneStatePermission()) {

                // READ_PHONE_STATE permission is granted
                DfLog.logInfo(TAG + "_isDualCard() : api higher than " + Build.VERSION_CODES.M
                        + " SubscriptionManager is null");
                int tmCount = telephonyManager.getPhoneCount();
                dualState = tmCount > 0 ? (tmCount > 1 ? STATE_DUAL : STATE_SINGLE)
                        : STATE_NONE;
            } else {
                // below api 23 or permission not granted, we'd better check subscribe info count.
                DfLog.logInfo(TAG + "_isDualCard() : api lower than " + Build.VERSION_CODES.M
                        + " or has no permission, api = " + apiVersion);
                // API 23 or later without the permission: the slot count is capped by the
                // subscription maximum, so getPhoneCount 2 with a maximum of 1 gives 1 and
                // STATE_SINGLE.
                if (Build.VERSION_CODES.M <= apiVersion) {
                    int tmCount = telephonyManager.getPhoneCount();
                    if (null != subscriptionManager) {
                        tmCount = Math.min(tmCount, maxActiveSim);
                    }
                    dualState = tmCount > 0 ? (tmCount > 1 ? STATE_DUAL : STATE_SINGLE)
                            : STATE_NONE;
                } else {
                    // On API 22 only the subscription maximum is used, mapped the same way: 2 or
                    // more is dual, 1 is single, 0 is none.
                    dualState = maxActiveSim > 0 ? (maxActiveSim > 1 ? STATE_DUAL : STATE_SINGLE)
                            : STATE_NONE;
                }
            }

            DfLog.logInfo(TAG + "_isDualCard() : api >= " + Build.VERSION_CODES.M + " result dual state is " + dualState);
            return STATE_DUAL == dualState;
        } else if (Build.VERSION_CODES.LOLLIPOP <= apiVersion) {

            try {

                // On API 21 the active subscription count is read first as a provisional value.
                // The reflected getPhoneCount below then decides the cached slot state.
                Method method = getSubscriptionMethod("getActiveSubInfoCount");
                int subCount = (Integer) method.invoke(null);
                dualState = (subCount > 0) ? ((subCount > 1) ? STATE_DUAL : STATE_SINGLE) : STATE_NONE;
                // Not cached: active subscriptions are not slots.

            } catch (Exception e) {

                DfLog.logError(TAG + "_isDualCard() : api " + Build.VERSION_CODES.LOLLIPOP + ", reflect exception -> " + e.getMessage());
                DfLog.logException(e);
            }

            // The reflected getPhoneCount overwrites the provisional state above and is the only
            // step on API 21 that sets dualStateInited; if it fails, the provisional value is
            // returned for this call only.
            TelephonyManager telephonyManager = getTelephonyManager(context);
            if (null != telephonyManager) {
                try {
                    Method method = telephonyManager.getClass().getMethod("getPhoneCount");
                    method.setAccessible(true);
                    int tmCount = (Integer) method.invoke(telephonyManager);
                    dualState = tmCount > 0 ? (tmCount > 1 ? STATE_DUAL : STATE_SINGLE) : STATE_NONE;
                    dualStateInited = true;
                } catch (Exception e) {
                    DfLog.logError(TAG + "_isDualCard() : api " + Build.VERSION_CODES.LOLLIPOP + ", reflect exception -> " + e.getMessage());
                    DfLog.logException(e);
                }
            } else {
                DfLog.logError(TAG + "_isDualCard() : api " + Build.VERSION_CODES.LOLLIPOP + "\uff0c telephony manager is null.");
            }

            DfLog.logInfo(TAG + "_isDualCard() : api " + Build.VERSION_CODES.LOLLIPOP + " result dual state is " + dualState);
            return STATE_DUAL == dualState;
        }

        // Below API 21 no slot count is read; the state is stored as unknown and the method
        // answers false.
        dualState = STATE_UNKNOWN;
        dualStateInited = true;
        DfLog.logInfo(TAG + "_isDualCard() : api <= " + (Build.VERSION_CODES.LOLLIPOP - 1) + " result dual state is " + dualState);
        return dual;
    }

    public int getDualState() {

        // Detection runs here only when nothing has been stored yet; an API 21 run that left a
        // provisional value without dualStateInited is not repeated.
        if (!dualStateInited
                && dualState == STATE_UNKNOWN) {

            isDualCard();
        }

        // Until detection has finished, STATE_UNKNOWN is returned even if a provisional value is
        // stored.
        return dualStateInited ? dualState : STATE_UNKNOWN;
    }

    /**
     * Get num of phone
     *
     * @return num of phone
     */
    private int getPhoneCount() {

        // A cached count is returned as is, including 0, which the ready-SIM fallback at the end
        // may have produced.
        if (-1 != phoneCount) {
            DfLog.logInfo(TAG + "_getPhoneCount() : already init phone count and phonecount = " + phoneCount);
            return phoneCount;
        }

        int apiVersion = Build.VERSION.SDK_INT;

        // API 23 and later: the public slot count is preferred, then the maximum subscription
        // count, or 0 when SubscriptionManager is also missing.
        if (Build.VERSION_CODES.M <= apiVersion) {

            // For android M or higher api
            TelephonyManager telephonyManager = getTelephonyManager(context);

            phoneCount = null != telephonyManager ? telephonyManager.getPhoneCount() : -1;
            DfLog.logInfo(TAG + "_getPhoneCount() : android M or higher api, maxcount = " + phoneCount);

            if (-1 == phoneCount) {
                // return active sim count in system when phone count detect failed
                SubscriptionManager subscriptionManager = getSubscriptionManager(context);

                phoneCount = null != subscriptionManager ? subscriptionManager.getActiveSubscriptionInfoCountMax() : 0;
                DfLog.logInfo(TAG + "_getPhoneCount() : android M " + " or Higher " + " api, maxActiveSimcount = " + phoneCount);
            }

        } else if (Build.VERSION_CODES.LOLLIPOP <= apiVersion) {

            // For android 21 - 22 api
            TelephonyManager telephonyManager = getTelephonyManager(context);
            // API 21 and 22 with a TelephonyManager: the count comes from a reflected
            // getPhoneCount and stays -1 if the reflection fails.
            if (null != telephonyManager) {

                phoneCount = -1;
                try {
                    Method method = telephonyManager.getClass().getMethod("getPhoneCount");
                    method.setAccessible(true);
                    phoneCount = (Integer) method.invoke(telephonyManager);
                    DfLog.logInfo(TAG + "_getPhoneCount() : android " + Build.VERSION_CODES.LOLLIPOP + "~"
                            + Build.VERSION_CODES.LOLLIPOP_MR1 + " api, use telephony reflect and maxcount = "
                            + phoneCount);

                } catch (Exception e) {

                    DfLog.logError(TAG + "_getPhoneCount() : android " + Build.VERSION_CODES.LOLLIPOP + "~"
                            + Build.VERSION_CODES.LOLLIPOP_MR1 + " api, reflect exception -> "
                            + e.getMessage());
                    DfLog.logException(e);
                }

            } else {

                DfLog.logInfo(TAG + "_getPhoneCount() : android " + Build.VERSION_CODES.LOLLIPOP + "~"
                        + Build.VERSION_CODES.LOLLIPOP_MR1 + " api, use Subscription");
                // Without a TelephonyManager the number of active subscriptions stands in, so an
                // empty slot is not counted: API 22 asks SubscriptionManager, API 21 a reflected
                // static method.
                if (Build.VERSION_CODES.LOLLIPOP_MR1 <= apiVersion) {

                    SubscriptionManager subscriptionManager = getSubscriptionManager(context);
                    if (null != subscriptionManager) {

                        phoneCount = subscriptionManager.getActiveSubscriptionInfoCount();
                    } else {

                        DfLog.logError(TAG + "_getPhoneCount() : android " + Build.VERSION_CODES.LOLLIPOP_MR1
                                + " subscriptionmanager is null.");
                        phoneCount = -1;
                    }

                } else {

                    try {

                        Method method = getSubscriptionMethod("getActiveSubInfoCount");
                        phoneCount = (Integer) method.invoke(null);

                    } catch (Exception e) {

                        DfLog.logError(TAG + "_getPhoneCount() : android " + Build.VERSION_CODES.LOLLIPOP + " reflect exception -> " + e.getMessage());
                        DfLog.logException(e);
                        phoneCount = -1;
                    }
                }
            }

        }

        // Every unresolved count ends here, including all devices below API 21: a ready default
        // SIM gives 1, otherwise 0, and that value is cached.
        if (-1 == phoneCount) {
            phoneCount = hasSimReady() ? 1 : 0;
        }

        return phoneCount;
    }

    /**
     * Return the sub id of specified phone.
     *
     * @param phoneId
     * @return valid sub id if succeed, otherwise return invalid sub id(-1).
     */
    public int[] getSubIds(int phoneId) {

        // An invalid slot yields a one-element array holding INVALID_SUB_ID, not null or an empty
        // array.
        if (!isValidPhoneId(phoneId)) {
            DfLog.logError(TAG + "_getSubId() : phoneid invalid phoneid = " + phoneId);
            return new int[]{INVALID_SUB_ID};
        }

        int apiVersion = Build.VERSION.SDK_INT;
        int[] subIds = null;

        // API 22 and later: SubscriptionManager's getSubId(int), found by reflection, returns
        // every sub id bound to the slot as an int array.
        if (Build.VERSION_CODES.LOLLIPOP_MR1 <= apiVersion) {
            // 22 api over. Need phoneID and return subId
            SubscriptionManager subscriptionManager = getSubscriptionManager(context);
            if (null != subscriptionManager) {

                try {
                    Method method = subscriptionManager.getClass().getMethod("getSubId", int.class);
                    method.setAccessible(true);
                    subIds = (int[]) method.invoke(subscriptionManager, phoneId);

                } catch (Exception e) {

                    DfLog.logException(e);
                    DfLog.logError(TAG + "_getSubId() : api >=" + Build.VERSION_CODES.LOLLIPOP_MR1 + " reflect method 'getSubId()' exception " + e.getMessage());
                }
            } else {
                DfLog.logError(TAG + "_getSubId() : subscriptionmanager is null.");
            }


        } else if (Build.VERSION_CODES.LOLLIPOP <= apiVersion) {
            // 21 need phoneID and return subId
            try {
                // On API 21 getSubId is static and returns a long array; each id is narrowed to
                // int, and a null or empty array becomes {INVALID_SUB_ID}.
                Method method = getSubscriptionMethod("getSubId", int.class);

                long[] ids = (long[]) method.invoke(null, phoneId);
                if (null != ids && ids.length != 0) {

                    subIds = new int[ids.length];
                    for (int index = 0; index < ids.length; index++) {
                        subIds[index] = (int) ids[index];
                    }

                } else {
                    subIds = new int[]{INVALID_SUB_ID};
                    DfLog.logInfo(TAG + "_getSubId() : ");
                }

            } catch (Exception e) {
                DfLog.logError(TAG + "_getSubId() : api " + Build.VERSION_CODES.LOLLIPOP + " and reflect method 'getSubId()' exception " + e.getMessage());
                DfLog.logException(e);
            }

        } else {
            // others
            subIds = new int[]{phoneId};
        }

        // A failed lookup leaves subIds null, which becomes {INVALID_SUB_ID}, so callers such as
        // getActiveSubId always receive an array.
        if (null == subIds) {
            subIds = new int[]{INVALID_SUB_ID};
        }

        logSubIds(phoneId, subIds);
        return subIds;
    }

    private void logSubIds(int phoneId, int[] subIds) {
        if (!DfLog.isEnabled()) {
            return; // skip building the message when logging is off
        }

        // Builds a bracketed list: {3, 5} becomes "[3,5," and the trailing comma is cut, giving
        // "[3,5]"; an empty array leaves only "[", the cut is skipped and the text is "[]".
        StringBuilder builder = new StringBuilder("[");
        for (int subId : subIds) {
            builder.append(subId).append(',');
        }
        if (builder.length() > 2) {
            builder.setLength(builder.length() - 1);
        }
        builder.append(']');

        DfLog.logInfo(TAG + "_getSubId() : aip " + Build.VERSION.SDK_INT + " phoneid = " + phoneId + ", subid = " + builder.toString());
    }

    /**
     * Return the data sub id of default device.
     *
     * @return valid sub id if succeed, otherwise return invalid sub id(-1).
     */
    public int getDataSubId() {

        return getSubIdByMediaType(Media.DATA);
    }

    /**
     * Return the voice sub id of default device.
     *
     * @return valid sub id if succeed, otherwise return invalid sub id(-1).
     */
    public int getVoiceSubId() {

        return getSubIdByMediaType(Media.VOICE);
    }

    /**
     * Return the sms sub id of default device.
     *
     * @return valid sub id if succeed, otherwise return invalid sub id(-1).
     */
    public int getSmsSubId() {

        return getSubIdByMediaType(Media.SMS);
    }

    private int getSubIdByMediaType(Media mediaType) {

        int subId;
        int apiVersion = Build.VERSION.SDK_INT;

        // API 22 and later: the getter named by getSubIdMethodName is called on the
        // SubscriptionManager instance; any failure leaves -1.
        if (Build.VERSION_CODES.LOLLIPOP_MR1 <= apiVersion) {
            subId = -1;
            String methodName = getSubIdMethodName(mediaType);
            if (!TextUtils.isEmpty(methodName)) {
                SubscriptionManager subscriptionManager = getSubscriptionManager(context);
                if (null != subscriptionManager) {
                    try {
                        Method method = subscriptionManager.getClass().getMethod(methodName);
                        method.setAccessible(true);
                        subId = (Integer) method.invoke(subscriptionManager);
                    } catch (Exception e) {
                        DfLog.logException(e);
                        DfLog.logError(TAG + "_getSimSubIdByMediaType() : reflect method '" + methodName + "()' exception " + e.getMessage());
                    }
                } else {
                    DfLog.logError(TAG + "_getSimSubIdByMediaType() : subscription manager is null.");
                }
            } else {
                DfLog.logError(TAG + "_getSimSubIdByMediaType() : method name is empty.");
            }

        } else if (Build.VERSION_CODES.LOLLIPOP <= apiVersion) {
            // On API 21 the same getter is static and returns a Long, which is narrowed to int; a
            // failure yields -1.
            try {
                // api 21 returns the sub id as long
                Method method = getSubscriptionMethod(getSubIdMethodName(mediaType));

                subId = (int) (long) ((Long) method.invoke(null));
            } catch (Exception e) {
                DfLog.logError(TAG + "_getSimSubIdByMediaType() : android " + Build.VERSION_CODES.LOLLIPOP + " reflect exception -> " + e.getMessage());
                DfLog.logException(e);
                subId = -1;
            }

        } else {
            // below api 21, the first phone slot is the default
            subId = 0;
        }
        DfLog.logInfo(TAG + "_getSimSubIdByMediaType() : api " + Build.VERSION.SDK_INT + " return subid = " + subId + ", media type is : " + mediaType);
        return subId;
    }

    private String getSubIdMethodName(Media mediaType) {
        String methodName = null;

        int apiVersion = Build.VERSION.SDK_INT;
        // API 24 and later use the getDefault...SubscriptionId names and API 21 to 23 the
        // getDefault...SubId names; below API 21 no name is chosen and null is returned.
        if (apiVersion >= Build.VERSION_CODES.N) {
            switch (mediaType) {
                case DATA:
                    methodName = "getDefaultDataSubscriptionId";
                    break;
                case VOICE:
                    methodName = "getDefaultVoiceSubscriptionId";
                    break;
                case SMS:
                    methodName = "getDefaultSmsSubscriptionId";
                    break;
            }
        } else if (apiVersion >= Build.VERSION_CODES.LOLLIPOP) {
            switch (mediaType) {
                case DATA:
                    methodName = "getDefaultDataSubId";
                    break;
                case VOICE:
                    methodName = "getDefaultVoiceSubId";
                    break;
                case SMS:
                    methodName = "getDefaultSmsSubId";
                    break;
            }
        }
        return methodName;
    }

    /**
     * Return the actual valid slot of the sim device.
     *
     * @param subId
     * @return the valid slot index from sim slots.
     */
    public int getPhoneIdBySubId(int subId) {

        // Negative ids are rejected with -1 before any system call; 0 passes.
        if (!isValidSubId(subId)) {
            DfLog.logError(TAG + "_getPhoneId() : subid invalid subid = " + subId);
            return INVALID_SUB_ID;
        }

        int apiVersion = Build.VERSION.SDK_INT;
        int phoneId = INVALID_PHONE_ID;

        // API 22 and later use getPhoneId(int) on the SubscriptionManager instance; a failure or a
        // missing manager leaves INVALID_PHONE_ID.
        if (Build.VERSION_CODES.LOLLIPOP_MR1 <= apiVersion) {
            // 22 api over. Need subId and return phoneId
            SubscriptionManager subscriptionManager = getSubscriptionManager(context);
            if (null != subscriptionManager) {
                try {
                    Method method = subscriptionManager.getClass().getMethod("getPhoneId", int.class);
                    method.setAccessible(true);
                    phoneId = (Integer) method.invoke(subscriptionManager, subId);
                } catch (Exception e) {
                    DfLog.logException(e);
                    DfLog.logError(TAG + "_getPhoneId() : api >=" + Build.VERSION_CODES.LOLLIPOP_MR1 + " reflect method 'getPhoneId()' exception " + e.getMessage());
                }
            } else {
                DfLog.logError(TAG + "_getPhoneId() : subscriptionmanager is null.");
            }

        } else if (Build.VERSION_CODES.LOLLIPOP <= apiVersion) {
            // 21 need subId and return phoneId
            try {
                // On API 21 getPhoneId is static and takes a long, so the int sub id is widened
                // before the call.
                Method method = getSubscriptionMethod("getPhoneId", long.class);

                phoneId = (Integer) method.invoke(null, (long) subId);
            } catch (Exception e) {
                DfLog.logError(TAG + "_getPhoneId() : api " + Build.VERSION_CODES.LOLLIPOP + " and reflect method 'getPhoneId()' exception " + e.getMessage());
                DfLog.logException(e);
            }

        } else {
            // other return value is subId
            phoneId = subId;
        }

        DfLog.logInfo(TAG + "_getPhoneId() : aip " + Build.VERSION.SDK_INT + " phoneid = " + phoneId + ", subid = " + subId);
        return phoneId;
    }

    public int getActiveSubId(int phoneId) {
        int[] subIds = getSubIds(phoneId);
        if (null == subIds) {
            return INVALID_SUB_ID;
        }

        // Returns the first sub id of the slot that is not INVALID_SUB_ID and that isActiveSubId
        // reports as active; for {INVALID_SUB_ID} from a failed lookup the loop finds nothing and
        // -1 is returned.
        for (int subId : subIds) {
            if (subId != INVALID_SUB_ID
                    && isActiveSubId(subId)) {
                return subId;
            }
        }

        return INVALID_SUB_ID;
    }

    /**
     * Return the sub id active state.
     *
     * @param subId
     */
    public boolean isActiveSubId(int subId) {

        if (!isValidSubId(subId)) {
            DfLog.logError(TAG + "_isActiveSubId() : subid invalid subid = " + subId);
            return false;
        }

        int apiVersion = Build.VERSION.SDK_INT;
        boolean active = false;

        // API 23 and later: isActiveSubId(int) is reached by reflection; if the manager or method
        // is missing, the exception is caught and the answer stays false.
        if (Build.VERSION_CODES.M <= apiVersion) {
            // 23 api over. Need subId and return true if it is active.
            SubscriptionManager subscriptionManager = getSubscriptionManager(context);
            try {
                Method method = subscriptionManager.getClass().getMethod("isActiveSubId", int.class);
                method.setAccessible(true);
                active = (Boolean) method.invoke(subscriptionManager, subId);

                DfLog.logInfo(TAG + "_isActiveSubId() : api >= " + Build.VERSION_CODES.M +
                        " handle is active subid = " + active + ", with subid = " + subId);

            } catch (Exception e) {

                DfLog.logError(TAG + "_isActiveSubId() : api >= " + Build.VERSION_CODES.M +
                        " reflect exception -> " + e.getMessage());
                DfLog.logException(e);
            }
        } else if (Build.VERSION_CODES.LOLLIPOP_MR1 <= apiVersion) {
            // 22 api over. Need subId and ensure this sub id is active for specified sub id.
            SubscriptionManager subscriptionManager = getSubscriptionManager(context);
            // On API 22 a sub id counts as active only when its SIM state equals SIM_STATE_READY.
            try {
                Method method = subscriptionManager.getClass().getMethod("getSimStateForSubscriber", int.class);
                method.setAccessible(true);
                int simState = (Integer) method.invoke(subscriptionManager, subId);
                active = (simState == TelephonyManager.SIM_STATE_READY);
            } catch (Exception e) {

                DfLog.logError(TAG + "_isActiveSubId() : api == " + Build.VERSION_CODES.LOLLIPOP_MR1 +
                        " reflect exception -> " + e.getMessage());
                DfLog.logException(e);
            }
        } else if (Build.VERSION_CODES.LOLLIPOP <= apiVersion) {

            // On API 21 the id is searched for in the static list of active ids, each long entry
            // narrowed to int before comparing; a null or empty list means not active.
            try {
                Method method = getSubscriptionMethod("getActiveSubIdList");
                method.setAccessible(true);
                long[] activeSubIds = (long[]) method.invoke(null);
                if (null != activeSubIds
                        && activeSubIds.length > 0) {

                    for (long sub : activeSubIds) {
                        if (subId == (int) sub) {
                            active = true;
                            break;
                        }
                    }

                } else {
                    DfLog.logError(TAG + "_isActiveSubId() : api == " + Build.VERSION_CODES.LOLLIPOP +
                            " invoke result is empty.");
                }
            } catch (Exception e) {
                DfLog.logError(TAG + "_isActiveSubId() : api == " + Build.VERSION_CODES.LOLLIPOP +
                        " reflect exception -> " + e.getMessage());
                DfLog.logException(e);
            }

        } else {
            // Below API 21 the sub id itself is not consulted: every valid id is active exactly
            // when the default SIM is ready.
            active = hasSimReady();
        }
        return active;
    }

    /**
     * Return the sim operator code.
     *
     * @param context
     * @param subId
     * @return the same as {@link TelephonyManager#getSimOperator()}.
     */
    public String getSimOperator(Context context, int subId) {

        if (!isValidSubId(subId)) {
            DfLog.logError(TAG + "_getSimOperator() : subid invalid subid = " + subId);
            return null;
        }

        String simOperator = null;

        // Uses the context passed in, not the stored application context.
        TelephonyManager telephonyManager = getTelephonyManager(context);
        if (null == telephonyManager) {

            DfLog.logError(TAG + "_getSimOperator() : TelephonyManager is null, return null");
            return null;
        }

        int apiVersion = Build.VERSION.SDK_INT;

        // API 22 and later call getSimOperator(int) by reflection; on API 21 the overload takes a
        // long and the int sub id is widened to it.
        if (Build.VERSION_CODES.LOLLIPOP_MR1 <= apiVersion) {
            // 22 api over. Need subId and return simOperator
            try {
                Method method = telephonyManager.getClass().getMethod("getSimOperator", int.class);
                method.setAccessible(true);
                simOperator = String.valueOf(method.invoke(telephonyManager, subId));
            } catch (Exception e) {
                DfLog.logError(TAG + "_getSimOperator() : api >= " + Build.VERSION_CODES.LOLLIPOP_MR1 + " reflect exception -> " + e.getMessage());
                DfLog.logException(e);
            }
        } else if (Build.VERSION_CODES.LOLLIPOP <= apiVersion) {
            // 21 need subId
            try {
                Method method = telephonyManager.getClass().getMethod("getSimOperator", long.class);
                method.setAccessible(true);
                simOperator = String.valueOf(method.invoke(telephonyManager, subId));
            } catch (Exception e) {
                DfLog.logError(TAG + "_getSimOperator() : api " + Build.VERSION_CODES.LOLLIPOP + " reflect exception -> " + e.getMessage());
                DfLog.logException(e);
            }

        } else {
            // below api 21 get by default device.
            simOperator = telephonyManager.getSimOperator();
        }

        // Surrounding whitespace is trimmed from the operator code; null stays null.
        return null != simOperator ? simOperator.trim() : null;
    }

    /**
     * Return subscription manager in api 22+
     *
     * @param context
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    private SubscriptionManager getSubscriptionManager(Context context) {
        // The system service lookup may return null, which most callers test for before use.
        return (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
    }

    /**
     * Return the telephony manager in system service.
     *
     * @param context
     */
    private TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @NonNull
    private Method getSubscriptionMethod(String name, Class<?>... paramTypes) throws ClassNotFoundException, NoSuchMethodException {
        // Resolves SubscriptionManager by name for static calls made with a null receiver; a call
        // with no extra arguments passes an empty array, so the first branch looks up the
        // no-argument method.
        final Class<?> subscription = Class.forName("android.telephony.SubscriptionManager");
        final Method method;
        if (paramTypes != null) {
            method = subscription.getMethod(name, paramTypes);
        } else {
            method = subscription.getMethod(name);
        }
        method.setAccessible(true);
        return method;
    }

    private boolean hasPhoneStatePermission() {
        // Below API 23 this is false without asking PermissionChecker, which sends isDualCard to
        // its subscription-count branches.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && PermissionChecker.hasPhoneStatePermission(context);
    }

    /**
     * Check if the phone id is valid for current device.
     *
     * @param phoneId
     */
    private boolean isValidPhoneId(int phoneId) {

        // Valid ids run from 0 up to one less than the slot count; the first call may compute and
        // cache that count.
        return (phoneId >= 0) && (phoneId < getPhoneCount());
    }

    /**
     * Check if sub id is valid.
     *
     * @param subId
     */
    private boolean isValidSubId(int subId) {

        // Any non-negative id passes, e.g. 0 and 1; -1 and below fail.
        return subId > INVALID_SUB_ID;
    }
}
