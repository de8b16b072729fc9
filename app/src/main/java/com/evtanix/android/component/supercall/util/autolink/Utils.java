package com.evtanix.android.component.supercall.util.autolink;

import android.util.Patterns;

/**
 * 各种链接类型的匹配规则
 */
class Utils {
    private static final String HASHTAG_REGEX = "(?:^|\\s|$)#[\\p{L}0-9_]*";
    private static final String MENTION_REGEX = "(?:^|\\s|$|[.])@[\\p{L}0-9_]*";

    private Utils() {
    }

    /**
     * @param customRegex the pattern of MODE_CUSTOM
     */
    static String getRegexByMode(AutoLinkMode mode, String customRegex) {
        switch (mode) {
            case MODE_HASHTAG:
                return HASHTAG_REGEX;
            case MODE_MENTION:
                return MENTION_REGEX;
            case MODE_PHONE:
                return Patterns.PHONE.pattern();
            case MODE_EMAIL:
                return Patterns.EMAIL_ADDRESS.pattern();
            case MODE_CUSTOM:
                return customRegex;
            case MODE_URL:
            default:
                return Patterns.WEB_URL.pattern();
        }
    }
}
