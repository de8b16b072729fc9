package com.evtanix.android.component.selfcode.tableHead.repo

import com.evtanix.ifind.biz.common_utils.HXCommonContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CacheOperatorTest {

    @Test
    fun cacheIsReadBackOnlyForItsUserAndANewerOrEqualVersion() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication())
        val cache = CacheOperator.SELF_CODE_TABLE_HEAD
        cache.whiteCache("{\"head\":1}", "u1", 5)

        assertEquals("{\"head\":1}", cache.readCache(5, "u1"))
        assertEquals("{\"head\":1}", cache.readCache(4, "u1"))
        assertNull(cache.readCache(5, "u2"))
        // An app newer than the one that wrote the cache ignores it.
        assertNull(cache.readCache(6, "u1"))
        // Without version and user the file is returned unchecked.
        assertEquals("{\"head\":1}", cache.readCache(null, null))
    }
}
