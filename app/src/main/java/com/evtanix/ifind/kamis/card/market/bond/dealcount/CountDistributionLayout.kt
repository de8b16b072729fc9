/*
 * Shows three counts as labelled texts above a bar split into three weighted segments, and shifts
 * the middle label so it sits over the middle segment. onFinishInflate must run first, because it
 * binds the lateinit text and segment views that updateZhangDie and applyWeights read.
 * updateZhangDie sets the labels and turns the counts into weights. applyWeights writes those
 * weights into each segment's LinearLayout params. updateZhangDie then measures the label text
 * against the current textLayout width to set the middle label's left padding. Each method first
 * calls PatchProxy and returns early when the result reports the call as supported.
 */
package com.evtanix.ifind.kamis.card.market.bond.dealcount

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.ifind.android.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class CountDistributionLayout @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    private lateinit var textLayout: LinearLayout

    private lateinit var leftText: TextView
    private lateinit var middleText: TextView
    private lateinit var rightText: TextView

    private lateinit var leftView: View
    private lateinit var middleView: View
    private lateinit var rightView: View

    /**
     * Smallest weight a segment gets when the counts are positive, so a zero or tiny share still
     * shows as a sliver; a share equal to this floor is also set to it.
     */
    private val minRatio = 0.015f

    //设置左中右三段 view 的权重
    private fun applyWeights(leftRatio: Float, middleRatio: Float, rightRatio: Float) {
        if (PatchProxy.proxy(
                arrayOf(leftRatio, middleRatio, rightRatio),
                this,
                changeQuickRedirect,
                false,
                69961,
                arrayOf(
                    Float::class.javaPrimitiveType,
                    Float::class.javaPrimitiveType,
                    Float::class.javaPrimitiveType,
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The casts are nullable, so a view without params gets no weight; the params are assigned
        // back so that the views lay out again with the new weights.
        val leftParams = leftView.layoutParams as LinearLayout.LayoutParams?
        val middleParams = middleView.layoutParams as LinearLayout.LayoutParams?
        val rightParams = rightView.layoutParams as LinearLayout.LayoutParams?
        leftParams?.weight = leftRatio
        middleParams?.weight = middleRatio
        rightParams?.weight = rightRatio
        leftView.layoutParams = leftParams
        middleView.layoutParams = middleParams
        rightView.layoutParams = rightParams
    }

    override fun onFinishInflate() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 69960, arrayOf(), Void.TYPE)
                .isSupported
        ) {
            return
        }
        super.onFinishInflate()

        // All seven IDs are looked up among this layout's inflated children, so the XML using this
        // class must define each of them.
        textLayout = findViewById(R.id.text_layout)

        leftText = findViewById(R.id.left_text)
        middleText = findViewById(R.id.middle_text)
        rightText = findViewById(R.id.right_text)

        leftView = findViewById(R.id.left_view)
        middleView = findViewById(R.id.middle_view)
        rightView = findViewById(R.id.right_view)
    }

    fun updateZhangDie(leftNum: Int, middleNum: Int, rightNum: Int) {
        if (PatchProxy.proxy(
                arrayOf(leftNum, middleNum, rightNum),
                this,
                changeQuickRedirect,
                false,
                69962,
                arrayOf(
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        leftText.text = "T:$leftNum"
        middleText.text = "G:$middleNum"
        rightText.text = "D:$rightNum"
        // The sum is an Int; when it is zero, or overflows to zero or below, the else branch gives
        // all three segments equal weight.
        val totalNum = leftNum + middleNum + rightNum
        if (totalNum > 0) {
            var leftViewPercent = leftNum.toFloat() / totalNum
            if (leftViewPercent <= minRatio) {
                leftViewPercent = minRatio
            }
            var middleViewPercent = middleNum.toFloat() / totalNum
            if (middleViewPercent <= minRatio) {
                middleViewPercent = minRatio
            }
            // The right share is the remainder rather than rightNum / total, e.g. counts 0, 1, 99
            // give left 0 and middle 0.01, both floored to 0.015, so right is 0.97.
            var rightViewPercent = 1 - leftViewPercent - middleViewPercent
            if (rightViewPercent <= minRatio) {
                rightViewPercent = minRatio
            }
            //调整view权重和对齐方式
            applyWeights(
                leftRatio = leftViewPercent,
                middleRatio = middleViewPercent,
                rightRatio = rightViewPercent
            )

            val leftTextWidth = leftText.paint.measureText(leftText.text.toString())
            val middleTextWidth = middleText.paint.measureText(middleText.text.toString())
            val rightTextWidth = rightText.paint.measureText(rightText.text.toString())
            // Usable width drops DP_1 on each side; before the first layout pass textLayout.width
            // is zero, and the padding below then ends up clamped to 0.
            val width =
                textLayout.width - context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_1) * 2
            // Flooring can push the sum above 1, so each share is divided by totalWeight before
            // being turned into pixels.
            val totalWeight = leftViewPercent + middleViewPercent + rightViewPercent
            val leftViewWidth: Float = leftViewPercent / totalWeight * width
            // Example: width 300, weights 0.5/0.3/0.2 and 40 px labels give 150 - 40 = 110, plus
            // (90 - 40) / 2 = 25, so a padding of 135.
            var start = if (leftViewWidth > leftTextWidth) {
                leftViewWidth - leftTextWidth
            } else {
                0f
            }
            start += (middleViewPercent / totalWeight * width - middleTextWidth) / 2
            // If the left segment plus the middle and right labels is wider than the bar, the
            // padding instead leaves room for all three labels and DP_8 before the right edge.
            if ((leftViewWidth + middleTextWidth + rightTextWidth) > width) {
                start = width - rightTextWidth - middleTextWidth - leftTextWidth -
                        context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_8)
            }
            if (start < 0) {
                start = 0f
            }
            middleText.gravity = Gravity.LEFT
            middleText.setPadding(start.toInt(), 0, 0, 0)
        } else {
            applyWeights(
                leftRatio = 1f,
                middleRatio = 1f,
                rightRatio = 1f,
            )
            // Centres the middle label and resets any padding left by an earlier call with
            // positive counts.
            middleText.gravity = Gravity.CENTER
            middleText.setPadding(0, 0, 0, 0)
        }
    }

    companion object {

        /**
         * 补丁框架识别字段
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
