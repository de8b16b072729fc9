/*
 * Empty class with no fields, so an instance carries only its type.
 */
package com.evtanix.android.component.supercall.event;

public class SysCallEvent {
}
