/*
 * Shows a play/pause control and a two-tab selector for a news list, and receives play, pause and
 * finish events from the shared news player through IPlayStatusChangeListener. Each reported play
 * flag is stored in playStateMap under this view's tag. playStatusChanged redraws only when that
 * tag equals the current player's tag, while finishPlay resets the view without that check. The
 * child views are bound in onFinishInflate, and until then changeState's safe calls change nothing
 * on screen.
 */
package com.evtanix.android.component.newfirstpage.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.android.component.newfirstpage.voice.IPlayStatusChangeListener
import com.evtanix.hexinuilib.component.chart_decoration.CircularTabSelectView
import com.evtanix.ifind.android.R
import com.evtanix.ifind.istrategymodule.component.global_player.GlobalPlayerManager
import com.evtanix.ifind.istrategymodule.component.global_player.zixun_player.BaseZixunPlayer
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.middleware.MiddlewareProxy

class AllDayNewsPlayView : RelativeLayout, IPlayStatusChangeListener {
    var llContainer: LinearLayout? = null
    var ivPlay: ImageView? = null
    var ivPause: ImageView? = null
    var tvPlay: TextView? = null
    var tabSegment: CircularTabSelectView? = null
    /**
     * Key for this view's entry in playStateMap, and the value compared with the player's tag in
     * canChangeState.
     */
    var tag: String = "default"
    /**
     * Last reported isPlay value for each tag, which isPlaying reads back.
     */
    var playStateMap: MutableMap<String, Boolean> = mutableMapOf()
    companion object {
        // changeState acts only on these three values; any other int leaves the views as they are.
        const val STATE_PLAY = 3
        const val STATE_PAUSE = 2
        const val STATE_INIT = 1
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    public override fun onFinishInflate() {
        super.onFinishInflate()
        llContainer = findViewById(com.evtanix.form.R.id.ll_container)
        ivPlay = findViewById(com.evtanix.ifind.android.R.id.iv_play)
        ivPause = findViewById(com.evtanix.ifind.android.R.id.iv_pause)
        tvPlay = findViewById(com.evtanix.ifind.android.R.id.tv_play)
        // The order of the labels sets the tab indexes, so index 0, selected below, is the "all"
        // label.
        var strList= mutableListOf<String>(ResFinder.getStringResource(context, R.string.ifind_string_all), ResFinder.getStringResource(context, R.string.ifind_string_import))
        tabSegment = findViewById(R.id.tabsegment)
        tabSegment?.setVisibility(View.VISIBLE)
        tabSegment?.initTab(strList)
        tabSegment?.selectTab(0)
        tabSegment?.notifyDataChanged()

    }

    fun refreshTabTheme() {
        if(tabSegment != null) {
            tabSegment?.refreshTabTheme()
        }
    }

    // Only the view whose tag matches the current player's tag reflects its state
    private  fun canChangeState():Boolean {
        var player: BaseZixunPlayer? = GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).getZixunPlayer()
        return tag == player?.getPlayerTag()
    }

    /**
     * PLAY shows the pause icon and the pause label; PAUSE and INIT both show the play icon and
     * differ only in label, resume versus play all.
     */
    fun changeState(state: Int) {
        when (state) {
            STATE_PLAY -> {
                ivPlay?.setVisibility(View.GONE)
                ivPause?.setVisibility(View.VISIBLE)
                tvPlay?.setText(context.resources.getString(R.string.ifind_string_pause))
            }
            STATE_PAUSE -> {
                ivPlay?.setVisibility(View.VISIBLE)
                ivPause?.setVisibility(View.GONE)
                tvPlay?.setText(context.resources.getString(R.string.ifind_string_resume))
            }
            STATE_INIT -> {
                ivPlay?.setVisibility(View.VISIBLE)
                ivPause?.setVisibility(View.GONE)
                tvPlay?.setText(context.resources.getString(R.string.ifind_string_play_all))
            }
        }
    }

    override fun playStatusChanged(isPlay: Boolean) {
        // The flag is stored before the tag check, so isPlaying returns the reported value even
        // when this view is not redrawn.
        playStateMap[tag] = isPlay
        if (canChangeState()) {
            if (isPlay) {
                changeState(STATE_PLAY)
            } else {
                changeState(STATE_PAUSE)
            }
        }
    }

    /**
     * Resets to the initial "play all" state. Unlike playStatusChanged, this runs without the tag
     * check; playback has ended, so no tag in playStateMap stays playing.
     */
    override fun finishPlay() {
        playStateMap.clear()
        changeState(STATE_INIT)
    }

    override fun isPlaying(): Boolean {
        // A tag that was never reported, or was removed by finishPlay's clear, gives false.
        return playStateMap[tag]?:false
    }
}
