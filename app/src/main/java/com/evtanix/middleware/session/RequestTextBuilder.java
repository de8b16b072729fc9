/*
 * Static helpers that append the CRLF-ended lines and bracketed section headers of a frame request
 * to a caller's StringBuffer. Nothing checks the order of the calls, so the caller must call them
 * in the order the layout above shows. appendPageList filters requests by frame and passes their
 * instance ids to appendInstanceList. appendPageRequests and appendPageRequest both write the
 * reqPage and reqPageCount lines, followed by page sections built by the shared appendPageSection.
 */
package com.evtanix.middleware.session;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Writes the text of a frame request, one "key=value" line each, ended by CRLF:
 * <pre>
 * [frame]
 * id=frameId
 * pageList=instanceId,instanceId
 * reqPage=instanceId,instanceId
 * reqPageCount=n
 * [instanceId]
 * id=pageId
 * page request text
 * </pre>
 * A page section is laid out as the trade request listener writes it ({@link IRequestListener}).
 */
public class RequestTextBuilder {

    private static final String LINE_END = "\r\n";

    private RequestTextBuilder() {
    }

    /**
     * 写入功能帧头
     */
    public static void appendFrameHeader(StringBuffer buffer, int frameId) {
        buffer.append("[frame]").append(LINE_END);
        buffer.append("id=").append(frameId).append(LINE_END);
    }

    /**
     * 写入请求缓冲区中该帧的页面实例列表
     *
     * @param distinct 重复的实例id只写一次
     */
    public static void appendPageList(StringBuffer buffer, List<CommunicationManager.RequestStruct> requestStructs,
                                      boolean distinct, int frameId) {
        // Null entries and requests of other frames are skipped, and the remaining ids are copied
        // into an int array so that appendInstanceList handles both entry points.
        Vector<Integer> instanceIds = new Vector<Integer>();
        for (CommunicationManager.RequestStruct reqStruct : requestStructs) {
            if (reqStruct != null && reqStruct.frameId == frameId) {
                instanceIds.add(reqStruct.instanceId);
            }
        }
        int[] ids = new int[instanceIds.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = instanceIds.get(i);
        }
        appendInstanceList(buffer, ids, distinct, frameId);
    }

    /**
     * 写入页面实例列表
     *
     * @param distinct 重复的实例id只写一次
     */
    public static void appendInstanceList(StringBuffer buffer, int[] instanceIds, boolean distinct, int frameId) {
        buffer.append("pageList=");
        if (instanceIds != null) {
            // Insertion order is kept, and with distinct set a repeat is dropped: ids {3,5,3} give
            // "pageList=3,5" with distinct and "pageList=3,5,3" without it.
            Set<Integer> written = new LinkedHashSet<Integer>();
            // The comma goes before each id written after the first; a flag is used rather than
            // the loop index so that skipped duplicates never leave a stray comma.
            boolean first = true;
            for (int instanceId : instanceIds) {
                if (distinct && !written.add(instanceId)) {
                    continue;
                }
                if (!first) {
                    buffer.append(",");
                }
                buffer.append(instanceId);
                first = false;
            }
        }
        // A null array still gives an empty "pageList=" line.
        buffer.append(LINE_END);
    }

    /**
     * 写入请求缓冲区中所有带请求串的页面请求
     *
     * @param reqPages 收集被请求的页面id
     * @return 写入的页面请求数
     */
    public static int appendPageRequests(StringBuffer buffer, List<CommunicationManager.RequestStruct> requestStructs,
                                         Vector<Integer> reqPages) {
        // The id line and the sections are built in separate buffers because reqPageCount, known
        // only after the loop, must come between them.
        StringBuffer instanceLine = new StringBuffer();
        StringBuffer sections = new StringBuffer();
        int count = 0;
        for (CommunicationManager.RequestStruct reqStruct : requestStructs) {
            // A request with an empty or null text gets no section, and its pageId is not added to
            // reqPages.
            if (reqStruct == null || reqStruct.requestBuffer == null || reqStruct.requestBuffer.length() == 0) {
                continue;
            }
            if (count > 0) {
                instanceLine.append(",");
            }
            instanceLine.append(reqStruct.instanceId);
            appendPageSection(sections, reqStruct.pageId, reqStruct.instanceId, reqStruct.requestBuffer);
            if (reqPages != null) {
                reqPages.add(reqStruct.pageId);
            }
            count++;
        }
        // With nothing to send, nothing is written and 0 is returned.
        if (count > 0) {
            buffer.append("reqPage=").append(instanceLine).append(LINE_END);
            buffer.append("reqPageCount=").append(count).append(LINE_END);
            buffer.append(sections);
        }
        return count;
    }

    /**
     * 写入一个页面的请求；页面id为-1时不写。扩展参数中带有请求监听（{@link RequestParamConstant.ExData}
     * 的 LISTENER_KEY）时，由它在页面段之前写入自己的参数行。
     */
    public static void appendPageRequest(StringBuffer buffer, int pageId, int instanceId, String requestText,
                                         Map<String, Object> extParams) {
        // A pageId of -1 writes nothing at all and the listener is not called.
        if (pageId == -1) {
            return;
        }
        buffer.append("reqPage=").append(instanceId).append(LINE_END);
        buffer.append("reqPageCount=").append(1).append(LINE_END);
        if (extParams != null) {
            Object listener = extParams.get(RequestParamConstant.ExData.LISTENER_KEY);
            // The listener writes its lines after reqPageCount and before the page section.
            if (listener instanceof IRequestListener) {
                ((IRequestListener) listener).onRequestParams(buffer, extParams);
            }
        }
        appendPageSection(buffer, pageId, instanceId, requestText);
    }

    private static void appendPageSection(StringBuffer buffer, int pageId, int instanceId, String requestText) {
        buffer.append("[").append(instanceId).append("]").append(LINE_END);
        buffer.append("id=").append(pageId).append(LINE_END);
        // A null text gives a section holding only the header and id lines, then one empty line.
        if (requestText != null) {
            buffer.append(requestText);
        }
        buffer.append(LINE_END);
    }
}
