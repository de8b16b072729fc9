/*
 * Declares an empty class with no fields, methods or explicit constructors.
 */
package com.evtanix.bull.utils;

public class BullThreadPool {

}
