/*
 * Shows a page whose button opens the private-investor page through QualifiedInvestorAuthManager.
 * It claims every touch press but reports mostly horizontal moves as unhandled. The button is
 * looked up and wired in onFinishInflate, so the inflated layout must contain btn_go_to_auth.
 */
package com.evtanix.ifind.market.detail.auth

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.Button
import android.widget.RelativeLayout
import com.evtanix.ifind.market.R
import kotlin.math.abs

class QualifiedInvestorNoAuthPage : RelativeLayout {
    private lateinit var noAuthButton: Button
    /**
     * Press position from the last ACTION_DOWN, compared against each later move in onTouchEvent.
     */
    private var downX: Float = 0.toFloat()
    private var downY: Float = 0.toFloat()
    companion object{
        private fun onGoToAuthClick(instance:QualifiedInvestorNoAuthPage,view: android.view.View){
            val context = instance.context
            QualifiedInvestorAuthManager.openPrivateInvestorPage(context)

        }
    }
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()
        noAuthButton = findViewById(R.id.btn_go_to_auth)
        noAuthButton.setOnClickListener { onGoToAuthClick(this,it) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        // Masking drops the pointer-index bits so multi-touch action codes still match the plain
        // DOWN and MOVE cases.
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                downX = x
                downY = y
                return true
            }
            // Example: a down at (0,0) and a move to (30,10) gives 30 > 10, so false is returned;
            // a move to (10,30), or an equal split, falls through to the default handling.
            MotionEvent.ACTION_MOVE -> if (abs(x - downX) > abs(y - downY)) return false
        }
        return super.onTouchEvent(event)
    }
}
