/*
 * Marker interface with no methods; implementing it adds no behaviour.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome.core;

public interface IBean {
}
