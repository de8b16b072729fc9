/*
 * Empty subclass that adds no fields or methods to the inherited model.
 */
package com.evtanix.android.service.push.conditionorder;

public class ConditionOrderShowModel extends com.evtanix.ifind.weituo.conditionorder.data.ConditionOrderShowModel {


}
