/*
 * Provides one shared holder for a speech recognizer. getInstance creates the holder lazily with
 * double-checked locking, and callers assign speechRecognizer themselves. release stops that
 * recognizer and clears its recognition listener but keeps the reference.
 */
package com.tordabex

import com.evtanix.android.dsl.falcon.instance.HXAIVoiceInstance
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.zenvivo.recognize.library.SpeechRecognizer

class HXSpeechRecognize {

  var speechRecognizer: SpeechRecognizer? = null

  fun release() {
    if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 265, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
      return
    }
    speechRecognizer?.stop()
    speechRecognizer?.setRecognitionListener(null)
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Marked volatile so that a thread passing the unlocked null check sees a fully constructed
     * instance.
     */
    @Volatile
    private var instance: HXSpeechRecognize? = null

    fun getInstance(): HXSpeechRecognize {
      val result = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 266, arrayOfNulls<Class<*>>(0), HXSpeechRecognize::class.java)
      if (result.isSupported) {
        return result.result as HXSpeechRecognize
      }
      if (instance == null) {
        // The lock is the HXAIVoiceInstance class object, so it is shared with any other code that
        // synchronizes on that class.
        synchronized(HXAIVoiceInstance::class.java) {
          if (instance == null) {
            instance = HXSpeechRecognize()
          }
        }
      }
      return instance!!
    }
  }
}
