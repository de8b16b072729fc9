package com.evtanix.android.common;

/**
 * Constants of the push connection's protocol.
 */
public class CommonConstants {

    /**
     * The charsets of a packet's text: the default when the packet's encoding carries the encode flag
     * (0x10000000, as ConnectionManager sends its own requests), the alternate when it does not.
     */
    public static class ProtocalDef {
        public static final String DEFAULT_CHARSET = "UTF-8";
        public static final String ALTERNATE_CHARSET = "GBK";
    }
}
