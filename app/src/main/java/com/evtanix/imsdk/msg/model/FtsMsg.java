/*
 * Copies searchable fields of a Message into pooled FtsMsg records and turns match offset strings
 * into Range lists. obtainAndFillData takes an instance from a synchronized pool of capacity 100,
 * or builds one, and fills it. recyclerRObj and recyclerAllRObj clear instances and return them to
 * that pool, so obtained records should be recycled after use. isMessageSaveToFtsTable admits only
 * the types in SWriteToFtsMsgTypeArr, and isMessageNeedDelete picks out the "withdraw" type.
 * buildRange reads offsets in groups of four numbers and keeps only groups whose first number is
 * MATCH_CONTENT_COLUMN.
 */
package com.evtanix.imsdk.msg.model;

import android.text.TextUtils;

import com.evtanix.imsdk.utils.HXIMLogger;
import com.evtanix.imsdk.utils.ObjectPools;
import com.evtanix.imsdk.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FtsMsg implements Serializable {

    /**
     * Fixed so serialized instances stay readable; changing it makes earlier serialized data fail
     * to deserialize.
     */
    private static final long serialVersionUID = 2730215122127124252L;
    private static final String TAG = "FtsMsg";
    /**
     * Message types written to the search table; only "txt" is listed.
     */
    private static final String[] SWriteToFtsMsgTypeArr = {"txt"};
    /**
     * Upper bound on the number of ranges buildRange produces, whatever the length of the offset
     * string.
     */
    private static final int MAX_GROUP_COUNT = 5;
    /**
     * Column number that marks a match in the content text; offset groups with any other column
     * are skipped.
     */
    private static final int MATCH_CONTENT_COLUMN = 10;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared pool of reset instances used by acquireObj and the recycle methods.
     */
    private static ObjectPools.SynchronizedPool<FtsMsg> objectPools = new ObjectPools.SynchronizedPool<>(100);
    private String mid = "";//消息id
    private String mtype = "";//消息类型
    private String sid = "";//发送者id
    private String sname = "";//发送昵称
    private long stime = 0;//发送时间
    private String rid = "";//接收者id
    private String rtype = "";//接收类型
    private String cindex = "";//索引
    private String rname = "";//接收昵称
    /**
     * Defaults to "msg", and reset restores the same value.
     */
    private String pt = "msg";//节点类型
    private String content = "";//内容

    /**
     * Parses offsets as space-separated integers in groups of four: column, a second value that is
     * not read, byte start and byte length. Each content-column group becomes a Range whose start
     * and count come from StringUtils converting those byte values against content. Returns null
     * when offsets is empty or has fewer than four numbers, but an empty list when no group
     * matches, so callers must handle both.
     */
    public static List<Range> buildRange(String content, String offsets, int tokenNum) {
        if (PatchProxy.isSupport(new Object[]{content, offsets, new Integer(tokenNum)}, null, changeQuickRedirect, true, 101412, new Class[]{String.class, String.class, Integer.TYPE}, List.class)) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{content, offsets, new Integer(tokenNum)}, null, changeQuickRedirect, true, 101412, new Class[]{String.class, String.class, Integer.TYPE}, List.class);
            return (List<Range>) result.result;
        }
        if (TextUtils.isEmpty(offsets)) {
            HXIMLogger.get().debug("FtsMsgbuildRange offsetResult is null>error!", null);
            return null;
        }
        // Single spaces separate the numbers; two adjacent spaces produce an empty token, which
        // parseInt reads as 0.
        String[] offsetArray = offsets.split(" ");
        if (offsetArray == null) {
            HXIMLogger.get().debug("FtsMsgbuildRange offsetArray is null>error!", null);
            return null;
        }
        int offsetLen = offsetArray.length;
        if (offsetLen < 4) {
            HXIMLogger.get().debug("FtsMsgbuildRange offsetArray length=" + offsetLen, null);
            return null;
        }
        // Only whole groups count, capped at five: 8 numbers give 2 groups, 23 give 5 with the
        // last 3 ignored, and 40 give 10, cut to 5.
        int tokenSize = offsetLen / 4;
        tokenSize = Math.min(tokenSize, MAX_GROUP_COUNT);
        List<Range> rangeList = new ArrayList<>();
        int columnNum;
        int start;
        int count;
        for (int i = 0; i < tokenSize; i++) {
            int offset = i * 4;//遍历各词区间
            // parseInt yields 0 for non-numeric text, so a malformed column never equals 10 and
            // that group is skipped.
            columnNum = parseInt(offsetArray[offset]);
            if (columnNum == MATCH_CONTENT_COLUMN) {//匹配内容
                int offStartIdx = offset + 2;
                int offLenIdx = offset + 3;
                // If a helper throws, the exception is logged and only this group is dropped.
                // Example: "10 0 3 6 2 1 0 4" gives one Range built from byte start 3 and length
                // 6, and the column-2 group is skipped.
                try {
                    start = StringUtils.getChatIndexByByteIndex(content, parseInt(offsetArray[offStartIdx]));
                    count = StringUtils.getChatCountByByteCount(content, start, parseInt(offsetArray[offLenIdx]));
                    rangeList.add(new Range(start, count));
                } catch (Exception e) {
                    HXIMLogger.get().debug("FtsMsgbuildRange:", e);
                }
            }
        }
        return rangeList;
    }

    /**
     * Linear search with equals: a null or empty array gives false and a null value matches
     * nothing, but a null array element throws NullPointerException.
     */
    public static boolean containInStringArray(String[] array, String value) {
        if (PatchProxy.isSupport(new Object[]{array, value}, null, changeQuickRedirect, true, 101416, new Class[]{String[].class, String.class}, Boolean.TYPE)) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{array, value}, null, changeQuickRedirect, true, 101416, new Class[]{String[].class, String.class}, Boolean.TYPE);
            return (Boolean) result.result;
        }
        if (array == null || array.length <= 0) return false;
        for (String val : array) {
            if (val.equals(value)) return true;
        }
        return false;
    }

    /**
     * 填充数据
     */
    private static void fillFtsMsgFromMessage(FtsMsg msg, Message message) {
        if (PatchProxy.isSupport(new Object[]{msg, message}, null, changeQuickRedirect, true, 101411, new Class[]{FtsMsg.class, Message.class}, Void.TYPE)) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{msg, message}, null, changeQuickRedirect, true, 101411, new Class[]{FtsMsg.class, Message.class}, Void.TYPE);
            return;
        }
        // Copies each field from message; the target comes from acquireObj, so any field not
        // overwritten keeps its reset default.
        msg.setMid(message.getMid());
        msg.setMtype(message.getMtype());
        msg.setSid(message.getSid());
        msg.setSname(message.getSname());
        msg.setStime(message.getStime());
        msg.setRid(message.getRid());
        msg.setRtype(message.getRtype());
        msg.setCindex(message.getCindex());
        msg.setRname(message.getRname());
        msg.setPt(message.getPt());
        // content is left untouched when the body is null, so a new or pooled record keeps its
        // empty default content.
        if (message.getBody() != null) {
            msg.setContent(message.getBody().getContent());
        }
    }

    /**
     * True only when mtype equals "withdraw"; a null mtype gives false, and a null message throws.
     */
    public static boolean isMessageNeedDelete(Message message) {
        if (PatchProxy.isSupport(new Object[]{message}, null, changeQuickRedirect, true, 101409, new Class[]{Message.class}, Boolean.TYPE)) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 101409, new Class[]{Message.class}, Boolean.TYPE);
            return (Boolean) result.result;
        }
        return "withdraw".equals(message.getMtype());
    }

    /**
     * Delegates to containInStringArray, so only an mtype of "txt" qualifies; a null mtype gives
     * false.
     */
    public static boolean isMessageSaveToFtsTable(Message message) {
        if (PatchProxy.isSupport(new Object[]{message}, null, changeQuickRedirect, true, 101408, new Class[]{Message.class}, Boolean.TYPE)) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 101408, new Class[]{Message.class}, Boolean.TYPE);
            return (Boolean) result.result;
        }
        return containInStringArray(SWriteToFtsMsgTypeArr, message.getMtype());
    }

    /**
     * Returns a filled record owned by the caller, who should pass it to recyclerRObj when done so
     * the pool can reuse it.
     */
    public static FtsMsg obtainAndFillData(Message message) {
        if (PatchProxy.isSupport(new Object[]{message}, null, changeQuickRedirect, true, 101410, new Class[]{Message.class}, FtsMsg.class)) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 101410, new Class[]{Message.class}, FtsMsg.class);
            return (FtsMsg) result.result;
        }
        FtsMsg msg = acquireObj();
        fillFtsMsgFromMessage(msg, message);
        return msg;
    }

    /**
     * Logs and falls back to 0 on null or non-numeric input instead of throwing: "12" gives 12 and
     * "x" gives 0.
     */
    public static int parseInt(String value) {
        if (PatchProxy.isSupport(new Object[]{value}, null, changeQuickRedirect, true, 101417, new Class[]{String.class}, Integer.TYPE)) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 101417, new Class[]{String.class}, Integer.TYPE);
            return (Integer) result.result;
        }
        int decimal = 0;
        try {
            decimal = Integer.parseInt(value);
        } catch (Exception e) {
            HXIMLogger.get().debug("FtsMsgparseInt", e);
        }
        return decimal;
    }

    /**
     * Reuses a pooled instance when acquire returns one and builds a new one when it returns null,
     * such as when the pool is empty.
     */
    private static FtsMsg acquireObj() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 101413, new Class[0], FtsMsg.class)) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 101413, new Class[0], FtsMsg.class);
            return (FtsMsg) result.result;
        }
        FtsMsg msg = objectPools.acquire();
        if (msg == null) {
            msg = new FtsMsg();
        }
        return msg;
    }

    public static void recyclerAllRObj(List<FtsMsg> msgList) {
        if (PatchProxy.isSupport(new Object[]{msgList}, null, changeQuickRedirect, true, 101415, new Class[]{List.class}, Void.TYPE)) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{msgList}, null, changeQuickRedirect, true, 101415, new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Each element goes through recyclerRObj, so no stale field values remain when the object
        // is acquired again.
        if (msgList == null) return;
        for (FtsMsg msg : msgList) {
            recyclerRObj(msg);
        }
    }

    public static void recyclerRObj(FtsMsg msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, null, changeQuickRedirect, true, 101414, new Class[]{FtsMsg.class}, Void.TYPE)) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 101414, new Class[]{FtsMsg.class}, Void.TYPE);
            return;
        }
        // Clears the record before handing it to the pool so a later acquire sees defaults; null
        // is ignored. The caller must not keep using msg after this call.
        if (msg == null) return;
        msg.reset();
        objectPools.release(msg);
    }

    public String getCindex() {
        return cindex;
    }

    public String getContent() {
        return content;
    }

    public String getMid() {
        return mid;
    }

    public String getMtype() {
        return mtype;
    }

    public String getPt() {
        return pt;
    }

    public String getRid() {
        return rid;
    }

    public String getRname() {
        return rname;
    }

    public String getRtype() {
        return rtype;
    }

    public String getSid() {
        return sid;
    }

    public String getSname() {
        return sname;
    }

    public long getStime() {
        return stime;
    }

    /**
     * Restores each field to its declared default, including pt; any new field must be added here
     * so values don't carry over between reuses.
     */
    void reset() {
        this.mid = "";
        this.mtype = "";
        this.sid = "";
        this.sname = "";
        this.stime = 0;
        this.rid = "";
        this.rtype = "";
        this.cindex = "";
        this.rname = "";
        this.pt = "msg";
        this.content = "";
    }

    public void setCindex(String cindex) {
        this.cindex = cindex;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    public void setPt(String pt) {
        this.pt = pt;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setRname(String rname) {
        this.rname = rname;
    }

    public void setRtype(String rtype) {
        this.rtype = rtype;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public void setStime(long stime) {
        this.stime = stime;
    }
}
