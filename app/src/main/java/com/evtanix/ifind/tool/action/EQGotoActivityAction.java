/*
 * Action describing a jump to an activity chosen by an int id, such as the ACTIVITY_ constants,
 * plus whether to exit the current one. It can also carry an optional string param and/or an
 * inherited EQParam, a frame id and page flags. The four constructors differ only in which of the
 * string param and the EQParam they fill in. The reported class type depends on needResult, so
 * calling setNeedResult changes what getClassType returns.
 */
package com.evtanix.ifind.tool.action;

import com.evtanix.ifind.tool.bean.param.EQParam;
import com.meituan.robust.ChangeQuickRedirect;

public class EQGotoActivityAction extends EQAction {

public static ChangeQuickRedirect changeQuickRedirect;
    public static final int ACTIVITY_HEXIN = 4;
    public static final int ACTIVITY_ISTRATEGY = 3;
    public static final int ACTIVITY_LOGIN_ID = 0;
    public static final int ACTIVITY_SUPERCALL = 5;
    public static final int ACTIVITY_VIPNEWS = 2;
    public static final int ACTIVITY_WEBVIEW_ID = 1;
    private boolean bExitCurrent;
    /**
     * Separate from the inherited mParam; only getStringParam returns this string.
     */
    private String param;
    private boolean isExitPage;
    private int mGotoActivityId;
    private boolean needResult = false;
    /**
     * Stays -1 until setFrameId is called.
     */
    private int frameId = -1;

    @Override
    public int getClassType() {
        // For example, after setNeedResult(true) it returns 7534; by default it returns 7502.
        return this.needResult ? 7534 : 7502;
    }
    
    public EQGotoActivityAction(int sysEventType, int gotoActivityId, boolean exitCurrent) {
        super(sysEventType);
        this.mGotoActivityId = gotoActivityId;
        this.bExitCurrent = exitCurrent;
    }

    public EQGotoActivityAction(int sysEventType, int gotoActivityId, boolean exitCurrent, EQParam param) {
        super(sysEventType);
        this.mGotoActivityId = gotoActivityId;
        this.bExitCurrent = exitCurrent;
        // The EQParam goes into the inherited mParam, while the string param field stays null in
        // this constructor.
        this.mParam = param;
    }

    public EQGotoActivityAction(int sysEventType, int gotoActivityId, boolean exitCurrent, String param) {
        super(sysEventType);
        this.mGotoActivityId = gotoActivityId;
        this.bExitCurrent = exitCurrent;
        this.param = param;
    }

    public EQGotoActivityAction(int sysEventType, int gotoActivityId, boolean exitCurrent, String param, EQParam eQParam) {
        super(sysEventType);
        this.mGotoActivityId = gotoActivityId;
        this.bExitCurrent = exitCurrent;
        this.param = param;
        this.mParam = eQParam;
    }

    public int getFrameId() {
        return this.frameId;
    }

    public String getStringParam() {
        return this.param;
    }

    public int getmGotoActivityId() {
        return this.mGotoActivityId;
    }

    public boolean isExitCurrent() {
        return this.bExitCurrent;
    }

    public boolean isExitPage() {
        return this.isExitPage;
    }

    public boolean isNeedResult() {
        return this.needResult;
    }

    public void setExitPage(boolean exitPage) {
        this.isExitPage = exitPage;
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    public void setNeedResult(boolean needResult) {
        this.needResult = needResult;
    }

    public void setmGotoActivityId(int mGotoActivityId) {
        this.mGotoActivityId = mGotoActivityId;
    }
}
