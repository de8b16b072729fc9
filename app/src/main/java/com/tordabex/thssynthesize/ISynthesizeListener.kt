/*
 * Callback contract for speech playback state changes, plus error reporting with a code.
 */
package com.tordabex.thssynthesize

interface ISynthesizeListener {
    fun onSpeakStart()
    fun onSpeakComplete()
    fun onSpeakPause()
    fun onSpeakResume()
    fun onSpeakStop()
    fun onError(code: Int, msg: String?)
}
