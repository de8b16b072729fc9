package com.evtanix.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin spellings of Chinese text, for search and sorting by sound.
 */
public class SpellCharUtil {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    private static String pinyin(char c) {
        try {
            String[] spells = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            return spells == null || spells.length == 0 ? null : spells[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return null;
        }
    }

    /** The full spelling, e.g. "平安银行" gives "pinganyinhang"; other characters stay, lowercased. */
    public static String getSpell(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder spell = new StringBuilder();
        for (char c : text.toCharArray()) {
            String p = pinyin(c);
            spell.append(p != null ? p : String.valueOf(Character.toLowerCase(c)));
        }
        return spell.toString();
    }

    /** The initials, e.g. "平安银行" gives "payh". */
    public static String getShortSpell(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder spell = new StringBuilder();
        for (char c : text.toCharArray()) {
            String p = pinyin(c);
            spell.append(p != null ? p.charAt(0) : Character.toLowerCase(c));
        }
        return spell.toString();
    }

    /** The initials in upper case, e.g. "平安银行" gives "PAYH". */
    public static String getSpellChars(String text) {
        return getShortSpell(text).toUpperCase();
    }

    /** Orders two spellings alphabetically. */
    public static int compareSpell(String first, String second) {
        return getSpell(first).compareTo(getSpell(second));
    }
}
