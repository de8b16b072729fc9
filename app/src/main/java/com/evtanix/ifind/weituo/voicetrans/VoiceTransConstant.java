/*
 * Holds constants shared by the voice classes in this package: Chinese unit and buy/sell
 * characters, type flags, size limits, condition codes with priority tables, string keys prefixed
 * wt_, and a set of state codes.
 */
package com.evtanix.ifind.weituo.voicetrans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoiceTransConstant {

    public static final String UNIT_YUAN = "元";
    public static final String UNIT_SHARE = "股";
    public static final String UNIT_HAND = "手";
    /**
     * BUY and SELL, like the STATE_ values, are package-private and visible only inside this
     * package.
     */
    final static String BUY = "买";
    final static String SELL = "卖";

    public static final String TYPE_ONE = "1";
    public static final String TYPE_TWO = "2";

    public static final int MAX_ENTRY_COUNT = 100;
    public static final int MAX_LENGTH = 300;

    public static final String EMPTY_VALUE = "";

    /**
     * Groups condition codes, keys, flags and labels with lookup tables that the static block
     * fills once, when the class is first initialised.
     */
    public static class ConditionConst {
        public static final String CODE_AA = "aa";
        public static final String CODE_BB = "bb";
        public static final String CODE_CC = "cc";
        public static final String CODE_DD = "dd";
        public static final String KEY_A = "a";
        public static final String KEY_B = "b";
        public static final String KEY_C = "c";
        public static final String KEY_D = "d";
        public static final String KEY_E = "e";
        public static final String FLAG_TWO = "2";
        public static final String FLAG_DEFAULT = "1";
        /**
         * FLAG_ON and FLAG_DEFAULT share the value "1", so comparing against either gives the same
         * result.
         */
        public static final String FLAG_ON = "1";
        public static final String FLAG_OFF = "0";
        public static final int MIN_CONDITIONS = 3;
        public static final int MAX_CONDITIONS = 8;
        public static final String LABEL_A = "A";
        public static final String LABEL_B = "B";
        public static final String LABEL_C = "C";
        public static final String LABEL_D = "D";
        public static final String LABEL_E = "E";

        /**
         * Ranks labels A=5 down to E=1, with code "aa" above all at 6 and "cc" lowest at 0; these
         * are plain mutable HashMaps that any caller can change.
         */
        public static final Map<String, Integer> LABEL_PRIORITY_MAP = new HashMap<>();
        /**
         * Orders the codes the other way round: "aa"=0, keys a to e as 1 to 5, then "dd"=6, so
         * "aa" comes first here but ranks highest in LABEL_PRIORITY_MAP.
         */
        public static final Map<String, Integer> CODE_PRIORITY_MAP = new HashMap<>();
        public static final List<String> VALID_VALUES = new ArrayList<>();

        static {
            LABEL_PRIORITY_MAP.put(LABEL_A, 5);
            LABEL_PRIORITY_MAP.put(LABEL_B, 4);
            LABEL_PRIORITY_MAP.put(LABEL_C, 3);
            LABEL_PRIORITY_MAP.put(LABEL_D, 2);
            LABEL_PRIORITY_MAP.put(LABEL_E, 1);
            LABEL_PRIORITY_MAP.put(CODE_AA, 6);
            LABEL_PRIORITY_MAP.put(CODE_CC, 0);

            CODE_PRIORITY_MAP.put(CODE_AA, 0);
            CODE_PRIORITY_MAP.put(KEY_A, 1);
            CODE_PRIORITY_MAP.put(KEY_B, 2);
            CODE_PRIORITY_MAP.put(KEY_C, 3);
            CODE_PRIORITY_MAP.put(KEY_D, 4);
            CODE_PRIORITY_MAP.put(KEY_E, 5);
            CODE_PRIORITY_MAP.put(CODE_DD, 6);

            VALID_VALUES.add(FLAG_DEFAULT);
            // The list ends up as "1" and "2"; the literal "2" has the same value as FLAG_TWO.
            VALID_VALUES.add("2");
        }
    }

    public static final String KEY_FORM_VOICE_CONDITION = "KEY_FORM_VOICE_CONDITION";
    public static final String KEY_UNIT = "wt_unit";
    public static final String KEY_MONEY = "wt_money";
    public static final String KEY_GRANARY = "wt_granary";
    public static final String KEY_NUMBER = "wt_number";
    public static final String KEY_ACTION = "wt_action";
    public static final String KEY_COND_TYPE = "wt_cond_type";
    public static final String KEY_COND_PRICE_TYPE = "wt_cond_price_type";
    public static final String KEY_COND_STRATEGY = "wt_cond_strategy";
    public static final String KEY_COND_STRATEGY_VALUE = "wt_cond_strategy_value";

    /**
     * STATE_INVALID's -1 lies outside the 0 to 2 range of the other three states.
     */
    static final int STATE_NONE = 0;
    static final int STATE_FIRST = 1;
    static final int STATE_SECOND = 2;
    static final int STATE_INVALID = -1;
}
