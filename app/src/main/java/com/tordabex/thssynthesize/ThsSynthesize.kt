/*
 * Wraps the SessionProxy speech engine in a process-wide singleton that passes its synthesis
 * callbacks on to the registered ISynthesizeListener objects. Callers set a context, add
 * listeners, then call speak. The work is posted to GlobalHandler, where the instance registers
 * itself as the engine's listener and then starts synthesis with the stored context and voice
 * settings. Engine events come back through the OnSynthesisListener overrides and go to each
 * listener in the order it was added. The pause, resume and stop calls go straight to
 * SessionProxy.
 */
package com.tordabex.thssynthesize

import android.content.Context
import android.util.Log
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.zenvivo.synthesize.library.OnSynthesisListener
import com.zenvivo.synthesize.library.bean.VoiceBean
import com.zenvivo.synthesize.library.middleware.SessionProxy

class ThsSynthesize private constructor() : OnSynthesisListener {
    private val tag = "ThsSynthesize"

    /**
     * Kept free of duplicates by the equality check in addListener, so each listener is notified
     * once per event.
     */
    private val listeners = arrayListOf<ISynthesizeListener>()
    /**
     * Passed as-is to startSynthesis, and stays null until setContext is called.
     */
    private var context: Context? = null
    private var voiceBean: VoiceBean? = null
    private val speed = 50
    private val volume = 118

    companion object {
        @Volatile
        private var instance: ThsSynthesize? = null

        // Lazily creates the shared instance with double-checked locking
        fun obtain(): ThsSynthesize {
            if (instance == null) {
                synchronized(ThsSynthesize::class.java) {
                    if (instance == null) {
                        instance = ThsSynthesize()
                    }
                }
            }
            // The !! cannot fail, because instance is assigned inside the lock before this return
            // and nothing ever resets it to null.
            return instance!!
        }
    }

    /**
     * Default voice settings used by every plain speak call; speakWithBean lets a caller supply
     * its own bean instead.
     */
    init {
        voiceBean = VoiceBean()
        voiceBean?.setPitch(1)
        voiceBean?.setVolume(50)
        voiceBean?.setSpeed(118)
        voiceBean?.setIntonation(0)
        voiceBean?.setMode(0)
    }

    fun addListener(listener: ISynthesizeListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun setContext(context: Context) {
        this.context = context
    }

    fun isSpeaking(): Boolean {
        return SessionProxy.isPlaying()
    }

    fun isReady(): Boolean {
        return SessionProxy.hasPendingData()
    }

    fun pause() {
        Log.v(tag, "pauseSpeak")
        SessionProxy.release()
    }

    /**
     * Only drops listeners; it leaves the SessionProxy session and the stored context untouched.
     */
    fun release() {
        Log.v(tag, "release")
        listeners.clear()
    }

    fun removeListener(listener: ISynthesizeListener) {
        listeners.remove(listener)
    }

    fun resume() {
        Log.v(tag, "resumeSpeak")
        SessionProxy.reset()
    }

    fun speak(text: String) {
        voiceBean?.let { speakWithBean(text, it) }
    }

    fun speakWithBean(text: String, voiceBean: VoiceBean) {
        // Empty text returns at once, before anything is logged or posted.
        if (text.isEmpty()) {
            return
        }
        Log.v(tag, "speak")
        // Runs later on GlobalHandler rather than on the caller's thread. The listener is
        // registered right before startSynthesis so that this instance receives the callbacks for
        // that utterance.
        GlobalHandler.post {
            registerSession()
            Log.v(tag, "speak text == " + text)
            SessionProxy.startSynthesis(context, text, voiceBean)
        }
    }

    fun stop() {
        Log.v(tag, "stopSpeak")
        SessionProxy.cleanup()
    }

    /**
     * Each override walks the listener list in order and calls the matching ISynthesizeListener
     * method.
     */
    override fun onStart() {
        for (i in 0 until listeners.size) {
            listeners[i].onSpeakStart()
        }
    }

    override fun onError(code: Int, msg: String?) {
        for (i in 0 until listeners.size) {
            listeners[i].onError(code, msg)
        }
    }

    override fun onComplete() {
        for (i in 0 until listeners.size) {
            listeners[i].onSpeakComplete()
        }
    }

    override fun onPause() {
        for (i in 0 until listeners.size) {
            listeners[i].onSpeakPause()
        }
    }

    override fun onResume() {
        for (i in 0 until listeners.size) {
            listeners[i].onSpeakResume()
        }
    }

    override fun onSpeakStop() {
        for (i in 0 until listeners.size) {
            listeners[i].onSpeakStop()
        }
    }

    /**
     * speakWithBean calls this before every synthesis, so this instance is the engine's listener
     * whenever speech starts.
     */
    fun registerSession() {
        SessionProxy.setSynthesisListener(this)
    }
}
