/*
 * Reads an audio file on its own thread in chunks of byteLength bytes and passes each chunk to the
 * IResultListener as a FileResult with its chunk index. With a non-empty lacks string, it reads
 * only the listed chunk indices once and reports a total of -1. Otherwise it follows the file as
 * it grows, polling every 500 ms while less than a full chunk is available. The volatile finished
 * flag can be set through the constructor or by markFinished from another thread, and it decides
 * when the tail is sent and onTotalCalculated gets the last index. stopReading closes the stream
 * and interrupts, which ends run through one of its catch blocks.
 */
package com.evtanix.ifind.hxrecord.upload;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;

public class ReadFileThread extends Thread {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts at -1 because createNextResult increments it before use, so the first chunk gets
     * index 0. After the loop it holds the index of the last chunk sent, for example 4 after five
     * chunks.
     */
    private int chunkIndex = -1;
    private String lacks;
    private static final String TAG = "AudioUploadCtrl";
    private int byteLength;
    private String filePath;
    private FileInputStream inputStream;
    private volatile boolean paused;
    /**
     * Bytes available at the previous poll. An unchanged count while finished is how run decides
     * that the file has stopped growing.
     */
    private int oldRemainingBytes;
    /**
     * Volatile so that a markFinished call from another thread is seen by the polling loop without
     * locking.
     */
    private volatile boolean finished;
    private IResultListener resultListener;

    public ReadFileThread(@NonNull String filePath, int byteLength, String lacks, IResultListener
            resultListener, boolean end) {
        this.filePath = filePath;
        this.byteLength = byteLength;
        this.lacks = lacks;
        this.resultListener = resultListener;
        this.finished = end;
    }

    public void markFinished() {
        this.finished = true;
    }

    public int getChunkIndex() {
        return chunkIndex;
    }

    public void pause() {
        paused = true;
    }

