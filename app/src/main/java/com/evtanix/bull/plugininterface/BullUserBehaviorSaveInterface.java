/*
 * Declares three ways to save behavior records: a raw message, five separate detail fields, or a
 * tagged message.
 */
package com.evtanix.bull.plugininterface;

/**
 * 插件 接口
 */
public interface BullUserBehaviorSaveInterface {

	public void saveBehavior(String behaviorMsg);

	public void saveBehaviorDetail(String behavior_id,String view_id,String uk,String op,String label);
	
	public void saveBehaviorWithTag(String behaviorWithTagMsg);

}
