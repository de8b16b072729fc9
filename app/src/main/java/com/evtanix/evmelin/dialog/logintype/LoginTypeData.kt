/*
 * Holds one login option: a numeric id, an optional display name and an icon drawable resource.
 */
package com.evtanix.evmelin.dialog.logintype

class LoginTypeData(var id: Int, var name: String?,var iconRes : Int)
