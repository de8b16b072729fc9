/*
 * Joins the container callbacks with the CBAS id getters.
 */
package com.evtanix.ifind.tool.frame;

public interface ComponentContainerEx extends ComponentContainer, ComponentCBASDisplay {
}
