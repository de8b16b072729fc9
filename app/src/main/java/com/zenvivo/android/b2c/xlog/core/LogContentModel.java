/*
 * Mutable record of one log entry, filled field by field by AndroidXLogger.buildContent and handed
 * to a Log.LogImp for writing.
 */
package com.zenvivo.android.b2c.xlog.core;

public class LogContentModel {
    private String content;
    /**
     * Holds the caller's level argument, not the severity constant that Log.write2 receives.
     */
    private int level;
    private String category;
    /**
     * Taken from XLoggerExt, so it is null when the extension is DefaultXloggerExt, and likewise
     * sessionId.
     */
    private String userId;
    private String sessionId;
    private String tag;
    /**
     * Name and id of the thread that called the logger, captured while the record is built.
     */
    private String threadName;
    private long threadId;

    public String getContent() {
        return content;
    }

    public int getLevel() {
        return level;
    }

    public String getCategory() {
        return category;
    }

    public String getUserId() {
        return userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTag() {
        return tag;
    }

    public String getThreadName() {
        return threadName;
    }

    public long getThreadId() {
        return threadId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setThreadName(String threadName) {
        this.threadName = threadName;
    }

    public void setThreadId(long threadId) {
        this.threadId = threadId;
    }
}
