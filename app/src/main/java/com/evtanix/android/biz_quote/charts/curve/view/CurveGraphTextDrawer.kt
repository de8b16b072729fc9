/*
 * Draws small labels (the digits 1–9 and a few single characters) at given x positions on a curve
 * chart. Each label can also have a dot, a dashed connector line, a small triangle and a
 * translucent rounded background, stacked vertically from an anchor value. dispatchDrawText reads
 * a code series from the first drawn data id and looks each code up in textModels. It fills one
 * reused TextDrawModel.Builder according to the line's techType and passes the result to
 * drawTextModel, which turns values into y through CurveGraphLine.calcValueY. drawTextModel resets
 * the caller's Paint for every label and shares CurveGraphLine.linePath with other drawing code.
 * withData must run before the other with* calls, because those calls do nothing while the builder
 * holds no model.
 */
package com.evtanix.android.biz_quote.charts.curve.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF
import android.util.SparseArray
import com.evtanix.ifind.tool.constants.EQConstants
import com.evtanix.android.biz_frame.startup.HexinApplication
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser
import com.evtanix.android.biz_quote.charts.curve.data.BandRadarModel
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraphTextDrawer.TextDrawModel.Direction
import com.evtanix.ifind.android.R
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.evtanix.util.Log
import com.landevex.utils.StringUtils

/**
 * Stateless apart from the textModels table, so one drawing call does not affect the next except
 * through the Paint and CurveGraphLine.linePath it writes.
 */
object CurveGraphTextDrawer {

    private const val TAG = "CurveGraphTextDrawer"

    /**
     * Describes one label. textId is the key into textModels, and baseData is the value whose y
     * anchors the stack. subData is the anchor used instead when the stack does not fit in its
     * default direction and is flipped.
     */
    data class TextDrawModel(
        var textId: Int,
        var baseData: Double,
        var subData: Double
    ) {
        /**
         * Optional parts: null for point, line, triangle or background means that part is not
         * drawn and takes no vertical space, and null textModel makes drawTextModel draw nothing
         * at all.
         */
        var textModel: TextModel? = null
        var textBackground: TextBackgroundModel? = null
        var triangle: TriangleModel? = null
        var line: LineModel? = null
        var point: PointModel? = null

        /**
         * UP stacks the parts at smaller y than the anchor, that is higher on screen; DOWN stacks
         * them at larger y.
         */
        enum class Direction {
            UP, DOWN
        }


        /**
         * color is a color resource id resolved through CommonThemeManager at draw time, and
         * textSizeId is a dimen resource id turned into pixels by dimenToPixels.
         */
        data class TextModel(
            val text: String,
            val color: Int,
            var direction: Direction,
            val textSizeId: Int = com.fennevex.R.dimen.dp_9
        )

        /**
         * alpha is on the 0–255 scale and truncated by toInt when applied, so 255 * 0.3f = 76.5
         * becomes 76. corner is a dimen resource id, where null gives a radius of 0, and
         * horizontalPadding is in pixels on each side.
         */
        data class TextBackgroundModel(
            val color: Int,
            val alpha: Float,
            val corner: Int? = 0,
            val horizontalPadding: Float = 0f
        )

        /**
         * height is a dimen resource id and alpha is on the 0–255 scale; the triangle's base width
         * comes from the label width, not from this model.
         */
        data class TriangleModel(
            val height: Int,
            val color: Int,
            val alpha: Float
        )

        /**
         * height is a dimen resource id; a null pathEffect keeps whatever effect the paint already
         * has.
         */
        data class LineModel(
            val height: Int,
            val color: Int,
            val pathEffect: DashPathEffect? = null
        )

        /**
         * radius and yOffset are already in pixels; the dot takes radius * 2 + yOffset of vertical
         * space, with yOffset left as a gap between anchor and dot.
         */
        data class PointModel(
            val color: Int,
            val radius: Float,
            val style: Paint.Style = Paint.Style.FILL,
            val yOffset: Float = 0f
        )

        /**
         * Holds a single TextDrawModel and mutates it on every withData, so build() keeps
         * returning the same instance. Each built model must therefore be drawn before the next
         * withData, as dispatchDrawText does by drawing inside the same loop pass.
         */
        class Builder {

            private var model: TextDrawModel? = null


            /**
             * A textId missing from textModels leaves the builder untouched, so build() then
             * returns the previous model or null. subData defaults to baseData, and when the model
             * is reused every optional part is cleared so one label's line or dot does not carry
             * into the next.
             */
            fun withData(textId: Int, baseData: Double, subData: Double? = null): Builder {
                val textModel = CurveGraphTextDrawer.textModels[textId] ?: return this
                val mSubData = subData ?: baseData
                if (model == null) {
                    model = TextDrawModel(textId = textId, baseData = baseData, subData = mSubData).apply {
                        this.textModel = textModel
                    }
                } else {
                    model?.apply {
                        this.textId = textId
                        this.baseData = baseData
                        this.subData = mSubData
                        this.textModel = textModel
                        this.line = null
                        this.textBackground = null
                        this.point = null
                        this.triangle = null
                    }
                }
                return this
            }

            /**
             * Like the other with* methods, this does nothing until withData has created a model.
             */
            fun withLine(lineModel: LineModel): Builder {
                model?.line = lineModel
                return this
            }

            fun withPoint(pointModel: PointModel): Builder {
                model?.point = pointModel
                return this
            }

            fun withTextBackground(textBackgroundModel: TextBackgroundModel): Builder {
                model?.textBackground = textBackgroundModel
                return this
            }

            fun withTriangle(triangleModel: TriangleModel): Builder {
                model?.triangle = triangleModel
                return this
            }

            /**
             * Returns null only when no withData call has yet found its textId in textModels.
             */
            fun build(): TextDrawModel? {
                return model
            }
        }
    }

