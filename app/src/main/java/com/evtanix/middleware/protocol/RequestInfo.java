/*
 * Carries the parameters of one protocol request: request, page, frame, instance, protocol and
 * package IDs, a refresh type and interval, a payload buffer with its text, and a free-form
 * extension map. Nearly every method is a plain setter or getter that stores or returns a value
 * without checking it, so any range rule lives in the callers. Only getExtParam does work of its
 * own: it first offers the call to the patch proxy, then reads extParams. The copy constructor
 * copies only part of the fields, so a copy is not a full clone.
 */
package com.evtanix.middleware.protocol;

import android.util.SparseIntArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;
import java.util.Vector;

/**
 * 请求id，页面id，帧id等信息的载体
 * 
 */
public class RequestInfo {
    /**
     * The VALUE_ codes are meant for the type field, but setType stores any int without checking
     * it against them.
     */
    public static final int VALUE_0 = 0; // 不关注行情数据；
    public static final int VALUE_1 = 1; // 按照原有逻辑，定时刷新；
    public static final int VALUE_2 = 2; // 进行26对象扩充，并对其中的字段（另开对象）进行分页设置和单独刷新；此时要求words中只含有一个id，或者两个id，且其中至多含有一个字段id
    public static final int VALUE_3 = 3; // 不进行扩充，不进行分页设置，但需要传送流水号；processId需要传递下去，另外pageCount需要带出去。
    /**
     * This static, non-final field is passed to the PatchProxy call in getExtParam and is shared
     * by every instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int VALUE_4 = 4; // 不扩充，锁帧请求；
    public static final int VALUE_5 = 5; // 不扩充，锁帧请求，变态项；发送到服务器帧号=0x88888888。
    public static final int VALUE_6 = 6; // 不扩充，锁帧请求，变态项；发送到服务器帧号=0x1fffffff。
    /**
     * TIMEOUT_SHORT and TIMEOUT_DEFAULT hold the same value, so they cannot be told apart;
     * diyTimeOut is not set from any of these and starts at 0.
     */
    public static final int TIMEOUT_SHORT = 6000;
    public static final int TIMEOUT_DEFAULT = 6000;
    public static final int TIMEOUT_LONG = 30000;
    public static final int TIMEOUT_EXTRA_LONG = 300000;

    /**
     * 页面id，此值用来区分组件需要使用，此值保存在extParams中
     */
    public static final String PAGE_ID_KEY = "page_id";

    /**
     * 追加请求标志
     */
    boolean isAppendRequest = false;
    /**
     * 关联页面id
     */
    Vector<Integer> componentPageids;
    /**
     * 页面总数
     */
    int pageCount; 
    /**
     * 扩展属性
     */
    Map<String, Object> extParams;
    int interval; // 请求更新时间间隔, 单位ms, 0表示不更新
    int frameId; // 协议栈临时使用，帧ID号

    /**
     * The copy constructor copies instanceId but not instanceAndPageidMapping.
     */
    int instanceId;

    int priority; // 请求优先级别(多窗口预留字段)
    int type; // 请求类型,value_1,value_2,value_3
    int requestId; // 请求ID
    int pageId; // 一级页面id
    boolean needTimingRefresh; // 是否需要定时刷新
    int packageId;// 同一request请求打包id，相同packageId将打包到一起发送

    private int protocolId;// 协议号

    private int diyTimeOut;// 网络请求超时时间

    boolean needWaitingDialog;// 是否需要加载中弹框

    /**
     * 原始PageId和实例Id的映射关系
     */
    private SparseIntArray instanceAndPageidMapping;
    
    /** 是否需要响应 */
	boolean needWaitAck = true;
	
	/** 是否为自动通信请求 */
	boolean isAotuRequest = false;
    
    /**
     * needWaitAck starts as true, and the copy constructor does not copy it, so a copy always
     * waits for an ack even if the source does not.
     */
    public void setNeedWaitAck(boolean needWaitAck) {
		this.needWaitAck = needWaitAck;
	}

	public boolean isNeedWaitAck() {
		return needWaitAck;
	}

	public void setAotuRequest(boolean isAotuRequest) {
		this.isAotuRequest = isAotuRequest;
	}

	public boolean isAotuRequest() {
		return isAotuRequest;
	}

	public void setAppendRequest(boolean isAppendRequest) {
		this.isAppendRequest = isAppendRequest;
	}

	public boolean isAppendRequest() {
		return isAppendRequest;
	}   
    
    
    // 请求日志Id，用于判断一个成功或失败走打点统一分析
    String traceId;

    /**
     * Returns the stored reference itself, so a caller's changes to the mapping are seen by this
     * request.
     */
    public SparseIntArray getInstanceAndPageidMapping() {
        return instanceAndPageidMapping;
    }

    public void setInstanceAndPageidMapping(SparseIntArray instanceAndPageidMapping) {
        this.instanceAndPageidMapping = instanceAndPageidMapping;
    }

