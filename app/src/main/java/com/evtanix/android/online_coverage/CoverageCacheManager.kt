/*
 * Keeps coverage state in the app cache directory as two files: a plain-text list of class names,
 * one per line, and a Java-serialized BitSet. The load and read methods open these files directly,
 * so callers check hasClassesFile or hasDataFile first. IO and deserialization errors are not
 * caught here and reach the caller.
 */
package com.evtanix.android.online_coverage

import android.content.Context
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.math.BigInteger
import java.security.MessageDigest
import java.util.BitSet

internal class CoverageCacheManager(context: Context) {

    private val classesFile = File(context.cacheDir, CLASSES_FILE_NAME)

    private val dataFile = File(context.cacheDir, DATA_FILE_NAME)

    fun loadBitSet(): BitSet {
        FileInputStream(dataFile).use { fileInputStream ->
            ObjectInputStream(fileInputStream).use { objectInputStream ->
                val bitSet = objectInputStream.readObject() as BitSet
                return bitSet
            }
        }
    }

    /**
     * Feeds the file to the digest in 8192-byte chunks, so the whole list is never held in memory
     * at once.
     */
    fun computeClassesFileMd5(): String {
        val readBuffer = ByteArray(BUFFER_SIZE)
        val digest = MessageDigest.getInstance(MD5_ALGORITHM)
        val inputStream = FileInputStream(classesFile)
        var bytesCount: Int
        inputStream.use {
            while (inputStream.read(readBuffer).also { bytesCount = it } != -1) {
                digest.update(readBuffer, 0, bytesCount)
            }
        }
        val md5Bytes = digest.digest()
        // Signum 1 keeps the number non-negative. toString drops leading zero nibbles, so a digest
        // starting with byte 0x0a gives 31 hex digits, and padStart brings it back to 32.
        val number = BigInteger(1, md5Bytes)
        val md5Str = number.toString(MD5_RADIX)
        return md5Str.padStart(MD5_HEX_LENGTH, '0')
    }

    fun readClassNames(): List<String> {
        return classesFile.readLines()
    }

    fun hasClassesFile(): Boolean {
        return classesFile.exists()
    }

    fun hasDataFile(): Boolean {
        return dataFile.exists()
    }

    fun saveBitSet(bitSet: BitSet) {
        FileOutputStream(dataFile).use { fileOutputStream ->
            ObjectOutputStream(fileOutputStream).use { objectOutputStream ->
                objectOutputStream.writeObject(bitSet)
            }
        }
    }

    fun writeClassNames(classNamesList: List<String>) {
        // The names are joined with newlines and no trailing newline, and readLines splits that
        // text back into the same order. An empty list writes an empty file, which reads back as
        // an empty list.
        classesFile.writeText(classNamesList.joinToString("\n"))
    }

    companion object {

        private const val BUFFER_SIZE = 8192

        private const val CLASSES_FILE_NAME = "coverage_classes.txt"

        private const val DATA_FILE_NAME = "coverage_data"

        private const val MD5_ALGORITHM = "MD5"

        private const val MD5_RADIX = 16

        private const val MD5_HEX_LENGTH = 32
    }
}
