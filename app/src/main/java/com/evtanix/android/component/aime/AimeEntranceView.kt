/*
 * Entrance bar for the voice assistant: a talk icon that opens the assistant dialog, a draw-line
 * icon that starts circle selection, and a view flipper that rotates recommended questions.
 * onFinishInflate binds the lateinit child views, applies theme colors, installs listeners, shows
 * a placeholder question and registers for theme changes, so it must run before setQuestionData or
 * notifyThemeChanged. setAimeDialogParam supplies the scene and entry scene that every dialog
 * opened here uses. Question holders are reused across setQuestionData calls, and clicking a
 * question opens the dialog and drops that question from the rotation. Shows and clicks are
 * reported through AimeCbas.
 */
package com.evtanix.android.component.aime

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.tordabex.chat.AimeEntranceParam
import com.tordabex.chat.AimeVoiceAssistantDialog
import com.tordabex.chat.VoiceAssistantScene
import com.tordabex.circleselect.AIMECircleSelectService
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.component.aime.model.AimeRecommendResponseModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.form.R
import com.evtanix.hexinuilib.component.NewViewFlipper
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class AimeEntranceView : RelativeLayout, OnThemeChangeListener {
    private lateinit var aimeTalkIcon: ImageView
    private lateinit var aimeDivide: View
    private lateinit var drawLineIV: ImageView
    private var entranceListener: AimeEntranceListener? = null

    private var scene: VoiceAssistantScene? = null
    private var dialogParam: AimeEntranceParam? = null
    private lateinit var questionViewFlipper: NewViewFlipper
    /**
     * Written only by setViewType; the SWITCH value is replaced right away by the recursive call.
     */
    private var entranceType = ENTRANCE_TYPE_NORMAL
    private var viewStatus = STATUS_COLLAPSE
    /**
     * Grows to the largest question count ever set and never shrinks; holder i is rebound to
     * question i on each update.
     */
    private var questionHolders = mutableListOf<QuestionViewHolder>()
    /**
     * A copy of the latest data, so removals made by click handlers do not touch the caller's
     * list.
     */
    private var questions = mutableListOf<AimeRecommendResponseModel.Query>()
    /**
     * Placeholder entry; it is compared against shown questions so it is never reported as a real
     * query.
     */
    private val defaultQuery = AimeRecommendResponseModel.Query().apply {
        query = "向我提问..."
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    // The placeholder prompt opens the dialog with an empty question.
    private fun normalizeQuery(query: String?): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(query), this, changeQuickRedirect, false, 19451, arrayOf(String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // A null query also becomes an empty string; any other text passes through unchanged.
        return if (query == defaultQuery.query) "" else query.orEmpty()
    }

    private fun showDefaultQuestion() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19449, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // Gives the flipper one entry before real questions arrive; a single question does not
        // start flipping.
        setQuestionData(mutableListOf(defaultQuery))
    }

    fun showRightView() {}

    fun hideRightView() {}

    fun hide() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19453, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        visibility = View.GONE
    }

    /**
     * Reads the bound child views, so it can only run after onFinishInflate. The gradient colors
     * are constants and all eight corner radii equal DP_4, so only the background, divider and
     * title colors follow the skin.
     */
    override fun notifyThemeChanged() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19454, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        setBackgroundColor(SkinManager.getInstance().getColor(R.color.color_B1_fg))
        aimeDivide.setBackgroundColor(SkinManager.getInstance().getColor(R.color.color_E2))
        val drawable = GradientDrawable()
        drawable.orientation = GradientDrawable.Orientation.TL_BR
        drawable.setColors(intArrayOf(Color.parseColor("#0F3366FF"), Color.parseColor("#0F7333FF")))
        val radius = resources.getDimension(com.fennevex.R.dimen.DP_4)
        drawable.gradientRadius = radius
        drawable.cornerRadii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
        drawable.setGradientCenter(0f,0f)
        questionViewFlipper.background = drawable
        // Recolors every holder, including ones not currently in the flipper.
        questionHolders.forEach { it.titleView?.setTextColor(SkinManager.getInstance().getColor(R.color.color_T1)) }
    }

    override fun onFinishInflate() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19447, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        super.onFinishInflate()
        aimeTalkIcon = findViewById(R.id.aime_talk_icon)
        questionViewFlipper = findViewById(R.id.talk_view_flipper)
        drawLineIV = findViewById(R.id.aime_draw_line)
        aimeDivide = findViewById(R.id.aime_divide)
        notifyThemeChanged()

        aimeTalkIcon.setOnClickListener {
            AimeCbas.logClick()
            // The builder falls back to COMMON when no param is set, while setEntryScene and
            // setScene may receive null.
            AimeVoiceAssistantDialog.newBuilder(dialogParam?.scene ?: VoiceAssistantScene.COMMON)
                .setEntryScene(dialogParam?.entranceType)
                .setScene(dialogParam?.scene).show()
        }

        // Reports each question as it flips into view, found through the tag set in
        // setQuestionData; views without a Query tag are ignored.
        questionViewFlipper.setOnFlipperChangeListener { _, view ->
            val query = view.tag
            if (query != null && query is AimeRecommendResponseModel.Query) {
                AimeCbas.logQueryShow(query)
            }
        }
        showDefaultQuestion()
        drawLineIV.setOnClickListener {
            AIMECircleSelectService.instance.startCircleSelect()
        }

        ThemeManager.addThemeChangeListener(this)
    }

    fun setAimeEntranceListener(entranceListener: AimeEntranceListener?) {
        this.entranceListener = entranceListener
    }

    fun setAimeDialogParam(aimeDialogParam: AimeEntranceParam?) {
        this.dialogParam = aimeDialogParam
    }

    /**
     * An empty list replaces questions but leaves the flipper's current views and flipping state
     * as they were. Example: 1 existing holder and 3 questions means 2 more holders are inflated.
     */
    fun setQuestionData(data: MutableList<AimeRecommendResponseModel.Query>) {
        if (PatchProxy.proxy(arrayOf<Any?>(data), this, changeQuickRedirect, false, 19450, arrayOf(
                MutableList::class.java), Void.TYPE).isSupported) {
            return
        }
        questions = ArrayList(data)
        if (questionHolders.size < questions.size) {
            repeat(questions.size - questionHolders.size) {
                // Inflated without a parent; the flipper sets the layout params when the view is
                // added.
                val view = LayoutInflater.from(context).inflate(R.layout.aime_question_view, null,
                        false)
                questionHolders.add(QuestionViewHolder(view))
            }
        }
        if (questions.size > 0) {
            questionViewFlipper.stopFlipping()
            questionViewFlipper.removeAllViews()
            questionViewFlipper.clearDisappearingChildren()
            questions.forEachIndexed { index, query ->
                if (index in questionHolders.indices) {
                    // A null query text is shown as an empty title.
                    val title = query.query?.let { it } ?: ""
                    val holder = questionHolders[index]
                    holder.titleView?.text = title
                    holder.titleView?.setTextColor(SkinManager.getInstance().getColor(R.color.color_T1))
                    holder.titleView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(com.fennevex.R.dimen.DP_15))
                    // Example: with 3 questions, a click opens the dialog, then removes that view
                    // and question, leaving 2 in rotation. At 1 question the view stays and
                    // flipping stops.
                    holder.itemView.setOnClickListener {
                        if (query != defaultQuery) {
                            AimeCbas.logQueryClick(query)
                        }

                        AimeVoiceAssistantDialog.newBuilder(dialogParam?.scene ?: VoiceAssistantScene.COMMON)
                            .setEntryScene(dialogParam?.entranceType)
                            .setQuestion(normalizeQuery(query.query))
                            .setScene(dialogParam?.scene).show()
                        if (questions.size > 1) {
                            questionViewFlipper.removeView(holder.itemView)
                            questions.remove(query)
                        } else {
                            questionViewFlipper.stopFlipping()
                        }
                    }
                    // Read back by the flipper change listener to log the show event.
                    holder.itemView.tag = query
                    questionViewFlipper.addView(holder.itemView)
                }
            }

            if (questions.size > 1) {
                questionViewFlipper.startFlipping()
            }

            // The first question is logged here directly; the placeholder is skipped.
            val first = questions.firstOrNull()
            if (first != defaultQuery && first != null) {
                AimeCbas.logQueryShow(first)
            }
        }
    }

    fun setScene(scene: VoiceAssistantScene?) {
        this.scene = scene
    }

    /**
     * SWITCH resolves to EXPAND or CLOSE from AimeEntranceSupportUtils.isPlanB() and recurses
     * once. CLOSE and EXPAND store the status, NORMAL calls showRightView, and any other type is
     * only stored.
     */
    fun setViewType(type: Int, status: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(type, status), this, changeQuickRedirect, false, 19448, arrayOf(Int::class.java, Int::class.java), Void.TYPE).isSupported) {
            return
        }
        entranceType = type
        when (entranceType) {
            ENTRANCE_TYPE_CLOSE -> {
                viewStatus = status
            }

            ENTRANCE_TYPE_EXPAND -> {
                viewStatus = status
            }

            ENTRANCE_TYPE_NORMAL -> {
                showRightView()
            }

            ENTRANCE_TYPE_SWITCH -> {
                if (AimeEntranceSupportUtils.isPlanB()) {
                    setViewType(ENTRANCE_TYPE_EXPAND, status)
                } else {
                    setViewType(ENTRANCE_TYPE_CLOSE, status)
                }
            }
        }
    }

    fun show() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19452, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        visibility = View.VISIBLE
    }

    /**
     * titleView is looked up once from the view passed to the constructor.
     */
    class QuestionViewHolder(itemView: View) {
        var itemView: View = itemView
            set(value) {
                if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 19459, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                    return
                }
                field = value
            }
        var titleView: TextView? = itemView.findViewById(R.id.question_title)

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    interface AimeEntranceListener {
        fun onEntranceShow()

        fun onEntranceHide()

        fun onEntranceClose()
    }

    /**
     * STATUS and ENTRANCE_TYPE values overlap, since 2 is both STATUS_COLLAPSE and
     * ENTRANCE_TYPE_EXPAND, so the two arguments of setViewType must not be swapped.
     */
    companion object {
        const val STATUS_EXPAND: Int = 1
        const val STATUS_COLLAPSE: Int = 2
        const val ENTRANCE_TYPE_EXPAND: Int = 2
        const val ENTRANCE_TYPE_CLOSE: Int = 1
        const val ENTRANCE_TYPE_NORMAL: Int = 3
        const val ENTRANCE_TYPE_SWITCH: Int = -1
        const val TAG = "AimeEntranceView"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
