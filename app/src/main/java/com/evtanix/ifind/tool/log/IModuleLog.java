/*
 * Declares a single callback that receives an event id and its event text.
 */
package com.evtanix.ifind.tool.log;

public interface IModuleLog {

    public void logEvent(String eventId, String event);
}
