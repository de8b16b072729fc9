/*
 * Shows a microphone entry that, when tapped, checks the network and record-audio permission, then
 * scales open a dialog that runs speech recognition and writes the final text into an attached
 * EditText. onFinishInflate wires the views and the recognizer listener. Tapping the entry leads
 * to openInputDialog and then prepareListening, which resets the dialog, starts a volume-driven
 * pulse on the bottom animation and starts the recognizer. Recognizer callbacks update the display
 * through showResult, showListeningState and showRetryState. curVoiceState decides what a tap on
 * the bottom animation does, and speechSession lets delayed stop work ignore rounds that have
 * since restarted. A non-empty final result closes the dialog, stopping speech and shrinking the
 * dialog before the entry container is shown again.
 */
package com.evtanix.android.component.search.fullsite.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.tordabex.SpeechModule
import com.tordabex.util.SpeechUtils
import com.blankj.utilcode.util.ActivityUtils
import com.evtanix.android.component.supercall.component.PhoneFloatInstance
import com.evtanix.android.view.HXToast
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.tool.bean.event.EventResult
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.ScreenUtils
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.permissionlibrary.SimpleCheckPermissions
import com.zenvivo.android.b2c.keyboardwizard.KeyboardHelper
import com.zenvivo.recognize.library.RecognitionListener
import com.zenvivo.recognize.library.RecognizeSdk
import com.zenvivo.recognize.library.SpeechEvaluator
import com.zenvivo.recognize.library.SpeechRecognizer
import com.zenvivo.recognize.library.longSpeech.bean.RecognizeResult
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import de.greenrobot.event.EventBus
import java.io.File

/**
 * Child views are looked up by id during onFinishInflate, so the inflated layout must contain
 * every id used by initVoiceInput and initViews, and no lateinit view field is usable before then.
 */
class VoiceInputView : RelativeLayout {

    /*main container*/
    private lateinit var voiceContainer: RelativeLayout
    /**
     * Robot icon animation, played a single time when the view is inflated.
     */
    private lateinit var inputAnimationView: LottieAnimationView

    /*input dialog*/
    private lateinit var dialogView: RelativeLayout
    private lateinit var topContainer: RelativeLayout
    private lateinit var topLeftAnimationView: LottieAnimationView
    private lateinit var topCloseIV: ImageView
    private lateinit var topNoticeTV: TextView
    private lateinit var noticeTv: TextView
    private lateinit var resultTV: TextView
    private lateinit var clickNoticeTV: TextView
    /**
     * Looping SVGA animation that works as the start/stop button. Its scale pulses with the input
     * volume while listening, and it is made unclickable while the view waits for a final result.
     */
    private lateinit var bottomAnimateView: SVGAImageView

    /**
     * changeVoiceStatus reads this: IDLE makes a bottom tap start a new round, and LISTENING makes
     * it freeze into the waiting display. The show methods, stopSpeech and the delayed stop work
     * all write it.
     */
    private var curVoiceState = STATE_IDLE

    private lateinit var speechRecognizer: SpeechRecognizer
    /**
     * Non-null only while the pulse loop runs. Each step re-posts itself after its animation only
     * while this is set, so nulling it ends the loop.
     */
    private var animationRunnable: Runnable? = null
    /**
     * Raised by every prepareListening call that gets past the in-call check. setSpeechStopState
     * compares its captured copy against this value to drop stale delayed work.
     */
    private var speechSession = 0
    /**
     * Scale reached by the last pulse step, used as the start value of the next step. It is reset
     * to 1.2 when the pulse is cancelled.
     */
    private var bottomScale = 1.2f

