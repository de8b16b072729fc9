/*
 * Declares one boolean device check plus an action string constant.
 */
package com.evtanix.bull.plugininterface;

/**
 * 插件 接口
 */
public interface BullPhoneInfoInterface {

	public final static String ACTION_YOTAPHONE = "action_hexin_yotaphone";

	public boolean isYotaPhone();

}
