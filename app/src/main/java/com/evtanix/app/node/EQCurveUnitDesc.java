/*
 * Turns a configured text description of chart curves into a list of EQCurveLineDesc records.
 * parseContent reads three separator strings from the app's config manager, splits the input into
 * units, and hands each unit to parseLine. parseLine splits a unit into positional fields and may
 * drop the line or rewrite some fields using the replaceParam map, keyed by the names in field 13.
 * The list is rebuilt on each parse, and lineCount is set only after every unit is handled, so
 * getCount and getLine reflect the last parse that ran to its end. EQCurveLineDesc holds one
 * parsed line and decodes its flags bit field.
 */
package com.evtanix.app.node;

import com.evtanix.app.AppEntryHolder;
import com.evtanix.ifind.tool.data.List;
import com.evtanix.ifind.tool.util.FileManager;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;

public class EQCurveUnitDesc extends EQContentBase{
    /**
     * Parsed lines in input order; created on the first parse that gets past the separator checks,
     * then cleared and reused on later ones.
     */
    private List lines;
    /**
     * Number of lines readers may see; reset to 0 before parsing and set to lines.size() only
     * after the loop, so getLine returns null while units are still being appended.
     */
    private int lineCount;
    /**
     * Only read and written through the accessors; parsing never touches it.
     */
    private int textColor;

    public EQCurveUnitDesc(int classType) {
        super(classType);
    }

