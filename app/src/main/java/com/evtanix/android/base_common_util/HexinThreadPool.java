/*
 * Re-exposes com.evtanix.ifind.tool.HexinThreadPool in this package without adding members.
 */
package com.evtanix.android.base_common_util;

public class HexinThreadPool extends com.evtanix.ifind.tool.HexinThreadPool {
}
