/*
 * Declares one accessor for registration info as JSON, which may be null.
 */
package com.tordabex

import org.json.JSONObject

interface IVADataManager {

  public fun getRegisterInfo(): JSONObject?

}
