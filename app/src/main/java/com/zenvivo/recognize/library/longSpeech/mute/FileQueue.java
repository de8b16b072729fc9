/*
 * Keeps a first-in-first-out queue of audio file paths, guarded by the object's monitor, together
 * with two volatile flags. One flag records whether sending has finished, and the other whether
 * the file at the head of the queue has been completely written. Paths are added with offer and
 * taken with peek or poll, and clear resets the queue and both flags.
 */
package com.zenvivo.recognize.library.longSpeech.mute;

import com.zenvivo.recognize.library.longSpeech.util.Logger2;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 语音文件队列
 */
public class FileQueue {
    private final Queue<String> files = new LinkedList<>();
    private volatile boolean sendFinished;
    private volatile boolean topFinished;

    synchronized String poll(boolean topFinished) {
        String poll = files.poll();
        // Passing true clears the head-finished flag after removal; passing false leaves the flag
        // as it was.
        if (topFinished) setTopFinished(false);
        Logger2.debug("poll fileQueue -> " + files);
        return poll;
    }

    synchronized void clear() {
        files.clear();
        setTopFinished(false);
        setSendFinished(false);
    }

    synchronized void offer(String filePath) {
        Logger2.debug("fileQueue.offer(path) -> " + filePath);
        files.offer(filePath);
        // The head file counts as finished once a newer file is queued behind it: one queued path
        // gives false, two or more give true.
        topFinished = files.size() != 1;
        Logger2.debug("offer fileQueue -> " + files);
    }

    void setSendFinished(boolean sendFinished) {
        this.sendFinished = sendFinished;
    }

    public synchronized boolean isEmpty() {
        return files.isEmpty();
    }

    void setTopFinished(boolean finished) {
        Logger2.debug("setTopFileWriteFinish fileQueue -> " + finished);
        this.topFinished = finished;
    }

    boolean isSendFinished() {
        return sendFinished;
    }

    boolean isTopFinished() {
        Logger2.debug("isTopFileWriteFinish fileQueue -> " + topFinished);
        return topFinished;
    }

    synchronized String peek() {
        Logger2.debug("peek fileQueue -> " + files);
        return files.peek();
    }

    synchronized int size() {
        return files.size();
    }
}
