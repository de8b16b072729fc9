/*
 * Describes a request to change a frame page's title. The frame queue and frame are fixed at
 * construction, and isDefaultTitleSource tells whether the given title source equals
 * DEFAULT_TITLE_SOURCE.
 */
package com.evtanix.app.event.struct;

/**
 * EQChangeFrameTitleInfo
 * 改变页框架页标题数据结构类
 */
public class EQChangeFrameTitleInfo {
    
    /**
     * This field is public, static and not final, so reassigning it changes the result of
     * isDefaultTitleSource for every instance.
     */
    public static int DEFAULT_TITLE_SOURCE = 1;
    
    private int usedFrameQueue = 0;
    private int usedFrame = 0;
    private int titleSource;
    
    public EQChangeFrameTitleInfo(int usedFrameQueue, int usedFrame, int titleSource){
        this.usedFrameQueue = usedFrameQueue;
        this.usedFrame = usedFrame;
        this.titleSource = titleSource;
    }
    
    
    /**
     * @return the usedFrame
     */
    public int getUsedFrame() {
        return usedFrame;
    }
    /**
     * @return the usedFrameQueue
     */
    public int getUsedFrameQueue() {
        return usedFrameQueue;
    }
    /**
     * Compares against the current value of DEFAULT_TITLE_SOURCE, which is 1 unless reassigned.
     * With that value, a source of 1 returns true.
     */
    public boolean isDefaultTitleSource(){
        return titleSource == DEFAULT_TITLE_SOURCE;
    }
}
