/*
 * Exposes the ifind tool IntVector under this package and adds no members.
 */
package com.evtanix.util.data;

public class IntVector extends com.evtanix.ifind.tool.data.IntVector {}
