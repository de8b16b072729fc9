/*
 * Subclasses the same-named class from the ifind package and adds nothing, so it behaves exactly
 * like its parent.
 */
package com.evtanix.android.weituo.rzrq;

public class RZRQBSPointDRCJManager extends com.evtanix.ifind.weituo.rzrq.RZRQBSPointDRCJManager {
}
