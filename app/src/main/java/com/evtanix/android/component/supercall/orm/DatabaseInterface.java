/*
 * Empty marker interface that declares no methods.
 */
package com.evtanix.android.component.supercall.orm;

public interface DatabaseInterface {
}
