package com.landevex.log

/**
 * One collected log: where it comes from (the interface and method, the node, the data module and
 * the user), the event that closed it and the lines gathered up to that event.
 */
class LogInfo(
    val interfaceName: String = "",
    val method: String = "",
    val resoanNode: String = "",
    val dataMod: String = "",
    val ua: String? = null
) {
    /** The event type that closed the log. */
    var code: Int = 0

    /** The lines appended before the event. */
    var log: String = ""

    /** When the event was recorded, in milliseconds. */
    var time: Long = 0L
}