    /**
     * Codes as they appear in the code series; 10 and 0 have no entry in textModels, so those
     * values draw nothing.
     */
    const val ID_1 = 1
    const val ID_2 = 2
    const val ID_3 = 3
    const val ID_4 = 4
    const val ID_5 = 5
    const val ID_6 = 6
    const val ID_7 = 7
    const val ID_8 = 8
    const val ID_9 = 9

    const val ID_11 = 11
    const val ID_12 = 12
    const val ID_13 = 13
    const val ID_14 = 14
    const val ID_15 = 15
    const val ID_16 = 16
    const val ID_17 = 17
    const val ID_18 = 18
    const val ID_19 = 19
    const val ID_20 = 20
    const val ID_21 = 21
    const val ID_22 = 22
    const val ID_0 = 0


    /**
     * Codes 11–19 reuse the digit labels of 1–9 but point DOWN. Codes 1–9, 20 and 21 point UP, and
     * 22 points DOWN. The direction here is only the default; drawTextModel may flip it per draw
     * without changing these shared entries.
     */
    val textModels = SparseArray<TextDrawModel.TextModel>().apply {
        put(ID_1, TextDrawModel.TextModel("1", R.color.sqjz_yellow, Direction.UP))
        put(ID_2, TextDrawModel.TextModel("2", R.color.sqjz_yellow, Direction.UP))
        put(ID_3, TextDrawModel.TextModel("3", R.color.sqjz_yellow, Direction.UP))
        put(ID_4, TextDrawModel.TextModel("4", R.color.sqjz_yellow, Direction.UP))
        put(ID_5, TextDrawModel.TextModel("5", R.color.sqjz_yellow, Direction.UP))
        put(ID_6, TextDrawModel.TextModel("6", R.color.sqjz_yellow, Direction.UP))
        put(ID_7, TextDrawModel.TextModel("7", R.color.sqjz_yellow, Direction.UP))
        put(ID_8, TextDrawModel.TextModel("8", R.color.sqjz_yellow, Direction.UP))
        put(ID_9, TextDrawModel.TextModel("9", com.fennevex.R.color.green_009900, Direction.UP))

        put(ID_11, TextDrawModel.TextModel("1", R.color.sqjz_yellow, Direction.DOWN))
        put(ID_12, TextDrawModel.TextModel("2", R.color.sqjz_yellow, Direction.DOWN))
        put(ID_13, TextDrawModel.TextModel("3", R.color.sqjz_yellow, Direction.DOWN))
        put(ID_14, TextDrawModel.TextModel("4", R.color.sqjz_yellow, Direction.DOWN))
        put(ID_15, TextDrawModel.TextModel("5", R.color.sqjz_yellow, Direction.DOWN))
        put(ID_16, TextDrawModel.TextModel("6", R.color.sqjz_yellow, Direction.DOWN))
        put(ID_17, TextDrawModel.TextModel("7", R.color.sqjz_yellow, Direction.DOWN))
        put(ID_18, TextDrawModel.TextModel("8", R.color.sqjz_yellow, Direction.DOWN))
        put(ID_19, TextDrawModel.TextModel("9", com.fennevex.R.color.red_E93030, Direction.DOWN))
        put(ID_20, TextDrawModel.TextModel("高", com.fennevex.R.color.green_009900, Direction.UP))
        put(ID_21, TextDrawModel.TextModel("损", com.fennevex.R.color.green_009900, Direction.UP))
        put(ID_22, TextDrawModel.TextModel("低", com.fennevex.R.color.red_E93030, Direction.DOWN))
    }

