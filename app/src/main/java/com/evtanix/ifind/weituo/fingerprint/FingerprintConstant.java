/*
 * Holds the fixed type name "fingerprint" as one public constant.
 */
package com.evtanix.ifind.weituo.fingerprint;

public class FingerprintConstant {
    public static final String FINGERPRINT_TYPE = "fingerprint";
}
