/*
 * Exposes the constants class it extends under this package, with nothing added, so names looked
 * up through this class resolve to the inherited members.
 */
package com.evtanix.util.config;

public class EQResourceDef extends com.evtanix.ifind.tool.constants.EQResourceDef {
}