    /**
     * Receives the final recognized text, with the cursor placed at its end. When null, the text
     * is shown only in the dialog.
     */
    private var editView: EditText? = null
    private var keyBoardHelper: KeyboardHelper? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Runs before initViews. This is fine because dialogView is only touched when the container is
     * tapped, which happens after inflation has finished.
     */
    private fun initVoiceInput() {
        voiceContainer = findViewById(R.id.voice_inputContainer)
        inputAnimationView = findViewById(R.id.robot_icon)
        inputAnimationView.repeatCount = 0
        inputAnimationView.playAnimation()

        voiceContainer.setOnClickListener {
            Log.i(TAG, "voice onClick,curVoiceState = $curVoiceState")
            // The dialog opens only when the network check passes and record-audio permission is
            // granted. A refused permission leaves the view unchanged.
            if (MiddlewareProxy.checkNetworkAndToast(context, false)) {
                SimpleCheckPermissions.instance.requestRecordAudioPermission(
                    context,
                    resources.getString(com.evtanix.ifind.weituo.R.string.voice_assistant_speech_not_open),
                    object : SimpleCheckPermissions.OnRequestListener {
                        override fun onSuccess(isSync: Boolean): Boolean {
                            openInputDialog()
                            return true
                        }

                        override fun onFailed(isSync: Boolean): Boolean {
                            return false
                        }
                    }
                )
            } else {
                HXToast.makeToast(context, "网络连接失败", 2000, 3)
                    .showUnlessBusy()
            }

        }

        initSpeechRecognizer()
    }

