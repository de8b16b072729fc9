/*
 * Thrown by assertCondition when its condition is false, with the reason as the message.
 */
package com.evtanix.android.component.selfcode.tableHead

class AssertFailedException(reason: String) : Exception(reason)
