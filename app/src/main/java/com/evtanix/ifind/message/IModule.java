/*
 * Contract for a module: execute handles an event; get answers one.
 */
package com.evtanix.ifind.message;

public interface IModule {
    void execute(ModuleEvent moduleEvent);

    <T> T get(ModuleEvent moduleEvent);
}
