/*
 * Records mono 16-bit PCM at 8000 Hz from the microphone into a file on a background thread, then
 * keeps only whether any bytes were written. startRecording recreates the file and starts the
 * thread. The thread starts the AudioRecord and appends each buffer-sized read to outputStream
 * while the volatile recording flag is true. stopRecording pauses, clears the flag, joins the
 * thread, stops and releases the recorder, and closes the stream. It then stores the file length
 * and deletes the file. The recorder is built once in init and released in stopRecording, and no
 * path here creates another.
 */
package com.evtanix.permissionlibrary

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Process
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

 class AudioRecordManager {
    /**
     * This is the platform's minimum buffer size for this rate, channel and format. It is used as
     * the size of each read and doubled for the recorder's own buffer.
     */
    private val bufferSize: Int
    private val recordTask: Runnable
    private lateinit var mRecorder: AudioRecord
    private var outputStream: DataOutputStream? = null
    // 录音输出文件
    var outputFile: File? = null
    private var recordThread: Thread? = null
    // 是否正在录音
    @Volatile
    private var recording = false
    // 已经录制的Audio长度,Byte
    private var recordedBytes: Long = 0
    init {
        bufferSize = AudioRecord.getMinBufferSize(
            AUDIO_RATE,
            AudioFormat.CHANNEL_IN_MONO,
            AUDIO_FORMAT
        )
        recordTask = Runnable {
            try {
                Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO)
                val temBuffer = ByteArray(bufferSize)
                var numberOfRead: Int
                // Capture starts on the recording thread, not when startRecording is called.
                mRecorder.startRecording()
                while (recording) {
                    numberOfRead = mRecorder.read(temBuffer, 0, bufferSize)
                    // A chunk is skipped on invalid-operation or bad-value, and the thread ends on
                    // 0 or ERROR. A positive count is appended: for example, 640 bytes is 320
                    // samples, or 40 ms at 8000 samples of 2 bytes each per second.
                    when (numberOfRead) {
                        // 本次读取无效, 继续下一次读取
                        AudioRecord.ERROR_INVALID_OPERATION, AudioRecord.ERROR_BAD_VALUE -> {
                        }
                        0, AudioRecord.ERROR -> return@Runnable
                        else -> {
                            outputStream!!.write(temBuffer, 0, numberOfRead)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // This is assigned after recordTask is built. That works because the lambda reads
        // mRecorder only when the thread runs, which is after init has finished.
        mRecorder = AudioRecord(
            AUDIO_SOURCE,
            AUDIO_RATE,
            AUDIO_CHANNEL,
            AUDIO_FORMAT,
            bufferSize * 2
        )
    }

    fun hasRecordedData(): Boolean {
        return recordedBytes > 0
    }

    @Throws(IOException::class, InterruptedException::class)
    fun startRecording(path: String) {
        openOutputFile(path)
        startThread()
    }

    @Throws(IOException::class, InterruptedException::class)
    fun stopRecording() {
        // The loop keeps writing audio to the file during this 250 ms pause.
        Thread.sleep(250)
        stopThread()
        // stop is called only on an initialized recorder, but release is always called.
        if (mRecorder.state == AudioRecord.STATE_INITIALIZED) {
            mRecorder.stop()
        }
        mRecorder.release()
        // The stream is closed before the length is read, so the length counts everything written.
        outputStream?.apply {
            flush()
            close()
        }
        // The length is taken before the file is deleted. When there is no file it is 0, and
        // hasRecordedData then returns false.
        recordedBytes = outputFile?.length() ?: 0
        deleteOutputFile()
    }

    private fun deleteOutputFile() {
        if (outputFile != null) {
            if (outputFile!!.exists()) {
                outputFile!!.delete()
            }
        }
    }

    private fun openOutputFile(path: String) {
        outputFile = File(path)
        // Any old file is removed first, so the stream starts on an empty file even though it
        // opens in append mode.
        deleteOutputFile()
        outputFile?.createNewFile()
        outputStream = DataOutputStream(FileOutputStream(outputFile, true))
    }

    private fun startThread() {
        recording = true
        // If a thread is already set, only the flag is raised and no second thread is made.
        if (recordThread == null) {
            recordThread = Thread(
                recordTask,
                AudioRecordManager::class.java.simpleName + " startThread"
            )
            recordThread!!.start()
        }
    }

    private fun stopThread() {
        try {
            recording = false
            // Clearing recording ends the loop after the current read, and join waits for the
            // thread to return.
            val thread = recordThread ?: return
            if (thread.state != Thread.State.TERMINATED) {
                try {
                    recordThread!!.interrupt()
                    recordThread!!.join()
                } catch (e: Exception) {
                    e.printStackTrace()
                    recordThread = null
                }
            }
            // recordThread is cleared on every path, so the next startThread builds a fresh
            // thread.
            recordThread = null
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            recordThread = null
        }
    }

    companion object {
        // 录音的采样率
        private const val AUDIO_RATE = 8000
        private const val AUDIO_SOURCE = MediaRecorder.AudioSource.MIC
        /**
         * This equals the CHANNEL_IN_MONO passed to getMinBufferSize in init.
         */
        private const val AUDIO_CHANNEL = AudioFormat.CHANNEL_IN_MONO
        private const val AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT
    }
}
