/*
 * Exposes the parent HxBundleUtil under this package without adding any members.
 */
package com.evtanix.util;

public class HxBundleUtil extends com.evtanix.ifind.tool.util.HxBundleUtil {

}
