/*
 * Checks the file API's path handling and basic operations against the app's files directory,
 * using a context whose namespace is app1. flstore paths map under a folder per namespace. Paths
 * that climb out with parent segments, null paths and missing files throw an ErrorInfoException.
 * The synchronous write and mkdir calls report their outcome as an error info code.
 */
package com.zenvivo.android.b2c.falcon.api.file

import android.content.Context
import com.zenvivo.android.b2c.falcon.FalconContext
import com.zenvivo.android.b2c.falcon.api.ErrorInfo
import com.zenvivo.android.b2c.falcon.api.ErrorInfoException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FileSystemManagerTest {

    private val falconContext = object : FalconContext {
        override fun getNamespace(): String = "app1"

        // This is a getter, so the application is looked up each time the context is read rather
        // than when the test object is built.
        override val context: Context
            get() = RuntimeEnvironment.getApplication()
    }

    private val manager = FileSystemManager()

    @Test
    fun writtenFileIsReadBackUnderTheAppsStoreDirectory() {
        assertEquals(ErrorInfo.OK.errorCode, manager.writeFileSync(falconContext, "flstore://a/b.txt", "hello", null, "utf8").errorCode)

        assertEquals("hello", manager.readFileSync(falconContext, "flstore://a/b.txt", "utf8").data)
        val expected = File(RuntimeEnvironment.getApplication().filesDir, "falconAPP/falcon_app_file/app1/a/b.txt")
        assertTrue(expected.exists())
    }

    @Test
    fun pathsOutsideTheAppDirectoryAndMissingFilesAreRejected() {
        assertRejected(ErrorInfo.JSAPI_INVALID_REQUEST_DATA) {
            // The path climbs two levels above the store root, so resolvePath refuses it with
            // invalid request data instead of mapping it.
            FileSystemManager.resolvePath(falconContext, "flstore://../../secret.txt")
        }
        assertRejected(ErrorInfo.NO_SUCH_FILE) { manager.accessSync(falconContext, "fltemp://none.txt") }
        assertRejected(ErrorInfo.JSAPI_INVALID_REQUEST_DATA) { manager.accessSync(falconContext, null) }
    }

    @Test
    fun mkdirWithoutRecursiveFailsWhenTheParentIsMissing() {
        // Without the recursive flag, the missing no and no/such parents make the call fail with
        // INTERNAL_ERROR. With the flag set, the same path succeeds.
        assertEquals(ErrorInfo.INTERNAL_ERROR.errorCode, manager.mkdirSync(falconContext, "flstore://no/such/dir", false).errorCode)
        assertEquals(ErrorInfo.OK.errorCode, manager.mkdirSync(falconContext, "flstore://no/such/dir", true).errorCode)
    }

    /**
     * Passes only if block throws ErrorInfoException with the expected code. If block returns
     * normally it hits fail, whose AssertionError is not caught here, so the test fails.
     */
    private fun assertRejected(expected: ErrorInfo, block: () -> Unit) {
        try {
            block()
            fail("expected ${expected.name}")
        } catch (e: ErrorInfoException) {
            assertEquals(expected.errorCode, e.toModel().errorCode)
        }
    }
}
