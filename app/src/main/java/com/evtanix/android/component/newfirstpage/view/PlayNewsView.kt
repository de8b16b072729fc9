/*
 * A play button that shows the current playback status by swapping its icon's selected flag and
 * its label. It implements IPlayStatusChangeListener, so a player reports status through
 * playStatusChanged or finishPlay. Each of those stores a playing flag and then maps it to one of
 * three display states through changeState. The child views are found in onFinishInflate and stay
 * null until then, so every later call goes through safe calls. refreshUI separately resizes the
 * button and its children from dimension resources.
 */
package com.evtanix.android.component.newfirstpage.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.android.component.newfirstpage.voice.IPlayStatusChangeListener
import com.evtanix.ifind.android.R

/**
 *
 * 播放按钮
 */
class PlayNewsView : LinearLayout,IPlayStatusChangeListener{
    /**
     * Only changeState reads these; any other value falls to the empty else branch and leaves the
     * icon and label unchanged.
     */
    companion object{
        const val STATE_INIT:Int = 1
        const val STATE_PAUSE:Int = 2
        const val STATE_PLAY:Int = 3

    }
    constructor(context: Context) : super(context) {

    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

    }


    var llContainer : LinearLayout ?= null
    var ivPlay :ImageView ?= null
    var tvPlay :TextView ?= null

    override fun onFinishInflate() {
        super.onFinishInflate()
        llContainer = findViewById<LinearLayout>(com.evtanix.form.R.id.ll_container)
        ivPlay = findViewById<ImageView>(R.id.iv_play)
        tvPlay = findViewById<TextView>(R.id.tv_play)
    }

    /**
     * 根据最新的状态更新UI
     */
    fun changeState(state :Int){
        when(state){
            STATE_INIT -> {
                // The icon is unselected for both init and pause, so only the label tells those
                // two states apart.
                ivPlay?.setSelected(false);
                tvPlay?.setText(getContext().getResources().getString(R.string.ifind_string_play_all));
            }
            STATE_PAUSE -> {
                ivPlay?.setSelected(false);
                tvPlay?.setText(getContext().getResources().getString(R.string.ifind_string_resume));
            }
            STATE_PLAY -> {
                ivPlay?.setSelected(true);
                tvPlay?.setText(getContext().getResources().getString(R.string.ifind_string_pause));
            }
            else -> {
            }
        }
    }

    /**
     * 标记是不是正在播放
     */
    var playState :Boolean = false
    /**
     * 判断是不是正在播放
     */
    override fun isPlaying(): Boolean {
        // Only finishPlay and playStatusChanged set this flag; calling changeState directly does
        // not change it.
        return playState
    }

    /**
     * 结束播放
     */
    override fun finishPlay() {
        // This clears playState and resets the icon and label.
        playState = false
        changeState(STATE_INIT)
    }

    /**
     * 播放状态发生变化
     */
    override fun playStatusChanged(isPlay: Boolean) {
        playState = isPlay
        // For example, playStatusChanged(false) stores false and shows the resume label with an
        // unselected icon.
        if(isPlay){
            changeState(STATE_PLAY)
        }else{
            changeState(STATE_PAUSE)
        }
    }

    fun refreshUI(){
        // If the view has no layout params yet, the height here and the sizes on the next lines
        // are skipped.
        layoutParams?.height = context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_35)
        ivPlay?.layoutParams?.width = context.resources.getDimensionPixelSize(com.evtanix.form.R.dimen.global_18)
        ivPlay?.layoutParams?.height = context.resources.getDimensionPixelSize(com.evtanix.form.R.dimen.global_18)
        // getDimension already returns pixels, so the unit must be PX; with the default SP unit
        // the size would be scaled a second time.
        tvPlay?.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.resources.getDimension(com.evtanix.evmelin.R.dimen.global_13))
    }
}