    /**
     * Sums the height of every present part, then chooses a direction so the stack stays between
     * top and bottom. It draws dot, line and triangle in that order, then the label, then the
     * background. All y offsets come from the same running sums, so the parts touch end to end.
     */
    private fun drawTextModel(
        canvas: Canvas,
        paint: Paint,
        textDrawModel: TextDrawModel,
        posXArg: Float,
        maxValue: Double,
        minValue: Double,
        top: Int,
        bottom: Int,
        isStart: Boolean,
        isEnd: Boolean
    ) {
        val textModel = textDrawModel.textModel ?: return
        // Clears everything the caller or an earlier label set on the shared Paint.
        paint.reset()
        val textSize = dimenToPixels(textModel.textSizeId)
        paint.textSize = textSize
        var posX = posXArg
        var drawPosY = CurveGraphLine.calcValueY(textDrawModel.baseData, maxValue, minValue, top, bottom)
        // Total height of the stack. For example, a dot with radius 3 and yOffset 2 (8), a 20px
        // line, no triangle and 12px text give 40.
        var spaceY = 0f

        val point = textDrawModel.point
        val pointSpaceY = point?.run {
            radius * 2 + yOffset
        } ?: 0f
        spaceY += pointSpaceY

        val line = textDrawModel.line
        // dimenToPixels(null) is 0, so a missing line or triangle adds no space.
        val lineSpaceY = dimenToPixels(line?.height)
        spaceY += lineSpaceY

        val triangle = textDrawModel.triangle
        val triangleSpaceY = dimenToPixels(triangle?.height)
        spaceY += triangleSpaceY


        val textHeight = CurveGraphLine.measureTextHeight(paint)
        spaceY += textHeight

        // Kept local so a flip affects only this draw and not the shared TextModel.
        var direction = textModel.direction


        var linePointStartY = 0f
        var lineStartY = 0f
        var textStartY = 0f


        // Screen y grows downward. With spaceY 40, an UP label at drawPosY 50 and top 20 gives 50
        // - 40 = 10 ≤ 20, so it flips to DOWN and re-anchors at subData.
        if (textModel.direction == Direction.UP) {
            if (drawPosY - spaceY <= top) {
                direction = Direction.DOWN
                drawPosY = CurveGraphLine.calcValueY(textDrawModel.subData, maxValue, minValue, top, bottom)
                linePointStartY = drawPosY + pointSpaceY
                lineStartY = linePointStartY + lineSpaceY
                // Going down, the text box starts right below the triangle.
                textStartY = lineStartY + triangleSpaceY
            } else {
                linePointStartY = drawPosY - pointSpaceY
                lineStartY = linePointStartY - lineSpaceY
                // Going up, textStartY is the top of the text box, so the text height is taken off
                // as well.
                textStartY = lineStartY - triangleSpaceY - textHeight
            }
        } else {
            // Mirror of the UP case: a DOWN stack that would reach bottom flips UP and re-anchors
            // at subData.
            if (drawPosY + spaceY >= bottom) {
                drawPosY = CurveGraphLine.calcValueY(textDrawModel.subData, maxValue, minValue, top, bottom)
                direction = Direction.UP
                linePointStartY = drawPosY - pointSpaceY
                lineStartY = linePointStartY - lineSpaceY
                textStartY = lineStartY - triangleSpaceY - textHeight
            } else {
                linePointStartY = drawPosY + pointSpaceY
                lineStartY = linePointStartY + lineSpaceY
                textStartY = lineStartY + triangleSpaceY
            }
        }

        // The centre is moved one radius past yOffset, so the dot fills exactly the pointSpaceY
        // band next to the anchor.
        point?.run {
            paint.color = CommonThemeManager.getColor(HexinApplication.getApplication(), color)
            paint.style = style
            canvas.drawCircle(
                posX,
                if (direction == Direction.UP) {
                    drawPosY - yOffset - radius
                } else {
                    drawPosY + yOffset + radius
                },
                radius,
                paint
            )
        }

        line?.run {
            // The previous effect is restored after the line, so the dash does not reach the
            // triangle or the text.
            val lastPathEffect = paint.pathEffect
            paint.pathEffect = pathEffect ?: lastPathEffect
            val stopY = if (direction == Direction.UP) {
                linePointStartY - lineSpaceY
            } else {
                linePointStartY + lineSpaceY
            }
            // linePath is shared with other curve drawing, so it is reset before each new shape.
            CurveGraphLine.linePath.reset()
            CurveGraphLine.linePath.moveTo(posX, linePointStartY)
            CurveGraphLine.linePath.lineTo(posX, stopY)
            paint.color = CommonThemeManager.getColor(HexinApplication.getApplication(), color)
            paint.style = Paint.Style.STROKE

            canvas.drawPath(CurveGraphLine.linePath, paint)
            paint.pathEffect = lastPathEffect
        }


        // This width sizes both the triangle base and the background. For numeric labels it is
        // doubled and the text is bolded after measuring, so a 6px digit counts as 12; the
        // character labels keep their measured width.
        var triangleAndTextWidth = paint.measureText(textModel.text)
        if (StringUtils.isNumeric(textModel.text)) {
            paint.isFakeBoldText = true
            triangleAndTextWidth *= 2
        }

        triangle?.run {
            paint.color = CommonThemeManager.getColor(HexinApplication.getApplication(), color)
            paint.style = Paint.Style.FILL
            // Alpha is set after the color because setting the color also sets its alpha.
            paint.alpha = alpha.toInt()
            CurveGraphLine.linePath.reset()

            CurveGraphLine.linePath.moveTo(posX, lineStartY)

            // Half-base of the triangle is a quarter of the width, halved again at the first or
            // last position. A width of 12 gives 3px, or 1.5px at the edges.
            val xOffset = if (isStart || isEnd) {
                triangleAndTextWidth / 4 / 2
            } else {
                triangleAndTextWidth / 4
            }
            val stopY = if (direction == Direction.UP) {
                lineStartY - triangleSpaceY
            } else {
                lineStartY + triangleSpaceY
            }
            CurveGraphLine.linePath.lineTo(
                posX - xOffset,
                stopY
            )
            CurveGraphLine.linePath.lineTo(
                posX + xOffset,
                stopY
            )
            CurveGraphLine.linePath.close()
            canvas.drawPath(CurveGraphLine.linePath, paint)
            // Back to opaque so later parts are not faded.
            paint.alpha = 255
        }

        // The label is shifted inward by a quarter width at the first and last positions. The
        // shift comes after the triangle, so the triangle stays on the data x while the text and
        // background move.
        if (isStart) {
            posX += triangleAndTextWidth / 4
        }
        if (isEnd) {
            posX -= triangleAndTextWidth / 4
        }

        // The baseline is the text top plus the font height, raised by one density unit.
        val textOffsetY = EQConstants.density * 1
        val fontHeight = paint.descent() - paint.ascent()
        paint.textAlign = Paint.Align.CENTER
        paint.style = Paint.Style.FILL
        paint.color = CommonThemeManager.getColor(HexinApplication.getApplication(), textModel.color)
        canvas.drawText(textModel.text, posX, textStartY + fontHeight - textOffsetY, paint)

        // The translucent fill is drawn after the text, over it. It spans the label width plus
        // padding on each side and the height measured by CurveGraphLine.measureTextHeight.
        textDrawModel.textBackground?.run {
            paint.style = Paint.Style.FILL
            paint.color = CommonThemeManager.getColor(HexinApplication.getApplication(), color)
            paint.alpha = alpha.toInt()
            val cornerSize = dimenToPixels(corner)
            canvas.drawRoundRect(
                RectF(
                    posX - (triangleAndTextWidth / 2) - horizontalPadding,
                    textStartY,
                    posX + (triangleAndTextWidth / 2) + horizontalPadding,
                    textStartY + textHeight
                ),
                cornerSize,
                cornerSize,
                paint
            )
            paint.alpha = 255
        }
    }

