/*
 * Shows a magnifier popup beside the finger while a chart point is dragged on the curve surface. A
 * move past the touch slop pushes true into a 500 ms debounced stream, and once moves pause the
 * main-thread subscriber sets isEnlarging and replays the stored selectPoint and lastEvent through
 * onPointMoved. From then on each move draws a region around the point at SCALE into one reused
 * bitmap and shows or moves the popup. dismissPopup ends a session, and complete ends the stream,
 * so a later move subscribes again.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.RectF
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ImageView
import android.widget.PopupWindow

import com.evtanix.android.base_common_ui.ShadowDrawable
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.base.CustomPoint
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.fennevex.R

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import kotlin.math.abs

// 点击快速放大功能图形
class EnlargePopWindow(curveGraph: CurveGraph) {
    /**
     * Set once the Observable is subscribed, since create runs its callback at that point; null
     * after complete.
     */
    private var emitter: ObservableEmitter<Boolean>? = null
    private val imageView: ImageView
    private var isSubscribed = false //是否已经添加事件监听
    private var isEnlarging = false //放大框是否显示中

    private val popupWindow: PopupWindow
    /**
     * Popup size minus the shadow inset on each side, so the image fits inside the shadow border.
     */
    private val bitmap: Bitmap
    private var canvas: Canvas? = null
    private val curveGraph = curveGraph
    private val surfaceView: CurveSurfaceView = curveGraph.parentUnit.curveSurfaceView
    private val shadowSize = surfaceView.resources.getDimensionPixelOffset(R.dimen.dp_4)
    private val shadowDrawable = ShadowDrawable(shadowSize, shadowSize)
    private val popupMargin = surfaceView.resources.getDimensionPixelOffset(R.dimen.dp_20)
    /**
     * Reused clip rectangle, reset to the bitmap size after every draw.
     */
    private val clipBounds: RectF = RectF()

    /**
     * Half the source area in graph pixels: a 200 px wide bitmap at SCALE 2 gives 50, so 100 graph
     * pixels fill it.
     */
    private var halfWidth: Float = 0f
    private var halfHeight: Float = 0f
    private var selectPoint: CustomPoint? = null
    /**
     * Private copy of the last move, replayed by the debounce subscriber.
     */
    private var lastEvent: MotionEvent? = null

    init {
        subscribeEmitter()
        val contentView =
            LayoutInflater.from(surfaceView.context).inflate(com.evtanix.ifind.android.R.layout.layout_local_enlarge, null)
        contentView.background = shadowDrawable
        imageView = contentView.findViewById(com.evtanix.ifind.android.R.id.local_enlarge_view)
        popupWindow = createPopupWindow(contentView)
        bitmap = createBitmap(shadowSize)
        clipBounds.set(0F, 0F, bitmap.width.toFloat(), bitmap.height.toFloat())
        computeHalfSizes()
        initCanvas()
    }

    private fun computeHalfSizes() {
        halfWidth = bitmap.width / 2f / SCALE
        halfHeight = bitmap.height / 2f / SCALE
    }

    /**
     * Keeps the source window inside the graph. With graph width 600 and halfWidth 50, pixelX 580
     * gives 500, pixelX 30 gives 0, and pixelX 300 gives 250.
     */
    private fun computeClampedOrigin(curSelectPoint: CustomPoint): Pair<Float, Float> {
        val srcX = if (curSelectPoint.pixelX - halfWidth < 0) {
            0f
        } else {
            if (curSelectPoint.pixelX + halfWidth > curveGraph.width) {
                curveGraph.width - halfWidth * 2
            } else {
                curSelectPoint.pixelX - halfWidth
            }
        }
        val srcY = if (curSelectPoint.pixelY - halfHeight < 0) {
            0f
        } else {
            if (curSelectPoint.pixelY + halfHeight > curveGraph.height) {
                curveGraph.height - halfHeight * 2
            } else {
                curSelectPoint.pixelY - halfHeight
            }
        }
        return Pair(srcX, srcY)
    }

    private fun createPopupWindow(contentView: View): PopupWindow {
        val w = imageView.resources.getDimensionPixelOffset(R.dimen.dp_208)
        val h = imageView.resources.getDimensionPixelOffset(R.dimen.dp_128)
        return PopupWindow(contentView, w, h)
    }

    private fun createBitmap(padding: Int): Bitmap {
        val w = popupWindow.width - 2 * padding
        val h = popupWindow.height - 2 * padding
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565)
        return bitmap
    }

    private fun showOrUpdatePopup(location: PointF) {
        if (popupWindow.isShowing) {
            // Width and height of -1 keep the popup's current size.
            popupWindow.update(location.x.toInt(), location.y.toInt(), -1, -1)
        } else {
            // The theme shadow color is applied only when the popup first appears, not on each
            // move.
            shadowDrawable.setShadowColor(CommonThemeManager.getColor(imageView.context, R.color.shadow))
            popupWindow.showAtLocation(surfaceView, Gravity.NO_GRAVITY, location.x.toInt(), location.y.toInt())
        }
    }

    /**
     * The canvas already carries the scale and the -mLeft/-mTop shift from initCanvas; this adds
     * the source offset on top and undoes it with restore.
     */
    private fun drawCurveAt(srcX: Float, srcY: Float) {
        canvas?.save()
        canvas?.translate(-srcX, -srcY)
        // Clip to the visible source area, expressed in the graph's own coordinates
        clipBounds.offset(srcX + curveGraph.mLeft, srcY + curveGraph.mTop)
        canvas?.clipRect(clipBounds)
        curveGraph.draw(0, 0, canvas)
        canvas?.restore()
        // offset changed clipBounds in place, so without this reset the offsets would add up on
        // every frame.
        clipBounds.set(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
    }

    /**
     * With room above the finger, the popup sits above it with a margin and centered on it.
     * Otherwise it is centered vertically on the finger, 2*margin to its left, or to its right if
     * that would leave the screen. For a height of 256 and rawY 200, y is -56, so the side
     * placement is used.
     */
    private fun computePopupLocation(event: MotionEvent): PointF {
        var x: Float
        var y: Float
        val padding = popupMargin
        val point = PointF()
        y = event.rawY - popupWindow.height
        point.y = y
        if (y > 0) {
            point.y = y - padding
            x = event.rawX - popupWindow.width / 2
            point.x = x
        } else {
            point.y = event.rawY - popupWindow.height / 2
            x = event.rawX - popupWindow.width - padding * 2
            point.x = x
            if (x < 0) {
                point.x = event.rawX + padding * 2
            }
        }
        return point
    }

    private fun subscribeEmitter() {
        isSubscribed = true
        // debounce passes on only the last value after 500 ms without a newer one, so the popup
        // appears only once moving pauses.
        Observable.create(ObservableOnSubscribe<Boolean> { e -> emitter = e })
            .debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                isEnlarging = it
                if (it) {
                    // Zero deltas are passed because isEnlarging is now true, so this call takes
                    // the rendering branch.
                    onPointMoved(selectPoint, lastEvent, 0f, 0f)
                }
            })
    }

    private fun initCanvas() {
        canvas = Canvas(bitmap)
        val renderMatrix = Matrix()
        // Draws are doubled, giving the magnification.
        renderMatrix.setScale(SCALE, SCALE)
        canvas?.setMatrix(renderMatrix)
        canvas?.translate(-curveGraph.mLeft.toFloat(), -curveGraph.mTop.toFloat())
    }

    fun dismissPopup() {
        if (isEnlarging) {
            isEnlarging = false
        } else {
            // A false replaces a pending true still in the debounce window, so the popup does not
            // open after the gesture ends.
            emitter?.onNext(false)
        }
        selectPoint?.isSelected = false
        popupWindow.dismiss()
    }

    fun complete() {
        emitter?.onComplete()
        emitter = null
        // Cleared so the next move past the slop subscribes a fresh stream.
        isSubscribed = false
    }

    fun onPointMoved(curSelectPoint: CustomPoint?, event: MotionEvent?, movedX: Float, movedY: Float) {
        if (curSelectPoint != null && event != null) {
            if (!isEnlarging) {
                handlePendingMove(curSelectPoint, event, movedX, movedY)
            } else {
                renderEnlarged(curSelectPoint)
                showOrUpdatePopup(computePopupLocation(event))
            }
        }
    }

    private fun handlePendingMove(curSelectPoint: CustomPoint, event: MotionEvent, movedX: Float, movedY: Float) {
        val touchSlop = ViewConfiguration.get(surfaceView.context).scaledTouchSlop
        selectPoint = curSelectPoint
        // The event is copied because the framework may reuse the original after dispatch, and the
        // debounced replay needs it later.
        lastEvent = MotionEvent.obtain(event)
        // Only a move past the touch slop asks for the popup, so small jitters do not trigger it.
        if (abs(movedX) > touchSlop || abs(movedY) > touchSlop) {
            if (!isSubscribed) {
                subscribeEmitter()
            }
            emitter?.onNext(true)
        }
    }

    private fun renderEnlarged(curSelectPoint: CustomPoint) {
        curSelectPoint.isSelected = true
        // Clears the previous frame and then fills with the theme background, so nothing earlier
        // shows through.
        canvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR) //先清理
        canvas?.drawColor(CommonThemeManager.getColor(surfaceView.context, R.color.curve_bg))
        val (srcX, srcY) = computeClampedOrigin(curSelectPoint)
        drawCurveAt(srcX, srcY)
        imageView.setImageBitmap(bitmap)
    }

    companion object {
        const val TAG = "EnlargePopWindow"
        const val SCALE = 2f
    }
}