    // 数据缓存buffer
    byte[] dataBuffer;
    // 词条描述信息
    String askText;
    // 后续链接数据
    Object dataObj;

    public void setAskText(String askText) {
        this.askText = askText;
    }

    /**
     * Stores the caller's Vector without copying it, so later changes to that Vector show through
     * the getter.
     */
    public void setComponentPageids(Vector<Integer> componentPageids) {
        this.componentPageids = componentPageids;
    }

    /**
     * Keeps the caller's array as is; only the copy constructor clones a buffer.
     */
    public void setDataBuffer(byte[] dataBuffer) {
        this.dataBuffer = dataBuffer;
    }

    public void setDataObj(Object dataObj) {
        this.dataObj = dataObj;
    }

    public void setDiyTimeOut(int diyTimeOut) {
        this.diyTimeOut = diyTimeOut;
    }

    /**
     * The map is shared with the caller, so getExtParam reflects any later put on it.
     */
    public void setExtParams(Map<String, Object> extParams) {
        this.extParams = extParams;
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    public void setInstanceId(int instanceId) {
        this.instanceId = instanceId;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setNeedTimingRefresh(boolean needTimingRefresh) {
        this.needTimingRefresh = needTimingRefresh;
    }

    public void setNeedWaitingDialog(boolean needWaitingDialog) {
        this.needWaitingDialog = needWaitingDialog;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setProtocolId(int protocolId) {
        this.protocolId = protocolId;
    }

    public void setRequestId(int nRequestId) {
        this.requestId = nRequestId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAskText() {
        return askText;
    }

    public Vector<Integer> getComponentPageids() {
        return componentPageids;
    }

    public byte[] getDataBuffer() {
        return dataBuffer;
    }

    public Object getDataObj() {
        return dataObj;
    }

    public int getDiyTimeOut() {
        return diyTimeOut;
    }

    @SuppressWarnings("unchecked")
    public <T> T getExtParam(String paramKey) {
        // If a patch handles this call (isSupported), its result is returned and the map lookup
        // below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramKey}, this, changeQuickRedirect, false, 106176, new Class[]{String.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // Returns null when extParams is unset or the key is absent; the cast is unchecked, so a
        // wrong T fails with ClassCastException at the caller's assignment, not here.
        return (T) (extParams != null ? extParams.get(paramKey) : null);
    }

    public Map<String, Object> getExtParams() {
        return extParams;
    }

    public int getFrameId() {
        return frameId;
    }

    public int getInstanceId() {
        return instanceId;
    }

    public int getInterval() {
        return interval;
    }

    public int getPackageId() {
        return packageId;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getPageId() {
        return pageId;
    }

    public int getPriority() {
        return priority;
    }

    public int getProtocolId() {
        return protocolId;
    }

    public int getRequestId() {
        return requestId;
    }

    public String getTraceId() {
        return traceId;
    }

    public int getType() {
        return type;
    }

    public boolean isNeedTimingRefresh() {
        return needTimingRefresh;
    }

    public boolean isNeedWaitingDialog() {
        return needWaitingDialog;
    }

    /**
     * Leaves every int at 0 and every reference null, with needWaitAck true and the other two
     * flags false.
     */
    public RequestInfo() {

    }

    /**
     * Any field not taken as a parameter keeps its default, such as protocolId 0, extParams null
     * and needTimingRefresh false.
     */
    public RequestInfo(int frameId, int pageId, int type, byte[] dataBuffer, String askText, int nRequestId, int interval, int priority) {
        this.frameId = frameId;
        this.pageId = pageId;
        this.type = type;
        this.dataBuffer = dataBuffer;
        this.askText = askText;
        this.requestId = nRequestId;
        this.interval = interval;
        this.priority = priority;
        // This repeats the field initializer, so needWaitAck is true after this constructor either
        // way.
        this.needWaitAck = true;
    }

    /**
     * 拷贝构造，请注意更新
     */
    public RequestInfo(RequestInfo cc) {
        // A null source yields an object with only default values instead of a
        // NullPointerException.
        if (cc != null) {
            // Only the fields assigned in this block carry over; protocolId, packageId, pageCount,
            // extParams, traceId, dataObj, componentPageids, diyTimeOut, needTimingRefresh, the
            // mapping and the three flags keep their defaults.
            this.frameId = cc.frameId;
            this.pageId = cc.pageId;
            this.type = cc.type;
            this.requestId = cc.requestId;
            this.interval = cc.interval;
            this.priority = cc.priority;
            this.needWaitingDialog = cc.needWaitingDialog;
            this.instanceId = cc.instanceId;
            if (cc.askText != null) {
                this.askText = new String(cc.askText);
            }
            if (cc.dataBuffer != null) {
                // The buffer is copied into a new array, so for a 16-byte source the copy gets its
                // own 16 bytes and later writes to either array do not touch the other.
                this.dataBuffer = new byte[cc.dataBuffer.length];
                System.arraycopy(cc.dataBuffer, 0, this.dataBuffer, 0, this.dataBuffer.length);
            }
        }
    }
}
