/*
 * Empty base type that FileLogWriter extends; it adds no fields or methods.
 */
package com.evtanix.imsdk.utils.logwriter;

public class BaseLogWriter {
}
