/*
 * Checks that line type groups resolve their display name and key, with the form group reporting
 * the key "geometry".
 */
package com.zenvivo.b2c.android.drawline.data.type

import com.zenvivo.b2c.android.drawline.data.repository.DrawLineTemporaryVarRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LineTypeGroupTest {

    @Test
    fun lineGroupsNameThemselvesAndFormSharesTheGeometryKey() {
        // The context is set before any group bean is read, so get() has a context to build names
        // with.
        DrawLineTemporaryVarRepository.appContext = RuntimeEnvironment.getApplication()
        assertEquals("趋势", LineTypeGroup.TREND.get().name)
        assertEquals("geometry", LineTypeGroup.FORM.get().key)
    }
}