    /**
     * Parses one line description: its fields are separated by rowSpliter,
     * multi-valued fields by colSpliter. Index 13 holds the parameter key(s).
     */
    private void parseLine(String unitString, String rowSpliter,
                           String colSpliter, HashMap<String, String> replaceParam) {
        if (unitString == null || unitString.length() == 0)
            return;

        String[] parts = HexinUtils.splitString(unitString, rowSpliter);
        // Filtering needs field 13; a line with 13 or fewer fields is kept whatever replaceParam
        // holds.
        if (parts.length > 13) {
            // A non-empty map with a NONE key drops every line that has a field 13, whatever that
            // field says.
            if (null != replaceParam && replaceParam.size() != 0
                    && replaceParam.containsKey("NONE")) {
                return;
            }
            // skip the line unless every referenced key has a replacement value
            String commandName = parts[13];
            // With a null or empty map no key check runs and the line is kept. With keys PERIOD1
            // and PERIOD2 in field 13 and a map holding only PERIOD1, the line is dropped.
            if (null != replaceParam && replaceParam.size() != 0) {
                boolean data_parse = false;
                if (commandName.indexOf(colSpliter) >= 0) {
                    // String.split treats colSpliter as a regular expression, while the other
                    // splits in this method go through HexinUtils.splitString.
                    String[] periods = commandName.split(colSpliter);
                    data_parse = true;
                    Object temp;
                    for (int i = 0; i < periods.length; i++) {
                        temp = replaceParam.get(periods[i]);
                        if (temp == null) {
                            data_parse = false;
                            break;
                        }
                    }
                } else {
                    Object temp = replaceParam.get(commandName);
                    if (temp == null) {
                        data_parse = false;
                    } else {
                        data_parse = true;
                    }
                }
                if (!data_parse) {
                    return;
                }
            }
        }
        // Fields are positional: 0 colors, 1 values, 2 type, 3 label, 4 precision, 5 scale, 6
        // flags, 7 group, 8 levels, 9 offsets, 10 order, 11 mark color, 12 extras, 13 replacement
        // key(s). Any index past the end of parts keeps its default of 0 or null.
        if (parts.length > 0) {
            EQCurveLineDesc line = new EQCurveLineDesc();
            {
                String colorString = parts[0];
                // Colors are hex RGB with the alpha byte forced to 0xFF by the OR, so every parsed
                // color has top byte 0xFF. An entry such as FF0000[00FF00] stores 0xFFFF0000 in
                // its slot and sets borderColor to 0xFF00FF00; with several bracketed entries the
                // last one sets the border.
                if (colorString.indexOf(colSpliter) >= 0) {
                    String[] colors = HexinUtils.splitString(colorString,
                            colSpliter);
                    int count = colors != null ? colors.length : 0;
                    line.colors = new int[count];
                    for (int i = 0; i < count; i++) {
                        // The test is > 0, so a '[' at the very start is not taken as a border
                        // marker and the whole entry goes to parseInt.
                        if (colors[i].indexOf("[") > 0) {
                            String colorStr[] = HexinUtils.splitString(
                                    colors[i], "[");
                            line.colors[i] = Integer
                                    .parseInt(colorStr[0], 16) | 0xFF000000;
                            line.borderColor = Integer.parseInt(
                                    HexinUtils.replaceFirstOccurrence(
                                            colorStr[1], "]", ""), 16) | 0xFF000000;
                        } else {
                            line.colors[i] = Integer.parseInt(
                                    colors[i], 16) | 0xFF000000;
                        }
                    }
                } else {
                    // A malformed color, value, type or other numeric field throws
                    // NumberFormatException out of parseLine. That aborts parseContent and leaves
                    // lines partly filled while lineCount stays 0.
                    line.colors = new int[] { Integer.parseInt(
                            colorString, 16) | 0xFF000000 };
                }

                if (parts.length > 1) {
                    String valueString = parts[1];
                    // Values, levels and offsets share one shape: decimal numbers, where a
                    // colSpliter-separated list becomes an array of that length and a single
                    // number a one-element array.
                    if (valueString.indexOf(colSpliter) >= 0) {
                        String[] values = HexinUtils.splitString(valueString,
                                colSpliter);
                        int count = values != null ? values.length : 0;
                        line.values = new int[count];
                        for (int i = 0; i < count; i++) {
                            line.values[i] = Integer.parseInt(values[i]);
                        }
                    } else {
                        line.values = new int[] { Integer
                                .parseInt(valueString) };
                    }
                }

                // Stored as read; the isType helpers test the low nibble of flags, not this field.
                if (parts.length > 2)
                    line.type = Integer.parseInt(parts[2]);

                if (parts.length > 3) {
                    String labelStr = parts[3];

                    // When field 13 is exactly one of PERIOD0 to PERIOD5, the label comes from the
                    // map: PERIOD1 mapped to 5 gives M5:, and PERIOD0 mapped to 5 gives <br>M5:.
                    // Field 3 is then ignored even when the map has no entry, which leaves label
                    // null. For any other field 13, a non-blank field 3 is used as is.
                    if (parts.length > 13) {
                        String commandName = parts[13];
                        if (commandName.indexOf(colSpliter) < 0
                                && isPeriodKey(commandName)) {
                            if (null != replaceParam
                                    && replaceParam.size() != 0) {
                                Object period = replaceParam.get(commandName);
                                if (period != null) {
                                    if (commandName.equals("PERIOD0")) {
                                        line.label = "<br>M" + (String) period
                                                + ":";
                                    } else {
                                        line.label = "M" + (String) period
                                                + ":";
                                    }
                                }
                            }
                        } else if (null != labelStr
                                && !"".equals(labelStr.trim())) {
                            line.label = labelStr;
                        }

                    } else if (null != labelStr
                            && !"".equals(labelStr.trim())) {
                        line.label = labelStr;
                    }
                }

                if (parts.length > 4)
                    line.precision = Integer.parseInt(parts[4]);

                if (parts.length > 5)
                    line.scale = Integer.parseInt(parts[5]);

                // flags, hexadecimal
                if (parts.length > 6)
                    line.flags = Integer.parseInt(parts[6], 16);

                if (parts.length > 7) {
                    line.group = Integer.parseInt(parts[7]);
                }

                if (parts.length > 8) {
                    String levelString = parts[8];
                    if (levelString.indexOf(colSpliter) >= 0) {
                        String[] levels = HexinUtils.splitString(levelString,
                                colSpliter);
                        int count = levels != null ? levels.length : 0;
                        line.levels = new int[count];
                        for (int i = 0; i < count; i++) {
                            line.levels[i] = Integer.parseInt(levels[i]);
                        }
                    } else {
                        line.levels = new int[] { Integer
                                .parseInt(levelString) };
                    }
                }

                if (parts.length > 9) {
                    String offsetString = parts[9];
                    if (offsetString.indexOf(colSpliter) >= 0) {
                        String[] offsets = HexinUtils.splitString(offsetString,
                                colSpliter);
                        int count = offsets != null ? offsets.length : 0;
                        line.offsets = new int[count];
                        for (int i = 0; i < count; i++) {
                            line.offsets[i] = Integer.parseInt(offsets[i]);
                        }
                    } else {
                        line.offsets = new int[] { Integer
                                .parseInt(offsetString) };
                    }
                }

                if (parts.length > 10) {
                    line.order = Integer.parseInt(parts[10]);
                }

                // A blank mark color leaves markColor 0; a given one gets the same forced 0xFF
                // alpha as the colors.
                if (parts.length > 11) {
                    String markColorStr = parts[11];
                    if ((null != markColorStr)
                            && !"".equals(markColorStr.trim())) {
                        line.markColor = Integer.parseInt(markColorStr, 16) | 0xFF000000;
                    }
                }

                // Extras are decimal, not hex. Unlike the other numeric fields, a bad entry is
                // caught and stored as 0 instead of ending the parse. With a non-empty map the
                // numbers come from the map values of the field-13 keys rather than from field 12.
                if (parts.length > 12) {
                    String extrasColorStr = parts[12];
                    if ((null != extrasColorStr)
                            && !"".equals(extrasColorStr.trim())) {
                        if (extrasColorStr.indexOf(colSpliter) >= 0) {
                            String[] markColors = HexinUtils.splitString(
                                    extrasColorStr, colSpliter);
                            int extrasCount = (null != markColors) ? markColors.length
                                    : 0;
                            // The length follows field 12's entry count even when the numbers come
                            // from the map, so field 12 decides how many extras exist.
                            line.extras = new int[extrasCount];
                            if (null != replaceParam
                                    && replaceParam.size() != 0
                                    && parts.length > 13) {
                                String commandName = parts[13];
                                // If field 13 holds a single key here, nothing below runs and
                                // every extra stays 0.
                                if (commandName.indexOf(colSpliter) >= 0) {
                                    String[] periods = HexinUtils.splitString(
                                            commandName, colSpliter);
                                    // The loop is bounded by both extrasCount and periods.length,
                                    // whatever the size of replaceParam.
                                    for (int i = 0; i < extrasCount && i < periods.length; i++) {
                                        // Slots past the number of keys stay 0; for example, three
                                        // field-12 entries with keys PERIOD1 and PERIOD2 give
                                        // {value of PERIOD1, value of PERIOD2, 0}.
                                        int temp = 0;
                                        try {
                                            // A non-numeric map value throws, is caught below, and
                                            // leaves this slot at 0.
                                            temp = Integer.parseInt((String) replaceParam
                                                    .get(periods[i]));
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        line.extras[i] = temp;
                                    }
                                }
                            } else {
                                for (int i = 0; i < extrasCount; i++) {
                                    int temp = 0;
                                    try {
                                        temp = Integer.parseInt(markColors[i]);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    line.extras[i] = temp;
                                }
                            }
                        } else {
                            // For a single extra and a non-empty map, the value comes from the map
                            // entry for field 13; without a field 13, extras stays null rather
                            // than holding a zero.
                            if (null != replaceParam
                                    && replaceParam.size() != 0) {
                                int temp = 0;
                                if (parts.length > 13) {
                                    try {
                                        temp = Integer
                                                .parseInt((String) replaceParam
                                                        .get(parts[13]));
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    line.extras = new int[] { temp };
                                }
                            } else {
                                int temp = 0;
                                try {
                                    temp = Integer.parseInt(extrasColorStr);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                line.extras = new int[] { temp };
                            }
                        }
                    }
                }
            }
            // Every line that passes the filter is appended, even when optional fields were
            // absent.
            this.lines.add(line);
        }
    }

    /**
     * Exact, case-sensitive match on PERIOD0 through PERIOD5; any other key, such as PERIOD6, is
     * not a period key, so the label falls back to field 3.
     */
    private boolean isPeriodKey(String key) {
        if (key.equals("PERIOD0"))
            return true;
        if (key.equals("PERIOD1"))
            return true;
        if (key.equals("PERIOD2"))
            return true;
        if (key.equals("PERIOD3"))
            return true;
        if (key.equals("PERIOD4"))
            return true;
        if (key.equals("PERIOD5"))
            return true;
        return false;
    }

    @Override
    public int getCount() {
        // Count from the last parse that finished its loop; during a parse it reads 0 even though
        // lines is growing.
        return lineCount;
    }

    public EQCurveLineDesc getLine(int index) {
        // Bounded by lineCount rather than the list size, so an out-of-range index, or a read
        // before any finished parse, returns null instead of throwing.
        if (index >= 0 && index < lineCount)
            return (EQCurveLineDesc) lines.getElement(index);
        return null;
    }

    public int getTextColor() {
        return this.textColor;
    }

    /**
     * The raw text is stored through setData before any check, so it is kept even when parsing
     * stops early. Config entries "100", "101" and "102" supply the unit, field and list
     * separators. If the config manager or any separator is missing, or no units result, the
     * method returns with the previous lines and lineCount untouched.
     */
    public void parseContent(String unitString, HashMap<String, String> replaceParam) {
        super.setData(unitString);
        if (unitString == null || unitString.length() == 0)
            return;

        FileManager fm = AppEntryHolder.getAppFrame().getConfigManager();
        if(fm == null)
            return;
        String unitSpliter = fm.getString(String.valueOf(100));
        String rowSpliter = fm.getString(String.valueOf(101));
        String colSpliter = fm.getString(String.valueOf(102));
        if (unitSpliter == null || rowSpliter == null || colSpliter == null)
            return;
        String[] units = HexinUtils.splitString(unitString, unitSpliter);

        if (units == null || units.length == 0)
            return;
        // Clearing happens after all early returns, so old lines survive any call that yields no
        // units.
        if (this.lines == null)
            this.lines = new List();
        else
            this.lines.clear();
        this.lineCount = 0;

        for (int i = 0; i < units.length; i++) {
            this.parseLine(units[i], rowSpliter, colSpliter, replaceParam);
        }
        this.lineCount = this.lines != null ? lines.size() : 0;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * One parsed curve line. Only the enclosing parseLine fills it; fields whose position was
     * absent stay 0 or null, and the array getters hand out the stored arrays themselves.
     */
    public static class EQCurveLineDesc{
        public static final int TYPE_NONE = 0;
        public static final int TYPE_1 = 1;
        public static final int TYPE_2 = 2;
        public static final int TYPE_3 = 3;
        public static final int TYPE_4 = 4;
        public static final int TYPE_5 = 5;
        /**
         * Only isFlag2097152 reads this value, and it reads it as a flag bit outside the 0x0f type
         * mask.
         */
        public static final int TYPE_2097152 = 0x200000;

        /**
         * The low four bits of flags carry a type code read by isType2, isType3 and isType5; bits
         * from 0x10 up are separate flags. For flags 0x1013, the type code is 3 and FLAG_16 and
         * FLAG_4096 are set.
         */
        public static final int TYPE_MASK = 0x0f;
        public static final int TYPE_MASK_INVERSE = 0x0FFFFFF0;

        public static final int FLAG_NONE = 0;
        public static final int FLAG_16 = 0x10; // 1 << 4
        public static final int FLAG_32 = 0x20;
        public static final int FLAG_64 = 0x40;
        public static final int FLAG_128 = 0x80;
        public static final int FLAG_256 = 0x100;
        public static final int FLAG_512 = 0x200;
        public static final int FLAG_1024 = 0x400;
        public static final int FLAG_2048 = 0x800;
        public static final int FLAG_4096 = 0x1000;
        public static final int FLAG_8192 = 0x2000;
        public static final int FLAG_16384 = 0x4000;
        public static final int FLAG_32768 = 0x8000;
        public static final int FLAG_65536 = 0x10000;
        public static final int FLAG_131072 = 0x20000;
        public static final int FLAG_262144 = 0x40000;

        public static final int FLAG_524288 = 0x80000;
        public static final int FLAG_1048576 = 0x100000;

        /**
         * Covers bits 0x1 to 0x8000 plus 0x80000; FLAG_65536, FLAG_131072, FLAG_262144 and
         * FLAG_1048576 lie outside it.
         */
        public static final int FLAGS_ALL_BITS = 0x8FFFF;

        public static ChangeQuickRedirect changeQuickRedirect;
        private int[] colors;
        private int[] values;
        private int type;
        private String label;
        private int precision;
        private int scale;
        private int flags;
        private int group;
        private int order;
        private int markColor;
        private int borderColor;
        private int[] levels;
        private int[] offsets;
        private int[] extras;
        /**
         * True only when every bit of flag is set; for the single-bit constants used here this is
         * a plain bit test.
         */
        private boolean hasFlag(int flag){
            return (flags & flag) == flag;
        }

        public EQCurveLineDesc(){

        }

        public int getType() {
            return type;
        }

        public int getScale() {
            return scale;
        }

        public int getPrecision() {
            return precision;
        }

        public String getLabel() {
            return label;
        }

        public int getFlags() {
            return flags;
        }

        public int getBorderColor() {
            return borderColor;
        }

        public int getMarkColor() {
            return markColor;
        }

        public int[] getExtras() {
            return extras;
        }

        public int getOrder() {
            return order;
        }

        public boolean isFlag65536() {
            return hasFlag(FLAG_65536);
        }

        public boolean isFlag262144() {
            return hasFlag(FLAG_262144);
        }

        public boolean isFlag131072() {
            return hasFlag(FLAG_131072);
        }

        public boolean isFlag8192() {
            return hasFlag(FLAG_8192);
        }

        public boolean isFlag1048576() {
            return hasFlag(FLAG_1048576);
        }

        /**
         * Compares the low nibble of flags, not the type field; flags 0x23 makes this true and
         * isFlag32 true as well.
         */
        public boolean isType3() {
            return (flags & TYPE_MASK) == TYPE_3;
        }

        public boolean isFlag4096() {
            return hasFlag(FLAG_4096);
        }

        public boolean isType2() {
            return (flags & TYPE_MASK) == TYPE_2;
        }

        public boolean isFlag2097152() {
            return hasFlag(TYPE_2097152);
        }

        public boolean isType5() {
            return (flags & TYPE_MASK) == TYPE_5;
        }

        public boolean isFlag16() {
            return hasFlag(FLAG_16);
        }

        /**
         * Negated test: true when the bit is clear, which includes a line whose flags field was
         * absent and so is 0.
         */
        public boolean isNotFlag1024() {
            return !hasFlag(FLAG_1024);
        }

        public boolean isFlag524288() {
            return hasFlag(FLAG_524288);
        }

        public boolean isNotFlag64() {
            return !hasFlag(FLAG_64);
        }

        public boolean isFlag32() {
            return hasFlag(FLAG_32);
        }

        public boolean isFlag32768() {
            return hasFlag(FLAG_32768);
        }

        public boolean isFlag512() {
            return hasFlag(FLAG_512);
        }

        public boolean isFlag16384() {
            return hasFlag(FLAG_16384);
        }

        public boolean isFlag256() {
            return hasFlag(FLAG_256);
        }

        public boolean isFlag128() {
            return hasFlag(FLAG_128);
        }

        public boolean isFlag2048() {
            return hasFlag(FLAG_2048);
        }
        public int[] getLevels() {
            return levels;
        }

        public int getGroup() {
            return group;
        }

        /**
         * An out-of-range index or missing colors gives Integer.MIN_VALUE. Its top byte is 0x80,
         * so it can never equal a parsed color, whose top byte is forced to 0xFF.
         */
        public int getColor(int i) {
            if (colors != null && i >= 0 && i < colors.length) {
                return colors[i];
            } else {
                return Integer.MIN_VALUE;
            }
        }

        public int[] getColors() {
            return colors;
        }

        public int[] getValues() {
            return values;
        }

        public int[] getOffsets() {
            return offsets;
        }
    }
}
