/*
 * Plain holder for one log entry's module, tag and content, filled by the three-argument
 * constructor or the setters; CustomTcpLogDebugTool formats it as "[module][tag]" then the content
 * on a new line.
 */
package com.evtanix.common.net.customlog;

public class CustomTcpLogInfo {
    private String module;

    private String tag;
    private String content;

    public String getContent() {
        return content;
    }

    public String getModule() {
        return module;
    }

    public String getTag() {
        return tag;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public CustomTcpLogInfo(String module, String tag, String content) {
        this.module = module;
        this.tag = tag;
        this.content = content;
    }

    /**
     * Leaves all three fields null, which string concatenation in formatLog prints as "null".
     */
    public CustomTcpLogInfo() {

    }
}
