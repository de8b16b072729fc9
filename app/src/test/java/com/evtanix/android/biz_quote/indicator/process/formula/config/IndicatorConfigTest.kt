package com.evtanix.android.biz_quote.indicator.process.formula.config

import com.evtanix.android.biz_quote.indicator.process.formula.LocalFormulaConfig
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IndicatorConfigTest {

    @Test
    fun formulaConfigCarriesCodeParamsAndLineStyles() {
        val config = ARBRConfig().createDefaultFormulaConfig()
        assertTrue(config.formulaCode.startsWith("AR:SUM(HIGH-OPEN,M1)"))
        val params = JSONArray(config.formulaParams)
        assertEquals(3, params.length())
        assertEquals("M1", params.getJSONObject(0).getString("param_name"))
        assertEquals(26, params.getJSONObject(0).getInt("default"))
        val styles = JSONArray(config.lineStyle)
        assertEquals("AR", styles.getJSONObject(0).getString("line_name"))
        assertEquals("grey", styles.getJSONObject(0).getString("color_key"))
        // params set later replace the snapshot taken when the config was made
        config.formulaParams = "[]"
        assertEquals("[]", config.formulaParams)
    }

    @Test
    fun namedFormulasAndStylesWithoutALineType() {
        val dma = DMAConfig().createDefaultFormulaConfig()
        assertEquals("DMA", dma.formulaName)
        assertEquals("DDD:MA(CLOSE,DDD_S)-MA(CLOSE,DDD_L);\nAMA:MA(DDD,AMA);", dma.formulaCode)
        assertEquals("orange", JSONArray(dma.lineStyle).getJSONObject(1).getString("color_key"))
        // a style given no line type leaves it out for the formula engine's default
        val obv = JSONArray(OBVConfig().createDefaultFormulaConfig().lineStyle).getJSONObject(0)
        assertFalse(obv.has("line_style"))
        assertEquals(0, obv.getInt("line_width"))
    }

    @Test
    fun localFormulasAreNamedByTheirOwnKey() {
        // the name is the label and the key of the formula's results and events
        for (key in listOf("ARBR", "ASI", "CCI")) {
            assertEquals(key, LocalFormulaConfig.getFormulaConfig(key)!!.formulaName)
        }
    }
}
