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
        @delegate:File(name = "notes.txt", rootFileDir = FileDir.InternalFiles)
        var other: String by FileConfig("").withNameAdapter { "copy_$it" }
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
        assertEquals("buy low", Notes().notes)
        val file = java.io.File(FileDir.InternalFiles.dir, "notes.txt")
        assertEquals("buy low", file.readText())
    }

    @Test(expected = IllegalArgumentException::class)
    fun secondPropertyOnTheSameFileIsRejected() {
        Notes().notes = "a"
        OtherNotes().other = "b"
    }
}
