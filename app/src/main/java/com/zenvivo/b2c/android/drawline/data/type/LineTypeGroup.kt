/*
 * Enumerates the drawing-tool group categories. Each constant pairs a fixed string key with a
 * get() that builds a new LineTypeGroupBean on every call. The bean's display name is read from
 * string resources through DrawLineTemporaryVarRepository.appContext at call time, so that context
 * must be set before any get() runs. The name also follows whatever locale the resources resolve
 * to at that moment.
 */
package com.zenvivo.b2c.android.drawline.data.type

import com.zenvivo.b2c.android.drawline.R
import com.zenvivo.b2c.android.drawline.data.repository.DrawLineTemporaryVarRepository
import com.zenvivo.b2c.android.drawline.data.setting.LineTypeGroupBean

/**
 * The key is the stored identifier and stays fixed; only the name comes from resources, so
 * renaming a string resource never changes a key.
 */
enum class LineTypeGroup(val key: String) : LineTypeGroupInterface {
    INTELLIGENCE("intelligence") {
        // Each constant overrides get() in its own body and passes its constructor key as the
        // bean's first argument.
        override fun get() = LineTypeGroupBean(
            key,
            name = DrawLineTemporaryVarRepository.appContext.resources.getString(R.string.draw_line_type_group_intelligence)
        )
    },
    TREND("trend") {
        override fun get() = LineTypeGroupBean(
            key,
            name = DrawLineTemporaryVarRepository.appContext.resources.getString(R.string.draw_line_type_group_trend)
        )
    },
    SUPPORT_PRESSURE("supportPressure") {
        override fun get() = LineTypeGroupBean(
            key,
            name = DrawLineTemporaryVarRepository.appContext.resources.getString(R.string.draw_line_type_group_supportPressure)
        )
    },
    GEOMETRY("geometry") {
        override fun get() = LineTypeGroupBean(
            key,
            name = DrawLineTemporaryVarRepository.appContext.resources.getString(R.string.draw_line_type_group_geometry)
        )
    },
    FORM("form") {
        // FORM builds its bean with GEOMETRY's key ("geometry") instead of its own "form", while
        // keeping its own display name, so the bean's key matches the geometry group's.
        override fun get() = LineTypeGroupBean(
            GEOMETRY.key,
            name = DrawLineTemporaryVarRepository.appContext.resources.getString(R.string.draw_line_type_group_form)
        )
    },
    FIBONACCI_AND_GANN("fibonacciAndGann") {
        override fun get() = LineTypeGroupBean(
            key,
            name = DrawLineTemporaryVarRepository.appContext.resources.getString(R.string.draw_line_type_group_fibonacci_and_gann)
        )
    },
    DIMENSION("dimension") {
        override fun get() = LineTypeGroupBean(
            key,
            name = DrawLineTemporaryVarRepository.appContext.resources.getString(R.string.draw_line_type_group_dimension)
        )
    },
    PREDICTION_AND_MEASURE("predictionAndMeasure") {
        override fun get() = LineTypeGroupBean(
            key,
            name = DrawLineTemporaryVarRepository.appContext.resources.getString(R.string.draw_line_type_group_prediction_and_measure)
        )
    },
    RECENTLY("recently") {
        override fun get() = LineTypeGroupBean(
            key,
            name = DrawLineTemporaryVarRepository.appContext.resources.getString(R.string.draw_line_type_group_recently)
        )
    }
}
