/*
 * Spinning loading indicator: once the layout is inflated, the child image with id icon turns from
 * 0 to 360 degrees every 500 ms, at a steady speed, forever. startAnim and stopAnim reuse that one
 * animator and switch this view's visibility with it. Until onFinishInflate has run, the animator
 * is null and both calls only change visibility.
 */
package com.evtanix.hexinuilib.component.commonpage

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout

import com.evtanix.hexinuilib.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 加载中 转圈的view
 */
class LoadingRotationView : RelativeLayout {
	
	/**
	 * Built only in onFinishInflate, so it stays null when the view is constructed in code without
	 * inflation.
	 */
	private var animator: ObjectAnimator? = null
	
	constructor(context: Context) : super(context)
	
	constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
	
	constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
	
	override fun onFinishInflate() {
		// The body runs only when PatchProxy reports that no redirect handles this call; the same
		// guard opens the other methods of these pages.
		if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 52930, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
			super.onFinishInflate()
			val imageView: ImageView? = findViewById(R.id.icon)
			animator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 360f)
			animator?.duration = 500
			// With INFINITE repeats and a linear interpolator, the spin has no easing or pause
			// where 360 wraps back to 0.
			animator?.repeatCount = ValueAnimator.INFINITE
			animator?.interpolator = LinearInterpolator()
			animator?.start()
		}
	}
	
	fun startAnim() {
		if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 52931, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
			animator?.start()
			visibility = View.VISIBLE
		}
	}
	
	fun stopAnim() {
		if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 52932, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
			animator?.cancel()
			visibility = View.GONE
		}
	}
	
	companion object {
		@JvmField
		var changeQuickRedirect: ChangeQuickRedirect? = null
	}
}
