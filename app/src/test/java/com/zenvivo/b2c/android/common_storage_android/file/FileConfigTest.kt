/*
 * Tests FileConfig property delegates, which store a String in the file named by the @File
 * annotation under FileDir.InternalFiles. A write reaches the file, so a fresh instance reads it
 * back. A write that cannot reach the file leaves the default in place. A second property bound to
 * a file already in use is rejected with IllegalArgumentException.
 */
package com.zenvivo.b2c.android.common_storage_android.file

import com.zenvivo.b2c.android.common_storage_android.StorageHelper
import com.zenvivo.b2c.android.common_storage_android.file.annotation.File
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FileConfigTest {

    class Notes {
        @delegate:File(name = "notes.txt", rootFileDir = FileDir.InternalFiles)
        var notes: String by FileConfig("none").enableCache().withNameAdapter()
    }

    class OtherNotes {
        /**
         * This property names the same notes.txt as Notes, which is what the rejection test relies
         * on.
         */
        @delegate:File(name = "notes.txt", rootFileDir = FileDir.InternalFiles)
        var other: String by FileConfig("").withNameAdapter { "copy_$it" }
    }

    class Draft {
        @delegate:File(name = "draft.txt", rootFileDir = FileDir.InternalFiles)
        var draft: String by FileConfig("none").enableCache().withNameAdapter()
    }

    @Before
    fun init() {
        StorageHelper.init(RuntimeEnvironment.getApplication(), true)
    }

    @Test
    fun valueIsSavedToItsFileAndReadBack() {
        val notes = Notes()
        assertEquals("none", notes.notes)
        notes.notes = "buy low"
        // A brand-new Notes instance reads "buy low", so the value is visible beyond the instance
        // that set it.
        assertEquals("buy low", Notes().notes)
        val file = java.io.File(FileDir.InternalFiles.dir, "notes.txt")
        assertEquals("buy low", file.readText())
    }

    @Test
    fun valueWhoseWriteFailsIsNotShownAsSaved() {
        // a folder in the file's place makes the write fail
        java.io.File(FileDir.InternalFiles.dir, "draft.txt").mkdirs()
        Draft().draft = "sell high"
        assertEquals("none", Draft().draft)
    }

    @Test(expected = IllegalArgumentException::class)
    fun secondPropertyOnTheSameFileIsRejected() {
        // Notes claims notes.txt first, so the assignment through OtherNotes is the one expected
        // to throw.
        Notes().notes = "a"
        OtherNotes().other = "b"
    }
}
