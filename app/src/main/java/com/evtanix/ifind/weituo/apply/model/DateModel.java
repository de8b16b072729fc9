/*
 * Keeps a start and end date in two forms, display text and request values in yyyyMMdd.
 * setDefaultDisplayDates and setDisplayDates first check both inputs with DateUtil.parseDateToInt,
 * then fill the display pair and call parseCommands for the request pair, so validated input
 * updates all four fields together. The plain setters each write one field with no check, so
 * callers who use them must keep the pairs consistent themselves.
 */
package com.evtanix.ifind.weituo.apply.model;

import com.evtanix.ifind.tool.util.DateUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DateModel{
    /**
     * Robust patch slot; a patched method returns its own result whenever isSupported is true.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mStartDisplay;   //文本显示的开始日期
    private String mEndDisplay;     //文本显示的结束日期
    private String mStartCommand;   //请求用的开始日期
    private String mEndCommand;     //请求用的结束日期

    /**
     * @param src  开始日期
     * @param dest 结束日期
     * @param destPattern 传入日期的格式
     * */
    private void parseCommands(String src,String dest,String destPattern){
        if (PatchProxy.proxy(new Object[]{src, dest, destPattern}, this, changeQuickRedirect, false, 87875, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Request dates are always rewritten to yyyyMMdd from the given input pattern, so a
        // yyyy-MM-dd value only loses its dashes.
        mStartCommand = DateUtil.formatDate(src,destPattern,"yyyyMMdd");
        mEndCommand = DateUtil.formatDate(dest,destPattern,"yyyyMMdd");
    }

    public String getEndCommand() {
        return mEndCommand;
    }

    public String getEndDisplay() {
        return mEndDisplay;
    }

    public String getStartCommand() {
        return mStartCommand;
    }

    public String getStartDisplay() {
        return mStartDisplay;
    }
    
    /**
     * Writes the request value directly, with no format check and no matching display update.
     */
    public void setEndCommand(String endCommand) {
        this.mEndCommand = endCommand;
    }

    public void setEndDisplay(String endDisplay) {
        this.mEndDisplay = endDisplay;
    }

    public void setStartCommand(String startCommand) {
        this.mStartCommand = startCommand;
    }

    
    public void setStartDisplay(String startDisplay) {
        this.mStartDisplay = startDisplay;
    }

    /**
     * 校验yyyy-MM-dd格式的日期，并设置显示日期和请求日期
     * @param startDate 开始时间
     * @param endDate 结束日期
     */
    public void setDefaultDisplayDates(String startDate, String endDate){
        if (PatchProxy.proxy(new Object[]{startDate, endDate}, this, changeQuickRedirect, false, 87874, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // In this code, 5 is the only result of parseDateToInt accepted as valid. If either
        // date fails the check, nothing changes, leaving display and command values in step.
        if (DateUtil.parseDateToInt("yyyy-MM-dd",startDate) == 5 &&
                DateUtil.parseDateToInt("yyyy-MM-dd",endDate) == 5){
            mStartDisplay = startDate;
            mEndDisplay = endDate;
            // The inputs already match the display format, so they are stored as they are and only
            // the request pair is converted.
            parseCommands(startDate,endDate,"yyyy-MM-dd");
        }
    }
    
    /**
     * 将传入的日期转换成相应的格式
     * @param start  需要转换的开始日期
     * @param end    需要转换的结束日期
     * @param dateFormatPatternIn 传入的日期格式 
     * @param dateFormatPatternOut 转换的日期格式
     * */
    public void setDisplayDates(String start,String end,String dateFormatPatternIn,String dateFormatPatternOut){
        if (PatchProxy.proxy(new Object[]{start, end, dateFormatPatternIn, dateFormatPatternOut}, this, changeQuickRedirect, false, 87876, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both dates are checked against the input pattern, not the output one; if either fails,
        // all four fields stay untouched.
        if (DateUtil.parseDateToInt(dateFormatPatternIn,start) == 5 &&
                DateUtil.parseDateToInt(dateFormatPatternIn,end) == 5){
            // Display values use the output pattern, while parseCommands still reads the raw
            // inputs with the input pattern, so the two pairs can differ in format though they
            // come from the same source.
            mStartDisplay = DateUtil.formatDate(start,dateFormatPatternIn, dateFormatPatternOut);
            mEndDisplay = DateUtil.formatDate(end,dateFormatPatternIn,dateFormatPatternOut);
            parseCommands(start,end,dateFormatPatternIn);
        }
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87877, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "DateModel [mStartDisplay=" + mStartDisplay + ", mEndDisplay=" + mEndDisplay + ", mStartCommand="
                + mStartCommand + ", mEndCommand=" + mEndCommand + "]";
    }
    
}
