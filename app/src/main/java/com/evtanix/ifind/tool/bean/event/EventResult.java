/*
 * Carries one event notification as a plain mutable object: an int type, an int code and up to two
 * attached objects, all held in public fields that receivers read directly. The class declares one
 * string name constant and a block of int code constants, but nothing in the class reads them or
 * ties them to a particular field. Four constructors each fill a growing prefix of the fields. Any
 * field a constructor leaves out keeps its Java default: 0 for the ints and null for the objects.
 */
package com.evtanix.ifind.tool.bean.event;

/**
 * 事件通知载体：事件类型、结果码及附带对象
 */
public class EventResult {
    /**
     * A string constant, unlike the int codes below; no field of this class has a String type, so
     * it cannot be stored in resultType or resultCode.
     */
    public static final String EVENT_NAME_EDIT = "event_name_edit";

    /**
     * The codes are plain ints with gaps in the numbering (no 19, 20, 30 or 38 to 43). A new code
     * must not reuse a value already declared, because any comparison by value would then match
     * both names.
     */
    public static final int EVENT_CODE_11 = 11;
    public static final int EVENT_CODE_12 = 12;
    public static final int EVENT_CODE_13 = 13;
    public static final int EVENT_CODE_14 = 14;
    public static final int EVENT_CODE_15 = 15;
    public static final int EVENT_CODE_16 = 16;
    public static final int EVENT_CODE_17 = 17;
    public static final int EVENT_CODE_18 = 18;
    public static final int EVENT_CODE_21 = 21;
    public static final int EVENT_CODE_22 = 22;
    public static final int EVENT_CODE_23 = 23;
    public static final int EVENT_CODE_24 = 24;
    public static final int EVENT_CODE_25 = 25;
    public static final int EVENT_CODE_26 = 26;
    public static final int EVENT_CODE_27 = 27;
    public static final int EVENT_CODE_28 = 28;
    public static final int EVENT_CODE_29 = 29;
    public static final int EVENT_CODE_31 = 31;
    public static final int EVENT_CODE_32 = 32;
    public static final int EVENT_CODE_33 = 33;
    public static final int EVENT_CODE_34 = 34;
    public static final int EVENT_CODE_35 = 35;
    public static final int EVENT_CODE_36 = 36;
    public static final int EVENT_CODE_37 = 37;
    public static final int EVENT_CODE_44 = 44;
    public static final int EVENT_CODE_45 = 45;

    public static final int EVENT_CODE_46 = 46;
    public static final int EVENT_CODE_47 = 47;
    public static final int EVENT_CODE_48 = 48;
    public static final int EVENT_CODE_49 = 49;
    public static final int EVENT_CODE_50 = 50;
    public static final int EVENT_CODE_51 = 51;
    public static final int EVENT_CODE_52 = 52;
    public static final int EVENT_CODE_53 = 53;
    public static final int EVENT_CODE_54 = 54;

    public static final int EVENT_CODE_99 = 99;

    public static final int EVENT_CODE_100 = 100;
    public static final int EVENT_CODE_101 = 101;
    public static final int EVENT_CODE_102 = 102;
    public static final int EVENT_CODE_103 = 103;
    public static final int EVENT_CODE_104 = 104;
    public static final int EVENT_CODE_105 = 105;
    public static final int EVENT_CODE_106 = 106;
    public static final int EVENT_CODE_107 = 107;
    public static final int EVENT_CODE_108 = 108;
    public static final int EVENT_CODE_109 = 109;
    public static final int EVENT_CODE_110 = 110;
    public static final int EVENT_CODE_111 = 111;
    public static final int EVENT_CODE_112 = 112;
    public static final int EVENT_CODE_113 = 113;
    public static final int EVENT_CODE_114 = 114;
    public static final int EVENT_CODE_115 = 115;
    /**
     * 124 sits inside the 100 block while 120 to 123 come after it, so the declarations are not in
     * numeric order; check the whole list before picking a new value.
     */
    public static final int EVENT_CODE_124 = 124;

    public static final int EVENT_CODE_120 = 120;
    public static final int EVENT_CODE_121 = 121;
    public static final int EVENT_CODE_122 = 122;
    public static final int EVENT_CODE_123 = 123;
    public static final int EVENT_CODE_125 = 125;
    public static final int EVENT_CODE_126 = 126;
    public static final int EVENT_CODE_127 = 127;
    public static final int EVENT_CODE_128 = 128;
    public static final int EVENT_CODE_129 = 129;
    public static final int EVENT_CODE_130 = 130;
    public static final int EVENT_CODE_131 = 131;
    public static final int EVENT_CODE_132 = 132;
    public static final int EVENT_CODE_133 = 133;
    public static final int EVENT_CODE_134 = 134;
    public static final int EVENT_CODE_135 = 135;
    public static final int EVENT_CODE_136 = 136;
    public static final int EVENT_CODE_137 = 137;
    public static final int EVENT_CODE_140 = 140;
    public static final int EVENT_CODE_141 = 141;

    /**
     * These fields are public and mutable, so any holder can overwrite them after construction and
     * a receiver sees whatever was written last.
     */
    public int resultType;
    public int resultCode;
    public Object resultObj;
    public Object extObj;

    /**
     * Only the type is set, so resultCode stays 0; a receiver cannot tell a code of 0 from no code
     * given.
     */
    public EventResult(int resultType) {
        this.resultType = resultType;
    }

    public EventResult(int resultType, int resultCode) {
        this.resultType = resultType;
        this.resultCode = resultCode;
    }

    public EventResult(int resultType, int resultCode, Object resultObj) {
        this.resultType = resultType;
        this.resultCode = resultCode;
        this.resultObj = resultObj;
    }

    /**
     * This is the only constructor that sets extObj; otherwise it stays null unless the public
     * field is assigned later.
     */
    public EventResult(int resultType, int resultCode, Object resultObj, Object extObj) {
        this.resultType = resultType;
        this.resultCode = resultCode;
        this.resultObj = resultObj;
        this.extObj = extObj;
    }
}