    private fun openInputDialog() {
        // The dialog is made visible first so that prepareListening's text and animation changes
        // land on it before it grows.
        setInputDialogVisible(true)

        prepareListening()
        val height: Float
        // A dialog that has not been measured yet reads 0 for width or height. In that case half
        // the decor view width and the DP_270 dimension are used; for example, a 1080 px decor
        // view gives pivotX 540.
        val pivotX: Float = (if (dialogView.width == 0) {
            ScreenUtils.getDecorViewWidth(ActivityUtils.getActivityByContext(context))
        } else dialogView.width) / 2f
        height = if (dialogView.height == 0) {
            resources.getDimension(com.fennevex.R.dimen.DP_270)
        } else dialogView.height.toFloat()
        // With the pivot at the bottom-centre, the dialog scales out of its bottom edge.
        dialogView.pivotY = height
        dialogView.pivotX = pivotX

        val animX: ObjectAnimator = ObjectAnimator.ofFloat(dialogView, "scaleX", 0f, 1f)
        val animY: ObjectAnimator = ObjectAnimator.ofFloat(dialogView, "scaleY", 0f, 1f)
        val animAlpha: ObjectAnimator = ObjectAnimator.ofFloat(dialogView, "alpha", 0f, 1f)

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animX, animY, animAlpha)
        // Scale and alpha both go from 0 to 1 over 500 ms. The listener only logs.
        animatorSet.duration = 500
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                Log.i(TAG, "openDialogAnimator Animation started")
            }

            override fun onAnimationEnd(animation: Animator) {
                Log.i(TAG, "openDialogAnimator Animation ended")
            }

            override fun onAnimationCancel(animation: Animator) {
                Log.i(TAG, "openDialogAnimator Animation cancelled")
            }

            override fun onAnimationRepeat(animation: Animator) {
                Log.i(TAG, "openDialogAnimator Animation repeated")
            }
        })
        animatorSet.start()
    }

    private fun closeInputDialog() {
        // The recognizer is stopped before the close animation starts. The dialog is hidden, and
        // the entry shown again, only when that animation ends.
        stopSpeech()
        playCloseDialogAnimator()
    }

    private fun setInputDialogVisible(isClose: Boolean) {
        // true shows the dialog and hides the entry container; false does the reverse. After each
        // call exactly one of the two is visible.
        dialogView.visibility = if (isClose) View.VISIBLE else View.GONE
        voiceContainer.visibility = if (isClose) View.GONE else View.VISIBLE
    }

    /**
     * 初始化语音识别
     */
    private fun initSpeechRecognizer() {
        speechRecognizer = SpeechRecognizer.getInstance(HXCommonContext.getApplicationContext())
        RecognizeSdk.setDebugMode(true)
        val speechEvaluator = SpeechEvaluator.getInstance()
        speechEvaluator.setMode(1)
        //是否添加标点 true 打开标点 false 关闭标点
        speechEvaluator.setPunctuation(true)
        // 静音超时时间，即多长时间无声音输入时认为音频结束
        speechEvaluator.setVadTimeout("vad_bos", 6)
        speechEvaluator.setVadTimeout("vad_eos", 2)
        speechEvaluator.setVadTimeout("key_speech_timeout", 30)

        speechEvaluator.setMaxDuration(13)

        // This listener is the only path by which results reach the view. onRemove clears it
        // again.
        speechRecognizer.setRecognitionListener(object : RecognitionListener {

            // On end of speech the view freezes into the waiting display (no bottom clicks,
            // trailing "...") until onResult or onError arrives. The recogniser reports the
            // end of recording, with its reason, as onVolumeChanged.
            override fun onVolumeChanged(status: Int) {
                Log.i(TAG, "onEndOfSpeech: $status")
                // Announces the end of recording to EventBus subscribers before the display
                // changes.
                EventBus.getDefault().post(EventResult(21, 113))
                setSpeechStopState(true)

                // An empty argument makes showListeningState keep the partial text already shown
                // and append "...".
                showListeningState("")
            }

            // The recogniser reports the start of recording as onEndOfSpeech.
            override fun onEndOfSpeech() {
                Log.i(TAG, "onStartOfSpeech")
                // Announces the start of recording to EventBus subscribers. The following
                // setSpeechStopState(false) call has no effect once its delay runs.
                EventBus.getDefault().post(EventResult(21, 112))
                setSpeechStopState(false)
            }

            override fun onError(code: Int, msg: String) {
                Log.e(TAG, "onError: $code,msg: $msg")
                // Code -2001 also shows the network-failure toast. Every error, whatever its code,
                // ends in the retry display.
                if (code == -2001) {
                    HXToast.makeToast(context, "网络连接失败", 2000, 3)
                        .showUnlessBusy()
                }
                showRetryState()
            }

            override fun onPartialResult(result: String) {
                Log.i(TAG, "onCurrentResult,result = $result")
                // Empty partial results are ignored, so the text already shown is not blanked
                // mid-utterance.
                if (TextUtils.isEmpty(result)) {
                    return
                }
                // Full-width full stops are stripped; for example, "abc。" is shown as "abc".
                val realResult = result.replace("。", "")
                showResult(realResult, false)

            }

            override fun onResult(result: RecognizeResult) {
                Log.i(TAG, "onResult,result = ${result.result}")
                val textResult = result.result
                // An empty final result is treated as a failure: the retry display is shown and
                // the dialog stays open.
                if (TextUtils.isEmpty(textResult)) {
                    showRetryState()
                    return
                }
                val realResult = textResult.replace("。", "")
                // The text is shown as final (success animation, pulse cancelled) before the
                // dialog starts closing, so it stays visible during the 500 ms shrink.
                showResult(realResult, true)

                closeInputDialog()

                // The stripped text replaces the field's content and the cursor moves to its end;
                // "abc" puts the selection at 3.
                editView?.apply {
                    setText(realResult)
                    setSelection(realResult.length)
                }

            }
        })
    }

    /**
     * 设置语音停止时的处理逻辑
     */
    private fun setSpeechStopState(isStop: Boolean) {
        // Runs 500 ms later and does nothing if a new listening round started meanwhile. A
        // STATE_FINISHED state is kept, while any other state drops back to idle before audio
        // focus is released. Calls with isStop false do nothing after the delay.
        val session = speechSession
        // Example: a stop in session 3 followed by a new round within 500 ms raises speechSession
        // to 4. The delayed block then returns, and audio focus stays with the new round.
        GlobalHandler.postDelayed({
            if (!isStop || session != speechSession) {
                return@postDelayed
            }
            if (curVoiceState != STATE_FINISHED) {
                curVoiceState = STATE_IDLE
            }
            SpeechModule.abandonAudioFocus()
        }, 500)
    }

    /**
     * 展示识别返回结果
     */
    private fun showResult(result: String?, isEndResult: Boolean) {
        // Any result, partial or final, sets the state back to LISTENING. For a final result,
        // closeInputDialog then sets it to IDLE through stopSpeech.
        curVoiceState = STATE_LISTENING

        // Only a final result stops the volume pulse; partial results leave it running.
        if (isEndResult) {
            cancelBottomPulse()
        }

        // Re-enables the bottom button, which showListeningState disables.
        bottomAnimateView.isClickable = true

        noticeTv.visibility = View.GONE
        resultTV.text = result
        resultTV.visibility = View.VISIBLE

        // The tap hint shows the stop text while partial results stream in and is hidden once the
        // result is final.
        clickNoticeTV.visibility = if (isEndResult) View.GONE else View.VISIBLE
        clickNoticeTV.text = context.resources.getString(R.string.full_site_voice_input_stop)

        topNoticeTV.visibility = View.GONE

        if (isEndResult) {
            //最终的状态
            topLeftAnimationView.setAnimation("search/success.json")
            // Lottie treats -1 as endless looping, while 1 repeats the success animation once
            // after its first play.
            topLeftAnimationView.repeatCount = 1
        } else {
            //持续识别状态
            topLeftAnimationView.setAnimation("search/listening.json")
            topLeftAnimationView.repeatCount = -1
        }

        topLeftAnimationView.playAnimation()
    }

    /**
     * 展示识别失败的结果信息
     */
    private fun showRetryState() {
        // Queues the delayed audio-focus release for the current session. A new round started
        // within 500 ms makes that release a no-op.
        setSpeechStopState(true)

        cancelBottomPulse()

        bottomAnimateView.isClickable = true

        curVoiceState = STATE_IDLE

        noticeTv.text = context.resources.getString(R.string.full_site_voice_input_retry_notice)
        noticeTv.visibility = View.VISIBLE
        resultTV.visibility = View.GONE

        clickNoticeTV.visibility = View.VISIBLE
        // The retry notice and the start hint invite a tap. Because the state is now IDLE,
        // changeVoiceStatus turns that tap into a new round.
        clickNoticeTV.text = context.resources.getString(R.string.full_site_voice_input_start)

        topNoticeTV.visibility = View.GONE

        topLeftAnimationView.setAnimation("search/retry1.json")
        topLeftAnimationView.playAnimation()
        topLeftAnimationView.repeatCount = 1

    }

    /**
     * 初始化状态
     */
    private fun prepareListening() {

        // 附加判断处理
        if (PhoneFloatInstance.getInstance().blockIfInCallWithTip(context)) {
            // During a call this returns before changing anything, so the session count and the
            // display keep their previous values.
            return
        }

        bottomAnimateView.isClickable = true
        // Raising the session turns any setSpeechStopState callback still pending from the
        // previous round into a no-op.
        speechSession++
        curVoiceState = STATE_LISTENING

        noticeTv.text = context.resources.getString(R.string.full_site_voice_input_notice)
        noticeTv.visibility = View.VISIBLE

        resultTV.visibility = View.GONE
        resultTV.text = ""

        clickNoticeTV.visibility = View.VISIBLE
        clickNoticeTV.text = context.resources.getString(R.string.full_site_voice_input_stop)

        topNoticeTV.visibility = View.GONE

        topLeftAnimationView.setAnimation("search/listening.json")
        topLeftAnimationView.playAnimation()
        topLeftAnimationView.repeatCount = -1

        // Each pulse step reads the volume level from speechRecognizer, so the pulse starts
        // together with the recognizer.
        startBottomPulse()

        // startSpeech repeats the in-call check before starting the recognizer.
        startSpeech()

    }

    private fun showListeningState(result: String) {
        curVoiceState = STATE_LISTENING

        // The bottom button stays unclickable while waiting, so no tap can start or stop a round
        // until showResult or showRetryState re-enables it.
        bottomAnimateView.isClickable = false

        cancelBottomPulse()

        noticeTv.visibility = View.GONE
        resultTV.visibility = View.VISIBLE
        // Any "..." already present is stripped before one is appended, so repeated calls do not
        // stack dots. For example, "hello..." stays "hello...", and an empty text becomes just
        // "...".
        val realResult =
            if (TextUtils.isEmpty(result)) resultTV.text?.toString()?.replace(
                "...",
                ""
            ) else result.replace("...", "")
        resultTV.text = "$realResult..."

        clickNoticeTV.visibility = View.GONE

        // The top notice replaces the tap hint while waiting.
        topNoticeTV.visibility = View.VISIBLE

        topLeftAnimationView.setAnimation("search/listening.json")
        topLeftAnimationView.playAnimation()
        topLeftAnimationView.repeatCount = -1
    }

    /**
     * Mirrors the open animation, with the same pivot rules and the same 500 ms duration, but
     * scale and alpha go from 1 to 0.
     */
    private fun playCloseDialogAnimator() {
        val height: Float
        val pivotX: Float = (if (dialogView.width == 0) {
            ScreenUtils.getDecorViewWidth(ActivityUtils.getActivityByContext(context))
        } else dialogView.width) / 2f
        height = if (dialogView.height == 0) {
            resources.getDimension(com.fennevex.R.dimen.DP_270)
        } else dialogView.height.toFloat()
        dialogView.pivotY = height
        dialogView.pivotX = pivotX

        val animX: ObjectAnimator = ObjectAnimator.ofFloat(dialogView, "scaleX", 1f, 0f)
        val animY: ObjectAnimator = ObjectAnimator.ofFloat(dialogView, "scaleY", 1f, 0f)
        val animAlpha: ObjectAnimator = ObjectAnimator.ofFloat(dialogView, "alpha", 1f, 0f)

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animX, animY, animAlpha)
        animatorSet.duration = 500
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                Log.i(TAG, "closeDialogAnimator Animation started")
            }

            override fun onAnimationEnd(animation: Animator) {
                Log.i(TAG, "closeDialogAnimator Animation ended")
                // The dialog shrinks fully before it is set to GONE and the entry container
                // returns.
                setInputDialogVisible(false)
            }

            override fun onAnimationCancel(animation: Animator) {
                Log.i(TAG, "closeDialogAnimator Animation cancelled")
            }

            override fun onAnimationRepeat(animation: Animator) {
                Log.i(TAG, "closeDialogAnimator Animation repeated")
            }
        })
        animatorSet.start()
    }


    override fun onFinishInflate() {
        super.onFinishInflate()
        // Child views exist only once inflation has finished, so lookups and recognizer setup both
        // run here.
        initVoiceInput()
        initViews()

        setOnClickListener {
            // Intercepts clicks on the background
        }
    }

    private fun initViews() {
        dialogView = findViewById(R.id.dialog_input_container)
        topContainer = findViewById(com.evtanix.ifind.market.R.id.top_container)
        topLeftAnimationView = findViewById(R.id.top_left_animate_view)
        topLeftAnimationView.scaleType = ImageView.ScaleType.FIT_XY
        topCloseIV = findViewById(R.id.top_close_view)
        topNoticeTV = findViewById(R.id.top_notice_tv)
        noticeTv = findViewById(R.id.notice_tv)
        resultTV = findViewById(R.id.result_tv)
        clickNoticeTV = findViewById(R.id.bottom_notice_tv)
        bottomAnimateView = findViewById(R.id.bottom_animate_view)

        // The bottom animation starts looping (loops -1) only in onComplete. A failed decode only
        // logs, which leaves the button without its animation but still clickable.
        val parser = SVGAParser.shareParser()
        parser.init(context)
        parser.decodeFromAssets("search/voiceTranslatoion.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                bottomAnimateView.setVideoItem(videoItem)
                bottomAnimateView.loops = -1
                bottomAnimateView.startAnimation()
            }

            override fun onError() {
                Log.e(TAG, "swipe guide animate file parse failed!")
            }

        }, object : SVGAParser.PlayCallback {
            override fun onPlay(file: List<File>) {

            }

        })

        topCloseIV.setOnClickListener {
            // Closing from the top button also stops recognition before the shrink animation.
            closeInputDialog()
        }

        bottomAnimateView.setOnClickListener {
            // Bottom taps are routed through changeVoiceStatus, which acts on curVoiceState.
            changeVoiceStatus()
        }

    }

    /**
     * IDLE starts a new round. LISTENING releases audio focus and switches to the waiting display.
     * Because showListeningState sets LISTENING again, the state ends as LISTENING with the button
     * disabled. Any other state makes the tap do nothing.
     */
    private fun changeVoiceStatus() {
        if (curVoiceState == STATE_IDLE) {
            prepareListening()
            Log.i(TAG, "changeVoiceStatus curVoiceState = $STATE_IDLE,curVoiceState = $curVoiceState")
        } else if (curVoiceState == STATE_LISTENING) {
            curVoiceState = STATE_IDLE
            SpeechModule.abandonAudioFocus()

            showListeningState("")
            Log.i(TAG, "changeVoiceStatus curVoiceState = $STATE_LISTENING,curVoiceState = $curVoiceState")
        }
    }

    /**
     * The step runnable is created once per pulse run. Each step animates from bottomScale to 1.2
     * + 0.4 × volume level over 130 ms and, when it ends, posts itself again while
     * animationRunnable is set. Example: a level of 0.5 gives 1.4, and the next step starts from
     * 1.4.
     */
    private fun startBottomPulse() {
        if (animationRunnable == null) {
            animationRunnable = Runnable {
                val scale = 1.2f + 0.4f * SpeechUtils.getVolumeLevel(speechRecognizer)
                Log.i(TAG, "startBottomAnimation value = $scale")
                val scaleX: ObjectAnimator =
                    ObjectAnimator.ofFloat(bottomAnimateView, "scaleX", bottomScale, scale)
                val scaleY: ObjectAnimator =
                    ObjectAnimator.ofFloat(bottomAnimateView, "scaleY", bottomScale, scale)
                val animatorSet = AnimatorSet()
                animatorSet.playTogether(scaleX, scaleY)
                animatorSet.duration = 130
                animatorSet.setTarget(bottomAnimateView)
                animatorSet.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animator: Animator) {
                        Log.i(TAG, "Animation repeated")
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        Log.i(TAG, "Animation ended")
                        animationRunnable?.let {
                            postOnAnimation(animationRunnable)
                        }
                    }

                    override fun onAnimationCancel(animator: Animator) {
                        Log.i(TAG, "Animation cancelled")
                    }

                    override fun onAnimationStart(animator: Animator) {
                        Log.i(TAG, "Animation started")
                    }
                })
                animatorSet.start()
                bottomScale = scale
            }
        }
        // The first step runs on the next animation frame.
        postOnAnimation(animationRunnable)
    }

    private fun cancelBottomPulse() {
        // Removing the posted runnable and nulling the field stops the loop, even when a step is
        // mid-animation, because that step's end callback then finds the field null. The button
        // then eases back to 1.2 over 130 ms.
        removeCallbacks(animationRunnable)
        animationRunnable = null
        bottomScale = 1.2f
        bottomAnimateView.animate().scaleX(bottomScale).scaleY(bottomScale).setDuration(130).start()
    }

    /**
     * Starts the recognizer unless the in-call check blocks it. It does not touch the display.
     */
    fun startSpeech() {

        if (PhoneFloatInstance.getInstance().blockIfInCallWithTip(context)) {
            return
        }

        speechRecognizer.start()
    }

    /**
     * Cancels the pulse, sets IDLE, then stops and cancels the recognizer. Audio focus is released
     * here only if one of those calls throws.
     */
    fun stopSpeech() {

        cancelBottomPulse()

        try {
            curVoiceState = STATE_IDLE
            speechRecognizer.stop()
            speechRecognizer.cancel()
        } catch (e: Exception) {
            SpeechModule.abandonAudioFocus()
        }
    }


    fun onRemove() {

        // After this, recognizer callbacks no longer update the view. The recognizer obtained
        // through getInstance is not stopped here.
        speechRecognizer.setRecognitionListener(null)

    }

    fun setEditView(mEditView: EditText?) {
        editView = mEditView
    }

    fun setKeyBoardHelper(keyboardHelper: KeyboardHelper?) {
        keyBoardHelper = keyboardHelper
    }

    fun showVoiceInputView() {
        // Only makes the view visible; it does not open the dialog.
        visibility = View.VISIBLE
    }

    fun hideVoiceInputView() {
        // Stops recognition and switches back to the entry container without animation before
        // hiding the whole view.
        stopSpeech()

        setInputDialogVisible(false)
        visibility = View.GONE
    }

    companion object {
        private const val TAG = "VoiceInputView"

        private const val STATE_IDLE = 0
        private const val STATE_LISTENING = 1
        private const val STATE_FINISHED = 2
    }

}
