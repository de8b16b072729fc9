/*
 * Adds View helpers for visibility, single-side padding, debounced clicks, text colour, layout
 * size and compound drawables. Debounced clicks store the last accepted click time in the view's
 * tag, so that tag must not hold anything else.
 */
package com.evtanix.global.international.component_ktx

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import kotlin.text.toLongOrNull

/**
 * The receiver is nullable, so calling this on null does nothing; show and makeInvisible behave
 * the same way.
 */
fun View?.hide() {
    this?.visibility = View.GONE
}

fun View?.show() {
    this?.visibility = View.VISIBLE
}

fun View?.makeInvisible() {
    this?.visibility = View.INVISIBLE
}


/**
 * Each padding setter passes the three current paddings back unchanged, so only one side changes.
 */
fun View.setPaddingLeft(paddingLeft: Int) {
    this.setPadding(paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom)
}

fun View.setPaddingRight(paddingRight: Int) {
    this.setPadding(this.paddingLeft, this.paddingTop, paddingRight, this.paddingBottom)
}

fun View.setPaddingTop(paddingTop: Int) {
    this.setPadding(this.paddingLeft, paddingTop, this.paddingRight, this.paddingBottom)
}


fun View.setPaddingBottom(padding: Int) {
    this.setPadding(this.paddingLeft, this.paddingTop, this.paddingRight, padding)
}


fun View.setDebouncedClickListener(
    listener: View.OnClickListener,
    interval: Int = 1000
) {
    this.setOnClickListener {
        // interval is in milliseconds, matching System.currentTimeMillis.
        onDebouncedClick(interval, listener, it)
    }
}

/**
 * A missing or non-numeric tag reads as 0, so the first click always passes. With an interval of
 * 1000, a click 600 ms after the last accepted one is dropped. The timer is not reset, because the
 * tag is only written on accepted clicks.
 */
private fun onDebouncedClick(
    interval: Int,
    listener: View.OnClickListener,
    it: View
) {
    //获取当前时间戳
    val currentTime = System.currentTimeMillis()
    //View.getTag 获取上次点击时间戳
    val lastClickTime = it.tag?.toString()?.toLongOrNull() ?: 0L
    //如果当前时间戳和上次时间戳间隔不小于 interval 则可执行点击逻辑
    if (currentTime - lastClickTime < interval) return
    //记录本次点击时间戳
    it.tag = System.currentTimeMillis()
    listener.onClick(it)

}

fun TextView.setTextColorRes(context: Context, @ColorRes colorId: Int) {
    this.setTextColor(ContextCompat.getColor(context, colorId))
}

/**
 * This needs existing layout params, since this.layoutParams is read without a null check.
 * Assigning them back makes the view lay out again.
 */
fun ViewGroup.setLayoutWidth(width: Int) {
    val layoutParams = this.layoutParams
    layoutParams.width = width
    this.layoutParams = layoutParams
}

fun ViewGroup.setLayoutHeight(height: Int) {
    val layoutParams = this.layoutParams
    layoutParams.height = height
    this.layoutParams = layoutParams
}

fun TextView.setDrawableRightRes(context: Context, @DrawableRes drawableRight: Int) {
    setDrawableRight(ContextCompat.getDrawable(context, drawableRight))
}

fun TextView.setDrawableRight(drawableRight: Drawable?) {
    // setCompoundDrawablesWithIntrinsicBounds replaces all four drawables, so setting the right
    // one clears the left, top and bottom ones, and setDrawableLeft clears the others the same
    // way.
    setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null)
}

fun TextView.setDrawableLeftRes(context: Context, @DrawableRes drawableLeft: Int) {
    setDrawableLeft(ContextCompat.getDrawable(context, drawableLeft))
}

fun TextView.setDrawableLeft(drawableLeft: Drawable?) {
    setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null)
}
