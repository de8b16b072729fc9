/*
 * Holds only constants for the push code: payload keys, channel names, status and result codes,
 * size and retry limits, and timing values, plus an empty annotation type. It has no methods, and
 * its only mutable state is the entries of vibratePattern.
 */
package com.evtanix.android.service.push;

public class PushService {
    /**
     * The public String and int values are compile-time constants, so classes that read them get
     * the values copied in when they are compiled. After changing one, recompile those callers or
     * they will keep the old value.
     */
    public static final String pushTypeKey = "pushType";
    public static final String conditionKey = "condi";
    public static final String backflowKey = "kh_backflow";
    public static final String oneValue = "1";
    public static final int typeThree = 3;
    public static final int statusNone = 0;
    public static final int statusOn = 1;
    public static final int statusOff = 2;
    public static final int statusUnknown = -1;
    public static final int maxBadgeCount = 16;
    public static final int maxPayloadLen = 240;
    public static final int retryLimit = 15;
    /**
     * codeSuccess to codeExpired run from 0 to 3 and overlap statusNone, statusOn and statusOff,
     * so a bare int does not show which set it came from.
     */
    public static final int codeSuccess = 0;
    public static final int codeFailed = 1;
    public static final int codeDuplicate = 2;
    public static final int codeExpired = 3;
    public static final int levelOne = 1;
    public static final int channelZero = 0;
    public static final int channelOne = 1;
    public static final String heartbeatKey = "heartbeat";
    public static final String heartbeatAction = "pushservice_heartbeat";
    public static final String pushIdKey = "PUSH_ID";
    public static final String productIdA = "397";
    public static final String productIdB = "167";
    public static final String amPushTag = "AM_PUSH";
    public static final int noValue = -1;
    public static final int zeroCount = 0;
    /**
     * final binds only the array reference. Any code can still overwrite its eight entries, and
     * every reader would then see the change.
     */
    public static final long[] vibratePattern = new long[]{50, 100, 50, 20, 200, 100, 50, 20};
    public static final String pushLabel = "PUSH";
    private static final String vivoChannel = "vivo";
    private static final String thsChannel = "ths";
    private static final String iconKey = "icon";
    private static final String bgKey = "bg";
    private static final String newDataKey = "newdata";
    private static final String codeNameKey = "codename";
    private static final String codeKey = "code";
    private static final String htbhKey = "htbh";
    private static final int maxRetries = 4;
    private static final int batchSize = 500;
    /**
     * Read as milliseconds, as the names say, timeoutMs is 10 seconds and intervalMs below is 300
     * seconds, or five minutes.
     */
    private static final int timeoutMs = 10000;
    private static final String protocolVersion = "1.1";
    private static final int modeZero = 0;
    private static final int modeOne = 1;
    private static final long intervalMs = 300000;
    private static final int modeTwo = 2;
    private static final int modeThree = 3;
    private static final int cacheSize = 500;
    private static final String totalCountKey = "total_count";
    private static final int modeFour = 4;
    private static final int modeFive = 5;
    private static final int modeSix = 6;
    private static final int pageSize = 10;
    private static final int channelTwo = 2;
    private static final int kindZero = 0;
    private static final int kindOne = 1;
    private static final int kindTwo = 2;
    private static final int errorCodeBase = 10001;
    private static final int okStatus = 200;
    private static final String invalidateKey = "invalidate";
    private static final String beyondKey = "beyond";
    private static final String showedKey = "showed";
    private static final String dbErrorKey = "dberror";
    private static final String clientErrorKey = "clienterror";
    private static final String forbidKey = "forbid";
    private static final String miChannel = "mi";
    private static final String hwChannel = "hw";
    private static final String mzChannel = "mz";
    private static final String oppoChannel = "oppo";

    public @interface PushChannelType {

    }


}
