package com.evtanix.android.component.supercall.util.autolink;

/**
 * 自动识别的链接类型
 */
public enum AutoLinkMode {
    MODE_HASHTAG,
    MODE_MENTION,
    MODE_PHONE,
    MODE_URL,
    MODE_EMAIL,
    MODE_CUSTOM
}
