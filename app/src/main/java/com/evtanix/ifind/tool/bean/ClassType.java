/*
 * Re-exposes the navigation model's ClassType contract in this package without adding any members.
 */
package com.evtanix.ifind.tool.bean;

public interface ClassType extends com.evtanix.android.navi.model.ClassType {

}
