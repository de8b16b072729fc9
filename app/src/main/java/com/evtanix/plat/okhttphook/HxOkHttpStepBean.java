package com.evtanix.plat.okhttphook;

/**
 * One hooked OkHttp call, filled step by step by HxEventListener and handed to HxOKHttpListener
 * when the call ends or fails. Times are wall-clock milliseconds; values not yet recorded keep the
 * HttpStateInfo sentinels.
 */
public class HxOkHttpStepBean {
    public String url = HttpStateInfo.DEFAULT_STRING;
    /** HttpStateInfo.STATE_STARTED, STATE_ENDED or STATE_FAILED. */
    public int state = HttpStateInfo.STATE_STARTED;

    public long callStartTime = HttpStateInfo.NO_START_TIME;
    public long callEndTime = HttpStateInfo.NO_START_TIME;
    public long callFailedTime = HttpStateInfo.NO_START_TIME;

    public long dnsStartTime = HttpStateInfo.NO_START_TIME;
    public long dnsEndTime = HttpStateInfo.NO_START_TIME;

    public long connectStartTime = HttpStateInfo.NO_START_TIME;
    public long secureConnectStartTime = HttpStateInfo.NO_START_TIME;
    public long secureConnectEndTime = HttpStateInfo.NO_START_TIME;
    public long connectEndTime = HttpStateInfo.NO_START_TIME;
    public long connectFailedTime = HttpStateInfo.NO_START_TIME;
    public long connectionAcquiredTime = HttpStateInfo.NO_START_TIME;
    public long connectionReleasedTime = HttpStateInfo.NO_START_TIME;

    public long requestHeadersStartTime = HttpStateInfo.NO_START_TIME;
    public long requestHeadersEndTime = HttpStateInfo.NO_START_TIME;
    public long requestBodyStartTime = HttpStateInfo.NO_START_TIME;
    public long requestBodyEndTime = HttpStateInfo.NO_START_TIME;
    public long requestByteCount = HttpStateInfo.NO_LENGTH;

    public long responseHeadersStartTime = HttpStateInfo.NO_START_TIME;
    public long responseHeadersEndTime = HttpStateInfo.NO_START_TIME;
    public long responseBodyStartTime = HttpStateInfo.NO_START_TIME;
    public long responseBodyEndTime = HttpStateInfo.NO_START_TIME;
    public long responseByteCount = HttpStateInfo.NO_LENGTH;
    public int httpStateCode = HttpStateInfo.NO_CODE;

    /** Host name asked of DNS, or the connection's resolved name. */
    public String domainName = HttpStateInfo.DEFAULT_STRING;
    /** The resolved addresses of dnsEnd, as text. */
    public String inetAddressList = HttpStateInfo.DEFAULT_STRING;
    public String socketAddress = HttpStateInfo.DEFAULT_STRING;
    public String hostAddress = HttpStateInfo.DEFAULT_STRING;

    /** true when the call failed with an IOException "Canceled". */
    public boolean canceled;
    public String exceptionInfo = HttpStateInfo.DEFAULT_STRING;

    /** HxCustomDataListener.getCustomData() at the end of the call, and its accept(bean) answer. */
    public String customData = HttpStateInfo.DEFAULT_STRING;
    public boolean customAccepted;
}