    /**
     * Resolves a dimen resource id to pixels through the application's Resources, and treats null
     * as 0.
     */
    private fun dimenToPixels(dimen: Int?): Float {
        return dimen?.let {
            HexinApplication.getApplication().resources.getDimension(it)
        } ?: 0f
    }

    /**
     * Treats ±Int.MAX_VALUE and whatever CurveObj.isInvalidValue2 rejects as having no usable
     * value.
     */
    private fun isInvalidValue(value: Double): Boolean {
        return value == -Int.MAX_VALUE.toDouble()
                || value == Int.MAX_VALUE.toDouble()
                || CurveObj.isInvalidValue2(value)
    }

    /**
     * Draws the labels for data indexes start..end. axisPos[i] is the x of data index start + i.
     * Any failed precondition returns without drawing. Inside the loop, a wrong data-id count or
     * missing data also returns from the whole call, so the remaining labels are skipped.
     */
    fun dispatchDrawText(
        canvas: Canvas,
        paint: Paint,
        lineDesc: CurveLineParser.EQCurveLineDesc,
        curveObj: CurveObj,
        axisPos: FloatArray,
        zoomIndex: Int,
        start: Int,
        end: Int,
        top: Int,
        bottom: Int
    ) {
        if (axisPos.isEmpty()) {
            Log.debug(TAG, "_dispatchDrawText axisPos isEmpty")
            return
        }


        // Max and min of the line's class set the vertical scale that calcValueY maps into
        // top..bottom.
        val mmObj = curveObj.getTagMaxMin(lineDesc.classId) ?: return
        val maxValue = mmObj.maxValue
        val minValue = mmObj.minValue
        if (isInvalidValue(maxValue) || isInvalidValue(minValue)) {
            return
        }

        // A flat range is drawn only when the line description allows equal max and min.
        if (!lineDesc.isMaxMinEqu) {
            if (maxValue == minValue) {
                return
            }
        }

        val dataIds = lineDesc.drawDataIds
        if (dataIds == null || dataIds.isEmpty()) {
            Log.debug(TAG, "_dispatchDrawText dataIds is null")
            return
        }
        // The first id supplies the codes (data7); the other ids supply the anchor values used by
        // the techType branches.
        val dataId = dataIds[0]
        val itemData = curveObj.getEqCurveItemData(dataId)
        val textData = itemData?.data7 ?: return
        // Takes the shortest effective length over all ids, including the first again. One missing
        // item makes it 0 and stops drawing.
        var minLen = itemData?.effectiveLength() ?: 0
        for (index in 0 until dataIds.size) {
            val subDataId = dataIds[index]
            minLen = minOf(minLen, curveObj.getEqCurveItemData(subDataId)?.effectiveLength() ?: 0)
        }
        if (minLen <= 0) {
            Log.debug(TAG, "_dispatchDrawText minLen is $minLen drawDataId items empty")
            return
        }
        if (start >= textData.size || start < 0 || start > end) {
            return
        }
        // Last offset from start, clamped to the code data and then to axisPos. For example, start
        // 100, end 150 and 120 codes give 119 - 100 = 19, and 15 axis positions limit that to 14.
        val endOfCut = (if (end >= textData.size) (textData.size - 1) else end) - start
        val posLastIndex = if (endOfCut < axisPos.size) {
            endOfCut
        } else {
            axisPos.size - 1
        }

        // One builder for the whole loop; each withData clears the previous label's parts.
        val textDrawModelBuilder = TextDrawModel.Builder()
        for (dataIndex in 0..posLastIndex) {
            // Codes are stored as doubles and truncated, so 3.0 becomes code 3.
            val textValue = textData[dataIndex + start]
            val textId = textValue.toInt()

            if (textModels.indexOfKey(textId) >= 0) {
                val posX = axisPos[dataIndex]
                val textDrawModel: TextDrawModel? =
                    when (lineDesc.techType) {
                        // Needs exactly two ids: the anchor comes from dataIds[1] at the same
                        // index. No subData is given, so a flipped label stays at the same y.
                        8038 -> {
                            //当日分时九转，二个数据源，不应该闪退，防御性处理
                            if (dataIds.size != 2) {
                                Log.debug(
                                    TAG,
                                    "_dispatchDrawText fenshi sqjz text dataId length = ${dataIds.size}"
                                )
                                return
                            } else {
                                val data1 = curveObj.getEqCurveItemData(dataIds[1])?.data
                                    ?: return

                                textDrawModelBuilder.withData(textId, data1[dataIndex + start])
                                    .withTextBackground(
                                        TextDrawModel.TextBackgroundModel(
                                            getTextColorId(textId),
                                            255 * 0.3f,
                                            com.fennevex.R.dimen.dp_2
                                        )
                                    )
                                    .withLine(
                                        TextDrawModel.LineModel(
                                            com.fennevex.R.dimen.dp_10,
                                            getTextColorId(textId),
                                            DashPathEffect(floatArrayOf(4f, 2f), 0f)
                                        )
                                    )
                                    .withTriangle(
                                        TextDrawModel.TriangleModel(
                                            com.fennevex.R.dimen.dp_2,
                                            getTextColorId(textId),
                                            255 * 0.3f
                                        )
                                    )
                                    .build()
                            }

                        }
                        // Drawn only when zoomed in, with stock period 5, at least three ids and
                        // the radar feature on; otherwise the label is skipped. UP codes anchor on
                        // dataIds[1] and fall back to dataIds[2], and DOWN codes swap the two. The
                        // style is a dot and a long dashed line with square corners and no
                        // triangle.
                        8243 -> {
                            if (zoomIndex >= 1
                                && curveObj.getStockPeriod() == 5
                                && dataIds.size >= 3
                                && BandRadarModel.isAiRadarEnabled()
                            ) {
                                val extraData: DoubleArray
                                val orgData: DoubleArray
                                val textModel =
                                    textModels.get(textId) ?: continue //如果VALUE不是从1-9或者高低盈损低，直接跳出来，不需要画了
                                if (textModel.direction == TextDrawModel.Direction.UP) {
                                    orgData = curveObj.getEqCurveItemData(dataIds[1])?.data ?: return
                                    extraData = curveObj.getEqCurveItemData(dataIds[2])?.data ?: return
                                } else {
                                    orgData = curveObj.getEqCurveItemData(dataIds[2])?.data ?: return
                                    extraData = curveObj.getEqCurveItemData(dataIds[1])?.data ?: return
                                }
                                textDrawModelBuilder.withData(
                                    textId,
                                    orgData[dataIndex + start],
                                    extraData[dataIndex + start]
                                )
                                    .withTextBackground(
                                        TextDrawModel.TextBackgroundModel(
                                            color = getTextColorId(textId),
                                            alpha = 255 * 0.3f,
                                            corner = null,
                                            horizontalPadding = 1 * EQConstants.density
                                        )
                                    )
                                    .withLine(
                                        TextDrawModel.LineModel(
                                            com.fennevex.R.dimen.dp_24,
                                            getTextColorId(textId),
                                            DashPathEffect(floatArrayOf(10f, 2f), 0f)
                                        )
                                    )
                                    .withPoint(
                                        TextDrawModel.PointModel(
                                            color = getTextColorId(textId),
                                            radius = 1.5f * EQConstants.density,
                                            style = Paint.Style.FILL,
                                            yOffset = dimenToPixels(com.fennevex.R.dimen.dp_1)
                                        )
                                    )
                                    .build()

                            } else {
                                null
                            }
                        }
                        // Needs zoomIndex ≥ 1 and exactly three ids, otherwise the whole call
                        // returns. The anchor pairing matches the 8243 case, but the style is a
                        // triangle and a short dash instead of a dot.
                        8242 -> {
                            if (zoomIndex < 1) {
                                return
                            }
                            if (dataIds.size != 3) {
                                Log.debug(
                                    TAG,
                                    "_dispatchDrawText kline sqjz text dataId length = ${dataIds.size}"
                                )
                                return
                            }
                            val extraData: DoubleArray
                            val orgData: DoubleArray
                            val textModel =
                                textModels.get(textId) ?: continue //如果VALUE不是从1-9或者高低盈损低，直接跳出来，不需要画了
                            if (textModel.direction == TextDrawModel.Direction.UP) {
                                orgData = curveObj.getEqCurveItemData(dataIds[1])?.data ?: return
                                extraData = curveObj.getEqCurveItemData(dataIds[2])?.data ?: return
                            } else {
                                orgData = curveObj.getEqCurveItemData(dataIds[2])?.data ?: return
                                extraData = curveObj.getEqCurveItemData(dataIds[1])?.data ?: return
                            }
                            textDrawModelBuilder.withData(
                                textId,
                                orgData[dataIndex + start],
                                extraData[dataIndex + start]
                            )
                                .withTextBackground(
                                    TextDrawModel.TextBackgroundModel(
                                        color = getTextColorId(textId),
                                        alpha = 255 * 0.3f,
                                        corner = com.fennevex.R.dimen.dp_2
                                    )
                                )
                                .withLine(
                                    TextDrawModel.LineModel(
                                        com.fennevex.R.dimen.dp_10,
                                        getTextColorId(textId),
                                        DashPathEffect(floatArrayOf(4f, 2f), 0f)
                                    )
                                )
                                .withTriangle(
                                    TextDrawModel.TriangleModel(
                                        com.fennevex.R.dimen.dp_2,
                                        getTextColorId(textId),
                                        255 * 0.3f
                                    )
                                )
                                .build()
                        }
                        else -> {
                            null
                        }
                    }

                // The end flag compares with axisPos.lastIndex, so it is set only when the drawn
                // range reaches the last axis slot.
                textDrawModel?.run {
                    drawTextModel(
                        canvas,
                        paint,
                        this,
                        posX,
                        maxValue,
                        minValue,
                        top,
                        bottom,
                        dataIndex == 0,
                        dataIndex == axisPos.lastIndex
                    )
                }
            }
            if (dataIndex == posLastIndex) {
                break
            }
        }
    }

    /**
     * Gives the color resource for a label's background, line, triangle and dot, matching the text
     * colors in textModels. Codes 1–8 and 11–18 are yellow, 19 and 22 red, 9, 20 and 21 green; any
     * other code yields Color.WHITE.
     */
    private fun getTextColorId(textId: Int): Int {
        return when (textId) {
            in 1..8, in 11..18 -> {
                R.color.sqjz_yellow
            }
            ID_19, ID_22 -> {
                com.fennevex.R.color.red_E93030
            }
            ID_9, in 20..21 -> {
                com.fennevex.R.color.green_009900
            }
            else -> {
                Color.WHITE
            }
        }
    }
}
