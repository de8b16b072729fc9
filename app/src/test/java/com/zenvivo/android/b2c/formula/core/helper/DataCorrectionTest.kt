/*
 * DataCorrection.correct is expected to turn -2147483648 and bare -0 into -0.0 inside an array
 * string. Other numbers stay as written, including longer digit runs that contain -2147483648.
 */
package com.zenvivo.android.b2c.formula.core.helper

import org.junit.Assert.assertEquals
import org.junit.Test

class DataCorrectionTest {

    @Test
    fun invalidIntsAndBareNegativeZerosBecomeNegativeZero() {
        assertEquals("[-0.0,-0.0,-0.5,12]", DataCorrection.correct("[-2147483648,-0,-0.5,12]"))
    }

    @Test
    fun aLongerNumberHoldingTheInvalidIntStaysAsItIs() {
        assertEquals("[-21474836480,-0.0]", DataCorrection.correct("[-21474836480,-2147483648]"))
    }
}
