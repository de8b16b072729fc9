/*
 * Declares three debug states, OFF, ON and FILE, with no behaviour attached.
 */
package com.zenvivo.event_capture_api.event

enum class DebugMode { OFF, ON, FILE }
