/*
 * A placeholder layout whose image and tip text are looked up by id once inflation finishes, then
 * filled or made clickable through small setters. Each setter checks for a null child, so calls
 * made before onFinishInflate, or on a layout lacking those ids, do nothing.
 */
package com.evtanix.ifind.researchreport.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.ifind.researchreport.R

class CommonNoDataView : RelativeLayout {
    private  var imageView : ImageView? = null
    var tipsView: TextView? = null
        private set

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()
        imageView = findViewById<ImageView>(R.id.iv_no_data)
        tipsView = findViewById<TextView>(R.id.tv_tips)
        // Replaces any layout params set so far with MATCH_PARENT on both axes, so the placeholder
        // fills its parent.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Attaches the same listener to both the image and the tip text, so a tap on either fires it.
     */
    fun setContentOnClickListener(onClickListener: View.OnClickListener){
        this.setImgOnClickListener(onClickListener)
        this.setTipsOnClickListener(onClickListener)
    }

    fun setImg(drawable: Drawable){
        imageView?.let {
            // The drawable is set as the view background rather than as its image source.
            it.background = drawable
        }
    }

    fun setTips(tips: String){
        tipsView?.let {
            it.text = tips
        }
    }

    fun setImgOnClickListener(onClickListener: View.OnClickListener){
        imageView?.let {
            it.setOnClickListener(onClickListener)
        }
    }

    fun setTipsOnClickListener(onClickListener: View.OnClickListener){
        tipsView?.let {
            it.setOnClickListener(onClickListener)
        }
    }
}