    /**
     * Closing the stream makes the next available or read call in run throw IOException, and
     * interrupt wakes a pending sleep with InterruptedException, so either way run leaves through
     * its catch blocks. If run has not opened the stream yet, only the interrupt applies.
     */
    public void stopReading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63433, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, "ReadFileThread startRead: inputStream can not closed");
            }
        }
        this.interrupt();
    }

    public void resumeReading() {
        paused = false;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63432, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.run();
        try {
            inputStream = new FileInputStream(filePath);
            // A lacks list switches to random-access mode and skips tailing entirely.
            if (!TextUtils.isEmpty(lacks)) {
                readLacks();
                return;
            }

            while (true) {
                if (isInterrupted()) break;
                // Read once per pass so that the short-chunk decision and the final break use the
                // same value, even if markFinished lands mid-pass.
                boolean finished = isFinished();
                Log.i(TAG, "ReadFileThread run: finish = " + finished);
                int remainingBytes = inputStream.available();
                Log.i(TAG, "ReadFileThread run: remainingBytes = " + remainingBytes);
                Log.i(TAG, "ReadFileThread run: oldRemainingBytes = " + oldRemainingBytes);
                Log.i(TAG, "ReadFileThread run: byteLen = " + byteLength);
                // 若buffer不足一帧，则等待录音，直到finish为true
                int byteLen = byteLength;
                if (remainingBytes < byteLen) {
                    // A short tail is sent only when finished is true and the available count has
                    // not changed since the previous poll. For example, with byteLength 1280, 300
                    // bytes on two polls in a row and finished true, a 300-byte chunk is sent.
                    if (finished && oldRemainingBytes == remainingBytes) {
                        byteLen = remainingBytes;
                    } else {
                        // An interrupt during this sleep throws InterruptedException and ends run.
                        Thread.sleep(500);
                        oldRemainingBytes = remainingBytes;
                        continue;
                    }
                }
                oldRemainingBytes = remainingBytes;
                byte[] buffer = new byte[byteLen];
                inputStream.read(buffer, 0, byteLen);
                // create result
                FileResult fileResult = createNextResult(buffer);
                if (resultListener != null) {
                    resultListener.onResult(fileResult);
                    // Once finished reads true, the chunk just sent is the last one and the
                    // listener gets its index, so the total count is chunkIndex + 1.
                    if (finished) {
                        resultListener.onTotalCalculated(chunkIndex);
                        break;
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e(TAG, "ReadFileThread startRead: audio file not found, path = " + filePath);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "ReadFileThread error" + e.getMessage());
        } catch (InterruptedException e) {
            e.printStackTrace();
            Log.e(TAG, "ReadFileThread error" + e.getMessage());
        }
    }

    private FileResult createNextResult(byte[] buffer) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{buffer}, this, changeQuickRedirect, false, 63436,
                new Class[]{byte[].class}, FileResult.class);
        if (proxyResult.isSupported) {
            return (FileResult) proxyResult.result;
        }
        chunkIndex++;
        FileResult fileResult = new FileResult(chunkIndex, buffer);
        return fileResult;
    }

    /**
     * Uses the caller's index as is and leaves chunkIndex untouched, so lack mode does not disturb
     * the tailing counter.
     */
    private FileResult createResult(byte[] data, int index) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, new Integer(index)}, this, changeQuickRedirect,
                false, 63437, new Class[]{byte[].class, Integer.TYPE}, FileResult.class);
        if (proxyResult.isSupported) {
            return (FileResult) proxyResult.result;
        }
        FileResult fileResult = new FileResult(index, data);
        return fileResult;
    }

    private boolean isFinished() {
        return finished;
    }

    private void readLacks() throws IOException {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63434, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // parseLacks sorts the indices ascending so that each skip below moves forward from the
        // current position.
        int[] lacksInt = parseLacks(lacks.split(","));
        // 当前读取位置所对应的分片序号
        int oldLack = 0;
        for (int lack : lacksInt) {
            if (lack < 0) {
                Log.e(TAG, "ReadFileThread readLack: lack < 0 !!! lack = " + lack);
                continue;
            }
            byte[] buffer = new byte[byteLength];

            // Skips relative to the position after the last chunk read. With byteLength 1000 and
            // lacks "5,2", sorted to 2 and 5, it skips 2000 and reads bytes 2000-2999, then sets
            // oldLack to 3. It then skips (5-3)*1000 = 2000 to land on chunk 5 at byte 5000.
            inputStream.skip((lack - oldLack) * byteLength);

            int readToTail = inputStream.read(buffer, 0, byteLength);
            if (readToTail < 0) {
                // 读到文件尾
                Log.e(TAG, "ReadFileThread readLack: file do not contain this lack !!! lack = " + lack);
                continue;
            }
            // A short read at the end of the file is trimmed so the chunk length matches the bytes
            // actually read.
            if (readToTail < byteLength) {
                byte[] tailBuf = new byte[readToTail];
                System.arraycopy(buffer, 0, tailBuf, 0, readToTail);
                buffer = tailBuf;
            }
            FileResult fileResult = createResult(buffer, lack);
            if (resultListener != null) {
                resultListener.onResult(fileResult);
            }
            // The position is now at the start of chunk lack + 1, which the next skip is measured
            // from.
            oldLack = lack + 1;
        }
        if (resultListener != null) {
            // Reports -1 rather than a chunk index to mark the end of lack mode.
            resultListener.onTotalCalculated(-1);
        }
    }

    private int[] parseLacks(String[] split) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{split}, this, changeQuickRedirect, false, 63435,
                new Class[]{String[].class}, int[].class);
        if (proxyResult.isSupported) {
            return (int[]) proxyResult.result;
        }
        // Same length as the split array, so each value keeps its slot until the sort.
        int[] intLacks = new int[split.length];
        for (int i = 0; i < split.length; i++) {
            String str = split[i];
            if (!TextUtils.isDigitsOnly(str)) {
                Log.e(TAG, "ReadFileThread readLack: lack is not string !!! lack = " + str);
                continue;
            }
            intLacks[i] = Integer.parseInt(str);
        }
        Arrays.sort(intLacks);
        return intLacks;
    }
}
