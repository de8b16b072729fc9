/*
 * Trade action parameters taken over unchanged from the com.evtanix base class.
 */
package com.tordabex.actions;

public class ActionParamForTrade extends com.evtanix.ifind.tool.data.actions.ActionParamForTrade {
}
