/*
 * Empty common supertype for the remote beans here; it adds no fields or behavior.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.entity;

public class BaseRemoteBean {
}
