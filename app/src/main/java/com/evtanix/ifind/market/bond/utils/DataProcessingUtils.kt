/*
 * Declares an empty class with no members or behaviour.
 */
package com.evtanix.ifind.market.bond.utils

class DataProcessingUtils {
}
