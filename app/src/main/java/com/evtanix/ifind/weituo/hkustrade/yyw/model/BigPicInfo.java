/*
 * Adds nothing to BaseYunyingInfo and only gives these items a distinct type.
 */
package com.evtanix.ifind.weituo.hkustrade.yyw.model;

public class BigPicInfo extends BaseYunyingInfo {
}
