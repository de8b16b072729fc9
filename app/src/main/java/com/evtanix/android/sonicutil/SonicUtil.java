/*
 * Empty subclass exposing the shared SonicUtil under this package.
 */
package com.evtanix.android.sonicutil;

public class SonicUtil extends com.evtanix.ifind.weituo.common.SonicUtil {
}
